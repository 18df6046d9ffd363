/*
 * Application entry point that sets up app-wide services when the process starts. onCreate stores
 * itself as the static context, starts the density helper and MMKV, registers and initialises the
 * CoreModule and CsModule modules, installs default pull-to-refresh views, loads URL settings and
 * the DAO session. Push, Umeng sharing/analytics and crash reporting live in lazyInit, which
 * onCreate runs only when AppSettingsCache.isFirstAgreeAgreement() returns true. Other code
 * reaches the shared SearchText and BookingParams holders through getInstance().
 */
package com.jaldavan;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import app.crash.CrashReporter;
import app.module.CoreModule;
import app.module.ModuleManager;
import app.http.ApiUrls;

import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.AppAttachHelper;
import com.daldavel.commonlib.util.AppUtils;
import com.daldavel.commonlib.util.LogUtil;
import com.daldavel.cs.CsModule;
import com.jaldavan.dao.DaoSessionHolder;
import com.jaldavan.info.BookingParams;
import com.jaldavan.model.SearchText;
import com.jaldavan.utils.AppSettingsCache;
import com.jaldavan.utils.BuildChannelConfig;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.UrlConfig;
import com.jaldavan.widget.FjRefreshFooter;
import com.jaldavan.widget.FjRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.Map;

public class NimApplication extends MultiDexApplication {
    private static final String TAG = "NimApplication";

    /**
     * Shared holders, created once in onCreate and reached through getInstance(); they stay null
     * until onCreate runs.
     */
    public SearchText helper;
    public BookingParams infoManager;

    /**
     * Set to this application in onCreate; getContext() and getInstance() return null before that
     * point.
     */
    private static Context appContext;

    private void initSmartRefresh() {

        // These are static defaults on SmartRefreshLayout, so every layout built afterwards picks
        // them up; onCreate installs them before any screen can create one.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
                // Keeps load-more from triggering when the content does not fill the layout.
                refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            }
        });

        //设置 Header 为 FjRefreshHeader 样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new FjRefreshHeader(context);
            }
        });

        //设置 Footer 为 FjRefreshFooter 样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new FjRefreshFooter(context);
            }
        });
    }

    /**
     * 获取app全局Context
     */
    public static Context getContext() {
        return appContext;
    }

    public static NimApplication getInstance() {
        // The cast holds because appContext is only ever assigned this application instance.
        return (NimApplication) appContext;
    }

    private void initAnalytics() {
        // The callback runs while a crash is being reported and returns extra key-value data to
        // attach to that report.
        CrashReporter.init(this, AppUtils.getVersionName(this), "YOUR_CRASH_APP_ID", "guanfang", AppConfig.debug, new CrashReporter.CrashStartCallback() {
            @Override
            public Map<String, String> onCrashStart(int errorType, String errorMessage, String errorName, String errorStack) {
                UserInfo userInfo = UserInfo.obtainUserInfo();
                Map<String, String> params = new HashMap<String, String>();
                // User fields go in only when non-empty, so with no user id or code the map holds
                // just the two API URL entries.
                if (!TextUtils.isEmpty(userInfo.getUserId())) {
                    params.put("userId", userInfo.getUserId());
                }

                if (!TextUtils.isEmpty(userInfo.getUserCode())) {
                    params.put("userCode", userInfo.getUserCode());
                }

                params.put("outApi", ApiUrls.apiBaseUrl);
                params.put("hotelApi", ApiUrls.hotelApiUrl);
                return params;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so the base context is already attached when the helper runs.
        AppAttachHelper.onAttach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    private void initServices() {
        DaoSessionHolder.init();
    }

    private void initUmeng() {
        UMConfigure.setLogEnabled(AppConfig.debug);
        PlatformConfig.setWeixin(BuildChannelConfig.wechatAppId(), BuildChannelConfig.wechatAppSecret());
        // WeChat and QQ share one FileProvider authority: the package name followed by
        // .fileprovider.
        PlatformConfig.setWXFileProvider(getPackageName() + ".fileprovider");
        PlatformConfig.setQQZone(BuildChannelConfig.qqAppId(), BuildChannelConfig.qqAppKey());
        PlatformConfig.setQQFileProvider(getPackageName() + ".fileprovider");
        /**
         * 初始化common库
         * 参数1:上下文，不能为空
         * 参数2:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数3:Push推送业务的secret 填充Umeng Message Secret对应信息
         */
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private void initXgPush() {
        //配置信鸽推送
        XGPushConfig.setMiPushAppId(this, BuildChannelConfig.xiaomiAppId());
        XGPushConfig.setMiPushAppKey(this, BuildChannelConfig.xiaomiAppKey());
        XGPushConfig.setMzPushAppId(this, BuildChannelConfig.productId());
        XGPushConfig.setMzPushAppKey(this, BuildChannelConfig.productKey());
        XGPushConfig.enableDebug(this, AppConfig.debug);
        XGPushConfig.enableOtherPush(this, true);

        //推送注册
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtil.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    /**
     * Public so callers other than onCreate can run it. Order is module pre-init first, then push,
     * Umeng and crash reporting.
     */
    public void lazyInit() {
        LogUtil.d(TAG, "lazyInit");
        ModuleManager.getInstance().preInitModules(this);
        initXgPush();
        initUmeng();
        initAnalytics();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so push debug, Umeng logging and the crash reporter all read
        // false.
        AppConfig.debug = false;
        // Assigned before the calls below so getContext() is non-null for them.
        appContext = this;
        DensityUtils.init(appContext);
        helper = new SearchText();
        infoManager = new BookingParams();

        MMKV.initialize(this);

        // Both modules are registered before initModules so both get initialised.
        ModuleManager.getInstance().register(CoreModule.class);
        ModuleManager.getInstance().register(CsModule.class);
        ModuleManager.getInstance().initModules(this);

        initSmartRefresh();

        UrlConfig.loadUrlConfig(this);

        initServices();

        // Without agreement, push, Umeng and crash setup are skipped here and depend on a later
        // lazyInit call.
        if (AppSettingsCache.isFirstAgreeAgreement()) {
            lazyInit();
        }

        //将资源配置重置为默认值
        Resources resources = super.getResources();
        // setToDefaults gives fields such as fontScale their default (1.0), so the system
        // font-size setting does not scale the app's text.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }
}
