/*
 * On touch, plays the button sound and fires a stop audio event. It then rotates by 10 degrees
 * over 0.1 s and back over 0.2 s. Only after both rotations does it fire homeMenu on the observer.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class KwButtonHome extends KwButtonComm {
	// ----- KwButton2
	@Override
	protected void build() {
		buildActor("home");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
		
		KwAudioEvent kwAudioEvent = new KwAudioEvent(KwAudioEvent.Type.stop);
		KwAudio.instance().fire(kwAudioEvent);
		
		// Rotation turns about local point (32, 32) instead of the actor's default bottom-left
		// origin.
		setOrigin(32.0F, 32.0F);
		RotateByAction rotateByAction0 = Actions.rotateBy(10, 0.1F);
		RotateByAction rotateByAction1 = Actions.rotateBy(-10, 0.2F);
		// Deferred so the event fires after the 0.3 s animation; each touch queues its own
		// sequence and event.
		RunnableAction runnableAction = Actions.run(new Runnable() {
			@Override
			public void run() {
				KwEvent kwEvent = new KwEvent();
				kwEvent.create(KwEvent.Type.homeMenu);
				m_observer.fire(kwEvent);
			}
		});
		SequenceAction sequenceAction = Actions.sequence(rotateByAction0, rotateByAction1, runnableAction);
		addAction(sequenceAction);
	}
}
