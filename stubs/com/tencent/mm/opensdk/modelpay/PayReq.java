// Part of the stand-in for the WeChat OpenSDK, written for this project from its callers. WeChat
// is not installed here: isWXAppInstalled answers false and no request is sent.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** A payment request to WeChat. */
public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
