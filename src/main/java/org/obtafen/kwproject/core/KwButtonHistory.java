/*
 * Button for the history region that plays the common button sound, then fires btnHistory on the
 * observer.
 */
package org.obtafen.kwproject.core;

public class KwButtonHistory extends KwButtonComm {
	// ----- KwButton2
	@Override
	protected void build() {
		buildActor("history");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnHistory);
		m_observer.fire(kwEvent);
	}
}
