/*
 * A screen group with 35 red and 20 blue number balls, ten select slots for each colour, and
 * Create and Abandon buttons, all in one table ten columns wide. Every ball gets this group
 * through setCustom, and both buttons have it as their observer. Their KwEvents reach handle.
 * Create appends a fixed custom-game entry to the stored menu preference and returns to the menu
 * screen. Abandon returns to the menu screen without changing the preference. Input events only
 * log touchDown.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

//------------------------------------------------------------------------------
// 自定义
//------------------------------------------------------------------------------
public class KwCustom extends Group implements EventListener {
    private KwGame m_kwGame = null;
    /**
     * Red balls 1 to 35, then ten select slots; blue balls 1 to 20, then ten select slots.
     */
    private Array<KwBall> m_kwBallsRed = null;
    private Array<KwBall> m_kwSelectRed= null;
    private Array<KwBall> m_kwBallsBlue= null;
    private Array<KwBall> m_kwSelectBlue=null;
    private KwButtonCreate m_kwButtonCreate = null;
    private KwButtonAbandon m_kwButtonAbandon = null;
    private BitmapFont m_bitmapFont = null;

    public KwCustom() {
    }
    
    //--------------------------------------------------------------------------
    // 创建
    //--------------------------------------------------------------------------
    public void create(KwGame kwGame) {
        addListener(this);
        m_kwGame = kwGame;
        // One font, loaded once here, is passed to all 75 balls, so it must be set before build.
        m_bitmapFont = KwAsset.instance().bitmapFont20();
        build();
        layout();
    }
    
    //--------------------------------------------------------------------------
    // 建造
    //--------------------------------------------------------------------------
    private void build() {
        buildRed();
        buildBlue();
        buildButton();
    }
    
    //--------------------------------------------------------------------------
    // build red
    //--------------------------------------------------------------------------
    private void buildRed() {
        m_kwBallsRed = new Array<KwBall>();
        
        int i = 0;
        for(i = 0; i < 35; ++i) {
            KwBall kwBall = new KwBall();
            kwBall.setCustom(this);
            // Ball numbers start at 1, so the red balls are numbered 1 to 35.
            kwBall.create(KwBall.Type.red, i+1, m_bitmapFont);
            m_kwBallsRed.add(kwBall);
        }
        
        m_kwSelectRed = new Array<KwBall>();
        for(i = 0; i < 10; ++i) {
            KwBall kwBall = new KwBall();
            kwBall.setCustom(this);
            // Select slots use their own ball type and are numbered 1 to 10.
            kwBall.create(KwBall.Type.select, i+1, m_bitmapFont);
            m_kwSelectRed.add(kwBall);
        }
    }
    
    //--------------------------------------------------------------------------
    // build blue
    //--------------------------------------------------------------------------
    private void buildBlue() {
        m_kwBallsBlue = new Array<KwBall>();
        int i = 0;
        for(i = 0; i < 20; ++i) {
            KwBall kwBall = new KwBall();
            kwBall.setCustom(this);
            kwBall.create(KwBall.Type.blue, i+1, m_bitmapFont);
            m_kwBallsBlue.add(kwBall);
        }
        
        m_kwSelectBlue = new Array<KwBall>();
        for(i = 0; i < 10; ++i) {
            KwBall kwBall = new KwBall();
            kwBall.setCustom(this);
            kwBall.create(KwBall.Type.select, i+1, m_bitmapFont);
            m_kwSelectBlue.add(kwBall);
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    // build button
    // ----------------------------------------------------------------------------------------------------------------
    private void buildButton() {
        m_kwButtonCreate = new KwButtonCreate();
        m_kwButtonCreate.create();
        m_kwButtonCreate.setObserver(this);
        m_kwButtonAbandon = new KwButtonAbandon();
        m_kwButtonAbandon.create();
        m_kwButtonAbandon.setObserver(this);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // 布局
    // ----------------------------------------------------------------------------------------------------------------
    private void layout() {
        Table table = new Table();
        addActor(table);
        table.setFillParent(true);
        // debug() draws the table's cell outlines.
        table.debug();
        
        float cx = 40f, cy = 40f;
        int i = 1;
        // Counting from 1 breaks the row after 10, 20 and 30, so the 35 red balls fill rows of 10,
        // 10, 10 and 5.
        for(i = 1; i <= 35; ++i) {
            table.add(m_kwBallsRed.get(i-1)).width(cx).height(cy);
            if(i % 10 == 0) table.row();
        }
        table.row();

        for(i = 1; i <= 10; ++i) {
            table.add(m_kwSelectRed.get(i-1)).width(cx).height(cy);
        }
        table.row();
        // An empty 50 px high cell spaces the red part from the blue part.
        table.add().height(50);
        table.row();
        
        // The 20 blue balls fill exactly two rows of 10.
        for(i = 1; i <= 20; ++i) {
            table.add(m_kwBallsBlue.get(i-1)).width(cx).height(cy);
            if(i % 10 == 0) table.row();
        }
        table.row();
        for(i = 1; i <= 10; ++i) {
            table.add(m_kwSelectBlue.get(i-1)).width(cx).height(cy);
        }
        table.row();
        table.add().height(100);
        table.row();
        // Each button spans 5 columns, so the two buttons split the ten ball columns between them.
        table.add(m_kwButtonCreate).colspan(5).height(64).width(150);
        table.add(m_kwButtonAbandon).colspan(5).height(64).width(150);
    }
    
    //--------------------------------------------------------------------------
    // 创建按钮
    //--------------------------------------------------------------------------
    private void onBtnCreate() {
        // The entry is added to the stored menu after a ";" separator: "A" becomes "A;" plus the
        // entry. An empty stored menu gives a string that starts with ";".
        String custom = "35(1,....35)5,+,15(1,...5)2";
        String menu = KwPreference.instance().getMenu();
        menu += ";" + custom;
        KwPreference.instance().setMenu(menu);
        // The menu screen is opened with a null parameter.
        m_kwGame.gotoScreen(KwGame.ScreenType.menu, null);
    }

    //--------------------------------------------------------------------------
    // 放弃按钮
    //--------------------------------------------------------------------------
    private void onBtnAbandon() {
        m_kwGame.gotoScreen(KwGame.ScreenType.menu, null);
    }
    
    //--------------------------------------------------------------------------
    // 事件
    //--------------------------------------------------------------------------
    @Override
    public boolean handle(Event event) {
        if (event instanceof KwEvent) processKwEvent((KwEvent)event);
        else if (event instanceof InputEvent) processInputEvent((InputEvent)event);
        // Returns false, so the event is never marked as handled.
        return false;
    }
    
    //--------------------------------------------------------------------------
    // KwEvent
    //--------------------------------------------------------------------------
    private void processKwEvent(KwEvent kwEvent) {
        Gdx.app.debug("custom", "event type= " + kwEvent.getType());
        switch (kwEvent.getType()) {
        case btnCreate:
            onBtnCreate();
            break;
        case btnAbandon:
            onBtnAbandon();
            break;
        }
    }
    
    //--------------------------------------------------------------------------
    // InputEvent
    //--------------------------------------------------------------------------
    private void processInputEvent(InputEvent inputEvent) {
        InputEvent.Type type = inputEvent.getType();
        switch(type) {
        // touchDown is only logged; other input types are ignored.
        case touchDown:
            Gdx.app.debug("custom", "touchDown");
            break;
        }
    }
}
