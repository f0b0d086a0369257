/*
 * Button for the shareapp region that plays the common button sound, then fires btnShareApp on the
 * observer.
 */
package org.obtafen.kwproject.core;

public class KwButtonShareApp extends KwButtonComm {
	// ----- KwButton2
	@Override
	protected void build() {
		buildActor("shareapp");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnShareApp);
		m_observer.fire(kwEvent);
	}
}
