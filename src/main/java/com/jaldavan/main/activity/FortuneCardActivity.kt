/*
 * Hosts a recharge web page in AgentWeb and passes WeChat payment results to it. The Launcher
 * start methods put the URL into the H5_URL_KEY extra. onCreate builds the lazy AgentWeb, exposes
 * a PayJsBridge to page scripts as FortuneCard and loads that URL. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, and in between wxPayResult gets
 * WXMessageEvent on the main thread and reports the outcome through the bridge. Pause, resume,
 * destroy and key events are passed on to AgentWeb.
 */
package com.jaldavan.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.daldavel.commonlib.base.activity.BaseActivity
import com.daldavel.commonlib.util.HttpErrorHandler
import com.jaldavan.activities.R
import com.jaldavan.activities.wxapi.WXMessageEvent
import com.jaldavan.entity.event.EventBusUtil
import com.jaldavan.main.bridge.PayJsBridge
import com.jaldavan.utils.WebSettingsConfig
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebUIControllerImplBase
import com.just.agentweb.DefaultWebClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.JvmStatic

/**
 * 福卡充值界面
 */
class FortuneCardActivity : BaseActivity() {

    companion object Launcher{
        const val payResultUrlKey = "FU_CARD_PAY_RESULT_BY_FU_XUAN_URL_KEY"

        @JvmStatic
        fun start(ctx: Context, url:String){
            val intent = Intent(ctx, FortuneCardActivity::class.java)
            intent.putExtra("H5_URL_KEY", url)
            ctx.startActivity(intent)
        }

        @JvmStatic
        fun start(ctx: Activity, url: String, reqCode: Int) {
            val intent = Intent(ctx, FortuneCardActivity::class.java)
            intent.putExtra("H5_URL_KEY", url)
            ctx.startActivityForResult(intent, reqCode)
        }
    }

    /**
     * This is assigned in onCreate after EventBus registration, and wxPayResult reads it, so it
     * must be set before any payment event is handled.
     */
    private lateinit var mBridge: PayJsBridge

    /**
     * The instance is built on first access in onCreate. It looks up its parent container in the
     * inflated layout, so mAgentWeb must not be touched before setContentView.
     */
    private val mAgentWeb by lazy {
        AgentWeb.with(this@FortuneCardActivity)
            .setAgentWebParent(findViewById<ViewGroup>(com.google.android.material.R.id.container), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .setAgentWebUIController(object : AgentWebUIControllerImplBase() {
                // On a main-frame load error the native title bar rl_title is made visible over
                // the error view, and onShowMainFrame hides it again once the page frame shows.
                override fun onMainFrameError(
                    webView: WebView?,
                    i: Int,
                    s: String?,
                    s1: String?
                ) {
                    findViewById<RelativeLayout>(R.id.rl_title).visibility = View.VISIBLE
                    super.onMainFrameError(webView, i, s, s1)
                }

                override fun onShowMainFrame() {
                    findViewById<RelativeLayout>(R.id.rl_title).visibility = View.GONE
                    super.onShowMainFrame()
                }
            })
            .setMainFrameErrorView(R.layout.layout_network_fail, R.id.btn_try_again)
            .setAgentWebWebSettings(WebSettingsConfig())
            .createAgentWeb()
            .ready()
            .get()
    }

    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.C000000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fortune_card)
        EventBusUtil.register(this)
        //关闭
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        mAgentWeb.apply {
            // this@apply is the AgentWeb instance, handed to the bridge so it can call back into
            // the page.
            mBridge = PayJsBridge(this@FortuneCardActivity, this@apply)
            // The bridge is registered before loadUrl, so page scripts can reach the FortuneCard
            // object from the first load.
            jsInterfaceHolder.addJavaObject("FortuneCard", mBridge)
            urlLoader.loadUrl(intent.getStringExtra("H5_URL_KEY"))
        }
    }

    override fun onDestroy() {
        // The WebView is torn down before super.onDestroy, and the EventBus subscription is
        // dropped last.
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // If AgentWeb consumes the key, for example Back going through page history, the event
        // stops here; only unhandled keys reach the default handling.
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
    //微信支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxPayResult(event: WXMessageEvent) {
        // With errCode 0 the bridge gets 0 (success), and with -2 a cancel toast is shown without
        // telling the page. Any other code, such as -1, is reported to the page as 1 (failure).
        val errCode = event.baseResp.errCode
        if(errCode == 0){
            mBridge.sendPayByCashResult(0)
        }else if(errCode == -2){
            HttpErrorHandler.showToast(this, "用户取消支付")
        }else{
            mBridge.sendPayByCashResult(1)
        }
    }

}
