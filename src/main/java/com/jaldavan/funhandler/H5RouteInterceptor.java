/*
 * Fills in the web-page extras (URL, title, title-bar flag) on the shared intent when the route's
 * target activity is one of a fixed set of H5 activities, then passes control on. Each value is
 * chosen in order of precedence: an extra already on the intent wins, then the model's own
 * redirect URL or title, then a static table keyed by service code. A static initializer builds
 * the activity set and that table once, when the class loads. A missing URL is the only case that
 * stops the chain; every other path calls the next interceptor.
 */
package com.jaldavan.funhandler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.AlriVikShenZhenActivity;
import com.jaldavan.main.activity.FortuneCardActivity;
import com.jaldavan.main.activity.FuXuanH5Activity;
import com.jaldavan.main.activity.MainH5Activity;
import com.jaldavan.main.activity.RechargeCenterActivity;
import com.jaldavan.main.activity.ReimburseWebViewActivity;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.route.RouteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * H5页面
 */
public class H5RouteInterceptor implements Interceptor {
    /**
     * Matched by exact class equality through List.contains, so a subclass of a listed activity is
     * not treated as an H5 target.
     */
    private static List<Class> whitelistedActivities = new ArrayList<>();


    /**
     * Per-code defaults for a web page: title text, address, and whether the page shows a title
     * bar.
     */
    private static class RouteSpec {

        private String title;

        private String url;

        private boolean hasTitle;

        /**
         * This two-argument form leaves hasTitle at its default of false, so entries built this
         * way need setHasTitle to get a title bar, as codes 4006 and 5001 do.
         */
        private RouteSpec(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public void setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
        }

        public RouteSpec(String title, String url, boolean hasTitle) {
            this.title = title;
            this.url = url;
            this.hasTitle = hasTitle;
        }
    }


    /**
     * Keyed by the service code string that is compared against FunModel.getKey(); it is filled
     * only in the static block and read by the three lookup helpers.
     */
    private static Map<String, RouteSpec> routeSpecs = new HashMap<>();

    static {
        whitelistedActivities.add(AlriVikShenZhenActivity.class);
        whitelistedActivities.add(FuXuanH5Activity.class);
        whitelistedActivities.add(MainH5Activity.class);
        whitelistedActivities.add(ReimburseWebViewActivity.class);
        whitelistedActivities.add(FortuneCardActivity.class);
        whitelistedActivities.add(RechargeCenterActivity.class);



        // 添加路由映射

        routeSpecs.put("4002", new RouteSpec("公司旅游","http://partner.example/#/apphomepage/travel", true));
        RouteSpec routeSpec=new RouteSpec("特惠旅游", "http://m.example/find/");
        routeSpec.setHasTitle(true);

        routeSpecs.put("4006",routeSpec);
        routeSpecs.put("4001", new RouteSpec("公司会务", "http://partner.example/#/apphomepage/meeting"));
        routeSpecs.put("4003", new RouteSpec("全球签证", "http://partner.example/#/apphomepage/visa", true));
        routeSpecs.put("4005", new RouteSpec("景点门票", "http://partner.example/#/apphomepage/scenery"));
        routeSpecs.put("4004", new RouteSpec("全球WiFi", "http://partner.example/#/apphomepage/globalWifi"));
        routeSpecs.put("1006", new RouteSpec("境外约车", "http://partner.example/#/apphomepage/overseascar"));
        routeSpecs.put("2002", new RouteSpec("差旅报销", "http://partner.example/#/reimburseList"));
        // AppConfig.debug is read once, when the static block runs, so changing it later does not
        // change the address stored for this code (the same holds for 8002).
        RouteSpec routeSpec2=new RouteSpec("益企帮", AppConfig.debug ? "http://192.168.2.33:8068/#/apphomepage/gongyiPage" : "http://partner.example/#/apphomepage/gongyiPage");
        routeSpec2.setHasTitle(true);
        routeSpecs.put("5001", routeSpec2);
        routeSpecs.put("8001", new RouteSpec("福卡充值", GetLoadUrl.FU_CARD_H5_URL));
        RouteSpec routeSpec3=new RouteSpec("商旅合作", AppConfig.debug ? "http://wwwtest.example/Home/AppRegister?code=app" : "http://www.example/Home/AppRegister?code=app");
        routeSpec3.setHasTitle(true);
        routeSpecs.put("8002",routeSpec3);
        routeSpecs.put("3001", new RouteSpec("员工商城", "http://mall.example/app/index.php?i=7&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=103"));
        routeSpecs.put("3002", new RouteSpec("充值中心", "http://mall.example/app/index.php?i=7&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=107"));
        routeSpecs.put("3003", new RouteSpec("企业集采", "http://mall.example/app/index.php?i=7&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=92"));
        routeSpecs.put("3004", new RouteSpec("学习培训", "http://mall.example/app/index.php?i=7&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=5"));
        routeSpecs.put("3005", new RouteSpec("学习健康", "http://mall.example/app/index.php?i=7&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=97"));
        routeSpecs.put("3006", new RouteSpec("行政人事", "http://mall.example/app/index.php?i=7&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=7"));
        routeSpecs.put("3008", new RouteSpec("更多", "http://mall.example/app/index.php?i=7&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=103"));


    }

    /**
     * An unknown code yields an empty string, which intercept treats the same as having no URL, so
     * the chain stops.
     */
    private String lookupUrl(String serviceCode) {
        return routeSpecs.containsKey(serviceCode) ? routeSpecs.get(serviceCode).url : "";
    }


    private String lookupTitle(String serviceCode) {
        return routeSpecs.containsKey(serviceCode) ? routeSpecs.get(serviceCode).title : "";
    }

    /**
     * An unknown code gives false, so the page opens without a title bar unless the intent already
     * carried the extra.
     */
    private boolean lookupHasTitle(String serviceCode) {
        return routeSpecs.containsKey(serviceCode) ? routeSpecs.get(serviceCode).hasTitle : false;
    }

    @Override
    public void intercept(NavContext navContext, InterceptorChain chain) {
        FunModel funModel = navContext.getModel();
        Context context = navContext.getContext();
        Intent intent = navContext.getIntent();
        Map<String, RouteInfo> routeMap = navContext.getRouteMap();


        // The model's key must be in the route map, since an unknown key leaves info null before
        // getActivityClass is called.
        RouteInfo info = routeMap.get(funModel.getKey());
        boolean assignable = isWhitelisted(info.getActivityClass());

        if (assignable) {
            // An H5_URL_KEY already on the intent is kept untouched; otherwise the model's
            // redirect URL beats the table. For example, key 4006 with no redirect URL takes the
            // table's address for that code.
            if (!intent.hasExtra("H5_URL_KEY")) {
                String url = "";
                if (!TextUtils.isEmpty(funModel.getRedirectUrl())) {
                    url = funModel.getRedirectUrl();
                } else {
                    url = lookupUrl(funModel.getKey());
                }

                // When neither source gives a URL, nothing opens and the next interceptor is not
                // called; the toast appears only in debug builds.
                if (TextUtils.isEmpty(url)) {
                    if (AppConfig.debug) {
                        HttpErrorHandler.showToast(context, "跳转的url地址为空");
                    }
                    return;
                }

                intent.putExtra("H5_URL_KEY", url);
            }

            // The title follows the same precedence: key 4006 with an empty model title gets the
            // table's title for that code, and an unknown key gets an empty title.
            if (!intent.hasExtra("H5_TITLE_KEY")) {
                String title ="";
                if (!TextUtils.isEmpty(funModel.getTitle())) {
                    title = funModel.getTitle();
                } else {
                    title = lookupTitle(funModel.getKey());
                }

                intent.putExtra("H5_TITLE_KEY", title);

            }
            // The flag comes only from the table, never from the model; for example, 4006 gives
            // true and 4001 gives false.
            if (!intent.hasExtra("H5_HAS_TITLE")) {
                boolean hasTitle = lookupHasTitle(funModel.getKey());
                intent.putExtra("H5_HAS_TITLE", hasTitle);
            }




        }

        // Targets that are not whitelisted also reach this call, passing through unchanged.
        chain.proceed(navContext, chain);
    }


    private boolean isWhitelisted(Class clazz) {
        return whitelistedActivities.contains(clazz);
    }
}
