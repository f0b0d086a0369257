/*
 * Lays out four function buttons: home at the top left, and share, feedback and history along the
 * bottom. Each button's observer is the KwMachine passed to create, so their events go to that
 * machine, not to this group. The machine is stored before build, because build hands it to the
 * buttons.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class KwFunctionButton extends Group {
    private KwMachine m_kwMachine = null;
    private KwButtonHome m_kwButtonHome = null;
    private KwButtonShareApp m_kwButtonShareApp = null;
    private KwButtonHistory m_kwButtonHistory = null;
    private KwButtonFeedback m_kwButtonFeedback = null;
    
    public void create(KwMachine kwMachine) {
        m_kwMachine = kwMachine;
        build();
        layout();
    }
    
    private void build() {
        m_kwButtonHome = new KwButtonHome();
        m_kwButtonHome.create();
        m_kwButtonHome.setObserver(m_kwMachine);
        
        m_kwButtonShareApp = new KwButtonShareApp();
        m_kwButtonShareApp.create();
        m_kwButtonShareApp.setObserver(m_kwMachine);

        m_kwButtonHistory = new KwButtonHistory();
        m_kwButtonHistory.create();
        m_kwButtonHistory.setObserver(m_kwMachine);

        m_kwButtonFeedback = new KwButtonFeedback();
        m_kwButtonFeedback.create();
        m_kwButtonFeedback.setObserver(m_kwMachine);
    }
    
    private void layout() {
        // Left-aligned fill-parent table. The empty expandY cell under the 64 x 64 home button
        // pushes the button to the top.
        Table tableHome = new Table(); addActor(tableHome);
        tableHome.setFillParent(true);
        tableHome.left();
        tableHome.add(m_kwButtonHome).width(64).height(64);
        tableHome.row();
        tableHome.add().expandY();

        // Bottom-aligned table five columns wide. A colspan-5 expandY spacer sits above, and below
        // it are the buttons at 150 x 64 with 10 px gaps: 3 * 150 + 2 * 10 = 470 px across.
        Table table1 = new Table(); addActor(table1);
        table1.setFillParent(true);
        table1.bottom();
        float cx = 150, cy = 64;
        table1.add().colspan(5).expandY();
        table1.row();
        table1.add(m_kwButtonShareApp).width(cx).height(cy);
        table1.add().width(10);
        table1.add(m_kwButtonFeedback).width(cx).height(cy);
        table1.add().width(10);
        table1.add(m_kwButtonHistory).width(cx).height(cy);
        table1.row();
        // A 10 px empty row keeps the buttons off the bottom edge.
        table1.add().colspan(5).height(10);
    }
}
