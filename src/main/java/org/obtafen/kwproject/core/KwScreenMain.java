/*
 * Runs the main screen: on each show() it makes a new physics world with downward gravity, builds
 * a KwMachine from the game's current parameters and fills the stage with it. Each frame draws the
 * stage, steps the world once and lets the machine render.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * a main screen
 * load a main stage
 */
public class KwScreenMain extends KwScreenBase
{
    private World m_world = null;
    private Box2DDebugRenderer m_box2DDebugRenderer = null;

    private KwMachine m_kwMachine = null;

    /**
     * One stage unit equals 1/40 of a world unit, so STAGE_FACTOR is 40.
     */
    protected final float WORLD_FACTOR = 1/40f;
    protected final float STAGE_FACTOR = 1/WORLD_FACTOR;


    public KwScreenMain()
    {

    }

    @Override
    public void init(KwGame kwGame)
    {
        super.init(kwGame);
    }

    @Override
    public void show()
    {
        super.show();

        initBox2dEnv();

        // The machine receives the platform event, the parameters and the world before create(),
        // as create may rely on them.
        buildMachine(m_kwGame.getParam());
        layout();
    }

    private void initBox2dEnv()
    {
        // The world of the previous show is no longer stepped.
        if (m_world != null)
        {
            m_world.dispose();
            m_box2DDebugRenderer.dispose();
        }
        // Gravity points down at 10 units per second squared; the true argument lets idle bodies
        // sleep.
        m_world = new World(new Vector2(0, -10), true);
        m_box2DDebugRenderer = new Box2DDebugRenderer();

        m_world.setContactListener(new KwContactListener());
    }

    private void buildMachine(KwMenuParam kwMenuParam)
    {
        m_kwMachine = new KwMachine();
        m_kwMachine.setPlatformEvent(m_kwGame.getPlatformEvent());
        m_kwMachine.setParam(kwMenuParam);
        m_kwMachine.setWorld(m_world);
        m_kwMachine.create(m_kwGame);
    }

    private void layout()
    {
        Table table = new Table();
        m_stage.addActor(table);
        table.setFillParent(true);
        table.add(m_kwMachine).width(KwConst.Dcb.VIRTUAL_WIDTH).height(KwConst.Dcb.VIRTUAL_HEIGHT);
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);

        // The world steps a fixed 1/60 second per frame whatever delta is, so the simulation speed
        // follows the frame rate.
        float timeStep = 1/60f;
        int velocityIterations = 6;
        int positionIterations = 2;

        m_world.step(timeStep, velocityIterations, positionIterations);

        Camera camera = m_stage.getCamera();
        camera.combined.cpy().scl(STAGE_FACTOR);

        if(m_kwMachine != null)
        {
            m_kwMachine.render();
        }
    }

    @Override
    public void pause()
    {
        super.pause();

        // Stops audio whenever the app is paused.
        KwAudioEvent kwAudioEvent = new KwAudioEvent(KwAudioEvent.Type.stop);
        KwAudio.instance().fire(kwAudioEvent);
    }
}
