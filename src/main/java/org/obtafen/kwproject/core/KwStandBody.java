/*
 * Builds a static Box2D body whose fixture outline is loaded from a body-editor JSON file, and
 * positions it from pixel coordinates. create must run before setBodyPos, since layout moves the
 * body that build creates.
 */
package org.obtafen.kwproject.core;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class KwStandBody {
    private World m_world = null;
    private Body m_body = null;

    private float m_x0 = 0.0f;
    private float m_y0 = 0.0f;

    public void create(World world) {
        m_world = world;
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

        // The loader multiplies the stored outline by this value, so 350 divided by the stage
        // factor sets the booth's size in world units.
        float size = 350.0f / KwConst.Box2D.STAGE_FACTOR;

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 1.00f;
        fixtureDef.friction = 0.80f;
        fixtureDef.restitution = 0.01f;

        BodyEditorLoader bodyEditorLoader = new BodyEditorLoader(Gdx.files.internal("skin/dcb350.json"));
        bodyEditorLoader.attachFixture(m_body, "booth", fixtureDef, size, 1.0f, 1.0f);
    }

    private void layout() {
        // pixels to world units (1/40)
        float x = m_x0 * KwConst.Box2D.WORLD_FACTOR;
        // Unlike the second-line bar, no offset is added: the stored position maps straight to the
        // body origin.
        float y = m_y0 * KwConst.Box2D.WORLD_FACTOR;
        m_body.setTransform(x, y, 0.0f);
    }
}
