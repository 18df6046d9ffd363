/*
 * Exposes the WeChat app id, read once from the build channel configuration.
 */
package com.jaldavan.activities.wxapi;

import com.jaldavan.utils.BuildChannelConfig;

public class WXPayConfig {
    public static final String APP_ID = BuildChannelConfig.wechatAppId();
}
