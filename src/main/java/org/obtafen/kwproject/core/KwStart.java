/*
 * Draws a start button with a halo behind it and a message box in front, and turns touches on the
 * group into draw requests for the shared KwMachine. m_isRunning gates the button. The first touch
 * plays a sound, spins the halo and fires a start event. Touches while a draw runs only play a
 * warning and show the message box. Incoming haloStatic and haloDynamic events clear or set that
 * flag and stop or start the halo, so the end of a draw is signalled from outside this class.
 * create must be called before the group is touched.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class KwStart extends Group implements EventListener {

    private KwMachine m_kwMachine = null;

    private Image m_imageButton = null;
    private Image m_imageHalo = null;

    private boolean m_isRunning = false;
    private KwMessageBox m_kwMessageBox = null;

    public KwStart() {
    }

    public void create(KwMachine kwMachine) {
        this.addListener(this);

        m_kwMachine = kwMachine;
        build();
        layout();
    }

    private void build() {
        buildButton();
        buildHalo();
        buildMsgBox();
    }

    private void buildButton() {
        TextureAtlas.AtlasRegion atlasRegion = KwAsset.instance().getAtlas().findRegion("btn00");
        m_imageButton = new Image(atlasRegion);
    }

    private void buildHalo() {
        TextureAtlas.AtlasRegion atlasRegion = KwAsset.instance().getAtlas().findRegion("btn11");
        m_imageHalo = new Image(atlasRegion);
    }

    private void buildMsgBox() {
        m_kwMessageBox = new KwMessageBox();
        m_kwMessageBox.create("亲，正在努力摇奖中...");
    }

    private void layout() {
        // Each image gets its own fill-parent table, so all three are centered on the group and
        // stacked in the order they are added: the halo at the back, the button over it, and the
        // message box in front.
        Table tableHalo = new Table();
        this.addActor(tableHalo);
        tableHalo.setFillParent(true);
        tableHalo.add(m_imageHalo);

        Table tableButton = new Table();
        this.addActor(tableButton);
        tableButton.setFillParent(true);
        tableButton.add(m_imageButton);

        Table table = new Table();
        this.addActor(table);
        table.setFillParent(true);
        table.add(m_kwMessageBox);
    }

    private void onHaloRotate() {
        // The halo spins about the point (64, 64) in its own coordinates rather than about its
        // lower-left corner.
        m_imageHalo.setOrigin(64.0f, 64.0f);
        RotateByAction rotateByAction = Actions.rotateBy(360.0f, 1.0f);
        // A count of -1 repeats the 360-degree, one-second turn with no end, until onHaloStop
        // clears it.
        RepeatAction repeatAction = Actions.repeat(-1, rotateByAction);
        m_imageHalo.addAction(repeatAction);
    }

    private void onHaloStop() {
        // Clearing the actions halts the spin at whatever angle it had reached; the rotation is
        // not reset.
        m_imageHalo.clearActions();
    }

    private void onClick() {
        if (!m_isRunning) {
            KwAudioEvent kwAudioEvent = new KwAudioEvent(KwAudioEvent.Type.btn);
            KwAudio.instance().fire(kwAudioEvent);

            // The flag is set before the start event is fired, so every touch from here until a
            // haloStatic event arrives takes the warning path.
            m_isRunning = true;
            onHaloRotate();
            KwEvent kwEvent = new KwEvent();
            kwEvent.create(KwEvent.Type.start);
            m_kwMachine.fire(kwEvent);
        } else {
            KwAudioEvent kwAudioEvent = new KwAudioEvent(KwAudioEvent.Type.waring);
            KwAudio.instance().fire(kwAudioEvent);

            m_kwMessageBox.show();
        }
    }

    @Override
    public boolean handle(Event event) {
        if (event instanceof KwEvent) {
            processKwEvent((KwEvent) event);
        } else if (event instanceof InputEvent) {
            processInputEvent((InputEvent) event);
        }
        return false;
    }

    private void processKwEvent(KwEvent kwEvent) {
        Gdx.app.debug("start", "event type= " + kwEvent.getType());

        switch (kwEvent.getType()) {
            case haloStatic: {
                // Clearing the flag here is what lets the next touch start a new draw.
                m_isRunning = false;
                onHaloStop();
                break;
            }
            case haloDynamic: {
                // A draw started elsewhere (the result panel's replay) runs like one started here.
                m_isRunning = true;
                onHaloRotate();
                break;
            }
            default:
                break;
        }
    }

    private void processInputEvent(InputEvent inputEvent) {
        switch (inputEvent.getType()) {
            // Touches on the button or on any other child bubble up to this listener, so the whole
            // group acts as the button.
            case touchDown: {
                Gdx.app.debug("start", "touchDown");
                onClick();
                break;
            }
            default: {
                break;
            }
        }
    }
}
