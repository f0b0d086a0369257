/*
 * Button for the save region that plays the common button sound, then fires btnSave on the
 * observer.
 */
package org.obtafen.kwproject.core;

public class KwButtonSave extends KwButtonComm {
	// ----- KwButton2
	@Override
	protected void build() {
		buildActor("save");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnSave);
		m_observer.fire(kwEvent);
	}
}
