/*
 * Drives the headless game from the menu into a lottery machine and checks, by touching stage
 * actors, what the result panel, the machine's buttons, the history panel and the custom screen do
 * to stored records, platform requests and the current screen. The @Before method puts each test
 * at the menu with the request log emptied, and the static helpers do their stage work inside
 * KwHeadless.onGame. A draw's numbers go into the game's KwMenuParam before a showResult event
 * reaches the machine. Saved records live in KwPreference as semicolon-ended entries per lottery,
 * and tests that count them empty that store first.
 */
package org.obtafen.kwproject.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;

/**
 * The result panel, the machine's buttons, the history panel and the custom screen. The numbers
 * of a draw are set in the lottery's KwMenuParam before the machine's showResult event.
 */
public class KwPanelTest {
    @Before
    public void menu() throws Exception {
        KwHeadless.gotoMenu();
        // Emptying the log makes requests.get(0) mean the first request of the current test.
        KwHeadless.requests.clear();
    }

    /**
     * Touches the index-th actor of the type inside the panel (the whole screen when panel is
     * null).
     */
    static void touch(final Class<? extends Actor> panel, final Class<? extends Actor> type, final int index) throws Exception {
        KwHeadless.onGame(() -> {
            // A null panel searches the whole stage root; otherwise the search is limited to the
            // first actor of the panel type.
            Actor parent = panel == null ? KwHeadless.stage().getRoot() : KwHeadless.find(panel);
            // The index counts matches in the order findAll returns them, so an index past the
            // last match makes Array.get throw.
            KwHeadless.touch(KwHeadless.findAll(type, parent).get(index));
            return null;
        });
    }

    /**
     * Shorthand for the first actor of the type anywhere on the stage.
     */
    static void touch(final Class<? extends Actor> type) throws Exception {
        touch(null, type, 0);
    }

    static void showResult(final KwMachine kwMachine, final int[] reds, final int[] blues) throws Exception {
        KwHeadless.onGame(() -> {
            KwMenuParam kwMenuParam = KwHeadless.game().getParam();
            // Clearing first keeps numbers, including stars, from an earlier draw out of this
            // result.
            kwMenuParam.clear();
            kwMenuParam.m_resultReds.addAll(reds);
            kwMenuParam.m_resultBlues.addAll(blues);
            KwEvent kwEvent = new KwEvent();
            kwEvent.create(KwEvent.Type.showResult);
            // The event is fired only after the param is filled, so the panel reads the numbers
            // set just above.
            kwMachine.fire(kwEvent);
            return null;
        });
    }

    /**
     * Polls, with a limit of 2, for a visible message box with exactly this text and returns false
     * if none appears.
     */
    static boolean messageShown(final String text) throws Exception {
        return KwHeadless.waitFor(() -> {
            KwMessageBox kwMessageBox = KwDrawTest.findMessage(text);
            return kwMessageBox != null && kwMessageBox.isVisible();
        }, 2);
    }

    @Test
    public void resultPanelSharesSavesOnceAndCloses() throws Exception {
        KwPreference.instance().setSSQ("");
        KwMachine kwMachine = KwDrawTest.openMachine("双色球");
        showResult(kwMachine, new int[] {9, 3, 12, 1, 30, 22}, new int[] {7});
        // The panel sorts the reds but keeps the blue last: 9,3,12,1,30,22 plus 7 becomes
        // 1,3,9,12,22,30 then blue 7.
        assertEquals(new Array<String>(new String[] {"red 1", "red 3", "red 9", "red 12", "red 22", "red 30", "blue 7"}),
                KwDrawTest.resultBalls());

        touch(KwButtonShareNum.class);
        assertEquals("shareNum 双色球{1,3,9,12,22,30-7}", KwHeadless.requests.get(0));

        touch(KwButtonSave.class);
        assertTrue(messageShown("保存记录成功！"));
        // A record is the sorted reds joined by commas, a dash, the blue, then a semicolon.
        assertEquals("1,3,9,12,22,30-7;", KwPreference.instance().getSSQ());
        touch(KwButtonSave.class);
        // The same draw saved twice is refused and the stored string stays at one record.
        assertTrue(messageShown("已保存，无需重复保存！"));
        assertEquals("1,3,9,12,22,30-7;", KwPreference.instance().getSSQ());

        touch(KwButtonClose.class);
        assertTrue(KwHeadless.waitFor(() -> !KwHeadless.find(KwResult.class).isVisible(), 2));
    }

    @Test
    public void replayButtonStartsAFreshDrawThatTheStartButtonDoesNotRestart() throws Exception {
        final KwMachine kwMachine = KwDrawTest.openMachine("排列5");
        // One-element arrays act as counters that the listener lambda can change.
        final int[] runs = {0};
        final int[] starts = {0};
        KwHeadless.onGame(() -> kwMachine.addListener((Event event) -> {
            if (event instanceof KwEvent && ((KwEvent) event).getType() == KwEvent.Type.runRed) runs[0]++;
            if (event instanceof KwEvent && ((KwEvent) event).getType() == KwEvent.Type.start) starts[0]++;
            // Returning false leaves the events unhandled, so the machine's own handling still
            // runs.
            return false;
        }));
        showResult(kwMachine, new int[0], new int[0]);
        KwHeadless.onGame(() -> {
            // Stars are added after showResult, which cleared the param, to see whether replay
            // clears them.
            KwHeadless.game().getParam().m_resultStars.addAll(1, 2, 3, 4, 5);
            return null;
        });
        touch(KwButtonReplay.class);
        // This is checked without waiting, so the replay touch has cleared the stars by the time
        // onGame returns.
        assertEquals(0, KwHeadless.game().getParam().m_resultStars.size);
        assertTrue(KwHeadless.waitFor(() -> !KwHeadless.find(KwResult.class).isVisible(), 2));
        assertTrue(KwHeadless.waitFor(() -> runs[0] == 1, 4));

        KwDrawTest.touchStart();
        assertTrue(messageShown("亲，正在努力摇奖中..."));
        // A start touch during a running draw shows the busy message and fires no start event.
        assertEquals(0, starts[0]);
    }

    @Test
    public void savedRecordsAreNewestFirstAndTenAtMost() throws Exception {
        KwPreference.instance().setHD15S5("");
        KwMachine kwMachine = KwDrawTest.openMachine("华东15选5");
        // Each draw has a different first number i, so no save counts as a duplicate.
        for (int i = 1; i <= 11; i++) {
            showResult(kwMachine, new int[] {i, 15, 2, 3, 4}, new int[0]);
            touch(KwButtonSave.class);
        }
        String[] records = KwPreference.instance().getHD15S5().split(";");
        // Eleven saves keep ten records: newest first, so draw 11 leads, draw 2 is last and draw 1
        // is dropped.
        assertEquals(10, records.length);
        // These records keep the draw order (11,15,2,...) instead of being sorted.
        assertEquals("11,15,2,3,4", records[0]);
        assertEquals("2,15,2,3,4", records[9]);
    }

    @Test
    public void machineButtonsAskThePlatformOpenHistoryAndGoHome() throws Exception {
        KwDrawTest.openMachine("超级大乐透");
        touch(KwButtonShareApp.class);
        touch(KwButtonFeedback.class);
        // Both platform requests carry a null argument and arrive in touch order.
        assertEquals(new Array<String>(new String[] {"shareApp null", "feedback null"}),
                new Array<String>(KwHeadless.requests.toArray(new String[0])));

        touch(KwButtonHistory.class);
        // Checked once without waiting, so the panel is visible right after the touch.
        assertTrue(KwHeadless.onGame(() -> KwHeadless.find(KwHistory.class).isVisible()));
        touch(KwHistory.class, KwButtonClose.class, 0);
        assertTrue(KwHeadless.waitFor(() -> !KwHeadless.find(KwHistory.class).isVisible(), 2));

        touch(KwButtonHome.class);
        assertTrue(KwHeadless.waitFor(() -> KwHeadless.game().getScreen() instanceof KwScreenMenu, 2));
    }

    @Test
    public void historyListsSharesAndDeletesOnClose() throws Exception {
        KwPreference.instance().set7LC("1,2,3,4,5,6,7,8;9,10,11,12,13,14,15,16;");
        KwDrawTest.openMachine("7乐彩");
        touch(KwButtonHistory.class);
        // Each eight-number record shows seven red balls followed by one blue ball.
        assertEquals(new Array<String>(new String[] {
                "red 1", "red 2", "red 3", "red 4", "red 5", "red 6", "red 7", "blue 8",
                "red 9", "red 10", "red 11", "red 12", "red 13", "red 14", "red 15", "blue 16"}),
                KwDrawTest.panelBalls(KwHistory.class));

        touch(KwHistory.class, KwButtonShare.class, 1);
        // Index 1 is the second record, and its share request carries only the numbers.
        assertEquals("shareNum 9,10,11,12,13,14,15,16", KwHeadless.requests.get(0));

        touch(KwHistory.class, KwButtonDelete.class, 0);
        touch(KwButtonOk.class);
        assertEquals(8, KwDrawTest.panelBalls(KwHistory.class).size);
        // Confirming a delete removes the balls from the panel but leaves the store unchanged.
        assertEquals("1,2,3,4,5,6,7,8;9,10,11,12,13,14,15,16;", KwPreference.instance().get7LC());

        touch(KwHistory.class, KwButtonClose.class, 0);
        // The deletion reaches the store only when the panel closes.
        assertEquals("9,10,11,12,13,14,15,16;", KwPreference.instance().get7LC());

        // The deleted numbers saved again stay through a later open and close.
        KwPreference.instance().set7LC("1,2,3,4,5,6,7,8;9,10,11,12,13,14,15,16;");
        assertTrue(KwHeadless.waitFor(() -> !KwHeadless.find(KwHistory.class).isVisible(), 2));
        touch(KwButtonHistory.class);
        touch(KwHistory.class, KwButtonClose.class, 0);
        // A later open and close leaves the resaved record alone, so only records deleted during
        // that open are removed.
        assertEquals("1,2,3,4,5,6,7,8;9,10,11,12,13,14,15,16;", KwPreference.instance().get7LC());
    }

    @Test
    public void cancelInTheConfirmBoxKeepsTheRecord() throws Exception {
        KwPreference.instance().setPL3("1,2,3;");
        KwDrawTest.openMachine("排列3");
        touch(KwButtonHistory.class);
        touch(KwButtonDelete.class);
        touch(KwButtonCancel.class);
        touch(KwHistory.class, KwButtonClose.class, 0);
        // After a cancel the panel still lists the record's balls, all of them red for this
        // lottery.
        assertEquals(new Array<String>(new String[] {"red 1", "red 2", "red 3"}), KwDrawTest.panelBalls(KwHistory.class));
        assertEquals("1,2,3;", KwPreference.instance().getPL3());
    }

    @Test
    public void customScreenCreatesOrAbandonsAndReturnsToTheMenu() throws Exception {
        KwPreference.instance().setMenu("");
        KwDrawTest.touchTile("自定义");
        assertTrue(KwHeadless.waitFor(() -> KwHeadless.find(KwCustom.class) != null, 2));
        touch(KwButtonCreate.class);
        assertTrue(KwHeadless.onGame(() -> KwHeadless.game().getScreen() instanceof KwScreenMenu));
        // Create appends one entry to the emptied menu string and switches back to the menu at
        // once.
        assertEquals(";35(1,....35)5,+,15(1,...5)2", KwPreference.instance().getMenu());

        KwDrawTest.touchTile("自定义");
        assertTrue(KwHeadless.waitFor(() -> KwHeadless.find(KwCustom.class) != null, 2));
        touch(KwButtonAbandon.class);
        assertTrue(KwHeadless.onGame(() -> KwHeadless.game().getScreen() instanceof KwScreenMenu));
        // Abandon returns to the menu and leaves the menu string as create left it.
        assertEquals(";35(1,....35)5,+,15(1,...5)2", KwPreference.instance().getMenu());
    }
}
