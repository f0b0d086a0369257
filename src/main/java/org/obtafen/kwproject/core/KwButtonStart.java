/*
 * Button whose click only plays the common button sound and fires no KwEvent.
 */
package org.obtafen.kwproject.core;

public class KwButtonStart extends KwButtonComm {
	@Override
	protected void build() {
		buildActor("");
	}
	
	@Override 
	protected void onClick() {
		super.onClick();
	}
}
