// Part of the stand-in for the WeChat OpenSDK, written for this project from its callers: the
// screen WeChat starts with its answer hands it to this handler through IWXAPI.handleIntent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
