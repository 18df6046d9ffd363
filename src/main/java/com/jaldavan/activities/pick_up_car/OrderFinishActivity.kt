/*
 * Shows a result screen with a fixed title, where both the back icon and the finish button just
 * close the activity. The caller may pass a "title" string extra to replace the content heading.
 * All setup happens in initView, while initData and initViewModels are left empty.
 */
package com.jaldavan.activities.pick_up_car

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.jaldavan.activities.R

class OrderFinishActivity : BaseVMActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        //标题设置
        val title = findViewById<TextView>(R.id.tv_title)
        title.setText("提交结果")

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })

        findViewById<Button>(R.id.btn_finish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })
        // A missing or empty extra keeps the layout's heading. Any other value replaces
        // the heading text.
        var mtitle = intent.getStringExtra("title")
        if (!mtitle.isNullOrEmpty()) {
            val contentTitle = findViewById<TextView>(R.id.tv_content_title)
            contentTitle.setText(mtitle)
        }
    }

    /**
     * The view ids looked up in initView must exist in this layout.
     */
    override fun getLayoutId(): Int {
       return R.layout.activity_order_finish
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initViewModels() {

    }
}
