// Part of the stand-in for the WeChat OpenSDK, written for this project from its callers. WeChat
// is not installed here, so no answer ever arrives; errCode 0 would mean success, -2 a cancel.
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer to a request. */
public abstract class BaseResp {
    public int errCode;
}
