/*
 * Intent extras seed the order and a first detail, and OperatorModel's LiveData then drive the
 * screen. The car list fills a horizontal chooser, both the dispatch result and the cancel result
 * trigger a detail reload, and the reloaded detail either redraws the page or hands off. The
 * chosen car is shared state: the car-list observer and EventChooseCar both write carGuid and
 * carName, and distribute reads them. EventBus registration lasts from initData to onDestroy, so
 * the reason popup's EventBackOrder and the chooser taps reach this screen.
 */
package com.jaldavan.activities.pick_up_car

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.showToast
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.bean.OperatorCar
import com.jaldavan.activities.pick_up_car.bean.OrderDetail
import com.jaldavan.activities.pick_up_car.event.EventBackOrder
import com.jaldavan.activities.pick_up_car.event.EventChooseCar
import com.jaldavan.activities.pick_up_car.event.EventError
import com.jaldavan.activities.pick_up_car.pop.BackReasonPop
import com.jaldavan.activities.pick_up_car.vm.OperatorModel
import com.jaldavan.utils.TextViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 出车（派单）：运营人员为待派单（状态0）的订单选择车辆、填写车辆与司机信息后派单，或填写原因拒单。
 * After either request the detail is reloaded; once the order has left state 0 the list row is
 * handed its new driver, state and price through infoManager, the screen for the new state opens
 * and this one closes.
 */
class OperatorDispatchActivity : BaseVMActivity() {
    /**
     * initData calls into the view model, so it depends on initViewModels having run first.
     */
    private lateinit var mViewModel: OperatorModel
    private var orderGuid = ""
    private var orderType = 0//1=预约用车的 2=包车
    /**
     * After a successful dispatch this is sent back as the result code; it is 0 when the extra is
     * missing.
     */
    private var backCode = 0
    /**
     * This stays null until the intent supplies it or a reload sets it; while it is null,
     * showDetail and the reject button do nothing.
     */
    private var orderDetail: OrderDetail? = null
    private var operatorCarList: List<OperatorCar> = ArrayList()
    /**
     * An empty carGuid means no car is chosen, and distribute refuses to send while it is empty.
     */
    private var carGuid = ""
    private var carName = ""
    private var backReasonPop: BackReasonPop? = null

    override fun getLayoutId(): Int = R.layout.activity_operator_dispatch

    override fun initView(savedInstanceState: Bundle?) {
        orderGuid = intent.getStringExtra("orderGuid") ?: ""
        orderType = intent.getIntExtra("orderType", 0)
        backCode = intent.getIntExtra("backCode", 0)
        // The cast is to a nullable type, so a missing extra gives null instead of throwing.
        orderDetail = intent.getSerializableExtra("detail") as OrderDetail?
    }

    override fun initViewModels() {
        mViewModel = ViewModelProviders.of(this).get(OperatorModel::class.java)
        mViewModel.operatorCar.observe(this, Observer {
            val it = it ?: return@Observer
            operatorCarList = it.cars
            // The first car is the default until the order's own car type is found in the list.
            if (operatorCarList.isNotEmpty()) {
                carGuid = operatorCarList[0].carGuid
                carName = operatorCarList[0].name
            }
            // There is no break, so the last car whose name matches wins and is marked isChoose
            // for the adapter. For example, with cars A, B and C and an order car named "B", B is
            // chosen; with no match, A stays the default but no car is marked.
            for (i in operatorCarList) {
                if (orderDetail?.carName == i.name) {
                    i.isChoose = true
                    carGuid = i.carGuid
                    carName = i.name
                }
            }
            val recycler = findViewById<RecyclerView>(R.id.recycler_choose_car)
            recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // The chooser adapter is the one from OperatorStartActivity, fed the same list objects
            // whose isChoose was just set.
            recycler.adapter = OperatorStartActivity.ChooseAdapter(operatorCarList)
        })
        mViewModel.distribute.observe(this, Observer {
            it ?: return@Observer
            showToast("派单成功")
            // The result code is set before the reload, so it still holds when openNextAndFinish
            // closes this screen.
            setResult(backCode)
            // The server's new status, not the dispatch reply, decides where the screen goes next.
            mViewModel.getCharteredCarDetail(orderGuid)
        })
        mViewModel.cancelDetail.observe(this, Observer {
            it ?: return@Observer
            showToast("订单已取消")
            // A cancel goes through the same reload, so a cancelled order leaves state 0 and hands
            // off as well.
            mViewModel.getCharteredCarDetail(orderGuid)
        })
        mViewModel.orderDetail.observe(this, Observer {
            val it = it ?: return@Observer
            orderDetail = it
            // Only state 0 keeps this screen; any other status routes onward.
            if (it.orderStatus == 0) {
                showDetail()
            } else {
                openNextAndFinish(it)
            }
        })
        bindUiEvents(mViewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The screen registers before the popup or chooser can post, so no event is missed.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tv_title).text = "订单详情"
        findViewById<TextView>(R.id.tv_order_state).text = "待派单"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_back_order).setOnClickListener {
            // A tap before any detail is known does nothing.
            val detail = orderDetail ?: return@setOnClickListener
            // The chosen reason and refund come back as EventBackOrder, which cancels the order.
            backReasonPop = BackReasonPop(this, detail.feeDetail.packagePrice)
            backReasonPop?.showAsDropDown(findViewById<LinearLayout>(R.id.ll_top))
        }
        findViewById<TextView>(R.id.btn_distribute).setOnClickListener { distribute() }
        // Only the intent's detail is drawn here; no detail request is made until a dispatch or a
        // cancel.
        showDetail()
        mViewModel.getOperatorCar(1)
    }

    private fun showDetail() {
        val detail = orderDetail ?: return
        findViewById<TextView>(R.id.tv_order_id).text = "订单编号：${detail.orderNumber}"
        findViewById<TextView>(R.id.tv_order_time).text = "下单时间：${detail.addTime}"
        findViewById<TextView>(R.id.tv_reservation_time).text = "用车时间：${detail.useTime}"
        findViewById<TextView>(R.id.tv_reservation_start_address).text = detail.startSite
        findViewById<TextView>(R.id.tv_reservation_end_address).text = detail.endSite
        findViewById<TextView>(R.id.tv_car_type).text = "服务车型：${detail.carName}"
        findViewById<TextView>(R.id.tv_price).text = "￥${detail.feeDetail.realPrice}"
        // The contact name is masked as on the other operator screens.
        val name = detail.contactsName ?: ""
        // When containsChinese holds, only the first character is kept; when containsSpace holds,
        // the text before the first space is kept; otherwise the whole name is kept. In every case
        // "**" is appended.
        val masked = when {
            TextViewUtils.containsChinese(name) -> name.trim().take(1)
            TextViewUtils.containsSpace(name) -> name.split(" ")[0]
            else -> name
        }
        findViewById<TextView>(R.id.tv_name_model).text = "$masked**  ${detail.contactsPhone}"
    }

    /**
     * Checks run in on-screen order and stop at the first failure, as in ConfirmClickListener.
     */
    private fun distribute() {
        val driverName = findViewById<EditText>(R.id.et_driver_name).text.toString().trim()
        val driverPhone = findViewById<EditText>(R.id.et_driver_phone).text.toString().trim()
        val carNumber = findViewById<EditText>(R.id.et_car_num).text.toString().trim()
        val carColor = findViewById<EditText>(R.id.et_car_color).text.toString().trim()
        when {
            carGuid.isEmpty() -> showToast("请选择车型")
            driverName.isEmpty() -> showToast("请填写司机姓名")
            driverPhone.isEmpty() -> showToast("请填写司机手机号码")
            // The phone number must be exactly 11 characters after trimming.
            driverPhone.length != 11 -> showToast("请填写正确的手机号码号码")
            carNumber.isEmpty() -> showToast("请填写车牌号")
            carColor.isEmpty() -> showToast("请填写车辆颜色")
            else -> mViewModel.getDistribute(orderGuid, carGuid, carName, carNumber, carColor, driverName, driverPhone)
        }
    }

    /**
     * Leaves the driver, state and price for OperatorOrderActivity.onActivityResult, then routes
     * by state as the list does: 5 opens the start screen, any other state the finish-or-close one.
     */
    private fun openNextAndFinish(detail: OrderDetail) {
        val info = NimApplication.getInstance().infoManager
        // The infoManager fields carry this row's values whatever their names: checkInDate holds
        // the driver, or "无" when there is none; nightCount holds the status; roomType holds the
        // price.
        info.checkInDate = if (detail.driverName.isNullOrEmpty()) "无" else detail.driverName
        info.nightCount = detail.orderStatus
        // cancelFree is used only when both cancelFree and cancelCause are non-empty. For example,
        // cause "客户取消" with cancelFree "20" gives "20"; otherwise the real price is used.
        info.roomType = if (!detail.cancelFree.isNullOrEmpty() && !detail.cancelCause.isNullOrEmpty()) detail.cancelFree else detail.feeDetail.realPrice
        val intent = if (detail.orderStatus == 5) {
            Intent(this, OperatorStartActivity::class.java)
        } else {
            // Only the finish-or-close screen is given "orderState".
            Intent(this, OperatorFinishOrCloseActivity::class.java).putExtra("orderState", detail.orderStatus)
        }
        intent.putExtra("orderGuid", detail.orderGuid)
        intent.putExtra("orderType", detail.orderTypeId)
        intent.putExtra("detail", detail)
        startActivity(intent)
        // Finishing here means Back from the next screen skips this one.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregister pairs with the register in initData.
        EventBus.getDefault().unregister(this)
        // Dismissing the popup keeps it from outliving the activity's window.
        backReasonPop?.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventError(event: EventError) {
        showToast(event.msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackOrder(event: EventBackOrder) {
        // backPrice is "" when the refund field was left empty.
        mViewModel.getCancelOrder(orderGuid, event.backReason, event.backPrice)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChooseCar(event: EventChooseCar) {
        // ChooseAdapter posts this on each tap.
        carGuid = event.carGuid
        carName = event.carName
    }
}
