/*
 * Shows the KwCustom actor on a fresh stage, built again on every show() and sized to the full
 * virtual area.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class KwScreenCustom extends KwScreenBase
{
    private KwCustom m_kwCustom = null;

    public KwScreenCustom()
    {

    }

    @Override
    public void show()
    {
        super.show();

        // Runs after super.show(), because the layout adds the actor to the stage that call
        // creates.
        buildCustom();
        layout();
    }

    private void buildCustom()
    {
        m_kwCustom = new KwCustom();
        m_kwCustom.create(m_kwGame);
    }

    private void layout()
    {
        Table tableLayer1 = new Table();
        m_stage.addActor(tableLayer1);
        tableLayer1.setFillParent(true);
        // The cell uses the 540x960 world units of the stage, not the window's pixel size.
        tableLayer1.add(m_kwCustom).width(KwConst.Dcb.VIRTUAL_WIDTH).height(KwConst.Dcb.VIRTUAL_HEIGHT);
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);
    }

}
