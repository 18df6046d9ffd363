/*
 * Fills each item_fortune_card row from a ForturneCardModel when BaseQuickAdapter calls convert,
 * setting the card number, expiry, a spanned balance and a selection icon. The balance is split at
 * its first dot, so "128.50" shows "128" at 44dp and ".50" at 15dp. A balance without a dot is
 * shown whole at the large size.
 */
package com.jaldavan.pay.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.util.SpanUtils
import com.daldavel.commonlib.util.DisplayUtil
import com.jaldavan.activities.R
import com.jaldavan.pay.model.ForturneCardModel

class FortuneCardAdapter(forturneCardModels: MutableList<ForturneCardModel>) : BaseQuickAdapter<ForturneCardModel, BaseViewHolder>(R.layout.item_fortune_card, forturneCardModels) {
    override fun convert(helper: BaseViewHolder?, item: ForturneCardModel?) {
        // Both parameters are nullable in this override, so a missing holder or item leaves the
        // row unbound.
        if (helper == null || item == null) return
        val tvBalance: TextView = helper.getView(R.id.tv_balance)
        tvBalance.setEnabled(false)
        helper.setText(R.id.tv_card_no, "卡号：${item.CardNo}")
        helper.setText(R.id.tv_expire_date, if (item.CardEnd.isEmpty()) "" else item.CardEnd + "到期")

        // Integer part of the balance is shown larger than the label and the decimal part
        tvBalance.setText(SpanUtils().append("福气值 ").setFontSize(DisplayUtil.dp2px(mContext, 15f), false)
        .append(item.CardBalance.substringBefore(".")).setFontSize(DisplayUtil.dp2px(mContext, 44f), false)
            .append(item.CardBalance.removePrefix(item.CardBalance.substringBefore("."))).setFontSize(DisplayUtil.dp2px(mContext, 15f), false).create())

        val ivCheck: ImageView = helper.getView(R.id.iv_check)
        // Both branches set an image, so a recycled row never keeps the previous card's selection
        // icon.
        if (item.isCheck) {
            ivCheck.setImageResource(R.drawable.fortune_card_selected)
        } else {
            ivCheck.setImageResource(R.drawable.fortune_card_unselect)
        }
    }
}
