/*
 * Delete button that plays the del sound instead of the common button sound, and fires btnDel
 * carrying the id given by setId.
 */
package org.obtafen.kwproject.core;

public class KwButtonDelete  extends KwButtonComm {
	/**
	 * Stays -1 if setId is never called, and that value is sent as it is.
	 */
	private int m_id = -1;
	
	public void setId(int id) {
		m_id = id;
	}
	
	// ----- KwButton2
	@Override 
	protected void build() {
		buildActor("del");
	}
	
	@Override 
	protected void onClick() {
		KwAudioEvent kwAudioEvent = new KwAudioEvent(KwAudioEvent.Type.del);
		KwAudio.instance().fire(kwAudioEvent);
		
		KwEvent kwEvent = new KwEvent();
		kwEvent.create(KwEvent.Type.btnDel);
		kwEvent.setHistoryId(m_id);					// 用于删除history数据
		m_observer.fire(kwEvent);
	}
}
