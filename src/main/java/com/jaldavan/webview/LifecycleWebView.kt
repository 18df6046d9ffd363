/*
 * Hosts an AgentWeb web view inside the given ViewGroup and ties its lifecycle to the activity.
 * The constructor registers this object as an observer of the activity's lifecycle. The pause,
 * resume and destroy events are forwarded to AgentWeb's webLifeCycle. The AgentWeb instance is
 * built lazily, optionally with middleware chrome and client supplied through caller factories.
 */
package com.jaldavan.webview

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.jaldavan.activities.R
import com.jaldavan.utils.WebSettingsConfig
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.MiddlewareWebChromeBase
import com.just.agentweb.MiddlewareWebClientBase

class LifecycleWebView(
    val activity: AppCompatActivity,
    viewGroup: ViewGroup,
    webChromeBase: (() -> MiddlewareWebChromeBase)? = null,
    webClientBase: (() -> MiddlewareWebClientBase)? = null
) : LifecycleObserver {
    private val mViewGroup = viewGroup
    /**
     * Built on the first read of agentWeb. If nothing reads it earlier, a lifecycle handler such
     * as onPause creates the view and attaches it to the parent.
     */
    val agentWeb by lazy {
        AgentWeb.with(activity)
            .setAgentWebParent(mViewGroup, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
            .interceptUnkownUrl()
            .setMainFrameErrorView(R.layout.layout_network_fail, R.id.btn_try_again)//参数1是错误显示的布局，参数2点击刷新控件ID
            //自定义IAgentWebSettings的实现
            .setAgentWebWebSettings(WebSettingsConfig())
            .also {
                // Each factory is called only here, once, when the lazy builder runs. A null
                // factory keeps AgentWeb's defaults.
                webChromeBase?.let { wc ->
                    it.useMiddlewareWebChrome(wc())
                }
            }
            .also {
                webClientBase?.let { wc ->
                    it.useMiddlewareWebClient(wc())
                }
            }
            .createAgentWeb()
            .ready()
            .get()
    }


    init {
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory(source: LifecycleOwner) {
        source.lifecycle.removeObserver(this)
        agentWeb.webLifeCycle.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        agentWeb.webLifeCycle.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        agentWeb.webLifeCycle.onResume()
    }

}
