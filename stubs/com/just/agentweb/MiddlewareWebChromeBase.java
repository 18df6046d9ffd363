// Stand-in for AgentWeb 4.x: a small working replacement, wrapping android.webkit.WebView, with the members this app calls.
package com.just.agentweb;

import android.webkit.WebChromeClient;

/** A WebChromeClient that an AgentWeb's page reports to (titles, progress, ...). */
public class MiddlewareWebChromeBase extends WebChromeClient {
}
