/*
 * Hosts a web page in AgentWeb for editing a passenger. It loads a URL from the launching Intent
 * and exposes a WebJsBridge to the page's JavaScript under the name "android". The URL and
 * optional passenger are read from saved state first, then from the Intent, and written back in
 * onSaveInstanceState, so a recreated activity reloads the same page with the same passenger. The
 * page drives the flow through the bridge: it asks for user or passenger data, receives the answer
 * through its own setUserInfo or setPassengerJson functions, and hands a chosen country or edited
 * passenger back to the caller via setResult. Lifecycle and key events are forwarded to AgentWeb.
 */
package com.jaldavan.passenger.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.daldavel.commonlib.base.activity.BaseActivity
import com.daldavel.commonlib.model.UserInfo
import com.daldavel.commonlib.util.GsonUtils
import com.daldavel.commonlib.util.StatusBarUtil
import com.jaldavan.activities.R
import com.jaldavan.entity.FlightTransPeopleBean
import com.jaldavan.global.Constant
import com.jaldavan.utils.WebSettingsConfig
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient

import java.util.HashMap

import org.json.JSONObject

class WebPassengerEditActivity : BaseActivity() {

    /**
     * Built on first access, which happens in initView after setContentView, so the container view
     * already exists. The header used as the main-frame error view hides its home and close icons,
     * and its back icon finishes the activity.
     */
    private val mAgentWeb: AgentWeb by lazy {
        val headView = View.inflate(this, R.layout.layout_white_title_network_fail, null).apply {
            findViewById<View>(R.id.iv_go_home).visibility = View.GONE
            findViewById<View>(R.id.iv_close).visibility = View.GONE
            findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        }
        AgentWeb.with(this)
                .setAgentWebParent(findViewById<ViewGroup>(com.google.android.material.R.id.container), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .setMainFrameErrorView(headView)
                .setAgentWebWebSettings(WebSettingsConfig())//WebSettings
                .createAgentWeb()
                .ready()
                .get()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_PASSENGER = "passenger"

        const val EXTRA_COUNTRY = "country"

        @JvmStatic
        fun start(activity: Activity, passenger: FlightTransPeopleBean?, url: String, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, WebPassengerEditActivity::class.java).apply {
                    putExtra(EXTRA_URL, url)
                    passenger?.let { putExtra(EXTRA_PASSENGER, it) }
                }, requestCode
            )
        }

        @JvmStatic
        fun startFromFragment(fragment: Fragment, context: Context, passenger: FlightTransPeopleBean?, url: String, requestCode: Int) {
            fragment.startActivityForResult(
                Intent(context, WebPassengerEditActivity::class.java).apply {
                    putExtra(EXTRA_URL, url)
                    passenger?.let { putExtra(EXTRA_PASSENGER, it) }
                }, requestCode
            )
        }
    }

    /**
     * Set in onCreate before initView. It falls back to an empty string when neither saved state
     * nor the Intent carries a URL.
     */
    private lateinit var url: String
    private var passenger: FlightTransPeopleBean? = null

    private fun initView() {
        // The bridge keeps the passenger read just above; later changes to this field are not seen
        // by it.
        val webJsBridge = WebJsBridge(this, mAgentWeb, passenger)
        // Registered before loadUrl so the page's scripts can reach "android" from the first load.
        mAgentWeb.jsInterfaceHolder.addJavaObject("android", webJsBridge)
        mAgentWeb.urlLoader.loadUrl(url)

    }

    override fun getStatusBarColor(): Int {
        return Color.parseColor("#FFFFFF")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_passenger_edit)
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"))
        StatusBarUtil.setLightMode(this)

        // Saved state wins over the Intent; the safe cast yields null for a missing or differently
        // typed value, which then falls through to the Intent.
        passenger = savedInstanceState?.getSerializable(EXTRA_PASSENGER) as? FlightTransPeopleBean
                ?: intent?.getSerializableExtra(EXTRA_PASSENGER) as? FlightTransPeopleBean
        url = savedInstanceState?.getString(EXTRA_URL) ?: intent?.getStringExtra(EXTRA_URL) ?: ""

        initView()
    }

    override fun isAutoApplyStatusBarSet(): Boolean {
        return false
    }

    override fun onDestroy() {
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // AgentWeb returns true when it consumed the key, for example by stepping back in the web
        // history; otherwise the default handling runs.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_URL, url)
        passenger?.let { outState.putSerializable(EXTRA_PASSENGER, it) }
    }

    /**
     * Methods annotated with JavascriptInterface are called from JavaScript on a non-UI thread, so
     * the ones that touch the activity or the WebView post their work with runOnUiThread.
     */
    class WebJsBridge(private val activity: Activity, private val agentWeb: AgentWeb, private val passenger: FlightTransPeopleBean?) {

        @JavascriptInterface
        fun getUserInfo() {
            // The map is serialized to a JSON object with keys UserID, UserToken, Role, ApiVersion
            // and DeviceSource, then passed as the argument of the page's setUserInfo function.
            val userInfo = UserInfo.obtainUserInfo()
            val map = HashMap<String, Any?>()
            map["UserID"] = userInfo.userId
            map["UserToken"] = userInfo.token
            map["Role"] = userInfo.role
            map["ApiVersion"] = Constant.APICODE
            map["DeviceSource"] = Constant.ITEM_CODE
            agentWeb.jsAccessEntrace.quickCallJs("setUserInfo", GsonUtils.toJson(map))
        }

        @JavascriptInterface
        fun goBack() {
            activity.runOnUiThread {
                // back() is false when the web view has no earlier page, and only then is the
                // activity closed.
                if (agentWeb.back().not()) {
                    activity.finish()
                }
            }
        }

        @JavascriptInterface
        fun getPassengerJson() {
            // With no passenger, as when the activity was started without one, the page's
            // setPassengerJson is never called.
            passenger ?: return
            agentWeb.jsAccessEntrace.quickCallJs("setPassengerJson", GsonUtils.toJson(passenger))
        }

        @JavascriptInterface
        fun chooseCountry(countryJson: String) {
            activity.runOnUiThread {
                // getString throws JSONException when countryJson is not a JSON object or lacks
                // "countryname"; the exception is raised on the UI thread.
                val jsonObject = JSONObject(countryJson)
                val countryInfo = jsonObject.getString("countryname")
                activity.apply {
                    setResult(RESULT_OK, Intent().apply {
                        putExtra(EXTRA_COUNTRY, countryInfo)
                    })
                    finish()
                }
            }
        }

        @JavascriptInterface
        fun setModifyFinishJson(passengerJson: String) {
            activity.runOnUiThread {
                activity.apply {
                    val result = Intent()
                    val fromJson = GsonUtils.fromJson(passengerJson, FlightTransPeopleBean::class.java)
                    val userInfo = UserInfo.obtainUserInfo()

                    // Only when the edited passenger is the logged-in user (pK_Guid equals userId)
                    // is the cached user info updated. Both chineseName and userName take the
                    // passenger's userName.
                    if (userInfo.userId == fromJson.pK_Guid) {

                        userInfo.apply {
                            mobilePhone = fromJson.mobilePhone
                            englishName = fromJson.englishName
                            chineseName = fromJson.userName
                            userName = fromJson.userName
                            depName = fromJson.depName
                            employeeNumber = fromJson.employeeNumber
                            depGuid = fromJson.depGuid
                        }
                        UserInfo.updateUserInfo(userInfo)
                    }

                    // The same JSON is parsed again for the result extra "bean". The activity is
                    // not finished here, so the caller receives this result only once the activity
                    // later finishes, for example through goBack.
                    result.apply {
                        putExtra("bean", GsonUtils.fromJson(passengerJson, FlightTransPeopleBean::class.java))
                    }
                    setResult(RESULT_OK, result)
                }
            }
        }
    }
}
