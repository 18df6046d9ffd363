package com.jaldavan.activities.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** WeChat's answer to a payment request, handed to the paying screen over EventBus. */
public class WXMessageEvent {
    private final BaseResp baseResp;

    public WXMessageEvent(BaseResp baseResp) {
        this.baseResp = baseResp;
    }

    public BaseResp getBaseResp() {
        return baseResp;
    }
}
