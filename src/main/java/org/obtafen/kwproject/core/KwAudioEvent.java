/*
 * Event that carries one Type naming the sound or music action KwAudio should take; bubbling is
 * turned off, so only the actor it is fired at receives it, not that actor's parents.
 */
package org.obtafen.kwproject.core;

import com.badlogic.gdx.scenes.scene2d.Event;

public class KwAudioEvent extends Event
{
	public static enum Type {
		btn,
		ok,
		waring,
		select,
		doing,
		light,
		normal,
		down,
		confirm,
		stop,
		ball, 
		mute,
		muteNo,
		del,
		end
	};
	
	public KwAudioEvent(KwAudioEvent.Type type) {
		m_type = type;
		setBubbles(false);
	}
	
	public KwAudioEvent.Type getType() {
		return m_type;
	}
	
	private KwAudioEvent.Type m_type = null;
}
