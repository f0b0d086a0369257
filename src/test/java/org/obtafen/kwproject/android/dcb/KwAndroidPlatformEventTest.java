/*
 * Robolectric tests that judge each notify by the activity it starts. sharedText pops the next
 * started activity from the shadow and unwraps the chooser into its plain-text send intent. The
 * tests check the text for each share type, and check that the showWapsAd request starts nothing.
 */
package org.obtafen.kwproject.android.dcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obtafen.kwproject.core.KwPlatformEvent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KwAndroidPlatformEventTest {
    private Activity m_activity;
    private KwAndroidPlatformEvent m_platform;

    @Before
    public void setUp() {
        // setup drives the activity through its create, start and resume, so it can start
        // activities.
        m_activity = Robolectric.buildActivity(Activity.class).setup().get();
        m_platform = new KwAndroidPlatformEvent(m_activity);
    }

    /**
     * The text sent in the chooser that the platform started last.
     */
    private String sharedText() {
        // getNextStartedActivity removes the intent it returns, so back-to-back notifies are read
        // in order; it gives null when nothing was started, which adRequestStartsNothing relies
        // on.
        Intent chooser = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareNumSharesTheGivenText() {
        m_platform.notify(null, KwPlatformEvent.Type.shareNum, "双色球{1,2,3,4,5,6-7}");
        assertEquals("双色球{1,2,3,4,5,6-7}", sharedText());
    }

    @Test
    public void shareAppAndFeedbackShareTheirLines() {
        // The message is null here because shareApp and feedback share a string resource and
        // ignore msg.
        m_platform.notify(null, KwPlatformEvent.Type.shareApp, null);
        assertEquals(m_activity.getString(R.string.share_app), sharedText());
        m_platform.notify(null, KwPlatformEvent.Type.feedback, null);
        assertEquals(m_activity.getString(R.string.feedback), sharedText());
    }

    @Test
    public void adRequestStartsNothing() {
        m_platform.notify(null, KwPlatformEvent.Type.showWapsAd, null);
        assertNull(shadowOf(m_activity).getNextStartedActivity());
    }
}
