/*
 * Shows a price breakdown popup for a CarPrice: the original price, an optional coupon deduction,
 * the estimated price, a price title and an optional remark. The constructor stores the context
 * and price and then applies the layout. onViewCreated reads mCarPrice to fill the views and show
 * or hide them, and it wires the buttons. Only the appointment button reports back, by posting an
 * EventPost on the default EventBus after dismissing. Every other tappable area just closes the
 * popup.
 */
package com.jaldavan.activities.pick_up_car.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.bean.CarPrice
import com.jaldavan.activities.pick_up_car.event.EventPost
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class CarMoneyPop : BasePopupWindow {
    lateinit var mContext: Context
    lateinit var mCarPrice: CarPrice

    /**
     * The fields are assigned before setContentView so that mCarPrice is ready when onViewCreated
     * reads it to fill the layout.
     */
    constructor(context: Context, carPrice: CarPrice) : super(context) {
        this.mContext = context
        this.mCarPrice = carPrice
        setContentView(R.layout.pop_car_money_info)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val ivRemove = contentView.findViewById<ImageView>(R.id.iv_remove)
        val tvOldMoney = contentView.findViewById<TextView>(R.id.tv_old_money)
        val llPreferential = contentView.findViewById<LinearLayout>(R.id.ll_preferential)
        val tvPreferentialMoney = contentView.findViewById<TextView>(R.id.tv_preferential_money)
        val llPreferentialRight = contentView.findViewById<LinearLayout>(R.id.ll_preferential_right)
        val llNoFull = contentView.findViewById<LinearLayout>(R.id.ll_no_full)
        val tvTicketShow = contentView.findViewById<TextView>(R.id.tv_ticket_show)
        val tvPoundPrice = contentView.findViewById<TextView>(R.id.tv_price)
        val btnAppointment = contentView.findViewById<TextView>(R.id.btn_appointment)
        val tvPriceTitle = contentView.findViewById<TextView>(R.id.tv_price_name)
        val tvRemark = contentView.findViewById<TextView>(R.id.tv_tip)

        // A discount shows only when the ticket price is non-null and its numeric value is
        // non-zero, so "0" or "0.00" hides it just like null. For "10" the tip reads 优惠码已抵扣10元,
        // the deduction reads -￥10 and the button text changes. Without a discount the button
        // keeps the text from the layout.
        if (mCarPrice.ticketPrice != null && mCarPrice.ticketPrice.toFloat() != 0F) {
            llPreferential.visibility = View.VISIBLE
            tvTicketShow.visibility = View.VISIBLE
            tvTicketShow.text = "优惠码已抵扣" + mCarPrice.ticketPrice + "元"
            btnAppointment.text = "确定预约"
            tvPreferentialMoney.text = "-￥" + mCarPrice.ticketPrice
        } else {
            llPreferential.visibility = View.GONE
            tvTicketShow.visibility = View.GONE
        }
        // A null remark and an empty remark both hide the tip line.
        if (mCarPrice.remark != null) {
            if (mCarPrice.remark.isNotEmpty()) {
                tvRemark.visibility = View.VISIBLE
                tvRemark.text = mCarPrice.remark
            } else {
                tvRemark.visibility = View.GONE
            }
        } else {
            tvRemark.visibility = View.GONE
        }
        tvOldMoney.text = "￥" + mCarPrice.price
        tvPoundPrice.text = "￥" + mCarPrice.estimationPrice
        tvPriceTitle.text = mCarPrice.priceTitle
        // The popup is dismissed before EventPost is posted. This is the only tap in the popup
        // that is reported to code outside it.
        btnAppointment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                EventBus.getDefault().post(EventPost())
            }
        })
        llNoFull.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        ivRemove.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        llPreferentialRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }


}
