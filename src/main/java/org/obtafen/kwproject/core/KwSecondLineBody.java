/*
 * Places a thin static Box2D sensor bar in the physics world, positions it from pixel coordinates,
 * and listens for events on its own group. create must run first: it registers the listener,
 * builds the body and places it, and setBodyPos then moves the bar by recomputing the transform
 * from the stored origin. A KwEvent of type oneBall reaching the group is passed on to the shared
 * KwMachine, and every event is left unhandled.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class KwSecondLineBody extends Group implements EventListener {

    private World m_world = null;
    private Body m_body = null;
    private Fixture m_fixture = null;

    private KwMachine m_kwMachine = null;

    private float m_x0 = 0.0f;
    private float m_y0 = 0.0f;

    public void create(World world, KwMachine kwMachine) {
        addListener(this);
        m_world = world;
        m_kwMachine = kwMachine;
        build();
        layout();
    }

    public void setBodyPos(float x, float y) {
        m_x0 = x;
        m_y0 = y;
        layout();
    }

    private void build() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;

        m_body = m_world.createBody(bodyDef);
        // Storing this object as user data lets code that only holds the body, such as a contact
        // callback, get back to this instance.
        m_body.setUserData(this);

        float hx = 4.375f;
        float hy = 0.05f;

        PolygonShape polygonShape = new PolygonShape();
        // setAsBox takes half extents, so the bar is 8.75 by 0.1 world units and is centered on
        // the body origin.
        polygonShape.setAsBox(hx, hy);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        fixtureDef.density = 1.0f;
        fixtureDef.isSensor = true;
        fixtureDef.friction = 0.020f;
        fixtureDef.restitution = 0.30f;

        m_fixture = m_body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the native shape can be freed right
        // away.
        polygonShape.dispose();
    }

    private void layout() {
        // pixels to world units (1/40)
        float x = (m_x0 + KwConst.Dcb.CONTAINER_RADIUS) * KwConst.Box2D.WORLD_FACTOR;
        // The bar sits right of the stored x by the container radius and 25 pixels below the
        // stored y; at a factor of 1/40, y0 = 0 gives y = -0.625.
        float y = (m_y0 - 25.0f) * KwConst.Box2D.WORLD_FACTOR;
        m_body.setTransform(x, y, 0.0f);
    }

    @Override
    public boolean handle(Event event) {
        if (event instanceof KwEvent) {
            processKwEvent((KwEvent) event);
        } else if (event instanceof InputEvent) {
            processInputEvent((InputEvent) event);
        }
        // Returning false leaves the event unhandled, so parents and other listeners still receive
        // it.
        return false;
    }

    private void processKwEvent(KwEvent kwEvent) {
        Gdx.app.debug("secondLine", "event type= " + kwEvent.getType());

        switch (kwEvent.getType()) {
            case oneBall: {
                m_kwMachine.fire(kwEvent);
                break;
            }
        }
    }

    private void processInputEvent(InputEvent inputEvent) {
        switch (inputEvent.getType()) {
            default: {
                break;
            }
        }
    }
}
