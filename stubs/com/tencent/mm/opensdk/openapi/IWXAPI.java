// Part of the stand-in for the WeChat OpenSDK, written for this project from its callers. WeChat
// is not installed here: isWXAppInstalled answers false and no request is sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Reads the answer WeChat put in the Intent it started the app with; false if it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
