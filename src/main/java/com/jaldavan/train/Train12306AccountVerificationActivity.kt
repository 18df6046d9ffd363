/*
 * Hosts an account verification web page and exposes this activity to the page's JavaScript under
 * the name "android". The page asks for its extra data and for session-stamped requests through
 * the bridge methods, and each answer goes back by calling a named JavaScript function in the
 * page. When the page reports code 1 through verifyResult, the activity returns RESULT_OK to its
 * caller and closes. onCreate must assign agentWeb before the page can reach any bridge method,
 * because every callback uses it.
 */
package com.jaldavan.train

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.http.ApiClient
import com.daldavel.commonlib.base.activity.BaseActivity
import com.daldavel.commonlib.ext.setJoinedText
import com.daldavel.commonlib.model.UserInfo
import com.daldavel.commonlib.util.StringUtils
import com.jaldavan.activities.R
import com.jaldavan.global.Constant
import com.jaldavan.webview.LifecycleWebView
import com.just.agentweb.AgentWeb
import com.just.agentweb.MiddlewareWebChromeBase
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

class Train12306AccountVerificationActivity : BaseActivity() {

    /**
     * Read once when the activity is created, so every request built later carries the session
     * values from that moment.
     */
    private val userInfo = UserInfo.obtainUserInfo()

    private lateinit var agentWeb: AgentWeb

    @JavascriptInterface
    fun encryptRequest(data: String) {
        // Add the session parameters, then hand the encrypted request back to the page
        try {
            val jsonObject = JSONObject(data)
            jsonObject.put("ApiVersion", Constant.APICODE)
            jsonObject.put("DeviceSource", Constant.ITEM_CODE)
            jsonObject.put("UserID", userInfo.userId)
            jsonObject.put("UserToken", userInfo.token)
            jsonObject.put("Role", userInfo.role.toString())
            jsonObject.toString().run {
                agentWeb.jsAccessEntrace.quickCallJs("setEncryptRequest", ApiClient.appendItemCode(this))
            }
        } catch (e: JSONException) {
            // Malformed JSON from the page is only logged, and the page gets no setEncryptRequest
            // callback.
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getVerifyExtraData() {
        JSONObject().apply {
            // Missing extras become empty strings, so the page always receives both keys.
            put("phoneNum", StringUtils.nullToEmpty(intent.getStringExtra(PHONE_NUM_KEY)))
            put("accountId", StringUtils.nullToEmpty(intent.getStringExtra(ACCOUNT_ID_KEY)))
        }.toString().run {
            agentWeb.jsAccessEntrace.quickCallJs("setVerifyExtraData", this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train12306_account_verification)
        findViewById<RelativeLayout>(R.id.back).setOnClickListener {
            // The header back button first steps back through the web history and closes the
            // activity only when there is no page to return to.
            if (agentWeb.back())
                return@setOnClickListener
            finish()
        }

        val ll = findViewById<LinearLayout>(R.id.ll_container)
        agentWeb = LifecycleWebView(this, ll, { MyWebChromeClient() }).agentWeb
        agentWeb
                .jsInterfaceHolder
                .addJavaObject("android", this)

        agentWeb.urlLoader.loadUrl(intent.getStringExtra(URL_KEY))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (agentWeb.handleKeyEvent(keyCode, event))
            return true
        return super.onKeyDown(keyCode, event)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun verifyResult(json: String) {
        JSONObject(json).run {
            // Any other code leaves the activity open with no result set, and a missing "code" key
            // throws JSONException out of the bridge call.
            if (1 == getInt("code")) {
                // Bridge calls arrive off the main thread, so setting the result and finishing are
                // posted to the UI thread.
                runOnUiThread {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * Shows the page title in the header unless it is the default one.
     */
    private inner class MyWebChromeClient : MiddlewareWebChromeBase() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // A title equal to this fixed string leaves the header text as it was.
            if ("差旅报销" != title) {
                val tv = findViewById<TextView>(R.id.ticket_query_company)
                tv.setJoinedText(title)
            }
        }
    }

    companion object {

        private const val URL_KEY = "url"
        private const val PHONE_NUM_KEY = "phone_num"
        private const val ACCOUNT_ID_KEY = "account_id"

        @JvmStatic
        fun start(activity: Activity, url: String, phoneNum: String? = null, accountId: String? = null, requestCode: Int) {
            Intent(activity, Train12306AccountVerificationActivity::class.java).run {
                putExtra(URL_KEY, url)
                // Null arguments are not stored, so getVerifyExtraData sends empty strings for
                // them.
                if (null != phoneNum) putExtra(PHONE_NUM_KEY, phoneNum)
                if (null != accountId) putExtra(ACCOUNT_ID_KEY, accountId)
                // The caller matches requestCode in onActivityResult to receive the RESULT_OK set
                // by verifyResult.
                activity.startActivityForResult(this, requestCode)
            }
        }
    }
}
