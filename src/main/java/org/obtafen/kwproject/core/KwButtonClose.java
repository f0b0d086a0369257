/*
 * Button for the x region that plays the common button sound, then fires btnClose on the observer.
 */
package org.obtafen.kwproject.core;

public class KwButtonClose extends KwButtonComm {
	// ----- KwButton2
	@Override
	protected void build() {
		buildActor("x");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnClose);
		m_observer.fire(kwEvent);
	}
}
