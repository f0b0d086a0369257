/*
 * Button for the abandon region that plays the common button sound, then fires btnAbandon on the
 * observer.
 */
package org.obtafen.kwproject.core;

public class KwButtonAbandon extends KwButtonComm {
	// ----- KwButton2
	@Override
	protected void build() {
		buildActor("abandon");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnAbandon);
		m_observer.fire(kwEvent);
	}
}
