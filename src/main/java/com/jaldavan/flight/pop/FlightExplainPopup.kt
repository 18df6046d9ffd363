/*
 * Shows a titled web page in a PopupWindow sized to cover the whole screen. The constructor does
 * all the work in order: it inflates popup_flg_h5 and sets the title, then makes both the ll_pop
 * layout and the close icon dismiss the popup. It then configures the WebView and loads the url,
 * and finally sets the popup's content, size, focus, background and touch rules, with
 * getStatusBarHeight supplying the extra height. Nothing here shows the popup, so the caller must
 * still call one of the PopupWindow show methods.
 */
package com.jaldavan.flight.pop

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.jaldavan.activities.R

class FlightExplainPopup(
    context: Activity,
    url: String,
    h5Title: String
) : PopupWindow() {
    private val popupView: View = LayoutInflater.from(context).inflate(R.layout.popup_flg_h5, null)

    init {
        val llPop: LinearLayout = popupView.findViewById(R.id.ll_pop)
        val wbHtml: WebView = popupView.findViewById(R.id.web_view)
        val ivClose: ImageView = popupView.findViewById(R.id.iv_close)
        val tvTitle: TextView = popupView.findViewById(R.id.tv_h5_title)
        tvTitle.text = h5Title


        llPop.setOnClickListener { view ->
            dismiss()
        }
        ivClose.setOnClickListener { view ->
            dismiss()
        }

        val webSettings = wbHtml.settings
        webSettings?.let {
            //如果访问的页面中要与JavaScript交互，则webview必须设置支持JavaScript
            it.javaScriptEnabled = true
            it.setAppCacheEnabled(true)
            it.cacheMode = WebSettings.LOAD_DEFAULT;
            val dir = context.cacheDir
            it.setAppCachePath(dir.path)
            it.setSupportZoom(false)
            it.setBuiltInZoomControls(false)
            //隐藏原生的缩放控件
            it.displayZoomControls = false
            it.blockNetworkImage = false
            it.loadsImagesAutomatically = true
            // safeBrowsingEnabled only exists from API 26, so older devices skip this setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.safeBrowsingEnabled = true
            }

            it.useWideViewPort = true//让webview读取网页设置的viewport 设为true即可打开meta值的解析。默认false
            it.loadWithOverviewMode = true

            it.javaScriptCanOpenWindowsAutomatically = true //JS代码调用页面上所有的打开窗口
            it.domStorageEnabled = true
            it.setSupportMultipleWindows(false)
            it.loadWithOverviewMode = true
            it.setGeolocationEnabled(true)//开启Gelocation H5的API
            it.allowFileAccess = true
            wbHtml.fitsSystemWindows = true
            wbHtml.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        wbHtml.loadUrl(url)
        // Once any WebViewClient is set, links the page follows load inside this WebView rather
        // than in another app; PopupWebViewClient only forwards to the default handlers.
        wbHtml.setWebViewClient(PopupWebViewClient())
        //设置弹出窗体的View
        this.contentView = popupView
        //设置弹出窗体的高
        height = context.resources.displayMetrics.heightPixels + getStatusBarHeight(context) + 0
        //设置弹出窗体的宽
        width = RelativeLayout.LayoutParams.MATCH_PARENT
        //设置弹出窗体可获取焦点
        isFocusable = true
        //实例化一个ColorDrawable颜色为半透明
        val dw = ColorDrawable(-0x50000000)
        //设置弹出窗体的背景
        setBackgroundDrawable(dw)

        //点击外侧关闭弹框
        this.isOutsideTouchable = true
        // With clipping off, the window may extend past the screen bounds, so the height of the
        // screen plus the status bar lets the popup also cover the status bar area.
        this.isClippingEnabled = false
    }

    /**
     * Reads the system status_bar_height dimension in pixels; if the platform has no such
     * resource, getIdentifier returns 0 and getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }

    class PopupWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

    }
}
