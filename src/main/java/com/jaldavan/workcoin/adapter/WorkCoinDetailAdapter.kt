/*
 * Renders one row of the work-coin consumption history: each WorkCoinDetailModel supplies the
 * description, time, signed amount and remaining balance shown in the item layout.
 * BaseQuickAdapter inflates that layout and calls convert for each visible row.
 */
package com.jaldavan.workcoin.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.util.NumberUtils as MoneyUtils
import com.jaldavan.activities.R
import com.jaldavan.workcoin.model.WorkCoinDetailModel
import java.math.BigDecimal

class WorkCoinDetailAdapter(data: List<WorkCoinDetailModel>) :
    BaseQuickAdapter<WorkCoinDetailModel, BaseViewHolder>(
        R.layout.item_work_coin_consumption_detail,
        data
    ) {

    /**
     * Sets all four text views on every bind. Views are recycled, so a field left unset would keep
     * the previous row's text or color.
     */
    override fun convert(helper: BaseViewHolder, item: WorkCoinDetailModel) {
        val tv_consumer_use = helper.getView<TextView>(R.id.tv_consumer_use)
        tv_consumer_use.text = item.businessDesc

        val tv_consumer_time = helper.getView<TextView>(R.id.tv_consumer_time)
        tv_consumer_time.text = item.addtime

        var tv_revenue_and_expenditure_amount =
            helper.getView<TextView>(R.id.tv_revenue_and_expenditure_amount)
        // A zero amount counts as income: 0 goes down the first branch and gets a "+" prefix in
        // red.
        val d = BigDecimal(item.amount).toDouble()
        // For example, "12.5" becomes 12.5, so the row is red and shows "+" before the formatted
        // value. "-12.5" becomes -12.5, so it is green and shows the formatted value without an
        // added sign.
        if (d >= 0) {
            tv_revenue_and_expenditure_amount.setTextColor(Color.parseColor("#FF0000"))
            tv_revenue_and_expenditure_amount.text = "+${MoneyUtils.format(item.amount)}"
        } else {
            tv_revenue_and_expenditure_amount.setTextColor(Color.parseColor("#00BF0D"))
            tv_revenue_and_expenditure_amount.text = MoneyUtils.format(item.amount)
        }
        var tv_remain_amount = helper.getView<TextView>(R.id.tv_remain_amount)
        tv_remain_amount.text = MoneyUtils.format(item.remainAmount)
    }
}
