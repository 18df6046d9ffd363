/*
 * Builds and submits a car request form: when the fragment first becomes visible, the home payload
 * loaded through CarPubViewModel fills the LiveData observers, which set the control type, the
 * preselected vehicle types, the pass count and the rider, and the first payload also starts
 * continuous location to prefill the pick-up point. Child activities return the rider, reason and
 * addresses through onActivityResult, keyed by request code, while vehicle choices and order
 * errors arrive as EventBus events between onStart and onStop. The server's controlTypeId and the
 * tab-chosen useType (0, 1 or 3) together decide which sections show, what tv_sure validates and
 * which location fields go to createCarOrder. Price estimates run only once vehicle codes and both
 * points exist, and the latest one is kept in accountCode for the out-of-policy popup.
 */
package com.jaldavan.car

import com.bigkoo.pickerview.view.OptionsPickerView
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.daldavel.commonlib.base.fragment.BaseVMFragment
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.setDialogLayout
import com.daldavel.commonlib.ext.showConfirmDialog
import com.daldavel.commonlib.ext.showSingleButtonDialog
import com.daldavel.commonlib.ext.showToast2
import com.daldavel.commonlib.loadsir.NetworkCallbackNew
import com.daldavel.commonlib.model.UserInfo
import com.daldavel.commonlib.util.DisplayUtil
import com.daldavel.commonlib.util.SpanUtils
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.car.ChooseByCarActivity
import com.jaldavan.car.bean.AddressInfo
import com.jaldavan.car.model.CarHomeInfo
import com.jaldavan.car.model.CarPram
import com.jaldavan.car.model.OrderPolicy
import com.jaldavan.car.model.OutStyle
import com.jaldavan.car.model.PoiSearchModel
import com.jaldavan.car.pop.OrderPolicyDialog
import com.jaldavan.car.pop.SpannableStringPop
import com.jaldavan.car.pop.UseCarTypePop
import com.jaldavan.car.search.ApiResult
import com.jaldavan.car.search.CarListInfo
import com.jaldavan.car.vm.CarPubViewModel
import com.jaldavan.entity.OptionsPickerModel
import com.jaldavan.location.LocationCallback
import com.jaldavan.location.LocationHelper
import com.jaldavan.location.LocationModel
import com.jaldavan.location.LocationStrategy
import com.jaldavan.utils.DateUtils
import com.jaldavan.utils.SpanStyler
import com.jaldavan.utils.TimePickerUtils
import com.jaldavan.widget.drawable.ShapeTextDrawable
import com.google.gson.Gson
import com.sunyuan.permission.PermissionHelper
import com.sunyuan.permission.PermissionCallback
import com.sunyuan.permission.TipInfo
import com.util.activities.DiDi_Buy_Bus_People
import kotlinx.android.synthetic.main.fragment_car_pub_new.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements PermissionCallback so the CALL_PHONE request started in requestCallPermission reports
 * back to onRequestSuccess or onRequestFail on this same fragment.
 */
class CarPubFragmentNew : BaseVMFragment(), PermissionCallback {
    companion object {
        /**
         * onActivityResult dispatches on these request codes, so each must stay distinct from the
         * others.
         */
        private const val REQUEST_CODE_RIDER = 100
        private const val REQUEST_CODE_REASON = 500
        private const val REQUEST_CODE_UP_ADDRESS = 200
        private const val REQUEST_CODE_DOWN_ADDRESS = 400

        /**
         * The id is stored under "approval_id"; tv_sure reads it back and sends "" when the
         * arguments or the value are absent.
         */
        fun newInstance(approvalId: String?): CarPubFragmentNew {
            val cpfn = CarPubFragmentNew()
            val bundle = Bundle()
            bundle.putString("approval_id", approvalId)
            cpfn.arguments = bundle
            return cpfn
        }
    }

    /**
     * Null until carHomeLiveData first delivers, so the vehicle-type popup ignores taps before
     * then; the whole object is also handed to the reason activity.
     */
    private var homeInfo: CarHomeInfo? = null

    /**
     * Copied from each home payload; the tab handlers branch on 1, 2 and 0, and only 2 requires
     * vehicle types and both addresses before ordering.
     */
    private var controlTypeId = 0
    /**
     * Set by the tabs: 0 from tv_now, 1 from tv_reservation, 3 from tv_pick_up; price
     * re-estimation after a change happens only while it is 0.
     */
    private var useType = 0
    /**
     * Set before opening the pass list so the next onStart reloads the home payload exactly once.
     */
    private var needsRefresh = false
    private var timePicker: OptionsPickerView<OptionsPickerModel>? = null
    private var failView: View? = null
    private var cityInfo: AddressInfo? = null
    private var upPoi: PoiSearchModel? = null
    /**
     * Becomes true once the user picks a pick-up place, after which location fixes stop
     * overwriting upPoi and the pick-up label.
     */
    private var upPoiChosen = false
    private var downPoi: PoiSearchModel? = null
    /**
     * Vehicle names joined with "、", rebuilt by the home observer and shown in tv_can_use_car.
     */
    private var carNames = StringBuffer()
    private var userName: String = ""
    private var mobilePhone: String = ""
    /**
     * Currently chosen vehicle codes; replaced by the home observer's defaults and again by each
     * onEventCar.
     */
    private var carCodes = arrayListOf<Int>()
    private var reason: String = ""
    private var reasonAdd: String = ""
    /**
     * Decides whether showRiderInfo appends the self label; the rider result recomputes it by
     * comparing user ids.
     */
    private var isSelfRider = true
    /**
     * Latest price string from carPrice, "0" before any estimate arrives; forwarded inside CarPram
     * to the out-of-policy popup.
     */
    private var accountCode = "0"

    /**
     * Scoped to this fragment and created on first access, which is initViewModels under the base
     * class's call order.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(CarPubViewModel::class.java)
    }


    override fun getLayoutRes(): Int = R.layout.fragment_car_pub_new

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(view: View?) {
        // Does nothing until a home payload has carried an orderPolicy.
        tv_mine_standard.setOnClickListener {
            orderPolicy?.let { showMineStandardDialog(it) }
        }
        cl_rider.setOnClickListener {
            val intent = Intent(mContext, ChooseByCarActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_RIDER)
        }

        // Now mode hides the time row; with control type 2 it shows price, address and vehicle
        // rows, then asks for a price, which returns silently unless vehicles and both points are
        // already set.
        tv_now.setOnClickListener {
            useType = 0
            when (controlTypeId) {
                1 -> {
                    view_line.visibility = View.GONE
                    ll_time.visibility = View.GONE
                    ll_car_type_choose.visibility = View.GONE
                    ll_address.visibility = View.GONE
                    ll_price.visibility = View.GONE
                }
                2 -> {
                    view_line.visibility = View.GONE
                    ll_time.visibility = View.GONE
                    ll_price.visibility = View.VISIBLE
                    ll_address.visibility = View.VISIBLE
                    ll_car_type_choose.visibility = View.VISIBLE
                }
                0 -> {
                    view_line.visibility = View.GONE
                    ll_time.visibility = View.GONE
                    ll_car_type_choose.visibility = View.GONE
                    ll_address.visibility = View.GONE
                    ll_price.visibility = View.GONE
                }
            }
            tv_now.setBackgroundResource(R.drawable.shape_blue_radio15)
            tv_now.setTextColor(Color.parseColor("#ffffff"))
            tv_reservation.setBackgroundResource(R.drawable.shape_gray_line_radio15)
            tv_reservation.setTextColor(Color.parseColor("#333333"))
            tv_pick_up.setBackgroundResource(R.drawable.shape_gray_line_radio15)
            tv_pick_up.setTextColor(Color.parseColor("#333333"))
            requestPrice()
        }

        // Reservation mode shows the time row for types 1 and 2 but hides the price row, since
        // estimates refresh only in now mode; no price request is made here.
        tv_reservation.setOnClickListener {
            useType = 1
            when (controlTypeId) {
                1 -> {
                    view_line.visibility = View.VISIBLE
                    ll_time.visibility = View.VISIBLE
                    ll_car_type_choose.visibility = View.GONE
                    ll_address.visibility = View.GONE
                    ll_price.visibility = View.GONE
                }
                2 -> {
                    view_line.visibility = View.VISIBLE
                    ll_time.visibility = View.VISIBLE
                    ll_price.visibility = View.GONE
                    ll_address.visibility = View.VISIBLE
                    ll_car_type_choose.visibility = View.VISIBLE
                }
                0 -> {
                    view_line.visibility = View.GONE
                    ll_time.visibility = View.GONE
                    ll_car_type_choose.visibility = View.GONE
                    ll_address.visibility = View.GONE
                    ll_price.visibility = View.GONE
                }
            }
            tv_reservation.setBackgroundResource(R.drawable.shape_blue_radio15)
            tv_reservation.setTextColor(Color.parseColor("#ffffff"))
            tv_now.setBackgroundResource(R.drawable.shape_gray_line_radio15)
            tv_now.setTextColor(Color.parseColor("#333333"))
            tv_pick_up.setBackgroundResource(R.drawable.shape_gray_line_radio15)
            tv_pick_up.setTextColor(Color.parseColor("#333333"))
        }

        // Pick-up mode hides every optional section whatever the control type; with type 2,
        // tv_sure then skips the vehicle and address checks and sends blank location fields.
        tv_pick_up.setOnClickListener {
            useType = 3
            ll_price.visibility = View.GONE

            view_line.visibility = View.GONE
            ll_time.visibility = View.GONE
            ll_address.visibility = View.GONE
            ll_car_type_choose.visibility = View.GONE
            tv_pick_up.setBackgroundResource(R.drawable.shape_blue_radio15)
            tv_pick_up.setTextColor(Color.parseColor("#ffffff"))
            tv_reservation.setBackgroundResource(R.drawable.shape_gray_line_radio15)
            tv_reservation.setTextColor(Color.parseColor("#333333"))
            tv_now.setBackgroundResource(R.drawable.shape_gray_line_radio15)
            tv_now.setTextColor(Color.parseColor("#333333"))
        }

        tv_use_car_time.setOnClickListener {
            // The picker is rebuilt on every tap and kept in timePicker so the cancel and confirm
            // callbacks below can reach the current instance.
            timePicker = TimePickerUtils.createTimePickerWithOffset(
                mContext,
                0,
                true,
                40,
                5,
                3,
                fl_root_view,
                object : TimePickerUtils.OnTimePickerListener {
                    override fun onSelect(optionsPickerModel: OptionsPickerModel) {
                        val formatDate = DateUtils.formatDate(
                            "yyyy-MM-dd HH:mm",
                            optionsPickerModel.date
                        )
                        tv_use_car_time.text = formatDate
                        // Only now mode re-estimates; the estimate itself does not use the chosen
                        // time, only vehicles and points.
                        if (useType == 0) {
                            requestPrice()
                        }
                    }

                    override fun cancel() {
                        timePicker?.dismiss()
                    }

                    override fun confirm() {
                        timePicker?.returnData()
                        timePicker?.dismiss()
                    }
                })
        }

        ll_car_type_choose.setOnClickListener {
            // The popup gets the same serviceVehicles list whose isChoose flags the home observer
            // set, so it opens with the default vehicles marked.
            if (homeInfo != null) {
                UseCarTypePop(activity!!, homeInfo!!.serviceVehicles).setPopupGravity(Gravity.BOTTOM)
                    .showPopupWindow()
            }
        }

        ll_reason.setOnClickListener {
            // Sends the whole home payload plus the current reason and supplement; the chosen
            // values come back under REQUEST_CODE_REASON.
            val intent = Intent(activity, CarChooseReasonActivity::class.java)
            intent.putExtra("reason", homeInfo)
            intent.putExtra("chooseReason", reason)
            intent.putExtra("reasonAdd", reasonAdd)
            startActivityForResult(intent, REQUEST_CODE_REASON)
        }

        ll_up_address.setOnClickListener {
            val intent = Intent(activity, CarCityActivity::class.java)
            intent.putExtra("title", "上车地点")
            // Both address pickers get the located city name, or "" before the first location fix
            // has set cityInfo.
            if (cityInfo == null) {
                intent.putExtra("cityName", "")
            } else {
                intent.putExtra("cityName", cityInfo?.cityName)
            }
            startActivityForResult(intent, REQUEST_CODE_UP_ADDRESS)
        }

        ll_down_address.setOnClickListener {
            val intent = Intent(activity, CarCityActivity::class.java)
            intent.putExtra("title", "下车地点")
            if (cityInfo == null) {
                intent.putExtra("cityName", "")
            } else {
                intent.putExtra("cityName", cityInfo?.cityName)
            }
            startActivityForResult(intent, REQUEST_CODE_DOWN_ADDRESS)
        }

        ll_pass.setOnClickListener {
            needsRefresh = true
            val intent = Intent(activity, CarPassActivity::class.java)
            startActivity(intent)
        }

        // Checks run in order and the first failure shows a toast and stops: reason, then for
        // types 1 and 2 the time in reservation mode, then for type 2 outside pick-up mode
        // vehicles, pick-up and drop-off; e.g. type 2 in now mode with no drop-off stops at the
        // drop-off toast.
        tv_sure.setOnClickListener {
            // This local is the displayed label, used only for the empty check; the order sends
            // the field this.reason set in onActivityResult.
            val reason = tv_reason.text
            if (reason.isEmpty()) {
                showToast2(this, "请选择用车事由")
                return@setOnClickListener
            }
            if (controlTypeId == 1) {
                if (useType == 1) {
                    val time = tv_use_car_time.text
                    if (time.isEmpty()) {
                        showToast2(this, "请选择用车时间")
                        return@setOnClickListener
                    }
                }
            } else if (controlTypeId == 2) {
                if (useType == 1) {
                    val time = tv_use_car_time.text
                    if (time.isEmpty()) {
                        showToast2(this, "请选择用车时间")
                        return@setOnClickListener
                    }
                }
                if (useType != 3) {
                    if (carCodes.size == 0) {
                        showToast2(this, "请选择服务车型")
                        return@setOnClickListener
                    }
                    if (upPoi == null) {
                        showToast2(this, "请选择上车地点")
                        return@setOnClickListener
                    }
                    if (downPoi == null) {
                        showToast2(this, "请选择下车地点")
                        return@setOnClickListener
                    }
                }
            }
            // A time is sent only for reservation mode under types 1 and 2; e.g. type 0 in
            // reservation mode sends "".
            val useCarTime =
                if (controlTypeId == 1 || controlTypeId == 2) {
                    if (useType == 1) {
                        tv_use_car_time.text.toString()
                    } else ""
                } else ""

            val approvalId = arguments?.getString("approval_id") ?: ""

            // Only type 2 outside pick-up mode sends place names and coordinates; the checks above
            // return early when upPoi or downPoi is null, so the !! reads follow them.
            if (controlTypeId == 2) {
                if (useType == 3) {
                    viewModel.createCarOrder(
                        approvalId,
                        controlTypeId,
                        userName,
                        mobilePhone,
                        this.reason,
                        reasonAdd,
                        useType,
                        carCodes,
                        useCarTime,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                } else {
                    viewModel.createCarOrder(
                        approvalId,
                        controlTypeId,
                        userName,
                        mobilePhone,
                        this.reason,
                        reasonAdd,
                        useType,
                        carCodes,
                        useCarTime,
                        upPoi!!.poiName,
                        upPoi!!.lat.toString(),
                        upPoi!!.lng.toString(),
                        downPoi!!.poiName,
                        downPoi!!.lat.toString(),
                        downPoi!!.lng.toString()
                    )
                }
            } else {
                // Types other than 2 send all six location fields blank.
                viewModel.createCarOrder(
                    approvalId,
                    controlTypeId,
                    userName,
                    mobilePhone,
                    this.reason,
                    reasonAdd,
                    useType,
                    carCodes,
                    useCarTime,
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            }
        }
    }

    /**
     * Config loads at once; the home payload is requested separately from
     * onFragmentFirstVisibleNew, onStart and the retry view.
     */
    override fun initViewModels() {
        viewModel.loadCarConfig()
        viewModel.carConfigLiveData.observe(this, Observer {
            it ?: return@Observer
            // siteRange is shown as the metre radius around the points within which a car can be
            // called.
            tv_tip.text =
                "可在上下车地点，周边${it.siteRange}米范围内叫车"
        })
        // Each home payload resets the form: tabs, policy button, pass row, control type, default
        // vehicles and rider all follow it.
        viewModel.carHomeLiveData.observe(this, Observer {
            it ?: return@Observer
            tv_pick_up.visibility = if (it.isShowFlight) View.VISIBLE else View.GONE
            homeInfo = it
            // Location starts only with the first successful payload, so later reloads from
            // onStart or the retry view do not start another continuous locator.
            if (firstLoad) {
                startLocating()
                firstLoad = false
            }
            orderPolicy = it.orderPolicy

            // Follows whether a policy exists, though control type 0 hides it again just below.
            tv_mine_standard.visibility = if (orderPolicy == null) View.GONE else View.VISIBLE
            if (it.applyPassNum == 0) {
                ll_pass.visibility = View.GONE
            } else {
                ll_pass.visibility = View.VISIBLE
                tv_pass.text = "${it.applyPassNum}条申请单已通过申请"
            }
            controlTypeId = it.controlTypeId
            val instance = NimApplication.getInstance()
            val readInfo = instance.infoManager
            readInfo.setSelected(controlTypeId == 1)
            // Type 2 hides nothing here, so its sections keep whatever visibility the layout or
            // the last tab click gave them.
            when (controlTypeId) {
                1 -> {
                    ll_car_type_choose.visibility = View.GONE
                    ll_address.visibility = View.GONE
                    ll_price.visibility = View.GONE
                }
                0 -> {
                    ll_car_type_choose.visibility = View.GONE
                    ll_address.visibility = View.GONE
                    ll_price.visibility = View.GONE
                    tv_mine_standard.visibility = View.GONE
                }
                else -> {
                }
            }
            // Vehicles with a null remark are preselected and the rest unchecked; e.g. A and C
            // without remarks and B with one give carCodes [A, C] and carNames "A、C" after the
            // trailing separator is dropped.
            carNames.delete(0, carNames.length)
            carCodes.clear()
            if (it.serviceVehicles != null && it.serviceVehicles.size != 0) {
                for (i in it.serviceVehicles.indices) {
                    if (it.serviceVehicles[i].remark == null) {
                        it.serviceVehicles[i].isChoose = true
                        carCodes.add(it.serviceVehicles[i].carCode)
                        carNames.append(it.serviceVehicles[i].carName)
                            .append("、")
                    } else {
                        it.serviceVehicles[i].isChoose = false
                    }
                }
                // The isNotEmpty guard matters: on an empty buffer lastIndexOf gives -1, equal to
                // length - 1, and deleteCharAt(-1) would throw.
                if (carNames.isNotEmpty() && carNames.lastIndexOf("、") == carNames.length - 1) {
                    carNames.deleteCharAt(carNames.length - 1)
                }
            }
            tv_can_use_car.text = carNames.toString()
            // Undoes showNetworkFail by swapping the failure container back out for the form.
            fl_fail_container.visibility = View.GONE
            scroll_show.visibility = View.VISIBLE
            // userInfo is assigned only here, so the rider result, which reads userInfo.userId,
            // depends on a home payload having arrived first.
            userInfo = UserInfo.obtainUserInfo()
            // The rider name falls back from Chinese name to English name to user name, and every
            // payload resets rider name and phone to the signed-in user.
            val chineseName = if (!TextUtils.isEmpty(userInfo.chineseName)) {
                userInfo.chineseName
            } else if (!TextUtils.isEmpty(userInfo.englishName)) {
                userInfo.englishName
            } else {
                userInfo.userName
            }
            userName = chineseName
            mobilePhone = userInfo.mobilePhone
            showRiderInfo(chineseName, userInfo.mobilePhone)
        })
        viewModel.carHomeFailLiveData.observe(this, Observer {
            // The failure code is passed on as the image resource for the failure view.
            showNetworkFail(it.failHint, it.code)
        })
        viewModel.carPrice.observe(this, Observer {
            it ?: return@Observer
            // The estimate is both shown with a ￥ prefix and kept for CarPram.
            accountCode = it
            tv_price.text = "￥$it"
        })
        viewModel.carUrl.observe(this, Observer {
            it ?: return@Observer
            // locationState is -1 before any location callback, 1 after a fix and 0 after a
            // failure.
            CarH5Activity.launch(mContext, it, permissionApplyState = locationState)
        })
        bindUiEvents(viewModel)
    }

    /**
     * Late-initialised by the home observer; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userInfo: UserInfo
    private var orderPolicy: OrderPolicy? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, leaving the previous choices in
        // place.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_CODE_DOWN_ADDRESS -> {
                    // A new drop-off triggers an estimate only in now mode, and only if vehicles
                    // and a pick-up point exist.
                    downPoi = data.getSerializableExtra("down") as PoiSearchModel
                    tv_down_address.text = downPoi?.poiName
                    if (useType == 0) {
                        requestPrice()
                    }
                }
                REQUEST_CODE_UP_ADDRESS -> {
                    upPoi = data.getSerializableExtra("down") as PoiSearchModel
                    // Marking the choice stops the running locator from replacing this point and
                    // its label on later fixes.
                    upPoiChosen = true
                    tv_up_address.text = upPoi?.poiName
                    if (useType == 0) {
                        requestPrice()
                    }
                }
                REQUEST_CODE_RIDER -> {
                    val bus_people = data.getSerializableExtra("DIDI_BUY_BUS_PEOPLE") as DiDi_Buy_Bus_People
                    // The self label shows only when the chosen person's userId matches the
                    // signed-in user's, and that person's name and phone go into the order.
                    isSelfRider = userInfo.userId == bus_people.userId
                    userName = bus_people.name
                    mobilePhone = bus_people.phone
                    showRiderInfo(bus_people.name, bus_people.phone)
                }
                REQUEST_CODE_REASON -> {
                    val code = data.getIntExtra("code", -1)
                    reason = data.getStringExtra("reason")
                    reasonAdd = data.getStringExtra("reasonAdd")
                    // With a supplement the label reads "reason(supplement)", e.g. "Meeting" and
                    // "Client" show "Meeting(Client)"; otherwise just the reason.
                    if (reasonAdd == "") {
                        tv_reason.text = reason
                    } else {
                        tv_reason.text = "$reason($reasonAdd)"
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Delivered on the main thread only while registered between onStart and onStop; replaces the
     * label with the event's name and carCodes with the event's codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCar(event: CarListInfo) {
        tv_can_use_car.text = event.carName
        carCodes.clear()
        for (b in event.carList) {
            carCodes.add(b.carCode)
        }
        if (useType == 0) { //立刻用车需要计算价格
            requestPrice()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCarError(event: ApiResult) {
        when (event.code) {
            "CR001" -> {
                activity?.showSingleButtonDialog(
                    "企业账户已解约",
                    "请联系贵司负责人处理后再进行打车",
                    "我知道了"
                )
            }
            "CR002" -> {
                activity?.showSingleButtonDialog(
                    "企业账户不可用",
                    "请联系贵司负责人处理后再进行打车",
                    "我知道了"
                )
            }
            "CR003" -> {
                activity?.showConfirmDialog(
                    "企业账户未激活",
                    "请先咨询客服，处理后再进行打车",
                    "我知道了",
                    "咨询客服"
                ) {
                    activity?.showConfirmDialog(
                        "拨打电话", "400-000-0000",
                        "取消", "拨打"
                    ) {
                        requestCallPermission(2000)
                    }
                }
            }
            "CR004" -> {
                activity?.showSingleButtonDialog(
                    "企业账户余额不足",
                    "请联系贵司负责人，充值后再进行打车",
                    "我知道了"
                )
            }
            "CR005" -> {
                // The error data is parsed as OutStyle and each item becomes one styled line; a
                // non-empty remark overwrites the price label, so the last such item wins, e.g.
                // remarks "" then "35" show ￥35.
                val outStandard =
                    Gson().fromJson<OutStyle>(event.data, OutStyle::class.java)
                val spannables = arrayListOf<SpannableString>()
                if (outStandard.size != 0) {
                    for (b in outStandard) {
                        spannables.add(SpanStyler.applyOutStandard(b))
                        if (b.remark != null && b.remark.isNotEmpty()) {
                            tv_price.text = "￥${b.remark}"
                        }
                    }
                }
                // CarPram snapshots the form as it stands, including accountCode and the time
                // label text, for the popup to carry forward.
                val pram = CarPram(
                    outStandard,
                    useType,
                    userName,
                    mobilePhone,
                    carCodes,
                    upPoi,
                    downPoi,
                    reason,
                    reasonAdd,
                    accountCode,
                    tv_use_car_time.text.toString()
                )
                // Passes 2 and a text saying approval is needed; the popup cannot be dismissed by
                // tapping outside.
                val eventDetail = SpannableStringPop(
                    activity!!, spannables, 2,
                    "根据贵司差旅规定，以下项不符合标准，需审批通过后方可用车",
                    pram
                ).setOutSideDismiss(false)
                    .setPopupGravity(Gravity.CENTER)
                eventDetail.showPopupWindow()
            }
            "CR006" -> {
            // Same parsing and snapshot as CR005, but the popup gets 1 and a text saying the car
            // cannot be used.
            val outStandard =
                Gson().fromJson<OutStyle>(event.data, OutStyle::class.java)
            val spannables = arrayListOf<SpannableString>()
            if (outStandard.size != 0) {
                for (b in outStandard) {
                    spannables.add(SpanStyler.applyOutStandard(b))
                    if (b.remark != null && b.remark.isNotEmpty()) {
                        tv_price.text = "￥${b.remark}"
                    }
                }
            }
            val pram = CarPram(
                outStandard,
                useType,
                userName,
                mobilePhone,
                carCodes,
                upPoi,
                downPoi,
                reason,
                reasonAdd,
                accountCode,
                tv_use_car_time.text.toString()
            )
            val eventDetail = SpannableStringPop(
                activity!!, spannables, 1,
                "根据贵司差旅规定，以下项不符合标准，不可用车",
                pram
            ).setOutSideDismiss(false)
                .setPopupGravity(Gravity.CENTER)
            eventDetail.showPopupWindow()
        }
            "CR007" -> {
                activity?.showSingleButtonDialog(
                    "用车时间已过期",
                    "当前时间超过了您的用车时间，无法用车，请重新提交申请",
                    "我知道了"
                )
            }
            "CR013" -> {
                activity?.showSingleButtonDialog(
                    "您的用车权限未开通",
                    "请联系贵司管理员开通权限后再用车",
                    "我知道了"
                )
            }
            else -> showToast2(this, event.msg)
        }
    }

    override fun onFragmentFirstVisibleNew() {
        // Only the first visible moment loads here; later reloads come from onStart when
        // needsRefresh is set or from the retry view.
        viewModel.loadCarHome()
    }

    override fun onStart() {
        super.onStart()
        if (needsRefresh) {
            needsRefresh = false
            viewModel.loadCarHome()
        }
        // Registration matches the unregister in onStop, so car and error events reach this
        // fragment only while it is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns silently until vehicle codes and both points exist; the pick-up point may come from
     * a location fix rather than a user choice.
     */
    private fun requestPrice() {
        if (carCodes.size == 0) return
        if (upPoi == null) return
        if (downPoi == null) return

        viewModel.estimatePrice(
            "",
            carCodes,
            useType,
            upPoi!!.poiName,
            upPoi!!.lat.toString(),
            upPoi!!.lng.toString(),
            downPoi!!.poiName,
            downPoi!!.lat.toString(),
            downPoi!!.lng.toString()
        )
    }

    /**
     * Continuous locating with a timeout of -1. Every successful fix replaces cityInfo with the
     * current position; it replaces upPoi and rewrites the pick-up label until a place is chosen.
     */
    private fun startLocating() {
        LocationHelper.getLocator(this)
            .setOnceLocation(false)
            .setStrategy(LocationStrategy.GAODE)
            .setTimeout(-1)
            .setCallback(object : LocationCallback {
                override fun onLocationSucc(model: LocationModel?) {
                    // Recorded for CarH5Activity whether or not the callback carries a model.
                    locationState = 1
                    try {
                        model?.let {
                            val city = it.city
                            // Until a place is picked, each fix replaces the pick-up point with
                            // the current position.
                            if (!upPoiChosen) {
                                upPoi = PoiSearchModel(
                                    it.lat,
                                    it.lng,
                                    it.locationPoiStr,
                                    it.localAddrerss
                                )
                            }
                            // Every fix refreshes cityInfo, whose city name the address pickers
                            // receive.
                            cityInfo = AddressInfo(
                                city, it.locationPoiStr, it
                                    .localAddrerss, it.lat.toString(), it.lng.toString(),
                                System.currentTimeMillis()
                            )
                        }
                        if (!upPoiChosen) {
                            tv_up_address.text = model?.locationPoiStr
                        }
                    } catch (e: Exception) {

                    }
                }

                override fun onLocationFail(errCode: Int) {
                    locationState = 0
                }
            })
            .startLocation()
    }

    private var locationState = -1

    /**
     * Requests CALL_PHONE with a tip dialog; the outcome returns to onRequestSuccess or
     * onRequestFail with the same request code.
     */
    private fun requestCallPermission(requestCode: Int) {
        val info = TipInfo.Builder()
            .setTitle("权限申请").setCancel("取消")
            .setContent("若不允许，你将无法拨打客服电话")
            .setEnsure("前往开启").build()
        PermissionHelper.with(activity).newRequest()
            .permissions(*arrayOf(Manifest.permission.CALL_PHONE))
            .tipInfo(info)
            .callback(this)
            .request(requestCode)
    }

    /**
     * Only request 2000 dials, and ACTION_CALL needs the CALL_PHONE permission, which is why the
     * call waits for this callback.
     */
    override fun onRequestSuccess(requestCode: Int) {
        if (2000 == requestCode) {
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:400-000-0000")
            activity?.startActivity(intent)
        }
    }

    override fun onRequestFail(requestCode: Int, deniedPermissions: MutableSet<String>?) {
    }

    private var firstLoad = true

    /**
     * The failure view is cached by createFailView, so it is removed before being added again;
     * adding a view that still has a parent throws IllegalStateException.
     */
    private fun showNetworkFail(failHint: String, failImg: Int) {
        scroll_show.visibility = View.GONE
        fl_fail_container.visibility = View.VISIBLE
        fl_fail_container.removeAllViews()
        fl_fail_container.addView(createFailView(failHint, failImg))
    }

    /**
     * The name comes first and the phone is then prefixed with four spaces; e.g. name "N" and
     * phone "P" give "N    P  ", followed by the self label when isSelfRider.
     */
    private fun showRiderInfo(name: String?, phone: String?) {
        var pname = name ?: ""

        var pphone = phone ?: ""

        val spanUtils = SpanUtils()

        if (pname.isNotEmpty()) {
            spanUtils.append(pname).setFontSize(14, true)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.C333333))
            pphone = "    $pphone"
        }
        spanUtils.append(pphone).setFontSize(14, true)
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.C333333)).append("  ")
        if (isSelfRider) spanUtils.appendImage(createSelfLabel(mContext))
        tv_name.text = spanUtils.create()
    }

    /**
     * Builds the self label: white 12-size text with 4dp horizontal and 3dp vertical padding on a
     * rectangle with 2dp corners.
     */
    private fun createSelfLabel(context: Context): ShapeTextDrawable {
        val maxPadding = DisplayUtil.dp2px(context, 4.toFloat())
        val minPadding = DisplayUtil.dp2px(context, 3.toFloat())
        val shapeTextDrawable = ShapeTextDrawable(
            context,
            "自己",
            12,
            ContextCompat.getColor(context, R.color.CFFFFFF),
            Rect(maxPadding, minPadding, maxPadding, minPadding)
        )
        shapeTextDrawable.setShape(GradientDrawable.RECTANGLE)
        shapeTextDrawable.setColor(ContextCompat.getColor(context, R.color.C7FBCFF))
        shapeTextDrawable.setCornerRadius(DisplayUtil.dp2px(context, 2.toFloat()).toFloat())
        return shapeTextDrawable
    }

    private fun showMineStandardDialog(orderPolicy: OrderPolicy) {
        val orderPolicyDialog = OrderPolicyDialog(mContext, orderPolicy)
        // The dialog height is 65% of the screen minus the status bar; e.g. 2000 px screen and 80
        // px bar give (2000 - 80) * 0.65 = 1248 px.
        orderPolicyDialog.setDialogLayout {
            val screenHeight = DisplayUtil.getScreenHeight(context)
            val statusBarHeight = DisplayUtil.getStatusBarHeight(context)
            ((screenHeight - statusBarHeight) * 0.65f).toInt()
        }
    }

    /**
     * The view is built once and reused; the hint and image are applied only on that first build,
     * and its retry action reloads the home payload.
     */
    private fun createFailView(failHint: String, failImg: Int): View {
        if (failView == null) {
            val networkCallbackNew = NetworkCallbackNew()
            networkCallbackNew.setCallback(null, mContext) { viewModel.loadCarHome() }
            failView = networkCallbackNew.rootView
            failView!!.findViewById<TextView>(R.id.tv_network_desc).text = failHint
            failView!!.findViewById<ImageView>(R.id.img_network).setImageResource(failImg)
        }
        return failView!!
    }


}
