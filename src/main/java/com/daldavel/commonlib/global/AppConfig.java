package com.daldavel.commonlib.global;

/**
 * App-wide settings read by the request layer and the SDK set-up. The application sets debug at
 * start, and UrlConfig sets flag from its config file.
 */
public class AppConfig {

    /**
     * Full HTTP logging and SDK debug modes are on only when this is set.
     */
    public static boolean debug = false;

    /**
     * 请求来源：2 为 Android
     */
    public static final int channel = 2;

    /**
     * 接口版本号，与应用版本名一致
     */
    public static final String version = "8.6.3";

    public static final String API_VERSION = version;

    public static final int DEVICE_SOURCE = channel;

    /**
     * 是否开启长连接（IS_START_LONG_CONNECT）
     */
    public static boolean flag = false;

    private AppConfig() {
    }
}
