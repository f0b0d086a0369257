/*
 * A dialog that shows a message above OK and Cancel buttons, fades in at the centre of the screen
 * and reports the choice to a KwHistory. create must run before show. It stores the history, the
 * id and the message, then builds the background, a yellow label and the two buttons, and lays
 * them out in two stacked tables. Both buttons have this box as their observer. In handle, btnOk
 * becomes a btnDel2 event carrying the stored id and btnCancel becomes btnCancel2. Either one is
 * fired on the history, and then the box fades out and hides itself.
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
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

//------------------------------------------------------------------------------
// 确认框
//------------------------------------------------------------------------------
public class KwConfirmBox extends Group implements EventListener {
    /**
     * Receives the reply events from onOk and onCancel, so create must set it before any button
     * event arrives.
     */
    private KwHistory m_kwHistory = null;
    private Image m_imageBg = null;
    private Label m_labelMsg = null;
    private KwButtonOk m_kwButtonOk = null;
    private KwButtonCancel m_kwButtonCancel = null;
    /**
     * Fixed box size in pixels, 300 x 80. It sizes the group and the background, and show uses it
     * for centring.
     */
    private final float m_cx = 300, m_cy = 80;
    private String m_msg = "";
    /**
     * History id copied into the btnDel2 event when OK is pressed.
     */
    private int m_id = 0;
    
    public KwConfirmBox() {
    }

    //--------------------------------------------------------------------------
    // 创建
    //--------------------------------------------------------------------------
    public void create(KwHistory kwHistory, int id, String msg) {
        // The box is its own listener, so KwEvents delivered to it reach handle.
        addListener(this);
        m_kwHistory = kwHistory;
        m_id = id;
        // build reads m_msg for both the font and the label, so the message must be stored before
        // build runs.
        m_msg = new String(msg);
        setSize(m_cx, m_cy);
        setVisible(false);
        build();
        // Alpha starts at 0, so the fadeIn in show goes from fully transparent to opaque.
        setColor(1, 1, 1, 0);
        layout();
    }
    
    //--------------------------------------------------------------------------
    // 建造
    //--------------------------------------------------------------------------
    private void build() {
        final TextureAtlas.AtlasRegion img = KwAsset.instance().getAtlas().findRegion("bg4group");
        m_imageBg = new Image(img);
        m_imageBg.setSize(m_cx, m_cy);

        // The font is requested with the message text as well as size 20, so it is fetched only
        // after the message is known.
        BitmapFont font = KwAsset.instance().bitmapFont(20, m_msg);
        Color fontColor = new Color(1f, 1f, 0f, 1f);
        Label.LabelStyle fontStyle = new Label.LabelStyle(font, fontColor);
        m_labelMsg = new Label(m_msg, fontStyle);
        
        m_kwButtonOk = new KwButtonOk();
        m_kwButtonOk.create();
        m_kwButtonOk.setObserver(this);
        m_kwButtonCancel = new KwButtonCancel();
        m_kwButtonCancel.create();
        m_kwButtonCancel.setObserver(this);
    }

    //--------------------------------------------------------------------------
    // 布局
    //--------------------------------------------------------------------------
    private void layout() {
        // Two fill-parent tables are stacked. The second is added later and draws over the first,
        // so the label and buttons sit on top of the background.
        Table table = new Table(); addActor(table);
        table.setFillParent(true);
        table.add(m_imageBg).width(m_cx).height(m_cy);
        
        Table table2 = new Table(); addActor(table2);
        table2.setFillParent(true);
        // Colspan 2 lets the message row span both button columns below it.
        table2.add(m_labelMsg).height(32).colspan(2);
        table2.row();
        table2.add(m_kwButtonOk).height(32).width(100);
        table2.add(m_kwButtonCancel).height(32).width(100);
    }
    
    //--------------------------------------------------------------------------
    // 显示框
    //--------------------------------------------------------------------------
    public void show() {
        // Centring uses the real screen size: on an 800 x 480 screen, x = (800 - 300) / 2 = 250
        // and y = (480 - 80) / 2 = 200.
        float x = (Gdx.graphics.getWidth() - m_cx) / 2;
        float y = (Gdx.graphics.getHeight() - m_cy) / 2;

        setVisible(true);
        setPosition(x, y);

        AlphaAction action = Actions.fadeIn(0.5F);
        addAction(action);
    }
    
    //--------------------------------------------------------------------------
    // 关闭
    //--------------------------------------------------------------------------
    private void close() {
        // A one-second fade-out followed by the hide runnable. The sequence hides the box only
        // after the fade ends, and alpha stays 0 for the next show.
        AlphaAction alphaAction = Actions.fadeOut(1.0F);
        RunnableAction runableAction = Actions.run(new Runnable() { 
            @Override
            public void run() { 
                setVisible(false);
            }
        });
        SequenceAction action = Actions.sequence(alphaAction, runableAction);
        addAction(action);
    }

    //--------------------------------------------------------------------------
    // ok按钮
    //--------------------------------------------------------------------------
    private void onOk(KwEvent kwEvent) {
        // The reply goes to the history before the fade-out starts.
        m_kwHistory.fire(kwEvent);
        close();
    }

    //--------------------------------------------------------------------------
    // cancel按钮
    //--------------------------------------------------------------------------
    private void onCancel() {
        // The cancel reply carries no history id, so getHistoryId on it returns the default -1.
        KwEvent kwEvent = new KwEvent(); kwEvent.create(KwEvent.Type.btnCancel2);
        m_kwHistory.fire(kwEvent);
        close();
    }

    //--------------------------------------------------------------------------
    // 事件
    //--------------------------------------------------------------------------
    @Override
    public boolean handle(Event event) {
        if (event instanceof KwEvent) processKwEvent((KwEvent)event);
        else if (event instanceof InputEvent) processInputEvent((InputEvent)event);
        // Returning false leaves the event unmarked, whether or not it was acted on.
        return false;
    }
    
    //--------------------------------------------------------------------------
    // KwEvent
    //--------------------------------------------------------------------------
    private void processKwEvent(KwEvent kwEvent) {
        Gdx.app.debug("confirmBox", "event type= " + kwEvent.getType());
        switch(kwEvent.getType()) {
         case btnOk:
             // OK is turned into btnDel2 with this box's id, so the history can tell a confirmed
             // delete apart from its own btnDel.
             final KwEvent kwEvent2 = new KwEvent(); kwEvent2.create(KwEvent.Type.btnDel2);
             kwEvent2.setHistoryId(m_id);
                onOk(kwEvent2);
                break;
         case btnCancel:
                onCancel();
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
