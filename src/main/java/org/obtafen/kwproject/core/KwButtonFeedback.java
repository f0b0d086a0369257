/*
 * Button for the feedback region that plays the common button sound, then fires btnFeedback on the
 * observer.
 */
package org.obtafen.kwproject.core;

public class KwButtonFeedback extends KwButtonComm {
	// ----- KwButton2
	@Override
	protected void build() {
		buildActor("feedback");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnFeedback);
		m_observer.fire(kwEvent);
	}
}
