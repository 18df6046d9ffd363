/*
 * Lets the user pick a start or destination point from four sources: their location history, the
 * current GPS fix, a debounced POI text search, or preset sites passed in through the intent.
 * Every pick ends up as an EventIn event on EventBus, which onEventIn handles on the main thread.
 * For a history, location or search pick, queryInCode first reverse-geocodes the point and sets
 * the event's flag by checking its district against the app's tag list. Preset sites post the
 * event directly with the flag set to true. When the flag is true, onEventIn moves the pick to the
 * front of the history, saves the history to MMKV as JSON, returns the pick as the activity result
 * and finishes; otherwise it shows a toast.
 */
package com.jaldavan.activities.pick_up_car

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.applyRefreshListStatus
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.createHighlightText as createEmptyTextView
import com.daldavel.commonlib.ext.createEmptyView
import com.daldavel.commonlib.ext.createNetworkViewWithReload as createErrorView
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.showToast
import com.daldavel.commonlib.ext.STATUS_EMPTY
import com.daldavel.commonlib.ext.STATUS_ERROR
import com.daldavel.commonlib.global.GlobleHandler
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.bean.AddressHistory
import com.jaldavan.activities.pick_up_car.bean.DefaultSite
import com.jaldavan.activities.pick_up_car.event.EventIn
import com.jaldavan.activities.pick_up_car.vm.InCarAddressModel
import com.jaldavan.car.model.PoiSearchModel
import com.jaldavan.info.BookingParams
import com.jaldavan.location.LocationCallback
import com.jaldavan.location.LocationHelper
import com.jaldavan.location.LocationModel
import com.jaldavan.location.LocationStrategy
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import kotlin.ExperimentalStdlibApi
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class InCarAddressActivity : BaseVMActivity() {
    /**
     * Delivers the delayed search messages posted by the text watcher to the action set in
     * initData.
     */
    private val mHandler = GlobleHandler(this)
    /**
     * Rises by one on each non-empty text change, so only the message whose what equals it is
     * still current.
     */
    private var mLatestMsgWhat = 0
    /**
     * Taken from the "type" extra, defaulting to 1; it selects the search hint and the result
     * code, 1000 for 1 and 2000 for 2.
     */
    private var type:Int = 0

    /**
     * Search results shown in recycler_search; the LiveData observer fills this list in place, so
     * the adapter must keep referring to the same list.
     */
    var mData: MutableList<PoiSearchModel> = mutableListOf()
    var hisData: MutableList<PoiSearchModel> = mutableListOf()
    /**
     * History as read back from MMKV; onEventIn changes this list and then saves it.
     */
    var historyList: MutableList<PoiSearchModel> = mutableListOf()
    /**
     * Display copy of the history, which may also hold the current location at the front; it is
     * never saved.
     */
    var tempHistoryList: MutableList<PoiSearchModel> = mutableListOf()

    private var defaultSiteList: ArrayList<DefaultSite> = ArrayList()

    override fun getLayoutId() = R.layout.activity_in_car_address
    lateinit var mAdapter: LocationPoiAdapter
    lateinit var historyAdapter: LocationPoiAdapter
    private lateinit var mViewModel: InCarAddressModel


    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so onEventIn receives events for as long
        // as the activity lives.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tv_title).text = "选择出发地";
        mAdapter = LocationPoiAdapter(mData);
        type = intent.getIntExtra("type",1)
        if (type == 2){
            findViewById<EditText>(R.id.et_search).hint = "请输入目的地"
        }else{
            findViewById<EditText>(R.id.et_search).hint = "请输入出发地"
        }

        // A missing or wrongly typed "canAddress" extra is swallowed here, so the preset-site grid
        // just stays empty.
        try {
            var intentDefaultSiteList =
                intent.getSerializableExtra("canAddress") as List<DefaultSite>
            defaultSiteList.addAll(intentDefaultSiteList)
        }catch (e:Exception){}


        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    @ExperimentalStdlibApi
    override fun initData(savedInstanceState: Bundle?) {
        LocationHelper.getLocator(this)
            .setStrategy(LocationStrategy.GAODE)
            .setCallback(object : LocationCallback {
                // Merges the saved history with the current location and shows the result in
                // recycler_history.
                override fun onLocationSucc(locationModel: LocationModel) {
                    var poiSearchModel = PoiSearchModel(locationModel.lat,
                        locationModel.lng,
                        locationModel.locationPoiStr, locationModel.localAddrerss)
                    val mmkv = MMKV.defaultMMKV()
                    val value = mmkv?.getString("history", "");

                    var isReplace = false;
                    // An empty stored string means nothing has been saved yet, so the current
                    // location alone is shown.
                    if ("" != value){
                        var addressHistory = Gson().fromJson(value, AddressHistory::class.java)
                        historyList = addressHistory.poiSearchModelList;
                        for (address in historyList){
                            // A saved entry with the same POI name as the current fix stops the
                            // fix from being inserted again; names are compared, not coordinates.
                            if (address.poiName.equals(locationModel.locationPoiStr)){
                                isReplace = true
                            }
                            tempHistoryList.add(address)
                        }

                        // newest first
                        tempHistoryList.sortWith() { o1, o2 -> if (o2.time < o1.time) -1 else if (o2.time == o1.time) 0 else 1 }
                        historyList.sortWith() { o1, o2 -> if (o2.time < o1.time) -1 else if (o2.time == o1.time) 0 else 1 }
                        // Drops only the oldest entry, so a saved history of 9 becomes 8 and one
                        // of 10 becomes 9; tempHistoryList is not trimmed.
                        if (historyList.size>=9){
                            historyList.removeLast();
                        }
                    }
                    if (isReplace.not()){
                        // The current fix carries no time, so it is placed at the front by hand
                        // rather than by the sort.
                        tempHistoryList.add(0,poiSearchModel);
                    }

                    var rvHistory = findViewById<RecyclerView>(R.id.recycler_history);
                    hisData = tempHistoryList;
                    historyAdapter = LocationPoiAdapter(hisData);
                    historyAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>?,
                            view: View?,
                            position: Int
                        ) {
                            var searchModel = historyAdapter.data.get(position)
                            // Every list click goes through reverse geocoding with type 2, so
                            // history picks are checked against the tags as well.
                            queryInCode(2,searchModel.lat.toString(),searchModel.lng.toString(),searchModel);
                        }
                    })
                    rvHistory.layoutManager = LinearLayoutManager(this@InCarAddressActivity)
                    rvHistory.adapter = historyAdapter;

                    if (hisData.isEmpty()){
                        historyAdapter.setEmptyView(createEmptyView(this@InCarAddressActivity, message = "暂无历史记录"))
                    }
                }

                // Same as the success path, but without the current location, so only saved
                // entries can appear.
                override fun onLocationFail(errorType: Int) {
                    val mmkv = MMKV.defaultMMKV()
                    val value = mmkv?.getString("history", "");

                    if ("" != value){
                        var addressHistory = Gson().fromJson(value, AddressHistory::class.java)
                        historyList = addressHistory.poiSearchModelList;
                        for (address in historyList){
                            tempHistoryList.add(address)
                        }

                        // newest first
                        tempHistoryList.sortWith() { o1, o2 -> if (o2.time < o1.time) -1 else if (o2.time == o1.time) 0 else 1 }
                        historyList.sortWith() { o1, o2 -> if (o2.time < o1.time) -1 else if (o2.time == o1.time) 0 else 1 }
                        if (historyList.size>=9){
                            historyList.removeLast();
                        }
                    }

                    var rvHistory = findViewById<RecyclerView>(R.id.recycler_history);
                    hisData = tempHistoryList;
                    historyAdapter = LocationPoiAdapter(hisData);
                    historyAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>?,
                            view: View?,
                            position: Int
                        ) {
                            var searchModel = historyAdapter.data.get(position)
                            queryInCode(2,searchModel.lat.toString(),searchModel.lng.toString(),searchModel);
                        }
                    })
                    rvHistory.layoutManager = LinearLayoutManager(this@InCarAddressActivity)
                    rvHistory.adapter = historyAdapter;

                    if (hisData.isEmpty()){
                        historyAdapter.setEmptyView(createEmptyView(this@InCarAddressActivity, message = "暂无历史记录"))
                    }
                }
            })
            .startLocation()


        // only the latest delayed search message triggers a query
        mHandler.action = {
            if (it.what == mLatestMsgWhat) {
                val poiName = it.obj as String
                // A new keyword always starts again at the first page.
                mViewModel.pageNum = 1
                mViewModel.poiSearch(poiName)
            }
        }

        var etSearch: EditText = findViewById(R.id.et_search);

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty box shows the history panel again and posts no search.
                if (s.toString().isEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_history).visibility = View.VISIBLE;
                } else {
                    findViewById<LinearLayout>(R.id.ll_history).visibility = View.GONE;
                    mLatestMsgWhat++
                    val msg = Message.obtain()
                    msg.obj = s.toString()
                    msg.what = mLatestMsgWhat
                    mHandler.sendMessageDelayed(msg, 500L)
                }

            }
        })

        // Replaces the adapter made in initView; both wrap the same mData list, which the observer
        // in initViewModels updates.
        mAdapter = LocationPoiAdapter(mData);
        findViewById<RecyclerView>(R.id.recycler_search).layoutManager = LinearLayoutManager(this);
        findViewById<RecyclerView>(R.id.recycler_search).adapter = mAdapter
        mAdapter.notifyDataSetChanged();

        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                var searchModel = mAdapter.data.get(position);
                queryInCode(2,searchModel.lat.toString(),searchModel.lng.toString(),searchModel);
            }

        })

        var defaultSiteAdapter = DefaultSitePoiAdapter(defaultSiteList)
        // Preset sites are laid out in two columns.
        findViewById<RecyclerView>(R.id.recycler_server).layoutManager = GridLayoutManager(this,2);
        findViewById<RecyclerView>(R.id.recycler_server).adapter = defaultSiteAdapter
        defaultSiteAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View?,
                position: Int
            ) {
                var poiName = defaultSiteList.get(position).siteName
                var address = defaultSiteList.get(position).siteAddress
                var latitude = defaultSiteList.get(position).latitude.toDouble()
                var longtitude = defaultSiteList.get(position).longitude.toDouble()
                var currentTime =  System.currentTimeMillis()
                var poiSearchModel = PoiSearchModel(latitude,longtitude,poiName,address,currentTime);
                // Preset sites skip reverse geocoding and are always treated as supported.
                EventBus.getDefault().post(
                    EventIn(true,poiSearchModel)
                )
            }

        })
    }

    /**
     * Reverse-geocodes the point within 200 m on the AMap service and decides asynchronously
     * whether it lies in an allowed district. The type parameter hides the activity field of the
     * same name; every call in this class passes 2.
     */
    fun queryInCode(
        type: Int,
        lat: String,
        lon: String,
        poiSearchModel: PoiSearchModel
    ) {
        val latLonPoint =
            LatLonPoint(
                java.lang.Double.parseDouble(lat),
                java.lang.Double.parseDouble(lon)
            )
        val radius: Float =
            java.lang.Float.parseFloat("200")
        val query =
            RegeocodeQuery(latLonPoint, radius, GeocodeSearch.AMAP)
        val geocodeSearch = GeocodeSearch(application)
        geocodeSearch.setOnGeocodeSearchListener(object :
            GeocodeSearch.OnGeocodeSearchListener {
            // The rCode is never checked; a null result leaves the district null, so no tag
            // comparison sets isIn.
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                if (type == 2) {
                    var isIn = false
                    val info : BookingParams = NimApplication.getInstance().infoManager;
                    // isIn becomes true when any tag exactly equals the district name returned for
                    // the point.
                    for (tag in info.getTags()) {
                        if (result?.regeocodeAddress?.district==tag){
                            isIn = true
                        }
                    }
                    EventBus.getDefault().post(
                        EventIn(isIn,poiSearchModel)
                    )
                } else {
                    // Only runs for a type other than 2: it clears the address and posts no event,
                    // so the screen stays open.
                    poiSearchModel.address = "";
                }
            }

            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
                //地理编码查询回调
            }


        })
        geocodeSearch.getFromLocationAsyn(query)
    }

    override fun initViewModels() {
        mViewModel = ViewModelProviders.of(this).get(InCarAddressModel::class.java)
        // Hands each search result to applyRefreshListStatus, which either redraws all of mData or
        // reports a range of newly inserted rows, and then reports the list status for the empty
        // and error views.
        mViewModel.poiSearchLiveData.observe(this, Observer {
            it?.let { i ->
                mData.applyRefreshListStatus(i, {
                    mAdapter.notifyDataSetChanged();
                }, { start, end -> mAdapter.notifyItemRangeInserted(start, end) }, {
                    if (it == STATUS_EMPTY) {
                        // With no keyword a plain empty view is shown; with a keyword, a
                        // highlighted text view built from the input is shown with 8 dp of top
                        // padding.
                        if (mViewModel.searchInputContent.isNullOrEmpty()) {
                            mAdapter.setEmptyView(createEmptyView(this))
                        } else {
                            mAdapter.setEmptyView(createEmptyTextView(this, inputContent = mViewModel.searchInputContent).apply {
                                setPadding(0, dpToPx(8), 0, 0)
                            })
                        }
                    } else if (it == STATUS_ERROR) {
                        // Retry starts again from page 1 and calls poiSearch without an argument.
                        mAdapter.setEmptyView(createErrorView(this, {
                            mViewModel.pageNum = 1
                            mViewModel.poiSearch()
                        }))
                    }
                })
            }
        })
        // Connects the view model's UI events to this activity through the shared base library.
        bindUiEvents(mViewModel)
    }

    /**
     * Shows the POI name and the detailed address for both search results and history.
     */
    class LocationPoiAdapter(data: MutableList<PoiSearchModel>) :
        BaseQuickAdapter<PoiSearchModel, BaseViewHolder>(R.layout.item_in_car_address, data) {

        override fun convert(helper: BaseViewHolder, item: PoiSearchModel) {
            helper.setText(R.id.tv_address,item.poiName)
            helper.setText(R.id.tv_detail_address,item.address)
        }
    }

    /**
     * Receives every pick on the main thread, so it may update the views, save the history and
     * finish the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventIn(event: EventIn) {
        if (event.isIn){

            var isReplace = false;
            // If an event arrives before any location callback has loaded the history, the history
            // is read from MMKV here, so older entries are not overwritten.
            if (historyList.isEmpty()){
                val storedHistory = MMKV.defaultMMKV()?.getString("history", "")
                if (!storedHistory.isNullOrEmpty()){
                    historyList = Gson().fromJson(storedHistory, AddressHistory::class.java).poiSearchModelList
                }
            }
            var location = 0;
            // Keeps the last entry whose name matches. Example: [A, B, C] and a pick named B gives
            // location 1; B is removed and a fresh B with the current time goes first, giving [B,
            // A, C].
            for (i in historyList.indices){
                if (event.poiSearchModel.poiName.equals(historyList[i].poiName)){
                    location = i;
                    isReplace = true;
                }
            }
            if (isReplace){
                historyList.removeAt(location);
            }
            historyList.add(0,PoiSearchModel(event.poiSearchModel.lat,event.poiSearchModel.lng,
                event.poiSearchModel.poiName,event.poiSearchModel.address,System.currentTimeMillis()))
            var addressHistory = AddressHistory();
            addressHistory.poiSearchModelList = historyList
            val mmkv = MMKV.defaultMMKV()
            // The whole list is saved again under the "history" key, so the next visit shows this
            // pick first.
            mmkv?.encode("history",Gson().toJson(addressHistory))
            var intent = Intent();
            intent.putExtra("poiName",event.poiSearchModel.poiName);
            intent.putExtra("address",event.poiSearchModel.address);
            intent.putExtra("lat",event.poiSearchModel.lat);
            intent.putExtra("lng",event.poiSearchModel.lng);
            // A type other than 1 or 2 sets no result code, but the activity still finishes.
            if (type == 1){
                setResult(1000,intent);
            }else if (type == 2){
                setResult(2000,intent);
            }
            finish();
        }else{
            showToast(this,"抱歉，您选择的地点暂不支持");
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);

    }

    /**
     * Shows the name and address of each preset site in the two-column grid.
     */
    class DefaultSitePoiAdapter(data: MutableList<DefaultSite>) :
        BaseQuickAdapter<DefaultSite, BaseViewHolder>(R.layout.item_pick_up_city, data) {

        override fun convert(helper: BaseViewHolder, item: DefaultSite) {
            helper.setText(R.id.tv_address_name,item.siteName);
            helper.setText(R.id.tv_address_info,item.siteAddress);
        }
    }
}
