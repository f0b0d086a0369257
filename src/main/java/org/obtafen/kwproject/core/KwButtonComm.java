/*
 * Base click that only fires a btn audio event; subclasses call super.onClick to get that sound.
 */
package org.obtafen.kwproject.core;

public abstract class KwButtonComm extends KwButton2  {
	@Override 
	protected void onClick() {
		KwAudioEvent kwAudioEvent = new KwAudioEvent(KwAudioEvent.Type.btn);
		KwAudio.instance().fire(kwAudioEvent);
	}
}
