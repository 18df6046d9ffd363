/*
 * Runs the private-car trip screen on an AMap map. The map shows either the user's current
 * position with a depart button, or an active trip's route with stop-over and arrive controls. On
 * first visibility the fragment pages through business records and filters them, then asks the
 * view model whether a trip is running. That answer picks which controls show, and whether the map
 * centers on the current location or draws the route. Adding a stop-over and arriving each fetch a
 * fresh location, while departing reuses the location stored on the depart button's tag. Each of
 * these actions calls the view model, and the matching LiveData observer either refreshes the trip
 * or leaves the screen; choices made elsewhere arrive as EventBus events.
 */
package com.jaldavan.car

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.daldavel.commonlib.base.fragment.BaseVMFragment
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.showConfirmDialog
import com.daldavel.commonlib.ext.showToast2
import com.jaldavan.activities.R
import com.jaldavan.activities.business.BusinessSelectActivity
import com.jaldavan.car.bean.BusinessX
import com.jaldavan.car.bean.OrderInfo
import com.jaldavan.car.bean.PoiLocation
import com.jaldavan.car.model.TripInfoModel
import com.jaldavan.car.pop.LocationInputPop
import com.jaldavan.car.vm.CarPrivateViewModel
import com.jaldavan.location.LocationCallback
import com.jaldavan.location.LocationHelper
import com.jaldavan.location.LocationModel
import com.jaldavan.location.LocationStrategy
import com.jaldavan.utils.CountDownUtils
import com.lihang.ShadowLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class CarPrivateFragment : BaseVMFragment() {

    companion object {
        /**
         * Zoom used when the camera centers on a single point, either the current location or a
         * route with only a start.
         */
        const val ZOOM_LEVEL = 16f
        /**
         * Matched in onActivityResult to pick up the edited track list.
         */
        const val REQUEST_CODE_TRIP_INFO = 100
        fun newInstance(): CarPrivateFragment {
            return CarPrivateFragment()
        }
    }

    private lateinit var mapView: MapView
    private lateinit var ivLocation: ImageView
    private lateinit var aMap: AMap
    private lateinit var shadowLayoutDepart: ShadowLayout
    private lateinit var flWaveViewContainer: FrameLayout
    private lateinit var flArriveContainer: FrameLayout
    private lateinit var tvAddStopOver: LinearLayout
    private lateinit var carPrivateViewModel: CarPrivateViewModel
    /**
     * Ripple animation on the map; it is released before each redraw and in onDestroy.
     */
    private var waveView: RippleAnimator? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Seconds left from the last trip response. It stays null until a response arrives, and
     * startCountDown treats null or a value of zero or less as no countdown.
     */
    private var leftSeconds: Int? = null
    /**
     * Whether another stop-over may be added, taken from the last trip response; while it is null
     * the add button ignores clicks.
     */
    private var canAdd: Boolean? = null
    /**
     * Current trip order id, where null or empty means no trip. Clicks that use orderId!! throw if
     * it is still null.
     */
    private var orderId: String? = null
    private var stopOverList = arrayListOf<StopOverLocation>()
    private var stopOverIndex = 0

    class StopOverLocation(
        var lat: String,
        var lng: String,
        var address: String,
        var addressInfo: String
    )

    private var popupWindow: LocationInputPop? = null
    override fun getLayoutRes() = R.layout.fragment_car_private

    /**
     * Registers for EventBus events, which onDestroy undoes, and creates the map. mapView is
     * assigned in initView, so initView must already have run. Zoom gestures stay on while
     * rotation and tilt are off, and the zoom buttons are hidden.
     */
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        aMap.uiSettings.apply {
            isZoomGesturesEnabled = true
            isZoomControlsEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
        }
    }

    override fun initView(view: View) {
        mapView = view.findViewById(R.id.map_view)
        ivLocation = view.findViewById(R.id.iv_location)
        flWaveViewContainer = view.findViewById(R.id.fl_wave_view_container)
        shadowLayoutDepart = view.findViewById(R.id.shadow_layout_depart)
        flArriveContainer = view.findViewById(R.id.fl_arrive_container)
        val tvTripInfo = view.findViewById<LinearLayout>(R.id.tv_trip_info)
        // Opens the trip info screen for a result; the returned track list is redrawn in
        // onActivityResult.
        tvTripInfo.setOnClickListener {
            CarTripInfoActivity.navigator.launch(
                this,
                orderId!!,
                REQUEST_CODE_TRIP_INFO
            )
        }
        tvAddStopOver = view.findViewById(R.id.tv_add_stop_over)
        tvAddStopOver.setOnClickListener {
            // canAdd comes from the last trip response. false only shows an information dialog,
            // while true asks for confirmation, then locates the user and sends that position as a
            // stop-over.
            canAdd?.let { value ->
                if (!value) {
                    requireActivity().showConfirmDialog(
                        message = "当前经停地添加已达14个，无法再添加",
                        right = "我知道了"
                    )
                } else {
                    requireActivity().showConfirmDialog(
                        message = "确定添加当前地点为经停地吗？",
                        onEnsure = {
                            requestLocation {
                                stopOverIndex++
                                if (stopOverIndex == stopOverList.size - 1) stopOverIndex = 0
                                // addOverStopLiveData's observer shows a toast and re-requests the
                                // trip, which redraws the route with the new stop.
                                carPrivateViewModel.addOverStop(
                                    orderId!!,
                                    it.lat.toString(),
                                    it.lng.toString(),
                                    it.locationPoiStr,
                                    it.localAddrerss
                                )
                            }
                        }
                    )
                }
            }
        }
        // Ending the trip sends the current location to changeLocation; its observer opens the
        // travel info screen and finishes the host activity.
        requireView().findViewById<ShadowLayout>(R.id.shadow_layout_arrive).setOnClickListener {
            requireActivity().showConfirmDialog(
                message = "确定要结束行程吗？",
                onEnsure = {
                    requestLocation {
                        carPrivateViewModel.changeLocation(
                            orderId!!,
                            it.lat.toString(),
                            it.lng.toString(),
                            it.locationPoiStr,
                            it.localAddrerss
                        )
                    }
                }
            )
        }
        ivLocation.setOnClickListener {
            requestCurrentLocation()
        }
        // With selectable businesses the user picks one in BusinessSelectActivity. Otherwise the
        // trip starts at once with a null order id, using the location that requestCurrentLocation
        // stored in the tag; if no location has arrived yet, the tag is not a LocationModel and
        // the click does nothing.
        shadowLayoutDepart.setOnClickListener {
            if (businessSelectable) {
                val intent = Intent(activity, BusinessSelectActivity::class.java)
                intent.putExtra("business", filteredBusinessList)
                startActivity(intent)
            } else {
                val locationModel = shadowLayoutDepart.tag as? LocationModel
                locationModel?.let {
                    carPrivateViewModel.startTrip(
                        it.locationPoiStr,
                        it.localAddrerss,
                        it.city,
                        null,
                        it.lat,
                        it.lng
                    )
                }
            }
        }
    }

    override fun initViewModels() {
        carPrivateViewModel = ViewModelProviders.of(this).get(CarPrivateViewModel::class.java)
        // Pages through businesses: each non-empty page is appended and the next page is
        // requested, and the first empty page ends the loop. Only then are records with status 4
        // or 6 kept, businessSelectable set and the trip state requested, so requestHasTrip runs
        // once per paging pass.
        carPrivateViewModel.businessLiveData.observe(this, Observer {
            it?.let {
                if (it.businessList.isNotEmpty()) {
                    pageNum++
                    businessList.addAll(it.businessList)
                    carPrivateViewModel.loadBusiness(20, pageNum, 1, 2)
                } else {
                    if (businessList.size == 0) {
                        businessSelectable = false
                    } else {
                        filteredBusinessList.clear()
                        businessList.forEach {
                            if (it.status == 4 || it.status == 6) {
                                filteredBusinessList.add(it)
                            }
                        }
                        businessSelectable = !filteredBusinessList.isEmpty()
                    }
                    carPrivateViewModel.requestHasTrip()
                }
            }
        })
        // Stores the trip fields before branching, because startCountDown and buildTripLatLngs
        // read leftSeconds and tripInfoList.
        carPrivateViewModel.hasTripLiveData.observe(this, Observer {
            it?.let {
                orderId = it.tripOrder
                tripInfoList = it.tracks
                leftSeconds = it.leftSeconds
                canAdd = it.canAdd
                // orderId 为空，则无行程
                if (it.tripOrder.isNullOrEmpty()) {
                    shadowLayoutDepart.visibility = View.VISIBLE
                    flArriveContainer.visibility = View.GONE
                    ivLocation.visibility = View.VISIBLE
                    // 请求当前位置
                    requestCurrentLocation()
                } else {
                    // An active trip hides the depart and locate controls, shows the arrive
                    // container, restarts the countdown and redraws the stored tracks.
                    ivLocation.visibility = View.GONE
                    shadowLayoutDepart.visibility = View.GONE
                    flArriveContainer.visibility = View.VISIBLE
                    // 开始倒计时
                    startCountDown()
                    drawRouteOnMap(buildTripLatLngs())
                }
            }
        })
        carPrivateViewModel.startTripLiveData.observe(this, Observer {
            // 开始倒计时，然后重新请求一下行程
            it?.let {
                // The countdown here uses leftSeconds from the previous trip response. The
                // following requestHasTrip refreshes it, and its observer restarts the countdown,
                // cancelling this timer.
                startCountDown()
                carPrivateViewModel.requestHasTrip()
            }
        })
        carPrivateViewModel.addOverStopLiveData.observe(this, Observer {
            it?.let {
                showToast2("添加成功")
                carPrivateViewModel.requestHasTrip()
            }
        })
        carPrivateViewModel.changeLocationLiveData.observe(this, Observer {
            it?.let {
                val intent = Intent(activity, CarTravelInfoActivity::class.java)
                intent.putExtra("STATE", 0)
                intent.putExtra("ORDER_ID", orderId)
                startActivity(intent)
                activity?.finish()
            }
        })
        bindUiEvents(carPrivateViewModel)
    }

    /**
     * True only when paging found at least one business with status 4 or 6. onEventChoose clears
     * it when given an empty order id.
     */
    private var businessSelectable = false
    /**
     * Track points of the active trip, in order: the first is drawn as the start and the rest as
     * stop-overs.
     */
    private var tripInfoList = arrayListOf<TripInfoModel>()
    /**
     * Only successful results that carry data are handled. A trip-info result replaces the track
     * list and redraws the route.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode || data == null) {
            return
        }
        if (requestCode == REQUEST_CODE_TRIP_INFO) {
            tripInfoList = CarTripInfoActivity.navigator.getTripInfosFromIntent(data)
            drawRouteOnMap(buildTripLatLngs())
        }
    }

    /**
     * Stops the timer and the ripple before destroying the map they draw on, then unregisters from
     * EventBus to match initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        waveView?.release()
        mapView.onDestroy()
        popupWindow?.dismiss()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Starts a trip for the chosen order at the location stored on the depart button. An empty
     * order id also turns business selection off, so later depart taps start trips directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChoose(orderInfo: OrderInfo) {
        if (orderInfo.orderId == "") {
            businessSelectable = false
        }
        val locationModel = shadowLayoutDepart.tag as? LocationModel
        locationModel?.let {
            carPrivateViewModel.startTrip(
                it.locationPoiStr,
                it.localAddrerss,
                it.city,
                orderInfo.orderId,
                it.lat,
                it.lng
            )
        }
    }

    /**
     * Adds a place chosen elsewhere as a stop-over, using its name and address, then dismisses the
     * input popup; orderId!! requires an active trip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLatLng(poiLocation: PoiLocation) {
        stopOverIndex++
        if (stopOverIndex == stopOverList.size - 1) stopOverIndex = 0
        carPrivateViewModel.addOverStop(
            orderId!!,
            poiLocation.lat,
            poiLocation.lng,
            poiLocation.name,
            poiLocation.address
        )
        popupWindow?.dismiss()
    }

    /**
     * Starts the chain that runs business paging, then requestHasTrip, then sets up the idle or
     * in-trip view.
     */
    override fun onFragmentFirstVisibleNew() {
        carPrivateViewModel.loadBusiness(20, pageNum, 1, 2)
    }

    /**
     * Lifecycle calls are forwarded to MapView so the map pauses, resumes and saves state with the
     * fragment.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Each time the fragment becomes visible a location request starts, and its result is dropped.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            requestLocation {}
        }
    }

    /**
     * Scales 180 dp by the current zoom over the maximum zoom, and the result is used as pixel
     * padding. With 180 dp = 540 px, a maximum zoom of 20 and a zoom of 16, this gives 540 / 20 *
     * 16 = 432.
     */
    private fun getMetersPerPixel(): Float {
        val totalPadding = 180.dpToPx()
        return totalPadding / aMap.maxZoomLevel * aMap.cameraPosition.zoom
    }

    /**
     * Counts down when leftSeconds is positive. It first cancels any running timer so only one
     * updates tv_change, hides iv_add while counting, then shows iv_add and restores the label
     * when finished. Zero, negative or null values skip the timer and only reset the label and
     * icon. For example, leftSeconds 90 gives a 90000 ms timer.
     */
    private fun startCountDown() {
        leftSeconds?.let {
            if (it > 0) {
                val listener = object : CountDownUtils.CountDownListener {
                    override fun showText(span: CharSequence) {
                        val tvChange = requireView().findViewById<TextView>(R.id.tv_change)
                        tvChange.text = span
                    }

                    override fun onFinish() {
                        val ivAdd = requireView().findViewById<ImageView>(R.id.iv_add)
                        ivAdd.visibility = View.VISIBLE
                        resetAddButton()
                    }
                }
                countDownTimer?.cancel()
                countDownTimer =
                    CountDownUtils.createTimerWithLabel(listener, it * 1000L).start()
                val ivAdd = requireView().findViewById<ImageView>(R.id.iv_add)
                ivAdd.visibility = View.GONE
            } else {
                resetAddButton()
            }
        } ?: kotlin.run {
            resetAddButton()
        }
    }

    /**
     * All businesses gathered across pages, before filtering.
     */
    private var businessList = arrayListOf<BusinessX>()
    private var filteredBusinessList = arrayListOf<BusinessX>()
    /**
     * Next page to request; it is advanced once for each non-empty page.
     */
    private var pageNum = 1
    /**
     * Clears the map, stores the location fix on the depart button's tag for startTrip, marks the
     * fix and zooms to ZOOM_LEVEL.
     */
    private fun requestCurrentLocation() {
        requestLocation {
            aMap.clear()
            shadowLayoutDepart.tag = it
            val latLng = LatLng(it.lat, it.lng)
            aMap.addMarker(
                MarkerOptions().position(latLng)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.icon_orange_location
                            )
                        )
                    )
            )
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL))
        }
    }

    /**
     * Restores the stop-over label and icon after a countdown ends or when there is no countdown.
     */
    private fun resetAddButton() {
        val tvChange = requireView().findViewById<TextView>(R.id.tv_change)
        tvChange.text = "添加经停"
        requireView().findViewById<ImageView>(R.id.iv_add).setImageResource(R.drawable.icon_blue_circle_bg_add)
    }

    /**
     * Turns the track list into map points in the same order.
     */
    private fun buildTripLatLngs() = tripInfoList.map {
        LatLng(it.curLatitude.toDouble(), it.curLongitude.toDouble())
    }

    /**
     * Starts a location request through LocationHelper with the GAODE strategy. action runs with
     * the fix on success, while a failure is only logged and leaves the caller's UI unchanged.
     */
    private fun requestLocation(action: (LocationModel) -> Unit) {
        val locator = LocationHelper.getLocator(this)
        val config = locator.setLocationStrategy(LocationStrategy.GAODE)
        val request = config.setLocationCallback(object : LocationCallback {
            override fun onLocationFail(type: Int) {
                Log.e("loc--", "errorType")
            }

            override fun onLocationSucc(locationModel: LocationModel) {
                action(locationModel)
            }
        })
        request.startLocation()
    }

    /**
     * Clears the map and the ripple, marks the first point as the start and the rest as
     * stop-overs. With one point, a ripple plays on the start and the camera centers on it; with
     * none, only the clearing happens. At the last stop-over the camera fits the route, and the
     * line and end ripple are drawn once that animation finishes.
     */
    private fun drawRouteOnMap(latLngList: List<LatLng>) {
        waveView?.release()
        aMap.clear()
        latLngList.firstOrNull()?.let {
            // 起点
            val wayMarker = aMap.addMarker(
                MarkerOptions().position(it)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                resources, R.drawable.car_icon_starting
                            )
                        )
                    )
            )
            // 只有一个点时，在起点展示波纹动画
            if (latLngList.size == 1) {
                waveView = RippleAnimator(aMap, wayMarker.position).apply {
                    setColor(ContextCompat.getColor(mContext, R.color.C2A86E8))
                    setDuration(3000)
                    setMaxAlpha(127.5F.roundToInt())
                    setInterval(1000)
                    start()
                }
            }
        }
        // 其他点
        val overStopList = latLngList.drop(1)
        if (overStopList.isEmpty()) {
            latLngList.firstOrNull()?.let {
                aMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(it, ZOOM_LEVEL)
                )
            }
            return
        }
        overStopList.forEachIndexed { index, latLng ->
            val wayMarker = aMap.addMarker(
                MarkerOptions().position(latLng)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                resources, R.drawable.car_icon_over_stop
                            )
                        )
                    )
            )
            // 终点
            if (index == overStopList.size - 1) {
                // Extreme points come from the whole list, start included, as screen pixels under
                // the current camera.
                val extremePoints = findExtremePoints(latLngList)
                fitRouteToScreen(extremePoints, latLngList, wayMarker)
            }
        }

    }

    /**
     * Converts the two extreme screen points back to map coordinates and orders them by latitude
     * as southwest and northeast. It then animates to those bounds with getMetersPerPixel padding
     * on each side, plus 125 dp more at the bottom. If the animation is cancelled, onCancel does
     * nothing, so no route line or ripple appears.
     */
    private fun fitRouteToScreen(
        extremePoints: Pair<Point, Point>,
        latLngList: List<LatLng>,
        wayMarker: Marker
    ) {
        val padding: Int = getMetersPerPixel().toInt()
        val bottomPadding = padding + 125.dpToPx()
        val topPoint = aMap.projection.fromScreenLocation(extremePoints.first)
        val bottomPoint = aMap.projection.fromScreenLocation(extremePoints.second)

        val southwest = if (topPoint.latitude < bottomPoint.latitude) topPoint else bottomPoint
        val northeast = if (topPoint.latitude < bottomPoint.latitude) bottomPoint else topPoint
        val latLngBounds = LatLngBounds(southwest, northeast)

        aMap.animateCamera(
            CameraUpdateFactory.newLatLngBoundsRect(
                latLngBounds,
                padding,
                padding,
                padding,
                bottomPadding
            ), object : AMap.CancelableCallback {
                // Drawn after the camera settles: a textured polyline through every point and a
                // ripple at the last stop-over.
                override fun onFinish() {
                    aMap.addPolyline(
                        PolylineOptions()
                            .addAll(latLngList)
                            .width(50f)
                            .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.icon_route))
                    )
                    // 终点
                    waveView = RippleAnimator(aMap, wayMarker.position).apply {
                        setColor(ContextCompat.getColor(mContext, R.color.C2A86E8))
                        setDuration(3000)
                        setMaxAlpha(127.5F.roundToInt())
                        setInterval(1000)
                        start()
                    }
                }

                override fun onCancel() {

                }
            }
        )
    }

    /**
     * Projects all points to screen pixels and picks the pair along one axis by comparing |minX.x|
     * − |maxX.x| with |minY.y| − |maxY.y|. With x from 100 to 700 and y from 200 to 900 that is
     * −600 against −700, so the x pair (max, min) is returned. The list must not be empty, because
     * the finders use !!.
     */
    fun findExtremePoints(latLngList: List<LatLng>): Pair<Point, Point> {
        // 计算取值范围最小和最大的点
        val pointMinX = findMinPoint(latLngList, PointMinXComparator)
        val pointMinY = findMinPoint(latLngList, PointMinYComparator)
        val pointMaxX = findMaxPoint(latLngList, PointMaxXComparator)
        val pointMaxY = findMaxPoint(latLngList, PointMaxYComparator)

        // 比较横向与纵向的差值，取对应方向的两个端点
        return if (pointMinX.x.absoluteValue - pointMaxX.x.absoluteValue >= pointMinY.y.absoluteValue - pointMaxY.y.absoluteValue) {
            Pair(pointMaxX, pointMinX)
        } else {
            Pair(pointMaxY, pointMinY)
        }
    }

    /**
     * Projects each point with the current camera and returns the largest by the comparator; !!
     * throws on an empty list.
     */
    private fun findMaxPoint(latLngList: List<LatLng>, comparator: Comparator<Point>): Point {
        return latLngList.map {
            aMap.projection.toScreenLocation(it)
        }.maxWithOrNull(comparator)!!
    }

    /**
     * Projects each point with the current camera and returns the smallest by the comparator; !!
     * throws on an empty list.
     */
    private fun findMinPoint(latLngList: List<LatLng>, comparator: Comparator<Point>): Point {
        return latLngList.map {
            aMap.projection.toScreenLocation(it)
        }.minWithOrNull(comparator)!!
    }


}
