// Stand-in for AgentWeb 4.x: a small working replacement, wrapping android.webkit.WebView, with the members this app calls.
package com.just.agentweb;

import android.webkit.WebView;

/** Shows the error view over the page when the main frame fails, and hides it when a page shows. */
public class AgentWebUIControllerImplBase {

    private AgentWeb agentWeb;

    final void bind(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        if (agentWeb != null) {
            agentWeb.showErrorView();
        }
    }

    public void onShowMainFrame() {
        if (agentWeb != null) {
            agentWeb.hideErrorView();
        }
    }
}
