/*
 * Hosts a web page inside an AgentWeb view, with a title bar, a back button and an optional
 * car-use reason label. onCreate restores the url, the reason and the permission state from the
 * saved bundle or the launch intent. It then builds the LifecycleWebView, exposes a CarH5JsBridge
 * to page scripts as "android", and loads the url. The @UiThread methods let other code hide the
 * title bar, set the title or block back navigation, and onKeyDown reads backEnabled. A counter in
 * the companion object, shared by all instances, tracks how many are started and drives isVisible.
 */
package com.jaldavan.car

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.UiThread
import com.daldavel.commonlib.base.activity.BaseActivity
import com.daldavel.commonlib.ext.setJoinedText
import com.daldavel.commonlib.global.GlobleHandler
import com.jaldavan.activities.R
import com.jaldavan.webview.LifecycleWebView
import com.just.agentweb.AgentWeb
import com.just.agentweb.MiddlewareWebChromeBase

class CarH5Activity : BaseActivity() {
    private var agentWeb: AgentWeb? = null
    private var url: String? = null
    private var useCarReason:String? = null

    private val handler = GlobleHandler(this)

    /**
     * 是否允许按后退键后退
     */
    private var backEnabled = true
    /**
     * This value is passed to the JS bridge; -1 is the default when neither the intent nor the
     * saved state holds a value.
     */
    private var permissionApplyState = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_h5)
        restoreArguments(savedInstanceState)

        // The else branch also fills in the label text, so the label is shown only when a reason
        // was supplied.
        findViewById<TextView>(R.id.tv_use_car_reason).visibility = if(useCarReason == null) View.GONE else {
            findViewById<TextView>(R.id.tv_use_car_reason).text = "用车事由:$useCarReason"
            View.VISIBLE
        }

        // The back button first steps back through the web history and finishes the activity only
        // when there is no earlier page to return to.
        findViewById<RelativeLayout>(R.id.back).setOnClickListener {
            if (agentWeb!!.back()) return@setOnClickListener
            finish()
        }

        val webViewHelper = LifecycleWebView(this, findViewById<ViewGroup>(R.id.ll_container), { object : MiddlewareWebChromeBase() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Each page title received is mirrored into the title bar.
                findViewById<TextView>(R.id.ticket_query_company).setJoinedText(title)
            }
        } })

        agentWeb = webViewHelper.agentWeb

        val webViewset = agentWeb!!.jsInterfaceHolder
        // The bridge receives the permission state restored earlier, so restoreArguments must run
        // before this line.
        val jsBridge = CarH5JsBridge(this, permissionApplyState, handler, agentWeb!!)
        webViewset.addJavaObject("android", jsBridge)
        agentWeb!!.urlLoader.loadUrl(url)
    }

    /**
     * While back is disabled, every key event is consumed, not only the back key; otherwise
     * AgentWeb gets the first chance to handle the key, for example to go back a page.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (backEnabled) {
            if (agentWeb!!.handleKeyEvent(keyCode, event)) true else super.onKeyDown(keyCode, event)
        } else {
            true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the same three values that restoreArguments reads, so a recreated activity reloads
        // the same url.
        outState.run { putInt(permissionApplyStateKey, permissionApplyState) }
        outState.run { putString(urlKey, url) }
        outState.run { putString(useCarReasonKey, useCarReason) }
    }

    override fun onStart() {
        super.onStart()
        // Example: two started instances give a count of 2, and when one stops the count drops to
        // 1 and visible stays true.
        startedCount++
        visible = true
    }

    override fun onStop() {
        super.onStop()
        startedCount--
        visible = startedCount > 0
    }

    /**
     * Callers off the main thread must switch to the UI thread before calling these methods; this
     * includes JavaScript interface methods, which WebView runs on a background thread.
     */
    @UiThread
    fun hideTitleBar() {
        findViewById<RelativeLayout>(R.id.rela_include_title).visibility = View.GONE
    }

    @UiThread
    fun setBackEnabled(enabled: Boolean) {
        backEnabled = enabled
        if (enabled) {
            findViewById<RelativeLayout>(R.id.back).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.back).visibility = View.GONE
        }
    }

    @UiThread
    fun setTitle(title: String) {
        findViewById<TextView>(R.id.ticket_query_company).setJoinedText(title)
    }

    /**
     * Saved state takes precedence over the intent; url is required, and the !! throws a
     * NullPointerException if it is absent from the chosen source.
     */
    private fun restoreArguments(savedInstanceState: Bundle?) {
        permissionApplyState = if(savedInstanceState == null) intent.getIntExtra(permissionApplyStateKey, -1) else savedInstanceState.getInt(permissionApplyStateKey, -1)
        url = if(savedInstanceState == null) intent.getStringExtra(urlKey)!! else savedInstanceState.getString(urlKey)!!
        useCarReason = if(savedInstanceState == null) intent.getStringExtra(useCarReasonKey) else savedInstanceState.getString(useCarReasonKey)
    }

    companion object {
        const val urlKey = "url"
        const val permissionApplyStateKey = "permission_apply_state"
        const val useCarReasonKey = "use_car_reason"
        /**
         * Whether the activity is in the foreground and visible.
         */
        private var visible = false

        /**
         * Number of instances currently between onStart and onStop.
         */
        private var startedCount = 0

        @JvmStatic
        fun noOp() {
        }

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, url: String, useCarReason: String? = null, permissionApplyState: Int = -1) {
            val intent = Intent(context, CarH5Activity::class.java)
            intent.putExtra(urlKey, url)
            intent.putExtra(permissionApplyStateKey, permissionApplyState)
            intent.putExtra(useCarReasonKey,useCarReason)
            context.startActivity(intent)
        }

        /**
         * Sets the flag directly, independent of startedCount, until the next onStart or onStop
         * recomputes it.
         */
        fun setVisible(visible: Boolean) {
            Companion.visible = visible
        }

        /**
         * @return true if the activity is in the foreground and visible, else false.
         */
        val isVisible: Boolean
            get() = visible

        /**
         * Start the CarH5Activity
         *
         * @param context the context used to start the activity
         * @param url the url that the WebView will be loaded
         */
        @JvmStatic
        fun start(context: Context, url: String) {
            launch(context, url)
        }
    }
}
