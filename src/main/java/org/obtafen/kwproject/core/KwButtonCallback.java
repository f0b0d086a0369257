/*
 * Click callback for KwButton, called with the button that was clicked.
 */
package org.obtafen.kwproject.core;

public interface KwButtonCallback {		
	public abstract void onClick(KwButton kwButton);
}
