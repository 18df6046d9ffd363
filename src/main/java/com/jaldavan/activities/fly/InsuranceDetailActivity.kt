/*
 * Shows insurance details passed in through the launching Intent, split into outbound and return
 * lists with a two-tab switch. initData reads the extras, picks either one item or all of them,
 * and sorts them by isReturn. It then binds the outbound list to a single InsuranceAdapter first.
 * The tab header is shown only when the haveReturn extra is true; tapping a tab recolors both
 * labels and underlines and swaps the adapter's data to that tab's list.
 */
package com.jaldavan.activities.fly

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldavan.activities.R
import com.jaldavan.activities.main.BasicActivity
import com.jaldavan.entity.InsureBean
import com.jaldavan.widget.DashView

class InsuranceDetailActivity : BasicActivity() {

    /**
     * Holds the items chosen for display. goInsuranceList and returnInsuranceList split it by
     * isReturn, and the tab handlers hand those two lists to the adapter.
     */
    private val showInsuranceList = ArrayList<InsureBean>()
    private val goInsuranceList = ArrayList<InsureBean>()
    private val returnInsuranceList = ArrayList<InsureBean>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_detail)
        initData()
    }

    private fun initData() {
        val cabinQuery = findViewById<TextView>(R.id.ticket_query_company)
        cabinQuery.text = "保险详情"
        val relaBack = findViewById<RelativeLayout>(R.id.back)
        relaBack.setOnClickListener { this@InsuranceDetailActivity.finish() }

        //获取传递的保险详情信息
        val insurance = intent.getSerializableExtra("insurance") as List<InsureBean>
        // -1 is the default when no position extra is sent, and it means show every item. Any
        // other value must be a valid index into the list, or the lookup throws.
        val position = intent.getIntExtra("position", -1)
        val haveReturn = intent.getBooleanExtra("haveReturn", false)
        if (position != -1) {
            showInsuranceList.add(insurance[position])
        } else {
            showInsuranceList.addAll(insurance)
        }
        // Example: three items with isReturn false, true, false give two outbound entries and one
        // return entry, each kept in its original order.
        for (info in showInsuranceList) {
            if (info.isReturn) {
                returnInsuranceList.add(info)
            } else {
                goInsuranceList.add(info)
            }
        }

        // The outbound list is bound first, so the screen opens on the go tab before any tap.
        val adapter: InsuranceAdapter = InsuranceAdapter(goInsuranceList)
        val recyclerInsur = findViewById<RecyclerView>(R.id.recycler_insurance)
        recyclerInsur.layoutManager = LinearLayoutManager(this@InsuranceDetailActivity)
        recyclerInsur.adapter = adapter
        adapter.notifyDataSetChanged()

        // The header's visibility depends only on the haveReturn extra, not on whether
        // returnInsuranceList has any items.
        if (haveReturn) {
            val llTop = findViewById<LinearLayout>(R.id.ll_top_choose)
            llTop.visibility = View.VISIBLE
        } else {
            val llTop = findViewById<LinearLayout>(R.id.ll_top_choose)
            llTop.visibility = View.GONE
        }

        val llGo: LinearLayout = findViewById(R.id.ll_go)
        llGo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val tvGo: TextView = findViewById(R.id.tv_go)
                // The selected tab gets #2A86E8 text and underline. The other tab's underline uses
                // #00333333, whose zero alpha byte makes it transparent.
                tvGo.setTextColor(Color.parseColor("#2A86E8"))
                val tvLine: TextView = findViewById(R.id.tv_go_line)
                tvLine.setBackgroundColor(Color.parseColor("#2A86E8"))
                val tvReturn: TextView = findViewById(R.id.tv_return)
                tvReturn.setTextColor(Color.parseColor("#333333"))
                val tvLineReturn: TextView = findViewById(R.id.tv_return_line)
                tvLineReturn.setBackgroundColor(Color.parseColor("#00333333"))
                adapter.setNewData(goInsuranceList)
                adapter.notifyDataSetChanged()
            }
        })

        val llReturn: LinearLayout = findViewById(R.id.ll_return)
        llReturn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val tvReturn: TextView = findViewById(R.id.tv_return)
                tvReturn.setTextColor(Color.parseColor("#2A86E8"))
                val tvLineReturn: TextView = findViewById(R.id.tv_return_line)
                tvLineReturn.setBackgroundColor(Color.parseColor("#2A86E8"))
                val tvGo: TextView = findViewById(R.id.tv_go)
                tvGo.setTextColor(Color.parseColor("#333333"))
                val tvLine: TextView = findViewById(R.id.tv_go_line)
                tvLine.setBackgroundColor(Color.parseColor("#00333333"))
                adapter.setNewData(returnInsuranceList)
                adapter.notifyDataSetChanged()
            }
        })
    }

    class InsuranceAdapter(data: List<InsureBean>) :
        BaseQuickAdapter<InsureBean, BaseViewHolder>(R.layout.item_insurance_detail, data) {
        /**
         * Status 8 and status 9 each append a dash to the name and show a status label. Any other
         * status, including a null item, hides the label and shows the plain name.
         */
        override fun convert(helper: BaseViewHolder?, item: InsureBean?) {
            val tvStateTitle = helper?.getView<TextView>(R.id.tv_insurance_name)
            val tvState = helper?.getView<TextView>(R.id.tv_insurance_state)
            if (item?.inssuranceStatus == 8) {
                tvState?.visibility = View.VISIBLE
                tvStateTitle?.text = "${item?.insuranceName}-"
                tvState?.text = "已退保"
            } else if (item?.inssuranceStatus == 9) {
                tvState?.visibility = View.VISIBLE
                tvStateTitle?.text = "${item?.insuranceName}-"
                tvState?.text = "保险已失效"
            } else {
                tvStateTitle?.text = item?.insuranceName.toString()
                tvState?.visibility = View.GONE
            }
            // The price gets the per-unit suffix 元/份 appended, and the other fields are shown in
            // their string form.
            helper?.setText(R.id.tv_insurance_company, item?.insuranceCompany.toString())
                ?.setText(R.id.tv_insurance_price, (item?.insurancePrice + "元/份").toString())
                ?.setText(R.id.tv_insurance_day, item?.insuranceLimit.toString())
                ?.setText(R.id.tv_insurance_age, item?.insuranceAgeLimit.toString())
                ?.setText(R.id.tv_insurance_type, item?.insuranceDocType.toString())
                ?.setText(R.id.tv_insurance_info, item?.insuranceContent.toString())
                ?.setText(R.id.tv_insurance_duty, item?.insuranceRule.toString())

            val dashView = helper?.getView<DashView>(R.id.dash_view)

            // The dashed divider is hidden only under the row whose item indexOf places last. For
            // example, with three items, index 2 hides it.
            if (data.indexOf(item) == data.size - 1) {
                dashView?.visibility = View.GONE
            } else {
                dashView?.visibility = View.VISIBLE
            }
        }
    }
}
