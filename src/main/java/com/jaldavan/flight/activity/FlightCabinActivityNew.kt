/*
 * Shows the cabin and fare choices for one flight leg and sends the chosen cabin on to booking, or
 * on to the endorsement flow. initView reads the flight from the shared depart or return parameter
 * in Constant, fills in the cities from the intent and builds the list with its header views.
 * initData then starts two requests: the work coin lookup and the cabin list. initViewModels
 * observes the results, fills the adapter and adds a footer. A tap on a cabin row either expands a
 * group, or ends in checkCabinInfo, which writes the choice back into Constant before it leaves
 * the screen.
 */
package com.jaldavan.flight.activity

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.ApiResult
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.createNoMoreView
import com.daldavel.commonlib.util.DisplayUtil
import com.jaldavan.NimApplication
import com.jaldavan.activities.R
import com.jaldavan.activities.business.BusinessInputActivity
import com.jaldavan.activities.business.BusinessUtil
import com.jaldavan.activities.dialog.TravelStandardPop
import com.jaldavan.activities.fly.EventShow
import com.jaldavan.activities.fly.FlightListActivity
import com.jaldavan.activities.fly.FlightStopDialog
import com.jaldavan.activities.order.flyorder.FlightEndorseCommitActivity
import com.jaldavan.ticketdialog.TicketDialogs
import com.jaldavan.model.AppUrlConfig
import com.jaldavan.entity.FlightCabinListBean
import com.jaldavan.entity.FlightListBean
import com.jaldavan.entity.flight.FlightEndorseInfo
import com.jaldavan.flight.adapter.FlightCabinAdapter
import com.jaldavan.flight.model.FlightCabinItem
import com.jaldavan.flight.model.FlightEpidemicTipsModel
import com.jaldavan.flight.pop.FlightExplainPopup
import com.jaldavan.flight.view.FlightEpidemicTipsView
import com.jaldavan.flight.view.FlightInfoView
import com.jaldavan.flight.vm.FlightCabinViewModel
import com.jaldavan.global.Constant
import com.jaldavan.main.activity.MainTabFrame
import com.jaldavan.utils.FlightItemBinder
import com.jaldavan.utils.flight.FlightCard
import com.jaldavan.workcoin.dialog.WorkCoinDialog
import com.jaldavan.workcoin.model.WorkCoinExplainModel
import com.jaldavan.workcoin.vm.WorkCoinViewModel

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlightCabinActivityNew : BaseVMActivity() {

    /**
     * Scoped to this activity by ViewModelProviders, so the same instance survives configuration
     * changes; it owns the cabin list, the stop city and the timeout streams.
     */
    private val flightCabinViewModel by lazy {
        ViewModelProviders.of(this).get(FlightCabinViewModel::class.java)
    }

    /**
     * Supplies the work coin extras shown on cabin rows and the explanation dialog data.
     */
    private val workCoinViewModel by lazy {
        ViewModelProviders.of(this).get(WorkCoinViewModel::class.java)
    }

    private val cabinAdapter = FlightCabinAdapter(ArrayList())

    /**
     * Assigned only in initView from the shared Constant parameters; initData and the click
     * handlers read it, so initView must run before them.
     */
    private lateinit var flightBean: FlightListBean

    /**
     * Set only by the shipList observer; the "more cabins" footer reads it, and that footer exists
     * only after this assignment.
     */
    private lateinit var totalFlightShipList: List<FlightCabinItem>

    /**
     * Rebuilt on every tap of an add-value-service tip; it keeps only the most recent popup.
     */
    private lateinit var h5ServicePop: FlightExplainPopup

    override fun getLayoutId(): Int {
        return R.layout.activity_flight_ship_new
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The first argument is 1 when the "isSlef" extra is true and 0 otherwise; the cache key
        // and flight number come from flightBean, so it must already be assigned.
        workCoinViewModel.loadFlightNumberSearch(
            if (intent.getBooleanExtra("isSlef", false)) 1 else 0,
            flightBean.flightSearchCacheKey,
            flightBean.flightNumber,
            BusinessUtil.isTravelApproval(intent)
        )
        requestCabinData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so EventShow posts reach onEventShow only
        // while the activity exists.
        EventBus.getDefault().register(this)
        findViewById<RelativeLayout>(R.id.back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }

            })
        // Travellers booking for themselves, or those with no travel standard loaded, get the home
        // button; everyone else gets the standard panel in its place.
        if (Constant.isSelf || NimApplication.getInstance().infoManager.standard == null) {
            findViewById<ImageView>(R.id.mainpage_btn).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_standard).visibility = View.GONE
            findViewById<ImageView>(R.id.mainpage_btn)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val homeIntent =
                            Intent(this@FlightCabinActivityNew, MainTabFrame::class.java)
                        startActivity(homeIntent)
                    }
                })
        } else {
            findViewById<ImageView>(R.id.mainpage_btn).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_standard).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_standard)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        try {
                            // The standard is checked again at click time, because it can be
                            // cleared after the panel was set up.
                            if (NimApplication.getInstance().infoManager.standard != null) {
                                val standard =
                                    NimApplication.getInstance().infoManager.standard
                                TravelStandardPop(
                                    this@FlightCabinActivityNew,
                                    "机票预订差标",
                                    standard
                                ).apply {
                                    setPopupGravity(Gravity.BOTTOM)
                                    showPopupWindow()
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                })
        }

        // The "return" extra selects which shared leg parameter this screen edits; the same choice
        // is made again in checkCabinInfo to store the picked cabin.
        flightBean = if (intent.getBooleanExtra("return", false)) {
            (Constant.flight_return_param).flightListBean
        } else {
            (Constant.flight_depart_param).flightListBean
        }
        // A missing extra becomes an empty string, which then overwrites the cities on the shared
        // bean.
        val departCity = intent.getStringExtra("startCity") ?: ""
        val arriveCity = intent.getStringExtra("arriveCity") ?: ""
        flightBean.depCity = departCity
        flightBean.arrCity = arriveCity
        setTitleBar(departCity, arriveCity, R.drawable.whote_route_arrows_icon)

        findViewById<RecyclerView>(R.id.rv_flight_ship_list).apply {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Child rows (view type 1) sit flush under their group with no top gap; every
                    // other row gets 10dp above it.
                    val pos = parent.getChildAdapterPosition(view)
                    val adapter = parent.adapter!!
                    val viewType = adapter.getItemViewType(pos)
                    if (viewType != 1) {
                        outRect.top = DisplayUtil.dp2px(this@FlightCabinActivityNew, 10f)
                    } else {
                        outRect.top = 0
                    }
                    // Only the last adapter item can get bottom padding. For example, a list that
                    // ends in a child row gets top 0 and bottom 30dp, while any other last row
                    // type gets bottom 0.
                    if (pos == adapter.itemCount - 1) {
                        // 0: cabin group, 1: cabin child, 819: footer
                        if (viewType == 1
                            || viewType == 0
                            || viewType == 819
                        ) {
                            outRect.bottom = DisplayUtil.dp2px(this@FlightCabinActivityNew, 30f)
                        } else {
                            outRect.bottom = 0
                        }
                    } else {
                        outRect.bottom = 0
                    }
                }

            })
            layoutManager = LinearLayoutManager(this@FlightCabinActivityNew)
            adapter = cabinAdapter
        }
        // 2 means the return leg of a round trip, 1 means the outbound leg of a round trip, and 0
        // means a one-way trip.
        flightBean.journeyType = if (Constant.has_return && intent.getBooleanExtra("return", false)) 2
        else if (Constant.has_return && !intent.getBooleanExtra("return", false)) 1 else 0
        val flightInfoView = FlightInfoView(this@FlightCabinActivityNew).apply {
            // The callback from the info header loads the stop-city query for this flight.
            setFlightListBean(flightBean) {
                loadCabinList()
            }
        }
        cabinAdapter.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.ll_buy_state -> {
                        onCabinItemClick(position)
                    }
                    R.id.tv_fold -> {
                        // The listener position indexes adapter data, while collapse takes an
                        // adapter position. With the flight info and epidemic headers present,
                        // headerLayoutCount is 2, so data index 3 becomes position 5.
                        cabinAdapter.collapse(position + cabinAdapter.headerLayoutCount)
                    }
                    R.id.tv_product_introduction, R.id.tv_bottom_des -> {
                        // Group rows (type 0) stand for their chosen cabin, or their first child
                        // when none is chosen; any other row is a cabin bean itself.
                        val item =
                            if ((cabinAdapter.data[position] as MultiItemEntity).itemType == 0) {
                                (cabinAdapter.data[position] as FlightCabinItem)
                                    .run { selectedCabin ?: childItems!![0] }
                            } else {
                                (cabinAdapter.data[position] as FlightCabinListBean)
                            }
                        val cabinPriceId = item.flightPriceBean.cabinPriceId
                        FlightCard.openCabinPriceBill(this@FlightCabinActivityNew, cabinPriceId)
                    }

                    R.id.tv_addValueServiceTip -> {
                        val item =
                            if ((cabinAdapter.data[position] as MultiItemEntity).itemType == 0) {
                                (cabinAdapter.data[position] as FlightCabinItem)
                                    .run { selectedCabin ?: childItems!![0] }
                            } else {
                                (cabinAdapter.data[position] as FlightCabinListBean)
                            }
                        // The popup opens only when both the link and the service name exist; the
                        // URL is built from the base URL, the link and "&App=1".
                        if (item.priceProductInfo.addValueServiceExplanationLink != null &&
                            item.priceProductInfo.addValueServiceExplanationLink != ""
                        ) {
                            if (item.addValueServiceName != null) {
                                val url = AppUrlConfig.baseUrl + item.priceProductInfo
                                    .addValueServiceExplanationLink + "&App=1"
                                val title = item.addValueServiceName
                                h5ServicePop = FlightExplainPopup(
                                    this@FlightCabinActivityNew,
                                    url,
                                    title
                                )
                                // Anchored at the bottom of the top container, so the explanation
                                // slides up from the screen bottom.
                                h5ServicePop.showAtLocation(
                                    findViewById<LinearLayout>(R.id.ll_farther_top),
                                    Gravity.BOTTOM,
                                    0,
                                    0
                                )
                            }
                        }
                    }
                }
            }
        })
        cabinAdapter.run {
            // Lets the flight info header stay visible when the empty view replaces the list.
            setHeaderAndEmpty(true)
            addHeaderView(flightInfoView)
        }

        // The extra is optional; a missing value or a value of another type becomes null through
        // the safe cast, and no tips header is added.
        val flightEpidemicTipsModel = intent.getSerializableExtra(
            "flightEpidemicTipsModel"
        ) as? FlightEpidemicTipsModel
        if (flightEpidemicTipsModel != null && flightEpidemicTipsModel.epidemicTipInfos.isNotEmpty()) {
            val epidemicView = FlightEpidemicTipsView(this).apply {
                setEpidemicTipsInfo(flightEpidemicTipsModel, true)
            }
            cabinAdapter.addHeaderView(epidemicView)
            //间距
            val layoutParams = epidemicView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin =
                DisplayUtil.dp2px(this@FlightCabinActivityNew, 10f)
            epidemicView.layoutParams = layoutParams
        }
    }

    override fun initViewModels() {
        workCoinViewModel.flightNumberSearchResult.observe(this, object :
            Observer<ApiResult<Map<String, Any?>>> {
            override fun onChanged(result: ApiResult<Map<String, Any?>>) {
                // Only results with action 1 are applied, and they are dropped while the cabin
                // view model is on a changed search, so stale coin data does not decorate the
                // rows.
                if (result.action == 1) {
                    if (flightCabinViewModel.changeSearch) {
                        return
                    }
                    cabinAdapter.extras = result.data
                    cabinAdapter.workCoinsLabelClickListener = object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The reply arrives through flightExplainResult, which opens the work
                            // coin dialog.
                            workCoinViewModel.loadFlightExplain()
                        }
                    }
                    // Rows are redrawn only when cabins are already loaded; otherwise the extras
                    // are picked up when the cabin list arrives.
                    if (cabinAdapter.data.isNotEmpty()) {
                        cabinAdapter.notifyDataSetChanged()
                    }
                }
            }

        })
        workCoinViewModel.flightExplainResult.observe(this, Observer<WorkCoinExplainModel?> {
            it?.apply {
                WorkCoinDialog.show(this@FlightCabinActivityNew, this)
            }
        })
        flightCabinViewModel.let {
            it.flightInfoTimeOutLive.observe(this@FlightCabinActivityNew, Observer {
                // A timed-out flight query offers the user a re-query dialog with the emitted
                // value.
                TicketDialogs.showRequeryDialog(this@FlightCabinActivityNew, it)
            })
            it.stopCity.observe(this@FlightCabinActivityNew, Observer {
                it?.apply {
                    FlightStopDialog.startFlightStop(
                        this@FlightCabinActivityNew,
                        city, startTime, endTime
                    )
                }
            })

            it.shipList.observe(this, Observer<List<FlightCabinItem>?> {
                // With no cabins, a retry view replaces the list, and its button reruns
                // requestCabinData; the data and footer are left untouched.
                if (it == null || it.isEmpty()) {
                    val emptyView = View.inflate(
                        this@FlightCabinActivityNew,
                        R.layout.layout_flight_ship_list_empty, null
                    )
                    emptyView.findViewById<TextView>(R.id.tv_again_get).setOnClickListener {
                        requestCabinData()
                    }
                    emptyView.layoutParams =
                        ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.MATCH_PARENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT
                        )
                    cabinAdapter.setEmptyView(emptyView)
                    return@Observer
                }
                totalFlightShipList = it

                // 过滤出可选航班项
                var selectableShipList =
                    it.filter { flightCabinItem ->
                        flightCabinItem.isSelectable
                    }

                val footerView: View
                // When some cabins are not selectable, only the selectable ones are shown behind a
                // "more" footer. For example, with 5 cabins of which 3 are selectable, 3 rows show
                // first and the footer reveals all 5.
                if (selectableShipList.size < it.size) {
                    footerView = View.inflate(
                        this@FlightCabinActivityNew,
                        R.layout.item_more_flight_ship, null
                    ).apply {
                        setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The footer is removed before the full list goes in, and nothing
                                // re-adds it, so the expanded list ends without a footer.
                                cabinAdapter.removeAllFooterView()
                                cabinAdapter.data.forEach {
                                    if (it is FlightCabinItem) {
                                        // Group expansion flags are cleared before the swap, so
                                        // replaceAdapterData starts from a known state before it
                                        // expands everything again.
                                        it.isExpandedFlag = false
                                    }
                                }
                                replaceAdapterData(totalFlightShipList)
                            }
                        })
                    }
                } else {
                    footerView = this@FlightCabinActivityNew.createNoMoreView(
                        "没有更多舱位了",
                        DisplayUtil.dp2px(this@FlightCabinActivityNew, 10f)
                    )
                    // When every cabin is selectable, the full list is shown under a "no more"
                    // footer.
                    selectableShipList = it
                }
                replaceAdapterData(selectableShipList)
                cabinAdapter.addFooterView(footerView)
            })
        }
        bindUiEvents(flightCabinViewModel, workCoinViewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, since it builds and shows a popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventShow(event: EventShow) {
        val url = event.url
        val title = event.title
        val noBubbleBasePopupWindow = FlightExplainPopup(this, url, title)
        noBubbleBasePopupWindow.showAsDropDown(findViewById<LinearLayout>(R.id.ll_farther_top), 0, 0)
    }

    private fun loadCabinList() {
        // The date part is the text before the first space of depTimeStr; for "A B" it is "A".
        val segmentNo = flightBean.depTimeStr.split(" ")[0]
        // A code-share flight is queried by its shared flight number; otherwise the flight's own
        // number is used.
        val flightNo =
            if (!flightBean.shareFlightNumber.isNullOrEmpty()) flightBean.shareFlightNumber
            else flightBean.flightNumber
        flightCabinViewModel.queryStopCity(segmentNo, flightNo)
    }

    private fun requestCabinData() {
        val flightSearchCacheKey = flightBean.flightSearchCacheKey
        val flightNumber = flightBean.flightNumber
        val isSelf = intent.getBooleanExtra("isSlef", false)
        val isReturnLeg = intent.getBooleanExtra("return", false)
        // Round-trip and self-booking flags come from the intent, and an endorsement bean is
        // passed when the "endorese" extra holds one, otherwise null.
        flightCabinViewModel.queryShipList(
            flightSearchCacheKey, flightNumber,
            isSelf, isReturnLeg,
            intent.getSerializableExtra("endorese") as? FlightEndorseInfo
        )
    }

    private fun onCabinItemClick(position: Int) {
        // A group with children only expands; a group without children books its selectedCabin,
        // which must then be non-null, and any other row books itself.
        val isHeaderView =
            (cabinAdapter.data[position] as MultiItemEntity).itemType == 0
        if (isHeaderView) {
            val headerView = cabinAdapter.data[position] as FlightCabinItem
            if (!headerView.childItems.isNullOrEmpty()) {
                cabinAdapter.expand(position + cabinAdapter.headerLayoutCount)
                return
            }
        }
        checkCabinInfo(
            if (isHeaderView) {
                (cabinAdapter.data[position] as FlightCabinItem)
                    .run { selectedCabin!! }
            } else {
                cabinAdapter.data[position] as FlightCabinListBean
            }
        )
    }

    private fun setTitleBar(
        origin: String,
        destination: String,
        @DrawableRes tubiao: Int
    ) {
        // The company label is hidden and the origin, destination and icon layout is shown in its
        // place.
        findViewById<TextView>(R.id.ticket_query_company)
            .visibility = View.GONE
        findViewById<LinearLayout>(R.id.linear_title)
            .visibility = View.VISIBLE
        findViewById<TextView>(R.id.tx_left_title).text = origin
        findViewById<TextView>(R.id.tx_right_title).text = destination
        findViewById<ImageView>(R.id.img_title).setImageResource(tubiao)
    }

    /**
     * The adapter's own list is replaced in place, and every group is expanded before a single
     * full redraw.
     */
    private fun replaceAdapterData(data: List<FlightCabinItem>) {
        cabinAdapter.data.clear()
        cabinAdapter.data.addAll(data)
        cabinAdapter.expandAll()
        cabinAdapter.notifyDataSetChanged()
    }

    private fun checkCabinInfo(info: FlightCabinListBean) {
        // The chosen cabin is stored in the shared leg parameter that initView read its flight
        // from.
        if (!intent.getBooleanExtra("return", false)) {
            (Constant.flight_depart_param).fightCabinListBean = info
        } else {
            (Constant.flight_return_param).fightCabinListBean = info
        }
        // From value 2 marks the endorsement flow; here the activity's own intent is reused, so
        // every incoming extra is carried forward.
        if (intent.getIntExtra("from", 0) == 2
        ) {

            // The outbound leg of a round trip goes back to the flight list with "return" set to
            // true; otherwise both leg parameters go to the endorsement commit screen.
            if (Constant.has_return && !intent.getBooleanExtra("return", false)) {//如果是往返，去调转选择返回
                intent.putExtra("return", true)
                intent.setClass(this@FlightCabinActivityNew, FlightListActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                intent.putExtra("FlightParam", Constant.flight_depart_param)
                if (Constant.has_return) {
                    intent.putExtra("returnFlightParam", Constant.flight_return_param)
                }
                intent.setClass(this@FlightCabinActivityNew, FlightEndorseCommitActivity::class.java)
                startActivity(intent)
                finish()
            }
            return
        }
        // Normal booking is handed to FlightItemBinder with a progress dialog that is already
        // showing when the call starts.
        val isTraining = intent.getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)
        val flightItemBinder = FlightItemBinder()
        flightItemBinder.bookFlight(
            this@FlightCabinActivityNew, flightBean,
            info, isTraining,
            ProgressDialog(this@FlightCabinActivityNew).apply {
                setMessage("正在检查舱位信息")
                show()
            })
    }
}
