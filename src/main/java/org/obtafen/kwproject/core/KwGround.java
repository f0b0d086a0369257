/*
 * Builds a static Box2D body whose fixture is a closed chain around a stage-sized rectangle,
 * forming walls at the edges of the visible area, and draws a full-stage background image behind
 * all other actors. create runs the base setup, then the physics shape, then the image, and
 * finally stores this object as the body's user data; destroy releases the background texture this
 * class loads itself.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 地面类定义
 */
public class KwGround extends KwObject {

    /**
     * Constructor
     */
    public KwGround(World world, Stage stage, Vector2 pos0) {
        super(world, stage, pos0);
        // 初始化刚体定义
        initDef(BodyDef.BodyType.StaticBody);
    }

    @Override
    protected void createShape() {
        // Half extents in world units: a 480x800 stage gives corners at plus or minus 240 and 400
        // times WORLD_FACTOR, centred on the body's origin.
        float cxGroundBox = m_stage.getWidth() * WORLD_FACTOR / 2;
        float cyGroundBox = m_stage.getHeight() * WORLD_FACTOR / 2;

        Vector2 points[] = {
                new Vector2(-cxGroundBox, -cyGroundBox),
                new Vector2(cxGroundBox, -cyGroundBox),
                new Vector2(cxGroundBox, cyGroundBox),
                new Vector2(-cxGroundBox, cyGroundBox)
        };

        ChainShape chainShape = new ChainShape();
        // createLoop joins the last point back to the first, so the four corners make four walls.
        chainShape.createLoop(points);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = chainShape;
        fixtureDef.density = 0.0f;
        fixtureDef.friction = 0.9f;
        fixtureDef.restitution = 0.3f;

        m_fixture = m_body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the native chain can be disposed right
        // after createFixture.
        chainShape.dispose();
    }

    @Override
    public void create() {
        // 父类方法
        super.create();
        // 创建物理shape
        createShape();
        // 创建显示
        createSprite();
        // 设置用户自定义对象
        m_body.setUserData(this);
    }

    @Override
    protected void createSprite() {
        // 背景
        m_textureBg = new Texture(Gdx.files.internal("skin/bg4.png"));
        Image imageBg = new Image(m_textureBg);
        imageBg.setSize(m_stage.getWidth(), m_stage.getHeight());
        m_stage.addActor(imageBg);
        // Z-index 0 puts the background beneath every other actor already on the stage.
        imageBg.setZIndex(0);
   }

    @Override
    public void renderSprite() {
    }

    @Override
    public Body getBody() {
        return m_body;
    }

    @Override
    public void destroy() {
        m_textureBg.dispose();
    }

    // 刚体的夹具
    private Fixture m_fixture = null;
    // 背景纹理
    private Texture m_textureBg = null;
}
