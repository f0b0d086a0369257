package org.obtafen.kwproject.android.dcb;

import android.app.Activity;
import android.content.Intent;

import org.obtafen.kwproject.core.KwPlatformEvent;

/**
 * Carries out the game's requests through Android's share sheet. The game calls it from the GL
 * thread, so the intents start on the activity's UI thread.
 */
public class KwAndroidPlatformEvent extends KwPlatformEvent
{
	private Activity m_activity = null;

	public KwAndroidPlatformEvent(Activity activity)
	{
		m_activity = activity;
	}

	@Override
	public void notify(Object target, Type type, String msg)
	{
		switch (type)
		{
		case shareNum:
			share(msg);
			break;
		case shareApp:
			share(m_activity.getString(R.string.share_app));
			break;
		case feedback:
			share(m_activity.getString(R.string.feedback));
			break;
		default:
			// showWapsAd is an ad network's request, which nobody sends.
			break;
		}
	}

	private void share(final String text)
	{
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, text);
				m_activity.startActivity(Intent.createChooser(intent, m_activity.getString(R.string.share_title)));
			}
		});
	}
}
