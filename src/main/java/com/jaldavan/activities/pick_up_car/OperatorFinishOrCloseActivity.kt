/*
 * Shows the details of one finished or closed order, built entirely from an OrderDetail passed in
 * the launching intent, with no network call in this class. initView reads the intent extras,
 * initData wires the title-bar and action clicks, and then showStatus fills the views by branching
 * on orderType and then on orderState. Leaving through the back arrow or the hardware back key
 * first copies the driver name, the order status and a price into NimApplication's infoManager,
 * then finishes. Calling the passenger runs checkPermission, then PermissionHelper, then
 * onRequestSuccess, which shows a confirm dialog before sending ACTION_CALL.
 */
package com.jaldavan.activities.pick_up_car

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.showConfirmDialog
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.bean.OrderDetail
import com.jaldavan.activities.pick_up_car.pop.PriceListPop
import com.jaldavan.activities.pick_up_car.vm.OperatorModel
import com.jaldavan.main.activity.MainTabFrame
import com.jaldavan.utils.TextViewUtils
import com.sunyuan.permission.TipInfo
import com.sunyuan.permission.PermissionHelper
import com.sunyuan.permission.PermissionCallback

/**
 * Implements PermissionCallback so that PermissionHelper, started in checkPermission with `this`
 * as callback, reports the CALL_PHONE result back through onRequestSuccess or onRequestFail.
 */
class OperatorFinishOrCloseActivity : BaseVMActivity(), PermissionCallback {
    private var orderGuid: String = ""
    /**
     * Picks the outer branch in showStatus: 1 fills the reservation section and 2 fills the
     * chartered section; any other value leaves both sections as the layout defines them, with
     * only the name and phone row filled.
     */
    private var orderType: Int = 0
    /**
     * Picks the inner branch in showStatus: only 3 and 4 are handled, and any other value sets
     * neither the state label nor the driver and car rows.
     */
    private var orderState: Int = 0
    private lateinit var mViewModel: OperatorModel
    /**
     * Replaced with a new popup on every tap of tv_change_price, so no popup state carries over
     * between taps.
     */
    private var priceListPop: PriceListPop? = null
    /**
     * Stays null when the intent has no "detail" extra; showStatus then fills nothing.
     */
    private var orderDetail: OrderDetail? = null
    /**
     * Empty until showStatus copies contactsPhone into it; the call click does nothing while it is
     * still empty.
     */
    private var passengerPhone: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_operator_finish_close
    }

    override fun initView(savedInstanceState: Bundle?) {
        orderGuid=intent.getStringExtra("orderGuid")
        orderType=intent.getIntExtra("orderType",0)
        orderState=intent.getIntExtra("orderState",0)
        // The nullable cast turns a missing extra into null instead of throwing, which the null
        // check in showStatus relies on.
        orderDetail= intent.getSerializableExtra("detail") as OrderDetail?
    }

    @SuppressLint("SetTextI18n")
    override fun initViewModels() {
        // Scoped to this activity through ViewModelProviders.of(this), so the same OperatorModel
        // instance survives configuration changes.
        mViewModel = ViewModelProviders.of(this).get(OperatorModel::class.java)
        bindUiEvents(mViewModel)

    }


    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "订单详情"
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.title_home_white_icon)
        findViewById<ImageView>(R.id.iv_right).visibility= View.VISIBLE
        // The home icon opens MainTabFrame and finishes this screen, without the infoManager
        // writes that the back paths make.
        findViewById<ImageView>(R.id.iv_right).setOnClickListener {
            val intent = Intent(this, MainTabFrame::class.java)
            startActivity(intent)
            finish()
        }

        // Holds the same logic as onKeyUp, so both ways of leaving leave infoManager in the same
        // state; keep the two in step when changing either one.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Null and "" are treated alike: either one stores the fixed fallback string instead
            // of a driver name.
            if (orderDetail?.driverName != null && orderDetail?.driverName != ""){
                NimApplication.getInstance().infoManager.checkInDate = orderDetail?.driverName
            }else{
                NimApplication.getInstance().infoManager.checkInDate = "无"
            }
            NimApplication.getInstance().infoManager.nightCount = orderDetail!!.orderStatus
            // The outer cancellation check does not change the outcome, because both of its
            // branches run the same test. An orderStatus of 3 stores cancelFree, and any other
            // status stores feeDetail.realPrice. For example, status 3 with cancelFree "20" stores
            // "20", while status 4 stores realPrice.
            if (orderDetail?.cancelFree != null&&orderDetail?.cancelFree != ""&&orderDetail?.cancelCause != null&&orderDetail?.cancelCause != ""){
            if (orderDetail != null&&orderDetail!!.orderStatus==3){
                NimApplication.getInstance().infoManager.roomType = orderDetail?.cancelFree
            }else{
                NimApplication.getInstance().infoManager.roomType = orderDetail?.feeDetail?.realPrice
            }}else{
                if (orderDetail != null&&orderDetail!!.orderStatus==3){
                    NimApplication.getInstance().infoManager.roomType = orderDetail?.cancelFree
                }else{
                    NimApplication.getInstance().infoManager.roomType = orderDetail?.feeDetail?.realPrice
                }
            }
            finish()
        }
        // 2000 is the request code that onRequestSuccess matches to show the call dialog. An empty
        // passengerPhone, for example when orderDetail was null, skips the permission request
        // entirely.
        findViewById<TextView>(R.id.tv_call_passenger).setOnClickListener {
            if (passengerPhone!="") {
                checkPermission(2000)
            }
        }
        // Anchors the popup under ll_top and lists freeLogs; showStatus shows this link only when
        // freeLogs is non-null and non-empty.
        findViewById<TextView>(R.id.tv_change_price).setOnClickListener {
            priceListPop = PriceListPop(this, orderDetail!!.freeLogs)
            priceListPop?.showAsDropDown(findViewById<LinearLayout>(R.id.ll_top))
        }

        // Runs after the listeners are set; they read passengerPhone and orderDetail at click
        // time, so this order does not affect what they see.
        showStatus()



    }

    /**
     * Fills every field from orderDetail, first the masked name and phone, then a section chosen
     * by orderType, then state-specific rows chosen by orderState. The branch bodies repeat one
     * another, so a layout change usually has to be made in each of the four orderType and
     * orderState combinations.
     */
    private fun showStatus() {
        if (orderDetail != null) {
            passengerPhone = orderDetail!!.contactsPhone
            try {
                // Masks the contact name. A name containing Chinese keeps its first character
                // after trimming. A name with a space keeps its first word, so "John Smith" with
                // phone "138" becomes "John**  138". Any other name is shown whole, followed by
                // "**".
                if (TextViewUtils.containsChinese(orderDetail!!.contactsName.trim())) {
                    findViewById<TextView>(R.id.tv_name_model).text =
                        orderDetail!!.contactsName.trim().substring(0, 1) + "**" + "  " + orderDetail!!.contactsPhone
                }else{
                    if (TextViewUtils.containsSpace(orderDetail!!.contactsName)){
                        findViewById<TextView>(R.id.tv_name_model).text =
                            orderDetail!!.contactsName.split(" ")[0] + "**" + "  " + orderDetail!!.contactsPhone
                    }else{
                        findViewById<TextView>(R.id.tv_name_model).text =
                            orderDetail!!.contactsName + "**" + "  " + orderDetail!!.contactsPhone
                    }
                }
            }catch (e:Exception){
                // Any exception while building the masked name falls back to just the mask and the
                // phone, for example a substring call on an empty trimmed name.
                findViewById<TextView>(R.id.tv_name_model).text = "**" + "  " + orderDetail!!.contactsPhone
            }
            when(orderType){
                // Type 1 shows ll_reservation_car with the use time, car name and start and end
                // sites, and hides ll_chartered_car.
                1->{
                    findViewById<TextView>(R.id.tv_order_id).text = "订单编号：" + orderDetail!!.orderNumber
                    findViewById<TextView>(R.id.tv_order_time).text = "下单时间：" + orderDetail!!.addTime
                    findViewById<TextView>(R.id.tv_order_car_type).text = "用车类型：" + "预约用车"
                    findViewById<LinearLayout>(R.id.ll_reservation_car).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_reservation_time).text = "用车时间：" + orderDetail!!.useTime
                    findViewById<TextView>(R.id.tv_reservation_car_type).text =
                        "服务车型：" + orderDetail!!.carName
                    findViewById<TextView>(R.id.tv_reservation_start_address).text =
                        orderDetail!!.startSite
                    findViewById<TextView>(R.id.tv_reservation_end_address).text =
                        orderDetail!!.endSite

                    findViewById<LinearLayout>(R.id.ll_chartered_car).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_price).text =
                        "￥" + orderDetail!!.feeDetail.realPrice
                    findViewById<TextView>(R.id.tv_PackagePrice).text =
                        "￥" + orderDetail!!.feeDetail.packagePrice
                    findViewById<TextView>(R.id.tv_TicketPrice).text =
                        "￥-" + orderDetail!!.feeDetail.ticketPrice
                    // The compared value is a string, so only exactly "0" hides the ticket row;
                    // "0.00" or "" would still show it, for example as "￥-0.00".
                    if (orderDetail!!.feeDetail.ticketPrice!="0") {
                        findViewById<LinearLayout>(R.id.ll_ticket).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_ticket).visibility = View.GONE
                    }
                    when(orderState){
                        // State 3 hides the car info and driver rows and the return-order button,
                        // and sets its own state and price labels.
                        3->{
                            findViewById<LinearLayout>(R.id.ll_car_info1).visibility = View.GONE
                            if (orderDetail!!.freeLogs!=null&&orderDetail!!.freeLogs.size!=0){
                                findViewById<TextView>(R.id.tv_change_price).visibility = View.VISIBLE
                            }else{
                                findViewById<TextView>(R.id.tv_change_price).visibility = View.GONE
                            }
                            findViewById<LinearLayout>(R.id.ll_driver).visibility=View.GONE
                            findViewById<TextView>(R.id.tv_order_state).text="已关闭"
                            findViewById<TextView>(R.id.tv_price_name).text="预估总价："
                            findViewById<Button>(R.id.btn_back_order).visibility = View.GONE
                            // The cancellation block, with time, fee and reason, is shown only
                            // when cancelCause is non-empty. Because the inner check repeats this
                            // test, tv_back_reason is always filled whenever the block is visible.
                            if (orderDetail!!.cancelCause != null&&orderDetail!!.cancelCause != "") {
                                findViewById<LinearLayout>(R.id.ll_back_order).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.tv_back_time).text =
                                    orderDetail!!.cancelTime
                                findViewById<TextView>(R.id.tv_back_money).text =
                                    "￥" + orderDetail!!.cancelFree
                                if (orderDetail!!.cancelCause != null&&orderDetail!!.cancelCause != "") {
                                    findViewById<TextView>(R.id.tv_back_reason).text = orderDetail!!.cancelCause
                                } else {
                                    findViewById<TextView>(R.id.tv_back_reason).visibility =View.GONE
                                }
                            }else{
                                findViewById<LinearLayout>(R.id.ll_back_order).visibility =
                                    View.GONE
                            }
                        }
                        // State 4 shows the car name, "plate·colour", and the driver name and
                        // phone, and hides the call-passenger link so the passenger cannot be
                        // called from a completed order.
                        4->{
                            findViewById<TextView>(R.id.tv_car_type).text = orderDetail!!.carName
                            findViewById<TextView>(R.id.tv_car_info).text =
                                orderDetail!!.carNumber + '·' + orderDetail!!.carColor
                            findViewById<TextView>(R.id.tv_order_state).text = "已完成"
                            findViewById<LinearLayout>(R.id.ll_driver).visibility=View.VISIBLE
                            findViewById<TextView>(R.id.tv_driver_name).text=orderDetail!!.driverName+"  "+orderDetail!!.driverPhone
                            findViewById<TextView>(R.id.tv_price_name).text="订单总价："
                            findViewById<TextView>(R.id.tv_call_passenger).visibility = View.GONE
                            if (orderDetail!!.freeLogs!=null&&orderDetail!!.freeLogs.size!=0){
                                findViewById<TextView>(R.id.tv_change_price).visibility = View.VISIBLE
                            }else{
                                findViewById<TextView>(R.id.tv_change_price).visibility = View.GONE
                            }
                            findViewById<Button>(R.id.btn_back_order).visibility = View.GONE
                            // Unlike state 4 for type 2, this branch can still show the
                            // cancellation block if the completed order carries a cancelCause.
                            if (orderDetail!!.cancelCause != null&&orderDetail!!.cancelCause != "") {
                                findViewById<LinearLayout>(R.id.ll_back_order).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.tv_back_time).text =
                                    orderDetail!!.cancelTime
                                findViewById<TextView>(R.id.tv_back_money).text =
                                    "￥" + orderDetail!!.cancelFree
                                if (orderDetail!!.cancelCause != null&&orderDetail!!.cancelCause != "") {
                                    findViewById<TextView>(R.id.tv_back_reason).text = orderDetail!!.cancelCause
                                } else {
                                    findViewById<TextView>(R.id.tv_back_reason).visibility =View.GONE
                                }
                            }else{
                                findViewById<LinearLayout>(R.id.ll_back_order).visibility =
                                    View.GONE
                            }
                        }
                    }
                }
                // Type 2 hides the reservation section and fills ll_chartered_car with the package
                // remark, use time, car name and start site only, since this type has no end
                // address.
                2->{
                    findViewById<TextView>(R.id.tv_order_id).text = "订单编号：" + orderDetail!!.orderNumber
                    findViewById<TextView>(R.id.tv_order_time).text = "下单时间：" + orderDetail!!.addTime
                    findViewById<TextView>(R.id.tv_order_car_type).text = "用车类型：" + "自驾服务"
                    findViewById<LinearLayout>(R.id.ll_reservation_car).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_chartered_car).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_chartered_buy).text = "自驾套餐："+orderDetail!!.packageRemark
                    findViewById<TextView>(R.id.tv_chartered_time).text = "用车时间：" + orderDetail!!.useTime
                    findViewById<TextView>(R.id.tv_chartered_car_type).text =
                        "服务车型：" + orderDetail!!.carName
                    findViewById<TextView>(R.id.tv_chartered_start_address).text = "出发地点：" + orderDetail!!.startSite
                    findViewById<TextView>(R.id.tv_price).text = "￥" + orderDetail!!.feeDetail.realPrice
                    findViewById<TextView>(R.id.tv_PackagePrice).text =
                        "￥" + orderDetail!!.feeDetail.packagePrice
                    findViewById<TextView>(R.id.tv_TicketPrice).text =
                        "￥-" + orderDetail!!.feeDetail.ticketPrice
                    if (orderDetail!!.feeDetail.ticketPrice!="0") {
                        findViewById<LinearLayout>(R.id.ll_ticket).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_ticket).visibility = View.GONE
                    }
                    when(orderState){
                        3->{
                            findViewById<LinearLayout>(R.id.ll_car_info1).visibility = View.GONE
                            if (orderDetail!!.freeLogs!=null&&orderDetail!!.freeLogs.size!=0){
                                findViewById<TextView>(R.id.tv_change_price).visibility = View.VISIBLE
                            }else{
                                findViewById<TextView>(R.id.tv_change_price).visibility = View.GONE
                            }
                            findViewById<LinearLayout>(R.id.ll_driver).visibility=View.GONE
                            findViewById<TextView>(R.id.tv_order_state).text="已关闭"
                            findViewById<TextView>(R.id.tv_price_name).text="预估总价："
                            findViewById<Button>(R.id.btn_back_order).visibility = View.GONE
                            if (orderDetail!!.cancelCause != null&&orderDetail!!.cancelCause != "") {
                                findViewById<LinearLayout>(R.id.ll_back_order).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.tv_back_time).text =
                                    orderDetail!!.cancelTime
                                findViewById<TextView>(R.id.tv_back_money).text =
                                    "￥" + orderDetail!!.cancelFree
                                if (orderDetail!!.cancelCause != null&&orderDetail!!.cancelCause != "") {
                                    findViewById<TextView>(R.id.tv_back_reason).text = orderDetail!!.cancelCause
                                } else {
                                    findViewById<TextView>(R.id.tv_back_reason).visibility =View.GONE
                                }
                            }else{
                                findViewById<LinearLayout>(R.id.ll_back_order).visibility =
                                    View.GONE
                            }
                        }
                        // For type 2, state 4 always hides the cancellation block, whatever
                        // cancelCause holds.
                        4->{
                            findViewById<LinearLayout>(R.id.ll_back_order).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tv_car_type).text = orderDetail!!.carName
                            findViewById<TextView>(R.id.tv_car_info).text =
                                orderDetail!!.carNumber + '·' + orderDetail!!.carColor
                            findViewById<TextView>(R.id.tv_call_passenger).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_order_state).text = "已完成"
                            findViewById<LinearLayout>(R.id.ll_driver).visibility=View.VISIBLE
                            findViewById<TextView>(R.id.tv_driver_name).text=orderDetail!!.driverName+"  "+orderDetail!!.driverPhone
                            findViewById<TextView>(R.id.tv_price_name).text="订单总价："
                            if (orderDetail!!.freeLogs!=null&&orderDetail!!.freeLogs.size!=0){
                                findViewById<TextView>(R.id.tv_change_price).visibility = View.VISIBLE
                            }else{
                                findViewById<TextView>(R.id.tv_change_price).visibility = View.GONE
                            }
                            findViewById<Button>(R.id.btn_back_order).visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Invoked by PermissionHelper once CALL_PHONE is granted; requestCode tells which request
     * succeeded, and only 2000 is handled.
     */
    override fun onRequestSuccess(requestCode: Int) {
        when (requestCode) {
            2000 -> {
                showConfirmDialog("确认拨打乘客电话?", "$passengerPhone", "取消", "拨打") {
                    // ACTION_CALL places the call directly instead of opening the dialer, which is
                    // why checkPermission must obtain CALL_PHONE before this point.
                    val  intent =  Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse("tel:" + passengerPhone)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * A denial is left without any action, so the screen stays as it was and no call is placed.
     */
    override fun onRequestFail(requestCode: Int, permissions: Set<String>?) {
    }

    /**
     * Handles only the release of the back key, for the same reason as the back-arrow listener. It
     * returns true so super.onKeyUp, and with it the default back handling, does not also run.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if ( event!!.action==KeyEvent.ACTION_UP){
                if (orderDetail?.driverName != null && orderDetail?.driverName != ""){
                    NimApplication.getInstance().infoManager.checkInDate = orderDetail?.driverName
                }else {
                    NimApplication.getInstance().infoManager.checkInDate = "无"
                }
                NimApplication.getInstance().infoManager.nightCount = orderDetail!!.orderStatus
                if (orderDetail?.cancelFree != null&&orderDetail?.cancelFree != ""&&orderDetail?.cancelCause != null&&orderDetail?.cancelCause != ""){
                    if (orderDetail != null&&orderDetail!!.orderStatus==3){
                        NimApplication.getInstance().infoManager.roomType = orderDetail?.cancelFree
                    }else{
                        NimApplication.getInstance().infoManager.roomType = orderDetail?.feeDetail?.realPrice
                    }}else{
                    if (orderDetail != null&&orderDetail!!.orderStatus==3){
                        NimApplication.getInstance().infoManager.roomType = orderDetail?.cancelFree
                    }else{
                        NimApplication.getInstance().infoManager.roomType = orderDetail?.feeDetail?.realPrice
                    }
                }
                finish()
                return true
            }
        }
        // Other keys, and the back key's non-UP actions, go to the default handling.
        return super.onKeyUp(keyCode, event)
    }
    /**
     * Builds the explanation dialog that PermissionHelper shows around the request, then requests
     * CALL_PHONE with this activity as the callback, so the result comes back carrying the same
     * requestCode.
     */
    private fun checkPermission(requestCode: Int) {
        val calling: TipInfo = TipInfo.Builder().setTitle("权限申请").setCancel("取消").setContent("若不允许，你将无法拨打司机电话").setEnsure("前往开启").build()
        PermissionHelper.with(this).newRequest().permissions(Manifest.permission.CALL_PHONE).tipInfo(calling).callback(this).request(requestCode)
    }
}
