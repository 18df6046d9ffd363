/*
 * Shows a web page whose URL and title come from the intent, with a progress view while it loads.
 * init configures the WebView and its clients before onCreate reads the extras, and the page
 * itself is loaded in onResume, so it reloads on every resume. When no network is detected, a
 * bundled disconnect page is shown instead. A page that reports an SSL error is not loaded.
 */
package com.jaldavan.activities.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.utils.HttpRequestUtils;
import com.lidroid.xutils.ViewUtils;
import com.util.FJLogUtil;

public class MapWebViewDetailActivity extends BasicActivity {
	private WebView webview;
	private View progressBar;
	/**
	 * Stays empty when the intent has no url extra; onResume loads whatever it holds.
	 */
	private String hUrl = "";//hUrl传入的地址
	private String title = "";//title

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_detail_activity);
		initActionBarView();// 初始化页面
		misView(3);
		ViewUtils.inject(this);
		init();
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("url")) {
			hUrl = intent.getStringExtra("url");
		}
		if (intent != null && intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		setTitleText(title);


	}

	/**
	 * Posted to the UI thread so it can be called from WebView callbacks.
	 */
	private void hideProgress() {
		runOnUiThread(new Runnable() {
			public void run() {
				progressBar.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void init() {
		progressBar = findViewById(R.id.show_request_progress_bar);
		webview = (WebView) findViewById(R.id.webview);
		// 去除滚动条
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.requestFocus();
		WebSettings ws = webview.getSettings();
		ws.setSupportZoom(true);// 支持缩放,实际支持多点触控
		// With LOAD_NO_CACHE every load goes to the network.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setDomStorageEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		// The client shows the progress view when a page starts and hides it when the page
		// finishes or fails; the chrome client also hides it at 100 percent, so whichever comes
		// first clears it.
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgress();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				hideProgress();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				hideProgress();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书校验失败时不加载
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returns the default result, so links open inside this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (100 == newProgress) {
					hideProgress();
				}
			}
		});
	}

	private void showProgress() {
		runOnUiThread(new Runnable() {
			public void run() {
				progressBar.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected boolean back_actionBar() {
		return super.back_actionBar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home button finishes the activity; the event is still passed on to the
			// superclass.
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on each resume; the URL is logged before it is loaded.
		if (!HttpRequestUtils.isNetworkConnected(this)) {
			webview.loadUrl("file:///android_asset/disconnect.html");
		} else {
			FJLogUtil.error(hUrl);
			webview.loadUrl(hUrl);
		}
	}
}
