package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat SDK's reply (not served by any registry).
 */
public class BaseResp {
}
