/*
 * Shows a web page in an AgentWeb view, taking its address and header title from the intent extras
 * "url" and "title". onCreate sets up the header icons first. The back icon closes the screen, and
 * the right icon opens MainTabFrame and then closes this one. It then builds the AgentWeb inside
 * the container layout, clears its cache and loads the address. The pause, resume and destroy
 * callbacks pass through to the AgentWeb's webLifeCycle, so they rely on onCreate having assigned
 * agentWeb.
 */
package com.jaldavan.h5

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.daldavel.commonlib.base.activity.BaseActivity
import com.jaldavan.activities.R
import com.jaldavan.main.activity.MainTabFrame
import com.just.agentweb.AgentWeb

class EasyH5Activity:BaseActivity() {
    private var agentWeb:AgentWeb? = null
    /**
     * Holds the result of ready(); it is used to get the AgentWeb instance and to start loading.
     */
    private var preAgentWeb:AgentWeb.PreAgentWeb? = null

    private var url:String? = null
    @SuppressLint("CutPasteId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_h5)
        //标题
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.title_home_white_icon)
        val title = intent.getStringExtra("title")
        val tv_title = findViewById<TextView>(R.id.tv_title)
        if (tv_title != null) {
            tv_title.text = title
        }
        // A missing extra leaves url null; it is read only within onCreate.
        url = intent.getStringExtra("url")

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@EasyH5Activity,MainTabFrame::class.java)
                startActivity(intent)
                finish()
            }

        })

        // The web view fills the container at full width and height and shows the library's
        // default progress indicator.
        preAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.container_webview), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
        // The lifecycle callbacks below dereference this with !!, so it must be set before they
        // run.
        agentWeb = preAgentWeb?.get()
        //清理缓存
        agentWeb?.clearWebCache()
        // Loading starts only after the cache is cleared, so this page is not served from earlier
        // cached content.
        preAgentWeb?.go(url)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Forwarding destroy lets the AgentWeb release its web view together with the activity.
        agentWeb!!.webLifeCycle.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        agentWeb!!.webLifeCycle.onPause()
    }

    override fun onResume() {
        super.onResume()
        agentWeb!!.webLifeCycle.onResume()
    }
}
