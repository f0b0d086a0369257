/*
 * Button for the sharenum region that plays the common button sound, then fires btnShareNum with
 * no history id.
 */
package org.obtafen.kwproject.core;

public class KwButtonShareNum extends KwButtonComm {
	// ----- KwButton2
	@Override
	protected void build() {
		buildActor("sharenum");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnShareNum);
		m_observer.fire(kwEvent);
	}
}
