package com.jaldavan.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.daldavel.commonlib.util.AppUtils
import com.jaldavan.activities.R
import com.jaldavan.login.activity.LoginActivity
import com.jaldavan.utils.UrlConfig
import com.google.android.material.textfield.TextInputEditText

class UrlConfigActivity : AppCompatActivity() {
    companion object {
        const val TYPE_KEY = "TYPE"

        @JvmStatic
        fun start(ctx: Context, type: Int = 0) {
            val intent = Intent(ctx, UrlConfigActivity::class.java)
            intent.putExtra(TYPE_KEY, type)
            ctx.startActivity(intent)
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, so fields are filled and saved in the order they are
     * registered in initInputViews.
     */
    private val inputViews = LinkedHashMap<String, TextInputEditText>()

    private fun exitApp() {
        // The URLs are cleared before System.exit, because no code after the exit call runs.
        UrlConfig.clearSavedUrls()

        //退出应用
        System.exit(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_url_config)

        //初始化输入控件到列表
        initInputViews()

        //恢复初始默认配置
        findViewById<Button>(R.id.btn_reset).setOnClickListener {exitApp()}

        //确认并进入App
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {

            //写入输入的内容到配置
            inputViews.forEach {
                val urlStr = it.value.text.toString()

                // An empty field leaves that key's stored URL unchanged.
                if (urlStr.isNotEmpty()) {
                    val scheme = if (UrlConfig.getUrlFromMemory(it.key).startsWith("https://")) "https" else "http"
                    UrlConfig.setUrl(it.key, "$scheme://$urlStr/")
                }
            }

            //进入应用
            if (intent.getIntExtra(TYPE_KEY, 0) != 0) {
                AppUtils.exitApp(this)
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
    }

    /**
     * 初始化输入控件到列表
     */
    @SuppressLint("SetTextI18n")
    private fun initInputViews() {
        //初始化每一个控件，并保存到数据列表
        inputViews["OUT_API"] = findViewById(R.id.et_out_api)
        inputViews["HOTEL_API"] = findViewById(R.id.et_hotel_api)
        inputViews["TRAIN_CHANGE_AND_INSURANCE_URL"] = findViewById(R.id.et_train_change_ticket_insurance)
        inputViews["OFFCICAL_DINING_URL"] = findViewById(R.id.et_office_dining)
        inputViews["DIDI_SAFE_INSURANCE_URL"] = findViewById(R.id.et_didi_safe)
        inputViews["ZHI_FU_BAO"] = findViewById(R.id.et_alipay)

        //设置每一个控件的文本内容
        inputViews.forEach {
            val url = UrlConfig.getUrlFromMemory(it.key)

            //去掉开头的 http:// 或 https://
            var replace = Regex("^(https?:\\/\\/)").replace(url, "")

            //去掉结尾的 /
            val endPos = replace.indexOfLast { ch -> ch == '/' }

            // Only a slash in the final position is removed. "api.x.com/v1/" becomes
            // "api.x.com/v1", while in "api.x.com/v1" the last '/' is at index 9, not 11, so the
            // string stays as it is.
            if (endPos == replace.length - 1) {
                replace = replace.substring(0, endPos)
            }

            it.value.setText(replace)
        }
    }
}
