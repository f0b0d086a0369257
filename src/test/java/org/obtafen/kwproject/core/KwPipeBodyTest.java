/*
 * Builds its own Box2D world, lets a ball settle and sleep on KwPipeBody's guard, then checks that
 * an openPipe event, passed through fire and followed by render, makes the ball fall.
 */
package org.obtafen.kwproject.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.Test;

/**
 * The pipe's rule: opening it lets every ball on the guard fall, asleep or not.
 */
public class KwPipeBodyTest {
    @Test
    public void ballAsleepOnTheGuardFallsWhenThePipeOpens() throws Exception {
        // The game is created before onGame runs the body.
        KwHeadless.game();
        KwHeadless.onGame(() -> {
            World world = new World(new Vector2(0, -10), true);
            KwPipeBody kwPipeBody = new KwPipeBody();
            kwPipeBody.create(world);
            kwPipeBody.setBodyPos(100, 775);

            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            // Pixel positions are divided by 40, so the ball starts 17 px right of and 16 px above
            // the pipe position.
            bodyDef.position.set(117 / 40f, 791 / 40f);
            Body ball = world.createBody(bodyDef);
            CircleShape circleShape = new CircleShape();
            circleShape.setRadius(0.4f);
            ball.createFixture(circleShape, 1);
            // 120 steps of 1/60 s simulate 2 s, and the world was created with sleeping allowed.
            for (int i = 0; i < 120; i++) world.step(1 / 60f, 6, 2);
            // This makes sure the ball really is asleep before the pipe opens.
            assertFalse(ball.isAwake());

            KwEvent ke = new KwEvent();
            ke.create(KwEvent.Type.openPipe);
            kwPipeBody.fire(ke);
            kwPipeBody.render();
            for (int i = 0; i < 60; i++) world.step(1 / 60f, 6, 2);
            // Multiplying by 40 gives pixels again: below 700 means a drop of more than 91 px from
            // 791 within 1 s.
            assertTrue(ball.getPosition().y * 40 < 700);
            world.dispose();
            return null;
        });
    }
}
