package com.jaldavan.activities.other;

/**
 * Shows the page given by the "url" extra under the "title" extra; the same screen as
 * MapWebViewDetailActivity, under the name most callers use.
 */
public class WebViewDetailActivity extends MapWebViewDetailActivity {
}
