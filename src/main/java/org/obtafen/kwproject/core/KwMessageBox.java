/*
 * Shows a short text over a background panel that fades in, fades out and hides itself. create
 * fixes the box at 440 wide by KwConst.Dcb.MSGBOX_HEIGHT high, builds the image and the yellow
 * label, and leaves the box hidden and fully transparent. show then runs a 0.5 second fade in, a 2
 * second fade out and a hide, 2.5 seconds in all. The text is set once, in create.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class KwMessageBox extends Group{
    ///////////////////////////////////////////////////////////////////////////
    // field
    private final float m_cx;
    private final float m_cy;

    private Image m_imageBg;
    private Label m_labelMsg;
    private String m_msg;

    ///////////////////////////////////////////////////////////////////////////
    // process
    public KwMessageBox(){
        m_cx = 440;
        m_cy = KwConst.Dcb.MSGBOX_HEIGHT;

        m_imageBg = null;
        m_labelMsg = null;

        m_msg = "";
    }

    public void create(String msg){
        // Copies the message into a new String object.
        m_msg = new String(msg);

        // size
        this.setSize(m_cx, m_cy);

        // visible
        this.setVisible(false);

        // build
        build();

        // alpha
        this.setColor(1,1,1,0);

        // layout
        layout();
    }

    // build
    private void  build(){
        // bg4group is looked up at the atlas root, without the menu/ prefix the tiles use.
        TextureAtlas.AtlasRegion atlasRegion = KwAsset.instance().getAtlas().findRegion("bg4group");

        m_imageBg = new Image(atlasRegion);
        // Sized both on the image and on its cell, so the background covers the full panel.
        m_imageBg.setSize(m_cx, m_cy);

        BitmapFont font = KwAsset.instance().bitmapFont(20, m_msg);
        Color color = new Color(1,1,0,1);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, color);
        m_labelMsg = new Label(m_msg, labelStyle);
    }

    private void layout(){
        // 0
        Table table = new Table();
        // Table order sets draw order: the background table first, the message table over it.
        addActor(table);
        table.setFillParent(true);

        table.add(m_imageBg).width(m_cx).height(m_cy);

        // 1
        Table tableMsg = new Table();
        addActor(tableMsg);
        tableMsg.setFillParent(true);

        tableMsg.add(m_labelMsg);
    }

    ///////////////////////////////////////////////////////////////////////////
    // show
    public void show(){
        // visible
        this.setVisible(true);
        // An earlier show's fade and hide would cut this one short.
        this.clearActions();

        // anim
        AlphaAction alphaActionIn = Actions.fadeIn(0.5f);
        // Both fades change alpha from its current value; the alpha of 0 set in create and left by
        // each fade out makes a full show start from transparent.
        AlphaAction alphaActionOut = Actions.fadeOut(2.0f);
        RunnableAction runnableAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                // Once the box is transparent, hiding it stops it from drawing and from taking
                // touches.
                setVisible(false);
            }
        });

        SequenceAction sequenceAction = Actions.sequence(alphaActionIn, alphaActionOut, runnableAction);


        this.addAction(sequenceAction);
    }


}
