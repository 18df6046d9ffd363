/*
 * Shows a fee breakdown popup for a car order: original price, coupon deduction, actual price and
 * an optional tip. All of these arrive as ready-made strings and are copied into fields before the
 * layout is set. When the content view is created, the coupon flag and the type decide which
 * coupon rows show and which label the confirm button gets. Confirming dismisses the popup and
 * posts an EventPost on the default EventBus for subscribers to act on, while every other
 * clickable area only dismisses it.
 */
package com.jaldavan.activities.pick_up_car.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.event.EventPost
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class MoneyPop(
    context: Context?, isShow: Boolean, price: String, ticketPrice: String,
    realPrice: String, type: Int, tip: String
) : BasePopupWindow(context) {
    private var mPrice = "0"  //原费用
    private var mTicketPrice = "0"  //抵扣券金额
    private var mRealPrice = "0"  //实际费用
    private var mTip = ""          //小费
    private var mIsShow = false   //是否使用优惠券
    private var mType = 0         //1：立即呼叫   0：立即下单
    init {
        mIsShow = isShow
        mPrice = price
        mTicketPrice = ticketPrice
        mRealPrice = realPrice
        mType = type
        mTip = tip
        setContentView(R.layout.pop_car_money_info)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val imgClose = contentView.findViewById<ImageView>(R.id.img_close)    //关闭
        val tvOldCost = contentView.findViewById<TextView>(R.id.tv_old_money)    //原费用
        val llPreferential = contentView.findViewById<LinearLayout>(R.id.ll_preferential)  //优惠券总布局
        val tvPreferentialCost = contentView.findViewById<TextView>(R.id.tv_preferential_money)  //优惠额度
        val llOutSideClose = contentView.findViewById<LinearLayout>(R.id.ll_outside_close)  //关闭区域
        val llDiss = contentView.findViewById<LinearLayout>(R.id.ll_dissmiss)  //隐藏
        val tvTicketShow = contentView.findViewById<TextView>(R.id.tv_ticket_show)  //抵扣券显示
        val tvRealPrice = contentView.findViewById<TextView>(R.id.tv_price)  //实际费用
        val btnYuYue = contentView.findViewById<TextView>(R.id.btn_appointment)  //预约按钮
        val tvTips = contentView.findViewById<TextView>(R.id.tv_tip)  //小费
        // The two branches pick the button label differently. With a coupon, any type other than 0
        // gets the dispatch label; without one, any type other than 1 gets the submit label. So
        // type 2 reads dispatch with a coupon and submit without.
        if (mIsShow) {
            llPreferential.visibility = View.VISIBLE
            if (mType == 0) {
                tvTicketShow.visibility = View.VISIBLE
                tvTicketShow.text = "优惠码已抵扣${mTicketPrice}元"
                btnYuYue.text = "确定提交"
            } else {
                tvTicketShow.visibility = View.GONE
                btnYuYue.text = "确定派单"
            }

        } else {
            llPreferential.visibility = View.GONE
            tvTicketShow.visibility = View.GONE
            if (mType == 1) {
                btnYuYue.text = "确定派单"  //1：立即呼叫
            } else {
                btnYuYue.text = "确定提交"    //0：立即下单
            }
        }
        if (mTip.isNotEmpty()) {
            tvTips.visibility = View.VISIBLE
            tvTips.text = mTip
        } else {
            tvTips.visibility = View.GONE
        }
        tvOldCost.text = "￥$mPrice"
        // The deduction text is filled even when the coupon block is hidden, so in that case it
        // has no visible effect.
        tvPreferentialCost.text = "-￥$mTicketPrice"
        // toInt needs a whole-number string: "35" shows ￥35, while "35.5" throws
        // NumberFormatException here.
        tvRealPrice.text = "￥${mRealPrice.toInt()}"
        btnYuYue.setOnClickListener {
            // The popup is dismissed before the post, so it closes whatever EventPost subscribers
            // do.
            dismiss()
            EventBus.getDefault().post(EventPost())
        }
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
