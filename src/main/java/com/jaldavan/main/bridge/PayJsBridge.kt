/*
 * Bridges payment pages in AgentWeb to native code. The page calls the @JavascriptInterface
 * methods, and replies go back through quickCallJs to named JS functions. payByCash picks WXPay or
 * AlixPay by payType. Only the AlixPay path registers callbacks, which report 0 for success or 1
 * for failure through sendPayByCashResult. userInfo is obtained once when the bridge is built and
 * is not reassigned here, so every call reads that same object.
 */
package com.jaldavan.main.bridge

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import com.alipay.sdk.pay.demo.AlixPay
import com.daldavel.commonlib.model.UserInfo
import com.daldavel.commonlib.util.AppUtils
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.activities.wxapi.WXPay
import com.jaldavan.entity.event.Event
import com.jaldavan.entity.event.EventBusUtil
import com.jaldavan.entity.event.EventCode
import com.jaldavan.global.Constant
import com.jaldavan.main.activity.MainTabFrame
import com.jaldavan.pay.model.ForturneCardModel
import com.just.agentweb.AgentWeb
import app.http.ApiClient
import org.json.JSONException
import org.json.JSONObject

/**
 * 支付桥
 */
internal class PayJsBridge(
    /**
     * 上下文
     */
    private val activity: Activity,

    /**
     * AgentWeb
     */
    private val agentWeb: AgentWeb) {

    /**
     * 用户信息
     */
    private var userInfo: UserInfo = UserInfo.obtainUserInfo()


    fun sendPayByCashResult(result: Int) {
        val jObj = JSONObject()
        jObj.put("payResult", result)

        agentWeb.jsAccessEntrace.quickCallJs("setPayByCashResult", jObj.toString())
    }


    @JavascriptInterface
    fun addFuCardEvent() {
        EventBusUtil.sendEvent(Event<Any>(EventCode.REFRESH_MINE_DATA))
    }

    @JavascriptInterface
    fun encryptRequest(requestParams: String) {
        try {
            // Malformed input throws a JSONException, which is only printed. In that case
            // setEncryptRequest is never called.
            val jObj = JSONObject(requestParams)

            jObj.put("ApiVersion", Constant.APICODE)
            jObj.put("DeviceSource", Constant.ITEM_CODE)
            jObj.put("UserID", userInfo.userId)
            jObj.put("UserToken", userInfo.token)
            // Role is sent as a string here, while getUserInfo puts the raw value.
            jObj.put("Role", userInfo.role.toString())

            val data = jObj.toString()

            // The JSON string goes through ApiClient.appendItemCode, and the page receives that
            // result, not the plain JSON.
            agentWeb.jsAccessEntrace.quickCallJs("setEncryptRequest", ApiClient.appendItemCode(data))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun getAppVersion() {
        val jObj = JSONObject()
        jObj.put("appVersion", AppUtils.getVersionName(activity))
        agentWeb.jsAccessEntrace.quickCallJs("setAppVersion", jObj.toString())
    }

    @JavascriptInterface
    fun getFuXuanPayResult(resultParams: String) {
        val r = GsonUtils.fromJson(resultParams, PayResultByFuXuan::class.java)

        // Any resultType other than 0 or 1 does nothing.
        when (r.resultType) {
            0 -> {
                val intent = Intent()
                // The redirect URL is returned to the calling activity with RESULT_OK before this
                // activity finishes.
                intent.putExtra("FU_CARD_PAY_RESULT_BY_FU_XUAN_URL_KEY", r.redirectUrl)

                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }

            1 -> {
                activity.startActivity(Intent(activity, MainTabFrame::class.java))
            }
        }
    }

    @JavascriptInterface
    fun getUserInfo() {
        try {
            val jObj = JSONObject()
            jObj.put("phone", userInfo.mobilePhone)
            jObj.put("accountType", userInfo.accountType)
            jObj.put("role", userInfo.role)
            agentWeb.jsAccessEntrace.quickCallJs("setUserInfo", jObj.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun goHome() {
        activity.finish()
    }

    @JavascriptInterface
    fun payByCash(params: String) {
        val p = GsonUtils.fromJson(params, FuCardPayInfo::class.java)

        // payType 3 uses WXPay and 1 uses AlixPay. Other values start no payment and send nothing
        // back to the page.
        when (p.payType) {
            3 -> {
                // The price is parsed with toFloat, so "12.50" becomes 12.5f and a non-numeric
                // price throws NumberFormatException.
                val pay = WXPay(activity, p.body, p.price.toFloat(), p.orderGuid, "5", p.orderNo)
                pay.setNotifyUrl(p.notifyUrl)
                // The card balance is always sent as "0", whatever the real balance is.
                pay.setForturneCardModel(ForturneCardModel(CardNo = p.fuCard, CardBalance = "0"))
                pay.pay()
            }

            1 -> {
                // AlixPay takes the price as the original string, and body fills both of its first
                // two text parameters.
                val pay = AlixPay(activity, p.body, p.body, p.price, p.orderGuid, "5")
                pay.setForturneCardModel(ForturneCardModel(CardNo = p.fuCard, CardBalance = "0"))

                // Each callback holds this bridge, so a result can be pushed to the page when
                // AlixPay reports back.
                pay.setOnPaySuccessListener(PaySuccessCallback(p, this))
                pay.setOnPayFailListener(PayFailCallback(p, this))

                pay.pay()
            }
        }
    }


    /**
     * 支付成功回调
     */
    private class PaySuccessCallback(
        private val info: FuCardPayInfo,
        private val bridge: PayJsBridge) : AlixPay.OnPaySuccessListener {

        override fun onSuccess() {
            // 0 tells the page that the cash payment succeeded.
            bridge.sendPayByCashResult(0)
        }
    }

    /**
     * 支付失败回调
     */
    private class PayFailCallback(
        private val info: FuCardPayInfo,
        private val bridge: PayJsBridge) : AlixPay.OnPayFailListener {

        override fun onFail() {
            // 1 tells the page that the cash payment failed.
            bridge.sendPayByCashResult(1)
        }
    }
}
