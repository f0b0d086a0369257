package org.obtafen.kwproject.core;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.utils.IntArray;

import org.junit.Test;

/**
 * The sensors' rules: a ball counts once on the ball line, and each crossing of the second line
 * is a drawn ball with that ball's id.
 */
public class KwContactListenerTest {
    @Test
    public void ballLineCountsEachBallOnceAndSecondLineEveryCrossing() throws Exception {
        KwHeadless.game();
        KwHeadless.onGame(() -> {
            World world = new World(new Vector2(0, 0), true);
            world.setContactListener(new KwContactListener());
            final IntArray added = new IntArray();
            final IntArray drawn = new IntArray();
            KwMachine kwMachine = new KwMachine();
            kwMachine.addListener((Event event) -> {
                KwEvent kwEvent = (KwEvent) event;
                if (kwEvent.getType() == KwEvent.Type.addBall) added.add(1);
                if (kwEvent.getType() == KwEvent.Type.oneBall) drawn.add(kwEvent.getBallId());
                return false;
            });
            KwBallLineBody kwBallLineBody = new KwBallLineBody();
            kwBallLineBody.create(world, kwMachine);
            kwBallLineBody.setBodyPos(275, 600);
            KwSecondLineBody kwSecondLineBody = new KwSecondLineBody();
            kwSecondLineBody.create(world, kwMachine);
            kwSecondLineBody.setBodyPos(95, 420);

            KwNumBall kwNumBall = new KwNumBall();
            kwNumBall.create(7, 8, KwNumBall.Type.red);
            KwBallBody kwBallBody = new KwBallBody();
            kwBallBody.create(world);
            kwBallBody.contact(kwNumBall);
            // In and out of the ball line twice, then across the second line twice (a contact
            // begins on the step after the one that finds it).
            float[] ys = {650, 600, 650, 600, 650, 395, 450, 395};
            for (float y : ys) {
                kwBallBody.setBodyPos(270 / 40f, y / 40f);
                world.step(1 / 60f, 6, 2);
                world.step(1 / 60f, 6, 2);
            }
            assertEquals(1, added.size);
            assertEquals(new IntArray(new int[] {7, 7}), drawn);
            world.dispose();
            return null;
        });
    }
}
