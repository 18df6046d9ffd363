/*
 * Shows one pick-up order to an operator, who can call the passenger, edit the driver, car and
 * price, cancel the order or finish the trip. The order arrives as an intent extra. OperatorModel
 * then loads the operator's cars, and that result draws the whole screen. Each later action
 * (cancel, edit, dispatch) asks the view model to reload the order. The orderDetail observer then
 * either redraws in place (isChange true) or hands the reloaded order to
 * OperatorFinishOrCloseActivity and finishes. EventBus carries the error codes, cancel requests
 * and car choices back into this activity from the popups and the car list.
 */
package com.jaldavan.activities.pick_up_car

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.showConfirmDialog
import com.daldavel.commonlib.ext.showSingleButtonDialog
import com.daldavel.commonlib.ext.showToast
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.bean.OperatorCar
import com.jaldavan.activities.pick_up_car.bean.OrderDetail
import com.jaldavan.activities.pick_up_car.event.EventBackOrder
import com.jaldavan.activities.pick_up_car.event.EventChooseCar
import com.jaldavan.activities.pick_up_car.event.EventError
import com.jaldavan.activities.pick_up_car.pop.BackReasonPop
import com.jaldavan.activities.pick_up_car.pop.PriceListPop
import com.jaldavan.activities.pick_up_car.vm.OperatorModel
import com.jaldavan.main.activity.MainTabFrame
import com.jaldavan.utils.TextViewUtils.containsChinese
import com.jaldavan.utils.TextViewUtils.containsSpace
import com.sunyuan.permission.TipInfo
import com.sunyuan.permission.PermissionHelper
import com.sunyuan.permission.PermissionCallback
import kotlinx.android.synthetic.main.activity_operator_start.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements PermissionCallback so that the permission request started in checkPermission reports back through
 * onRequestSuccess and onRequestFail.
 */
class OperatorStartActivity : BaseVMActivity(), PermissionCallback {
    var `in`: Intent? = null

    override fun getLayoutId(): Int = R.layout.activity_operator_start
    lateinit var mViewModel: OperatorModel
    /**
     * Read from the "orderGuid" intent extra; every reload and cancel request uses this id.
     */
    var orderGuid = ""
    private var orderType = 0//1=预约用车的 2=包车
    /**
     * Set by the PU003 and PU004 errors and never cleared, so from then on every order detail this
     * screen receives opens OperatorFinishOrCloseActivity instead of redrawing.
     */
    private var isError = false
    /**
     * Chooses what a reloaded order does: true redraws this screen, false leaves for
     * OperatorFinishOrCloseActivity. Only the changePatch observer sets it to true.
     */
    private var isChange = false
    private var chooseAdapter: ChooseAdapter? = null
    /**
     * Starts as the "detail" intent extra. It is replaced by each orderDetail emission, and the
     * redraw code reads it through !!.
     */
    private var orderDetail: OrderDetail? = null
    /**
     * Stays empty until a redraw copies contactsPhone into it; while empty, the call button does
     * nothing.
     */
    private var passengerPhone = ""
    /**
     * Filled from the operatorCar result and reused by the in-place redraw, which assumes it is
     * non-empty when it reads element 0.
     */
    private var operatorCarList: List<OperatorCar> = ArrayList()
    var pageTape = 0//0=正常状态 1=修改状态
    /**
     * Starts as the first car's id. It is moved to the car whose name matches orderDetail.carName,
     * then to whatever EventChooseCar reports.
     */
    var carGuid = ""
    var carName = ""
    private var backReasonPop: BackReasonPop? = null
    private var priceListPop: PriceListPop? = null

    override fun initData(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only between the two.
        EventBus.getDefault().register(this)

        // pageTape is still 0 here, so this shows the read-only rows and clears the edit fields.
        changeShow()

        tv_title.text = "订单详情"
        iv_right.setImageResource(R.drawable.title_home_white_icon)
        iv_right.visibility = View.VISIBLE
        tv_order_state.text = "待出发"

        iv_right.setOnClickListener {
            val intent = Intent(this, MainTabFrame::class.java)
            startActivity(intent)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        iv_back.setOnClickListener {

            // Writes the same three values as the back-key path in onKeyUp before closing.
            // roomType gets cancelFree only when both cancelFree and cancelCause are non-empty.
            // For example, cancelFree "20" with an empty cancelCause stores feeDetail.realPrice
            // instead.
            NimApplication.getInstance().infoManager.checkInDate = orderDetail?.driverName

            NimApplication.getInstance().infoManager.nightCount = orderDetail!!.orderStatus

            if (orderDetail?.cancelFree != null && orderDetail?.cancelFree != "" && orderDetail?.cancelCause != null && orderDetail?.cancelCause != "") {
                NimApplication.getInstance().infoManager.roomType = orderDetail?.cancelFree
            } else
                NimApplication.getInstance().infoManager.roomType = orderDetail?.feeDetail?.realPrice
            finish()
        }

        // mViewModel is lateinit and set in initViewModels, so that must have run first. The car
        // list comes back through the operatorCar observer, which is where the order is first
        // drawn.
        mViewModel.getOperatorCar(1)

        tv_call_passenger.setOnClickListener {
            // checkPermission(2000) leads to onRequestSuccess, which matches on the same 2000
            // before offering the call.
            if (passengerPhone == "") return@setOnClickListener
            checkPermission(2000)
        }
        btn_distribute_change.setOnClickListener {
            // Toggles read mode 0 and edit mode 1; any other value leaves the screen untouched.
            pageTape = if (pageTape == 0) {
                1
            } else if (pageTape == 1) {
                0
            } else
                return@setOnClickListener
            changeShow()
        }
        // 完成行程 asks before finishing the trip; in edit mode the same button (保存) checks and
        // saves the driver, car and price.
        btn_finish.setOnClickListener(ConfirmClickListener(this))
        iv_mail_list.setOnClickListener(ContactPermissionClickListener(this))
        tv_back_order.setOnClickListener {
            val detail = orderDetail!!
            backReasonPop = BackReasonPop(this, detail.feeDetail.packagePrice)
            backReasonPop?.showAsDropDown(ll_top)
        }
        // This button is shown only when the redraw found a non-empty freeLogs, so the popup
        // always gets entries.
        tv_change_price.setOnClickListener {
            val detail = orderDetail!!
            priceListPop = PriceListPop(this, detail.freeLogs)
            priceListPop?.showAsDropDown(ll_top)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // These extras are read before the observers use orderType and orderDetail; orderType
        // picks the layout branch in every redraw.
        orderGuid = intent.getStringExtra("orderGuid")
        orderType = intent.getIntExtra("orderType", 0)
        orderDetail = intent.getSerializableExtra("detail") as OrderDetail?
    }

    @SuppressLint("SetTextI18n")
    override fun initViewModels() {
        // Two observers are attached to orderDetail. This first one decides between redrawing and
        // leaving; the one at the end only stores the value.
        mViewModel = ViewModelProviders.of(this).get(OperatorModel::class.java)
        mViewModel.orderDetail.observe(this, Observer {
            val it = it ?: return@Observer
            // After a PU003 or PU004 error the reloaded order always goes to the finish/close
            // screen, and without the backCode extra the normal path adds.
            if (isError) {
                val intent = Intent(this, OperatorFinishOrCloseActivity::class.java)
                intent.putExtra("orderGuid", it.orderGuid)

                intent.putExtra("orderType", it.orderTypeId)
                intent.putExtra("detail", it)
                intent.putExtra("orderState", it.orderStatus)

                startActivity(intent)
                finish()
                return@Observer
            }
            // Reached after a successful edit. changeShow runs with pageTape already reset to 0,
            // so the edit fields are cleared and the read-only rows come back.
            if (isChange){
                orderDetail = it
                changeShow()

                // Defaults to the first car, then the loop below moves the choice to the car whose
                // name equals the order's carName; if several match, the last one wins.
                carGuid = operatorCarList[0].carGuid
                carName = operatorCarList[0].name
                chooseAdapter = ChooseAdapter(operatorCarList)
                recycler_choose_car.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                recycler_choose_car.adapter = chooseAdapter
                for (i in operatorCarList) {
                    if (orderDetail?.carName == i.name) {
                        i.isChoose = true
                        carGuid = i.carGuid
                        carName = i.name
                    }
                }
                chooseAdapter?.notifyDataSetChanged()

                // From here on this block repeats the redraw done in the operatorCar observer,
                // against the newly stored orderDetail.
                passengerPhone = orderDetail!!.contactsPhone
                // The price-log button appears only when freeLogs is non-null and has at least one
                // entry.
                if ( orderDetail!!.freeLogs!=null&&orderDetail!!.freeLogs.size != 0) {
                    tv_change_price.visibility = View.VISIBLE
                } else
                    tv_change_price.visibility = View.GONE

                tv_car_type.text = orderDetail!!.carName
                tv_price.text = "￥${orderDetail!!.feeDetail.realPrice}"
                tv_PackagePrice.text = "￥${orderDetail!!.feeDetail.packagePrice}"
                tv_TicketPrice.text = "￥-${orderDetail!!.feeDetail.ticketPrice}"
                tv_old_price.text = "￥${orderDetail!!.feeDetail.packagePrice}"
                tv_device_info.text = "${orderDetail!!.driverName}  ${orderDetail!!.driverPhone}"
                // Compares strings, so only the exact text "0" hides the ticket row; "0.00" would
                // keep it visible.
                if (orderDetail!!.feeDetail.ticketPrice == "0")
                    ll_ticket.visibility = View.GONE
                else
                    ll_ticket.visibility = View.VISIBLE

                // Masks the contact name. A name with Chinese text keeps its first character after
                // trimming. A name with a space keeps the part before the first space ("Anna Lee"
                // gives "Anna**"). Any other name is kept whole with "**" appended. Any exception,
                // such as substring on a name that is empty after trimming, falls back to "**"
                // plus the phone.
                try {
                    if (containsChinese(orderDetail!!.contactsName.toString())) {
                        tv_name_model.text = "${orderDetail!!.contactsName.trim().substring(0, 1)}**  ${orderDetail!!.contactsPhone}"
                    } else {
                        if (containsSpace(orderDetail!!.contactsName))
                            tv_name_model.text = "${orderDetail!!.contactsName.split(" ")[0]}**  ${orderDetail!!.contactsPhone}"
                        else
                            tv_name_model.text = "${orderDetail!!.contactsName}**  ${orderDetail!!.contactsPhone}"
                    }
                } catch (e: Exception) {
                    tv_name_model.text = "**  ${orderDetail!!.contactsPhone}"
                }

                // 1 shows the reservation block with start and end sites. 2 shows the charter
                // block with the package remark and start site only. Any other value leaves both
                // blocks as they were.
                when (orderType) {
                    1 -> {
                        tv_reservation_car_type.text = "服务车型：${orderDetail?.carName}"
                        tv_order_id.text = "订单编号：${orderDetail!!.orderNumber}"
                        tv_order_time.text = "下单时间：${orderDetail!!.addTime}"
                        tv_order_car_type.text = "用车类型：预约用车"
                        ll_reservation_car.visibility = View.VISIBLE
                        tv_reservation_time.text = "用车时间：${orderDetail!!.useTime}"
                        tv_reservation_start_address.text = orderDetail!!.startSite
                        tv_reservation_end_address.text = orderDetail!!.endSite
                        ll_chartered_car.visibility = View.GONE
                        tv_car_info.text = "${orderDetail!!.carNumber}·${orderDetail!!.carColor}"
                        tv_price_name.text = "预估总价："
                    }
                    2 -> {
                        tv_order_id.text = "订单编号：${orderDetail!!.orderNumber}"
                        tv_order_time.text = "下单时间：${orderDetail!!.addTime}"
                        tv_order_car_type.text = "用车类型：自驾服务"

                        ll_reservation_car.visibility = View.GONE
                        ll_chartered_car.visibility = View.VISIBLE

                        tv_chartered_buy.text = "自驾套餐：${orderDetail!!.packageRemark}"
                        tv_chartered_time.text = "用车时间：${orderDetail!!.useTime}"
                        tv_chartered_car_type.text = "服务车型：${orderDetail!!.carName}"
                        tv_chartered_start_address.text = "出发地点：${orderDetail!!.startSite}"
                        tv_car_info.text = "${orderDetail!!.carNumber}·${orderDetail!!.carColor}"
                        tv_price_name.text = "预估总价："
                    }
                }
            } else {
                // Normal outcome of a reload while isChange is false: after a cancel or a
                // dispatch, the order moves on to the finish/close screen with backCode 1000.
                val intent = Intent(this, OperatorFinishOrCloseActivity::class.java)
                intent.putExtra("orderGuid", it.orderGuid)
                intent.putExtra("orderType", it.orderTypeId)
                intent.putExtra("orderState", it.orderStatus)
                intent.putExtra("backCode", 1000)
                intent.putExtra("detail", it)

                startActivity(intent)
                finish()
            }

        })
        // A successful cancel clears isChange before reloading, so the reload leaves this screen
        // through the else branch above.
        mViewModel.cancelDetail.observe(this, Observer {
            val it = it ?: return@Observer
            isChange = false
            mViewModel.getCharteredCarDetail(orderGuid)
            showToast("订单已取消")
        })
        // Ends the screen directly without reloading. It reports RESULT_CANCELED to whichever
        // activity started this one for a result.
        mViewModel.orderFinish.observe(this, Observer {
            val it = it ?: return@Observer
            showToast("行程已结束")
            setResult(Activity.RESULT_CANCELED)
            finish()
        })

        // The only place that sets isChange to true. The reload after an edit therefore redraws
        // here, back in read mode, instead of leaving. The screen stays open although a result is
        // set.
        mViewModel.changePatch.observe(this, Observer {
            val it = it ?: return@Observer
            showToast("订单修改成功")
            isChange = true
            pageTape = 0
            mViewModel.getCharteredCarDetail(orderGuid)
            setResult(Activity.RESULT_CANCELED)

        })
        // Like a cancel, this reloads with isChange false, so the screen then closes. It sets
        // result code 1005 rather than RESULT_CANCELED.
        mViewModel.distribute.observe(this, Observer {
            val it = it ?: return@Observer
            isChange = false
            mViewModel.getCharteredCarDetail(orderGuid)
            setResult(1005)
        })
        // First full draw of the order. It needs orderDetail from the intent or an earlier
        // emission, and a car list with at least one entry for the index-0 default.
        mViewModel.operatorCar.observe(this, Observer {
            val it = it ?: return@Observer
            operatorCarList = it.cars
            carGuid = operatorCarList[0].carGuid
            carName = operatorCarList[0].name
            chooseAdapter = ChooseAdapter(operatorCarList)
            recycler_choose_car.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            recycler_choose_car.adapter = chooseAdapter
            for (i in operatorCarList) {
                if (orderDetail?.carName == i.name) {
                    i.isChoose = true
                    carGuid = i.carGuid
                    carName = i.name
                }
            }
            chooseAdapter?.notifyDataSetChanged()

            passengerPhone = orderDetail!!.contactsPhone
            if (orderDetail!!.freeLogs!=null&& orderDetail!!.freeLogs.size != 0) {
                tv_change_price.visibility = View.VISIBLE
            } else
                tv_change_price.visibility = View.GONE

            tv_car_type.text = orderDetail!!.carName
            tv_price.text = "￥${orderDetail!!.feeDetail.realPrice}"
            tv_PackagePrice.text = "￥${orderDetail!!.feeDetail.packagePrice}"
            tv_TicketPrice.text = "￥-${orderDetail!!.feeDetail.ticketPrice}"
            tv_old_price.text = "￥${orderDetail!!.feeDetail.packagePrice}"
            tv_device_info.text = "${orderDetail!!.driverName}  ${orderDetail!!.driverPhone}"
            if (orderDetail!!.feeDetail.ticketPrice == "0")
                ll_ticket.visibility = View.GONE
            else
                ll_ticket.visibility = View.VISIBLE

            try {
                if (containsChinese(orderDetail!!.contactsName.toString())) {
                    tv_name_model.text = "${orderDetail!!.contactsName.trim().substring(0, 1)}**  ${orderDetail!!.contactsPhone}"
                } else {
                    if (containsSpace(orderDetail!!.contactsName))
                        tv_name_model.text = "${orderDetail!!.contactsName.split(" ")[0]}**  ${orderDetail!!.contactsPhone}"
                    else
                        tv_name_model.text = "${orderDetail!!.contactsName}**  ${orderDetail!!.contactsPhone}"
                }
            } catch (e: Exception) {
                tv_name_model.text = "**  ${orderDetail!!.contactsPhone}"
            }

            when (orderType) {
                1 -> {
                    tv_reservation_car_type.text = "服务车型：${orderDetail?.carName}"
                    tv_order_id.text = "订单编号：${orderDetail!!.orderNumber}"
                    tv_order_time.text = "下单时间：${orderDetail!!.addTime}"
                    tv_order_car_type.text = "用车类型：预约用车"
                    ll_reservation_car.visibility = View.VISIBLE
                    tv_reservation_time.text = "用车时间：${orderDetail!!.useTime}"
                    tv_reservation_start_address.text = orderDetail!!.startSite
                    tv_reservation_end_address.text = orderDetail!!.endSite
                    ll_chartered_car.visibility = View.GONE
                    tv_car_info.text = "${orderDetail!!.carNumber}·${orderDetail!!.carColor}"
                    tv_price_name.text = "预估总价："
                }
                2 -> {
                    tv_order_id.text = "订单编号：${orderDetail!!.orderNumber}"
                    tv_order_time.text = "下单时间：${orderDetail!!.addTime}"
                    tv_order_car_type.text = "用车类型：自驾服务"

                    ll_reservation_car.visibility = View.GONE
                    ll_chartered_car.visibility = View.VISIBLE

                    tv_chartered_buy.text = "自驾套餐：${orderDetail!!.packageRemark}"
                    tv_chartered_time.text = "用车时间：${orderDetail!!.useTime}"
                    tv_chartered_car_type.text = "服务车型：${orderDetail!!.carName}"
                    tv_chartered_start_address.text = "出发地点：${orderDetail!!.startSite}"
                    tv_car_info.text = "${orderDetail!!.carNumber}·${orderDetail!!.carColor}"
                    tv_price_name.text = "预估总价："
                }
            }

        })
        // Runs for every emission, including the error path, so orderDetail always holds the most
        // recent order the view model delivered.
        mViewModel.orderDetail.observe(this, Observer {
            val it = it ?: return@Observer
            orderDetail = it
        })
        bindUiEvents(mViewModel)
    }

    /**
     * pageTape 0 shows the read-only rows, enables cancel and labels the buttons 修改信息/完成行程.
     * pageTape 1 hides cancel, shows the edit rows and labels them 取消修改/保存. Any other value
     * changes nothing.
     */
    private fun changeShow() {
        when (pageTape) {
            0 -> {
                tv_back_order.visibility = View.VISIBLE
                btn_distribute_change.text = "修改信息"
                btn_finish.text = "完成行程"

                ll_driver1.visibility = View.VISIBLE
                ll_car_info1.visibility = View.VISIBLE
                ll_price1.visibility = View.VISIBLE

                ll_driver2.visibility = View.GONE
                ll_car_info2.visibility = View.GONE
                ll_price2.visibility = View.GONE

                // Leaving edit mode discards anything typed, so reopening edit mode starts from
                // the stored order again.
                et_car_num.setText("")
                et_car_color.setText("")
                et_new_price.setText("")
                et_change_reason.setText("")

            }
            1 -> {
                // Entering edit mode pre-fills driver and car from the current order; the new
                // price and reason fields start empty.
                et_driver_name.setText(orderDetail?.driverName)
                et_driver_phone.setText(orderDetail?.driverPhone)

                tv_back_order.visibility = View.GONE
                btn_distribute_change.text = "取消修改"
                btn_finish.text = "保存"

                ll_driver1.visibility = View.GONE
                ll_car_info1.visibility = View.GONE
                ll_price1.visibility = View.GONE

                ll_driver2.visibility = View.VISIBLE
                ll_car_info2.visibility = View.VISIBLE
                ll_price2.visibility = View.VISIBLE

                et_car_num.setText(orderDetail?.carNumber)
                et_car_color.setText(orderDetail?.carColor?:null)
            }
        }
    }

    /**
     * Asks for CALL_PHONE with an explanatory tip. The outcome comes back through onRequestSuccess
     * or onRequestFail with this same code.
     */
    private fun checkPermission(code: Int) {
        val info = TipInfo.Builder().setTitle("权限申请").setCancel("取消")
                .setContent("若不允许，你将无法拨打乘客电话")
                .setEnsure("前往开启")
                .build()
        PermissionHelper.with(this)
                .newRequest()
                .permissions(*arrayOf(Manifest.permission.CALL_PHONE))
                .tipInfo(info)
                .callback(this)
                .request(code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored; this includes a cancelled pick, which usually returns
        // no intent.
        if (data == null) return
        // Only code 3000 with both "name" and "number" extras fills the driver fields. The number
        // loses its spaces, so "138 0000 0000" becomes "13800000000".
        if (requestCode == 3000 && data.hasExtra("number") && data.hasExtra("name")) {
            val name = data.getStringExtra("name")
            val phone: String = data.getStringExtra("number").toString().replace(" ", "")
            et_driver_name.setText(name)
            et_driver_phone.setText(phone)
        }
    }

    /**
     * Both popups are closed here, so one still showing goes away together with this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        backReasonPop?.dismiss()
        priceListPop?.dismiss()
    }

    /**
     * ACTION_CALL dials without further prompts and needs CALL_PHONE, which is why the call waits
     * for this grant plus a confirm dialog.
     */
    override fun onRequestSuccess(requestCode: Int) {
        if (requestCode == 2000)
            showConfirmDialog("确认拨打乘客电话?", passengerPhone, "取消", "拨打", onEnsure = {
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$passengerPhone"))
                startActivity(intent)
            })
    }

    override fun onRequestFail(requestCode: Int, permissions: MutableSet<String>?) {

    }

    /**
     * Both handled codes mark the screen as errored and reload the order once the dialog is
     * dismissed. Through the isError branch, that reload opens the finish/close screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventError(event: EventError) {
        // This is set only for the error codes that reload the order, not for ones that only show a toast.
        when (event.errorCode) {
            "PU003" -> {
                isError = true
                showSingleButtonDialog("提交失败", "该订单已完成，不可再次完成", "我知道了") {
                    mViewModel.getCharteredCarDetail(orderGuid)
                }
            }
            "PU004" -> {
                isError = true
                showSingleButtonDialog("退订失败", "该订单已退订，不可再次退订", "我知道了") {
                    mViewModel.getCharteredCarDetail(orderGuid)
                }
            }
            else -> showToast(event.msg)
        }
    }

    /**
     * Turns the cancel reason and price carried by the event into a cancel request; success
     * arrives in the cancelDetail observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun oneEventBackOrder(event: EventBackOrder) {
        mViewModel.getCancelOrder(orderGuid, event.backReason, event.backPrice)
    }

    /**
     * Posted by ChooseAdapter when a car row is tapped; it keeps carGuid and carName in step with
     * the highlighted car.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun oneEventChooseCar(event: EventChooseCar) {
        carGuid = event.carGuid
        carName = event.carName
    }

    /**
     * Handles only the release of the back key: it stores the same values as the back arrow,
     * closes and consumes the event. Every other key, or a back key that is not an up action, goes
     * to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            return if (event!!.action == KeyEvent.ACTION_UP) {

                NimApplication.getInstance().infoManager.checkInDate = orderDetail?.driverName

                NimApplication.getInstance().infoManager.nightCount = orderDetail!!.orderStatus

                if (orderDetail?.cancelFree != null && orderDetail?.cancelFree != "" && orderDetail?.cancelCause != null && orderDetail?.cancelCause != "") {
                    NimApplication.getInstance().infoManager.roomType = orderDetail?.cancelFree
                } else
                    NimApplication.getInstance().infoManager.roomType = orderDetail?.feeDetail?.realPrice
                finish()
                true
            } else super.onKeyUp(keyCode, event)
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Lists the operator's cars in a horizontal row and keeps at most one car marked as chosen
     * when a row is tapped.
     */
    class ChooseAdapter(data: List<OperatorCar>) : BaseQuickAdapter<OperatorCar, BaseViewHolder>(R.layout.item_operator_car, data) {
        /**
         * The icon background shows the item's isChoose flag; tapping a row changes that flag and
         * redraws.
         */
        override fun convert(helper: BaseViewHolder?, item: OperatorCar?) {
            helper?.setText(R.id.tv_choose_car_name, item?.name.toString())
                    ?.addOnClickListener(R.id.ll_car_item)
            val view = helper?.getView<ImageView>(R.id.iv_choose_car)
            if (item!!.isChoose) {
                view?.setBackgroundResource(R.drawable.pick_up_choose)
            } else {
                view?.setBackgroundResource(R.drawable.car_no_choose)
            }

            // Clears every item, marks only the tapped one and redraws all rows, then posts
            // EventChooseCar so the activity picks up the new id and name.
            helper?.getView<LinearLayout>(R.id.ll_car_item)!!.setOnClickListener {
                for (i in data)
                    i.isChoose = false
                item.isChoose = true
                notifyDataSetChanged()
                EventBus.getDefault().post(EventChooseCar(item.carGuid, item.name))
            }
        }

    }
}
