// Stand-in for AgentWeb 4.x: a small working replacement, wrapping android.webkit.WebView, with the members this app calls.
package com.just.agentweb;

import android.webkit.WebViewClient;

/** A WebViewClient that an AgentWeb's page events are handed to. */
public class MiddlewareWebClientBase extends WebViewClient {
}
