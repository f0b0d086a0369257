/*
 * OK button that plays the del sound instead of the common button sound, then fires btnOk on the
 * observer.
 */
package org.obtafen.kwproject.core;

public class KwButtonOk extends KwButtonComm {
	// ----- KwButton2
	@Override
	protected void build() {
		buildActor("ok");
	}
	
	@Override 
	protected void onClick() {
		KwAudioEvent kwAudioEvent = new KwAudioEvent(KwAudioEvent.Type.del);			// del
		KwAudio.instance().fire(kwAudioEvent);
		
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnOk);
		m_observer.fire(kwEvent);
	}
}
