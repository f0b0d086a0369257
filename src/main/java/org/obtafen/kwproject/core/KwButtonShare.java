/*
 * Share button that fires btnShareNum, the same type as KwButtonShareNum, but with the history id
 * from setId, or -1 if it is unset.
 */
package org.obtafen.kwproject.core;

public class KwButtonShare extends KwButtonComm {
	private int m_id = -1;
	
	public void setId(int id) {
		m_id = id;
	}
	
	// ----- KwButton2
	@Override 
	protected void build() {
		buildActor("share");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnShareNum);
		kwEvent.setHistoryId(m_id);
		m_observer.fire(kwEvent);
	}
}
