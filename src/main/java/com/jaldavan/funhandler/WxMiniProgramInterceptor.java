/*
 * Handles routes whose target is FuXuanH5Activity. A redirect type of 2 opens a WeChat mini
 * program at the model's redirect URL; any other type fetches an account token and then starts
 * that activity with the token attached. Routes to other activities go on to the next interceptor.
 * The three static helpers request the same authorize endpoint with empty parameters and turn a
 * null token into an empty string. Their success work runs later, in the HTTP callback, so the
 * caller returns before any activity starts, and on failure only an error is shown.
 */
package com.jaldavan.funhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import app.http.ApiClient;
import app.http.HttpCallback;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.wxapi.WXPayConfig;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.h5.EasyH5Activity;
import com.jaldavan.main.activity.FuXuanH5Activity;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.route.RouteInfo;
import com.jaldavan.utils.DialogUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 小程序拦截器
 */
public class WxMiniProgramInterceptor implements Interceptor {

    /**
     * When WeChat is not installed, only a toast is shown; nothing else opens in its place.
     */
    private void launchMiniProgram(Context context, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXPayConfig.APP_ID);
        if (api.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
            req.path = path;
            // Targets the release build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;
            api.sendReq(req);

        } else
            HttpErrorHandler.showToast(context, "本功能需要微信支持，请安装微信后再试哦");
    }


    @Override
    public void intercept(NavContext navContext, InterceptorChain chain) {
        FunModel funModel = navContext.getModel();
        Context context = navContext.getContext();
        Map<String, RouteInfo> routeMap = navContext.getRouteMap();
        Intent intent = navContext.getIntent();

        // The model's key must be in the route map. The FuXuanH5Activity branch never calls
        // proceed, so later interceptors do not run for it.
        if (FuXuanH5Activity.class.equals(routeMap.get(funModel.getKey()).getActivityClass())) {
            // 跳转类型为2时打开微信小程序
            if (funModel.getRedirectType() == 2) {
                launchMiniProgram(context, funModel.getRedirectUrl());
            } else {
                intent.setClass(context, routeMap.get(funModel.getKey()).getActivityClass());
                // The intent is started only after the token request succeeds, carrying the token
                // under FU_XUAN_TOKEN.
                startWithToken(context, intent);
            }
        } else {
            chain.proceed(navContext, chain);
        }
    }


    /**
     * Passes the token to the callback's success method, or shows the failure and then calls its
     * error method; unlike the other two helpers, it passes owner to bindLifecycle.
     */
    public static   void fetchAccountToken(LifecycleOwner owner, Activity activity,FunCallback callback) {
        ApiClient apiClient = null;

        RequestParams params = apiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.GET_ACCOUNT_AUTHORIZE), new HashMap<>());
        apiClient.getInstance().bindLifecycle(owner).execute(params, new HttpCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                if (data == null) {
                    data = "";
                }
                callback.success( data);

            }

            @Override
            public void onFail(String code, String codeMsg, String msg) {

                DialogUtils.showErrorMessage(activity, msg);
                callback.error();
            }

            @Override
            public void onNetFail(HttpCallException e) {
                HttpErrorHandler.handleError(activity, e);
                callback.error();
            }
        });

    }


    public static void openH5WithToken(Context context, final String url) {
        ApiClient apiClient = null;

        RequestParams params = apiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.GET_ACCOUNT_AUTHORIZE), new HashMap<>());
        apiClient.getInstance().execute(params, new HttpCallback() {
            @Override
            public void onFail(String code, String codeMsg, String msg) {
                DialogUtils.showErrorMessage(context, msg);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                // ✅ 网络异常
                HttpErrorHandler.handleError(context, e);
            }

            @Override
            public void onSuccess(String data, String msg) {
                if (data == null) {
                    data = "";
                }

                Intent intent = new Intent(context, EasyH5Activity.class);
                intent.putExtra("title", "物流信息");
                // The token is appended with an ampersand, so the given url should already carry a
                // query string; for example, a url ending in ?id=5 with token abc gives
                // ?id=5&token=abc.
                intent.putExtra("url", url+"&token="+data);
                context.startActivity(intent);

            }
        });

    }

    /**
     * Puts the token on the caller's intent and starts it from the callback; on failure the intent
     * is never started.
     */
    public static void startWithToken(Context context, final Intent intent) {
        ApiClient apiClient = null;

        RequestParams params = apiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.GET_ACCOUNT_AUTHORIZE), new HashMap<>());
        apiClient.getInstance().execute(params, new HttpCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                if (data == null) {
                    data = "";
                }
                intent.putExtra("FU_XUAN_TOKEN", data);
                context.startActivity(intent);

            }

            @Override
            public void onFail(String code, String codeMsg, String msg) {
                DialogUtils.showErrorMessage(context, msg);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                HttpErrorHandler.handleError(context, e);
            }
        });
    }
}
