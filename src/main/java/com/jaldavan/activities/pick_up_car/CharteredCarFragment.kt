/*
 * Drives the chartered-car booking screen: it fills contact fields from the stored user, loads the
 * home data when the fragment first becomes visible, reloads the car list whenever a new use time
 * is picked, and lets the user pick a departure point, a contact and one available car. Observers
 * on CharteredCarModel LiveData refill carList, the allowed hours and the default sites. The same
 * validation chain, run from the button or from an EventPost, ends in getOrderPost, and a non-null
 * orderPost opens the finish screen. price, ticketMoney and realPrice are shared by the car click,
 * the coupon event, coupon removal and both list observers, so each of them recomputes or resets
 * the displayed price.
 */
package com.jaldavan.activities.pick_up_car

import com.bigkoo.pickerview.view.OptionsPickerView
import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.ApiUrls
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.fragment.BaseVMFragment
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.showSingleButtonDialog
import com.daldavel.commonlib.model.UserInfo
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.other.ContactListActivity
import com.jaldavan.activities.pick_up_car.bean.CharteredCarInfo
import com.jaldavan.activities.pick_up_car.bean.DefaultSite
import com.jaldavan.activities.pick_up_car.event.EventPost
import com.jaldavan.activities.pick_up_car.event.EventPrice
import com.jaldavan.activities.pick_up_car.pop.DestinationPop
import com.jaldavan.activities.pick_up_car.pop.MoneyPop
import com.jaldavan.activities.pick_up_car.pop.TicketPop
import com.jaldavan.activities.pick_up_car.vm.CharteredCarModel
import com.jaldavan.entity.OptionsPickerModel
import com.jaldavan.entity.hotel.HotelTopImage
import com.jaldavan.h5.EasyH5Activity
import com.jaldavan.hotel.HotelBigImgNew
import com.jaldavan.location.LocationCallback
import com.jaldavan.location.LocationHelper
import com.jaldavan.location.LocationModel
import com.jaldavan.location.LocationStrategy
import com.jaldavan.utils.DateUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jaldavan.utils.BigDecimalUtils
import com.jaldavan.utils.TimePickerUtils
import com.sunyuan.permission.PermissionHelper
import com.sunyuan.permission.PermissionCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CharteredCarFragment : BaseVMFragment() {
    /**
     * Assigned only in initViewModels; the time picker, both submit paths and
     * onFragmentFirstVisibleNew all call it, so they depend on initViewModels having run first.
     */
    private lateinit var mViewModel: CharteredCarModel
    /**
     * Request code for the contacts picker, matched in onActivityResult; the address picker uses
     * 1000, so the two results cannot be confused.
     */
    private val Requset_Link_People = 21
    /**
     * These views are bound in initView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tv_in_name: EditText
    private lateinit var tv_in_phone: EditText
    private lateinit var tv_car_address: TextView
    private lateinit var tv_h5_jump: TextView
    private lateinit var btn_appointment: TextView
    private lateinit var tv_choose_time: TextView
    private lateinit var recycler_charter_time: RecyclerView
    private lateinit var iv_next_ticket: ImageView
    private lateinit var ll_next_close: LinearLayout
    private lateinit var tv_ticket_money: TextView
    private lateinit var tv_ticket_show: TextView
    private lateinit var ll_money_info: LinearLayout
    private lateinit var fl_top: FrameLayout

    /**
     * Filled from the address picker result; lat and lng are stored as the string form of doubles,
     * and only lng and lat are sent with the order, lng first.
     */
    private var nowAddress = ""
    private var nowLat = ""
    private var nowLng = ""
    /**
     * Last formatted use time; picking the same time again skips the car-list reload.
     */
    internal var oldTime = ""

    /**
     * Kept in a field so the picker callbacks and onDestroy can dismiss the current instance.
     */
    private var mUseCarTimePickerView: OptionsPickerView<OptionsPickerModel>? = null
    /**
     * Passed by reference to the adapter, so it is always changed in place (clear plus addAll) and
     * followed by notifyDataSetChanged.
     */
    private var carList: ArrayList<CharteredCarInfo> = arrayListOf()
    private var charteredCarAdapter: CharteredCarAdapter? = null
    /**
     * Hour bounds for the time picker, 8 to 22 by default; overwritten from the home data, where
     * "07:30" becomes 7.
     */
    var startHour = 8
    var endHour = 22
    /**
     * charteredCar, carGuid and clickItemBottom together describe the chosen car; clickItemBottom
     * -1 means nothing is chosen, and both list observers reset all three.
     */
    private var charteredCar: CharteredCarInfo? = null
    private var carGuid = ""
    /**
     * Prices are kept as strings. realPrice is price minus ticketMoney through BigDecimalUtils.subtractToInt,
     * e.g. price "300" with ticketMoney "50" gives "250". A "-" in the result blocks submission.
     */
    private var price = "0"
    private var realPrice = "0"
    private var destinationPop: DestinationPop? = null
    /**
     * Kept so onDestroy can dismiss an open coupon window.
     */
    private var ticketPop: TicketPop? = null
    /**
     * "0" means no coupon; set from EventPrice and set back to "0" when the coupon is removed,
     * together with ticketCode.
     */
    private var ticketMoney = "0"
    private var ticketCode = ""
    var clickItemBottom = -1
    /**
     * Default sites from the home data, handed to InCarAddressActivity as an extra.
     */
    var canAddress = arrayListOf<DefaultSite>()

    override fun getLayoutRes() = R.layout.fragment_chartered_car

    override fun initData(savedInstanceState: Bundle?) {
    }

    // 获取当前位置
    private fun requestLocation(success: (LocationModel) -> Unit) {
        LocationHelper.getLocator(this).setStrategy(LocationStrategy.GAODE)
            .setCallback(object : LocationCallback {
                override fun onLocationSucc(locationModel: LocationModel) {
                    success(locationModel)
                }

                override fun onLocationFail(errorType: Int) {
                    Log.e("dev--", "errorType")
                }
            }).startLocation()

    }

    override fun initView(view: View?) {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this)
        // The view must be non-null here; the later findViewById calls in the click handlers
        // capture this same view.
        tv_in_name = view!!.findViewById(R.id.tv_in_name)
        tv_in_phone = view.findViewById(R.id.tv_in_phone)
        tv_choose_time = view.findViewById(R.id.tv_choose_time)
        tv_car_address = view.findViewById(R.id.tv_car_address)
        tv_h5_jump = view.findViewById(R.id.tv_h5_jump)
        btn_appointment = view.findViewById(R.id.btn_appointment)
        recycler_charter_time = view.findViewById(R.id.recycler_charter_time)
        iv_next_ticket = view.findViewById(R.id.iv_next_ticket)
        ll_next_close = view.findViewById(R.id.ll_next_close)
        tv_ticket_money = view.findViewById(R.id.tv_ticket_money)
        tv_ticket_show = view.findViewById(R.id.tv_ticket_show)
        ll_money_info = view.findViewById(R.id.ll_money_info)

        fl_top = view.findViewById(R.id.fl_top)

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        // Prefills the contact name and phone from the stored user; the contacts picker can
        // replace both.
        val info = UserInfo.obtainUserInfo()
        tv_in_name.setText(info.userName)
        tv_in_phone.setText(info.mobilePhone)

        charteredCarAdapter = CharteredCarAdapter(carList)
        recycler_charter_time.layoutManager = LinearLayoutManager(activity)
        recycler_charter_time.adapter = charteredCarAdapter
        // Only children registered through addOnClickListener in convert reach this listener.
        charteredCarAdapter?.setOnItemChildClickListener { adapter, childView, position ->
            when (childView.id) {
                R.id.rela_image -> {
                    // Each relative image path is prefixed with apiBaseUrl and every entry shares
                    // the car's thumbnail; the viewer opens at index 0.
                    val imgUrls = carList[position].imgUrls
                    val list = arrayListOf<HotelTopImage>()
                    imgUrls.forEach {
                        val image = HotelTopImage()
                        image.imageType = "0"
                        image.imageUrl = ApiUrls.apiBaseUrl + it
                        image.thumbImageUrl = carList[position].thumbUrl
                        list.add(image)
                    }
                    val intent = Intent()
                    intent.setClass(mContext!!, HotelBigImgNew::class.java)
                    intent.putExtra("title", carList[position].name)
                    intent.putExtra("hotelImg", list)
                    intent.putExtra("position", 0)
                    activity!!.startActivity(intent)
                }
                R.id.relative_top -> {
                    // Cars that are not usable ignore the tap, so the selection never points at
                    // one.
                    if (!carList[position].isUse) {
                        return@setOnItemChildClickListener
                    }

                    charteredCar = carList[position]

                    // Clearing every flag first keeps at most one car marked as selected.
                    carList.forEach {
                        if (it.isSelector) {
                            it.isSelector = false
                        }
                    }
                    carGuid = carList[position].carGuid
                    clickItemBottom = position
                    price = carList[position].price
                    // Uses the coupon already applied, e.g. price "300" with ticketMoney "0" stays
                    // "300".
                    realPrice = BigDecimalUtils.subtractToInt(price, ticketMoney)
                    carList[position].isSelector = true
                    charteredCarAdapter?.notifyDataSetChanged()
                    val tv_chartered_price = view.findViewById<TextView>(R.id.tv_chartered_price)
                    tv_chartered_price.text = "￥" + realPrice.toInt()
                }
            }
        }

        // After READ_CONTACTS is granted, ContactListActivity opens and its result returns through
        // onActivityResult with code 21; if it is denied nothing happens. 200 is the permission
        // request code.
        ivClose.setOnClickListener {
            // 申请读取联系人权限
            PermissionHelper.with(activity).newRequest().permissions(
                Manifest.permission.READ_CONTACTS
            ).callback(object : PermissionCallback {
                override fun onRequestSuccess(requestCode: Int) {
                    `in` = Intent(activity, ContactListActivity::class.java)
                    startActivityForResult(`in`, Requset_Link_People)
                }

                override fun onRequestFail(requestCode: Int, permissions: Set<String>) {}
            }).request(200)

        }
        // Each tap builds a new picker limited to startHour..endHour; the other numeric arguments
        // are passed through unchanged.
        tv_choose_time.setOnClickListener {
            mUseCarTimePickerView = TimePickerUtils.createTimePickerWithRange(
                mContext, 1, false, 0, 10,
                8, fl_top, startHour, endHour, object : TimePickerUtils.OnTimePickerListener {
                    override fun cancel() {
                        mUseCarTimePickerView?.dismiss()
                    }

                    override fun confirm() {
                        // returnData runs before dismiss so the current wheel selection is
                        // delivered while the picker still exists.
                        mUseCarTimePickerView?.returnData()
                        mUseCarTimePickerView?.dismiss()
                    }

                    override fun onSelect(optionsPickerModel: OptionsPickerModel) {
                        // Formatted as "yyyy-MM-dd HH:mm"; this text is both shown and sent with
                        // the order.
                        val date = DateUtils.formatDate("yyyy-MM-dd HH:mm", optionsPickerModel.getDate())
                        tv_choose_time.text = date
                        if (oldTime != date) {
                            oldTime = date

                            // A changed time reloads the cars, and the charteredCar observer then
                            // clears the current selection and price.
                            mViewModel.getCharteredCar(date)
                        }
                    }

                })
        }

        tv_car_address.setOnClickListener {
            // Result comes back with request code 1000 and fills the address and coordinates.
            val intent = Intent(activity, InCarAddressActivity::class.java)
            intent.putExtra("canAddress", canAddress);
            startActivityForResult(intent, 1000)
        }

        tv_h5_jump.setOnClickListener {
            val intent = Intent(activity, EasyH5Activity::class.java)
            intent.putExtra("title", "预订须知")
            intent.putExtra("url", ApiUrls.apiBaseUrl + "Static/BookingInfo")
            activity?.startActivity(intent)
        }
        //预约
        btn_appointment.setOnClickListener {
            // Checks run in a fixed order and stop at the first failure: time, address, name,
            // phone, car, price. The phone check only tests for exactly 11 characters, and an
            // empty phone shows the same message.
            if (tv_choose_time.text.toString().isEmpty()) {
                Toast.makeText(activity, "请选择用车时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (tv_car_address.text.toString().isEmpty()) {
                Toast.makeText(activity, "请选择出发地点", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (tv_in_name.text.toString().isEmpty()) {
                Toast.makeText(activity, "请填写联系人姓名", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }


            if (tv_in_phone.text.toString().isEmpty()) {
                Toast.makeText(activity, "请填写正确的手机格式", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (tv_in_phone.text.toString().length != 11) {
                Toast.makeText(activity, "请填写正确的手机格式", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (clickItemBottom == -1) {
                Toast.makeText(activity, "请选择车辆类型", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // A coupon larger than the price makes realPrice negative, e.g. "100" minus "120"
            // gives "-20"; a dialog is shown and no order is sent.
            if (realPrice.contains("-")) {
                activity!!.showSingleButtonDialog("优惠码不可用", "优惠码抵扣金额大于订单预估金额，不可使用", "我知道了") {

                }
                return@setOnClickListener
            }

            // With no chosen car nothing is sent and nothing is shown; 2 is passed as given, and
            // lng comes before lat in the argument list.
            if (charteredCar != null)
                mViewModel.getOrderPost(
                    carGuid,
                    2,
                    tv_choose_time.text.toString(),
                    tv_car_address.text.toString(),
                    nowLng,
                    nowLat,
                    tv_in_name.text.toString(),
                    tv_in_phone.text.toString(),
                    ticketCode
                )
        }

        tv_ticket_money.setOnClickListener {
            // Only opens the coupon window; an applied coupon reaches this fragment through
            // onEventPrice.
            val window = TicketPop(activity, 2)
            ticketPop = window
            window.setPopupGravity(Gravity.BOTTOM)
            window.showPopupWindow()
        }

        // Removing the coupon restores realPrice straight from price, without calling
        // BigDecimalUtils.
        ll_next_close.setOnClickListener {
            ll_next_close.setVisibility(View.GONE)
            iv_next_ticket.setVisibility(View.VISIBLE)
            tv_ticket_money.setText("")
            ticketCode = ""
            ticketMoney = "0"
            tv_ticket_show.setVisibility(View.GONE)
            realPrice = price
            val tv_chartered_price = view.findViewById<TextView>(R.id.tv_chartered_price)
            tv_chartered_price.text = "￥" + realPrice
        }

        ll_money_info.setOnClickListener {
            // isCanTicket is true whenever a coupon amount is set; the surcharge text uses the
            // chosen car's hoursPrice and kMPrice and is empty when no car is chosen.
            var isCanTicket = ticketMoney != "0"

            var toast = charteredCar?.let {
                "若超出时间每小时加收${it.hoursPrice}元，超出距离每公里加收${it.kMPrice}元"
            } ?: ""

            val window =
                MoneyPop(activity, isCanTicket, price, ticketMoney, realPrice, 0, toast)
            window.setPopupGravity(Gravity.BOTTOM)
            window.showPopupWindow()
        }

    }

    override fun initViewModels() {
        // Scoped to this fragment, so the model and its LiveData last for the fragment's lifetime.
        mViewModel = ViewModelProviders.of(this).get(CharteredCarModel::class.java)
        // New cars for a picked time. Selection and price are reset before the list is replaced,
        // so a stale carGuid or position cannot refer into the new list; with a coupon of "50" the
        // shown price becomes "-50" until a car is chosen.
        mViewModel.charteredCar.observe(this, Observer {
            if (it == null) {
                return@Observer
            }

            price = "0"
            charteredCar = null
            carGuid = ""
            clickItemBottom = -1
            realPrice = BigDecimalUtils.subtractToInt(price, ticketMoney)
            val tv_chartered_price = view!!.findViewById<TextView>(R.id.tv_chartered_price)
            tv_chartered_price.text = "￥" + realPrice
            carList.clear()
            carList.addAll(it.charteredFreeSets)
            charteredCarAdapter?.notifyDataSetChanged()

        })

        //获取用车首页
        mViewModel.charteredCarInfo.observe(this, Observer {
            if (it == null) {
                return@Observer
            }

            // Only the hour part is kept; a value without ":" leaves the previous bound in place.
            if (it.useStartTime.contains(":")) {
                startHour = it.useStartTime.split(":")[0].toInt()
            }
            if (it.useEndTime.contains(":")) {
                endHour = it.useEndTime.split(":")[0].toInt()
            }

            // Hands the allowed site ranges to the application's info manager.
            var readInfo = NimApplication.getInstance().infoManager
            readInfo.setTags(it.siteRanges)

            canAddress.clear()
            canAddress.addAll(it.defaultSites)

            // The prefilled time does not update oldTime, so picking the same time later still
            // triggers a reload.
            tv_choose_time.setText(it.useTime)

            carList.clear()
            carList.addAll(it.cars)
            charteredCarAdapter?.notifyDataSetChanged()

            price = "0"
            realPrice = BigDecimalUtils.subtractToInt(price, ticketMoney)
            val tv_chartered_price = view!!.findViewById<TextView>(R.id.tv_chartered_price)
            tv_chartered_price.text = "￥" + realPrice
        })

        //下单回调
        mViewModel.orderPost.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            val intent = Intent(activity, OrderFinishActivity::class.java)
            intent.putExtra("title", "自驾提交成功")
            activity?.startActivity(intent)
            activity?.finish()

        })
        bindUiEvents(mViewModel)
    }

    /**
     * Holds the last intent used to open the contacts picker.
     */
    var `in`: Intent? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both extras are required. Spaces are stripped from the number, and if the name with its
        // spaces removed equals that number the name field is emptied, e.g. name "138 0000 0000"
        // with number "13800000000".
        if (data != null && requestCode == Requset_Link_People) {
            if (data.hasExtra("number") && data.hasExtra("name")) {
                var name = data.getStringExtra("name")
                var phone = data.getStringExtra("number").toString().replace(" ", "")
                if (name?.replace(" ", "") == phone) {
                    tv_in_name.setText("")
                } else {
                    tv_in_name.setText(name)
                }
                tv_in_phone.setText(phone)
            }

        }

        // Applied only when poiName is present; missing coordinates fall back to 0.0 and are
        // stored as "0.0".
        if (data != null && requestCode == 1000) {
            if (data.hasExtra("poiName")) {
                var poiName = data.getStringExtra("poiName")
                nowAddress = data.getStringExtra("address")
                nowLat = data.getDoubleExtra("lat", 0.00).toString()
                nowLng = data.getDoubleExtra("lng", 0.00).toString()

                tv_car_address.setText(poiName)
            }
        }
    }

    /**
     * Dismisses the coupon window and time picker so neither outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        ticketPop?.dismiss()
        mUseCarTimePickerView?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPost(event: EventPost) {
        if (tv_choose_time.text.toString().isEmpty()) {
            Toast.makeText(activity, "请选择用车时间", Toast.LENGTH_SHORT).show()
            return
        }

        if (tv_car_address.text.toString().isEmpty()) {
            Toast.makeText(activity, "请选择出发地点", Toast.LENGTH_SHORT).show()
            return
        }

        if (tv_in_name.text.toString().isEmpty()) {
            Toast.makeText(activity, "请填写联系人姓名", Toast.LENGTH_SHORT).show()
            return
        }


        if (tv_in_phone.text.toString().isEmpty()) {
            Toast.makeText(activity, "请填写正确的手机格式", Toast.LENGTH_SHORT).show()
            return
        }

        if (tv_in_phone.text.toString().length != 11) {
            Toast.makeText(activity, "请填写正确的手机格式", Toast.LENGTH_SHORT).show()
            return
        }

        if (clickItemBottom == -1) {
            Toast.makeText(activity, "请选择车辆类型", Toast.LENGTH_SHORT).show()
            return
        }

        if (realPrice.contains("-")) {
            activity!!.showSingleButtonDialog("优惠码不可用", "优惠码抵扣金额大于订单预估金额，不可使用", "我知道了") {

            }
            return
        }

        if (charteredCar != null)
            mViewModel.getOrderPost(
                carGuid,
                2,
                tv_choose_time.text.toString(),
                tv_car_address.text.toString(),
                nowLng,
                nowLat,
                tv_in_name.text.toString(),
                tv_in_phone.text.toString(),
                ticketCode
            )
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPrice(event: EventPrice) {
        tv_ticket_show.setVisibility(View.VISIBLE)
        tv_ticket_show.setText("优惠码已抵扣${event.price}元")
        tv_ticket_money.setText("抵扣${event.price}元")
        iv_next_ticket.setVisibility(View.GONE)
        ll_next_close.setVisibility(View.VISIBLE)
        ticketMoney = event.price
        ticketCode = event.ticketCode
        realPrice = BigDecimalUtils.subtractToInt(price, ticketMoney)
        val tv_chartered_price = view!!.findViewById<TextView>(R.id.tv_chartered_price)
        tv_chartered_price.text = "￥" + realPrice
    }

    /**
     * The location result is discarded; only the home-data load feeds the screen.
     */
    override fun onFragmentFirstVisibleNew() {
        requestLocation { }
        mViewModel.getCharteredCarDetail()
    }


    companion object {
        fun newInstance(): CharteredCarFragment {
            return CharteredCarFragment()
        }
    }

    /**
     * Renders one row per car from the fragment's shared list; selection and usability come from
     * item flags, which the fragment changes before notifying.
     */
    class CharteredCarAdapter(data: MutableList<CharteredCarInfo>) :
        BaseQuickAdapter<CharteredCarInfo, BaseViewHolder>(
            R.layout.item_chartered_car_type, data
        ) {

        override fun convert(helper: BaseViewHolder, item: CharteredCarInfo) {
            helper.setText(R.id.tv_chartered_name, item.name)
            helper.setText(R.id.tv_chartered_tip, item.remark)
            // The price is shown as the raw list price, without any coupon; e.g. km 100 gives
            // "(含100公里)/天".
            helper.setText(R.id.tv_chartered_price, "￥" + item.price)
            helper.setText(R.id.tv_price_tip, "(含" + item.km + "公里)" + "/天")

            var relative_top = helper.getView<RelativeLayout>(R.id.relative_top)
            var ll_can_bug = helper.getView<LinearLayout>(R.id.ll_can_bug)
            var tv_full = helper.getView<TextView>(R.id.tv_full)
            var tv_chartered_name = helper.getView<TextView>(R.id.tv_chartered_name)
            var iv_chartered = helper.getView<ImageView>(R.id.iv_chartered)
            var rela_image = helper.getView<RelativeLayout>(R.id.rela_image)
            var tv_image_num = helper.getView<TextView>(R.id.tv_image_num)
            var iv_image_show = helper.getView<ImageView>(R.id.iv_image_show)
            // With no thumbnail the image block is hidden; otherwise a centre-cropped,
            // circle-cropped thumbnail loads from apiBaseUrl plus thumbUrl, and the count badge
            // shows e.g. "3张" for three image paths.
            if (item.thumbUrl == null) {
                rela_image?.setVisibility(View.GONE)
            } else {
                rela_image?.setVisibility(View.VISIBLE)
                var options = RequestOptions()
                    .centerCrop()
                    .transform(CircleCrop())
                Glide.with(mContext)
                    .load(ApiUrls.apiBaseUrl + item.thumbUrl)
                    .apply(options)
                    .into(iv_image_show)

                if (item.imgUrls == null || item.imgUrls.isEmpty()) {
                    tv_image_num?.setVisibility(View.GONE)
                } else {
                    tv_image_num?.setVisibility(View.VISIBLE)
                    tv_image_num?.setText(item.imgUrls.size.toString() + "张")
                }
            }
            // Three states: usable and selected, usable but not selected, and unusable, which
            // shows tv_full. Both branches set every view, so recycled rows keep no stale state.
            if (item.isUse) {
                ll_can_bug.setVisibility(View.VISIBLE)
                tv_full.setVisibility(View.GONE)
                if (item.isSelector) {
                    relative_top.setBackgroundResource(R.drawable.shape_chartered_yes)
                    tv_chartered_name.setTextColor(Color.parseColor("#333333"))
                    iv_chartered.setVisibility(View.VISIBLE)
                } else {
                    relative_top.setBackgroundResource(R.drawable.shape_white_radio6)
                    tv_chartered_name.setTextColor(Color.parseColor("#333333"))
                    iv_chartered.setVisibility(View.GONE)
                }
            } else {
                relative_top.setBackgroundResource(R.drawable.shape_white_radio6)
                iv_chartered.setVisibility(View.GONE)
                tv_chartered_name.setTextColor(Color.parseColor("#999999"))
                ll_can_bug.setVisibility(View.GONE)
                tv_full.setVisibility(View.VISIBLE)
            }
            // Registers both children for the fragment's child-click listener, which handles
            // relative_top and rela_image.
            helper.addOnClickListener(R.id.relative_top)
            helper.addOnClickListener(R.id.rela_image)
        }
    }


}
