/*
 * Holds the inputs of one navigation (model, route map, Android context and intent) and is handed
 * unchanged to every interceptor in the chain. The caller fills it through the setters before the
 * chain runs. All interceptors share the one intent, so extras added by an earlier step are seen
 * by later ones.
 */
package com.jaldavan.funhandler;

import android.content.Context;
import android.content.Intent;

import com.jaldavan.main.model.FunModel;
import com.jaldavan.route.RouteInfo;

import java.util.Map;

public class NavContext {

    /** 功能模型 */
    private FunModel model;

    /** 路由表 */
    private Map<String, RouteInfo> routeMap;

    /** android的Context */
    private Context context;

    private Intent intent;

    /**
     * 设置路由表
     */
    public void setRouteMap(Map<String, RouteInfo> routeMap) {
        this.routeMap = routeMap;
    }

    public FunModel getModel() {
        return model;
    }

    public Intent getIntent() {
        return intent;
    }

    public Map<String, RouteInfo> getRouteMap() {
        return routeMap;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setModel(FunModel model) {
        this.model = model;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
