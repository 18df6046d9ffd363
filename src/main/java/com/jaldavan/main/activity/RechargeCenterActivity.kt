/*
 * Shows a titled web page for the recharge center. The title comes from the H5_TITLE_KEY extra and
 * the URL from H5_URL_KEY. The page runs in a LifecycleWebView wrapper inside fl_web_container,
 * with a FunJsBridge exposed as android, and the kept AgentWeb gets first chance at key events.
 */
package com.jaldavan.main.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.daldavel.commonlib.base.activity.BaseActivity
import com.daldavel.commonlib.util.StatusBarUtil
import com.jaldavan.activities.R
import com.jaldavan.webview.LifecycleWebView
import com.just.agentweb.AgentWeb

class RechargeCenterActivity : BaseActivity() {

    override fun getStatusBarColor(): Int {
        return Color.parseColor("#FFFFFF")
    }

    /**
     * This is assigned once in onCreate; onKeyDown uses it, so key events before onCreate
     * completes would find it uninitialised.
     */
    private lateinit var agentWeb: AgentWeb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_center)
        StatusBarUtil.setLightMode(this)
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        //关闭
        findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        //回首页
        findViewById<ImageView>(R.id.iv_go_home).visibility = View.GONE
        //标题
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("H5_TITLE_KEY")
        val fl_web_container = findViewById<ViewGroup>(R.id.fl_web_container)
        // Only the wrapper's agentWeb is kept. The "android" bridge is added before the URL
        // loads, so page scripts can find it from the start.
        agentWeb = LifecycleWebView(this, fl_web_container).apply {
            agentWeb.jsInterfaceHolder.addJavaObject("android", FunJsBridge(this@RechargeCenterActivity, agentWeb))
            agentWeb.urlLoader.loadUrl(intent.getStringExtra("H5_URL_KEY"))
        }.agentWeb
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Keys that AgentWeb handles stop here, and the rest fall through to BaseActivity's
        // default handling.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
