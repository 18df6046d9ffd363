/*
 * Applies the app's WebView settings on top of the AgentWeb defaults: pages are fetched from the
 * network instead of the cache, and the user agent gets the app version appended.
 */
package com.jaldavan.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.daldavel.commonlib.util.AppUtils;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

public class WebSettingsConfig extends AbsAgentWebSettings {

    /**
     * Left empty because all changes are made in toSetting.
     */
    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {

    }

    //自定义配置
    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        IAgentWebSettings settings = super.toSetting(webView);
        WebSettings webSettings = webView.getSettings();
        // Each load goes to the network and skips any cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Keeps the stock user agent and appends a space-separated token ending in "Android/" plus
        // the version name.
        webSettings.setUserAgentString(new StringBuffer().append(webSettings.getUserAgentString())
                .append(" exampletrip Android/" + AppUtils.getVersionName(webView.getContext())).toString());
        return settings;
    }
}
