/*
 * Button for the replay region that plays the common button sound, then fires btnReplay on the
 * observer.
 */
package org.obtafen.kwproject.core;

public class KwButtonReplay extends KwButtonComm {
	// ----- KwButton2
	@Override
	protected void build() {
		buildActor("replay");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnReplay);
		m_observer.fire(kwEvent);
	}
}
