/*
 * Shows train search results for a route and date taken from the launch intent, and lets the user
 * step the date, pick a date from a calendar, filter, sort and open a result. loadTrainList
 * fetches the list into allTrains and rebuilds the station choices. applyStationAndTimeFilter then
 * narrows it by the committed stations and time slots into filteredTrains, and
 * applyTypeAndSortFilters picks a train type and a sort order into displayedTrains, the list the
 * RecyclerView adapter holds. The second step reads filteredTrains, so the two must run in that
 * order. changeDate keeps currentDate, the date label and the previous and next buttons in step.
 */
package com.jaldavan.train;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.dialog.TravelStandardPop;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.adapters.StationListAdapter;
import com.jaldavan.entity.TrainTickenBean;
import com.jaldavan.entity.TripAddInfo;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.LoadingDialogHelper;
import com.jaldavan.train.adapter.TrainListAdapter;
import com.jaldavan.train.adapter.TrainSelectAdapter;
import com.jaldavan.train.bean.TrainSelectBean;
import com.jaldavan.train.dialog.MagicDialog;
import com.jaldavan.train.util.TrainSeatFilterUtils;
import com.jaldavan.utils.AppSettingsCache;
import com.jaldavan.utils.CommonUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.TicketSortComparator;
import com.jaldavan.utils.api.TripSubmitter;
import com.jaldavan.car.adapter.MyGridView;
import com.jaldavan.widget.NoScrollListView;
import com.jaldavan.widget.time.util.TextUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launch intent supplies startCity, arriveCity and startDate, plus the optional from,
 * train_change and training extras; these are read from the intent wherever needed rather than
 * copied into fields.
 */
public class TrainListActivityNew extends BasicActivity {

    /**
     * Request code used to recognise the calendar screen's result in onActivityResult.
     */
    private static final int REQUEST_DATE_CODE=102;
    @Bind(R.id.tx_train_last)
    TextView mTxTrainLast;
    @Bind(R.id.tx_train_date)
    TextView mTxTrainDate;
    @Bind(R.id.tx_train_next)
    TextView mTxTrainNext;
    @Bind(R.id.rela_go)
    RelativeLayout mRelaGo;
    @Bind(R.id.train_list)
    RecyclerView mTrainList;
    @Bind(R.id.data_layout)
    SmartRefreshLayout mDataLayout;




    @Bind(R.id.tx_train_tuijian)
    TextView mTxTrainTuijian;
    @Bind(R.id.tx_train_all)
    TextView mTxTrainAll;
    /**
     * Fixed when the activity is constructed; it becomes minDate and is the base from which the
     * pre-sale day limit is counted.
     */
    private String today = DateUtils.today();
    private String dateWeek;
    private TrainSelectAdapter typeAdapter;
    private TrainSelectAdapter timeAdapter;
    private List<TrainSelectBean> typeOptions;
    private List<TrainSelectBean> timeOptions;

    private StationListAdapter timeFilterAdapter;
    /**
     * Time-slot chips in the same title and tag shape as the station chips; titles must read
     * HH:MM-HH:MM for applyStationAndTimeFilter to parse them.
     */
    private List<Map<String, Object>> timeFilterItems;
    /**
     * Copied from Constant.isGD in initData and passed to buildTrainTypeFilters; when true, the
     * type button also starts out labelled for G/D/C trains.
     */
    private boolean isGdOnly;
    /**
     * The date being searched, in yyyy-MM-dd form. initData overwrites it with the intent's
     * startDate, the calendar result replaces it, and changeDate shifts it.
     */
    private String currentDate = DateUtils.today();
    /**
     * minDate is today and gates the previous-day button. maxDate is set to empty in both places
     * it is assigned, so the maxDate checks in changeDate are skipped while it stays empty.
     */
    private String minDate;
    private String maxDate;
    /**
     * Station chips for the combined popup. Each map has a title and a tag of "1" for selected or
     * "0" otherwise, and the tag is what the confirm button reads.
     */
    private List<Map<String, Object>> stationFilterItems;
    private boolean flag=false;
    /**
     * The full parsed result for currentDate, replaced on each successful load. The filters copy
     * from it or from filteredTrains and never modify it.
     */
    private List<TrainTickenBean> allTrains = new ArrayList<>();


    private StationListAdapter stationFilterAdapter;
    private List<Map<String, Object>> fromStations;
    private List<Map<String, Object>> toStations;
    /**
     * The list on screen. The adapter holds this same instance, so the filters clear and refill it
     * in place instead of reassigning it.
     */
    private List<TrainTickenBean> displayedTrains;
    /**
     * The result of the station and time filters alone, kept so that a type change can be
     * reapplied without rerunning them.
     */
    private List<TrainTickenBean> filteredTrains;
    private TrainListAdapter trainAdapter;
    /**
     * Station titles and time-slot indexes committed by the combined popup's confirm button. They
     * persist across reloads, even though the station chips are rebuilt untagged.
     */
    private List<String> selectedStations;
    private List selectedTimeIndexes;

    @Bind(R.id.ll_standard)
    LinearLayout ll_standard;

    /**
     * Runs after ButterKnife binding, whose views it touches, and after initView, whose lists it
     * fills. It sets the search date, attaches the result adapter, paints the date buttons and
     * builds the type, sort and time-slot choices.
     */
    private void initData() {
        ll_standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The travel-standard popup opens only when a standard has been loaded; otherwise
                // the tap does nothing.
                if (NimApplication.getInstance().infoManager.getTravelStandard() != null) {
                    TravelStandardPop travelStandardPop = new TravelStandardPop(TrainListActivityNew.this,
                            "火车票预订差标", NimApplication.getInstance().infoManager.getTravelStandard());
                    travelStandardPop.setPopupGravity(Gravity.BOTTOM);
                    travelStandardPop.showPopupWindow();
                }
            }
        });
        isGdOnly = Constant.isGD;
        setGoReturnTitle(getIntent().getStringExtra("startCity") + "—", getIntent().getStringExtra("arriveCity"), 0);
        mRelaGo.setVisibility(View.GONE);

        minDate = today;
        maxDate = "";
        // The intent's startDate replaces the default of today, so changeDate(0) below checks the
        // buttons against the requested day.
        currentDate = getIntent().getStringExtra("startDate");

        displayedTrains = new ArrayList<>();
        trainAdapter = new TrainListAdapter(this, displayedTrains, new TrainListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // When launched with from=1, a tap offers a choice between only recording the trip
                // and going on to order; any other caller goes straight to the detail screen.
                if(getIntent().getIntExtra("from",0)==1) {
                    final MagicDialog magicDialog = new MagicDialog(mActivity);
                    magicDialog.setTitleVisible(true)
                            .setTitleText("提醒").setMessageText("是否前去下单")
                            .setLeftButtonVisible(true).setLeftButtonText("仅添加行程").setLeftButtonListener(new MagicDialog.ButtonClickListener() {
                        @Override
                        public void onClick2(MagicDialog magicDialog) {
                            magicDialog.dismiss();
                            // The train's stations, number and times are mapped onto the trip
                            // fields, with each date and time joined by a space; business type 2
                            // is the value this path sends.
                            TripAddInfo tripAddInfo = null;
                            tripAddInfo = new TripAddInfo();
                            tripAddInfo.setBusinessType(2);
                            TrainTickenBean trainTickenBean = displayedTrains.get(position);
                            tripAddInfo.setFromCity(trainTickenBean.getFromStation());
                            tripAddInfo.setToCity(trainTickenBean.getToStation());
                            tripAddInfo.setFlightNo(trainTickenBean.getTrainNumber());
                            tripAddInfo.setFromAirport(trainTickenBean.getFromStation());
                            tripAddInfo.setToAirport(trainTickenBean.getToStation());
                            tripAddInfo.setFromTime(trainTickenBean.getFromDate() + " " + trainTickenBean.getFromTime());
                            tripAddInfo.setToTime(trainTickenBean.getToDate() + " " + trainTickenBean.getToTime());
                            TripSubmitter.submitTrip(TrainListActivityNew.this, tripAddInfo);
                        }
                    }).setRightButtonText("前往下单").setRightButtonColor(R.color.tx_blue).setRightButtonListener(new MagicDialog.ButtonClickListener() {
                        @Override
                        public void onClick2(MagicDialog magicDialog) {
                            magicDialog.dismiss();
                            // Ordering is refused if either the user's or the company's train
                            // service flag is 0; otherwise the detail screen opens for the tapped
                            // row.
                            if(Constant.trainService==0 ||Constant.companyTrainService==0  ) {
                                DialogUtils.showErrorMessage(mActivity, "贵公司未给您开通该权限，您暂时无法使用该功能！");
                            }else {
                                openTrainDetail(position);
                            }
                        }
                    }).showDialog();

                }else{
                    openTrainDetail(position);
                }

            }
        });
        mTrainList.setAdapter(trainAdapter);
        mTrainList.setLayoutManager(new LinearLayoutManager(this));

        // An argument of 0 keeps currentDate and only refreshes the button states and the date
        // label.
        changeDate(0);



        // 筛选车型
        typeOptions = TrainSeatFilterUtils.buildTrainTypeFilters(isGdOnly);

        // 排序方式
        timeOptions = TrainSeatFilterUtils.buildSortFilters();

        // The time slots are built only here, so their tags survive later reloads; the type and
        // sort options are likewise built only once.
        timeFilterItems.clear();
        timeFilterItems.addAll(TrainSeatFilterUtils.buildTimeSlotFilters());
        if (isGdOnly){
            mTxTrainAll.setText("高铁动车(G/D/C)");
        }

    }
    /**
     * Creates every list and both chip adapters. The adapters keep these list instances for the
     * life of the screen, so later code clears and refills the lists rather than replacing them.
     */
    private void initView() {
        selectedStations = new ArrayList<>();
        selectedTimeIndexes = new ArrayList();

        filteredTrains = new ArrayList<>();
        fromStations = new ArrayList<>();
        toStations = new ArrayList<>();
        stationFilterItems = new ArrayList<>();
        timeFilterItems = new ArrayList<>();
        timeFilterAdapter = new StationListAdapter(this, timeFilterItems, R.layout.train_filter_item, 2);
        stationFilterAdapter = new StationListAdapter(this, stationFilterItems, R.layout.train_filter_item, 3);

        // Refresh and load-more are both off, so the layout only serves as a container that is
        // shown or hidden.
        mDataLayout.setEnableRefresh(false);
        mDataLayout.setEnableLoadMore(false);
    }


    /**
     * Order matters: views are bound before initView and initData use them, mActivity is set
     * before initData's dialogs need it, and initView creates the lists that initData fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_list_new);
        ButterKnife.bind(this);
        initActionBarView();
        if (NimApplication.getInstance().infoManager.getTravelStandard() != null && !Constant.isSelf) {
            misView(11);
        }else {
            misView(1);
        }

        initNoNetOrData();
        mActivity = this;
        initView();
        initData();
        // Without a network the list is hidden and the same state code as onNetFail is passed;
        // retryNetWorkLink repeats the load later.
        if (HttpRequestUtils.isNetworkConnected(this)) {
            loadTrainList();
        } else {
            mDataLayout.setVisibility(View.GONE);
            misNoWorkOrData(65571);
        }
    }

    @Override
    public void retryNetWorkLink() {
        super.retryNetWorkLink();
        loadTrainList();
    }


    /**
     * All six header buttons land here. The date buttons reload the list, while the three filter
     * buttons each open a bottom popup that dims the window until it is dismissed.
     */
    @OnClick({R.id.tx_train_last, R.id.tx_train_date, R.id.tx_train_next,
            R.id.tx_train_zonghe, R.id.tx_train_tuijian, R.id.tx_train_all})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tx_train_last:
                // After the shift, the list is hidden until the load callback decides whether to
                // show it again.
                refreshTitle();
                // 往前一天
                changeDate(-1);
                if (HttpRequestUtils.isNetworkConnected(mActivity)) {
                    misNoWorkOrData(256);
                    mDataLayout.setVisibility(View.GONE);
                    loadTrainList();
                } else {
                    misNoWorkOrData(65571);
                    mDataLayout.setVisibility(View.GONE);

                }

                break;
            case R.id.tx_train_date:
                // The calendar opens on the current search date, or on now when currentDate cannot
                // be parsed.
                Date startDate = DateUtils.parseWithPattern("yyyy-MM-dd", currentDate);
                if (startDate == null) {
                    startDate = new Date();
                }
                TrainCalendarActivity.launchForResult(this, startDate, REQUEST_DATE_CODE);
                break;
            case R.id.tx_train_next:
                refreshTitle();
                // 往后一天
                changeDate(1);
                if (HttpRequestUtils.isNetworkConnected(mActivity)) {
                    misNoWorkOrData(256);
                    mDataLayout.setVisibility(View.GONE);
                    loadTrainList();
                } else {
                    misNoWorkOrData(257);
                    mDataLayout.setVisibility(View.GONE);

                }

                break;

            case R.id.tx_train_tuijian:
                // 弹出推荐的View
                final View tuijianView = LayoutInflater.from(this).inflate(R.layout.layout_train_select_time,
                        null);
                // The true argument makes the popup focusable; together with the background set
                // below, this lets a touch outside close it, which triggers the alpha restore.
                final PopupWindow tuijianPopup = new PopupWindow(tuijianView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                ListView items_times = (NoScrollListView) tuijianView.findViewById(R.id.items_times);
                // A new adapter is made on each open, but it wraps the shared timeOptions, so the
                // previous choice stays marked.
                items_times.setAdapter(timeAdapter = new TrainSelectAdapter(this, timeOptions));
                items_times.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Single choice: every option is reset to 0 before the tapped one is set
                        // to 1, the only status that applyTypeAndSortFilters acts on.
                        for (int i = 0; i < timeOptions.size(); i++) {
                            timeOptions.get(i).setStatus(0);
                        }
                        timeOptions.get(position).setStatus(1);
                        timeAdapter.notifyDataSetChanged();
                        // Choosing a sort also reapplies the type filter, which rebuilds
                        // displayedTrains before it is sorted.
                        applyTypeAndSortFilters();
                        tuijianPopup.dismiss();
                    }
                });
                tuijianPopup.setBackgroundDrawable(getResources().getDrawable(R.color.CFFFFFF));
                tuijianPopup.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                        Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);
                tuijianPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                break;
            case R.id.tx_train_zonghe:
                final View zongheiew = LayoutInflater.from(this).inflate(R.layout.layout_train_select_zonghe, null);
                final PopupWindow zonghePopup = new PopupWindow(zongheiew, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                GridView train_time_gridview = (MyGridView) zongheiew.findViewById(R.id.train_time_gridview);
                GridView train_station_gridview = (MyGridView) zongheiew.findViewById(R.id.train_station_gridview);
                TextView tx_cancel = (TextView) zongheiew.findViewById(R.id.tx_cancel);
                TextView tx_sure = (TextView) zongheiew.findViewById(R.id.tx_sure);
                // The grids reuse the long-lived adapters and lists, so chip tags toggled earlier,
                // even in a popup closed with cancel, show again and count at the next confirm.
                train_time_gridview.setAdapter(timeFilterAdapter);
                train_station_gridview.setAdapter(stationFilterAdapter);

                train_time_gridview.setOnItemClickListener(new TimeItemClickListener());
                train_station_gridview.setOnItemClickListener(new StationItemClickListener());

                tx_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        zonghePopup.dismiss();
                    }
                });
                tx_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm rebuilds the committed selections from the chip tags: stations
                        // by title, time slots by their index in timeFilterItems.
                        selectedStations.clear();
                        selectedTimeIndexes.clear();
                        for (int i = 0; i < stationFilterItems.size(); i++) {
                            Map<String, Object> map = stationFilterItems.get(i);
                            Object tag = map.get("tag");
                            if ("1".equals(tag)) {
                                String title = (String) map.get("title");
                                selectedStations.add(title);
                            }
                        }
                        for (int i = 0; i < timeFilterItems.size(); i++) {
                            Map<String, Object> map = timeFilterItems.get(i);
                            Object tag = map.get("tag");
                            if ("1".equals(tag)) {
                                selectedTimeIndexes.add(i);
                            }
                        }
                        // The station and time step must run first because the type step reads
                        // filteredTrains.
                        applyStationAndTimeFilter();
                        applyTypeAndSortFilters();
                        zonghePopup.dismiss();
                        if (displayedTrains.size() > 0) {
                            misNoWorkOrData(256);
                            mDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            misNoWorkOrData(65558);
                            mDataLayout.setVisibility(View.GONE);
                        }
                    }
                });
                zonghePopup.setBackgroundDrawable(getResources().getDrawable(R.color.CFFFFFF));
                zonghePopup.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                        Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);
                zonghePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                break;

            // 车次类型
            case R.id.tx_train_all:
                // 弹出类型的View
                final View typeView = LayoutInflater.from(this).inflate(R.layout.layout_train_select_type, null);
                final PopupWindow typePopup = new PopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                ListView items_types = (NoScrollListView) typeView.findViewById(R.id.items_types);
                items_types.setAdapter(typeAdapter = new TrainSelectAdapter(this, typeOptions));
                items_types.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (int i = 0; i < typeOptions.size(); i++) {
                            typeOptions.get(i).setStatus(0);
                        }
                        typeOptions.get(position).setStatus(1);
                        typeAdapter.notifyDataSetChanged();
                        applyTypeAndSortFilters();
                        typePopup.dismiss();
                    }
                });

                typePopup.setBackgroundDrawable(getResources().getDrawable(R.color.CFFFFFF));
                typePopup.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                        Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);
                typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                break;
        }
    }

    /**
     * 设置窗口透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window while a popup is open: 0.5 on open, 1 on dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful calendar result with this request code is handled; a missing intent or
        // extra throws inside the try and is only logged.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode==REQUEST_DATE_CODE) {
                try {
                    Date selectDate = (Date) data.getSerializableExtra("SELECT_DATE");
                    currentDate=DateUtils.formatDate("yyyy-MM-dd", selectDate);
                    maxDate="";
                    // Stepping back a day and then forward a day leaves currentDate on the picked
                    // date while refreshing both buttons. The second call also applies the
                    // pre-sale limit check, which the -1 case does not have.
                    changeDate(-1);
                    changeDate(1);
                    String date = DateUtils.formatDate("MM-dd", selectDate);
                    String week = DateUtils.dayLabel(currentDate);
                    // This replaces the label changeDate just wrote, so a picked date shows in
                    // MM-dd form rather than the month-and-day form used when stepping.
                    mTxTrainDate.setText(date + " " + week);
                    if (HttpRequestUtils.isNetworkConnected(this)) {
                        mDataLayout.setVisibility(View.GONE);
                        loadTrainList();
                    } else {
                        mDataLayout.setVisibility(View.GONE);
                        misNoWorkOrData(65571);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a loading dialog and posts the search for currentDate. On success it replaces
     * allTrains, reruns both filter steps with the existing selections and rebuilds the station
     * chips; on either failure it only hides the list and sets an error state.
     */
    private void loadTrainList() {
        // 请求列表
        LoadingDialogHelper.keyword = "";
        // The loading dialog reads these static fields, so they are set before show is called.
        LoadingDialogHelper.date = DateUtils.monthDayLabel(currentDate);
        LoadingDialogHelper.city = getIntent().getStringExtra("startCity") + "-" + getIntent().getStringExtra("arriveCity");
        LoadingDialogHelper.show(this);
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        // 出发地
        params.put("FromAddr", getIntent().getStringExtra("startCity"));
        // 目的地
        params.put("ToAddr", getIntent().getStringExtra("arriveCity"));
        params.put("Gaodong", 0);
        // 开始日期
        params.put("FromDate", currentDate);
        params.put("BusinessTripType", Constant.isSelf ? 1 : 0);
        params.put("AppVersion", Constant.APICODE);
        // Only a rebooking flow sends the existing order ID along with the search.
        if (getIntent().getBooleanExtra("train_change", false)) {
            // 改签时传入车票订单ID
            params.put("OrderGuid", Constant.TRAIN_ORDER_ID_FOR_CHANGE);
        }

        ApiClient.getInstance().bindLifecycle(this).execute(ApiClient.createParams(GetLoadUrl
                .getUrl("train_ticket_search"), params), new HttpCallback() {
            @Override
            public void onFail(String url, String code, String msg) {
                LoadingDialogHelper.dismiss();
                misNoWorkOrData(65558);
                mDataLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                LoadingDialogHelper.dismiss();
                misNoWorkOrData(65571);
                mDataLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result, String total) {
                LoadingDialogHelper.dismiss();
                try {
                    allTrains = GsonUtils.parseList(result, TrainTickenBean.class);
                    // The filters run on the new list before the station chips are rebuilt, so
                    // they use the selections committed earlier.
                    applyStationAndTimeFilter();
                    applyTypeAndSortFilters();

                    stationFilterItems.clear();
                    fromStations.clear();
                    toStations.clear();
                    // Stations are deduplicated by title within each side, with origins listed
                    // before destinations, and all start untagged. For trains A to B and A to C
                    // the chips are A, B, C; a station that is both an origin and a destination
                    // appears twice.
                    for (int i = 0; i < allTrains.size(); i++) {
                        TrainTickenBean data = allTrains.get(i);
                        if (!CommonUtils.listContainsValue(fromStations, "title", data.getFromStation())) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("title", data.getFromStation());
                            map.put("tag", "0");
                            fromStations.add(map);
                        }

                        if (!CommonUtils.listContainsValue(toStations, "title", data.getToStation())) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("title", data.getToStation());
                            map.put("tag", "0");
                            toStations.add(map);
                        }
                    }
                    stationFilterItems.addAll(fromStations);
                    stationFilterItems.addAll(toStations);

                    stationFilterAdapter.notifyDataSetChanged();
                    trainAdapter.notifyDataSetChanged();

                    setGoReturnTitle(getIntent().getStringExtra("startCity") + "—", getIntent().getStringExtra("arriveCity"), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes the title from Constant.start_city and Constant.return_city rather than from the
     * intent extras used elsewhere.
     */
    private void refreshTitle() {
        setGoReturnTitle(Constant.start_city + "—", Constant.return_city, 0);
    }

    /**
     * A flag of -1 or 1 shifts currentDate by one day and 0 keeps it. Each case then sets the
     * previous and next buttons from minDate and maxDate and rewrites the label; any parse failure
     * is caught and printed, which leaves the buttons as they were.
     */
    private void changeDate(int flag) {
        try {
            switch (flag) {
                case -1:
                    // 往前一天
                    currentDate = DateUtils.shiftDate(currentDate, -1);
                    // The previous button is greyed and made unclickable when daysBetween from
                    // minDate to currentDate is below 1.
                    if (DateUtils.daysBetween(minDate, currentDate)<1) {
                        mTxTrainLast.setClickable(false);
                        mTxTrainLast.setAlpha(0.2F);
                    } else {
                        mTxTrainLast.setClickable(true);
                        mTxTrainLast.setAlpha(1.0F);
                    }
                    // The maxDate test short-circuits while maxDate is empty, so the next button
                    // is re-enabled with its normal text in that case.
                    if (!TextUtil.isEmpty(maxDate) && DateUtils.daysBetween(currentDate, maxDate) < 1) {
                        mTxTrainNext.setClickable(false);
                        mTxTrainNext.setAlpha(0.2f);
                        mTxTrainNext.setText("未开售");
                    } else {
                        mTxTrainNext.setClickable(true);
                        mTxTrainNext.setAlpha(1.0f);
                        mTxTrainNext.setText("后一天");
                    }
                    break;
                case 0:
                    if (DateUtils.daysBetween(minDate, currentDate)<1) {
                        mTxTrainLast.setClickable(false);
                        mTxTrainLast.setAlpha(0.2F);
                    } else {
                        mTxTrainLast.setClickable(true);
                        mTxTrainLast.setAlpha(1.0F);
                    }
                    if (!TextUtil.isEmpty(maxDate) && DateUtils.daysBetween(currentDate, maxDate) < 1) {
                        mTxTrainNext.setClickable(false);
                        mTxTrainNext.setAlpha(0.2f);
                        mTxTrainNext.setText("未开售");
                    } else {
                        mTxTrainNext.setClickable(true);
                        mTxTrainNext.setAlpha(1.0f);
                        mTxTrainNext.setText("后一天");
                    }
                    // This check runs after the maxDate branch and overrides its enabled state,
                    // but only when the count equals the configured pre-sale days exactly.
                    if (DateUtils.daysBetween(today, currentDate) == AppSettingsCache.getTrainPreSaleDays()) {
                        mTxTrainNext.setClickable(false);
                        mTxTrainNext.setAlpha(0.2f);
                        mTxTrainNext.setText("未开售");
                    }
                    break;
                case 1:
                    // 往后一天
                    currentDate = DateUtils.shiftDate(currentDate, 1);
                    if (DateUtils.daysBetween(minDate, currentDate)<1) {
                        mTxTrainLast.setClickable(false);
                        mTxTrainLast.setAlpha(0.2F);
                    } else {
                        mTxTrainLast.setClickable(true);
                        mTxTrainLast.setAlpha(1.0F);
                    }
                    if (!TextUtil.isEmpty(maxDate) && DateUtils.daysBetween(currentDate, maxDate) < 1) {
                        mTxTrainNext.setClickable(false);
                        mTxTrainNext.setAlpha(0.2f);
                        mTxTrainNext.setText("未开售");
                    } else {
                        mTxTrainNext.setClickable(true);
                        mTxTrainNext.setAlpha(1.0f);
                        mTxTrainNext.setText("后一天");
                    }
                    if (DateUtils.daysBetween(today, currentDate) == AppSettingsCache.getTrainPreSaleDays()) {
                        mTxTrainNext.setClickable(false);
                        mTxTrainNext.setAlpha(0.2f);
                        mTxTrainNext.setText("未开售");
                    }
                    break;
            }

            // The label is built from the month and day plus the weekday text from dayLabel;
            // dateWeek keeps that weekday text.
            String date = DateUtils.reformatDate("MM月dd日", currentDate, "yyyy-MM-dd");
            dateWeek = DateUtils.dayLabel(currentDate);

            mTxTrainDate.setText(date + " " + dateWeek);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles a time chip's tag between "1" and "0"; nothing is filtered until the popup's confirm
     * button is pressed.
     */
    private class TimeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if ("1".equals(timeFilterItems.get(position).get("tag").toString())) {
                timeFilterItems.get(position).put("tag", "0");
            } else {
                timeFilterItems.get(position).put("tag", "1");
            }
            timeFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles a station chip's tag between "1" and "0"; the selection is committed only on
     * confirm.
     */
    private class StationItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if ("1".equals(stationFilterItems.get(position).get("tag").toString())) {
                stationFilterItems.get(position).put("tag", "0");
            } else {
                stationFilterItems.get(position).put("tag", "1");
            }
            stationFilterAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Makes two passes: keep trains whose origin or destination is a committed station, or all
     * trains when none is committed; then keep those departing inside any committed slot, or all
     * of them when no slot is committed. The result is copied into filteredTrains for the type
     * step.
     */
    private void applyStationAndTimeFilter(){
        displayedTrains.clear();
        if (selectedStations.size() > 0) {
            for (int i = 0; i < allTrains.size(); i++) {
                if (selectedStations.contains(allTrains.get(i).getFromStation()) || selectedStations.contains(allTrains.get(i).getToStation()))
                {
                    displayedTrains.add(allTrains.get(i));
                }
            }
        } else {
            displayedTrains.addAll(allTrains);
        }
        // The first pass's output moves to a temporary list because the second pass refills
        // displayedTrains, which the adapter shares.
        List<TrainTickenBean> trains=new ArrayList<>();
        trains.addAll(displayedTrains);
        displayedTrains.clear();

        if (selectedTimeIndexes!=null && selectedTimeIndexes.size() > 0) {
            // The outer loop runs over trains, so kept trains stay in their loaded order.
            for (int z = 0; z < trains.size(); z++) {
                for (int i = 0; i < selectedTimeIndexes.size(); i++) {
                    // Slots are parsed as HH:MM-HH:MM and compared in minutes from midnight,
                    // inclusive at both ends: 06:00-12:00 gives 360 to 720, and an 08:30 departure
                    // gives 510, so it is kept.
                    String selectTime = timeFilterItems.get(Integer.parseInt(selectedTimeIndexes.get(i).toString())).get("title").toString();
                    String[] split = selectTime.split("-");
                    String startTime = split[0];
                    String[] startTimes = startTime.split(":");
                    String endTime = split[1];
                    String[] endTimes = endTime.split(":");
                    String[] startTicTime = trains.get(z).getFromTime().split(":");
                    int selectStartTime = Integer.valueOf(startTimes[0]) * 60 + Integer.valueOf(startTimes[1]);
                    int selectEndTime = Integer.valueOf(endTimes[0]) * 60 + Integer.valueOf(endTimes[1]);
                    int ticStartTime = Integer.valueOf(startTicTime[0]) * 60 + Integer.valueOf(startTicTime[1]);
                    if (selectStartTime <= ticStartTime && ticStartTime <= selectEndTime) {

                        displayedTrains.add(trains.get(z));
                    }
                }
            }
        }else {
            displayedTrains.addAll(trains);
        }
        filteredTrains.clear();
        filteredTrains.addAll(displayedTrains);
    }

    /**
     * Rebuilds displayedTrains for the selected type, sorts it by the selected order, updates both
     * button labels and switches between the list and the empty state. If no type option has
     * status 1, displayedTrains is left as it was before the sort.
     */
    private void applyTypeAndSortFilters(){
        for (int i = 0; i < typeOptions.size(); i++) {
            if (typeOptions.get(i).getStatus() == 1) {
                // Option positions match the labels set here: 0 all, 1 G/D/C, 2 T/Z, 3 K.
                switch (i) {
                    // 全部车型
                    case 0: {
                        displayedTrains.clear();
                        // With no committed selection, filteredTrains already holds every train
                        // once applyStationAndTimeFilter has run, so both sources give the same
                        // list.
                        if (selectedTimeIndexes.size() > 0 || selectedStations.size() > 0) {
                            displayedTrains.addAll(filteredTrains);
                        } else {
                            displayedTrains.addAll(allTrains);
                        }
                        mTxTrainAll.setText("全部车型");
                        break;
                    }

                    case 1: {
                        filterGdcTrains();
                        mTxTrainAll.setText("高铁动车(G/D/C)");
                        break;
                    }
                    case 2: {
                        // 特快直达
                        filterTZTrains();
                        mTxTrainAll.setText("特快直达(T/Z)");
                        break;
                    }
                    case 3: {
                        filterKTrains();
                        mTxTrainAll.setText("普通快车(K)");
                        break;
                    }
                }
            }
        }

        // Sort positions 0, 1 and 2 pass comparator modes 13, 12 and 14, labelled earliest first,
        // latest first and shortest duration; with none selected the order is left unchanged.
        for (int i = 0; i < timeOptions.size(); i++) {
            if (timeOptions.get(i).getStatus() == 1) {
                switch (i) {
                    // 排序，从早到晚
                    case 0: {
                        TicketSortComparator sort = new TicketSortComparator(13);
                        Collections.sort(displayedTrains, sort);
                        mTxTrainTuijian.setText("从早到晚");
                        break;
                    }

                    case 1: {
                        TicketSortComparator sort = new TicketSortComparator(12);
                        Collections.sort(displayedTrains, sort);
                        mTxTrainTuijian.setText("从晚到早");
                        break;
                    }
                    case 2: {
                        // 耗时最短
                        TicketSortComparator sort = new TicketSortComparator(14);
                        Collections.sort(displayedTrains, sort);
                        mTxTrainTuijian.setText("耗时短优先");
                        break;
                    }
                }
            }
        }
        trainAdapter.notifyDataSetChanged();
        setGoReturnTitle(Constant.start_city + "—", Constant.return_city, 0);
        if (displayedTrains.size() > 0) {
            misNoWorkOrData(256);
            mDataLayout.setVisibility(View.VISIBLE);
        } else {
            misNoWorkOrData(65558);
            mDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps trains whose number contains T or Z anywhere. It draws from filteredTrains when a
     * station or time selection is committed, and from allTrains otherwise.
     */
    private void filterTZTrains() {
        displayedTrains.clear();
        if (selectedStations.size() > 0 || selectedTimeIndexes.size() > 0){
            for (int i = 0; i < filteredTrains.size(); i++) {
                TrainTickenBean trainTickenBean = filteredTrains.get(i);
                if (trainTickenBean.getTrainNumber().contains("T")|| trainTickenBean.getTrainNumber().contains("Z")) {
                    displayedTrains.add(trainTickenBean);
                }
            }
        }else{
            for (int i = 0; i < allTrains.size(); i++) {
                TrainTickenBean trainTickenBean = allTrains.get(i);
                if (trainTickenBean.getTrainNumber().contains("T")|| trainTickenBean.getTrainNumber().contains("Z")) {
                    displayedTrains.add(trainTickenBean);
                }
            }
        }

    }

    /**
     * Keeps trains whose number contains K anywhere, choosing its source list the same way as
     * filterTZTrains.
     */
    private void filterKTrains() {
        displayedTrains.clear();
        if (selectedStations.size() > 0 || selectedTimeIndexes.size() > 0){
            for (int i = 0; i < filteredTrains.size(); i++) {
                TrainTickenBean trainTickenBean = filteredTrains.get(i);
                if (trainTickenBean.getTrainNumber().contains("K")) {
                    displayedTrains.add(trainTickenBean);
                }
            }
        }else{
            for (int i = 0; i < allTrains.size(); i++) {
                TrainTickenBean trainTickenBean = allTrains.get(i);
                if (trainTickenBean.getTrainNumber().contains("K")) {
                    displayedTrains.add(trainTickenBean);
                }
            }
        }

    }

    /**
     * Keeps trains whose number contains G, D or C anywhere, again drawing from filteredTrains
     * only when a selection is committed.
     */
    private void filterGdcTrains() {
        displayedTrains.clear();
        if (selectedTimeIndexes.size() > 0 || selectedStations.size() > 0){
            for (int i = 0; i < filteredTrains.size(); i++) {
                TrainTickenBean trainTickenBean = filteredTrains.get(i);
                if (trainTickenBean.getTrainNumber().contains("G")|| trainTickenBean.getTrainNumber().contains("D")|| trainTickenBean.getTrainNumber().contains("C")) {
                    displayedTrains.add(trainTickenBean);
                }
            }
        }else{
            for (int i = 0; i < allTrains.size(); i++) {
                TrainTickenBean trainTickenBean = allTrains.get(i);
                if (trainTickenBean.getTrainNumber().contains("G")|| trainTickenBean.getTrainNumber().contains("D")|| trainTickenBean.getTrainNumber().contains("C")) {
                    displayedTrains.add(trainTickenBean);
                }
            }
        }
    }

    /**
     * Reuses this activity's launch intent retargeted to the detail screen, so every original
     * extra travels along. position indexes displayedTrains, so it must come from the list as
     * currently filtered.
     */
    public void openTrainDetail(int position) {
        try {
            Intent intent = getIntent();
            intent.setClass(this, TrainDetailActivityNew.class);
            intent.putExtra("startCity", getIntent().getStringExtra("startCity"));
            intent.putExtra("arriveCity", getIntent().getStringExtra("arriveCity"));
            intent.putExtra(BusinessInputActivity.INTENT_TRAINING_KEY, getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false));
            intent.putExtra("train_change", getIntent().getBooleanExtra("train_change", false));//是否改签下单
            TrainTickenBean trainTickenBean = displayedTrains.get(position);
            // The chosen train is cloned into the shared Constant.train_depart_param before the
            // start; if clone throws, the catch logs it and the detail screen is not opened.
            Constant.train_depart_param.setTickenBean(trainTickenBean.clone());
            this.startActivity(intent);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }
}
