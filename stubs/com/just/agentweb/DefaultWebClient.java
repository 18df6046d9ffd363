// Stand-in for AgentWeb 4.x: a small working replacement, wrapping android.webkit.WebView, with the members this app calls.
package com.just.agentweb;

import android.webkit.WebViewClient;

/** The web client of an AgentWeb; OpenOtherPageWays says how links to other apps are opened. */
public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {
        ASK
    }
}
