/*
 * Builds the car order card on the car approval detail page from the
 * CarApprovalDetailOrderInfoModel held by the factory. Each bind clears the info container and
 * rebuilds its label-value rows in a fixed order. It then sets the status text, shows or hides the
 * rider and cost sections by use type, and sets the fee detail entry by order status. Last come
 * the total price and the rider names. The fee detail entry opens a bottom popup built from the
 * model's priceList over the hosting Activity, and the window stays dimmed until the popup is
 * dismissed.
 */
package com.jaldavan.bookingapproval.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder
import com.jaldavan.activities.R
import com.jaldavan.bookingapproval.bean.carbean.CarApprovalDetailOrderInfoModel
import com.jaldavan.bookingapproval.utils.FeeDetailPopupHelper
import com.jaldavan.utils.AppUiUtils
import com.jaldavan.utils.OrderHelper

class OrderInfoHolderFactroy(
    data: CarApprovalDetailOrderInfoModel
) : AutoTypeViewHolderFactory<CarApprovalDetailOrderInfoModel, OrderInfoHolderFactroy.ViewHolder>(
    data
) {

    class ViewHolder(itemView: View) :
        BaseAutoTypeViewHolder<CarApprovalDetailOrderInfoModel, ViewHolder>(itemView) {


        /**
         * Puts iconRes at the start side of text with a 10 dp gap. The bounds are set from the
         * drawable's intrinsic size because setCompoundDrawablesRelative draws with the bounds
         * already on the drawable. Start placement follows the layout direction.
         */
        private fun setLeftIcon(text:TextView, iconRes:Int){
            val drawable = ContextCompat.getDrawable(text.context,iconRes)!!
            drawable.setBounds(0,0,drawable.intrinsicWidth,drawable.intrinsicHeight)
            text.setCompoundDrawablesRelative(drawable,null,null,null)
            text.compoundDrawablePadding = dpToPx(10)
        }
        @SuppressLint("")
        override fun onBindData(
            holder: ViewHolder, model: CarApprovalDetailOrderInfoModel, position: Int
        ) {
            val carOrderInfo = model.carOrderInfo
            val container = holder.getView<LinearLayout>(R.id.ll_order_info_container)
            // The container is emptied before any row is added, so binding the same holder again
            // replaces its rows instead of stacking them. The rows then follow the order of the
            // addView calls: from station, to station, start time, use type, car type, reason.
            container.removeAllViews()

            // The trailing block configures the row's TextView. Only the two station rows get the
            // C333333 color and a start icon.
            container.addView(createLabelValueRow(mContext, carOrderInfo.fromStation, "") {
                setTextColor(ContextCompat.getColor(mContext, R.color.C333333))
                setLeftIcon(this, R.drawable.icon_car_from_station)
            })
            container.addView(createLabelValueRow(mContext, carOrderInfo.toStation, "") {
                setTextColor(ContextCompat.getColor(mContext, R.color.C333333))
                setLeftIcon(this, R.drawable.icon_car_to_station)
            })
            container.addView(
                createLabelValueRow(
                    mContext, "", carOrderInfo.fromTime
                )
            )
            container.addView(
                createLabelValueRow(
                    mContext, "", if (carOrderInfo.useType == 0) "" else "" )
            )
            container.addView(
                createLabelValueRow(
                    mContext,
                    "",
                    carOrderInfo.carType
                )
            )
            container.addView(
                createLabelValueRow(
                    mContext, "", carOrderInfo.reason ))

            val orderStatus =
                holder.getView<TextView>(R.id.tv_order_status)
            // A null orderStatus hides the status view. Any other value is turned into text and a
            // color by OrderHelper.
            if (carOrderInfo.orderStatus == null) {
                orderStatus.visibility = View.GONE
            } else {
                orderStatus.text = OrderHelper.getStatusText(
                    mContext,
                    carOrderInfo.orderStatus
                )
                orderStatus.setTextColor(
                    OrderHelper.getStatusColor(
                        carOrderInfo.orderStatus
                    )
                )
            }

            val viewLine =
                holder.getView<TextView>(R.id.rlPassenger)
            val llPrice =
                holder.getView<LinearLayout>(R.id.cost_attribution)
            // Only useType 0 shows the rlPassenger view and the cost attribution block; for
            // example, useType 1 hides both.
            if (carOrderInfo.useType != 0) {
                viewLine.visibility = View.GONE
                llPrice.visibility = View.GONE
            } else {
                viewLine.visibility = View.VISIBLE
                llPrice.visibility = View.VISIBLE
            }

            val tvOrderTotalPriceTitle =
                holder.getView<TextView>(R.id.tv_order_total_price_title)
            val tvCostDetail = holder.getView<View>(R.id.tv_cost_detail)
            // The fee detail popup is only offered for orders in status 660 or 700
            if ("660" != carOrderInfo.orderStatus
                && "700" != carOrderInfo.orderStatus
            ) {
                tvOrderTotalPriceTitle.text = ""
                tvCostDetail.visibility = View.GONE
            } else {
                tvOrderTotalPriceTitle.text = ""
                tvCostDetail.visibility = View.VISIBLE
                tvCostDetail.setOnClickListener {
                    // The click casts mContext to Activity, so this holder must be created with an
                    // Activity context, or the click throws ClassCastException.
                    val activity = mContext as Activity
                    val window =
                        FeeDetailPopupHelper.createFeeDetailPopup(
                            activity, model.priceList
                        )
                    // The popup is anchored at the bottom edge of the content root, and the window
                    // alpha drops to 0.5 while it shows. The dismiss listener restores alpha 1, so
                    // the dimming is undone however the popup closes.
                    window.showAtLocation(
                        activity.findViewById<View>(android.R.id.content),
                        Gravity.BOTTOM, 0, 0
                    )
                    AppUiUtils.setWindowAlpha(0.5f, activity)
                    window.setOnDismissListener {
                        AppUiUtils.setWindowAlpha(1f, activity)
                    }
                }
            }
            val priceDetails = model.priceDetails

            // Both values are formatted through string templates, so the shown text is whatever
            // toString yields for totalPrice and passengerNames.
            holder.getView<TextView>(R.id.tv_order_total_price).text =
                "${priceDetails.totalPrice}"

            holder.getView<TextView>(R.id.tv_rider).text =
                "${priceDetails.passengerNames}"
        }

    }

    /**
     * With attachToRoot false, parent only supplies layout params, and adding the view is left to
     * the caller.
     */
    override fun createViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_car_approval_detail_order_info, parent, false)
        return ViewHolder(view)
    }
}
