/*
 * Activity whose behaviour comes entirely from WXAdChina: each override only calls the superclass
 * version, so creation, requests, responses and the boolean callback all run exactly as the base
 * class defines them.
 */
package org.obtafen.kwproject.android.dcb.wxapi;

import android.os.Bundle;

import com.adchina.android.share.util.WXAdChina;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;

public class WXEntryActivity extends WXAdChina
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void a(boolean result) {
        super.a(result);
    }

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
    }

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
    }
}
