/*
 * Shows a finished screen once an order is submitted, using the activity_post_car_order_finish
 * layout. The back icon is hidden and the title is set to "提交结果", so the page offers the home
 * button as its way onward. Tapping home opens MainTabFrame and finishes this activity, so it is
 * not left on the back stack.
 */
package com.jaldavan.car

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.jaldavan.activities.R
import com.jaldavan.main.activity.MainTabFrame

class PostCarOrderFinishActivity : BaseVMActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_post_car_order_finish
    }

    override fun initViewModels() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).text = "提交结果"

        findViewById<TextView>(R.id.tv_home).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@PostCarOrderFinishActivity, MainTabFrame::class.java)
                startActivity(intent)
                finish()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
}
