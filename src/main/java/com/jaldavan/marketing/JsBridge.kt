/*
 * Exposes native actions to the marketing web page as a JavaScript interface object whose
 * @JavascriptInterface methods the page calls directly. Replies go back into the page by invoking
 * named page functions through AgentWeb's quickCallJs rather than as return values. Several
 * methods read the hosting activity's launch extras, looked up with MarketingActivity's key
 * constants. Others leave the page by starting native screens, either through HomeDataHelper from
 * a JSON description or from a class and parameter map carried in the launch extras.
 */
package com.jaldavan.marketing

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.webkit.JavascriptInterface
import app.http.ApiClient
import app.http.HttpCallback
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.model.UserInfo
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.home.HomeDataHelper
import com.jaldavan.main.activity.MainTabFrame
import com.jaldavan.main.model.FunModel
import com.jaldavan.marketing.MarketingActivity.Companion.businessTypeKey
import com.jaldavan.marketing.MarketingActivity.Companion.orderIdKey
import com.jaldavan.marketing.MarketingActivity.Companion.targetClassKey
import com.jaldavan.marketing.MarketingActivity.Companion.targetParamsKey
import com.just.agentweb.AgentWeb
import org.json.JSONObject
import java.io.Serializable

class JsBridge(private val activity: Activity, private val agentWeb: AgentWeb) {

    fun reportClick(page: String, businessType: String, source: String) {
        val mHashMap = HashMap<String, Any>()
        mHashMap["page"] = 0
                mHashMap["businessType"] = 4
                mHashMap["source"] = 0

                val params =
                        ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.COMMODITY_CILCK), mHashMap)
                ApiClient.getInstance().execute(params, RequestCallback2())
    }

    // 原生处理加密
    @JavascriptInterface
    fun encryptRequest(json: String) {
        // The result is delivered asynchronously to the page's setEncryptRequest function, so the
        // page must define it before calling this.
        agentWeb.jsAccessEntrace.quickCallJs("setEncryptRequest",
                ApiClient.buildJsonParams(json))
    }

    class RequestCallback2 : HttpCallback {
        override fun onSuccess(data: String, total: String) {

        }

        override fun onFail(resultCode: String, data: String, msg: String) {
        }

        override fun onNetFail(httpCallException: HttpCallException) {
        }
    }

    // 网站向Android原生请求登录信息时 返回相应的值
    @JavascriptInterface
    fun getExtraData() {
        val intent = activity.intent
        // Extras are non-null when the activity was opened through MarketingActivity.launch, which
        // always adds the url extra.
        val args = intent.extras!!
        val extraJson = JSONObject()
        val userInfo = UserInfo.obtainUserInfo()
        extraJson.put("userId", userInfo.userId)
        // getInt yields 0 when the business type extra is absent.
        extraJson.put("businessName", args.getInt(businessTypeKey))
        // If orderId is missing, getString returns null and JSONObject.put with null removes the
        // key, so the page receives no orderId field.
        extraJson.put("orderId", args.getString(orderIdKey))
        extraJson.put("orderSource", 0)
        agentWeb.jsAccessEntrace.quickCallJs("setExtraData", extraJson.toString())
    }

    @JavascriptInterface
    fun goHome() {
        val mainHome = Intent(activity, MainTabFrame::class.java)
        activity.startActivity(mainHome)
    }

    @JavascriptInterface
    fun turnToBusiness(json: String) {
        val paramsJson = JSONObject(json)
        val result = GsonUtils.fromJson(json, FunModel::class.java)
        // Only the title is replaced for key "3008"; every other field parsed from the page's JSON
        // is passed through unchanged.
        if (result.key == "3008") {
            result.title = "福选商城"
        }
        HomeDataHelper.launchFunc(activity, result)
    }

    @JavascriptInterface
    fun turnToOrderPage() {
        val intent = activity.intent
        val args = intent.extras
        // Throws if the target class extra is missing or not a Class, since the cast is not
        // nullable.
        val targetClass = args!!.getSerializable(targetClassKey) as Class<*>
        val resultIntent = Intent(activity, targetClass)
        val params = args.getSerializable(targetParamsKey) as Map<String, Any>

        //setExtras
        val entries = params.entries
        for ((key, value) in entries) {
            // Branch order picks the putExtra overload: String must be tested before Serializable,
            // and the boxed primitives before it too, since they are all Serializable. A value
            // matching no branch, including null, is silently dropped.
            when (value) {
                is Boolean -> resultIntent.putExtra(key, value)
                is Char -> resultIntent.putExtra(key, value)
                is Int -> resultIntent.putExtra(key, value)
                is Float -> resultIntent.putExtra(key, value)
                is Long -> resultIntent.putExtra(key, value)
                is Double -> resultIntent.putExtra(key, value)
                is String -> resultIntent.putExtra(key, value)
                is Serializable -> resultIntent.putExtra(key, value)
                is Parcelable -> resultIntent.putExtra(key, value)
            }
        }
        activity.startActivity(resultIntent)
        // Finishing removes the marketing page from the back stack, so returning from the target
        // screen does not land here again.
        activity.finish()
    }
}
