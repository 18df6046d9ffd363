/*
 * Installs a long-press handler on a WebView that passes the URL of a pressed image to saveAction,
 * but only when that URL is valid and flagged as a QR code by its query.
 */
package com.daldavel.commonlib.ext

import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView

/**
 * saveAction webview长按事件 保存地址 uri
 *
 */
fun WebView.setQrCodeLongClickListener(saveAction: (String) -> Unit) {
    setOnLongClickListener(object : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            val result: WebView.HitTestResult = hitTestResult
            val data = result.extra
            //判断是否是图片
            if (result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ) {
                // For example, a URL ending in ?isQrCode=true qualifies, while a missing parameter
                // counts as false.
                if (data !=null && URLUtil.isValidUrl(data) && Uri.parse(data).getBooleanQueryParameter("isQrCode", false)){
                    saveAction(data)
                    return true
                }
            }
            // Returning false leaves the long press to the view's default handling.
            return false
        }
    })
}
