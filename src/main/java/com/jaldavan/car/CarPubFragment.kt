/*
 * Renders a ride-booking form as a four-row list (use type and time, passenger, reason, submit),
 * loads its home data through the view model and sends the booking request. Rows sit at fixed
 * positions 0 to 3, and getItemModel reads their payloads back by position when validating and
 * building the request. View model results arrive through LiveData observers, which open an H5
 * page, show dialogs or swap the list for a reloadable fail page. mUserInfo is set only in
 * bindHomeData, so that must run before a passenger-picker result is handled.
 */
package com.jaldavan.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.HintDialog2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.fragment.BaseVMFragment
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.showToast2
import com.daldavel.commonlib.loadsir.NetworkCallbackNew
import com.daldavel.commonlib.model.UserInfo
import com.daldavel.commonlib.util.DialogUtil
import com.jaldavan.activities.R
import com.jaldavan.activities.car.ChooseByCarActivity
import com.jaldavan.car.adapter.CarPubAdapter
import com.jaldavan.car.model.CarHomeModel
import com.jaldavan.car.model.CarReasonModel
import com.jaldavan.car.model.OptionItem as CarRiderModel
import com.jaldavan.car.model.CarSubmitModel
import com.jaldavan.car.model.CarTypeSelection as CarTypeAndTimeModel
import com.jaldavan.car.model.MultiTypeItem
import com.jaldavan.car.model.TravelStandard
import com.jaldavan.car.model.UseCarType
import com.jaldavan.car.vm.CarPubViewModel
import com.jaldavan.location.LocationCallback
import com.jaldavan.location.LocationHelper
import com.jaldavan.location.LocationModel
import com.jaldavan.utils.ClickDebounceUtils
import com.jaldavan.utils.DateUtils
import com.jaldavan.utils.HighlightTextUtils
import com.kingja.loadsir.callback.Callback
import com.util.activities.DiDi_Buy_Bus_People
import java.util.ArrayList
import java.util.LinkedHashMap

class CarPubFragment : BaseVMFragment() {
    /**
     * Scoped to this fragment and created lazily on first access, which happens in initViewModels.
     */
    private val mViewModel: CarPubViewModel by lazy { ViewModelProviders.of(this).get(CarPubViewModel::class.java) }
    private lateinit var mAdapter: CarPubAdapter
    private lateinit var mUserInfo: UserInfo
    /**
     * Cached fail page, built by the first createFailView call and reused afterwards.
     */
    private var failView: View? = null

    override fun initView(view: View?) {
        requireView().findViewById<RecyclerView>(R.id.rv_car_pub).layoutManager = LinearLayoutManager(mContext)
        val rootView = requireView().findViewById<FrameLayout>(R.id.fl_root_view)
        mAdapter = CarPubAdapter(rootView)
        requireView().findViewById<RecyclerView>(R.id.rv_car_pub).adapter = mAdapter
    }

    override fun initViewModels() {
        mViewModel.carHomeLiveData.observe(this, Observer {

        })
        // A failed home load hides the list and shows the fail page, passing the failure code as
        // the image resource.
        mViewModel.carHomeFailLiveData.observe(this, Observer {
            showFailPage(it.failHint, it.code)
        })
        // A successful call yields a URL, and a null URL is ignored; the location state (-1, 0 or
        // 1) goes along to the H5 page.
        mViewModel.callCarLiveData.observe(this, Observer { h5Url ->
            h5Url?.let { url ->
                CarH5Activity.launch(mContext, url, permissionApplyState = locationState)
            }
        })
        mViewModel.callCarFailLiveData.observe(this, Observer { failModel ->
            val message = HighlightTextUtils.highlightKeyword(
                failModel.message, "#", ContextCompat.getColor(mContext, R.color.C2A86E8)
            )

            // Local extension shared by both dialog variants: the cancel button is hidden and the
            // single confirm button only dismisses, then the dialog is shown at once.
            fun HintDialog2.applyShared() {
                setCancelVisibility(View.GONE)
                setEnsureText("我知道了")
                setEnsureTextColor(R.color.C2A86E8)
                setEnsureListener(object : View.OnClickListener {
                    override fun onClick(v: View) = dismiss()
                })
                show()
            }

            // A null or empty title picks the untitled dialog.
            if (failModel.title.isNullOrEmpty()) {
                DialogUtil.createDialog(mContext, message).apply { applyShared() }
            } else {
                DialogUtil.createTitledDialog(mContext, failModel.title, message).apply { applyShared() }
            }
        })
        // An error message from the call opens a retry dialog. Retry is debounced, then dismisses
        // and reruns submitOrder with the current row values, so validation toasts can appear
        // again.
        mViewModel.callCarMsgLiveData.observe(this, Observer { message ->
            fun HintDialog2.applyShared() {
                setEnsureText("重新试试")
                setEnsureTextColor(R.color.C2A86E8)
                setEnsureListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (ClickDebounceUtils.isClickDebounced(v)) return
                        dismiss()
                        submitOrder()
                    }
                }).setCancelText("取消").setCancelListener(object : View.OnClickListener {
                    override fun onClick(v: View) = dismiss()
                })
                // The dialog is anchored to the list view.
                showAt(requireView().findViewById(R.id.rv_car_pub))
            }
            DialogUtil.createTitledDialog(mContext, "抱歉，打车发生了异常", message).apply { applyShared() }
        })
        bindUiEvents(mViewModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful results that carry data are handled, and other request codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE) {
                // The cast to a non-null type throws if the extra is absent or of another type.
                val people = data.getSerializableExtra("DIDI_BUY_BUS_PEOPLE") as DiDi_Buy_Bus_People
                val item = getItemModel<CarRiderModel>(mAdapter, 1)
                // Flags whether the picked passenger is the logged-in user; needs mUserInfo from
                // bindHomeData, otherwise the lateinit access throws.
                item.isSelected = mUserInfo.userId == people.userId
                item.title = people.name
                item.subtitle = people.phone
                // Only the passenger row at position 1 is rebound.
                mAdapter.notifyItemChanged(1)
            }

        }
    }

    /**
     * removeAllViews first detaches the cached fail view, since adding a view that still has a
     * parent throws.
     */
    private fun showFailPage(content: String, failImgRes: Int) {
        requireView().findViewById<RecyclerView>(R.id.rv_car_pub).visibility = View.GONE
        val container = requireView().findViewById<FrameLayout>(R.id.fl_fail_container)
        container.visibility = View.VISIBLE
        container.removeAllViews()
        container.addView(createFailView(content, failImgRes))
    }

    /**
     * Home data loads when the fragment first becomes visible, not at creation.
     */
    override fun onFragmentFirstVisibleNew() {
        mViewModel.loadCarHome()
    }
    override fun initData(savedInstanceState: Bundle?) {
    }
    override fun getLayoutRes(): Int {
        return R.layout.fragment_car_pub
    }






    /**
     * Builds the four form rows from the home model and wires the row child clicks.
     */
    private fun bindHomeData(homeModel: CarHomeModel) {
        mUserInfo = UserInfo.obtainUserInfo()
        // Name falls back from Chinese to English name, then to the user name.
        val userName = if (!TextUtils.isEmpty(mUserInfo.chineseName)) {
            mUserInfo.chineseName
        } else if (!TextUtils.isEmpty(mUserInfo.englishName)) {
            mUserInfo.englishName
        } else {
            mUserInfo.userName
        }
        // "Now" (type 1) starts selected, "Reserve" (type 2) does not.
        val useTypeList = arrayListOf(
            UseCarType("现在", 1, true),
            UseCarType("预约", 2, false)
        )
        travelStandard = homeModel.travelStandard
        // A missing standard counts as canFlight 1, so airport transfer (type 3) is added;
        // canFlight 0 leaves only two types.
        if ((travelStandard?.canFlight ?: 1) == 1) {
            useTypeList.add(UseCarType("接送机", 3, false))
        }
        // The flag is true only when the home model has a travel standard.
        val useTypeModel = CarTypeAndTimeModel(useTypeList, travelStandard != null)
        // View types 0 to 3 match the list positions that getItemModel later reads.
        val useTypeItem = MultiTypeItem<Any>(0, useTypeModel)
        val passengerItem = MultiTypeItem<Any>(1, CarRiderModel(userName, mUserInfo.mobilePhone, true))
        val reasonItem = MultiTypeItem<Any>(2, CarReasonModel(homeModel.useCarReasons))
        val submitItem = MultiTypeItem<Any>(3, CarSubmitModel(homeModel.travelStandard != null))

        mAdapter.setOnItemChildClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, view, _ ->
            when (view.id) {
                R.id.op_standard -> {
                    // With no travel standard the click does nothing.
                    onTravelStandardChanged(travelStandard ?: return@setOnItemChildClickListener)
                }
                R.id.rb_unselect_people -> {
                    val intent = Intent(mContext, ChooseByCarActivity::class.java)

                    // The chosen passenger comes back in onActivityResult under REQUEST_CODE.
                    startActivityForResult(intent, REQUEST_CODE)

                }
                R.id.tv_submit -> {
                    // Repeated taps within the debounce window are dropped so only one request
                    // goes out.
                    if (ClickDebounceUtils.isClickDebounced(view))
                    {
                        return@setOnItemChildClickListener
                    }
                    submitOrder()
                }
            }
        }
        val dataList = ArrayList<MultiTypeItem<*>>()
        dataList.add(useTypeItem)
        dataList.add(passengerItem)
        dataList.add(reasonItem)
        dataList.add(submitItem)
        // Insertion order here fixes the row positions 0 to 3.
        mAdapter.setNewData(dataList)
    }

    private fun createFailView(content: String, failImgRes: Int): View {
        // Built once and reused. content and failImgRes are applied to the cached view on every call.
        if (failView == null) {
            val callback = NetworkCallbackNew().apply {
                setCallback(null, mContext, object : Callback.OnReloadListener {
                    override fun onReload(v: View?) {
                        // Retry on the fail page reruns the home load, and the observers decide
                        // what shows next.
                        mViewModel.loadCarHome()
                    }
                })
            }

            failView = callback.rootView
        }
        val view = failView!!
        view.findViewById<TextView>(R.id.tv_network_desc).text = content
        view.findViewById<ImageView>(R.id.img_network).setImageResource(failImgRes)
        return view
    }

    private fun submitOrder() {
        buildSubmitParams()?.let { params ->
            mViewModel.loadCallCar(params)
        }
    }

    /**
     * Checks run in order (time, passenger, reason, note); the first failure shows a toast and
     * returns null, so nothing is sent.
     */
    private fun buildSubmitParams(): MutableMap<String, Any>? {
        val typeItem = getItemModel<CarTypeAndTimeModel>(mAdapter, 0)
        val useDate = typeItem.date
        // A selected special type without a date blocks submission.
        if (typeItem.hasSelectedSpecialType() && useDate == null) {
            showToast2("请选择用车时间")
            return null
        }

        val passenger = getItemModel<CarRiderModel>(mAdapter, 1)
        // The passenger counts as chosen only when a phone (subtitle) is present, whatever the
        // name.
        if (passenger.subtitle.isNullOrEmpty()) {
            showToast2("请选择乘车人")
            return null
        }

        val reasonPayload = getItemModel<CarReasonModel>(mAdapter, 2)

        var selectedPosition = -1
        // The first checked reason wins; later checked ones are ignored.
        for ((index, item) in reasonPayload.reasonList.withIndex()) {
            if (item.isChecked) {
                selectedPosition = index
                break
            }
        }

        if (-1 == selectedPosition) {
            showToast2("请选择用车事由")
            return null
        }

        // Reason id 1 requires a note, and whitespace-only text counts as empty.
        if (1 == reasonPayload.reasonList[selectedPosition].id && reasonPayload.inputReason.isBlank()) {
            showToast2("请填写补充原因")
            return null
        }
        // LinkedHashMap keeps the keys in insertion order.
        val map = LinkedHashMap<String, Any>()
        map["PassengerName"] = passenger.title ?: ""
        map["PassengerMobile"] = passenger.subtitle ?: ""
        map["UseReason"] = reasonPayload.reasonList[selectedPosition].text
        map["ReasonNote"] = reasonPayload.inputReason

        val selectedOffset = typeItem.findSelectedIndex()
        // ServiceType is sent as a one-element list holding findSelectedIndex's result.
        map["ServiceType"] = listOf(selectedOffset)
        // ApprovalId is added only when the fragment was created with a non-null id.
        arguments?.getString("approval_id")?.let { map["ApprovalId"] = it }
        // DepartureTime is sent only when the selected value is 2 and the row is enabled,
        // formatted with 24-hour time to the minute.
        if (2 == selectedOffset && typeItem.isEnabled) {
            map["DepartureTime"] = DateUtils.formatDate("yyyy-MM-dd HH:mm", useDate)
        }
        return map
    }

    private var hasLoaded = true
    private var travelStandard: TravelStandard? = null
    private fun onTravelStandardChanged(travelStandard: TravelStandard) {
    }

    // Payload of the adapter row at the given position, cast to the expected model type
    private inline fun <reified T> getItemModel(adapter: CarPubAdapter, location: Int): T {
        // Throws if the position is past the data, for example before setNewData, or if the
        // payload is not of type T.
        return (adapter.data[location] as MultiTypeItem<*>).payload as T
    }

    // -1 before any location attempt, 0 when locating failed, 1 when it succeeded
    private var locationState = -1

    /**
     * One-shot location; its outcome only sets locationState, which the H5 launch passes on.
     */
    private fun requestLocation() {
        LocationHelper.getLocator(this@CarPubFragment).setContinuous(false).setLocationCallback(object : LocationCallback {
            override fun onLocationFail(errorCode: Int) {
                locationState = 0
            }
            override fun onLocationSucc(location: LocationModel?) {
                locationState = 1
                Log.e("ysl--city", location?.city)
            }
        }).startLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the passenger picker's result.
         */
        private const val REQUEST_CODE = 100

        /**
         * The approval id may be null; buildSubmitParams adds it to the request only when present.
         */
        fun newInstance(approvalId: String?): CarPubFragment {
            val fragment = CarPubFragment()
            val args = Bundle()
            args.putString("approval_id", approvalId)
            fragment.arguments = args
            return fragment
        }
    }
}
