// Part of the stand-in for the WeChat OpenSDK, written for this project from its callers. WeChat
// is not installed here: isWXAppInstalled answers false and no request is sent.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    /** A request to open a WeChat mini program. */
    public static class Req extends BaseReq {

        public static final int MINIPROGRAM_TYPE_RELEASE = 0;

        public String userName;
        public String path;
        public int miniprogramType;
    }
}
