/*
 * Models a dynamic Box2D box with an image that follows it: the constructor sets up the body
 * definition with a start position, createShape supplies a box shape for the fixture definition,
 * createSprite loads the texture and places the image, and renderSprite copies the body's position
 * and angle onto the image each time it is called. applyForce pushes the body, hit tests a stage
 * point against its fixture, and destroy releases the texture this object loaded.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 字母类定义
 */
public class KwLetter extends KwObject {

    // 字母宽度
    protected float m_width = 80 * WORLD_FACTOR;
    // 字母高度
    protected float m_height = 80 * WORLD_FACTOR;
    // 创建图片对象
    protected Image m_image = null;
    // 图片纹理
    protected Texture m_texture = null;

    /**
     * 构造函数
     */
    public KwLetter(World world, Stage stage) {
        super(world, stage);
        // 初始化刚体位置
        Vector2 pos = new Vector2(m_width / 2, m_stageHeight * 2 / 3);
        // 初始化刚体定义
        init(pos, BodyDef.BodyType.DynamicBody, 1, 0.2f, 0.5f);
    }

    @Override
    protected void createShape() {
        // 创建多边形shape
        PolygonShape polygonShape = new PolygonShape();
        // 设置shape为一个盒子
        polygonShape.setAsBox(m_width / 2, m_height / 2);
        // 设置刚体夹具的shape
        m_fixtureDef.shape = polygonShape;
    }

    @Override
    protected void createSprite() {
        m_texture = new Texture(Gdx.files.internal("skin/c.png"));
        m_image = new Image(m_texture);
        m_stage.addActor(m_image);
        // Positioned at once so the image already sits on the body before the first frame; this
        // needs m_body to exist.
        renderSprite();
    }

    // 渲染函数
    @Override
    public void renderSprite() {
        // 刚体的位置（单位：米）
        Vector2 pos = m_body.getPosition();
        // 1米 = 100像素
        pos.scl(STAGE_FACTOR);
        // 图片原点是在左下角，而box2d是以中心进行计算的，需要转换
        m_image.setPosition(pos.x - m_width / 2 * STAGE_FACTOR, pos.y - m_height / 2 * STAGE_FACTOR);
        // 刚体的角度（单位：弧度）
        float angleRad = m_body.getAngle();
        // 默认情况下origin是在左下角，这里转换为中心点
        m_image.setOrigin(m_width / 2 * STAGE_FACTOR, m_height / 2 * STAGE_FACTOR);
        // 转换为角度
        m_image.setRotation((float)Math.toDegrees(angleRad));
    }

    /**
     * 施加给刚体一个力
     */
    public void applyForce() {
        // 对游戏对象的质心施加一个力
        // 力的单位是kg*m/s*s
        m_body.applyForceToCenter(150, 0, true);
        // 施加一个转矩
        m_body.applyTorque(50, true);
    }

    @Override
    public Body getBody() {
        return m_body;
    }

    @Override
    public void destroy() {
        m_texture.dispose();
    }

    /**
     * 测试一个点是否在刚体夹具内
     */
    public boolean hit(float x, float y) {
        // testPoint takes world coordinates in metres, so screen pixels are divided by 100
        // first.
        return m_fixture.testPoint(x / STAGE_FACTOR, y / STAGE_FACTOR);
    }
}
