/*
 * Shows a web page in the layout's own WebView, taking its address and header title from the
 * intent extras "url" and "title". onCreate sets up the back and home icons. It then clears the
 * WebView cache, enables JavaScript, sets high render priority and no-cache mode, and finally
 * loads the address. Because the settings are applied before loadUrl, the first page already runs
 * with them. The lifecycle overrides only call super and do nothing with the WebView.
 */
package com.jaldavan.h5

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.daldavel.commonlib.base.activity.BaseActivity
import com.jaldavan.activities.R
import com.jaldavan.main.activity.MainTabFrame

class EasyH5ActivityNew:BaseActivity() {

    private var url:String? = null
    @SuppressLint("CutPasteId", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_h5_new)
        //标题
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.title_home_white_icon)
        val title = intent.getStringExtra("title")
        val tv_title = findViewById<TextView>(R.id.tv_title)
        if (tv_title != null) {
            tv_title.text = title
        }
        url = intent.getStringExtra("url")

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        // Going home starts MainTabFrame and then finishes this screen, so it is not left on the
        // back stack.
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@EasyH5ActivityNew,MainTabFrame::class.java)
                startActivity(intent)
                finish()
            }

        })

        // Passing true also deletes the cached files on disk, not just the in-memory cache.
        findViewById<WebView>(R.id.web_view).clearCache(true)
        findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.web_view).settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // LOAD_NO_CACHE makes each load go to the network; with the clear above, no earlier copy
        // of the page is shown.
        findViewById<WebView>(R.id.web_view).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Writes the requested address to the log at error level, under the tag ysl.
        Log.e("ysl","url=${url}")

        // The url field is only set from the intent just above, so this loads whatever the caller
        // passed.
        findViewById<WebView>(R.id.web_view).loadUrl(url)
    }


    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }
}
