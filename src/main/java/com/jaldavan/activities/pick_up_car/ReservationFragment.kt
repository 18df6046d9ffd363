/*
 * Runs a car reservation form: the user picks a use time, a car type, a pick-up point, a
 * destination, a contact and an optional discount code, and the form asks ReservationModel for a
 * price and then submits the order. Results come back on three paths: ReservationModel LiveData
 * observed in initViewModels, activity results keyed by request code in onActivityResult, and
 * EventBus events received only between onStart and onStop. The fields carInto, nowLng/nowLat,
 * downAddress and ticketCode are shared by all of these paths, and each path asks for a new price
 * once all three locations and the car are known. Page details loaded in onFragmentFirstVisibleNew
 * fill carAll, and until then the car and address pickers do nothing.
 */
package com.jaldavan.activities.pick_up_car

import com.bigkoo.pickerview.view.OptionsPickerView
import app.http.ApiUrls
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.daldavel.commonlib.base.fragment.BaseVMFragment
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.showSingleButtonDialog
import com.daldavel.commonlib.model.UserInfo
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.other.ContactListActivity
import com.jaldavan.activities.pick_up_car.bean.CarAll
import com.jaldavan.activities.pick_up_car.bean.CarInfo
import com.jaldavan.activities.pick_up_car.bean.CarPrice
import com.jaldavan.activities.pick_up_car.event.EventCarInto
import com.jaldavan.activities.pick_up_car.event.EventPost
import com.jaldavan.activities.pick_up_car.event.EventPrice2
import com.jaldavan.activities.pick_up_car.pop.CarMoneyPop
import com.jaldavan.activities.pick_up_car.pop.ChooseCarPop
import com.jaldavan.activities.pick_up_car.pop.DestinationPop
import com.jaldavan.activities.pick_up_car.pop.TicketPop
import com.jaldavan.activities.pick_up_car.vm.ReservationModel
import com.jaldavan.car.model.PoiSearchModel
import com.jaldavan.entity.OptionsPickerModel
import com.jaldavan.h5.EasyH5Activity
import com.jaldavan.info.BookingParams
import com.jaldavan.location.LocationCallback
import com.jaldavan.location.LocationHelper
import com.jaldavan.location.LocationModel
import com.jaldavan.location.LocationStrategy
import com.jaldavan.utils.DateUtils
import com.jaldavan.utils.TimePickerUtils
import com.sunyuan.permission.PermissionHelper
import com.sunyuan.permission.PermissionCallback
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReservationFragment : BaseVMFragment() {
    companion object {
        fun newInstance(): ReservationFragment {
            return ReservationFragment()
        }
    }

    /**
     * Holds the last intent built for the contact list; it is only assigned after contacts
     * permission is granted.
     */
    var `in`: Intent? = null
    /**
     * Request code 21 lets onActivityResult tell a contact result apart from the address results
     * 1000 and 2000.
     */
    private val Requset_Link_People = 21
    lateinit var fl_top: FrameLayout
    private lateinit var et_in_name: EditText
    private lateinit var iv_next_ticket: ImageView
    private lateinit var et_in_phone: EditText
    lateinit var tv_choose_time: TextView
    private lateinit var btn_appointment: TextView
    private lateinit var tv_price: TextView
    private lateinit var tv_car_down: TextView
    private lateinit var tv_car_address: TextView
    private lateinit var ll_next_close: LinearLayout
    private lateinit var tv_ticket_show: TextView
    private lateinit var tv_choose_car: TextView
    private lateinit var ll_money_info: LinearLayout
    private lateinit var ll_bottom: LinearLayout
    private lateinit var tv_ticket_money: TextView
    private lateinit var tv_h5_jump: TextView
    /**
     * Set by the carInfo observer; while it is null the car, pick-up and destination clicks return
     * without doing anything.
     */
    private var carAll: CarAll? = null
    /**
     * Both the reservationCar and the carInfo observers replace this list, so the one that fires
     * last decides what the car picker shows.
     */
    private var carList: List<CarInfo> = ArrayList()
    /**
     * The latest price estimate; the money-info pop shows it, and onEventPrice2 writes it back
     * into the price text.
     */
    private var carPrice: CarPrice? = null
    /**
     * nowLat and nowLng stay empty until a pick-up point comes back on request 1000; the pricing
     * paths test nowLng against the empty string before calling getCarPrice.
     */
    private var nowLat = ""
    private var nowLng = ""
    /**
     * The last time passed to getReservationCar; onSelect compares against it.
     */
    var oldTime: String = ""
    private var chooseCarPop: ChooseCarPop? = null
    private var destinationPop: DestinationPop? = null
    /**
     * The car chosen through EventCarInto; pricing and submission both need it to be non-null.
     */
    private var carInto: CarInfo? = null
    /**
     * The destination, built in onActivityResult for request 2000 from the returned name and
     * coordinates.
     */
    private var downAddress: PoiSearchModel? = null
    private var ticketPop: TicketPop? = null
    /**
     * The applied discount code, set by onEventPrice2 and cleared by ll_next_close; it is sent
     * with every getCarPrice and getOrderPost call.
     */
    private var ticketCode = ""

    /**
     * Assigned in initViewModels; the click listeners and event handlers all dereference it, so
     * they depend on that having run first.
     */
    lateinit var mViewModel: ReservationModel

    /**
     * Starts a GAODE location request; on success the given lambda gets the LocationModel, and on
     * failure the request only logs.
     */
    private fun requestLocation(success: (LocationModel) -> Unit) {
        LocationHelper.getLocator(this)
            .setStrategy(LocationStrategy.GAODE)
            .setCallback(object : LocationCallback {
                override fun onLocationSucc(locationModel: LocationModel) {
                    success.invoke(locationModel)
                }

                override fun onLocationFail(errorType: Int) {

                    Log.e("xyz--", "errorType")
                }
            })
            .startLocation()
    }

    override fun getLayoutRes() = R.layout.fragment_reservation

    /**
     * The `view!!` throws if the base class passes null. Name and phone are prefilled from
     * UserInfo.obtainUserInfo before any listener is set, so the user can submit without typing
     * them.
     */
    override fun initView(view: View?) {
        et_in_name = view!!.findViewById(R.id.et_in_name)
        et_in_phone = view.findViewById(R.id.et_in_phone)
        tv_choose_time = view.findViewById(R.id.tv_choose_time)
        tv_choose_car = view.findViewById(R.id.tv_choose_car)
        tv_car_address = view.findViewById(R.id.tv_car_address)
        tv_h5_jump = view.findViewById(R.id.tv_h5_jump)
        btn_appointment = view.findViewById(R.id.btn_appointment)
        tv_price = view.findViewById(R.id.tv_price)
        tv_ticket_money = view.findViewById(R.id.tv_ticket_money)
        iv_next_ticket = view.findViewById(R.id.iv_next_ticket)
        ll_next_close = view.findViewById(R.id.ll_next_close)
        tv_ticket_show = view.findViewById(R.id.tv_ticket_show)
        ll_money_info = view.findViewById(R.id.ll_money_info)
        ll_bottom = view.findViewById(R.id.ll_bottom)
        tv_car_down = view.findViewById(R.id.tv_car_down)
        fl_top = view.findViewById(R.id.fl_top)
        val iv_contact = view.findViewById<ImageView>(R.id.iv_contact)
        val info = UserInfo.obtainUserInfo()
        et_in_name.setText(info.userName)
        et_in_phone.setText(info.mobilePhone)
        // Pick the contact person from the address book once contacts permission is granted
        iv_contact.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The request passes 200 to request(), but the contact screen itself is started
                // with Requset_Link_People, and that is the code onActivityResult checks.
                PermissionHelper.with(activity).newRequest()
                    .permissions(Manifest.permission.READ_CONTACTS)
                    .callback(object : PermissionCallback {
                        override fun onRequestSuccess(requestCode: Int) {
                            `in` = Intent(activity, ContactListActivity::class.java)
                            startActivityForResult(`in`, Requset_Link_People)
                        }

                        override fun onRequestFail(requestCode: Int, deniedPermissions: Set<String>) {
                        }
                    }).request(200)

            }
        })

        tv_choose_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A new picker is built on every click and kept in this field, so that confirm,
                // cancel and onDestroy can dismiss the picker currently showing.
                mUseCarTimePickerView = TimePickerUtils.createTimePickerWithOffset(
                    mContext, 1, false, 0, 10, 4, fl_top,
                    object : TimePickerUtils.OnTimePickerListener {
                        override fun onSelect(pickerModel: OptionsPickerModel) {
                            // The formatted text goes into tv_choose_time, and submission later
                            // sends it as the use time.
                            val newTime = DateUtils.formatDate("yyyy-MM-dd HH:mm", pickerModel.getDate())
                            tv_choose_time.text = newTime
                            // Reload the available cars only when the time really changed
                            if (oldTime != newTime) {
                                oldTime = newTime
                                mViewModel.getReservationCar(newTime)
                            }
                        }

                        override fun confirm() {
                            // returnData hands the current selection back before the picker is
                            // dismissed.
                            mUseCarTimePickerView?.returnData()
                            mUseCarTimePickerView?.dismiss()
                        }

                        override fun cancel() {
                            mUseCarTimePickerView?.dismiss()
                        }
                    })
            }
        })

        tv_choose_car.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picker gets the current car list and the currently shown car name; the
                // chosen car comes back as an EventCarInto, not as a return value.
                if (carAll != null) {
                    chooseCarPop = ChooseCarPop(activity, carList, tv_choose_car.text.toString())
                    chooseCarPop?.showAtLocation(fl_top, Gravity.CENTER, 0, 0)
                }
            }
        })

        tv_car_address.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (carAll == null) return
                // Type 1 opens the address screen for the pick-up point, with the allowed sites
                // from carAll; the result arrives with request code 1000.
                val intent = Intent(activity, InCarAddressActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("canAddress", carAll?.defaultSites as Serializable)
                startActivityForResult(intent, 1000)
            }
        })

        tv_car_down.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (carAll == null) return
                val intent = Intent(activity, InCarAddressActivity::class.java)
                // Type 2 requests the destination from the same screen; the result arrives with
                // request code 2000.
                intent.putExtra("type", 2)
                intent.putExtra("canAddress", carAll?.defaultSites as Serializable)
                startActivityForResult(intent, 2000)
            }
        })

        tv_h5_jump.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, EasyH5Activity::class.java)
                intent.putExtra("title", "预订须知")
                // The booking-info page address is ApiUrls.apiBaseUrl followed by a fixed path,
                // and it opens in EasyH5Activity.
                intent.putExtra("url", ApiUrls.apiBaseUrl + "Static/BookingInfo")
                activity?.startActivity(intent)
            }

        })

        btn_appointment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The checks run in a fixed order: time, car, pick-up, destination, name, empty
                // phone, phone length, negative price. The first one that fails shows its message
                // and stops, so only one message appears per tap.
                if (tv_choose_time.text.toString().isNullOrEmpty()) {
                    Toast.makeText(activity, "请选择用车时间", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tv_choose_car.text.toString().isNullOrEmpty()) {
                    Toast.makeText(activity, "请选择服务车型", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tv_car_address.text.toString().isNullOrEmpty()) {
                    Toast.makeText(activity, "请选择出发地点", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tv_car_down.text.toString().isNullOrEmpty()) {
                    Toast.makeText(activity, "请选择目的地", Toast.LENGTH_SHORT).show()
                    return
                }
                if (et_in_name.text.toString().isNullOrEmpty()) {
                    Toast.makeText(activity, "请填写联系人姓名", Toast.LENGTH_SHORT).show()
                    return
                }
                if (et_in_phone.text.toString().isNullOrEmpty()) {
                    Toast.makeText(activity, "请填写正确的手机格式", Toast.LENGTH_SHORT).show()
                    return
                }
                // The length counts every character, so a typed "138 0000 0000" is 13 characters
                // and fails here; phones from the contact list arrive with their spaces already
                // removed.
                if (et_in_phone.text.toString().length != 11) {
                    Toast.makeText(activity, "请填写正确的手机格式", Toast.LENGTH_SHORT).show()
                    return
                }
                // A negative price means the discount exceeds the estimated fare
                if (tv_price.text.toString().contains("-")) {

                    activity!!.showSingleButtonDialog("优惠码不可用", "优惠码抵扣金额大于订单预估金额，不可使用", "我知道了") {

                    }


                    return
                }
                // Even when every check passes, nothing is sent unless a car event and a
                // destination result have been received.
                if (carInto != null && downAddress != null) {
                    // The pick-up point is sent as its display text plus nowLng and nowLat,
                    // longitude first; the destination is sent as poiName, lng and lat; name and
                    // phone are trimmed first.
                    mViewModel.getOrderPost(
                        1,
                        carInto!!.carGuid,
                        1,
                        tv_choose_time.text.toString(),
                        tv_car_address.text.toString(),
                        nowLng,
                        nowLat,
                        downAddress!!.poiName,
                        downAddress!!.lng.toString(),
                        downAddress!!.lat.toString(),
                        et_in_name.text.toString().trim(),
                        et_in_phone.text.toString().trim(),
                        ticketCode
                    )
                }
            }
        })

        tv_ticket_money.setOnClickListener {
            // The discount pop adjusts for the soft keyboard and is shown at the bottom; an
            // accepted code comes back through onEventPrice2.
            ticketPop = TicketPop(activity, 1)
            ticketPop?.setAdjustInputMethod(true)
            ticketPop?.setPopupGravity(Gravity.BOTTOM)
            ticketPop?.showPopupWindow()
        }

        // Remove the applied discount code and recalculate the price
        ll_next_close.setOnClickListener {
            ll_next_close.visibility = View.GONE
            iv_next_ticket.visibility = View.VISIBLE
            tv_ticket_money.text = ""
            ticketCode = ""
            tv_ticket_show.visibility = View.GONE
            // ticketCode was just cleared, so this request prices the trip without a discount.
            if (nowLng != "" && carInto != null && downAddress != null) {

                mViewModel.getCarPrice(
                    carInto!!.carGuid,
                    nowLng,
                    nowLat,
                    downAddress!!.lng.toString(),
                    downAddress!!.lat.toString(),
                    ticketCode
                )
            }
        }
        // Tapping the price details does nothing until a carPrice estimate has arrived.
        ll_money_info.setOnClickListener {
            carPrice?.let {
                var money = activity?.let { hostActivity ->
                    CarMoneyPop(hostActivity, it)
                }
                money?.setPopupGravity(Gravity.BOTTOM)
                money?.showPopupWindow()
            }
        }
    }


    /**
     * Gets the view model scoped to this fragment and wires each LiveData to the fields and views
     * it updates, then hands the model to bindUiEvents.
     */
    override fun initViewModels() {
        mViewModel =
            ViewModelProviders.of(this).get(ReservationModel::class.java)
        with(mViewModel) {
            // Fires after a time change; it refreshes only the car list, while carAll and its
            // sites stay as loaded.
            reservationCar.observe(
                this@ReservationFragment,
                Observer { data ->
                    if (data == null) {
                        return@Observer
                    } else {
                        carList = data.cars
                    }
                })

            // Page details set carAll, which enables the pickers, fill the time field with the
            // server's useTime, replace the car list, and store siteRanges as tags in the
            // application's BookingParams.
            carInfo.observe(this@ReservationFragment, Observer { data ->
                if (data != null) {
                    carAll = data
                    tv_choose_time.text = carAll?.useTime
                    carList = carAll!!.cars
                    val readInfo: BookingParams =
                        NimApplication.getInstance().infoManager
                    readInfo.setTags(data.siteRanges)
                }
            })

            carPrice.observe(this@ReservationFragment, Observer { data ->
                if (data != null) {
                    this@ReservationFragment.carPrice = data
                    // The text is "￥" followed by the estimate, so a negative estimate such as -5
                    // shows as "￥-5", and the submit check catches that through its "-".
                    tv_price.text = "￥" + data.estimationPrice
                }
            })

            // A non-null result opens OrderFinishActivity with a success title and finishes the
            // host activity, which also closes this fragment.
            orderPost.observe(this@ReservationFragment, Observer { data ->
                if (data != null) {
                    var intent = Intent(activity, OrderFinishActivity::class.java)
                    intent.putExtra("title", "预约提交成功")
                    activity?.startActivity(intent)
                    activity?.finish()
                }
            })
        }

        bindUiEvents(mViewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Runs once, when the fragment first becomes visible: a location request with an empty success
     * lambda, then the page-detail load that fills carAll.
     */
    override fun onFragmentFirstVisibleNew() {
        requestLocation {
        }
        mViewModel.getMakePageDetail()
    }

    var mUseCarTimePickerView: OptionsPickerView<OptionsPickerModel>? = null


    /**
     * Handles each result by request code: 21 for the contact, 1000 for the pick-up point, 2000
     * for the destination. A null data intent is ignored in every branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null) {
            if (requestCode == Requset_Link_People) {
                if (data.hasExtra("number") && data.hasExtra("name")) {
                    val name = data.getStringExtra("name")
                    // Spaces are removed from the number, so "138 0000 0000" becomes
                    // "13800000000", 11 characters, which passes the submit length check.
                    val phone = data.getStringExtra("number").toString().replace(" ", "")
                    // A contact without a name comes back with its number as the name
                    if (name?.replace(" ", "") == phone) {
                        et_in_name.setText("")
                    } else {
                        et_in_name.setText(name)
                    }
                    et_in_phone.setText(phone)
                }
            }
        }

        // 1000: pick-up address, 2000: destination
        if (data != null && requestCode == 1000) {
            if (data.hasExtra("poiName")) {
                val poiName = data.getStringExtra("poiName")
                // Missing coordinates default to 0.0, and they are stored as Double strings, for
                // example 31.2 becomes "31.2".
                val lat = data.getDoubleExtra("lat", 0.0)
                val lng = data.getDoubleExtra("lng", 0.0)

                nowLat = lat.toString()
                nowLng = lng.toString()

                tv_car_address.text = poiName

                // The pick-up point has just been set, so repricing here only needs a chosen car
                // and a destination.
                if (carInto != null && downAddress != null) {
                    mViewModel.getCarPrice(
                        carInto!!.carGuid,
                        nowLng,
                        nowLat,
                        downAddress!!.lng.toString(),
                        downAddress!!.lat.toString(),
                        ticketCode
                    )
                }
            }
        } else if (data != null && requestCode == 2000) {
            // Unlike the pick-up branch, this branch reads the extras without checking hasExtra
            // first.
            val poiName = data.getStringExtra("poiName")
            val lat = data.getDoubleExtra("lat", 0.0)
            val lng = data.getDoubleExtra("lng", 0.0)

            downAddress = PoiSearchModel(
                lat,
                lng,
                poiName,
                "",
                System.currentTimeMillis()
            )
            tv_car_down.text = poiName

            // downAddress has just been set, so repricing here depends on a car and a pick-up
            // point having been chosen.
            if (nowLng != "" && carInto != null && downAddress != null) {
                mViewModel.getCarPrice(
                    carInto!!.carGuid,
                    nowLng,
                    nowLat,
                    downAddress!!.lng.toString(),
                    downAddress!!.lat.toString(),
                    ticketCode
                )
            }
        }
    }

    /**
     * Dismisses every pop and the time picker so none of them stays attached after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        chooseCarPop?.dismiss()
        destinationPop?.dismiss()
        ticketPop?.dismiss()
        mUseCarTimePickerView?.dismiss()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCarInfo(eventCarInto: EventCarInto) {
        carInto = eventCarInto.carInfo

        tv_choose_car.text = eventCarInto.carInfo.name

        if (nowLng != "" && downAddress != null) {
            mViewModel.getCarPrice(
                carInto!!.carGuid,
                nowLng,
                nowLat,
                downAddress!!.lng.toString(),
                downAddress!!.lat.toString(),
                ticketCode
            )
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPost(eventPost: EventPost) {
        if (tv_choose_time.text.toString().isNullOrEmpty()) {
            Toast.makeText(activity, "请选择用车时间", Toast.LENGTH_SHORT).show()
            return
        }

        if (tv_choose_car.text.toString().isNullOrEmpty()) {
            Toast.makeText(activity, "请选择服务车型", Toast.LENGTH_SHORT).show()
            return
        }
        if (tv_car_address.text.toString().isNullOrEmpty()) {
            Toast.makeText(activity, "请选择出发地点", Toast.LENGTH_SHORT).show()
            return
        }
        if (tv_car_down.text.toString().isNullOrEmpty()) {
            Toast.makeText(activity, "请选择目的地", Toast.LENGTH_SHORT).show()
            return
        }
        if (et_in_name.text.toString().isNullOrEmpty()) {
            Toast.makeText(activity, "请填写联系人姓名", Toast.LENGTH_SHORT).show()
            return
        }
        if (et_in_phone.text.toString().isNullOrEmpty()) {
            Toast.makeText(activity, "请填写正确的手机格式", Toast.LENGTH_SHORT).show()
            return
        }
        if (et_in_phone.text.toString().length != 11) {
            Toast.makeText(activity, "请填写正确的手机格式", Toast.LENGTH_SHORT).show()
            return
        }
        if (tv_price.text.toString().contains("-")) {

            activity!!.showSingleButtonDialog("优惠码不可用", "优惠码抵扣金额大于订单预估金额，不可使用", "我知道了") {

            }


            return
        }
        if (carInto != null && downAddress != null) {
            mViewModel.getOrderPost(
                1,
                carInto!!.carGuid,
                1,
                tv_choose_time.text.toString(),
                tv_car_address.text.toString(),
                nowLng,
                nowLat,
                downAddress!!.poiName,
                downAddress!!.lng.toString(),
                downAddress!!.lat.toString(),
                et_in_name.text.toString().trim(),
                et_in_phone.text.toString().trim(),
                ticketCode
            )
        }
    }


    override fun onStart() {
        super.onStart()
        // The fragment is subscribed only while started; events posted while it is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPrice2(eventPrice2: EventPrice2) {
        tv_ticket_show.visibility = View.VISIBLE
        tv_ticket_show.text = "优惠码已抵扣" + eventPrice2.price + "元"
        tv_ticket_money.text = "抵扣" + eventPrice2.price + "元"
        iv_next_ticket.visibility = View.GONE
        ll_next_close.visibility = View.VISIBLE
        ticketCode = eventPrice2.ticketCode
        if (carPrice != null) {
            // Puts the last known estimate back into the price text until the repriced value
            // arrives through the carPrice observer.
            tv_price.text = "￥" + carPrice!!.estimationPrice
        }

        // This reprice uses the new ticketCode, and its result replaces tv_price through the
        // carPrice observer.
        if (nowLng != "" && carInto != null && downAddress != null) {
            mViewModel.getCarPrice(
                carInto!!.carGuid,
                nowLng,
                nowLat,
                downAddress!!.lng.toString(),
                downAddress!!.lat.toString(),
                ticketCode
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
