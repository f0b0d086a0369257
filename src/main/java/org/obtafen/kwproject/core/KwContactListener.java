package org.obtafen.kwproject.core;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.ObjectSet;

/**
 * Joins the sensors to the draw through the bodies' user data: a ball meeting the ball line fires
 * addBall on the line (once per ball), a ball meeting the second line fires oneBall with its id on
 * that line. Events only record requests, so nothing changes the world during the step.
 */
public class KwContactListener implements ContactListener {
    private ObjectSet<KwBallBody> m_ballsAdded = new ObjectSet<KwBallBody>();

    @Override
    public void beginContact(Contact contact) {
        Object a = contact.getFixtureA().getBody().getUserData();
        Object b = contact.getFixtureB().getBody().getUserData();
        onContact(a, b);
        onContact(b, a);
    }

    private void onContact(Object line, Object ball) {
        if (!(ball instanceof KwBallBody)) return;
        KwBallBody kwBallBody = (KwBallBody) ball;

        if (line instanceof KwBallLineBody && m_ballsAdded.add(kwBallBody)) {
            KwEvent kwEvent = new KwEvent();
            kwEvent.create(KwEvent.Type.addBall);
            ((KwBallLineBody) line).fire(kwEvent);
        } else if (line instanceof KwSecondLineBody) {
            KwEvent kwEvent = new KwEvent();
            kwEvent.create(KwEvent.Type.oneBall);
            kwEvent.setBallId(kwBallBody.getId());
            ((KwSecondLineBody) line).fire(kwEvent);
        }
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
