/*
 * Shows a fee information popup whose text comes entirely from its layout, since no prices are
 * passed in. Its only behavior is closing: the close icon, the hide strip and the outer area each
 * dismiss it.
 */
package com.jaldavan.activities.pick_up_car.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldavan.activities.R
import razerdp.basepopup.BasePopupWindow

class OperatorMoneyPop(context: Context?) :
    BasePopupWindow(context) {
    init {
        setContentView(R.layout.pop_opeartor_money_info)
    }

    /**
     * This runs once BasePopupWindow has inflated the layout given to setContentView in init, so
     * the lookups below find views from that layout.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val imgClose = contentView.findViewById<ImageView>(R.id.img_close)    //关闭
        val tvOldCost = contentView.findViewById<TextView>(R.id.tv_old_money)    //原费用
        val llPreferential = contentView.findViewById<LinearLayout>(R.id.ll_preferential)  //优惠券总布局
        val tvPreferentialCost = contentView.findViewById<TextView>(R.id.tv_preferential_money)  //优惠额度
        val llOutSideClose = contentView.findViewById<LinearLayout>(R.id.ll_outside_close)  //关闭区域
        val llDiss = contentView.findViewById<LinearLayout>(R.id.ll_dissmiss)  //隐藏

        llDiss.setOnClickListener {
            dismiss()
        }
        imgClose.setOnClickListener {
            dismiss()
        }
        llOutSideClose.setOnClickListener {
            dismiss()
        }
    }
}
