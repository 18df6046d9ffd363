/*
 * Shows the per-trip items of one approval record in a list and opens the matching order screen
 * when an item is tapped. initData reads an order id and a serialized BusinessModalNew.Traffic
 * from the launching intent, wires the title bar, and hands traffic.trafficDetails to TipAdapter.
 * TipAdapter binds each ApiApprovalDtoTraffic row by its trafficType, filling route, time, seat,
 * refund or change badges, violation details and amount. On tap it builds, from tempOrderGuid, the
 * intent each detail screen expects, using the held activity to start it.
 */
package com.jaldavan.activities.business

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.jaldavan.activities.R
import com.jaldavan.activities.order.flyorder.FlightOrderDetailActivity
import com.jaldavan.entity.BusinessModalNew
import com.jaldavan.entity.FlightOrderBean
import com.jaldavan.entity.TrainOrderListBean
import com.jaldavan.hotel.order.HotelOrderDetailActivity
import com.jaldavan.main.activity.MainTabFrame
import com.jaldavan.train.TrainOrderDetailActivityNew

import kotlinx.android.synthetic.main.activity_order_detail.*

class OrderDetailActivity: BaseVMActivity() {
    private lateinit var orderId: String
    // Deserialized from the "traffic" extra; its trafficDetails list is the adapter's data, so the
    // list shows exactly what the caller sent, with no further loading in this class.
    private lateinit var traffic: BusinessModalNew.Traffic

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The !! makes a missing "orderId" extra throw NullPointerException, so callers must put
        // both extras before starting this screen.
        orderId = intent.getStringExtra("orderId")!!
        // The cast throws if the extra is absent or of another type; the caller must pass a
        // Serializable BusinessModalNew.Traffic.
        traffic = intent.getSerializableExtra("traffic") as BusinessModalNew.Traffic
        tv_title.text = "订单"
        iv_right.setImageResource(R.drawable.title_home_white_icon)
        iv_right.visibility = View.VISIBLE
        // The home button opens MainTabFrame and then finishes this screen, so pressing back there
        // does not return here.
        iv_right.setOnClickListener {
            startActivity(Intent(this, MainTabFrame::class.java))
            finish()
        }
        iv_back.setOnClickListener {
            finish()
        }
        // The activity is passed so row taps can start other screens; the list is used as given,
        // and an empty list just shows no rows.
        val adapter = TipAdapter(traffic.trafficDetails, this)
        recycler_detail.layoutManager = LinearLayoutManager(this)
        recycler_detail.adapter = adapter
    }

    override fun initViewModels() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    // Traffic types: 0 = flight, 1 = train, 6 = hotel
    class TipAdapter(data: List<BusinessModalNew.ApiApprovalDtoTraffic>,
                     activity: Activity
    ) : BaseQuickAdapter<BusinessModalNew.ApiApprovalDtoTraffic, BaseViewHolder>(R.layout.item_business_order_detail, data) {
        private var mActivity = activity
        /**
         * Runs on every row bind. Views in a BaseViewHolder are reused across rows, so each branch
         * sets the badge and violation visibilities explicitly rather than relying on layout
         * defaults.
         */
        override fun convert(helper: BaseViewHolder, item: BusinessModalNew.ApiApprovalDtoTraffic) {

            val tvPath = helper.getView<TextView>(R.id.tv_path)
            val tvOrderStatus = helper.getView<TextView>(R.id.tv_order_status)
            val tvTime = helper.getView<TextView>(R.id.tv_time)
            val tvViolation = helper.getView<TextView>(R.id.tv_violation)
            val tvHaveBack = helper.getView<TextView>(R.id.tv_have_back)
            val tvSeatDetail = helper.getView<TextView>(R.id.tv_seat_detail)
            val tvViolationPolicy = helper.getView<TextView>(R.id.tv_violation_policy)
            val tvViolationReason = helper.getView<TextView>(R.id.tv_violation_reason)
            val tvActualMoney = helper.getView<TextView>(R.id.tv_actual_money)
            // A trafficType other than 0, 1 or 6 matches no branch, so no text or visibility is
            // set for that row.
            when (item.trafficType) {
                0 -> {
                    tvPath.text = item.startCity + "-" + item.endCity
                    tvOrderStatus.text = item.strOrderStatus
                    try {
                        // Keeps only the part after the first space of each time. For example, a
                        // startTime of "d 08:30" gives "08:30", which is joined to date with the
                        // range marker.
                        tvTime.text = item.date + "  " + item.startTime.split(" ")[1] + "至" + item.endTime.split(" ")[1]
                    } catch (e: Exception) {
                        // Reached when either time has no space, since split then yields one
                        // element and index 1 throws; the raw strings are shown instead.
                        tvTime.text = item.date + "  " + item.startTime + "至" + item.endTime
                    }
                    if (item.isViolation==1) {
                        tvViolation.visibility = View.VISIBLE
                    } else {
                        tvViolation.visibility = View.GONE
                    }
                    // Order matters here: both flags at 1 must be tested before the single-flag
                    // cases, or a row with both set would show only one label.
                    if (item.changeStatus == 1 && item.returnStatus == 1) {
                        tvHaveBack.visibility = View.VISIBLE
                        tvHaveBack.text = "有退改"
                    } else if (item.changeStatus == 0 && item.returnStatus == 0) {
                        tvHaveBack.visibility = View.GONE
                    } else if (item.changeStatus == 1) {
                        tvHaveBack.visibility = View.VISIBLE
                        tvHaveBack.text = "有改签"
                    } else if (item.returnStatus == 1) {
                        tvHaveBack.visibility = View.VISIBLE
                        tvHaveBack.text = "有退票"
                    }
                    // Flight rows show the airline and number here; train rows below use number
                    // and seat instead.
                    tvSeatDetail.text = item.flyCompany + "  " + item.num
                    // A null policy and an empty policy both hide the line; only non-empty text is
                    // shown, after its prefix.
                    if (item.violationPolicy != null) {
                        if (item.violationPolicy.length > 0) {
                            tvViolationPolicy.visibility = View.VISIBLE
                            tvViolationPolicy.text = "违规项:" + item.violationPolicy
                        } else {
                            tvViolationPolicy.visibility = View.GONE
                        }
                    } else {
                        tvViolationPolicy.visibility = View.GONE
                    }
                    if (item.violationReason != null) {
                        if (item.violationReason.length > 0) {
                            tvViolationReason.visibility = View.VISIBLE
                            tvViolationReason.text = "违规原因:" + item.violationReason
                        } else {
                            tvViolationReason.visibility = View.GONE
                        }
                    } else {
                        tvViolationReason.visibility = View.GONE
                    }
                    // orderAmount is concatenated after the yuan sign, so it appears exactly in
                    // its string form with no formatting.
                    tvActualMoney.text = "￥" + item.orderAmount

                }
                1 -> {
                    tvPath.text = item.startCity + "-" + item.endCity
                    tvOrderStatus.text = item.strOrderStatus
                    try {
                        // Train times keep only hour and minute. For example, "d 08:30:00" splits
                        // on the space to "08:30:00", then on ":" to "08" and "30", giving
                        // "08:30". A time part with no colon makes index 1 throw and falls to the
                        // catch.
                        tvTime.text = item.date + "  " + item.startTime.split(" ")[1].split(":")[0] + ":" +
                                item.startTime.split(" ")[1].split(":")[1] + "至" + item.endTime.split(" ")[1].split(":")[0] + ":" +
                                item.endTime.split(" ")[1].split(":")[1]
                    } catch (e: Exception) {
                        tvTime.text = item.date + "  " + item.startTime + "至" + item.endTime
                    }
                    if (item.isViolation==1) {
                        tvViolation.visibility = View.VISIBLE
                    } else {
                        tvViolation.visibility = View.GONE
                    }
                    if (item.changeStatus == 1 && item.returnStatus == 1) {
                        tvHaveBack.visibility = View.VISIBLE
                        tvHaveBack.text = "有退改"
                    } else if (item.changeStatus == 0 && item.returnStatus == 0) {
                        tvHaveBack.visibility = View.GONE
                    } else if (item.changeStatus == 1) {
                        tvHaveBack.visibility = View.VISIBLE
                        tvHaveBack.text = "有改签"
                    } else if (item.returnStatus == 1) {
                        tvHaveBack.visibility = View.VISIBLE
                        tvHaveBack.text = "有退票"
                    }
                    tvSeatDetail.text = item.num + "  " + item.seat
                    if (item.violationPolicy != null) {
                        if (item.violationPolicy.length > 0) {
                            tvViolationPolicy.visibility = View.VISIBLE
                            tvViolationPolicy.text = "违规项:" + item.violationPolicy
                        } else {
                            tvViolationPolicy.visibility = View.GONE
                        }
                    } else {
                        tvViolationPolicy.visibility = View.GONE
                    }
                    if (item.violationReason != null) {
                        if (item.violationReason.length > 0) {
                            tvViolationReason.visibility = View.VISIBLE
                            tvViolationReason.text = "违规原因:" + item.violationReason
                        } else {
                            tvViolationReason.visibility = View.GONE
                        }
                    } else {
                        tvViolationReason.visibility = View.GONE
                    }
                    tvActualMoney.text = "￥" + item.orderAmount
                }
                6 -> {
                    // Hotel rows reuse the same views for other data: tv_path holds the hotel
                    // name, tv_time the room type and breakfast, and tv_seat_detail the stay range
                    // with room nights.
                    tvPath.text = item.hotelName
                    tvOrderStatus.text = item.strOrderStatus
                    tvTime.text = item.roomType + "  " + item.breakfast
                    if (item.isViolation==1) {
                        tvViolation.visibility = View.VISIBLE
                    } else {
                        tvViolation.visibility = View.GONE
                    }
                    // Hotels look only at returnStatus; changeStatus is not read for this type.
                    if (item.returnStatus == 1) {
                        tvHaveBack.visibility = View.VISIBLE
                        tvHaveBack.text = "已退订"
                    } else {
                        tvHaveBack.visibility = View.GONE
                    }
                    tvSeatDetail.text = item.inTime + "至" + item.outTime + "  " + item.roomNight
                    if (item.violationPolicy != null) {
                        if (item.violationPolicy.length > 0) {
                            tvViolationPolicy.visibility = View.VISIBLE
                            tvViolationPolicy.text = "违规项:" + item.violationPolicy
                        } else {
                            tvViolationPolicy.visibility = View.GONE
                        }
                    } else {
                        tvViolationPolicy.visibility = View.GONE
                    }
                    if (item.violationReason != null) {
                        if (item.violationReason.length > 0) {
                            tvViolationReason.visibility = View.VISIBLE
                            tvViolationReason.text = "违规原因:" + item.violationReason
                        } else {
                            tvViolationReason.visibility = View.GONE
                        }
                    } else {
                        tvViolationReason.visibility = View.GONE
                    }
                    tvActualMoney.text = "￥" + item.orderAmount
                }
            }
            // A new listener is set on every bind, so the lambda captures the current item rather
            // than the one this reused view last showed.
            helper.getView<LinearLayout>(R.id.ll_item).setOnClickListener {
                when (item.trafficType) {
                    0 -> {
                        // A null or empty tempOrderGuid makes the tap do nothing. The flight
                        // screen gets a FlightOrderBean with only orderGuid set, under the
                        // "orderbean" key.
                        if (item.tempOrderGuid.isNullOrEmpty() == false) {
                            val orderBean = FlightOrderBean()
                            orderBean.orderGuid = item.tempOrderGuid
                            val intent = Intent(mActivity, FlightOrderDetailActivity::class.java)
                            intent.putExtra("orderbean", orderBean)
                            mActivity.startActivity(intent)
                        }
                    }
                    1 -> {
                        if (item.tempOrderGuid.isNullOrEmpty() == false) {
                            // The train screen expects a TrainOrderListBean under "orderBean",
                            // with a capital B unlike the flight key, and the guid goes in
                            // pK_Guid.
                            val orderBean = TrainOrderListBean()
                            orderBean.pK_Guid= item.tempOrderGuid
                            val intent = Intent(mActivity, TrainOrderDetailActivityNew::class.java)
                            intent.putExtra("orderBean", orderBean)
                            mActivity.startActivity(intent)
                        }
                    }
                    6 -> {
                        if (item.tempOrderGuid.isNullOrEmpty() == false) {
                            // The hotel screen takes the guid as a plain string under "id", with
                            // no bean wrapper.
                            val intent = Intent(mActivity, HotelOrderDetailActivity::class.java)
                            intent.putExtra("id", item.tempOrderGuid)
                            mActivity.startActivity(intent)
                        }
                    }
                }
            }
        }

    }
}
