/*
 * Ends the navigation chain by pointing the shared intent at the activity class the route map
 * gives for the model's key and starting it; it never calls the next interceptor.
 */
package com.jaldavan.funhandler;

import android.content.Context;
import android.content.Intent;

import com.jaldavan.main.model.FunModel;
import com.jaldavan.route.RouteInfo;

import java.util.Map;

/**
 * 通过路由表进行页面跳转
 */
public class ActivityStartInterceptor implements Interceptor {

    @Override
    public void intercept(NavContext navContext, InterceptorChain chain) {
        FunModel funModel = navContext.getModel();
        Context context = navContext.getContext();
        Intent intent = navContext.getIntent();
        Map<String, RouteInfo> routeMap = navContext.getRouteMap();

        // The key must be in the route map, since get returns null for an unknown key.
        intent.setClass(context, routeMap.get(funModel.getKey()).getActivityClass());
        context.startActivity(intent);
    }

}
