/*
 * Lets the user move a trip's current location to a nearby place. It shows the trip's coordinates
 * on an AMap map with a dropping marker and lists nearby points of interest in a bottom sheet.
 * initView builds the views and sizes the sheet, initViewModels wires the LiveData observers, and
 * initData reads the trip, drives the camera and fires the first search; initData relies on
 * mapView, adapter and viewModel already being set by the other two. Typing in the search box
 * sends debounced keyword searches through handler, and the results flow back via
 * poiSearchLiveData into poiList. Tapping a row asks the view model to update the trip location,
 * and its reply ends the activity with RESULT_OK.
 */
package com.jaldavan.car

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Interpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.TranslateAnimation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.base.vm.RefreshListUiStatus
import com.daldavel.commonlib.decoration.LinearDividerItemDecoration
import com.daldavel.commonlib.ext.applyRefreshListStatus
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.createEmptyView
import com.daldavel.commonlib.ext.createNetworkViewWithReload
import com.daldavel.commonlib.ext.setFocusEnabled as setRequestFocus
import com.daldavel.commonlib.ext.showToast
import com.daldavel.commonlib.ext.createHighlightText
import com.daldavel.commonlib.global.GlobleHandler
import com.daldavel.commonlib.util.DisplayUtil
import com.daldavel.commonlib.util.KeyboardUtils as KeyboardUtil
import com.jaldavan.activities.R
import com.jaldavan.car.model.PoiSearchModel
import com.jaldavan.car.model.TripInfoModel
import com.jaldavan.car.vm.CarPrivateViewModel

import kotlin.jvm.JvmStatic
import kotlin.math.sqrt
import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CarLocationAdjustActivity : BaseVMActivity() {

    private lateinit var mapView: MapView
    private lateinit var aMap: AMap
    private lateinit var viewModel: CarPrivateViewModel
    /**
     * The same list instance is handed to LocationPoiAdapter and to applyRefreshListStatus, so the
     * observer edits it in place and then only notifies the adapter.
     */
    private val poiList: MutableList<PoiSearchModel> = mutableListOf()
    private lateinit var adapter: LocationPoiAdapter
    /**
     * range, lat, lng and id are copied from the TripInfoModel in initData; reading any of them
     * earlier throws IllegalStateException from Delegates.notNull.
     */
    private var range: Int by Delegates.notNull()
    private var lat: Double by Delegates.notNull()
    private var lng: Double by Delegates.notNull()
    private var id: String by Delegates.notNull()

    /**
     * Assigning this drives the sheet animation through BottomSheetStateObserver; the starting -1
     * matches neither STATE_EXPANDED nor STATE_COLLAPSED, so the first assignment of either state
     * always differs from it.
     */
    private var bottomSheetViewState: Int by BottomSheetStateObserver(-1, this)
    /**
     * Pixel heights computed in initView; collapsedHeight is also the sheet's starting height and
     * the bottom camera padding.
     */
    private var expandedHeight: Int = 0
    private var collapsedHeight: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_car_location_adjust

    override fun initData(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map

        // Receives the debounced messages from onTextChanged; a message searches only if its what
        // still equals searchCounter. Example: typing a, b, c quickly posts messages 1, 2 and 3;
        // when 1 and 2 arrive searchCounter is already 3, so only message 3 searches for "abc".
        handler.action = {
            if (it.what == searchCounter) {
                viewModel.pageNum = 1
                viewModel.searchPoi(range, lat, lng, it.obj as String)
            }
        }

        // Requires the extra put by start; if it is missing, the cast of null to TripInfoModel
        // throws.
        val tripInfoModel: TripInfoModel = intent.getSerializableExtra(TRIP_INFO_MODEL) as TripInfoModel
        range = tripInfoModel.range
        lat = tripInfoModel.curLatitude.toDouble()
        lng = tripInfoModel.curLongitude.toDouble()
        id = tripInfoModel.id

        // Camera work waits until the map has loaded: it zooms to level 18 centred on the trip
        // point, then refits the visible bounds, then adds the marker.
        aMap.setOnMapLoadedListener {
            val latLng = LatLng(lat, lng)
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f), object : AMap.CancelableCallback {
                override fun onCancel() {

                }

                override fun onFinish() {
                    // The bounds of the zoom-18 view are reapplied with a bottom padding of
                    // collapsedHeight, so that whole view fits into the part of the map above the
                    // collapsed sheet instead of being partly covered by it.
                    val projection = aMap.projection
                    val visibleRegion = projection.visibleRegion
                    aMap.animateCamera(
                        CameraUpdateFactory.newLatLngBoundsRect(
                            visibleRegion.latLngBounds, 0, 0, 0, collapsedHeight
                        ),
                        object : AMap.CancelableCallback {
                            override fun onCancel() {

                            }

                            override fun onFinish() {
                                val markerOptions = MarkerOptions()
                                markerOptions.position(latLng)
                                // The icon resource comes from the LOCATION_RES extra, with 0 if
                                // the extra was not supplied.
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(intent.getIntExtra(LOCATION_RES, 0)))
                                val marker = aMap.addMarker(markerOptions)
                                handler.postDelayed({
                                    animateMarker(marker)
                                }, 100)
                            }

                        }
                    )
                }

            })
        }

        // With a connection, the first search runs with no keyword. Offline, no search is made,
        // and the empty view becomes a reload view that runs the same search from page 1 when
        // tapped.
        if (isNetworkAvailable()) {
            viewModel.searchPoi(range, lat, lng)
        } else {
            adapter.emptyView = createNetworkViewWithReload(this, {
                viewModel.pageNum = 1
                viewModel.searchPoi(range, lat, lng)
            })
        }
    }

    /**
     * Returns false when there is no active network (activeNetworkInfo is null) as well as when
     * the active one is not available.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo?.isAvailable ?: false
    }

    override fun initView(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.map_view)
        findViewById<RelativeLayout>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.ticket_query_company).text = "地点微调"

        findViewById<RecyclerView>(R.id.recycler_view).let {

            val itemDecoration = LinearDividerItemDecoration(this, RecyclerView.VERTICAL)
            // Every position gets the same divider drawable.
            itemDecoration.setDrawableCreator(0, object : LinearDividerItemDecoration.DrawableCreator {
                override fun create(parent: RecyclerView, position: Int): Drawable? {
                    return ContextCompat.getDrawable(
                        this@CarLocationAdjustActivity,
                        R.drawable.shape_divider_ce2e2e2_h1
                    )
                }
            })
            it.addItemDecoration(itemDecoration)

            adapter = LocationPoiAdapter(poiList)
            // The clicked row's coordinates are sent as strings along with its address and name;
            // the activity closes only once updateLocationLiveData answers.
            adapter.setOnItemClickListener { _, _, position ->
                val poiSearchModel: PoiSearchModel = adapter.data[position] as PoiSearchModel
                viewModel.updateLocation(
                    id,
                    poiSearchModel.lat.toString(),
                    poiSearchModel.lng.toString(),
                    poiSearchModel.address,
                    poiSearchModel.poiName
                )
            }

            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        // Both heights are fractions of the screen below the status bar. With a 2000 px screen and
        // an 80 px status bar, 1920 px gives an expandedHeight of 1536 and a collapsedHeight of
        // 768.
        expandedHeight =
            ((DisplayUtil.getScreenHeight(this) - DisplayUtil.getStatusBarHeight(this)) * 0.8).toInt()
        collapsedHeight =
            ((DisplayUtil.getScreenHeight(this) - DisplayUtil.getStatusBarHeight(this)) * 0.4).toInt()

        // The sheet starts collapsed and changes height only through sheetAnimator.
        val bottomSheetContainer: LinearLayout = findViewById(R.id.ll_bottom_sheet_container)
        val layoutParams = bottomSheetContainer.layoutParams
        layoutParams.height = collapsedHeight
        bottomSheetContainer.layoutParams = layoutParams

        val etLocationSearch: EditText = findViewById(R.id.et_location_search)
        etLocationSearch.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Each change bumps searchCounter and posts a message tagged with it 500 ms later;
                // the handler action drops every message but the latest. Clearing the text also
                // counts as a change, so an empty keyword is searched too.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // 防抖
                    searchCounter++
                    val obtain = Message.obtain()
                    obtain.obj = s.toString()
                    obtain.what = searchCounter
                    handler.sendMessageDelayed(obtain, 500)

                    // The delete icon becomes INVISIBLE rather than GONE when the text is empty,
                    // so it keeps its space in the layout.
                    if (s.toString().isNotEmpty()) {
                        findViewById<ImageView>(R.id.iv_del).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.iv_del).visibility = View.INVISIBLE
                    }
                }
            })

            // Tapping the field expands the sheet; the animator's end listener then shows the
            // cancel text and the arrow and opens the keyboard.
            it.setOnClickListener {
                bottomSheetViewState = STATE_EXPANDED
            }
        }

        // Shared by the cancel text and the down arrow. Clearing the text schedules one more
        // debounced search with an empty keyword, and then the sheet collapses.
        val collapsedAction: (view: View) -> Unit = {
            etLocationSearch.setText("")
            bottomSheetViewState = STATE_COLLAPSED
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(collapsedAction)
        findViewById<LinearLayout>(R.id.view_arrow_down).setOnClickListener(collapsedAction)

        findViewById<ImageView>(R.id.iv_del).let {
            // Clearing goes through onTextChanged like typing, so it also hides this icon and
            // schedules a search.
            it.setOnClickListener {
                etLocationSearch.setText("")
            }
        }
    }


    override fun initViewModels() {
        viewModel = ViewModelProviders.of(this).get(CarPrivateViewModel::class.java)
        // applyRefreshListStatus updates poiList from the status and calls back: the first lambda
        // for a full refresh, the second for rows inserted at positionStart, and the last with an
        // empty type.
        viewModel.poiSearchLiveData.observe(this, Observer { refreshListUiStatus: RefreshListUiStatus<PoiSearchModel>? ->
            refreshListUiStatus?.let {
                applyRefreshListStatus(
                    poiList,
                    it,
                    {
                        adapter.notifyDataSetChanged()
                    },
                    { positionStart, itemCount ->
                        adapter.notifyItemRangeInserted(positionStart, itemCount)
                    }
                ) { emptyType ->
                    when (emptyType) {
                        // empty result
                        1 -> {
                            // With no keyword the plain empty view is used; with one, a view
                            // highlighting the typed text, pushed down by 8 dp.
                            val inputStr = viewModel.searchInputContent
                            if (inputStr.isNullOrEmpty()) {
                                adapter.emptyView = createEmptyView(this)
                            } else {
                                adapter.emptyView = createHighlightText(this, inputContent = inputStr).apply {
                                    setPadding(0, dpToPx(8), 0, 0)
                                }
                            }
                        }
                        // load failed
                        2 -> {
                            // The reload ignores any keyword and searches around the trip point
                            // from page 1.
                            adapter.emptyView = createNetworkViewWithReload(this, {
                                viewModel.pageNum = 1
                                viewModel.searchPoi(range, lat, lng)
                            })
                        }
                    }
                }
            }
        })

        // Any reply closes the screen with RESULT_OK and an empty Intent; the toast appears only
        // if the reply's text contains the success word.
        viewModel.updateLocationLiveData.observe(this, Observer {
            if (it.toString().contains("成功")) {
                showToast("地点微调成功")
            }
            setResult(Activity.RESULT_OK, Intent())
            finish()
        })
    }

    /**
     * MapView needs these lifecycle calls forwarded to stay in step with the activity; its
     * onCreate is forwarded in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Counts text changes; the handler action in initData reads it to tell the newest debounced
     * message from stale ones. As a property initializer it is set at construction, before
     * initView runs.
     */
    private var searchCounter = 0

    /**
     * Picks a point 100 dp above the marker on screen (screen y grows downward, so subtracting
     * moves up). It converts that point back to map coordinates and runs a 500 ms
     * TranslateAnimation toward it, shaped by CircularInOutInterpolator.
     */
    fun animateMarker(marker: Marker) {
        val endPos = marker.position
        val startScreenPos = aMap.projection.toScreenLocation(endPos)
        startScreenPos.y = startScreenPos.y - dpToPx(100)
        val startPos = aMap.projection.fromScreenLocation(startScreenPos)

        val animation = TranslateAnimation(startPos)
        animation.setInterpolator(CircularInOutInterpolator)
        animation.setDuration(500)
        marker.setAnimation(animation)
        marker.startAnimation()
    }

    companion object {
        private const val LOCATION_RES = "location_res"
        private const val TRIP_INFO_MODEL = "tripInfoModel"

        /**
         * Launches for result; the caller receives RESULT_OK once the location-update reply
         * arrives.
         */
        @JvmStatic
        fun start(activity: Activity, tripInfoModel: TripInfoModel, locationRes: Int, requestCode: Int) {
            val intent = Intent(activity, CarLocationAdjustActivity::class.java)
            intent.putExtra(TRIP_INFO_MODEL, tripInfoModel)
            intent.putExtra(LOCATION_RES, locationRes)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * The only two values bottomSheetViewState is given after its initial -1.
         */
        private const val STATE_EXPANDED: Int = 1
        private const val STATE_COLLAPSED: Int = 2
    }


    /**
     * A property delegate that turns state changes into sheet animations. It starts the animator
     * only when the animator is idle and the new value differs, so tapping the field again while
     * expanded does nothing. The expand animation always runs from collapsedHeight and the
     * collapse animation from expandedHeight.
     */
    private class BottomSheetStateObserver(initialValue: Int, private val activity: CarLocationAdjustActivity) :
        ObservableProperty<Int>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            if (!activity.sheetAnimator.isRunning && oldValue != newValue) {
                when (newValue) {
                    STATE_EXPANDED -> {
                        activity.sheetAnimator.setIntValues(activity.collapsedHeight, activity.expandedHeight)
                        activity.sheetAnimator.start()
                    }
                    STATE_COLLAPSED -> {
                        activity.sheetAnimator.setIntValues(activity.expandedHeight, activity.collapsedHeight)
                        activity.sheetAnimator.start()
                    }
                }
            }
        }
    }

    /**
     * Created during construction, before any view exists; its listeners look up the views only
     * when they run. The update listener rewrites the container's height on every frame. The end
     * listener reads bottomSheetViewState to decide whether to show the cancel text, arrow and
     * keyboard or hide them.
     */
    private var sheetAnimator: ValueAnimator = ValueAnimator().apply {
        duration = 250

        addUpdateListener { animation ->
            val height: Int = animation.animatedValue as Int
            val bottomSheetContainer: LinearLayout = findViewById(R.id.ll_bottom_sheet_container)
            val layoutParams = bottomSheetContainer.layoutParams
            layoutParams.height = height
            bottomSheetContainer.layoutParams = layoutParams
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                if (STATE_EXPANDED == bottomSheetViewState) {
                    findViewById<LinearLayout>(R.id.view_arrow_down).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.et_location_search).setRequestFocus(true)
                    KeyboardUtil.showKeyboard(findViewById<EditText>(R.id.et_location_search))
                } else {
                    findViewById<LinearLayout>(R.id.view_arrow_down).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
                    findViewById<EditText>(R.id.et_location_search).setRequestFocus(false)
                    KeyboardUtil.hideKeyboard(findViewById<EditText>(R.id.et_location_search) as View)
                }
            }
        })

    }

    // Rises to 0.5 at the midpoint and falls back to 0, so the marker jumps and lands again
    private object CircularInOutInterpolator : Interpolator {
        /**
         * The rising half is a parabola and the falling half a quarter circle, 0.5 minus sqrt(0.25
         * - (input - 1)^2). An input of 0.25 gives 0.375 and an input of 0.75 gives about 0.067,
         * so the fall is steeper than the rise.
         */
        override fun getInterpolation(input: Float): Float {
            return if (input <= 0.5)
                (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
            else
                (0.5f - sqrt((input - 0.5f).toDouble() * (1.5f - input))).toFloat()
        }
    }

    /**
     * Created at construction, although declared after the members that post to it. Its action is
     * assigned in initData, and it carries both the debounced search messages and the delayed
     * marker animation.
     */
    private val handler = GlobleHandler(this)

    /**
     * Binds each PoiSearchModel row to its name and address text views. It holds the activity's
     * poiList, so rows change only through that list.
     */
    class LocationPoiAdapter(
        data: MutableList<PoiSearchModel>
    ) :
        BaseQuickAdapter<PoiSearchModel, BaseViewHolder>(
            R.layout.item_car_private_location_adjust, data
        ) {

        override fun convert(helper: BaseViewHolder, item: PoiSearchModel) {
            helper.setText(R.id.tv_poi_name, item.poiName)
            helper.setText(R.id.tv_address, item.address)
        }

    }
}
