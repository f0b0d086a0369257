package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat SDK's request (not served by any registry).
 */
public class BaseReq {
}
