/*
 * Callback that platform code implements to receive a target, a request Type and a message.
 */
package org.obtafen.kwproject.core;

public abstract class KwPlatformEvent
{
	public static enum Type { shareApp, shareNum, feedback, showWapsAd, end};
	abstract public void notify(Object target, Type type, String msg);
}
