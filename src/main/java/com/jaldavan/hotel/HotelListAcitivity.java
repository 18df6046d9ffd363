/*
 * Shows the hotels found for one city as a paged list, or as a map of price markers with a
 * swipeable pager of hotel cards, and lets the user narrow the search. All criteria live in one
 * HotelSearchInfo taken from the launch intent. Each filter popup, the keyword screen and the date
 * screen changes it, usually resets the hidden page text to "1", and calls searchHotels, which
 * turns it into a request map and sends it. The overridden onSuccessForJsonObject and onFailFor...
 * callbacks handle the reply: they replace or append list rows, redraw the map and ask for booking
 * and visitor figures. The static HotelTicketQueryNew.selectedHotelItem carries the chosen
 * location between this screen and the others, so several handlers read and reset it.
 */
package com.jaldavan.hotel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.daldavel.commonlib.ext.UiEventKt;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.HotelListAdapter;
import com.jaldavan.callback.extra.HotelItemChangeListener;
import com.jaldavan.listeners.ConfirmDialogListener;
import com.jaldavan.listeners.HotelItemSelectListener;
import com.jaldavan.listeners.ItemClickIndexListener;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.other.DoubleSelCalendarActivity;
import com.jaldavan.adapters.hotel.HotelForViewPagerAdapter;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.entity.HotelMessage;
import com.jaldavan.entity.HotelSearchInfo;
import com.jaldavan.entity.HotelSortBean;
import com.jaldavan.entity.hotel.HotelPosition;
import com.jaldavan.entity.hotel.HotelSearchItem;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.BeanMapUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.NoDataHelper;
import com.jaldavan.widget.PullToRefreshView;
import com.jaldavan.widget.hotel.HotelAreaPopNew;
import com.jaldavan.widget.hotel.HotelMorePopNew;
import com.jaldavan.widget.hotel.HotelSortPopWin;
import com.jaldavan.widget.hotel.HotelStarPop;
import com.jaldavan.workcoin.dialog.WorkCoinDialog;
import com.jaldavan.workcoin.model.WorkCoinExplainModel;
import com.jaldavan.workcoin.vm.WorkCoinViewModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.util.FJLogUtil;

import app.ui.dialog.WaitDialog;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the footer refresh and list click listeners itself, and ItemClickIndexListener so the
 * sort popup created in initSortList can report the picked row back through ClickItem.
 */
public class HotelListAcitivity extends BasicActivity implements PullToRefreshView.OnFooterRefreshListener,
		OnItemClickListener, ItemClickIndexListener {

	/**
	 * These request codes tell the keyword search screen and the calendar screen apart in
	 * onActivityResult; only RESULT_OK replies for either one change the search.
	 */
	private static final int REQUEST_SEARCH_KEY = 4609;
	private static final int REQUEST_DATE_RANGE = 4610;

	@ViewInject(R.id.rela_recommend)
	private RelativeLayout recommendLayout;

	@ViewInject(R.id.hotel_list)
	private ListView hotelListView;
	/**
	 * Filled in initDate with 15 HotelMessage entries, each flagged with the isSelf value from the
	 * launch intent.
	 */
	private List<HotelMessage> hotelMessages;
	private HotelListAdapter hotelAdapter;
	/**
	 * True once a search returns at least one hotel. When the user switches from map back to list
	 * while this is false, the map coordinates are dropped and the search is sent again.
	 */
	private boolean hasData;

	@ViewInject(R.id.tx_tuijian)
	private TextView recommendText;
	@ViewInject(R.id.tx_xinji)
	private TextView priceStarText;
	@ViewInject(R.id.tx_weizhi)
	private TextView positionText;
	@ViewInject(R.id.tx_shaixuan)
	private TextView moreFilterText;

	@ViewInject(R.id.enterprise_policy)
	Button enterprisePolicyButton;

	@ViewInject(R.id.img_tuijian)
	private ImageView recommendArrow;
	@ViewInject(R.id.img_xinji)
	private ImageView priceStarArrow;
	@ViewInject(R.id.img_weizhi)
	private ImageView positionArrow;
	@ViewInject(R.id.img_shaixuan)
	private ImageView moreFilterArrow;

	/**
	 * Popup ids shared by togglePopup, showPopup and resetFilterArrow. A value of 0, the starting
	 * lastPopType, matches no case, so resetting it does nothing.
	 */
	private static final int POPUP_SORT = 1;
	private static final int POPUP_STAR = 2;
	private static final int POPUP_AREA = 3;
	private static final int POPUP_MORE = 4;

	/**
	 * Sent as PageSize on every search; paging moves through results 20 at a time, driven by the
	 * number in pageNumText.
	 */
	private static final int PAGE_SIZE = 20;

	@ViewInject(R.id.rela_title_search) RelativeLayout titleSearchLayout;
	@ViewInject(R.id.refresh) SmartRefreshLayout refreshLayout;
	private NoDataHelper emptyStateView;
	@ViewInject(R.id.view_include_nodata) private View noDataView;

	//地图视图
	@ViewInject(R.id.hotel_map) private MapView mapView;
	@ViewInject(R.id.edit_hotel_search_key) private TextView searchKeyText;
	@ViewInject(R.id.layout_hotel_date) private LinearLayout dateLayout;
	@ViewInject(R.id.tx_in_hotel_date) private TextView checkInDateText;
	@ViewInject(R.id.tx_out_hotel_date) private TextView checkOutDateText;
	@ViewInject(R.id.img_del_search) private ImageView deleteSearchImage;
	@ViewInject(R.id.viewpager_hotel_item) private ViewPager hotelViewPager;
	@ViewInject(R.id.tx_search_area) private TextView searchAreaText;
	/**
	 * Hidden view that holds the current page number as text. "1" means a fresh result set: the
	 * reply replaces the rows and ends a refresh, while any other value appends rows and ends a
	 * load-more.
	 */
	@ViewInject(R.id.tx_hide_page_size) private TextView pageNumText;
	@ViewInject(R.id.img_map_list) private ImageView mapListSwitch;
	@ViewInject(R.id.layout_root_main) private LinearLayout rootLayout;
	@ViewInject(R.id.layout_tag_visit) private LinearLayout tagVisitLayout;
	@ViewInject(R.id.img_tag_close) private ImageView tagCloseImage;
	@ViewInject(R.id.tx_tag_num) private TextView tagNumText;


	private AMap aMap;
	/**
	 * Press position on the hotel pager, kept so that a release within 15 pixels on both axes
	 * counts as a tap that opens the hotel detail.
	 */
	float touchDownX;
	float touchDownY;
	HotelForViewPagerAdapter pagerAdapter;
	/** ViewPager 滑动状态：0 空闲，1 滑动中 */
	int pageScrollState = 0;
	/**
	 * Handed to the sort popup in initSortList. Its choose flags are kept in step with
	 * selectedSortIndex, so exactly one row is marked after each initSortList call.
	 */
	private List<HotelSortBean> sortBeans = new ArrayList<>(); // 排序筛选集合
	private int tripType; // 商旅类型（因公还是因私）
	/**
	 * Read again from the intent on every search, where it decides whether TripType is sent as
	 * self or company.
	 */
	private boolean isSelf;

	/**
	 * Consumed once, by the first successful area reply, to pre-highlight the keyword or brand
	 * passed in by the previous screen.
	 */
	private boolean isFirstLoad = false;
	private boolean isHistory = false;
	private Intent intent;
	/** 缓存 */
	public static String lastCity;
	/**
	 * Name of the last area picked in the area popup. When a later pick has no name and the shared
	 * selected item still carries this name, the shared item is cleared.
	 */
	private String lastAreaKeyword;

	/**
	 * The single search state. Filters write into it, and searchHotelsAt turns its properties into
	 * the request map via BeanMapUtils.
	 */
	private HotelSearchInfo searchInfo;
	private String city;
	private WorkCoinViewModel workCoinViewModel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_list);

		hasData = false;
		ViewUtils.inject(this);
		mActivity = this;
		initNoNetOrData();
		// The ViewModel publishes an explanation model after loadExplain, which the list adapter's
		// click listener triggers; each non-null value opens a WorkCoinDialog, and null values are
		// ignored.
		workCoinViewModel = ViewModelProviders.of(this).get(WorkCoinViewModel.class);
		workCoinViewModel.getExplainResult().observe(this, new Observer<WorkCoinExplainModel>() {
			@Override
			public void onChanged(WorkCoinExplainModel workCoinExplainModel) {
				if (workCoinExplainModel != null) {
					WorkCoinDialog.show(HotelListAcitivity.this, workCoinExplainModel);
				}
			}
		});
		UiEventKt.bindUiEvents(this, workCoinViewModel);

		// 在activity执行onCreate时执行mapview.onCreate(Bundle savedInstanceState)，实现地图生命周期管理
		mapView.onCreate(savedInstanceState);

		initDate();
	}

	/** 初始化数据 */
	private void initDate() {
		aMap = mapView.getMap();
		// Cleared so a stale city from an earlier instance is not taken as loaded; the area
		// request callback sets it again.
		lastCity = null;
		// The visit tag may show until the user scrolls the list or closes the tag; both set this
		// flag to false.
		showVisitInfo = true;
		emptyStateView = new NoDataHelper(noDataView);
		lastAreaKeyword = "";

		// Searches start on page 1; load-more raises this number and filter changes put it back to
		// 1.
		pageNumText.setText("1");

		hotelListView.setOnItemClickListener(this);
		hotelListView.setCacheColorHint(0);

		try {
			intent = getIntent();
			isFirstLoad = intent.getBooleanExtra("isFirst", false);
			/** 记录是从历史记录进来的 */
			isHistory = intent.getBooleanExtra("isHistory", false);
			FJLogUtil.error(getIntent().getStringExtra("businessId"));
			searchInfo = (HotelSearchInfo) intent.getSerializableExtra("hotelSearch");
			FJLogUtil.error(searchInfo.getCheckInDate());
			// The date is split on "-", and the second and third parts follow "住", so a
			// year-month-day value shows as month-day. A value with fewer than three parts throws
			// here.
			checkInDateText.setText("住" + searchInfo.getCheckInDate().split("-")[1] + "-" + searchInfo.getCheckInDate().split("-")[2]);
			checkOutDateText.setText("离" + searchInfo.getCheckOutDate().split("-")[1] + "-" + searchInfo.getCheckOutDate().split("-")[2]);
			// Opens the two-date calendar with the current dates; the chosen pair comes back under
			// REQUEST_DATE_RANGE.
			dateLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, DoubleSelCalendarActivity.class);
					intent.putExtra("inDay", searchInfo.getCheckInDate());
					intent.putExtra("outDay", searchInfo.getCheckOutDate());
					startActivityForResult(intent, REQUEST_DATE_RANGE);
				}
			});
			tripType = searchInfo.getTripType();
			city = intent.getStringExtra("city");
			keyword = intent.getStringExtra("key");
			brand = intent.getStringExtra("brand");
			searchInfo.setBrand(brand);
			searchInfo.setKeyword(keyword);
			// A max of "1000" is treated as no upper limit and is not stored. Any other price
			// extra is stored and turns the price/star label blue.
			if(intent.hasExtra("max") && !intent.getStringExtra("max").equals("1000")){
				searchInfo.setMaxPrice(intent.getStringExtra("max"));
				setTextBlue(priceStarText);
			}
			if(intent.hasExtra("min")){
				searchInfo.setMinPrice(intent.getStringExtra("min"));
				setTextBlue(priceStarText);
			}
			// The price label is built first. If a star extra follows, updateStarText rebuilds the
			// label with the star name appended after the price part.
			updatePriceText(searchInfo);
			if(intent.hasExtra("star")){
				searchInfo.setStarRatings(intent.getStringExtra("star"));
				setTextBlue(priceStarText);
				updateStarText(searchInfo.getStarRatings());
			}
			searchKeyText.setText(keyword);

			isSelf = intent.getBooleanExtra("isSelf", false);
			FJLogUtil.error(isSelf);
			// Fifteen entries are created up front, each carrying the isSelf flag.
			hotelMessages = new ArrayList<>();
			for (int i = 0; i < 15; i++) {
				hotelMessage = new HotelMessage();
				hotelMessage.setIsSelf(isSelf);
				hotelMessages.add(hotelMessage);
			}
			//进行筛选
			initSortList(); // 初始化排序条件

			// initSortList has just created sortPop, so it is non-null here. Dismissing it only
			// restores the sort arrow's colour; the choice itself is applied in ClickItem.
			sortPop.setOnDismissListener(new OnDismissListener() {
				public void onDismiss() {
					resetFilterArrow(POPUP_SORT);
				}
			});

			// 搜索框中的X按钮：清除关键字以及位置、品牌筛选
			deleteSearchImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the keyword and replaces the shared selected item with an empty one.
					// The area and more filters are reset only if their popups exist, which
					// happens once the area request has succeeded. The search then runs with the
					// current page number.
					searchKeyText.setText("");
					HotelTicketQueryNew.selectedHotelItem = new HotelSearchItem();
					// 区域
					if (areaPop != null) {
						positionText.setText("位置距离");
						areaPop.clear();
						positionArrow.setTag(R.id.hotel_filter_arrow, false);
						positionText.setTextColor(getResources().getColor(R.color.tx_black));
						positionArrow.setImageResource(R.drawable.black_arrowdown_icon);
						searchInfo.setRange(null);
						lastAreaKeyword = "";
					}
					// 品牌
					if (morePop != null) {
						moreFilterText.setText("更多筛选");
						morePop.clear();
						moreFilterArrow.setTag(R.id.hotel_filter_arrow, false);
						moreFilterText.setTextColor(getResources().getColor(R.color.tx_black));
						moreFilterArrow.setImageResource(R.drawable.black_arrowdown_icon);
						searchInfo.setBrand("");
						lastAreaKeyword = "";
					}
					searchHotels(searchInfo, null);
				}
			});
			// 价格/星级
			starPop = new HotelStarPop(this, new ConfirmDialogListener() {
				// The label turns blue when any star is chosen, the max is not "1000", or the min
				// is not empty. For storage, a min of "0" and a max of "1000" both become "". For
				// example, min "200", max "1000" and no stars stores min "200" and max "", and the
				// label reads "¥200以上".
				public void onClickOk(String starRatings, String minPrice, String maxPrice) {
					searchInfo.setStarRatings(starRatings);
					if(StringUtils.isNotEmpty(starRatings) || !maxPrice.equals("1000") || !minPrice.equals("")){
						priceStarArrow.setTag(R.id.hotel_filter_arrow, true);
						setTextBlue(priceStarText);
					}else{
						priceStarArrow.setTag(R.id.hotel_filter_arrow, false);
						setTextBlack(priceStarText);
					}
				    /**价格筛选*/
					if (!minPrice.equals("0")){
						searchInfo.setMinPrice(minPrice);
					}else {
						searchInfo.setMinPrice("");
					}
					if (!maxPrice.equals("1000")){
						searchInfo.setMaxPrice(maxPrice);
					}else {
						searchInfo.setMaxPrice("");
					}
					FJLogUtil.error(maxPrice);
					FJLogUtil.error(minPrice);
					/** 星级*/
					updateStarText(starRatings);

					// A new filter starts from the first page, so the reply replaces the rows
					// instead of appending them.
					pageNumText.setText("1");
					searchHotels(searchInfo, null);
				}

			});
			starPop.setOnDismissListener(new OnDismissListener() {
				public void onDismiss() {
					resetFilterArrow(POPUP_STAR);
				}

			});

			// 获得地址
			final Map<String, Object> map = new HashMap<>();
			// The city is the only parameter of the business-area request. Both the area popup and
			// the more popup are built from the same returned item list.
			map.put("city", city);

			HttpRequestUtils.requestByAction(this, GetLoadUrl.GET_HOTEL_BUSINESS, map,
					new HttpRequestUtils.RequestCallback() {
				@Override
				public void onSuccess(String result, int totalCount) {
					// lastCity is set before the JSON is parsed, so it records the city even if
					// parsing then fails.
					lastCity = city;
					try {
						JSONObject json = new JSONObject(result);
						String resultsJson = json.getString("data");
						List<HotelSearchItem> hotelNameItem = JSON.parseArray(resultsJson, HotelSearchItem.class);

						// The second callback argument carries the distance choice, not a
						// longitude. "0.5" means 500 metres, "-1" means no range, and any other
						// value is parsed as whole kilometres, so a non-integer such as "1.5"
						// would throw in Integer.parseInt.
						areaPop = new HotelAreaPopNew(HotelListAcitivity.this, hotelNameItem, new HotelItemSelectListener() {
							@Override
							public void onHotelItemSelected(HotelSearchItem item, String longitude) {
								// A named item becomes the shared selected item and the search
								// keyword, and the label joins distance and name. For example,
								// distance "3" gives "3公里内" followed by the name. The item's
								// coordinates are copied only when its latitude is non-empty.
								if (item != null && StringUtils.isNotEmpty(item.getName())) {
									HotelTicketQueryNew.selectedHotelItem = item;
									searchKeyText.setText("");
									searchInfo.setKeyword(item.getName());
									if ("0.5".equals(longitude)) {
										positionText.setText("500米内" + item.getName());
									} else if ("-1".equals(longitude)){
										positionText.setText(item.getName());
									} else {
										positionText.setText(Integer.parseInt(longitude) + "公里内" + item.getName());
									}

									if (StringUtils.isNotEmpty(item.getLat())) {
										searchInfo.setPositionLatitude(item.getLat());
										searchInfo.setPositionLongitude(item.getLng());
									}
									positionText.setTextColor(getResources().getColor(R.color.tx_blue));
									positionArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
									positionArrow.setTag(R.id.hotel_filter_arrow, true);
								} else {
									// With no named item, the label shows only the distance, or
									// "位置距离" for "-1", and the arrow goes back to black for now.
									if ("0.5".equals(longitude)) {
										positionText.setText("500米内");
									} else if ("-1".equals(longitude)){
										positionText.setText("位置距离");
									} else {
										positionText.setText(Integer.parseInt(longitude) + "公里内");
									}
									positionText.setTextColor(getResources().getColor(R.color.tx_black));
									positionArrow.setImageResource(R.drawable.black_arrowdown_icon);
									positionArrow.setTag(R.id.hotel_filter_arrow, false);
									// If the cleared area is the one picked last time, the shared
									// item is replaced so that area no longer filters; the keyword
									// box is emptied too.
									if(HotelTicketQueryNew.selectedHotelItem!=null
											&& lastAreaKeyword!=null
											&& lastAreaKeyword.equals(HotelTicketQueryNew.selectedHotelItem.getName())){
										HotelTicketQueryNew.selectedHotelItem = new HotelSearchItem();
										searchKeyText.setText("");
									}
								}
								/** 距离 */
								if ("-1".equals(longitude)) {
									searchInfo.setRange(null);
								} else {
									searchInfo.setRange(longitude);
									positionText.setTextColor(getResources().getColor(R.color.tx_blue));
									positionArrow.setTag(R.id.hotel_filter_arrow, true);
									positionArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
								}
								// The distance sort option is added or removed to match whether a
								// location now exists. Then distance ordering falls back to
								// recommended when no location remains, the popup closes, and
								// paging restarts at 1.
								updateDistanceSort();
								resetOrderIfNoLocation();
								resetFilterArrow(POPUP_AREA);
								pageNumText.setText("1");
								// Remembered so that a later unnamed pick can tell whether this
								// area is the one being cleared.
								lastAreaKeyword = item.getName();
								searchHotels(searchInfo, searchInfo.getSearch());
							}
						}, new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							}
						});
						areaPop.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss() {
								resetFilterArrow(POPUP_AREA);
							}

						});

						// An empty brand means the more filter was cleared and the label goes back
						// to "更多筛选"; any other brand is shown blue as the label and sent as the
						// brand filter.
						morePop = new HotelMorePopNew(HotelListAcitivity.this, hotelNameItem,
								new HotelItemChangeListener() {
							@Override
							public void onHotelItemChanged(HotelSearchItem item, String brand) {
								searchKeyText.setText("");
								searchInfo.setBrand(brand);
								if ("".equals(brand)) {
									//更多筛选
									moreFilterText.setText("更多筛选");
									moreFilterText.setTextColor(getResources().getColor(R.color.tx_black));
									moreFilterArrow.setImageResource(R.drawable.black_arrowdown_icon);
									moreFilterArrow.setTag(R.id.hotel_filter_arrow, false);
								} else {
									moreFilterText.setText(brand);
									moreFilterText.setTextColor(getResources().getColor(R.color.tx_blue));
									moreFilterArrow.setTag(R.id.hotel_filter_arrow, true);
									moreFilterArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
								}
								searchHotels(searchInfo, "");
							}
						}, new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							}

						});
						morePop.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss() {
								resetFilterArrow(POPUP_MORE);
							}
						});

						// Only on the first successful area reply, and only when not opened from
						// history, are both popups cleared. Any launch keyword or brand that one
						// of them contains is then shown as that popup's active choice and in the
						// search box.
						if (isFirstLoad) {
							isFirstLoad = false;
							if (!isHistory) {
								if (areaPop != null) {
									areaPop.clear();

									lastAreaKeyword = "";
									// 将指定的数据显示
									if (!"".equals(keyword)) {
										// containData checks whether the area list holds this
										// text; only then is the position label set to it.
										if (areaPop.containData(keyword)) {
											deleteSearchImage.setVisibility(View.VISIBLE);
											searchKeyText.setText(keyword);
											positionText.setText(keyword);
											positionText.setTextColor(getResources().getColor(R.color.tx_blue));
											positionArrow.setTag(R.id.hotel_filter_arrow, true);
											positionArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
										}
									}
									//品牌
									if (!"".equals(brand)) {
										if (areaPop.containData(brand)) {
											deleteSearchImage.setVisibility(View.VISIBLE);
											searchKeyText.setText(brand);
											positionText.setText(brand);
											positionText.setTextColor(getResources().getColor(R.color.tx_blue));
											positionArrow.setTag(R.id.hotel_filter_arrow, true);
											positionArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
										}
									}
								}
								if (morePop != null) {
									morePop.clear();
									// 将指定的数据显示
									if (!keyword.isEmpty()) {
										if (morePop.containData(keyword)) {
											deleteSearchImage.setVisibility(View.VISIBLE);
											searchKeyText.setText(keyword);
											moreFilterText.setText(keyword);
											moreFilterText.setTextColor(getResources().getColor(R.color.tx_blue));
											moreFilterArrow.setTag(R.id.hotel_filter_arrow, true);
											moreFilterArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
										}
									}
									if (!brand.isEmpty()) {
										if (morePop.containData(brand)) {
											deleteSearchImage.setVisibility(View.VISIBLE);
											searchKeyText.setText(brand);
											moreFilterText.setText(brand);
											moreFilterText.setTextColor(getResources().getColor(R.color.tx_blue));
											moreFilterArrow.setTag(R.id.hotel_filter_arrow, true);
											moreFilterArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(String errorCode, String errorMessage, String resultMessage) {
				}

				@Override
				public void onFailVolleyError(String message) {

				}

			});

			// 点击了“我的位置”时，按直线距离排序
			if ((getIntent().getBooleanExtra("isClickMyAddress", false) && (!keyword.equals(""))) || getIntent().getBooleanExtra("isClickMyAddress", false)) {
				// When the caller opened the list from "my location", ordering switches to
				// straight-line distance (order type "4"), and only the distance row of the sort
				// list is marked chosen.
				recommendText.setText("直线距离 近->远");
				recommendText.setTextColor(getResources().getColor(R.color.tx_blue));
				for (HotelSortBean bean : sortPop.getmList()) {
					if (bean.getSortStr().equals("直线距离 近->远")) {
						bean.setIsChoose(true);
					} else {
						bean.setIsChoose(false);
					}
				}
				recommendArrow.setTag(R.id.hotel_filter_arrow, true);
				searchInfo.setOrderType("4");
			}

			// 企业政策
			if (!HotelTicketQueryNew.maxPrice.equals("") && !HotelTicketQueryNew.priceCategoryTitle.equals("")) {
				// The enterprise policy button shows only when both the shared max price and the
				// price category title are non-empty; switching from map back to list applies the
				// same rule.
				enterprisePolicyButton.setVisibility(View.VISIBLE);
			} else {
				enterprisePolicyButton.setVisibility(View.GONE);
			}
			// Each click inflates a new policy popup as wide as the screen, fills it from the
			// shared policy fields, dims the window to half alpha and shows it at the bottom.
			// Closing it, or any dismiss, restores full alpha.
			enterprisePolicyButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
					View popupView = layoutInflater.inflate(R.layout.hotel_policy_popwin, null);

					TextView city = (TextView) popupView.findViewById(R.id.popwin_city);
					TextView price = (TextView) popupView.findViewById(R.id.popwin_price);
					TextView description = (TextView) popupView.findViewById(R.id.popwin_policydetail);
					ImageView close = (ImageView) popupView.findViewById(R.id.popwin_close);

					// Kept in the field so onItemClick can tell a list tap that should only close
					// this popup from one that opens a hotel.
					policyPopWin = new PopupWindow(popupView, mActivity.getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);

					// 设置不同内容
					city.setText(HotelTicketQueryNew.priceCategoryTitle+"："+getIntent().getStringExtra("city"));
					price.setText(Html.fromHtml("<font color='#FF6E00'>¥ 0-¥ " + HotelTicketQueryNew.maxPrice + "</font>/间夜"));
					description.setText(HotelTicketQueryNew.violationDesc);

					close.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							policyPopWin.dismiss();
							backgroundAlpha(1f);
						}
					});

					policyPopWin.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss() {
							backgroundAlpha(1f);
						}
					});
					// Installed on each click and replaces any earlier scroll listener. Any scroll
					// state change while the popup is showing dismisses it.
					hotelListView.setOnScrollListener(new AbsListView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							if (policyPopWin.isShowing()) {
								policyPopWin.dismiss();
							}
						}
						@Override
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

						}
					});
					policyPopWin.setBackgroundDrawable(getResources().getDrawable(R.color.CFFFFFF));
					// 点击popupwindow外屏幕其它地方不消失
					policyPopWin.setOutsideTouchable(false);
					policyPopWin.setContentView(popupView);
					// 设置窗口背景半透明
					backgroundAlpha(0.5f);
					policyPopWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
			});

			// Load-more raises the page text by one, for example from "2" to "3", and refresh puts
			// it back to "1". Both resend the current criteria, and the reply handler uses the
			// page text to choose append or replace.
			refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
				/**
				 * 加载更多
				 * @param refreshLayout
				 */
				@Override
				public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
					// The page is kept as text, so it is parsed, incremented and written back
					// before the search reads it again.
					pageNumText.setText(Integer.parseInt(pageNumText.getText().toString()) + 1 + "");
					searchHotels(searchInfo, keyword);

				}

				/**
				 * 刷新
				 * @param refreshLayout
				 */
				@Override
				public void onRefresh(@NonNull RefreshLayout refreshLayout) {
					pageNumText.setText("1");
					searchHotels(searchInfo, keyword);
				}
			});

			/** 首次搜索 */
			searchHotels(searchInfo, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 1f gives full opacity and 0.5f the dimmed look used while the policy popup is open; the
	 * value is the window's alpha.
	 */
	public void backgroundAlpha(float bgAlpha) {
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * xUtils binds these view ids to this method during ViewUtils.inject in onCreate.
	 */
	@OnClick({ R.id.img_hotelListBack, R.id.rela_recommend, R.id.rela_starPrice, R.id.rela_hotelArea,
			R.id.rela_hotelScreen, R.id.img_map_list, R.id.layout_search_key})
	public void onClick(View v) {
		switch (v.getId()) {
			// Before leaving, the text in the search box is stored as the shared selected item's
			// name so the previous screen sees the latest keyword. The hardware back key in
			// onKeyDown does the same.
			case R.id.img_hotelListBack:
				/** 缓存地址名字 */
				if ("".equals(searchKeyText.getText().toString())) {
					HotelTicketQueryNew.selectedHotelItem.setName("");
				} else {
					HotelTicketQueryNew.selectedHotelItem.setName(searchKeyText.getText().toString());
				}
				finish();
				break;
			case R.id.rela_recommend:
				togglePopup(POPUP_SORT);
				break;
			case R.id.rela_starPrice:
				togglePopup(POPUP_STAR);
				break;
			case R.id.rela_hotelArea:
				togglePopup(POPUP_AREA);
				break;
			case R.id.rela_hotelScreen:
				togglePopup(POPUP_MORE);
				break;
			// Reuses the launching intent, so its extras go along, and retargets it to
			// HotelSearchActivity with the current criteria, city and box text. The result comes
			// back under REQUEST_SEARCH_KEY.
			case R.id.layout_search_key: {
				Intent intent = getIntent();
				intent.putExtra("hotelSearch", searchInfo);
				intent.setClass(mActivity, HotelSearchActivity.class);
				intent.putExtra("city", city);
				//缓存地址名字
				intent.putExtra("content", searchKeyText.getText().toString());
				startActivityForResult(intent, REQUEST_SEARCH_KEY);
				break;
			}
			// A visible map means switching to the list: the list, the policy button rule and the
			// visit tag (unless dismissed) come back. Otherwise the map, pager and search-area
			// button appear, and setupMap redraws markers from the adapter's hotels.
			case R.id.img_map_list:
				if(mapView.getVisibility()==View.VISIBLE){
					refreshLayout.setVisibility(View.VISIBLE);
					mapView.setVisibility(View.GONE);
					hotelViewPager.setVisibility(View.GONE);
					searchAreaText.setVisibility(View.GONE);
					if (!HotelTicketQueryNew.maxPrice.equals("") && !HotelTicketQueryNew.priceCategoryTitle.equals("")) {
						enterprisePolicyButton.setVisibility(View.VISIBLE);
					} else {
						enterprisePolicyButton.setVisibility(View.GONE);
					}
					if(showVisitInfo){
						tagVisitLayout.setVisibility(View.VISIBLE);
					}
					mapListSwitch.setImageResource(R.drawable.hotel_map_icon);
					// If the last search found nothing, the coordinates taken from the map camera
					// are dropped before searching again, so the list search is no longer tied to
					// the map's centre.
					if(!hasData){
						mapLatitude = null;
						mapLongitude = null;
						searchHotels(searchInfo, keyword);
					}
				}else{
					enterprisePolicyButton.setVisibility(View.GONE);
					mapListSwitch.setImageResource(R.drawable.hotel_list_icon);
					tagVisitLayout.setVisibility(View.GONE);
					mapView.setVisibility(View.VISIBLE);
					hotelViewPager.setVisibility(View.VISIBLE);
					searchAreaText.setVisibility(View.VISIBLE);
					refreshLayout.setVisibility(View.GONE);
					setupMap();
				}

				break;
		}
	}

	// 地图
	private String mapLongitude = null; // 手动滑动产生的经度
	/**
	 * Both are set by the "search this area" button from the camera centre. searchHotels sends
	 * them as Position on every later search, including paging, until they are nulled by a new
	 * keyword result or by switching to the list with no data.
	 */
	private String mapLatitude = null;  // 手动滑动产生的纬度

	/**
	 * Refilled by setupMap from the adapter's hotels. The same list object is given to the pager
	 * adapter once, so later refills plus notifyDataSetChanged update the cards.
	 */
	private List<HotelDetailInfo> hotelDetailList = new ArrayList<>();

	@Override
	protected void onResume() {
		super.onResume();
		//在activity执行onResume时执行mapview.onResume ()，实现地图生命周期管理
		mapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		//在activity执行onPause时执行mapview.onPause ()，实现地图生命周期管理
		mapView.onPause();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//在activity执行onSaveInstanceState时执行mapview.onSaveInstanceState (outState)，实现地图生命周期管理
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//在activity执行onDestroy时执行mapview.onDestroy()，实现地图生命周期管理
		mapView.onDestroy();
	}

	/**
	 * The result is parsed as a list of hotels, and detailCount is the total the server reports.
	 * An empty first page shows the no-data state with the city name. Otherwise the rows are
	 * replaced or appended, the map is redrawn and the visitor figures are requested. The loading
	 * dialog is dismissed in every case at the end.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onSuccessForJsonObject(String result, int detailCount) {
		super.onSuccessForJsonObject(result, detailCount);
		try {
			List<HotelDetailInfo> hotelInfos = JSON.parseArray(result, HotelDetailInfo.class);
			// Only an empty first page counts as no data. An empty later page, for example page 3
			// with no rows, takes the else branch, appends nothing and ends the load-more.
			if (hotelInfos.size() < 1 && Integer.parseInt(pageNumText.getText().toString()) == 1) {
				hasData = false;
				misNoWorkOrData(65557);
				emptyStateView.showMessage("抱歉小主，当前城市“" + city + "”无符合要求酒店.\n请重新选择城市或酒店");
				tagVisitLayout.setVisibility(View.GONE);
				refreshLayout.finishRefresh();
			} else {
				emptyStateView.hide();
				hasData = true;
				misNoWorkOrData(256);
				// Both branches call initSortList, which re-syncs the sort label and choose flags
				// with selectedSortIndex after each successful reply.
				if(hotelInfos.size()>0 && StringUtils.isNotEmpty(hotelInfos.get(0).getPoiName())){
					initSortList();
				}else{
					initSortList();
				}
				// The adapter is created on the first non-empty reply. Its click listener asks the
				// ViewModel for the explanation, whose result opens WorkCoinDialog through the
				// observer set in onCreate.
				if (hotelAdapter == null) {
					hotelAdapter = new HotelListAdapter(this, hotelInfos, new OnClickListener() {
						@Override
						public void onClick(View v) {
							workCoinViewModel.loadExplain();
						}
					});
					hotelListView.setAdapter(hotelAdapter);
					refreshLayout.finishRefresh();

					//隐藏活动tag
					hotelListView.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {

							// Any finger move on the list hides the visit tag and sets
							// showVisitInfo to false, so later replies no longer show it. The
							// method returns false, so the list still scrolls.
							int action = event.getAction();
							switch (action) {
								case MotionEvent.ACTION_DOWN: {

									break;

								}
								case MotionEvent.ACTION_UP: {
									break;
								}
								case MotionEvent.ACTION_MOVE: {
									tagVisitLayout.setVisibility(View.GONE);
									showVisitInfo = false;
								}
								break;

							}
							return false;
						}
					});
				} else {
					/** 第一页，说明是新的数据 */
					if ("1".equals(pageNumText.getText().toString())) {
						// A first page replaces the adapter's rows and only notifies, so the list
						// keeps its scroll position instead of jumping to the top.
						hotelAdapter.setHotels(hotelInfos);
						hotelAdapter.notifyDataSetChanged();// 只刷新，就会保留之前滑动的位置，不必每次都滚动到页头
						refreshLayout.finishRefresh();
					} else {
						hotelAdapter.addHotels(hotelInfos);
						hotelAdapter.notifyDataSetChanged();
						refreshLayout.finishLoadMore();
					}
					/** 已加载条数等于总条数时，没有更多数据 */
					if (hotelAdapter.getHotels().size() == detailCount) {
						// With 45 hotels in total and pages of 20, the third page brings the
						// loaded count to 45, and further load-more is turned off.
						refreshLayout.finishLoadMoreWithNoMoreData();
					}
				}
				// The map is redrawn after every successful reply, even while the list is showing,
				// so switching to the map shows current markers.
				setupMap();

				//加载活动详请
				requestVisitorInfo(searchInfo, detailCount);


			}
		} catch (Exception e) {
			e.printStackTrace();

			emptyStateView.hide();
		}
		// Runs after the try block, so the spinner closes whether parsing succeeded or threw.
		WaitDialog.dismissLoading();
	}

	/**
	 * Clears the map and the pager list, then walks the adapter's hotels. Each hotel goes into the
	 * pager list, and each one whose coordinate is not the skipped string gets a price marker.
	 * Every marker stores its adapter index, which marker clicks use to select the matching card.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setupMap() {
		// Clearing first ensures markers from an earlier result set do not stay on the map.
		aMap.clear();
		hotelDetailList.clear();
		for (int i = 0; i < hotelAdapter.getHotels().size(); i++) {

			String coordinate = hotelAdapter.getHotels().get(i).getCoordinate();

			Bundle bundle = new Bundle();
			bundle.putSerializable("hotel", hotelAdapter.getHotels().get(i));
			hotelDetailList.add(hotelAdapter.getHotels().get(i));

			// A hotel whose coordinate equals this exact string is skipped and gets no marker.
			if ("116.397389,39.908715".equals(coordinate)) {
				continue;
			} else {
				//轮询酒店集合，添加marker
				addMarker(0, i);
			}
		}
		// The pager adapter and its touch and scroll-state listeners are created on the first call
		// only; later calls just notify the existing adapter.
		if(pagerAdapter==null) {
			pagerAdapter = new HotelForViewPagerAdapter(this, hotelDetailList);
			//绑定adapter
			hotelViewPager.setAdapter(pagerAdapter);

			hotelViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {

				}

				@Override
				public void onPageScrolled(int positionOffset, float a, int positionOffsetPixels) {

				}
				@Override
				public void onPageScrollStateChanged(int state) {
					// State 0 is idle. Any other state marks a swipe in progress, which stops the
					// touch listener from treating the release as a tap.
					if(state==0){
						pageScrollState = 0;
					}else{
						pageScrollState = 1;
					}
				}
			});

			hotelViewPager.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					int action = event.getAction();
					switch (action) {
						// A down event records the start point and clears the scroll flag, so each
						// gesture is judged on its own.
						case MotionEvent.ACTION_DOWN: {
							touchDownX = event.getX();
							touchDownY = event.getY();
							pageScrollState = 0;
						}
						break;
						case MotionEvent.ACTION_UP: {
							float upx = event.getX();
							float upy = event.getY();
							// For example, a press at (100,200) released at (110,205) moves 10 and
							// 5 pixels, both under 15; with no swipe started, the current card
							// opens its hotel detail.
							if (pageScrollState==0 && Math.abs(upx - touchDownX) < 15 && Math.abs(upy - touchDownY) < 15) {
								int index = hotelViewPager.getCurrentItem();
								openHotelDetail(index);
							}
						}
						break;

					}
					// Returning false lets the ViewPager still receive the events and page
					// normally.
					return false;
				}
			});
		}else{
			pagerAdapter.notifyDataSetChanged();
		}
		//默认选中第一个
		hotelViewPager.setCurrentItem(0);

		// Reads the camera's target, stores it as the map latitude and longitude strings, and
		// searches at that point. The stored values keep later pages on the same position.
		searchAreaText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CameraPosition cameraPosition = aMap.getCameraPosition();
				LatLng position = cameraPosition.target;
				mapLongitude = "" + position.longitude;
				mapLatitude = "" + position.latitude;
				searchHotelsAt(searchInfo, null, mapLatitude, mapLongitude);
			}
		});

		// The marker's object is the adapter index set in addMarker. Selecting that page fires the
		// page listener, which redraws the markers with this one highlighted. Returning true
		// consumes the click.
		aMap.setOnMarkerClickListener(marker -> {
			int pos = (int) marker.getObject();
			hotelViewPager.setCurrentItem(pos);
			return true;
		});

		hotelViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				refreshMarkers(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int positionOffset, float a, int positionOffsetPixels) {

			}
		});

		//默认定位
		if (!hotelAdapter.getHotels().isEmpty()) {
			// The camera moves to the first hotel. Its latitude and longitude are parsed from
			// strings, so a non-numeric value throws here.
			LatLng markerCenter = new LatLng(Double.parseDouble(hotelAdapter.getHotels().get(0).getLatitude()), Double.parseDouble(hotelAdapter.getHotels().get(0).getLongitude()));
			aMap.animateCamera(CameraUpdateFactory.newLatLng(markerCenter));
		}

	}

	/** 重新绘制marker，高亮选中的酒店并移动到该位置 */
	private void refreshMarkers(int position) {
		// Redraws one marker per hotel with the one at position using the highlighted background,
		// then moves the camera to that hotel. It is driven by the pager's page-selected listener.
		aMap.clear();
		for (int i = 0; i < hotelAdapter.getHotels().size(); i++) {
			addMarker(position, i);
		}
		LatLng markerCenter = new LatLng(Double.parseDouble(hotelAdapter.getHotels().get(position).getLatitude()), Double.parseDouble(hotelAdapter.getHotels().get(position).getLongitude()));
		aMap.animateCamera(CameraUpdateFactory.newLatLng(markerCenter));
	}

	/**
	 * Each HotelMessage created in initDate is assigned here in turn before being added to
	 * hotelMessages.
	 */
	private HotelMessage hotelMessage;

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Same paging step as the SmartRefreshLayout load-more: the page text is increased by one
		// and the criteria are resent.
		pageNumText.setText(Integer.parseInt(pageNumText.getText().toString()) + 1 + "");
		searchHotels(searchInfo, keyword);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored until the first reply has created the adapter. While the policy popup
		// is showing, a tap only closes it.
		if(hotelAdapter==null)
			return;
		if(policyPopWin!=null ){
			if(policyPopWin.isShowing()){
				policyPopWin.dismiss();
			}else{
				intent = getIntent();
				openHotelDetail(position);
			}
		}else{
			intent = getIntent();
			openHotelDetail(position);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key stores the search text as the shared item's name, as the back icon does,
		// then finishes and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			/** 缓存地址名字 */
			if ("".equals(searchKeyText.getText().toString())) {
				HotelTicketQueryNew.selectedHotelItem.setName("");
			} else {
				HotelTicketQueryNew.selectedHotelItem.setName(searchKeyText.getText().toString());
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set by togglePopup when a popup opens and cleared when one closes.
	 */
	private boolean popupOpened = false;
	/**
	 * Tracks the popup opened last, so opening a different one first dismisses it and restores its
	 * arrow through resetFilterArrow.
	 */
	private int lastPopType = 0; // 上一个popup的类型

	private HotelSortPopWin sortPop;
	private HotelAreaPopNew areaPop;
	private HotelMorePopNew morePop;
	private HotelStarPop starPop;
	private HotelSortBean sortBean;
	PopupWindow policyPopWin = null;
	/**
	 * Sent again with every load-more and refresh; set from the "key" extra.
	 */
	private String keyword;// 前一页输入的搜索字符串，区域或是关键字如首都机场
	private String brand;  //品牌

	/** 是否显示浏览/预订提示 */
	private boolean showVisitInfo;


	/**
	 * The first call builds one bean per entry of R.array.hotelSort, marks the first chosen and
	 * creates the sort popup. Later calls restore the label from selectedSortIndex: index 0 shows
	 * black "推荐排序", another chosen index shows its text in blue. Every other bean is then unmarked
	 * and the list is passed back to the popup.
	 */
	private void initSortList() {
		String[] array = getResources().getStringArray(R.array.hotelSort);
		int ArrayLength = array.length;
		if (sortPop == null) {
			for (int i = 0; i < ArrayLength; i++) {
				sortBean = new HotelSortBean();
				sortBean.setSortStr(array[i]);
				sortBean.setIsChoose(false);
				sortBeans.add(sortBean);
			}
			// Recommended sort, index 0, is the default choice, and selectedSortIndex is set to
			// match.
			sortBeans.get(0).setIsChoose(true);
			selectedSortIndex = 0;
			sortPop = new HotelSortPopWin(HotelListAcitivity.this, sortBeans, HotelListAcitivity.this);
		} else {
			// 记录已点击的
			if (selectedSortIndex != -1) {
				// 如果选择的为“推荐排序”
				if (selectedSortIndex == 0) {
					recommendText.setTextColor(getResources().getColor(R.color.tx_black));
					recommendArrow.setTag(R.id.hotel_filter_arrow, false);
					recommendArrow.setImageResource(R.drawable.black_arrowdown_icon);
					sortBeans.get(selectedSortIndex).setIsChoose(true);
					recommendText.setText("推荐排序");
				} else {
					if (sortBeans.get(selectedSortIndex).isChoose()) {
						recommendText.setTextColor(getResources().getColor(R.color.tx_blue));
						recommendArrow.setTag(R.id.hotel_filter_arrow, true);
						recommendArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
						sortBeans.get(selectedSortIndex).setIsChoose(true);
						recommendText.setText(sortBeans.get(selectedSortIndex).getSortStr());
					} else {
						sortBeans.get(selectedSortIndex).setIsChoose(true);
					}
				}

				// 将集合中其他选项全部置为false
				for (int i = 0; i < sortBeans.size(); i++) {
					if (i != selectedSortIndex) {
						sortBeans.get(i).setIsChoose(false);
					}
				}
			}
			sortPop.setmList(sortBeans);
		}
	}

	// 记录已选择的项
	private int selectedSortIndex = -1;

	@Override
	public void ClickItem(int index) {
		// The index is stored first so that initSortList, called on the next reply, restores this
		// choice.
		selectedSortIndex = index;
		switch (index) {
			// Index 0 sends order type "0"; 1 and 2 send price order "2" with direction "0" or
			// "1"; 3 sends distance order "4". Index 0 does not clear a direction set earlier.
			case 0:
				recommendText.setTextColor(getResources().getColor(R.color.tx_black));
				recommendText.setText("推荐排序");
				searchInfo.setOrderType("0");
				recommendArrow.setTag(R.id.hotel_filter_arrow, false);
				break;
			case 1:
				recommendText.setTextColor(getResources().getColor(R.color.tx_blue));
				recommendText.setText("低价优先");
				recommendArrow.setTag(R.id.hotel_filter_arrow, true);
				searchInfo.setOrderType("2");
				searchInfo.setOrderDirection("0");
				break;
			case 2:
				recommendText.setTextColor(getResources().getColor(R.color.tx_blue));
				recommendText.setText("高价优先");
				searchInfo.setOrderType("2");
				recommendArrow.setTag(R.id.hotel_filter_arrow, true);
				searchInfo.setOrderDirection("1");
				break;
			case 3:
				recommendText.setTextColor(getResources().getColor(R.color.tx_blue));
				recommendText.setText("直线距离 近->远");
				recommendArrow.setTag(R.id.hotel_filter_arrow, true);
				searchInfo.setOrderType("4");
				break;
			// Any other index only resets the label and arrow; the order type stays as it was.
			default:
				recommendText.setTextColor(getResources().getColor(R.color.tx_black));
				recommendText.setText("推荐排序");
				recommendArrow.setTag(R.id.hotel_filter_arrow, false);
				break;
		}
		// The popup closes and its arrow colour is applied, then the search restarts from page 1
		// with the new order.
		resetFilterArrow(POPUP_SORT);
		pageNumText.setText("1");
		searchHotels(searchInfo, null);
	}

	/**
	 * 处理Activity回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies change anything. A cancelled search or calendar leaves the
		// criteria and the list as they were.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_SEARCH_KEY) {
				/** 在这里请求接口，将查询结果显示 */
				String content = HotelTicketQueryNew.selectedHotelItem.getName();
				// A keyword result resets both the position and more labels, and clears the map
				// coordinates so the search is no longer tied to the map's centre.
				positionText.setText("酒店位置");
				positionText.setTextColor(getResources().getColor(R.color.tx_black));
				moreFilterText.setText("更多筛选");
				moreFilterText.setTextColor(getResources().getColor(R.color.tx_black));

				positionArrow.setImageResource(R.drawable.black_arrowdown_icon);
				mapLatitude = null;
				mapLongitude = null;
				// If the area popup holds an item with the selected category code and name, the
				// name becomes the keyword and the brand is cleared.
				if (areaPop != null) {
					areaPop.clear();
					lastAreaKeyword = "";
					// 将指定的数据显示
					if (areaPop.containData(HotelTicketQueryNew.selectedHotelItem.getCategoryCode(), HotelTicketQueryNew.selectedHotelItem.getName())) {
						positionText.setText(HotelTicketQueryNew.selectedHotelItem.getName());
						positionText.setTextColor(getResources().getColor(R.color.tx_blue));
						positionArrow.setTag(R.id.hotel_filter_arrow, true);
						positionArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
						searchInfo.setKeyword(content);
						searchInfo.setBrand("");
					}
				}
				if (morePop != null) {
					morePop.clear();
					// 将指定的数据显示
					if (morePop.containData(HotelTicketQueryNew.selectedHotelItem.getCategoryCode(), HotelTicketQueryNew.selectedHotelItem.getName())) {
						// If the more popup also holds it, the brand becomes the name and the
						// keyword is cleared. When both popups match, this later check wins,
						// leaving keyword "" and brand set to the name.
						moreFilterText.setText(HotelTicketQueryNew.selectedHotelItem.getName());
						moreFilterText.setTextColor(getResources().getColor(R.color.tx_blue));
						moreFilterArrow.setTag(R.id.hotel_filter_arrow, true);
						moreFilterArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
						// 必须二选一
						searchInfo.setKeyword("");
						searchInfo.setBrand(content);
					}
				}
				// The box shows the name from the shared selected item, and the search restarts
				// from page 1.
				searchKeyText.setText(content);
				pageNumText.setText("1");
				searchHotels(searchInfo, null);
			} else if (requestCode == REQUEST_DATE_RANGE) {
				// The calendar returns "indate" and "outdate"; they replace both dates, the labels
				// are rebuilt with the same split rule as in initDate, and the search restarts
				// from page 1.
				pageNumText.setText("1");
				String checkInDate = data.getStringExtra("indate");
				String checkOutDate = data.getStringExtra("outdate");
				searchInfo.setCheckInDate(checkInDate);
				searchInfo.setCheckOutDate(checkOutDate);
				checkInDateText.setText("住" + searchInfo.getCheckInDate().split("-")[1] + "-" + searchInfo.getCheckInDate().split("-")[2]);
				checkOutDateText.setText("离" + searchInfo.getCheckOutDate().split("-")[1] + "-" + searchInfo.getCheckOutDate().split("-")[2]);
				FJLogUtil.error(resultCode);
				searchHotels(searchInfo, null);

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * True when a shared selected item exists and either the device point is non-zero on some axis
	 * or the selected item has a latitude.
	 */
	private boolean hasLocation() {
		return HotelTicketQueryNew.selectedHotelItem != null && (Constant.getPoint().getPointY() != 0 || Constant.getPoint().getPointX() != 0 || !StringUtils.isEmpty(HotelTicketQueryNew.selectedHotelItem.getLat()));
	}


	/**
	 * 经纬度增加那个 “直线距离”
	 */
	public void updateDistanceSort() {
		// Appends the distance option when a location exists and the last row is not already that
		// option. It removes the last row when no location exists and that row is the option. An
		// empty list would throw on get(size - 1).
		if (sortPop != null && hasLocation() && !sortPop.getmList().get(sortPop.getmList().size() - 1).getSortStr().equals("直线距离 近->远")) {
			HotelSortBean bean = new HotelSortBean();
			bean.setSortStr("直线距离 近->远");
			bean.setIsChoose(false);
			sortPop.getmList().add(bean);
		} else if (sortPop != null && !hasLocation() && sortPop.getmList().get(sortPop.getmList().size() - 1).getSortStr().equals("直线距离 近->远")) {
			sortPop.getmList().remove(sortPop.getmList().size() - 1);
		}
	}

	/**
	 * The marker icon is a TextView with the hotel's best price, rendered to a bitmap; the adapter
	 * index is stored on the marker for click handling.
	 */
	private void addMarker(int lastPosition, int j) {
		TextView textView = new TextView(this);
		textView.setTextColor(getResources().getColor(R.color.CFFFFFF));
		textView.setText("¥" + hotelAdapter.getHotels().get(j).getBestPrice());
		textView.setGravity(Gravity.CENTER);
		// setupMap passes 0 as lastPosition, so the first hotel starts highlighted; refreshMarkers
		// passes the selected page.
		if (lastPosition == j) {
			textView.setBackground(getResources().getDrawable(R.drawable.hotel_sign_on));
		} else {
			textView.setBackground(getResources().getDrawable(R.drawable.hotel_sign_up));
		}
		// Latitude and longitude are parsed from strings, so a non-numeric value throws and no
		// marker is added for that hotel.
		LatLng markerCenter = new LatLng(Double.parseDouble(hotelAdapter.getHotels().get(j).getLatitude()), Double.parseDouble(hotelAdapter.getHotels().get(j).getLongitude()));
		MarkerOptions options = new MarkerOptions().position(markerCenter)
				.title(hotelAdapter.getHotels().get(j).getHotelName())
				.icon(BitmapDescriptorFactory.fromView(textView));
		Marker marker = aMap.addMarker(options);
		marker.setObject(j);
	}

	/** 重置排序之后，将不点击箭头的恢复 */
	private void resetFilterArrow(int flags) {
		// The arrow tag records whether that filter is active; a missing tag counts as inactive.
		// Each case shows the closed-arrow image for the filter's state, then dismisses that popup
		// if it exists.
		switch (flags) {
			case POPUP_SORT:
				if (recommendArrow.getTag(R.id.hotel_filter_arrow) != null && (Boolean) recommendArrow.getTag(R.id.hotel_filter_arrow)) {
					recommendArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
				} else {
					recommendArrow.setImageResource(R.drawable.black_arrowdown_icon);
				}
				if (sortPop != null)
					sortPop.dismiss();
				break;
			case POPUP_STAR:
				if (priceStarArrow.getTag(R.id.hotel_filter_arrow) != null && (Boolean) priceStarArrow.getTag(R.id.hotel_filter_arrow)) {
					priceStarArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
				} else {
					priceStarArrow.setImageResource(R.drawable.black_arrowdown_icon);
				}
				if (starPop != null)
					starPop.dismiss();
				break;
			case POPUP_AREA:
				if (positionArrow.getTag(R.id.hotel_filter_arrow) != null && (Boolean) positionArrow.getTag(R.id.hotel_filter_arrow)) {
					positionArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
				} else {
					positionArrow.setImageResource(R.drawable.black_arrowdown_icon);
				}
				if (areaPop != null)
					areaPop.dismiss();
				break;
			case POPUP_MORE:
				if (moreFilterArrow.getTag(R.id.hotel_filter_arrow) != null && (Boolean) moreFilterArrow.getTag(R.id.hotel_filter_arrow)) {
					moreFilterArrow.setImageResource(R.drawable.blue_arrowbutton_icon);
				} else {
					moreFilterArrow.setImageResource(R.drawable.black_arrowdown_icon);
				}
				if (morePop != null)
					morePop.dismiss();
				break;
		}
	}

	/**
	 * Both failure callbacks close the spinner and hide the empty-state helper. When the page text
	 * reads "1", the error state is shown and the refresh ends; otherwise only the load-more ends.
	 */
	@Override
	public void onFailForJson(String errorCode, String resultMessage) {
		super.onFailForJson(errorCode, resultMessage);
		WaitDialog.dismissLoading();
		emptyStateView.hide();
		if ("1".equals(pageNumText.getText())) {
			misNoWorkOrData(258);
			refreshLayout.finishRefresh();
		} else {
			refreshLayout.finishLoadMore();
		}

	}

	/**
	 * Network-level failures get the same handling as JSON failures.
	 */
	@Override
	public void onFailForString(NetWorkError netWorkError) {
		super.onFailForString(netWorkError);
		emptyStateView.hide();
		WaitDialog.dismissLoading();
		if ("1".equals(pageNumText.getText())) {
			misNoWorkOrData(258);
			refreshLayout.finishRefresh();
		} else {
			refreshLayout.finishLoadMore();
		}
	}

	/** 打开酒店详情页 */
	private void openHotelDetail(int index) {
		// Reuses the launching intent, so the original extras go along, and copies its training
		// flag. The current check-in and check-out dates are stamped onto the chosen hotel before
		// it is passed to the detail screen.
		intent = getIntent();
		intent.putExtra(BusinessInputActivity.INTENT_TRAINING_KEY,getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY,false));
		intent.setClass(HotelListAcitivity.this, HotelMDetailActivity.class);
		HotelDetailInfo hotelInfo = hotelAdapter.getHotels().get(index);
		hotelInfo.setCheckInTime(searchInfo.getCheckInDate());
		hotelInfo.setCheckOutTime(searchInfo.getCheckOutDate());
		intent.putExtra("hotelInfo", hotelAdapter.getHotels().get(index));
		startActivity(intent);
	}

	/** 设置 Text为黑色 */
	private void setTextBlack(TextView tv) {
		tv.setTextColor(getResources().getColor(R.color.tx_black));
	}

	/** 设置Text为蓝色 */
	private void setTextBlue(TextView tv) {
		tv.setTextColor(getResources().getColor(R.color.tx_blue));
	}

	/**
	 * Searches with the map coordinates last stored, or none if they are null.
	 */
	public void searchHotels(HotelSearchInfo searchInfo, String generalSearch) {
		searchHotelsAt(searchInfo, generalSearch, mapLatitude, mapLongitude);
	}

	/** 网络请求获取数据，传递到HotelListAdapter
	 *
	 */

	public void searchHotelsAt(HotelSearchInfo searchInfo, String generalSearch, String lat, String lon) {
		// The clear icon appears only when the search box has non-blank text.
		Map<String, Object> map = new HashMap<>();
		if (searchKeyText.getText().toString().trim().equals("")) {
			deleteSearchImage.setVisibility(View.GONE);
		} else {
			deleteSearchImage.setVisibility(View.VISIBLE);
		}

		// The shared item's coordinates become the search position; a null value or "-1" on either
		// axis is sent as an empty string.
		if (HotelTicketQueryNew.selectedHotelItem != null) {
			if (HotelTicketQueryNew.selectedHotelItem.getLat() == null) {
				searchInfo.setPositionLatitude("");
			} else {
				if ("-1".equals(HotelTicketQueryNew.selectedHotelItem.getLat())) {
					searchInfo.setPositionLatitude("");
				} else {
					searchInfo.setPositionLatitude(HotelTicketQueryNew.selectedHotelItem.getLat());
				}
			}

			if (HotelTicketQueryNew.selectedHotelItem.getLng() == null) {
				searchInfo.setPositionLongitude("");

			} else {
				if ("-1".equals(HotelTicketQueryNew.selectedHotelItem.getLng())) {
					searchInfo.setPositionLongitude("");
				} else {
					searchInfo.setPositionLongitude(HotelTicketQueryNew.selectedHotelItem.getLng());
				}
			}
		}


		// If conversion throws, map keeps the empty HashMap created above, so the request still
		// goes out with only the fields added below.
		try {
			map = BeanMapUtils.beanToMap(searchInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A Position entry with coordinate type 3 is added only when both values are non-null,
		// that is, after "search this area" on the map.
		if (lat!=null && lon!=null) {
            HotelPosition hotelPosition = new HotelPosition();
            hotelPosition.setLatitude(lat); // 纬度
            hotelPosition.setLongitude(lon); // 经度
            hotelPosition.setCoorType(3);
            map.put("Position", JSON.toJSON(hotelPosition).toString());
        }


		if (map != null) {
			// TripType is worked out again from the intent's isSelf flag on every call, overriding
			// the value read from searchInfo in initDate.
			isSelf = intent.getBooleanExtra("isSelf", false);
			if (isSelf) {
				tripType = Constant.TRIP_TYPE_SELF;
			} else {
				tripType = Constant.TRIP_TYPE_COMPANY;
			}
			map.put("UserID", Constant.userID);
			map.put("UserToken", Constant.userToken);
			map.put("TripType", tripType);
			map.put("CompanyId", Constant.companyGuid);
			map.put("ApiVersion", Constant.APICODE);
			// The page number is read from the hidden text, so callers must set pageNumText before
			// calling.
			map.put("PageNo", Integer.parseInt(pageNumText.getText().toString()));
			map.put("PageSize", PAGE_SIZE);

			// 位置距离参数
			if (intent.getBooleanExtra("isClickMyAddress", false)) {
				// The device point's Y is sent as Longitude and its X as Latitude.
				map.put("Longitude", Constant.getPoint().getPointY());
				map.put("Latitude", Constant.getPoint().getPointX());
			}
		}
		// The spinner is closed by the success handler or by either failure handler.
		WaitDialog.showLoading(this);
		sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.HOTEL_SEARCH_INFO), map);
	}

	/** 请求活动信息
	 * @param searchInfo
	 * @param num
	 */
	private void requestVisitorInfo(HotelSearchInfo searchInfo, int num){
		// Sends the dates, the total hotel count, the city, and IsFilter as 1 when any price,
		// star, range or selected location name is set, otherwise 0.
		Map<String, Object> map = new HashMap<>();
		map.put("CheckInDate", searchInfo.getCheckInDate());
		map.put("CheckOutDate", searchInfo.getCheckOutDate());
		map.put("TotalCount", num);
		map.put("City", city);
		// 是否有筛选条件
		boolean isFilter=StringUtils.isNotEmpty(searchInfo.getMaxPrice()) ||
			StringUtils.isNotEmpty(searchInfo.getMinPrice()) ||
			StringUtils.isNotEmpty(searchInfo.getStarRatings()) ||
			StringUtils.isNotEmpty(searchInfo.getRange()) ||
			StringUtils.isNotEmpty(HotelTicketQueryNew.selectedHotelItem.getName());

		map.put("IsFilter", isFilter?1:0);
		HttpRequestUtils.requestByAction(this, GetLoadUrl.HOTEL_GET_VISITOR, map,
				new HttpRequestUtils.RequestCallback() {
			@Override
			public void onSuccess(String result, int totalCount) {
				// The reply is applied only while showVisitInfo is still true, so once the user
				// scrolls the list or closes the tag, later replies change nothing.
				if(showVisitInfo){
					tagVisitLayout.setVisibility(View.VISIBLE);
					try {
						JSONObject visitorInfo = new JSONObject(result);
						String bookPercent = visitorInfo.getString("BookPercent");
						String visitNum = visitorInfo.getString("VisitNum");
						// Both figures "0" hides the tag. One non-zero figure shows only that
						// part; for example, BookPercent "0" and VisitNum "12" give "12人正在浏览". Two
						// non-zero figures are shown together, separated by a bar.
						if("0".equals(bookPercent) && "0".equals(visitNum)){
							tagVisitLayout.setVisibility(View.GONE);
						}else if(!"0".equals(bookPercent) && "0".equals(visitNum)){
							tagNumText.setText(visitorInfo.getString("BookPercent")+"住宿已被预订");
						}else if("0".equals(bookPercent) && !"0".equals(visitNum)){
							tagNumText.setText(visitorInfo.getString("VisitNum")+"人正在浏览");
						}else{
							tagNumText.setText(visitorInfo.getString("BookPercent")+"住宿已被预订  |  "+visitorInfo.getString("VisitNum")+"人正在浏览");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Closing the tag also sets showVisitInfo to false, so it stays hidden for
					// later results and list switches.
					tagCloseImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							tagVisitLayout.setVisibility(View.GONE);
							showVisitInfo=false;
						}
					});
				}
			}

			@Override
			public void onFail(String errorCode, String errorMessage, String resultMessage) {

			}

			@Override
			public void onFailVolleyError(String message) {

			}
		});
	}

	/**
	 * Builds the price/star label. The price part follows updatePriceText, with "价格/星级" as the
	 * fallback, and a star name is appended directly after it. For example, min "200", max "500"
	 * and stars "3" give "¥200-500三星/舒适型".
	 */
	private void updateStarText(String starRatings){
		// The label is reset first, then overwritten with the built text at the end.
		priceStarText.setText("价格/星级");
		String max = searchInfo.getMaxPrice();
		String min = searchInfo.getMinPrice();

		String tx = "";
		if(StringUtils.isNotEmpty(max) && StringUtils.isNotEmpty(min)){
			tx = "¥"+min+"-"+max;
		}else if(StringUtils.isNotEmpty(max) && !StringUtils.isNotEmpty(min)){
			tx = "¥"+max+"以下";
		}else if(!StringUtils.isNotEmpty(max) && StringUtils.isNotEmpty(min)){
			tx = "¥"+min+"以上";
		}else{
			tx = "价格/星级";
		}
		// Ratings arrive as comma-separated text. An empty string adds nothing after the price
		// part, and a null value would throw.
		if(starRatings.length()>=1){
			String[] rates = starRatings.split(",");
			for(int i=0; i<rates.length; i++){
				if(i!=0){
					tx+="、";
				}else{
					if(rates[0].equals("2")){
						tx+="二星/经济型";
					}else if(rates[0].equals("3")){
						tx+="三星/舒适型";
					}else if(rates[0].equals("4")){
						tx+="四星/高档型";
					}else if(rates[0].equals("5")){
						tx+="五星/豪华型";
					}
				}
			}
		}
		priceStarText.setText(tx);
	}

	/**
	 * Same price rules as updateStarText. For example, max "500" with no min gives "¥500以下", and
	 * neither value set gives "价格/星级".
	 */
	private void updatePriceText(HotelSearchInfo searchInfo){
		String max = searchInfo.getMaxPrice();
		String min = searchInfo.getMinPrice();

		String tx = "";
		if(StringUtils.isNotEmpty(max) && StringUtils.isNotEmpty(min)){
			tx = "¥"+min+"-"+max;
		}else if(StringUtils.isNotEmpty(max) && !StringUtils.isNotEmpty(min)){
			tx = "¥"+max+"以下";
		}else if(!StringUtils.isNotEmpty(max) && StringUtils.isNotEmpty(min)){
			tx = "¥"+min+"以上";
		}else{
			tx = "价格/星级";
		}
		priceStarText.setText(tx);
	}

	/** 切换弹出筛选框的显示，以及对应字样的颜色 */
	private void togglePopup(int popType) {
		// Each case opens its popup when hidden, after resetting the previously open popup, or
		// closes it when it is showing.
		switch (popType) {
		case POPUP_SORT:
			if (!sortPop.isShowing()) {
				popupOpened = true;
				resetFilterArrow(lastPopType);
				showPopup(POPUP_SORT);
			} else {
				popupOpened = false;
				resetFilterArrow(POPUP_SORT);
			}
			lastPopType = POPUP_SORT;
			break;
		case POPUP_STAR:
			if (!starPop.isShowing()) {
				popupOpened = true;
				resetFilterArrow(lastPopType);
				showPopup(POPUP_STAR);
			} else {
				popupOpened = false;
				resetFilterArrow(POPUP_STAR);
			}
			lastPopType = POPUP_STAR;
			break;
		case POPUP_AREA:
			// The area popup exists only after the business-area request has succeeded, so until
			// then a message asks the user to retry.
			if (areaPop==null){
				DialogUtils.showErrorMessage(this,"亲，数据正在获取中，请稍后重试");
			}else {
				if (!areaPop.isShowing()) {
					popupOpened = true;
					resetFilterArrow(lastPopType);
					showPopup(POPUP_AREA);
				} else {
					popupOpened = false;
					resetFilterArrow(POPUP_AREA);
				}
			}
			lastPopType = POPUP_AREA;
			break;
		case POPUP_MORE:
			if (!morePop.isShowing()) {
				popupOpened = true;
				resetFilterArrow(lastPopType);
				showPopup(POPUP_MORE);
			} else {
				popupOpened = false;
				resetFilterArrow(POPUP_MORE);
			}
			lastPopType = POPUP_MORE;
			break;
		}
		// The popup id is recorded so the next opening of a different popup resets this one first.
		lastPopType = popType;
	}

	/**
	 * The arrow switches to the up-pointing image for open, blue if that filter is active. Each
	 * popup opens anchored at recommendLayout.
	 */
	private void showPopup(int popType) {
		switch (popType) {
		case POPUP_SORT:
			if (recommendArrow.getTag(R.id.hotel_filter_arrow) != null && (Boolean) recommendArrow.getTag(R.id.hotel_filter_arrow)) {
				recommendArrow.setImageResource(R.drawable.blue_arrowupt_icon);
			} else {
				recommendArrow.setImageResource(R.drawable.black_arrowup_icon);
			}
			// Before showing, the distance row is added or removed to match the current location.
			if (sortPop != null) {
				updateDistanceSort();
				sortPop.showAsDropDown(recommendLayout);
				sortPop.showAtLocation(recommendLayout, Gravity.LEFT, 0, recommendLayout.getHeight()+titleSearchLayout.getHeight());
			}
			break;
		case POPUP_STAR:
			if (priceStarArrow.getTag(R.id.hotel_filter_arrow) != null && (Boolean) priceStarArrow.getTag(R.id.hotel_filter_arrow)) {
				priceStarArrow.setImageResource(R.drawable.blue_arrowupt_icon);
			} else {
				priceStarArrow.setImageResource(R.drawable.black_arrowup_icon);
			}
			// The star popup is given the current ratings first so its choices match searchInfo.
			if (starPop != null){
				starPop.setStartMessage(searchInfo.getStarRatings());
				starPop.showAsDropDown(recommendLayout);
			}
			break;
		case POPUP_AREA:
			if (positionArrow.getTag(R.id.hotel_filter_arrow) != null && (Boolean) positionArrow.getTag(R.id.hotel_filter_arrow)) {
				positionArrow.setImageResource(R.drawable.blue_arrowupt_icon);
			} else {
				positionArrow.setImageResource(R.drawable.black_arrowup_icon);
			}
			if (areaPop != null)
				areaPop.showAsDropDown(recommendLayout);
			break;
		case POPUP_MORE:
			if (moreFilterArrow.getTag(R.id.hotel_filter_arrow) != null && (Boolean) moreFilterArrow.getTag(R.id.hotel_filter_arrow)) {
				moreFilterArrow.setImageResource(R.drawable.blue_arrowupt_icon);
			} else {
				moreFilterArrow.setImageResource(R.drawable.black_arrowup_icon);
			}
			if (morePop != null)
				morePop.showAsDropDown(recommendLayout);
			break;
		}
	}

	/** 如果没有定位信息，不能选择位置排序 */
	public void resetOrderIfNoLocation(){
		/** 选择直线距离后，如果没有定位信息，恢复推荐排序 */
		if(searchInfo.getOrderType().equals("4")){
			// Runs only when the order is distance ("4"). With no device point and no latitude on
			// the shared item, the order falls back to "0", paging restarts at 1 and the label
			// reads "推荐排序".
			if (Constant.getPoint().getPointX() == 0 && Constant.getPoint().getPointY() == 0 && StringUtils.isEmpty(HotelTicketQueryNew.selectedHotelItem.getLat()) && StringUtils.isEmpty(HotelTicketQueryNew.selectedHotelItem.getLat())) {
				searchInfo.setOrderType("0");
				pageNumText.setText("1");
				recommendText.setText("推荐排序");
			}
		}
	}

}
