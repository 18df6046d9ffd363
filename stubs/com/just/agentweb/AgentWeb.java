// Stand-in for AgentWeb 4.x: a small working replacement, wrapping android.webkit.WebView, with the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A WebView placed in a parent view, with JavaScript on, a JavaScript-call helper, a JavaScript
 * interface holder, lifecycle and back-key handling, and an optional error view shown over the page
 * when the main frame fails to load.
 */
public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    private final Activity activity;
    private final FrameLayout frame;
    private final WebView webView;
    private final AgentBuilder builder;
    private View errorView;
    private boolean mainFrameFailed;

    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace();
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();
    private final UrlLoader urlLoader = new UrlLoader();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        webView = new WebView(activity);
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.parent != null) {
            if (builder.layoutParams != null) {
                builder.parent.addView(frame, builder.layoutParams);
            } else {
                builder.parent.addView(frame);
            }
        }
        IAgentWebSettings settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bind(this);
        }
        if (builder.uiController == null) {
            builder.uiController = new AgentWebUIControllerImplBase();
        }
        builder.uiController.bind(this);
        if (builder.chromeClient != null) {
            webView.setWebChromeClient(builder.chromeClient);
        }
        webView.setWebViewClient(new Client(builder.webClient));
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public UrlLoader getUrlLoader() {
        return urlLoader;
    }

    /** Goes back in the page history if it can; returns whether it did. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Handles the back key as back(); returns whether the key was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    void showErrorView() {
        if (errorView == null) {
            if (builder.errorView != null) {
                errorView = builder.errorView;
            } else if (builder.errorLayout != 0) {
                errorView = LayoutInflater.from(activity).inflate(builder.errorLayout, frame, false);
            } else {
                // With neither an error view nor an error layout set, nothing is shown over a
                // failed page here, unlike AgentWeb, which falls back to its own default error
                // page.
                return;
            }
            View retry = builder.errorClickId != 0 ? errorView.findViewById(builder.errorClickId) : errorView;
            if (retry != null) {
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.reload();
                    }
                });
            }
            if (errorView.getParent() instanceof ViewGroup) {
                ((ViewGroup) errorView.getParent()).removeView(errorView);
            }
            frame.addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /** Hands page events to the app's client, and reports main-frame failures and successes. */
    private class Client extends WebViewClient {
        private final WebViewClient delegate;

        Client(WebViewClient delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link whose scheme is not a web scheme is dropped here, even one an installed
            // app could open. AgentWeb intercepts only the unknown links that no app can handle.
            if (builder.interceptUnknownUrl && !isWebScheme(url)) {
                return true;
            }
            return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mainFrameFailed = false;
            if (delegate != null) {
                delegate.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!mainFrameFailed) {
                builder.uiController.onShowMainFrame();
            }
            if (delegate != null) {
                delegate.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mainFrameFailed = true;
            builder.uiController.onMainFrameError(view, errorCode, description, failingUrl);
            if (delegate != null) {
                delegate.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString());
            } else if (delegate != null) {
                delegate.onReceivedError(view, request, error);
            }
        }
    }

    private static boolean isWebScheme(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("javascript") || scheme.equals("data");
    }

    /** Calls a JavaScript function of the page with string arguments. */
    public class JsAccessEntrace {
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        js.append(',');
                    }
                    js.append('\'').append(escape(params[i])).append('\'');
                }
            }
            js.append(')');
            final String script = js.toString();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript(script, null);
                    }
                });
            }
        }

        private String escape(String value) {
            if (value == null) {
                return "";
            }
            return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        }
    }

    /** Makes Java objects reachable from the page's JavaScript under a name. */
    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            // The object is handed straight to the WebView here. AgentWeb first checks that the
            // object has methods marked @JavascriptInterface and throws if it has none.
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    /** Passes the host's lifecycle on to the WebView. */
    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }
    }

    /** An AgentWeb that is built; ready() and go(url) load the first page. */
    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            // Does nothing here, because the constructor has already set up the WebView, settings
            // and clients. AgentWeb does that setup in ready().
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                agentWeb.urlLoader.loadUrl(url);
            }
            return agentWeb;
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private IAgentWebSettings settings;
        private AgentWebUIControllerImplBase uiController;
        private MiddlewareWebChromeBase chromeClient;
        private MiddlewareWebClientBase webClient;
        private boolean interceptUnknownUrl;
        private int errorLayout;
        private int errorClickId;
        private View errorView;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** The page's load progress is not drawn by this stand-in. */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        /**
         * The type is ignored here, so no extra checks are made on the Java objects handed to the
         * page. AgentWeb applies the checks of the chosen type.
         */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /**
         * The way is ignored here, so links to other apps are never opened. In AgentWeb, ASK makes
         * it ask the user before leaving for another app.
         */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** Links whose scheme is not a web scheme are not loaded. */
        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(View view) {
            errorView = view;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            uiController = controller;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase chrome) {
            chromeClient = chrome;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase client) {
            webClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
