// Part of the stand-in for the WeChat OpenSDK, written for this project from its callers. WeChat
// is not installed here: isWXAppInstalled answers false and no request is sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("_wxapi_command_type")) {
                    return false;
                }
                PayResp resp = new PayResp();
                // An answer without its code is no payment: -1 (failed), never 0 (paid).
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
