/*
 * Shows the detail of one car-use application and lets the applicant act on it. getData fetches
 * the detail, fills the views and picks the bottom actions from the apply status. The remind
 * button and getData share a five-minute cooldown stamp, stored per applyGuid in the application's
 * infoManager, so the countdown resumes after a reload. CarPubViewModel carries the config, cancel
 * and call-car requests, and its LiveData results either reload the detail or open CarH5Activity.
 * Error codes arrive as EventBus events and become dialogs that may reload, open a trip page, dial
 * the service line once CALL_PHONE is granted, or resend the request through PostApplyCarActivity.
 */
package com.jaldavan.car

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.dialog.WaitDialog
import app.http.ApiClient
import app.http.HttpCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.showConfirmDialog
import com.daldavel.commonlib.ext.showConfirmSpannableDialog
import com.daldavel.commonlib.ext.showSingleButtonDialog
import com.daldavel.commonlib.ext.showToast
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.model.UserInfo
import com.daldavel.commonlib.util.GsonUtils
import com.daldavel.commonlib.util.HttpErrorHandler
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.event.EventErrorSpannable
import com.jaldavan.bookingapproval.activity.setCarApplyIcon
import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean
import com.jaldavan.bookingapproval.utils.FlightFlowViews
import com.jaldavan.car.model.CarApply
import com.jaldavan.car.model.CarOrderId
import com.jaldavan.car.model.CarPram
import com.jaldavan.car.model.OutStandard
import com.jaldavan.car.model.PoiSearchModel
import com.jaldavan.car.model.SpannerStr
import com.jaldavan.car.search.EmptyHolder
import com.jaldavan.car.vm.CarPubViewModel
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.main.activity.MainTabFrame
import com.jaldavan.utils.DialogUtils
import com.jaldavan.utils.SpanStyler
import com.google.gson.Gson
import com.sunyuan.permission.TipInfo
import com.sunyuan.permission.PermissionHelper
import com.sunyuan.permission.PermissionCallback
import kotlinx.android.synthetic.main.activity_car_apply_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements PermissionCallback so that the CALL_PHONE result requested in checkPermission comes
 * back to onRequestSuccess or onRequestFail.
 */
class CarApplyDetailActivity : BaseVMActivity(), PermissionCallback {
    /**
     * Copied from the loaded detail. CR012 handling uses it to choose the CarPram: 0 selects
     * carPram and any other value selects carPramR.
     */
    private  var useType: Int=0
    /**
     * Passed as permissionApplyState when the call-car page opens. Nothing in this class reassigns
     * it, so it stays -1.
     */
    private var requestType: Int = -1
    /**
     * Departure and destination names copied from the last successful getData. CR012 reuses them
     * as the place names of the resubmitted request, so they stay empty until a detail has loaded.
     */
    private var fromStation = ""
    private var toStation = ""
    /**
     * Both come from the launch intent. applyGuid keys the reminder stamp and is sent with the
     * cancel and call-car requests; workflowGuid is sent as ApprovalGuid when loading and as
     * FlowId when reminding.
     */
    private var applyGuid: String = ""
    private var workflowGuid: String = ""
    private lateinit var carPubViewModel: CarPubViewModel
    /**
     * The single reminder countdown. It is replaced whenever a cooldown starts and cancelled in
     * onDestroy.
     */
    private var countDownTimer:CountDownTimer?=null

    /**
     * A grant reaches onRequestSuccess with the same code, and only 2000 is acted on there.
     */
    private fun checkPermission(code: Int) {
        //给TipInfo设置内容
        val info = TipInfo.Builder()
            .setTitle("权限申请")
            .setCancel("取消")
            .setContent("若不允许，你将无法拨打客服电话")
            .setEnsure("前往开启")
            .build()

        PermissionHelper.with(this)
            .newRequest()
            .permissions("android.permission.CALL_PHONE") //传入要检查的权限
            .tipInfo(info) //权限拒绝之后的提示内容
            .callback(this) //权限回调
            .request(code) //请求码
    }

    /**
     * 获取详情
     * @param workflowGuid String
     */
    private fun getData(workflowGuid: String) {

        // Each of the three callbacks dismisses this loading dialog, so every outcome closes it.
        WaitDialog.showLoading(this)
        val map = HashMap<String, Any>()
        val companyGuid = UserInfo.obtainUserInfo().companyGuid
        map["CompanyGuid"] = companyGuid
        map["BuinessType"] = 16
        map["ApprovalGuid"] = workflowGuid
        val params =
            ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.GET_BOOKING_APPROVAL_DETAIL), map)
        ApiClient.getInstance().execute(params, object : HttpCallback {
            override fun onSuccess(data: String?, total: String?) {
                WaitDialog.dismissLoading()
                val bean = GsonUtils.fromJson(data, BookingApprovalDetailBean::class.java)
                val infos = bean.infos

                // applyStatus is converted with toInt, so a non-numeric string throws
                // NumberFormatException here. Status 0 keeps the bottom bar but hides the call
                // button, status 1 depends on infoManager.isSelected, and any other status removes
                // the bottom bar.
                when (infos.carInfo.applyStatus.toInt()) {
                    //0 隐藏打车按钮，并按上次提醒时间恢复提醒审批人的倒计时
                    0 -> {
                        tv_car_call.visibility = View.GONE
                        val readInfo = NimApplication.getInstance().infoManager
                        // outTime is the app-wide map from applyGuid to the time the approver was
                        // last reminded. With no map, or no entry for this application, the remind
                        // button is simply enabled.
                        if (readInfo.outTime == null) {
                            tv_remind_apply.visibility = View.VISIBLE
                            ll_time_start.visibility = View.GONE
                            ll_remind_apply.isClickable = true
                        } else {
                            if (readInfo.outTime.containsKey(applyGuid)) {
                                val currentTimeMillis = System.currentTimeMillis()
                                val aLong =
                                    NimApplication.getInstance().infoManager.outTime[applyGuid]!!
                                        .toLong()
                                // Within five minutes (300000 ms) of the last reminder the button
                                // stays disabled and the countdown resumes. An older stamp is
                                // removed in the else branch, so the map does not keep expired
                                // entries.
                                if (currentTimeMillis - aLong < 5 * 60 * 1000) {
                                    tv_remind_apply.visibility = View.GONE
                                    ll_time_start.visibility = View.VISIBLE
                                    ll_remind_apply.isClickable = false
                                    val currentTimeMillisTwo = System.currentTimeMillis()
                                    val aLongTwo =
                                        NimApplication.getInstance().infoManager.outTime[applyGuid]!!
                                            .toLong()
                                    // This is the remaining cooldown. For a reminder sent 120000
                                    // ms ago it is 300000 - 120000 = 180000 ms, so the first tick
                                    // reads 3分0秒.
                                    val time = 5 * 60 * 1000 - (currentTimeMillisTwo - aLongTwo)
                                    // Any earlier timer is cancelled first, because getData runs
                                    // again after a cancel or a failed reminder and two timers
                                    // would both write tv_time_set.
                                    countDownTimer?.cancel()
                                    countDownTimer = object : CountDownTimer(time, 1000) {
                                        override fun onTick(
                                            millisUntilFinished: Long,
                                        ) {
                                            // Splits the remaining time into minutes and seconds.
                                            // For example, 125000 ms is 125 s and is shown as
                                            // 2分5秒.
                                            tv_time_set.text =
                                                "${(millisUntilFinished / 1000) / 60}分${(millisUntilFinished / 1000) % 60}秒后可重新提醒"
                                        }

                                        // At zero the remind button becomes usable again.
                                        override fun onFinish() {
                                            tv_remind_apply.visibility = View.VISIBLE
                                            ll_time_start.visibility = View.GONE
                                            ll_remind_apply.isClickable = true
                                        }
                                    }
                                    countDownTimer?.start()
                                } else {
                                    NimApplication.getInstance().infoManager.outTime.remove(
                                        applyGuid
                                    )
                                    tv_remind_apply.visibility = View.VISIBLE
                                    ll_time_start.visibility = View.GONE
                                    ll_remind_apply.isClickable = true
                                }
                            } else {
                                tv_remind_apply.visibility = View.VISIBLE
                                ll_time_start.visibility = View.GONE
                                ll_remind_apply.isClickable = true
                            }
                        }
                    }
                    // When infoManager.isSelected is set, the bottom bar is removed as in the
                    // default case. Otherwise only the cancel and remind actions are hidden.
                    1 -> {
                        val readInfo = NimApplication.getInstance().infoManager
                        if (readInfo.isSelected) {
                            // The cast requires nestedScrollView's layout params to be
                            // RelativeLayout ones. The zero bottom margin lets the content reach
                            // the bottom of the screen once ll_bottom is gone.
                            val params = nestedScrollView.layoutParams as RelativeLayout.LayoutParams
                            params.bottomMargin = 0
                            nestedScrollView.layoutParams = params
                            ll_bottom.visibility = View.GONE
                        } else {
                            tv_cancel.visibility = View.GONE
                            ll_remind_apply.visibility = View.GONE
                        }
                    }
                    else -> {
                        val params = nestedScrollView.layoutParams as RelativeLayout.LayoutParams
                        params.bottomMargin = 0
                        nestedScrollView.layoutParams = params
                        ll_bottom.visibility = View.GONE
                    }
                }

                val approvaldetails = bean.approvaldetails
                // Shows the approver's picture when an image URL is given, otherwise a text avatar
                // built from the name.
                if (!TextUtils.isEmpty(approvaldetails.approvalImg)) {
                    img_head.setImageShow(bean.approvaldetails.approvalImg, bean.approvaldetails.approvalName)
                } else {
                    img_head.setTextShow(bean.approvaldetails.approvalName)
                }
                tx_name.text = bean.approvaldetails.approvalName
                if (!TextUtils.isEmpty(bean.approvaldetails.approvalDepartment)) {
                    tx_department.text = bean.approvaldetails.approvalDepartment
                } else {
                    // INVISIBLE, unlike GONE, keeps the view's space, so the name row does not
                    // shift when there is no department.
                    tx_department.visibility = View.INVISIBLE
                }
                img_status.setCarApplyIcon(bean.infos.carInfo.applyStatus.toInt())
                fromStation = bean.infos.carInfo.fromStation
                toStation = bean.infos.carInfo.toStation
                tv_start_address.text = bean.infos.carInfo.fromStation
                tv_end_address.text = bean.infos.carInfo.toStation
                tv_car_time.text = bean.infos.carInfo.fromTime
                useType = bean.infos.carInfo.useType
                // useType 0 is labelled as use now. useType 1 is labelled as a booked trip and
                // also hides the estimated-price line. Any other value leaves the label as laid
                // out.
                if(bean.infos.carInfo.useType==0){
                    tv_car_type.text="现在用车"
                }else if(bean.infos.carInfo.useType==1){
                    tv_car_type.text="预约用车"
                    tv_line.visibility=View.GONE
                    tv_yugu_price.visibility=View.GONE
                }
                tv_car_server.text = bean.infos.carInfo.carType
                tv_car_reason.text = bean.infos.carInfo.reason
                tv_passenger.text = bean.priceDetails.passengerNames
                tv_car_price.text = "￥${bean.priceDetails.totalPrice}"

                // Only entries that have both a violation item and a reason add lines.
                // vioLationItem is itself a JSON string parsed into CarApply, and each of its
                // elements becomes one styled line.
                if(bean.oderdetails!=null&&bean.oderdetails.size!=0){
                    val arrayListOf = arrayListOf<SpannableString>()
                    for (index in 0 until bean.oderdetails.size){
                        if(!TextUtils.isEmpty(bean.oderdetails[index].vioLationItem)&&!TextUtils.isEmpty(bean.oderdetails[index].vioLationReason)){
                            val fromJson = Gson().fromJson(bean.oderdetails[index].vioLationItem, CarApply::class.java)
                            if(fromJson.isNotEmpty()){
                                fromJson.forEach {item ->
                                    arrayListOf.add(SpanStyler.applyCarApplyItem(item))
                                }
                            }
                        }
                    }
                    recycler_out.layoutManager=LinearLayoutManager(this@CarApplyDetailActivity)
                    recycler_out.adapter=SpannerAdapter(arrayListOf)
                    // The reason text comes from the first entry only.
                    tv_out_reason.text=bean.oderdetails[0].vioLationReason
                }
                val apOutputs = bean.apodoutputs
                recycler_view_approval_flow.layoutManager = LinearLayoutManager(this@CarApplyDetailActivity)
                recycler_view_approval_flow.isNestedScrollingEnabled=false
                recycler_view_approval_flow.adapter = FlightFlowViews.createApprovalFlowAdapter(apOutputs, this@CarApplyDetailActivity)
            }

            // A server-side failure shows its message and leaves the views as they were.
            override fun onFail(resultCode: String?, data: String?, msg: String?) {
                WaitDialog.dismissLoading()
                DialogUtils.showErrorMessage(this@CarApplyDetailActivity, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException?) {
                WaitDialog.dismissLoading()
                DialogUtils.showErrorMessage(this@CarApplyDetailActivity, httpCallException!!.message)
            }
        })
    }

    /**
     * Shows one SpannableString per row of item_spanner.
     */
    class SpannerAdapter(data: List<SpannableString>) :
        BaseQuickAdapter<SpannableString, BaseViewHolder>(R.layout.item_spanner, data) {
        var numberVisible: Boolean = false
        override fun convert(helper: BaseViewHolder?, item: SpannableString?) {
            helper?.setText(R.id.tv_content, item)
            val numView = helper?.getView<TextView>(R.id.tv_num)
            // A single item is shown without a number. Otherwise lines read "1、", "2、" and so on.
            // The number comes from the holder position.
            if (data.size == 1) {
                numView?.visibility = View.GONE;
            } else {
                numView?.visibility = View.VISIBLE
                // The header count is subtracted so that numbering starts at 1 after any header.
                // For example, with no header, position 2 shows 3、.
                numView?.text = "${(helper?.layoutPosition ?: 0) - headerLayoutCount + 1}、"
            }
        }
    }

    /**
     * 加载行程详情，成功后打开h5页面
     * @param orderId String 订单号
     * @param title String 标题
     * @param type Int 类型
     */
    private fun loadCarDetail(orderId: String, title: String, type: Int) {
        // Asks getCarDetailUrl for the page of orderId. The response body itself is the URL handed
        // to openH5Page.
        WaitDialog.showLoading(this)
        val map = HashMap<String, Any>()
        map["OrderId"] = orderId
        val params = ApiClient.createParams(GetLoadUrl.getUrl("getCarDetailUrl"), map)
        ApiClient.getInstance().tag(this).execute(params, object : HttpCallback {
            override fun onFail(resultCode: String?, data: String?, msg: String?) {
                WaitDialog.dismissLoading()
                HttpErrorHandler.showFailMessage(this@CarApplyDetailActivity, msg)
            }

            override fun onNetFail(httpCallException: HttpCallException?) {
                WaitDialog.dismissLoading()
                HttpErrorHandler.handleNetFail(this@CarApplyDetailActivity, httpCallException)
            }

            override fun onSuccess(data: String?, total: String?) {
                WaitDialog.dismissLoading()
                openH5Page(data!!, title, type)
            }
        })
    }

    /**
     * 打开h5页面
     * @param url String?  链接
     * @param title String? 标题
     * @param type Int 类型
     * @return Boolean
     */
    private fun openH5Page(url: String?, title: String?, type: Int): Boolean {
        // Returns false and opens nothing when the URL is null or empty. Types 1, 2 and 4 pass the
        // title to CarH5Activity, and any other type, such as the 0 used for CR010, launches
        // without it.
        if (!TextUtils.isEmpty(url)) {
            if (1 == type || 2 == type || 4 == type) {
                CarH5Activity.launch(this, url!!, title)
            } else {
                CarH5Activity.launch(this, url!!)
            }
            return true
        }
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_car_apply_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Both extras are read once here, and every later request reuses these values.
        applyGuid = intent.getStringExtra("applyGuid")
        workflowGuid = intent.getStringExtra("workflowGuid")
        mainpage_btn.visibility = View.VISIBLE
        mainpage_btn.setOnClickListener {
            val intent = Intent(this@CarApplyDetailActivity, MainTabFrame::class.java)
            startActivity(intent)
            finish()
        }
        ticket_query_company.text = "申请单详情"
        back.setOnClickListener {
            finish()
        }
        // The detail arrives asynchronously and fills the views in onSuccess.
        getData(workflowGuid)


        // carPubViewModel is lateinit, so initViewModels must have assigned it before this point,
        // or the access throws UninitializedPropertyAccessException. The loaded config comes back
        // through carConfigLiveData.
        carPubViewModel.loadCarConfig()

        // Calling a car goes through the view model, and the page URL comes back through
        // orderCallCar.
        tv_car_call.setOnClickListener {
            carPubViewModel.loadCarUrl(applyGuid)
        }
        // Cancelling asks for confirmation first. Only the confirm action sends cancelOrder, whose
        // result reloads the page through orderCancel.
        tv_cancel.setOnClickListener {
            showConfirmDialog(
                    "确认取消申请吗？",
                    "取消后不可恢复，请谨慎操作",
                    "确认取消",
                    "不取消",
                    {
                        carPubViewModel.cancelOrder(applyGuid)
                    }
            )
        }
        // Asks the server to remind the approver of this workflow. During the five-minute cooldown
        // that follows, the button is unclickable, so a reminder cannot be resent while the timer
        // runs.
        ll_remind_apply.setOnClickListener {
            WaitDialog.showLoading(this@CarApplyDetailActivity)
            val hashMap = HashMap<String, Any>()
            hashMap["FlowId"] = workflowGuid
            ApiClient.getInstance().execute(ApiClient.createTaggedParams(this@CarApplyDetailActivity, GetLoadUrl.getUrl(GetLoadUrl.WORKFLOW_REMIND), hashMap), object : HttpCallback {
                // On failure, the page reloads once the dialog is acknowledged, which brings the
                // button state back in line with the server.
                override fun onFail(resultCode: String, data: String, msg: String) {
                    WaitDialog.dismissLoading();
                    this@CarApplyDetailActivity.showSingleButtonDialog(null, msg, "我知道了") {
                        getData(workflowGuid)
                    }
                }

                override fun onNetFail(httpCallException: HttpCallException?) {
                    WaitDialog.dismissLoading();
                    DialogUtils.showErrorMessage(this@CarApplyDetailActivity, httpCallException!!.message)
                }

                override fun onSuccess(data: String?, total: String?) {
                    WaitDialog.dismissLoading();
                    val readInfo = NimApplication.getInstance().infoManager
                    // Creates the shared map on first use, then stores the reminder time under
                    // applyGuid. getData reads this stamp to resume the cooldown when the screen
                    // is opened again.
                    if (readInfo.outTime == null) {
                        val hashMap = HashMap<String, Long>()
                        NimApplication.getInstance().infoManager.outTime = hashMap
                    }
                    NimApplication.getInstance().infoManager.outTime.put(applyGuid, System.currentTimeMillis())
                    tv_remind_apply.visibility = View.GONE
                    ll_time_start.visibility = View.VISIBLE
                    ll_remind_apply.isClickable = false
                    // A new reminder always starts the full 300000 ms countdown, ticking once per
                    // second.
                    countDownTimer = object : CountDownTimer(5 * 60 * 1000, 1000) {
                        override fun onTick(
                                millisUntilFinished: Long,
                        ) {
                            tv_time_set.text =
                                    "${(millisUntilFinished / 1000) / 60}分${(millisUntilFinished / 1000) % 60}秒后可重新提醒"
                        }

                        override fun onFinish() {
                            tv_remind_apply.visibility = View.VISIBLE
                            ll_time_start.visibility = View.GONE
                            ll_remind_apply.isClickable = true
                        }
                    }
                    countDownTimer?.start()
                    showToast(this@CarApplyDetailActivity, "已提醒审批人，请您耐心等待")
                }
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods receive
        // events only while this activity exists.
        EventBus.getDefault().register(this)
    }

    override fun initViewModels() {
        // All three observers are bound to this activity's lifecycle and watch the same view model
        // that initData calls.
        carPubViewModel = ViewModelProviders.of(this).get(CarPubViewModel::class.java)
        //获取车辆配置信息
        carPubViewModel.carConfigLiveData.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            // Shows siteRange as a distance in metres around the pick-up and drop-off points
            // within which a car can be called.
            tv_tip.text = "可在上下车地点，周边${it.siteRange}米范围内叫车"
        })
        //订单取消
        carPubViewModel.orderCancel.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            // Any non-null cancel result reloads the detail, which then shows the new status.
            getData(workflowGuid)
        })
        //叫车
        carPubViewModel.orderCallCar.observe(this, Observer {
            it ?: return@Observer
            // Opens the returned URL in CarH5Activity, passing requestType along.
            CarH5Activity.launch(this, it.url, permissionApplyState = requestType)
        })

        bindUiEvents(carPubViewModel)
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching views after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy();
        countDownTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Maps each error code to a dialog. CR011 and CR007 show the same expired-time message, and
     * any unlisted code falls back to a toast of event.msg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventErrorSpannable(event: EventErrorSpannable) {
        when (event.errorCode) {
            "CR001" -> {
                showSingleButtonDialog(
                        "企业账户已解约",
                        "请联系贵司负责人处理后再进行打车",
                        "我知道了"
                )
            }
            "CR002" -> {
                showSingleButtonDialog(
                        "企业账户不可用",
                        "请联系贵司负责人处理后再进行打车",
                        "我知道了"
                )
            }
            "CR003" -> {

                // Confirming this dialog opens a second one with the service number. Confirming
                // that one asks for CALL_PHONE with code 2000, which onRequestSuccess turns into a
                // direct call.
                showConfirmDialog(
                        "企业账户未激活",
                        "请先咨询客服，处理后再进行打车",
                        "我知道了",
                        "咨询客服",
                        onEnsure = {
                            showConfirmDialog(
                                    "拨打电话",
                                    "400-000-0000",
                                    "取消",
                                    "拨打",
                                    onEnsure = {
                                        checkPermission(2000)
                                    }
                            )
                        }
                )

            }
            "CR004" -> {
                showSingleButtonDialog(
                        "企业账户余额不足",
                        "请联系贵司负责人，充值后再进行打车",
                        "我知道了"
                )
            }
            "CR010" -> {
                // For this code, event.data must be JSON holding the order's orderGuid. Confirming
                // loads that trip's page with an empty title and type 0.
                showConfirmDialog(
                        null,
                        "已存在进行中的订单，请勿重复打车",
                        "我知道了",
                        "查看行程",
                        onEnsure = {
                            val orderId = Gson().fromJson(event.data, CarOrderId::class.java)
                            loadCarDetail(orderId.orderGuid, "", 0)
                        }
                )
            }
            "CR011" -> {
                showSingleButtonDialog(
                        "用车时间已过期",
                        "当前时间超过了您的用车时间，无法用车，请重新提交申请",
                        "我知道了"
                )
            }

            //额度超标
            "CR012" -> {
                // event.data is parsed as SpannerStr and styled for the message. Confirming opens
                // PostApplyCarActivity to apply again, carrying the exceeded item, the station
                // names with zero coordinates, the raw event data and applyGuid.
                val spannerStr = Gson().fromJson(event.data, SpannerStr::class.java)
                showConfirmSpannableDialog(
                        title="用车额度超标",
                        message= SpanStyler.applySpannerStr(spannerStr),
                        left = "我知道了",
                        right = "前往申请",
                        onEnsure = {
                            val carPram = CarPram(
                                    arrayListOf(
                                            OutStandard(
                                                    spannerStr.content,
                                                    spannerStr.styles,
                                                    "",
                                            )
                                    ), 0, "", "", null,
                                    PoiSearchModel(
                                            0.0,
                                            0.0,
                                            fromStation,
                                            fromStation
                                    ),
                                    PoiSearchModel(
                                            0.0,
                                            0.0,
                                            toStation,
                                            toStation
                                    ),
                                    "", "", "", ""
                            )
                            val carPramR = CarPram(
                                    arrayListOf(
                                            OutStandard(
                                                    spannerStr.content,
                                                    spannerStr.styles,
                                                    "",
                                            )
                                    ), -1, "", "", null,
                                    PoiSearchModel(
                                            0.0,
                                            0.0,
                                            fromStation,
                                            fromStation
                                    ),
                                    PoiSearchModel(
                                            0.0,
                                            0.0,
                                            toStation,
                                            toStation
                                    ),
                                    "", "", "", ""
                            )
                            if(useType==0){
                                // The two branches differ only in the CarPram they pass: carPram
                                // has 0 as its second argument and carPramR has -1.
                                val intent=Intent(this,PostApplyCarActivity::class.java)
                                intent.putExtra("isFirst",false)
                                intent.putExtra("againReason",event.data)
                                intent.putExtra("carPram",carPram)
                                intent.putExtra("reason", arrayListOf(SpanStyler.applySpannerStr(spannerStr)))
                                intent.putExtra("applyGuid", applyGuid)
                                startActivity(intent)
                            }else{
                                val intent=Intent(this,PostApplyCarActivity::class.java)
                                intent.putExtra("isFirst",false)
                                intent.putExtra("againReason",event.data)
                                intent.putExtra("carPram",carPramR)
                                intent.putExtra("reason", arrayListOf(SpanStyler.applySpannerStr(spannerStr)))
                                intent.putExtra("applyGuid", applyGuid)
                                startActivity(intent)
                            }

                        }
                )
            }
            "CR013" -> {
                showSingleButtonDialog(
                        "您的用车权限未开通",
                        "请联系贵司管理员开通权限后再用车",
                        "我知道了"
                )
            }
            "CR007" -> {
                showSingleButtonDialog(
                        "用车时间已过期",
                        "当前时间超过了您的用车时间，无法用车，请重新提交申请",
                        "我知道了"
                )
            }
            else -> showToast(this, event.msg)
        }

    }

    /**
     * Any EmptyHolder event shows a cancel-failed dialog saying the approval is already complete,
     * then reloads the detail once it is acknowledged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventErrorTip(event: EmptyHolder) {
        showSingleButtonDialog(
            "取消失败", "审批已经完成，无法进行取消","我知道了"
        ){
            getData(workflowGuid)
        }
    }

    /**
     * Only code 2000, from the CR003 dialog chain, leads to a call. ACTION_CALL dials directly,
     * which is why CALL_PHONE must be granted first.
     */
    override fun onRequestSuccess(requestCode: Int) {
        when (requestCode) {
            2000 -> {
                val intentCall = Intent("android.intent.action.CALL")
                intentCall.data = Uri.parse("tel:400-000-0000")
                startActivity(intentCall)
            }
        }
    }


    /**
     * A denial needs no handling here, and no call is placed.
     */
    override fun onRequestFail(requestCode: Int, deniedPermissions: MutableSet<String>?) {

    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun onStart() {
        super.onStart()

    }
}
