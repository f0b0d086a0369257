/*
 * Tests the game's start and scaling on the shared headless game. The first test reads the menu
 * tiles' titles in order, opens one machine and, after a wait, counts its red balls resting in the
 * pipe. The second restubs the mocked graphics to a 1080x1920 window, resizes, and checks that a
 * screen's actor is still sized in 540x960 stage units. A finally block restores 540x960 and the
 * menu for the tests that follow.
 */
package org.obtafen.kwproject.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

/**
 * Start: the menu and its tiles; a tile opens its machine; the screens in a window of another
 * size.
 */
public class KwGameTest {
    @Test
    public void startsOnTheMenuAndATileOpensItsMachine() throws Exception {
        KwHeadless.gotoMenu();
        Array<String> titles = KwHeadless.onGame(() -> {
            Array<String> texts = new Array<String>();
            for (KwMenuBlock kwMenuBlock : KwHeadless.findAll(KwMenuBlock.class)) {
                texts.add(KwHeadless.findAll(Label.class, kwMenuBlock).first().getText().toString());
            }
            return texts;
        });
        // Twelve tiles, in display order.
        assertEquals(new Array<String>(new String[] {"双色球", "超级大乐透", "福彩3D", "华东15选5", "10星", "6星",
                "11选5", "7星彩", "排列3", "排列5", "7乐彩", "自定义"}), titles);

        KwDrawTest.openMachine("双色球");
        assertTrue(KwHeadless.onGame(() -> {
            for (Label label : KwHeadless.findAll(Label.class)) {
                // The machine screen shows its title followed by a version label.
                if (label.getText().toString().equals("双色球 v4.2")) return true;
            }
            return false;
        }));
        // After a second, the 33 red balls rest in the pipe's slots, above its guard at y 775.
        Thread.sleep(1500);
        KwHeadless.onGame(() -> {
            int inPipe = 0;
            for (KwNumBall ball : KwHeadless.findAll(KwNumBall.class, KwHeadless.find(KwBallRedLayer.class))) {
                float x = ball.getX() + 16, y = ball.getY() + 16;
                // Only balls whose point lies between x 100 and 440 and above y 775 count as in
                // the pipe.
                if (x > 100 && x < 440 && y > 775) inPipe++;
            }
            assertEquals(33, inPipe);
            return null;
        });
    }

    @Test
    public void aWindowOfAnotherSizeKeepsTheStageIn540x960Units() throws Exception {
        KwHeadless.gotoMenu();
        // Gdx.graphics here is the Mockito mock KwHeadless installed, so it can be restubbed.
        final Graphics graphics = KwHeadless.onGame(() -> Gdx.graphics);
        try {
            KwHeadless.onGame(() -> {
                doReturn(1080).when(graphics).getWidth();
                doReturn(1920).when(graphics).getHeight();
                KwHeadless.game().resize(1080, 1920);
                return null;
            });
            // The viewport takes the new pixel width while the stage keeps its own units.
            assertEquals(1080, (int) KwHeadless.onGame(() -> KwHeadless.stage().getViewport().getScreenWidth()));
            KwDrawTest.touchTile("自定义");
            assertTrue(KwHeadless.waitFor(() -> {
                KwCustom kwCustom = KwHeadless.find(KwCustom.class);
                return kwCustom != null && kwCustom.getWidth() == 540 && kwCustom.getHeight() == 960;
            }, 2));
        } finally {
            // Restores the 540x960 size, so the tests that run after this one see the default
            // screen again.
            KwHeadless.onGame(() -> {
                doReturn(540).when(graphics).getWidth();
                doReturn(960).when(graphics).getHeight();
                KwHeadless.game().resize(540, 960);
                return null;
            });
            KwHeadless.gotoMenu();
        }
    }
}
