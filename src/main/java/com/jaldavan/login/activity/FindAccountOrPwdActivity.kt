/*
 * Shows the forgot-account/password screen: a vertical RecyclerView filled by FindMainAdapter, a
 * back button that finishes the activity, and a header title set in code.
 */
package com.jaldavan.login.activity

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.commonlib.base.activity.BaseActivity
import com.jaldavan.activities.R
import com.jaldavan.login.adapter.FindMainAdapter

class FindAccountOrPwdActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_account_or_pwd)
        // This has to follow setContentView, because initView looks up views in the inflated
        // layout.
        initView()
    }
    fun initView(){
        this.findViewById<RecyclerView>(R.id.mainContent).apply {
            layoutManager = LinearLayoutManager(this@FindAccountOrPwdActivity)
            adapter = FindMainAdapter(this@FindAccountOrPwdActivity)
        }
        this.findViewById<RelativeLayout>(R.id.back).setOnClickListener {
            finish()
        }
        // The text means "forgot account/password"; it is written into the header view
        // ticket_query_company from the layout.
        this.findViewById<TextView>(R.id.ticket_query_company).text ="忘记账号/密码"
    }
}
