/*
 * Base for every screen: each show() builds a fresh stage on an extend viewport of the virtual
 * size and sends input to it, and render() clears the screen, runs the stage's actions and draws
 * it. init() must run before show() so subclasses can reach the game. resize() uses the stage, so
 * it depends on show() having run first.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public abstract class KwScreenBase implements Screen
{
    protected KwGame m_kwGame = null;
    protected Stage m_stage = null;

    public void init(KwGame kwGame)
    {
        m_kwGame = kwGame;
    }

    private void buildStage()
    {
        // The extend viewport keeps the virtual width and height visible and extends the world
        // along one axis when the window's aspect ratio differs.
        Viewport viewport = new ExtendViewport(KwConst.Dcb.VIRTUAL_WIDTH, KwConst.Dcb.VIRTUAL_HEIGHT);
        // The stage of the previous show is no longer drawn.
        if (m_stage != null)
        {
            m_stage.dispose();
        }
        m_stage = new Stage(viewport);
    }

    @Override
    public void resize(int width, int height)
    {
        Gdx.app.debug("screenBase", "resize, width=" + width + ",height=" + height );
        // The true argument re-centres the camera on the virtual area after every resize.
        m_stage.getViewport().update(width, height, true);
    }

    @Override
    public void show()
    {
        Gdx.app.setLogLevel(Application.LOG_DEBUG);

        // Must come before setInputProcessor so that input goes to the new stage rather than the
        // disposed one.
        buildStage();
        Gdx.input.setInputProcessor(m_stage);
    }

    @Override
    public void hide()
    {

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void dispose()
    {

    }

    @Override
    public void render(float delta)
    {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1);

        m_stage.act();
        m_stage.draw();
        m_stage.setDebugAll(false);
    }
}
