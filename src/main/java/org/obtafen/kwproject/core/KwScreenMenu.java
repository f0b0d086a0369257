/*
 * Shows the menu screen: each show() builds a new KwMenu on the fresh stage and sizes it to the
 * full virtual area.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class KwScreenMenu extends KwScreenBase
{
    private KwMenu m_kwMenu = null;

    @Override
    public void init(KwGame kwGame)
    {
        super.init(kwGame);
    }

    private void buildSelect()
    {
        m_kwMenu = new KwMenu();
        m_kwMenu.create(m_kwGame);
    }

    private void layout()
    {
        Table table = new Table();
        m_stage.addActor(table);
        table.setFillParent(true);
        table.add(m_kwMenu).width(KwConst.Dcb.VIRTUAL_WIDTH).height(KwConst.Dcb.VIRTUAL_HEIGHT);
    }

    @Override
    public void show()
    {
        super.show();

        // Runs after super.show(), because layout() adds the menu to the stage that call creates.
        buildSelect();
        layout();
    }
}
