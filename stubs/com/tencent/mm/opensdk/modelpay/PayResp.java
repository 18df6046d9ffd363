// Part of the stand-in for the WeChat OpenSDK, written for this project from its callers: WeChat's
// answer to a PayReq, read from the Intent WeChat starts the app's pay entry screen with.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
