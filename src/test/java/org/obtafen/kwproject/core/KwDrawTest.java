/*
 * End-to-end draws on the real menu and machine screens, waited out in real time through
 * KwHeadless. The static helpers touch tiles and the start button and read the result panel's
 * balls as "region number" strings. They also check the drawn numbers' range and uniqueness, and
 * use reflection into the screen's world to find balls stuck inside static fixtures. Because the
 * game is shared across tests, each test begins by going back to the menu.
 */
package org.obtafen.kwproject.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

/**
 * A whole draw per kind of lottery, from the start button's touch to the result panel, in real
 * time (the draw's steps are seconds long).
 */
public class KwDrawTest {
    @Before
    public void menu() throws Exception {
        // The game outlives single tests, so this resets the screen instead of creating a new
        // game.
        KwHeadless.gotoMenu();
    }

    /**
     * Touches the menu tile with the title and waits for its machine.
     */
    static KwMachine openMachine(final String title) throws Exception {
        touchTile(title);
        // Polls for up to 5 s, since the tile's touch switches the screen only on a later frame.
        assertTrue(KwHeadless.waitFor(() -> KwHeadless.find(KwMachine.class) != null, 5));
        return KwHeadless.onGame(() -> KwHeadless.find(KwMachine.class));
    }

    static void touchTile(final String title) throws Exception {
        KwHeadless.onGame(() -> {
            for (Label label : KwHeadless.findAll(Label.class)) {
                // Touches every label with the title, not just the first.
                if (label.getText().toString().equals(title)) KwHeadless.touch(label);
            }
            return null;
        });
    }

    static void touchStart() throws Exception {
        KwHeadless.onGame(() -> {
            KwHeadless.touch(KwHeadless.find(KwStart.class));
            return null;
        });
    }

    static boolean resultShown(float seconds) throws Exception {
        // find returns null when no KwResult is on the screen, and the resulting exception
        // surfaces from onGame instead of a false.
        return KwHeadless.waitFor(() -> KwHeadless.find(KwResult.class).isVisible(), seconds);
    }

    static Array<String> resultBalls() throws Exception {
        return panelBalls(KwResult.class);
    }

    /**
     * The balls that the panel shows, as region name and number ("red 5").
     */
    static Array<String> panelBalls(final Class<? extends Actor> panel) throws Exception {
        return KwHeadless.onGame(() -> {
            Array<String> balls = new Array<String>();
            for (KwBall kwBall : KwHeadless.findAll(KwBall.class, KwHeadless.find(panel))) {
                // A ball of an earlier result may stay behind emptied.
                if (!kwBall.hasChildren()) continue;
                Image image = KwHeadless.findAll(Image.class, kwBall).first();
                Label label = KwHeadless.findAll(Label.class, kwBall).first();
                // The casts assume the ball image is drawn from an atlas region, whose name gives
                // the colour part of the string.
                String region = ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
                balls.add(region + " " + label.getText());
            }
            return balls;
        });
    }

    static void assertDistinctIn(IntArray numbers, int size, int from, int to) {
        assertEquals(size, numbers.size);
        for (int i = 0; i < numbers.size; i++) {
            // indexOf gives the first position of a value, so a repeat fails: in [3, 5, 3], at i 2
            // indexOf(3) is 0.
            assertTrue(numbers.get(i) >= from && numbers.get(i) <= to);
            assertEquals(i, numbers.indexOf(numbers.get(i)));
        }
    }

    /**
     * Fails when a ball's centre lies inside a static fixture (a wall), where it is out of play.
     */
    static void assertNoBallInsideAWall() throws Exception {
        IntArray inWalls = KwHeadless.onGame(() -> {
            // m_world is read by reflection, and the cast below assumes the current screen is a
            // KwScreenMain.
            Field field = KwScreenMain.class.getDeclaredField("m_world");
            field.setAccessible(true);
            Array<Body> bodies = new Array<Body>();
            ((World) field.get(KwHeadless.game().getScreen())).getBodies(bodies);
            IntArray ids = new IntArray();
            for (int i = 0; i < bodies.size; i++) {
                if (!(bodies.get(i).getUserData() instanceof KwBallBody)) continue;
                // Every ball is tested against every static body, so the work grows with balls
                // times bodies.
                for (int j = 0; j < bodies.size; j++) {
                    if (bodies.get(j).getType() != BodyDef.BodyType.StaticBody) continue;
                    for (Fixture fixture : bodies.get(j).getFixtureList()) {
                        // Sensor fixtures are skipped, since Box2D sensors never push balls out.
                        if (!fixture.isSensor() && fixture.testPoint(bodies.get(i).getPosition())) {
                            ids.add(((KwBallBody) bodies.get(i).getUserData()).getId());
                        }
                    }
                }
            }
            return ids;
        });
        // An empty list means no ball centre lies inside a solid wall fixture.
        assertEquals(new IntArray(), inWalls);
    }

    @Test
    public void doubleColourDrawShowsSortedRedsAndBlue() throws Exception {
        openMachine("双色球");
        touchStart();
        // Up to 150 s, because the draw's steps take seconds each.
        assertTrue(resultShown(150));

        KwMenuParam kwMenuParam = KwHeadless.game().getParam();
        assertDistinctIn(kwMenuParam.m_resultReds, 6, 1, 33);
        assertDistinctIn(kwMenuParam.m_resultBlues, 1, 1, 16);
        Array<String> expected = new Array<String>();
        for (int i = 0; i < 6; i++) {
            // Strictly rising, so the reds are both sorted and free of repeats.
            if (i > 0) assertTrue(kwMenuParam.m_resultReds.get(i - 1) < kwMenuParam.m_resultReds.get(i));
            expected.add("red " + kwMenuParam.m_resultReds.get(i));
        }
        expected.add("blue " + kwMenuParam.m_resultBlues.get(0));
        assertEquals(expected, resultBalls());
        assertNoBallInsideAWall();
    }

    @Test
    public void oneColourDrawKeepsTheDrawnOrder() throws Exception {
        final KwMachine kwMachine = openMachine("华东15选5");
        final IntArray drawn = new IntArray();
        // A oneBall event's id indexes this pool, which maps it to the ball's number.
        final IntArray pool = KwHeadless.game().getParam().m_numReds;
        // The listener is attached on the game's thread, where events are fired.
        KwHeadless.onGame(() -> kwMachine.addListener((Event event) -> {
            if (event instanceof KwEvent && ((KwEvent) event).getType() == KwEvent.Type.oneBall) {
                drawn.add(pool.get(((KwEvent) event).getBallId()));
            }
            return false;
        }));
        touchStart();
        assertTrue(resultShown(120));

        KwMenuParam kwMenuParam = KwHeadless.game().getParam();
        assertDistinctIn(kwMenuParam.m_resultReds, 5, 1, 15);
        // The result keeps exactly the order in which the second line saw the balls.
        assertEquals(drawn, kwMenuParam.m_resultReds);
        Array<String> expected = new Array<String>();
        for (int i = 0; i < 5; i++) expected.add("red " + drawn.get(i));
        assertEquals(expected, resultBalls());
        assertNoBallInsideAWall();
    }

    @Test
    public void digitDrawReplacesEachDrawnBall() throws Exception {
        openMachine("福彩3D");
        touchStart();
        assertTrue(resultShown(90));

        IntArray stars = KwHeadless.game().getParam().m_resultStars;
        assertEquals(3, stars.size);
        for (int i = 0; i < 3; i++) assertTrue(stars.get(i) >= 0 && stars.get(i) <= 9);
        // Ten balls, and a copy of each drawn ball put back into the container.
        assertEquals(13, (int) KwHeadless.onGame(() -> KwHeadless.findAll(KwNumBall.class).size));
        assertNoBallInsideAWall();
    }

    @Test
    public void startPressedWhileDrawingShowsTheMessageAndRestartsNothing() throws Exception {
        final KwMachine kwMachine = openMachine("排列3");
        final int[] starts = {0};
        KwHeadless.onGame(() -> kwMachine.addListener((Event event) -> {
            if (event instanceof KwEvent && ((KwEvent) event).getType() == KwEvent.Type.start) starts[0]++;
            return false;
        }));
        touchStart();
        // One second into the draw, so the second touch lands while drawing.
        Thread.sleep(1000);
        touchStart();

        assertTrue(KwHeadless.waitFor(() -> {
            KwMessageBox kwMessageBox = findMessage("亲，正在努力摇奖中...");
            return kwMessageBox != null && kwMessageBox.isVisible();
        }, 1));
        // Only the first touch started a draw.
        assertEquals(1, starts[0]);
    }

    static KwMessageBox findMessage(String text) {
        for (KwMessageBox kwMessageBox : KwHeadless.findAll(KwMessageBox.class)) {
            if (KwHeadless.findAll(Label.class, kwMessageBox).first().getText().toString().equals(text)) return kwMessageBox;
        }
        return null;
    }

    @Test
    public void startPressedAfterTheResultDrawsAgain() throws Exception {
        openMachine("福彩3D");
        touchStart();
        assertTrue(resultShown(90));

        KwHeadless.onGame(() -> {
            // The close button is searched inside the result panel, not on the whole screen.
            KwHeadless.touch(KwHeadless.findAll(KwButtonClose.class, KwHeadless.find(KwResult.class)).first());
            return null;
        });
        assertTrue(KwHeadless.waitFor(() -> !KwHeadless.find(KwResult.class).isVisible(), 3));
        touchStart();
        // touchStart ran on the game's thread, so the restart has already emptied the stars by the
        // time this reads them.
        assertEquals(0, KwHeadless.game().getParam().m_resultStars.size);
        assertTrue(resultShown(90));
        IntArray stars = KwHeadless.game().getParam().m_resultStars;
        assertEquals(3, stars.size);
        // Three, not six: resultBalls skips balls emptied by the first result.
        assertEquals(3, resultBalls().size);
        assertNoBallInsideAWall();
    }
}
