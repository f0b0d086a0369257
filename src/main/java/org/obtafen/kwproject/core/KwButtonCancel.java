/*
 * Button for the cancel region that plays the common button sound, then fires btnCancel on the
 * observer.
 */
package org.obtafen.kwproject.core;

public class KwButtonCancel extends KwButtonComm {
	// ----- KwButton2
	@Override
	protected void build() {
		buildActor("cancel");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnCancel);
		m_observer.fire(kwEvent);
	}
}
