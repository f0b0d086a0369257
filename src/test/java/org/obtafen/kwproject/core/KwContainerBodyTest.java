/*
 * Physics tests of the machine parts in a bare Box2D world with gravity -10. Positions are in
 * pixels divided by 40. Both tests run on the game's thread after the headless game has started.
 * The first test drops n balls into the container at eight x offsets, lets them settle, opens the
 * base and counts the balls that end below y 410 px. The second fires weak at the motor and probes
 * a point on each side of its centre for a blade fixture.
 */
package org.obtafen.kwproject.core;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

/**
 * The container's rule: however a row of balls comes to rest on the floor, opening the base lets
 * a ball through the tube. The motor's weak stop turns each blade a quarter turn, level.
 */
public class KwContainerBodyTest {
    @Test
    public void rowOnTheFloorLetsABallThroughWhenTheBaseOpens() throws Exception {
        // Starts the shared headless app, so Gdx and the game's thread exist before onGame posts
        // to it.
        KwHeadless.game();
        KwHeadless.onGame(() -> {
            // n from 6 to 12 covers one partial row and a second row above a full one; k shifts
            // every ball right by 0 to 28 px.
            for (int n = 6; n <= 12; n++) {
                for (int k = 0; k < 8; k++) {
                    World world = new World(new Vector2(0, -10), true);
                    KwContainerBody kwContainerBody = new KwContainerBody();
                    kwContainerBody.create(world);
                    kwContainerBody.setBodyPos(95, 420);
                    // A row from y 500, and a second one above it beyond 8 balls.
                    for (int i = 0; i < n; i++) {
                        KwBallBody kwBallBody = new KwBallBody();
                        kwBallBody.create(world);
                        // For example, i 9 and k 2 give x 130+8+34 = 172 px, which is 4.3 units,
                        // with y 534 px because i is past the first eight.
                        kwBallBody.setBodyPos((130 + 4 * k + 34 * (i % 8)) / 40f, (i < 8 ? 500 : 534) / 40f);
                    }
                    // 240 steps of 1/60 s let the balls settle for four simulated seconds.
                    for (int i = 0; i < 240; i++) world.step(1 / 60f, 6, 2);

                    KwEvent ke = new KwEvent();
                    ke.create(KwEvent.Type.openBase);
                    kwContainerBody.fire(ke);
                    kwContainerBody.render();
                    // Three simulated seconds for a ball to fall through the open base.
                    for (int i = 0; i < 180; i++) world.step(1 / 60f, 6, 2);
                    int through = 0;
                    Array<Body> bodies = new Array<Body>();
                    world.getBodies(bodies);
                    for (Body body : bodies) {
                        // Multiplying by 40 turns the position back into pixels for the 410 px
                        // line.
                        if (body.getUserData() instanceof KwBallBody && body.getPosition().y * 40 < 410) through++;
                    }
                    assertTrue(n + " balls, " + 4 * k + " px to the right", through > 0);
                    world.dispose();
                }
            }
            return null;
        });
    }

    @Test
    public void weakStopLeavesABladeLevelOnEachSide() throws Exception {
        KwHeadless.game();
        KwHeadless.onGame(() -> {
            World world = new World(new Vector2(0, -10), true);
            KwMotorBody kwMotorBody = new KwMotorBody();
            kwMotorBody.create(world);
            kwMotorBody.setBodyPos(95, 420);
            KwEvent ke = new KwEvent();
            ke.create(KwEvent.Type.weak);
            kwMotorBody.fire(ke);
            kwMotorBody.render();
            // The blades run from 60 to 97 px from the centre (270, 595).
            for (float x : new float[] {270 - 78, 270 + 78}) {
                final boolean[] hit = {false};
                world.QueryAABB(fixture -> {
                    // The zero-size box only gathers candidate fixtures; testPoint checks the real
                    // shape, and returning true keeps the query going.
                    hit[0] |= fixture.testPoint(x / 40f, 595 / 40f);
                    return true;
                }, x / 40f, 595 / 40f, x / 40f, 595 / 40f);
                assertTrue("a blade at x " + x, hit[0]);
            }
            world.dispose();
            return null;
        });
    }
}
