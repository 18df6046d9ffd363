/*
 * Shows an order summary as a bottom sheet. onCreate fills three areas from the one
 * TrainOrderDetailBean. The trip view gets a TrainParam built from the original trip. One list
 * shows the passengers and another shows the fee lines, each through its own BaseQuickAdapter.
 * show() then resizes the window after it appears, anchoring it to the bottom at full width and
 * 65% of screen height.
 */
package com.jaldavan.train.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.expandTouchArea
import com.daldavel.commonlib.util.DisplayUtil
import com.jaldavan.activities.R
import com.jaldavan.entity.TrainOrderDetailBean
import com.jaldavan.entity.TrainParam
import com.jaldavan.entity.TrainTickenBean
import com.jaldavan.utils.DateUtils
import com.jaldavan.widget.DashView

import kotlinx.android.synthetic.main.dialog_train_order_info.*

import java.text.ParseException

class TrainOrderInfoDialog(context: Context, private val trainOrderDetailBean: TrainOrderDetailBean) :
    Dialog(context, R.style.BottomShowDialog) {

    /**
     * Copies the trip's stations, full departure and arrival strings, train number and formatted
     * duration into a ticket bean, then wraps it in a fresh TrainParam.
     */
    private fun buildTrainParam(trips: TrainOrderDetailBean.Trips): TrainParam {
        val trainParam = TrainParam()
        val trainTickenBean = TrainTickenBean()
        trainTickenBean.fromStation = trips.fromStation
        trainTickenBean.toStation = trips.toStation

        trainTickenBean.fromDate = trips.fromTime  //完整日期
        trainTickenBean.toDate = trips.toTime


        // Both times are reformatted from "yyyy-MM-dd HH:mm" to the "HH-mm" pattern inside one
        // try. If the departure fails to parse, the arrival is not attempted. Any unparsed field
        // stays unset, and only a stack trace is printed.
        try {
            trainTickenBean.fromTime = DateUtils.reformatDate("HH-mm", trips.fromTime, "yyyy-MM-dd HH:mm")
            trainTickenBean.toTime = DateUtils.reformatDate("HH-mm", trips.toTime, "yyyy-MM-dd HH:mm")
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        trainTickenBean.useTime = DateUtils.formatMinutesHours(trips.durationMinutes)

        trainTickenBean.trainNumber = trips.tripNumber

        trainParam.tickenBean = trainTickenBean


        return trainParam
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_train_order_info)



        train_trip_view.setTrainTipData(buildTrainParam(trainOrderDetailBean.originalTrip.trip))

        // Enlarges the close icon's tap area by 18dp on the left, top and right, and by 9dp below.
        iv_close.expandTouchArea(
                left = dpToPx(18),
                top = dpToPx(18),
                right = dpToPx(18),
                bottom = dpToPx(9),
        )

        iv_close.setOnClickListener {
            dismiss()
        }

        // Every passenger row gets the same seat price and seat name, both taken from the trip.
        val personAdapter = PersonAdapter(
                trainOrderDetailBean.originalTrip.passengers,
                trainOrderDetailBean.originalTrip.trip.seatPrice.toString(),
                trainOrderDetailBean.originalTrip.trip.seatName
        )
        recycler_train.layoutManager = LinearLayoutManager(context)
        recycler_train.adapter = personAdapter

        val priceInfoAdaper = PriceInfoAdaper(trainOrderDetailBean.feeDetail)
        recycler_pay_info.layoutManager = LinearLayoutManager(context)
        recycler_pay_info.adapter = priceInfoAdaper
    }

    override fun show() {
        super.show()

        // A 2000 px tall screen gives a 1300 px sheet, because the 0.65 product is truncated by
        // toInt.
        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = (DisplayUtil.getScreenHeight(context) * 0.65f).toInt()
        window!!.attributes = params
    }

    /**
     * Binds one passenger per row and hides the dashed divider under the final row.
     */
    class PersonAdapter(data: List<TrainOrderDetailBean.Passengers>,
                        private var seatPrice: String,
                        private var seatName: String
    ) : BaseQuickAdapter<TrainOrderDetailBean.Passengers, BaseViewHolder>(R.layout.item_train_pay_dialog, data) {
        override fun convert(helper: BaseViewHolder?, item: TrainOrderDetailBean.Passengers?) {
            // The ID text set here is replaced by the child or adult branch below.
            helper?.setText(R.id.tv_name, item?.name)?.setText(R.id.tv_pay_money, "￥ $seatPrice")?.setText(R.id.tv_seat, seatName)
                    ?.setText(R.id.tv_idCard, "${item?.cardTypeName}  ${item?.cardNo}")

            val tv_child: TextView? = helper?.getView(R.id.tv_child)
            val item_card_num: TextView? = helper?.getView(R.id.tv_idCard)
            val dash: DashView? = helper?.getView(R.id.dash)

            // A child row shows the child badge and swaps the ID line for a pickup note that uses
            // the passenger's name. An adult row shows card type and number.
            if (item!!.isChild) {
                tv_child?.visibility = View.VISIBLE
                item_card_num?.text = "用“${item.name}”的证件取票，身高需低于1.5米"
            } else {
                tv_child?.visibility = View.GONE
                item_card_num?.text = "${item.cardTypeName}  ${item.cardNo}"
            }

            // The row's position comes from indexOf. With three passengers, only the one at index
            // 2 loses its divider.
            if (data.indexOf(item) == data.size - 1) {
                dash?.visibility = View.GONE
            } else {
                dash?.visibility = View.VISIBLE
            }

        }
    }

    class PriceInfoAdaper(data: List<TrainOrderDetailBean.FeeDetail>)
        : BaseQuickAdapter<TrainOrderDetailBean.FeeDetail, BaseViewHolder>(R.layout.item_train_pay_info, data) {

        /**
         * Every fee row's text is set, so a value of 12.5 reads "￥ 12.5". Only a value of exactly
         * 0 hides the row.
         */
        override fun convert(helper: BaseViewHolder?, item: TrainOrderDetailBean.FeeDetail?) {
            helper?.setText(R.id.tv_info_name, item?.key)?.setText(R.id.tv_info_price, "￥ ${item?.value}")

            val ll_all: LinearLayout? = helper?.getView(R.id.ll_all)
            item!!.value
            if (item.value != 0f) {
                ll_all?.visibility = View.VISIBLE
            }else{
                ll_all?.visibility = View.GONE
            }
        }
    }
}
