/*
 * Checks that WXEntryActivity stays open after a normal start and finishes once a reply reaches
 * onResp.
 */
package org.obtafen.kwproject.android.dcb.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.sdk.openapi.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void startsAndEndsOnAReply() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // A default BaseResp suffices, since only the finishing is asserted.
        activity.onResp(new BaseResp());
        assertTrue(activity.isFinishing());
    }
}
