/*
 * Shows one pick-up-car order, loading it through OrderDetailModel and redrawing the screen each
 * time the model's orderDetail LiveData emits. initView reads the order guid, type and state from
 * the launching intent, and initViewModels creates the model and its observers. initData then
 * wires the buttons and sends the first detail request, so it needs mViewModel to be set already.
 * Cancelling and calling the driver go through the model, the CALL_PHONE permission helper and
 * EventBus error events. Leaving through the back arrow or the back key writes the driver name,
 * status and a price into the application's infoManager.
 */
package com.jaldavan.activities.pick_up_car

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.showConfirmDialog
import com.daldavel.commonlib.ext.showToast
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.bean.OrderDetail
import com.jaldavan.activities.pick_up_car.event.EventError
import com.jaldavan.activities.pick_up_car.pop.PriceListPop
import com.jaldavan.activities.pick_up_car.vm.OrderDetailModel
import com.jaldavan.main.activity.MainTabFrame
import com.jaldavan.utils.TextViewUtils
import com.sunyuan.permission.TipInfo
import com.sunyuan.permission.PermissionHelper
import com.sunyuan.permission.PermissionCallback
import kotlinx.android.synthetic.main.activity_pick_up_order_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements PermissionCallback so that PermissionHelper results come back to onRequestSuccess and
 * onRequestFail, keyed by the request code passed to checkPermission (1000 to unsubscribe, 2000 to
 * call the driver).
 */
class PickUpOrderDetailActivity : BaseVMActivity(), PermissionCallback {
    /**
     * Assigned only in initViewModels. initData calls getCharteredCarDetail on it, so
     * initViewModels must run before initData or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: OrderDetailModel
    /**
     * Taken from the "orderGuid" extra in initView and sent unchanged with every detail request
     * and with the cancel request.
     */
    var orderGuid = "";
    private var orderType = 0  //订单类型，1是用车 2是包车
    /**
     * Starts from the intent extra and is overwritten by every loaded detail. btn_back_order reads
     * it: 0 opens the cancel dialog, 5 starts permission request 1000, and any other value does
     * nothing.
     */
    var orderState = 0
    /**
     * Stays empty until a detail arrives. tv_call_driver ignores taps while it is empty, and both
     * call dialogs build their "tel:" URI from it.
     */
    private var driverPhone = ""
    /**
     * Set only by the "联系司机" choice in the PU002 dialog. The detail observer checks it after each
     * refresh and, when it is true, clears it and starts the call-permission flow.
     */
    private var isCall = false  //取消失败后选择联系司机时，刷新详情后拨打电话
    /**
     * The last non-null detail from the model. It stays null until the first load succeeds, and
     * the back handlers and btn_back_order check for that.
     */
    var orderDetail: OrderDetail? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_pick_up_order_detail
    }

    /**
     * Runs after initViews: it registers for EventBus error events (undone in onDestroy), sets up
     * the title bar and buttons, and asks for the detail. The answer arrives asynchronously in the
     * orderDetail observer.
     */
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        tv_title.setText("订单详情")
        iv_right.setImageResource(R.drawable.title_home_white_icon)
        iv_right.setVisibility(View.VISIBLE)
        // The home icon opens MainTabFrame and closes this screen without writing anything to
        // infoManager, unlike the back arrow and the back key.
        iv_right.setOnClickListener {
            val intent = Intent(
                this@PickUpOrderDetailActivity,
                MainTabFrame::class.java
            )
            startActivity(intent)
            finish()


        }
        // The back arrow repeats the onKeyUp back-key logic line for line, so a change to the
        // values written here must be made in both places.
        iv_back.setOnClickListener {

            // Before the detail has loaded, or after a failed load, nothing is handed back.
            if (orderDetail == null) {
                finish()
                return@setOnClickListener
            }
            // Writes the driver name to setCheckInDate, or the literal "无" when the name is null
            // or empty.
            if (orderDetail?.driverName != null && orderDetail?.driverName != "") {
                NimApplication.getInstance().infoManager.setCheckInDate(
                    orderDetail?.driverName
                )
            } else {
                NimApplication.getInstance().infoManager.setCheckInDate(
                    "无"
                )
            }

            // Stores the order status number through setNightCount. orderDetail is known to be
            // non-null here because of the check above.
            NimApplication.getInstance().infoManager.setNightCount(
                orderDetail?.orderStatus!!.toInt()
            )

            // Picks the price to store. A closed order (status 3) with a non-empty cancelFree
            // stores cancelFree and returns early. Every other case stores feeDetail.realPrice.
            // For example, status 3 with cancelFree "20" stores "20", while status 4 stores
            // realPrice.
            if (orderDetail!!.cancelFree != null && orderDetail!!.cancelFree != "") {
                if (orderDetail?.orderStatus!!.toInt() == 3) {
                    NimApplication.getInstance().infoManager.setRoomType(
                        orderDetail!!.cancelFree
                    )
                    finish()
                    return@setOnClickListener
                }
            }
            NimApplication.getInstance().infoManager.setRoomType(
                orderDetail?.feeDetail?.realPrice
            )
            finish()

        }
        // First detail request. Until it returns, orderType and orderState hold the intent values
        // and the views keep their layout defaults.
        mViewModel.getCharteredCarDetail(orderGuid)

        btn_back_order.setOnClickListener {
            // Taps before the first detail has loaded are ignored.
            if (orderDetail == null) return@setOnClickListener

            if (orderState == 0) {
                // Sends the cancel request from the dialog's onCancel callback, with two empty
                // extra arguments. On success the result comes back through cancelDetail. A PU002
                // error instead arrives in onEventError.
                showConfirmDialog(
                    "是否确定取消订单?",
                    "订单一经取消不可恢复，请谨慎操作",
                    "是",
                    "否",
                    onCancel = {
                        mViewModel.getCancelOrder(orderGuid, "", "")
                    })
            }
            // In state 5 the app first asks for the call permission with code 1000. Only after it
            // is granted does onRequestSuccess show the contact-driver-to-unsubscribe dialog.
            if (orderState == 5) {
                checkPermission(1000)
            }
        }
        // Code 2000 leads, once CALL_PHONE is granted, to the confirm-and-dial dialog in
        // onRequestSuccess.
        tv_call_driver.setOnClickListener {
            if (driverPhone == "") return@setOnClickListener
            checkPermission(2000)
        }


        // This link is only made visible, in states 3, 4 and 5, when freeLogs is non-empty. Each
        // tap builds a new PriceListPop over the current freeLogs and anchors it below ll_top.
        tv_change_price.setOnClickListener {

            priceListPop = PriceListPop(
                this,
                orderDetail!!.freeLogs
            )
            priceListPop?.showAsDropDown(ll_top)
        }
    }

    /**
     * The permission helper shows deniedTipInfo when CALL_PHONE is refused. A granted request
     * comes back to onRequestSuccess with the same code, and a refusal goes to onRequestFail,
     * which does nothing.
     */
    fun checkPermission(code: Int) {
        val deniedTipInfo = TipInfo.Builder().setTitle("权限申请").setCancel("取消")
            .setContent("若不允许，你将无法拨打司机电话")
            .setEnsure("前往开启")
            .build()
        PermissionHelper.with(this)
            .newRequest()
            .permissions(*arrayOf(Manifest.permission.CALL_PHONE))
            .tipInfo(deniedTipInfo)
            .callback(this)
            .request(code)
    }

    /**
     * Reads the launch extras. A missing orderType or orderState defaults to 0 until the first
     * detail replaces them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        orderGuid = intent.getStringExtra("orderGuid")
        orderType = intent.getIntExtra("orderType", 0)
        orderState = intent.getIntExtra("orderState", 0)
    }

    @SuppressLint("SetTextI18n")
    override fun initViewModels() {
        mViewModel = ViewModelProviders.of(this).get(OrderDetailModel::class.java)
        // Each non-null detail replaces orderType, orderState and driverPhone, then branches first
        // on type (1 reservation layout, 2 self-drive layout) and then on state. A type other than
        // 1 or 2 updates only these fields. A state other than 0, 3, 4 or 5 leaves the
        // state-specific views as they were.
        mViewModel.orderDetail.observe(this, Observer { it ->
            if (it == null) return@Observer
            orderDetail = it
            orderType = orderDetail!!.orderTypeId
            orderState = orderDetail!!.orderStatus
            driverPhone = orderDetail!!.driverPhone
            when (orderType) {
                1 -> {
                    // Type 1 shows the reservation block with both start and end addresses and
                    // hides the chartered block.
                    tv_order_id.setText("订单编号：" + orderDetail!!.orderNumber)
                    tv_order_time.setText("下单时间：" + orderDetail!!.addTime)
                    tv_order_car_type.setText("用车类型：预约用车")

                    ll_reservation_car.setVisibility(View.VISIBLE)
                    tv_reservation_time.setText("用车时间：" + orderDetail!!.useTime)
                    tv_reservation_car_type.setText("服务车型：" + orderDetail!!.carName)
                    tv_reservation_car_remark.setText("(" + orderDetail!!.carRemark + ")")
                    tv_reservation_start_address.setText(orderDetail!!.startSite)
                    tv_reservation_end_address.setText(orderDetail!!.endSite)
                    ll_chartered_car.setVisibility(View.GONE)

                    tv_name_model.setText(orderDetail!!.contactsName + "  " + orderDetail!!.contactsPhone)
                    tv_price.setText("￥" + orderDetail!!.feeDetail.realPrice)
                    tv_packagePrice.setText("￥" + orderDetail!!.feeDetail.packagePrice)
                    tv_ticketPrice.setText("￥-" + orderDetail!!.feeDetail.ticketPrice)
                    // The ticket row stays visible unless ticketPrice prints exactly as "0". For
                    // example, 5 shows "￥-5", while 0 hides the row.
                    if (orderDetail!!.feeDetail.ticketPrice.toString() != "0") {
                        ll_ticket.setVisibility(View.VISIBLE)
                    } else {
                        ll_ticket.setVisibility(View.GONE)
                    }
                    when (orderState) {
                        // State 0 ("派单中") hides the driver and refund blocks and sets the button
                        // to a grey "取消订单". Like state 5, it changes only the button's text and
                        // colour and never sets it visible.
                        0 -> {
                            tv_order_state.setText("派单中")
                            ll_driver_info.setVisibility(View.GONE)
                            tv_price_name.setText("预估总价：")
                            ll_back_order.setVisibility(View.GONE)
                            btn_back_order.setText("取消订单")
                            btn_back_order.setTextColor(Color.parseColor("#666666"))
                        }
                        3 -> {
                            // State 3 ("已关闭") hides the driver block and the action button.
                            if (orderDetail!!.freeLogs != null && orderDetail!!.freeLogs.size != 0) {
                                tv_change_price.setVisibility(View.VISIBLE)
                            } else {
                                tv_change_price.setVisibility(View.GONE)
                            }
                            ll_driver_info.setVisibility(View.GONE)
                            tv_order_state.setText("已关闭")
                            tv_price_name.setText("预估总价：")
                            btn_back_order.setVisibility(View.GONE)
                            // The refund block, showing cancelTime, cancelFree as "￥" plus the
                            // amount, and cancelCause, appears only when cancelCause is non-empty.
                            // Otherwise it is hidden.
                            if (orderDetail!!.cancelCause != null && orderDetail!!.cancelCause != "") {
                                ll_back_order.setVisibility(View.VISIBLE)
                                tv_back_time.setText(orderDetail?.cancelTime)
                                tv_back_money.setText("￥" + orderDetail?.cancelFree)
                                if (orderDetail!!.cancelCause != null && orderDetail!!.cancelCause != "") {
                                    tv_back_reason.setText(orderDetail?.cancelCause)
                                } else {
                                    tv_back_reason.setVisibility(View.GONE)
                                }

                            } else {
                                ll_back_order.setVisibility(View.GONE)
                            }

                        }
                        // State 4 ("已完成") shows the driver and car block and labels the price
                        // "订单总价：" rather than an estimate.
                        4 -> {
                            ll_back_order.setVisibility(View.GONE)
                            ll_driver_info.setVisibility(View.VISIBLE)
                            tv_order_state.setText("已完成")

                            tv_car_code.setText(orderDetail?.carNumber)
                            tv_car_info.setText("${orderDetail?.carName}·${orderDetail?.carColor}")

                            // Builds a "师傅" title from the driver name. A name containing Chinese
                            // keeps only its first character plus "师傅". A name with a space keeps
                            // the text before the first space, so "Ab Cd" becomes "Ab师傅". Any
                            // other name is used whole. Any exception thrown while doing this,
                            // such as from a null name, falls back to "师傅" alone.
                            try {
                                if (TextViewUtils.containsChinese(
                                        orderDetail!!.driverName.toString()
                                    )
                                ) {
                                    tv_driver_name.setText(orderDetail!!.driverName.substring(0,1) + "师傅")
                                } else if (TextViewUtils.containsSpace(orderDetail!!.driverName)) {
                                    tv_driver_name.setText(orderDetail!!.driverName
                                        .split(" ")[0] + "师傅"
                                    )
                                } else {
                                    tv_driver_name.setText(orderDetail!!.driverName + "师傅")
                                }
                            } catch (e: Exception) {
                                tv_driver_name.setText("师傅")
                            }


                            tv_price_name.setText("订单总价：")
                            if (orderDetail!!.freeLogs != null && orderDetail!!.freeLogs.size != 0) {
                                tv_change_price.setVisibility(View.VISIBLE)
                            } else {
                                tv_change_price.setVisibility(View.GONE)
                            }
                            btn_back_order.setVisibility(View.GONE)
                        }
                        // State 5 ("待出发") shows the driver and car, re-reads driverPhone, and
                        // turns the button into a blue "退订" that leads to permission request 1000.
                        5 -> {
                            if (orderDetail!!.freeLogs != null && orderDetail!!.freeLogs.size != 0) {
                                tv_change_price.setVisibility(View.VISIBLE)
                            } else {
                                tv_change_price.setVisibility(View.GONE)
                            }
                            tv_order_state.setText("待出发")
                            driverPhone = orderDetail?.driverPhone!!
                            ll_driver_info.setVisibility(View.VISIBLE)
                            tv_car_code.setText(orderDetail?.carNumber)
                            tv_car_info.setText("${orderDetail?.carName}·${orderDetail?.carColor}")
                            try {
                                if (TextViewUtils.containsChinese(
                                        orderDetail!!.driverName.toString()
                                    )
                                ) {
                                    tv_driver_name.setText(orderDetail!!.driverName.substring(0,1) + "师傅")
                                } else if (TextViewUtils.containsSpace(orderDetail!!.driverName)) {
                                    tv_driver_name.setText(orderDetail!!.driverName
                                        .split(" ")[0] + "师傅"
                                    )
                                } else {
                                    tv_driver_name.setText(orderDetail!!.driverName + "师傅")
                                }
                            } catch (e: Exception) {
                                tv_driver_name.setText("师傅")
                            }
                            tv_price_name.setText("预估总价：")
                            ll_back_order.setVisibility(View.GONE)
                            btn_back_order.setText("退订")
                            btn_back_order.setTextColor(Color.parseColor("#2A86E8"))
                        }
                    }
                }
                // Type 2 shows the chartered block with the package remark and only a labelled
                // start site, and hides the reservation block. Its per-state handling matches type
                // 1.
                2 -> {
                    tv_order_id.setText("订单编号：" + orderDetail!!.orderNumber)
                    tv_order_time.setText("下单时间：" + orderDetail!!.addTime)
                    tv_order_car_type.setText("用车类型：自驾服务")
                    ll_reservation_car.setVisibility(View.GONE)
                    ll_chartered_car.setVisibility(View.VISIBLE)
                    tv_chartered_buy.setText("自驾套餐：" + orderDetail!!.packageRemark)
                    tv_chartered_time.setText("用车时间：" + orderDetail!!.useTime)
                    tv_chartered_car_type.setText("服务车型：" + orderDetail!!.carName)
                    tv_chartered_car_remark.setText("(" + orderDetail!!.carRemark + ")")
                    tv_chartered_start_address.setText("出发地点：" + orderDetail!!.startSite)
                    tv_name_model.setText(orderDetail!!.contactsName + "  " + orderDetail!!.contactsPhone)
                    tv_price.setText("￥" + orderDetail!!.feeDetail.realPrice)
                    tv_packagePrice.setText("￥" + orderDetail!!.feeDetail.packagePrice)
                    tv_ticketPrice.setText("￥-" + orderDetail!!.feeDetail.ticketPrice)
                    // Same ticket-row rule as type 1: the row is hidden only when ticketPrice
                    // prints as "0".
                    if (orderDetail!!.feeDetail.ticketPrice.toString() != "0") {
                        ll_ticket.setVisibility(View.VISIBLE)
                    } else {
                        ll_ticket.setVisibility(View.GONE)
                    }
                    when (orderState) {
                        0 -> {
                            tv_order_state.setText("派单中")
                            ll_driver_info.setVisibility(View.GONE)
                            tv_price_name.setText("预估总价：")
                            ll_back_order.setVisibility(View.GONE)
                            btn_back_order.setText("取消订单")
                            btn_back_order.setTextColor(Color.parseColor("#666666"))
                        }
                        // Closed self-drive order: same change-price, refund and hidden-button
                        // handling as type 1's state 3.
                        3 -> {
                            if (orderDetail!!.freeLogs != null && orderDetail!!.freeLogs.size != 0) {
                                tv_change_price.setVisibility(View.VISIBLE)
                            } else {
                                tv_change_price.setVisibility(View.GONE)
                            }
                            ll_driver_info.setVisibility(View.GONE)
                            tv_order_state.setText("已关闭")
                            tv_price_name.setText("预估总价：")
                            btn_back_order.setVisibility(View.GONE)
                            if (orderDetail!!.cancelCause != null && orderDetail!!.cancelCause != "") {
                                ll_back_order.setVisibility(View.VISIBLE)
                                tv_back_time.setText(orderDetail?.cancelTime)
                                tv_back_money.setText("￥" + orderDetail?.cancelFree)
                                if (orderDetail!!.cancelCause != null && orderDetail!!.cancelCause != "") {
                                    tv_back_reason.setText(orderDetail?.cancelCause)
                                } else {
                                    tv_back_reason.setVisibility(View.GONE)
                                }
                            } else {
                                ll_back_order.setVisibility(View.GONE)
                            }

                        }
                        // Completed self-drive order: same driver, car and "订单总价：" handling as
                        // type 1's state 4.
                        4 -> {
                            ll_back_order.setVisibility(View.GONE)
                            tv_order_state.setText("已完成")
                            ll_driver_info.setVisibility(View.VISIBLE)
                            tv_car_code.setText(orderDetail?.carNumber)
                            tv_car_info.setText("${orderDetail?.carName}·${orderDetail?.carColor}")


                            // Same driver-title rule as above: first Chinese character, else the
                            // first space-separated word, else the whole name, with "师傅" alone if
                            // anything throws.
                            try {
                                if (TextViewUtils.containsChinese(
                                        orderDetail!!.driverName.toString()
                                    )
                                ) {
                                    tv_driver_name.setText(orderDetail!!.driverName.substring(0,1) + "师傅")
                                } else if (TextViewUtils.containsSpace(orderDetail!!.driverName)) {
                                    tv_driver_name.setText(orderDetail!!.driverName
                                        .split(" ")[0] + "师傅"
                                    )
                                } else {
                                    tv_driver_name.setText(orderDetail!!.driverName + "师傅")
                                }
                            } catch (e: Exception) {
                                tv_driver_name.setText("师傅")
                            }


                            tv_price_name.setText("订单总价：")
                            if (orderDetail!!.freeLogs != null && orderDetail!!.freeLogs.size != 0) {
                                tv_change_price.setVisibility(View.VISIBLE)
                            } else {
                                tv_change_price.setVisibility(View.GONE)
                            }
                            btn_back_order.setVisibility(View.GONE)
                        }
                        // Self-drive order waiting to depart: same handling as type 1's state 5,
                        // including the blue "退订" button.
                        5 -> {
                            if (orderDetail!!.freeLogs != null && orderDetail!!.freeLogs.size != 0) {
                                tv_change_price.setVisibility(View.VISIBLE)
                            } else {
                                tv_change_price.setVisibility(View.GONE)
                            }
                            tv_order_state.setText("待出发")
                            driverPhone = orderDetail?.driverPhone!!
                            ll_driver_info.setVisibility(View.VISIBLE)
                            tv_car_code.setText(orderDetail?.carNumber)
                            tv_car_info.setText("${orderDetail?.carName}·${orderDetail?.carColor}")


                            try {
                                if (TextViewUtils.containsChinese(
                                        orderDetail!!.driverName.toString()
                                    )
                                ) {
                                    tv_driver_name.setText(orderDetail!!.driverName.substring(0,1) + "师傅")
                                } else if (TextViewUtils.containsSpace(orderDetail!!.driverName)) {
                                    tv_driver_name.setText(orderDetail!!.driverName
                                        .split(" ")[0] + "师傅"
                                    )
                                } else {
                                    tv_driver_name.setText(orderDetail!!.driverName + "师傅")
                                }
                            } catch (e: Exception) {
                                tv_driver_name.setText("师傅")
                            }


                            tv_price_name.setText("预估总价：")
                            ll_back_order.setVisibility(View.GONE)
                            btn_back_order.setText("退订")
                            btn_back_order.setTextColor(Color.parseColor("#2A86E8"))
                        }
                    }

                }
            }
            // Runs after the views and driverPhone have been refreshed, so a call started after a
            // PU002 "联系司机" choice uses the newly loaded phone number.
            if (isCall) {
                isCall = false
                checkPermission(2000)
            }
        })

        // A non-null cancel result triggers a fresh detail request, so the screen moves to the new
        // state, and then a "取消成功" toast.
        mViewModel.cancelDetail.observe(this, Observer {

            it ?: return@Observer
            mViewModel.getCharteredCarDetail(orderGuid)
            showToast(this@PickUpOrderDetailActivity, "取消成功")
        })


        bindUiEvents(mViewModel)
    }


    /**
     * Both codes end in an ACTION_CALL intent to "tel:" plus driverPhone, which needs the
     * CALL_PHONE permission that has just been granted. Code 2000 first confirms the number. Code
     * 1000 explains that the driver has accepted the order and offers to call them to unsubscribe.
     */
    override fun onRequestSuccess(requestCode: Int) {
        when (requestCode) {

            2000 -> {
                showConfirmDialog(
                    "确认拨打司机电话?",
                    driverPhone,
                    "取消",
                    "拨打",
                    onEnsure = {
                        val intent = Intent(Intent.ACTION_CALL)
                        val data: Uri = Uri.parse("tel:${driverPhone}")
                        intent.data = data
                        startActivity(intent)
                    })

            }
            1000 -> {
                showConfirmDialog(
                    message = "当前司机已接单，退订需联系司机",
                    left = "不退订",
                    right = "联系司机退订",
                    onEnsure = {
                        val intent = Intent(Intent.ACTION_CALL)
                        val data: Uri = Uri.parse("tel:${driverPhone}")
                        intent.data = data
                        startActivity(intent)
                    })
            }
        }
    }

    /**
     * A refusal does nothing here, so the dial dialogs never appear.
     */
    override fun onRequestFail(requestCode: Int, permissions: Set<String>?) {

    }

    /**
     * Replaced with a new popup on every tap of tv_change_price.
     */
    private var priceListPop: PriceListPop? = null

    /**
     * 处理接口错误事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventError(event: EventError) {
        // Delivered on the main thread, so showing dialogs here is allowed. PU002 shows the
        // cancel-failed dialog, and both of its buttons reload the detail. "联系司机" also sets
        // isCall, so the call flow starts once that reload reaches the observer. Any other code
        // only shows a toast with event.msg.
        when (event.errorCode) {
            "PU002" -> {

                showConfirmDialog(
                    "取消失败",
                        "司机已接单，若要取消，请联系司机",
                    "我知道了",
                    "联系司机",
                    onCancel = {
                        mViewModel.getCharteredCarDetail(orderGuid)
                    },
                    onEnsure = {
                        mViewModel.getCharteredCarDetail(orderGuid)
                        isCall=true

                    })


            }
            else -> {
                showToast(this, event.msg)
            }
        }


    }


    /**
     * Balances the register call in initData so the bus stops delivering events to a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Handles only the back key's key-up, mirroring the iv_back click handler, and returns true so
     * the system's default back handling does not run as well. Every other key, and any back event
     * that is not ACTION_UP, goes to the superclass.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // 监听返回键
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> if (event!!.action == KeyEvent.ACTION_UP) {
                if (orderDetail == null) {
                    finish()
                    return true
                }
                if (orderDetail?.driverName != null && orderDetail?.driverName != "") {
                    NimApplication.getInstance().infoManager.setCheckInDate(
                        orderDetail?.driverName
                    )
                } else {
                    NimApplication.getInstance().infoManager.setCheckInDate(
                        "无"
                    )
                }

                NimApplication.getInstance().infoManager.setNightCount(
                    orderDetail?.orderStatus!!.toInt()
                )

                // Same price choice as the back arrow: cancelFree for a closed order that has one,
                // otherwise realPrice.
                if (orderDetail!!.cancelFree != null && orderDetail!!.cancelFree != "") {
                    if (orderDetail?.orderStatus!!.toInt() == 3) {
                        NimApplication.getInstance().infoManager.setRoomType(
                            orderDetail!!.cancelFree
                        )
                        finish()
                        return true
                    }
                }
                NimApplication.getInstance().infoManager.setRoomType(
                    orderDetail?.feeDetail?.realPrice
                )
                finish()

                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

}
