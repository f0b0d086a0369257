/*
 * Builds four static Box2D bodies that form a container and places them from a pixel origin. The
 * cap and the left and right walls come from a BodyEditor shape file, and the bottom is a thin
 * box. KwEvents reaching handle only record a pending Action. render applies it later by switching
 * the sensor flag on the cap fixtures (cover) or on the bottom fixture (base). A sensor fixture
 * still reports contacts but stops blocking balls. Only one action is stored, so a second request
 * before render replaces the first. create must run before setBodyPos, layout or render, since the
 * bodies are created there.
 */
package org.obtafen.kwproject.core;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;

//------------------------------------------------------------------------------
// 容器本体
//------------------------------------------------------------------------------
public class KwContainerBody extends Group implements EventListener {
    /**
     * unknown means nothing is pending; render sets it back after applying an action.
     */
    public static enum Action { 
        openCover, closeCover, openBase, closeBase, unknown
    }

    private World m_world = null;
    private Body m_bodyTop = null;
    private Body m_bodyLeft= null;
    private Body m_bodyRight= null;
    private Body m_bodyBottom = null;
    /**
     * Fixtures of the cap body, switched together by the cover actions.
     */
    private Array<Fixture> m_fixtures4Top = null;
    private Fixture m_fixtureBottom = null;

    private Action m_action = Action.unknown;
    /**
     * Container origin in stage pixels, default (30, 100). layout converts it to metres.
     */
    private float m_x0 = 30f, m_y0 = 100f;
    
    public KwContainerBody() {
    }
    
    //--------------------------------------------------------------------------
    // 创建
    //--------------------------------------------------------------------------
    public void create(final World world) {
        addListener(this);
        m_world = world;
        build();
        layout();
    }

    //--------------------------------------------------------------------------
    // 设定Body坐标
    //--------------------------------------------------------------------------
    public void setBodyPos(float x, float y) {
        // Moves the existing bodies by running layout again; nothing is rebuilt.
        m_x0 = x; m_y0 = y;
        layout();
    }
    
    //--------------------------------------------------------------------------
    // 建造
    //--------------------------------------------------------------------------
    private void build() {
        buildTop();
        buildLeft();
        buildRight();
        buildBottom();
    }
    
    //--------------------------------------------------------------------------
    // 创建Top
    //--------------------------------------------------------------------------
    private void buildTop() {
        // 1.设定Body和Def
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        m_bodyTop = m_world.createBody(bodyDef);

        // 2.BodyEditor
        float scale = KwConst.Dcb.CONTAINER_RADIUS * 2 * KwConst.Box2D.WORLD_FACTOR;

        // All three BodyEditor parts use scale 350 * 0.025 = 8.75 m, so the shapes, which are
        // normalised to width 1, come out about 350 px wide.
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 1f;
        fixtureDef.friction = 0.1f;
        fixtureDef.restitution = 0.3f;

        // Each of the cap, left and right builders parses the same JSON file with its own loader.
        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("skin/dcb350.json"));
        loader.attachFixture(m_bodyTop, "cap", fixtureDef, scale, 1f, 1f);
        // Kept so render can switch the cap fixtures without fetching them again.
        m_fixtures4Top = m_bodyTop.getFixtureList();
    }
    
    //--------------------------------------------------------------------------
    // 创建Left
    //--------------------------------------------------------------------------
    private void buildLeft() {
        // 1.设定Body和Def
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        m_bodyLeft = m_world.createBody(bodyDef);

        // 2.BodyEditor
        float scale = KwConst.Dcb.CONTAINER_RADIUS * 2 * KwConst.Box2D.WORLD_FACTOR;

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 1f;
        fixtureDef.friction = 0.1f;
        fixtureDef.restitution = 0.3f;

        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("skin/dcb350.json"));
        // Left, right and cap use the same scale and receive the same transform in layout, so the
        // three parts line up from one origin.
        loader.attachFixture(m_bodyLeft, "left", fixtureDef, scale, 1f, 1f);
    }
    
    //--------------------------------------------------------------------------
    // 创建Right
    //--------------------------------------------------------------------------
    private void buildRight() {
        // 1.设定Body和Def
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        m_bodyRight = m_world.createBody(bodyDef);

        // 2.BodyEditor
        float scale = KwConst.Dcb.CONTAINER_RADIUS * 2 * KwConst.Box2D.WORLD_FACTOR;

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 1f;
        fixtureDef.friction = 0.1f;
        fixtureDef.restitution = 0.3f;

        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("skin/dcb350.json"));
        loader.attachFixture(m_bodyRight, "right", fixtureDef, scale, 1f, 1f);
    }
    
    //--------------------------------------------------------------------------
    // 创建Bottom
    //--------------------------------------------------------------------------
    private void buildBottom() {
        float factor = KwConst.Box2D.WORLD_FACTOR;
        // Half-width 0.575 m is 23 px, so the bottom is 46 px wide. Half-height 2 * 0.025 / 2 =
        // 0.025 m makes it 2 px tall.
        float halfX = 0.575f;
        float halfY = 2f * factor / 2f;
        
        // 1.设定Body和Def
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        m_bodyBottom = m_world.createBody(bodyDef);
        
        // 2.设定绘制
        PolygonShape polygonShape = new PolygonShape();
        // setAsBox centres the box on the body origin, which layout moves to the middle of the
        // container.
        polygonShape.setAsBox(halfX, halfY);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        fixtureDef.density = 1f;
        // Lower friction than the walls' 0.1.
        fixtureDef.friction = 0.02f;
        fixtureDef.restitution = 0.3f;

        m_fixtureBottom = m_bodyBottom.createFixture(fixtureDef);
        // Box2D copies the shape into the fixture, so the native shape can be freed right after
        // createFixture.
        polygonShape.dispose();
    }
    
    //--------------------------------------------------------------------------
    // 开启动作
    //--------------------------------------------------------------------------
    private void onOpenCover() {
        // The open and close handlers only record the request; nothing changes until render runs.
        m_action = Action.openCover;
    }
    
    //--------------------------------------------------------------------------
    // 关闭动作
    //--------------------------------------------------------------------------
    private void onCloseCover() {
        m_action = Action.closeCover;
    }
    
    //--------------------------------------------------------------------------
    // 打开底部
    //--------------------------------------------------------------------------
    private void onOpenBase() {
        m_action = Action.openBase;
    }
    
    //--------------------------------------------------------------------------
    // 关闭底部
    //--------------------------------------------------------------------------
    private void onCloseBase() {
        m_action = Action.closeBase;
    }
    
    //--------------------------------------------------------------------------
    // 布局
    //--------------------------------------------------------------------------
    public void layout() {
        // With the default origin, x = 30 * 0.025 = 0.75 m and y = 100 * 0.025 = 2.5 m.
        float x = m_x0 * KwConst.Box2D.WORLD_FACTOR;
        float y = m_y0 * KwConst.Box2D.WORLD_FACTOR;
        // 头顶
        m_bodyTop.setTransform(x, y, 0f);
        m_bodyLeft.setTransform(x, y, 0f);
        m_bodyRight.setTransform(x, y, 0f);
        // 底部
        float halfX = KwConst.Dcb.CONTAINER_RADIUS * 2 * KwConst.Box2D.WORLD_FACTOR * 0.5f;
        // halfX = 350 * 0.025 * 0.5 = 4.375 m, so the bottom centre sits at 0.75 + 4.375 = 5.125
        // m, the middle of the 8.75 m wide shapes, at the origin's height.
        x += halfX;
        m_bodyBottom.setTransform(x, y, 0f);
    }
    
    //--------------------------------------------------------------------------
    // 渲染
    //--------------------------------------------------------------------------
    public void render() {
        // Each case resets the action first, so a request is applied by only one render call.
        switch(m_action) {
        case openCover:
               m_action = Action.unknown;
               for(int i = 0, count = m_fixtures4Top.size; i < count; ++i) {
               Fixture fixtur = m_fixtures4Top.get(i);
               // As sensors, the cap fixtures no longer push balls back, so balls pass through the
               // opened cover.
               if(!fixtur.isSensor()) fixtur.setSensor(true);
               }
               break;
        case closeCover:
               m_action = Action.unknown;
               for(int i = 0, count = m_fixtures4Top.size; i < count; ++i) {
                   Fixture fixtur = m_fixtures4Top.get(i);
                   if(fixtur.isSensor()) fixtur.setSensor(false);
               }
               break;
        case openBase:
               m_action = Action.unknown;
            if(!m_fixtureBottom.isSensor())
                m_fixtureBottom.setSensor(true);
            // Box2D wakes nothing when a fixture turns into a sensor: a ball asleep on the base
            // is woken here, or it would stay in the tube.
            for(Contact contact : m_world.getContactList()) {
                // The bottom can be either fixture of a contact, so both sides are checked and the
                // other body is woken.
                if(contact.getFixtureA() == m_fixtureBottom) contact.getFixtureB().getBody().setAwake(true);
                if(contact.getFixtureB() == m_fixtureBottom) contact.getFixtureA().getBody().setAwake(true);
            }
            break;
        case closeBase:
               m_action = Action.unknown;
            if(m_fixtureBottom.isSensor())
                m_fixtureBottom.setSensor(false);
               break;
        }
    }

    //--------------------------------------------------------------------------
    // 事件
    //--------------------------------------------------------------------------
    @Override
    public boolean handle(Event event) {
        if (event instanceof KwEvent) processKwEvent((KwEvent)event);
        else if (event instanceof InputEvent) processInputEvent((InputEvent)event);
        // Returns false, so the event is never marked as handled here.
        return false;
    }
    
    //--------------------------------------------------------------------------
    // KwEvent
    //--------------------------------------------------------------------------
    private void processKwEvent(KwEvent kwEvent) {
        Gdx.app.debug("container", "event type= " + kwEvent.getType());
        
        // Types other than the four cover and base actions are ignored.
        switch (kwEvent.getType()) {
        case closeCover:
            onCloseCover();
               break;
        case openCover:
            onOpenCover();
               break;
        case openBase:
            onOpenBase();
               break;
        case closeBase:
            onCloseBase();
               break;
        }
    }
    
    //--------------------------------------------------------------------------
    // inputEvent
    //--------------------------------------------------------------------------
    private void processInputEvent(InputEvent inputEvent) {
        InputEvent.Type type = inputEvent.getType();
        switch(type) {
        }
    }
}
