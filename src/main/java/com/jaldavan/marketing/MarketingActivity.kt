/*
 * Shows a URL in an AgentWeb-backed WebView and bridges it to native code. onCreate reads the
 * launch extras, wires the back control, builds the WebView inside ll_container, mirrors each page
 * title into the header, registers JsBridge as the "android" object and loads the URL. The canBack
 * extra decides whether the back button and key presses work at all. The companion exposes the
 * extra keys that JsBridge also reads and a launch helper that fills them.
 */
package com.jaldavan.marketing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.daldavel.commonlib.base.activity.BaseActivity
import com.daldavel.commonlib.ext.setJoinedText
import com.jaldavan.activities.R
import com.jaldavan.webview.LifecycleWebView
import com.just.agentweb.AgentWeb
import com.just.agentweb.MiddlewareWebChromeBase
import kotlinx.android.synthetic.main.activity_marketing.*

/**
 * 服务营销
 */
class MarketingActivity : BaseActivity() {

    private lateinit var agentWeb: AgentWeb
    private var canBack = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marketing)

        // Defaults to true when the extra is absent.
        canBack = intent.extras!!.getBoolean(canBackKey, true)
        if (canBack)
            back.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Web history is tried first; the activity only finishes once the page cannot
                    // go back.
                    if (agentWeb.back())
                        return
                    finish()
                }
            })
        else
            back.visibility = View.GONE

        // agentWeb is assigned here, after the back listener that uses it, which works only
        // because clicks cannot arrive before onCreate returns.
        agentWeb = LifecycleWebView(this, findViewById<ViewGroup>(R.id.ll_container), {
            object : MiddlewareWebChromeBase() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    ticket_query_company.setJoinedText(title)
                }
            }
        }).agentWeb

        with(agentWeb.jsInterfaceHolder) {
            // Registered before loadUrl so scripts running during the first page load can already
            // reach the bridge.
            addJavaObject("android", JsBridge(this@MarketingActivity, agentWeb))
        }

        agentWeb.urlLoader.loadUrl(intent.getStringExtra(urlKey))
    }

    // 不可返回时消费所有按键
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // When canBack is false every key, including Back, is consumed and nothing reaches the
        // default handling.
        return if (canBack) {
            if (!agentWeb.handleKeyEvent(keyCode, event)) {
                super.onKeyDown(keyCode, event)
            } else
                true
        } else {
            true
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back from another activity re-registers the bridge and reloads the original URL,
        // so the page restarts from its start instead of keeping its state.
        agentWeb.jsInterfaceHolder.addJavaObject("android", JsBridge(this, agentWeb))
        agentWeb.urlLoader.loadUrl(intent.getStringExtra(urlKey))
    }

    companion object {
        private const val urlKey = "url"

        const val orderIdKey = "orderId"
        const val businessTypeKey = "businessType"

        const val targetParamsKey = "targetParams"
        const val targetClassKey = "targetClass"

        const val canBackKey = "canBack"

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, url: String, bundle: Bundle? = null) {
            context.startActivity(Intent(context, MarketingActivity::class.java).apply {
                putExtra(urlKey, url)
                // Bundle entries are copied after the url extra, so a bundle carrying a "url" key
                // replaces the url argument.
                putExtras(bundle ?: Bundle())
            })
        }

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String) {
            // No bundle is passed, so canBack falls back to true and the order extras are absent.
            launch(context, url)
        }
    }
}
