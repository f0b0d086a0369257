/*
 * Draws one square menu tile, a background image with an icon stacked over a yellow title, and
 * turns a touch on it into a menu event. create stores the owning KwMenu and the tile's
 * KwMenuParam, loads images and the font through KwAsset, and layers two full-size tables. On
 * touchDown the tile plays the button sound and rocks 10 degrees and back over 0.3 seconds. Only
 * then does it fire btnCustom for a Name.ce param, or btnMain carrying the param, on the menu.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class KwMenuBlock extends Group implements EventListener {
    ///////////////////////////////////////////////////////////////////////////
    // field
    private KwMenu m_kwMenu;
    private Image m_imageBg;
    private Image m_imageIcon;
    private Label m_labelTitle;

    private KwMenuParam m_kwMenuParam;
    private boolean m_isCustom;

    ///////////////////////////////////////////////////////////////////////////
    // process
    public KwMenuBlock(){
        // Fields stay null until create; the click's runnable dereferences m_kwMenuParam and
        // m_kwMenu.
        m_kwMenu = null;

        m_imageBg = null;
        m_imageIcon = null;
        m_labelTitle = null;

        m_kwMenuParam = null;

        m_isCustom = false;
    }

    // create
    public void create(KwMenu kwMenu, KwMenuParam kwMenuParam, String bg, String icon, String title){
        // add listener
        this.addListener(this);

        // save
        m_kwMenu = kwMenu;

        // menu param
        m_kwMenuParam = kwMenuParam;

        build(bg, icon, title);

        layout();

    }

    // build
    private void build(String bg, String icon, String title){
        TextureAtlas atlas = KwAsset.instance().getAtlas();

        // Region names get the menu/ prefix, so bg and icon are names relative to that folder in
        // the atlas.
        TextureAtlas.AtlasRegion atlasRegion = atlas.findRegion("menu/" + bg);
        m_imageBg = new Image(atlasRegion);

        atlasRegion = atlas.findRegion("menu/" + icon);
        m_imageIcon = new Image(atlasRegion);

        // The font is requested at size 20 together with the title text it has to draw.
        BitmapFont font = KwAsset.instance().bitmapFont(20, title);
        Color color = new Color(1,1,0,1);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, color);
        m_labelTitle = new Label(title, labelStyle);
    }

    // layout
    private void layout(){
        // Two tables cover the whole tile; the one added first is drawn first, so the background
        // sits under the icon and title.
        Table tableLayer0 = new Table();
        addActor(tableLayer0);
        tableLayer0.setFillParent(true);

        // bg
        tableLayer0.add(m_imageBg);

        Table tableLayer1 = new Table();
        addActor(tableLayer1);
        tableLayer1.setFillParent(true);

        tableLayer1.add(m_imageIcon);
        tableLayer1.row();
        tableLayer1.add(m_labelTitle);
    }

    ///////////////////////////////////////////////////////////////////////////
    // clicked
    private void onClick(){
        // audio
        KwAudioEvent kwAudioEvent = new KwAudioEvent(KwAudioEvent.Type.btn);
        KwAudio.instance().fire(kwAudioEvent);

        // anim
        setOrigin(74,74);
        // The menu sizes this tile to 148 by 148, so an origin of 74,74 rotates it about its
        // center; +10 then -10 degrees returns it to 0.
        RotateByAction rotateByAction0 = Actions.rotateBy(10, 0.1f);
        RotateByAction rotateByAction1 = Actions.rotateBy(-10, 0.2f);
        // Runs only after both rotations finish, 0.1 plus 0.2 seconds, so the screen change waits
        // for the animation.
        RunnableAction runnableAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                // The custom-entry tile carries no number pools, so it asks for the custom screen
                // instead of passing its param.
                if(KwMenuParam.Name.ce == m_kwMenuParam.m_name0){
                    KwEvent kwEvent = new KwEvent();
                    kwEvent.create(KwEvent.Type.btnCustom);

                    // fire
                    m_kwMenu.fire(kwEvent);
                }else {
                    KwEvent kwEvent = new KwEvent();
                    kwEvent.create(KwEvent.Type.btnMain);
                    kwEvent.setMenuParam(m_kwMenuParam);

                    // fire
                    m_kwMenu.fire(kwEvent);
                }
            }
        });
        SequenceAction sequenceAction = Actions.sequence(rotateByAction0, rotateByAction1, runnableAction);

        // Each touchDown adds its own sequence, so each touch fires its own event.
        this.addAction(sequenceAction);
    }

    ///////////////////////////////////////////////////////////////////////////
    // event
    @Override
    public boolean handle(Event event) {
        if(event instanceof KwEvent){
            processKwEvent((KwEvent)event);
        }else if(event instanceof InputEvent){
            processInputEvent((InputEvent)event);
        }

        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // process
    private void processKwEvent(KwEvent kwEvent){
        // debug
        Gdx.app.debug("menuBlock", "event type= " + kwEvent.getType());

        // No KwEvent type is acted on here; each one is only logged.
        switch (kwEvent.getType()){
            default:
                break;
        }
    }

    // process
    private void processInputEvent(InputEvent inputEvent){
        switch (inputEvent.getType()){
            case touchDown:
                Gdx.app.debug("menuBlock", "touchDown");

                // The tile reacts on press, not on release.
                onClick();

                break;

            default:
                break;
        }
    }

}
