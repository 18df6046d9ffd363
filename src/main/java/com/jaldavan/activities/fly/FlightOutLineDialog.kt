/*
 * Builds and shows a one-off AlertDialog that confirms a chosen flight cabin, filling its layout
 * from three beans: the flight, the cabin row and the cabin price. show first displays the dialog,
 * then installs the layout and sets each optional section's text and visibility. Each section is
 * hidden when its data is missing or empty, and some sections are also hidden when reading their
 * data throws. Booking-tip labels are made by createLabelView and added through addLabelView. The
 * two buttons close the dialog before calling the caller's listeners. Three sections are
 * clickable: two open a refund-and-change web page for the cabin price id, and the top tip can
 * open an explanation popup.
 */
package com.jaldavan.activities.fly

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.daldavel.commonlib.util.DisplayUtil
import com.jaldavan.activities.R
import com.jaldavan.activities.other.WebViewDetailActivity
import com.jaldavan.model.AppUrlConfig
import com.jaldavan.entity.FlightCabinListBean
import com.jaldavan.entity.FlightCabinPriceBean
import com.jaldavan.entity.FlightListBean
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.flight.pop.FlightExplainPopup
import com.jaldavan.utils.FlightItemBinder
import com.jaldavan.utils.SpanStyler
import com.jaldavan.workcoin.widget.WorkCoinLabelView

object FlightOutLineDialog {

    /**
     * Adds at most one label, and only for ticketPriceType 1, 2, 3 or 5. All four cases use the
     * same colour and text. For any other type nothing is added, even though show has already made
     * llFlightLabel visible by then.
     */
    private fun addLabelView(
        context: Context,
        ticketPriceType: Int,
        bookingTip: String,
        llFlightLabel: LinearLayout
    ) {
        when (ticketPriceType) {
            5 -> {
                llFlightLabel.addView(createLabelView(context, "#94C8FF", bookingTip))
            }
            1 -> {
                llFlightLabel.addView(createLabelView(context, "#94C8FF", bookingTip))
            }
            2 -> {
                llFlightLabel.addView(createLabelView(context, "#94C8FF", bookingTip))
            }
            3 -> {
                llFlightLabel.addView(createLabelView(context, "#94C8FF", bookingTip))
            }
        }
    }

    /**
     * Builds a small centred 10sp label with 3dp horizontal and 2dp vertical padding, which
     * DisplayUtil converts to pixels. textColor must be a string that Color.parseColor accepts,
     * such as "#94C8FF". If it is not, parseColor throws IllegalArgumentException.
     */
    private fun createLabelView(
        context: Context,
        textColor: String,
        text: String?,
        marginLeft: Int = 0
    ): TextView {
        val textView = TextView(context)
        textView.textSize = 10f
        textView.setTextColor(Color.parseColor(textColor))
        textView.setPadding(
            DisplayUtil.dp2px(context, 3f),
            DisplayUtil.dp2px(context, 2f), DisplayUtil.dp2px(context, 3f),
            DisplayUtil.dp2px(context, 2f)
        )
        textView.gravity = Gravity.CENTER
        textView.text = text
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // marginLeft is used as a start margin in raw pixels, not dp, so it mirrors in
        // right-to-left layouts. It defaults to 0, and addLabelView never passes it.
        layoutParams.marginStart = marginLeft
        textView.layoutParams = layoutParams
        textView.setBackgroundResource(R.drawable.shape_blue_radiu_two)
        return textView
    }

    /**
     * 舱位信息确认弹窗
     */
    @JvmStatic
    fun show(
        context: Context?,
        workCoinReward: String?,
        originFlightCabinTip: String?,
        flightListBean: FlightListBean?,
        flightCabinPriceBean: FlightCabinPriceBean,
        flightCabinListBean: FlightCabinListBean?,
        cancelClickListener: View.OnClickListener,
        okClickListener: View.OnClickListener

    ) {
        // The dialog is shown before its window content is set. AlertDialog builds its own content
        // during the first show, and that would replace a layout set earlier. Every findViewById
        // below relies on this layout being in place.
        val changeFlightCabinDialog = AlertDialog.Builder(context).create()
        changeFlightCabinDialog.show()
        val window = changeFlightCabinDialog.window

        window!!.setContentView(R.layout.dialog_flight_outline_list_new)

        //取消按钮
        val appCompatTextView = window.findViewById<View>(R.id.tx_flight_countinue)
        //继续预定
        val appCompatTextView1 = window.findViewById<View>(R.id.tx_flight_low)

        // The reward label is only changed when the text is non-empty. Otherwise it keeps whatever
        // visibility the layout gives it. The same holds for the cabin tip below.
        if (!TextUtils.isEmpty(workCoinReward)) {
            window.findViewById<WorkCoinLabelView>(R.id.work_coins_label_view).apply {
                text = workCoinReward
                visibility = View.VISIBLE
            }
        }

        if (!TextUtils.isEmpty(originFlightCabinTip)) {
            window.findViewById<TextView>(R.id.tv_work_coin_tip).apply {
                visibility = View.VISIBLE
                text = originFlightCabinTip
            }
        }

        //商品介绍
        val tvBottomLast = window.findViewById<TextView>(R.id.tv_bottom_last)
        val tvTop = window.findViewById<TextView>(R.id.tv_top)
        val tvTop1 = window.findViewById<TextView>(R.id.tv_top1)
        val tvProductInvoiceType = window.findViewById<TextView>(R.id.tv_productInvoiceType)
        //底部说明
        val tvBottomDes = window.findViewById<TextView>(R.id.tv_bottom_des)
        //中间说明
        val tvMiddleDes = window.findViewById<TextView>(R.id.tv_middle_des)
        //添加标签
        val llAddLabel = window.findViewById<LinearLayout>(R.id.ll_add_label)
        //价格
        val tx_flight_price = window.findViewById<TextView>(R.id.tx_flight_price)
        //剩余多少张
        val tvLastTicket = window.findViewById<TextView>(R.id.tv_last_ticket)
        //原因
        val outlineReason = window.findViewById<TextView>(R.id.tx_outline_reason)
        //航空公司
        val outlineAirLogo = window.findViewById<ImageView>(R.id.flight_icon)
        val rls = window.findViewById<LinearLayout>(R.id.ll_root)
        //加载航空公司logo
        Glide.with(context!!).load(flightListBean?.companyLogo).into(outlineAirLogo)

        // An amountCode of "A", or a missing one, hides the count. Any other value is shown as remaining
        // tickets, e.g. "3" gives "剩3张".
        if (flightCabinListBean?.amountCode == null || "A" == flightCabinListBean.amountCode) {
            tvLastTicket.visibility = View.GONE
        } else {
            tvLastTicket.visibility = View.VISIBLE
            tvLastTicket.text = "剩${flightCabinListBean?.amountCode}张"
        }

        // The sale price string is shown exactly as the bean holds it, with no formatting.
        tx_flight_price.text = flightCabinPriceBean.SalePrice

        // Any exception while reading the booking tip or adding its label hides the whole label
        // row instead of leaving it half-filled.
        try {
            if (flightCabinPriceBean.bookingTipInfo == null) {
                llAddLabel.visibility = View.GONE
            } else {
                if (flightCabinPriceBean.bookingTipInfo?.bookingTip?.content.isNullOrEmpty()) {
                    llAddLabel.visibility = View.GONE
                } else {
                    llAddLabel.visibility = View.VISIBLE
                    // content is read again here so the smart-cast non-null value can be handed to
                    // addLabelView. For example, content "Special fare" with ticketPriceType 2
                    // adds one label reading "Special fare".
                    flightCabinPriceBean.bookingTipInfo?.bookingTip?.content?.let {
                        addLabelView(
                            context,
                            flightCabinPriceBean.ticketPriceType,
                            it,
                            llAddLabel
                        )
                    }
                }
            }
        } catch (e: Exception) {
            llAddLabel.visibility = View.GONE
        }

        try {
            // The tip is shown only when addValueServiceTip has a non-empty contentFormat list,
            // which SpanStyler turns into styled text. tvTop1 always shares tvTop's visibility,
            // whichever branch runs, including the catch.
            if (flightCabinPriceBean.priceProductInfo != null &&
                flightCabinPriceBean.priceProductInfo.addValueServiceTip != null &&
                flightCabinPriceBean.priceProductInfo.addValueServiceTip.contentFormat != null &&
                flightCabinPriceBean.priceProductInfo.addValueServiceTip.contentFormat.size != 0
            ) {
                tvTop.text = SpanStyler.applyContentStyle(
                    flightCabinPriceBean.priceProductInfo.addValueServiceTip
                )
                tvTop.visibility = View.VISIBLE
                tvTop1.visibility = View.VISIBLE
            } else {
                tvTop.visibility = View.GONE
                tvTop1.visibility = View.GONE
            }
        } catch (e: Exception) {
            tvTop.visibility = View.GONE
            tvTop1.visibility = View.GONE
        }

        // The middle description is shown only when the cabin bean exists and middleDes is
        // non-empty. A null bean, a null string and "" are all hidden.
        if (flightCabinListBean?.middleDes != null) {
            if (flightCabinListBean.middleDes.isNotEmpty()) {
                tvMiddleDes.text = flightCabinListBean.middleDes
                tvMiddleDes.visibility = View.VISIBLE

            } else {
                tvMiddleDes.visibility = View.GONE
            }
        } else {
            tvMiddleDes.visibility = View.GONE
        }

        try {
            // Visibility here depends on three things about the cabin bean's price product
            // introduction. It must exist, its contentFormat list must be non-empty, and its
            // content must be non-empty. If any link in the chain is missing, or anything throws,
            // the view is hidden.
            if (flightCabinListBean?.flightPriceBean != null
                && flightCabinListBean.flightPriceBean.priceProductInfo != null
                && flightCabinListBean.flightPriceBean.priceProductInfo.productIntroduction != null
            ) {
                if (flightCabinListBean.flightPriceBean.priceProductInfo.productIntroduction.contentFormat != null
                    && flightCabinListBean.flightPriceBean.priceProductInfo.productIntroduction.contentFormat.size != 0
                    && !flightCabinListBean.flightPriceBean.priceProductInfo.productIntroduction.content.isNullOrEmpty()
                ) {
                    tvBottomLast.visibility = View.VISIBLE
                    tvBottomLast.text = SpanStyler.applyContentStyle(
                        flightCabinPriceBean.priceProductInfo.productIntroduction
                    )
                } else {
                    tvBottomLast.visibility = View.GONE
                }
            } else {
                tvBottomLast.visibility = View.GONE
            }
        } catch (e: Exception) {
            tvBottomLast.visibility = View.GONE
        }

        try {
            // contentFormat is dereferenced here without a null check. A null list throws inside
            // the try and ends in the catch, which hides the invoice-type view.
            if (flightCabinPriceBean.priceProductInfo != null &&
                flightCabinPriceBean.priceProductInfo.productInvoiceType != null &&
                flightCabinPriceBean.priceProductInfo.productInvoiceType.contentFormat.size != 0
            ) {
                tvProductInvoiceType.text = SpanStyler.applyContentStyle(
                    flightCabinPriceBean.priceProductInfo.productInvoiceType
                )
                tvProductInvoiceType.visibility = View.VISIBLE
            } else {
                tvProductInvoiceType.visibility = View.GONE
            }
        } catch (e: Exception) {
            tvProductInvoiceType.visibility = View.GONE
        }


        if (flightCabinListBean?.bottomDes != null) {
            if (flightCabinListBean.bottomDes.isNotEmpty()) {
                // " >" is appended as a link hint, so "Refund rules" is shown as "Refund rules >".
                tvBottomDes.text = flightCabinListBean.bottomDes + " >"
                tvBottomDes.visibility = View.VISIBLE
            } else {
                tvBottomDes.visibility = View.GONE
            }
        } else {
            tvBottomDes.visibility = View.GONE
        }
        //加载产品的布局
        FlightItemBinder().bindView(window.decorView, flightListBean, flightCabinListBean)
        // Each button dismisses the dialog before forwarding the click. The caller's listener
        // therefore runs with the dialog already closed and gets the clicked view.
        appCompatTextView.setOnClickListener { v ->
            changeFlightCabinDialog.dismiss()
            cancelClickListener.onClick(v)
        }
        appCompatTextView1.setOnClickListener { v ->
            changeFlightCabinDialog.dismiss()
            okClickListener.onClick(v)
        }

        //跳转到退改签界面
        tvBottomDes.setOnClickListener {
            // tvBottomDes is visible only when bottomDes is non-empty, which requires
            // flightCabinListBean to be non-null. That is why the !! below holds whenever the view
            // can be clicked. buildUpon keeps any query the URL already has and adds App=1 and
            // CabinPriceId, for example "...?App=1&CabinPriceId=88".
            val parse = Uri.parse(GetLoadUrl.FLIGHT_REFUND_AND_CHANGE_BILL_URL)
            val build = parse.buildUpon()
            build.appendQueryParameter("App", "1")
                .appendQueryParameter("CabinPriceId", flightCabinListBean!!.flightPriceBean.cabinPriceId)
            val url = build.toString()

            val intent = Intent(context, WebViewDetailActivity::class.java)
            intent.putExtra("url", url)
            context!!.startActivity(intent)
        }

        //跳转到退改签界面
        tvBottomLast.setOnClickListener {
            // Builds the same refund-and-change URL as above. tvBottomLast is visible only when
            // flightCabinListBean and its flightPriceBean are non-null, so the !! holds on click.
            val parse = Uri.parse(GetLoadUrl.FLIGHT_REFUND_AND_CHANGE_BILL_URL)
            val build = parse.buildUpon()
            build.appendQueryParameter("App", "1")
                .appendQueryParameter("CabinPriceId", flightCabinListBean!!.flightPriceBean.cabinPriceId)
            val url = build.toString()
            val intent = Intent(context, WebViewDetailActivity::class.java)
            intent.putExtra("url", url)
            context!!.startActivity(intent)
        }
        // tvTop is visible only when priceProductInfo is non-null, so reading it here does not hit
        // null on click. Nothing happens when the link is null or "".
        tvTop.setOnClickListener {
            //含有h5
            if (flightCabinPriceBean.priceProductInfo.addValueServiceExplanationLink != null &&
                flightCabinPriceBean.priceProductInfo.addValueServiceExplanationLink != ""
            ) {
                // This cast throws ClassCastException if the dialog was opened with a non-Activity
                // context.
                val activityfly = context as Activity
                // The link is joined directly after baseUrl, and "&App=1" is appended, so the link
                // is expected to already carry a query. For example, "page?id=7" becomes baseUrl +
                // "page?id=7&App=1".
                val i = "${AppUrlConfig.baseUrl}${flightCabinPriceBean.priceProductInfo.addValueServiceExplanationLink}&App=1"

                // The popup is anchored under the dialog's root layout with zero offsets.
                FlightExplainPopup(activityfly, i, flightCabinPriceBean.addValueServiceName).showAsDropDown(rls, 0, 0)
            }
        }

    }
}
