/*
 * Exposes two JavaScript-callable methods to the page shown in AgentWeb: one sends a fixed flag
 * back to the page through the JS function setHiddenFuShopBusiness, the other parses a JSON
 * payload into a FunModel and passes it, with the host activity, to HomeDataHelper.launchFunc.
 */
package com.jaldavan.main.activity

import android.app.Activity
import android.webkit.JavascriptInterface
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.home.HomeDataHelper
import com.jaldavan.main.model.FunModel
import com.just.agentweb.AgentWeb
import org.json.JSONObject

/**
 * 服务桥
 */
internal class FunJsBridge(
    /**
     * 上下文
     */
    private val activity: Activity,

    /**
     * AgentWeb
     */
    private val agentWeb: AgentWeb) {

    @JavascriptInterface
    fun hiddenFuShopBusiness() {
        val jObj = JSONObject()
        // The value is always 0, so the page receives the string {"hiddenFuShopBusiness":0}.
        jObj.put("hiddenFuShopBusiness", 0)
        agentWeb.jsAccessEntrace.quickCallJs("setHiddenFuShopBusiness", jObj.toString())
    }

    @JavascriptInterface
    fun turnToTargetPage(params: String) {
        val f = GsonUtils.fromJson(params, FunModel::class.java)
        HomeDataHelper.launchFunc(activity, f)
    }
}
