/*
 * Reports a usage event for the chosen function, then gates it by account type and role before
 * letting the chain continue. Keys found in the route map are checked against those rules and,
 * when allowed, handed to the next interceptor. Keys missing from the map skip the rest of the
 * chain and open the model's redirect URL in the main H5 activity directly. Every refusal shows a
 * toast or dialog and returns without proceeding.
 */
package com.jaldavan.funhandler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.ui.dialog.HintDialog2;

import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.DialogUtil;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.main.activity.MainH5Activity;
import com.jaldavan.main.activity.ReimburseWebViewActivity;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.route.RouteInfo;
import com.jaldavan.utils.api.ApiPaths;

import java.util.Map;

/**
 * 权限拦截器:根据不同的账号类型进行跳转,功能权限访问
 */
public class PermissionInterceptor implements Interceptor {
    @Override
    public void intercept(NavContext navContext, InterceptorChain chain) {
        FunModel funModel = navContext.getModel();
        Context context = navContext.getContext();
        Intent intent = navContext.getIntent();
        Map<String, RouteInfo> routeMap = navContext.getRouteMap();
        //获取需要进行个性化打点的统计码，没有就获取默认
        RouteInfo routeInfo = routeMap.get(funModel.getKey());
        // The model's point code wins; otherwise the route's path is used, and with neither the
        // code is null. Reporting happens before any check, so blocked attempts are reported too.
        String code = !TextUtils.isEmpty(funModel.getPointCode()) ? funModel.getPointCode() : (routeInfo != null ? routeInfo.getPath() : null);
        ApiPaths.reportBehavior(context, code);

        if (routeMap.containsKey(funModel.getKey())) {

            UserInfo userInfo = UserInfo.obtainUserInfo();

            // Account type 2 is refused only for keys 2001 and 2002, the two keys for which
            // isUnrestrictedService returns false.
            if (2 == userInfo.getAccountType() && !isUnrestrictedService(funModel.getKey())) {
                HttpErrorHandler.showToast(context, "本服务尚未开放");
                return;
            }


            boolean flightActivity = false;

            // Keys 1004, 1005, 2001, 2002 and 2003 form the restricted group; 8001 and every other
            // key leave the flag false and fall to the else branch.
            switch (funModel.getKey()) {
                case "1004":
                case "1005":
                case "2001":
                case "2002":
                case "2003":
                    flightActivity = true;
                    break;
                case "8001":
                    flightActivity = false;
                    break;
            }
            if (flightActivity) {
                if (8 == userInfo.getAccountType()) {
                    HttpErrorHandler.showToast(context, "该服务仅限企业用户使用");
                    return;
                } else if (funModel.getKey().equals("2002") && !ReimburseWebViewActivity.pushEnabled) {
                    HttpErrorHandler.showToast(context, "企业账号暂未开通差旅报销功能");
                    return;
                }
            } else {
                // Only key 8001 is checked here: account type 8 or role 2 passes, and anyone else
                // gets a dialog instead of navigating.
                if (funModel.getKey().equals("8001") && 8 != userInfo.getAccountType() && userInfo.getRole() != 2) {

                    String rolLst = "企业账号";

                    if (userInfo.getRole() == 4) {
                        rolLst = "预订员";

                    }
                    // The dialog shows only its confirm button, which just dismisses it.
                    final HintDialog2 dialog = DialogUtil.createDialog(context, String.format("%s 暂不支持绑定福卡，可直接用福卡卡号密码登录使用", rolLst));
                    dialog.setCancelVisibility(View.GONE);
                    dialog.setEnsureTextColor(R.color.C2A86E8);
                    dialog.setEnsureText("我知道了");
                    dialog.setEnsureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
            }

            chain.proceed(navContext, chain);
        } else {
            String url = funModel.getRedirectUrl();
            if (TextUtils.isEmpty(url)) {
                if (AppConfig.debug) {
                    HttpErrorHandler.showToast(context, "跳转的url地址为空");
                }
                return;
            }
            // Unknown keys end the chain here, always opening with a title bar.
            intent.setClass(context, MainH5Activity.class);
            intent.putExtra("H5_HAS_TITLE", true);
            intent.putExtra("H5_URL_KEY", url);
            context.startActivity(intent);
        }

    }


    private boolean isUnrestrictedService(String key) {
        switch (key) {
            case "2001":
            case "2002":
                return false;
        }

        return true;
    }
}
