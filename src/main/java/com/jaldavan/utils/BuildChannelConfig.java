package com.jaldavan.utils;

import app.http.ApiUrls;

import com.jaldavan.activities.BuildConfig;

/**
 * What differs between the app's build channels. The official channel ("guanfang") uses the
 * platform's default app ids, so its channel app id is empty. Keys of the outside services are
 * left empty here: their stand-ins need none.
 */
public class BuildChannelConfig {

    private static final String OFFICIAL_FLAVOR = "guanfang";

    public static boolean isOfficialBuild() {
        return OFFICIAL_FLAVOR.equals(BuildConfig.FLAVOR);
    }

    public static boolean isNotOfficial() {
        return !isOfficialBuild();
    }

    public static boolean isTestEnv() {
        return BuildConfig.IS_DEBUG;
    }

    /**
     * The app id sent with a payment; empty for the official channel.
     */
    public static String channelAppId() {
        return isOfficialBuild() ? "" : BuildConfig.APPLICATION_ID;
    }

    public static String getAppId() {
        return channelAppId();
    }

    public static String aboutUrl() {
        return ApiUrls.apiBaseUrl + "Static/about.html";
    }

    public static String wechatAppId() {
        return "";
    }

    public static String wechatAppSecret() {
        return "";
    }

    public static String qqAppId() {
        return "";
    }

    public static String qqAppKey() {
        return "";
    }

    public static String xiaomiAppId() {
        return "";
    }

    public static String xiaomiAppKey() {
        return "";
    }

    public static String productId() {
        return "";
    }

    public static String productKey() {
        return "";
    }
}
