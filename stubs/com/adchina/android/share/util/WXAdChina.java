package com.adchina.android.share.util;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;

/**
 * Stand-in for an ad network's WeChat share activity (not served by any registry): it takes
 * WeChat's requests and replies, and a reply ends it.
 */
public class WXAdChina extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void a(boolean result) {
    }

    public void onResp(BaseResp resp) {
        finish();
    }

    public void onReq(BaseReq req) {
    }
}
