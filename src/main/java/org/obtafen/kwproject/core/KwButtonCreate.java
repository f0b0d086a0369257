/*
 * Button for the create region that plays the common button sound, then fires btnCreate on the
 * observer.
 */
package org.obtafen.kwproject.core;

public class KwButtonCreate extends KwButtonComm {
	// ----- KwButton2
	@Override
	protected void build() {
		buildActor("create");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnCreate);
		m_observer.fire(kwEvent);
	}
}
