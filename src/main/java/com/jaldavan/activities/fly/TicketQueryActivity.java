/*
 * This activity is a flight search form. The user picks departure and arrival cities, one-way or
 * round-trip dates and a business or private mode, and the activity then opens FlightListActivity
 * with the search. onCreate injects the views and runs setOrderType. It then calls selectTab,
 * which leads to initFly; initFly seeds journeyCityList with one JourneyCity, built from the
 * cached city pair or left blank. resetDate then fills in default dates, and when the device is
 * online it requests posters, the travel standard and a goods banner. City and date pickers report
 * back through onActivityResult, which updates both the TextView tags and journeyCityList.get(0),
 * so the two always describe the same outbound leg. Search flags and the chosen cities and dates
 * live in static Constant fields that other screens share.
 */
package com.jaldavan.activities.fly;

import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.jaldavan.NimApplication;
import com.jaldavan.listeners.ItemClickIndexListener;
import com.jaldavan.activities.R;
import com.jaldavan.activities.DynamicQueryActivity;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.business.BusinessUtil;
import com.jaldavan.activities.dialog.TravelStandardPop;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderActivity;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.city.CityListActivity;
import com.jaldavan.funhandler.FunCallback;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.entity.flight.JourneyCity;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.flight.activity.FlightCalendarSelectActivity;
import com.jaldavan.flight.model.FlightCitySelectModel;
import com.jaldavan.global.BussinessVerify;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.hotel.adapter.ShopAdapter;
import com.jaldavan.hotel.model.Adv;
import com.jaldavan.hotel.model.Good;
import com.jaldavan.info.Standard;
import com.jaldavan.main.activity.FuXuanH5Activity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.marketing.widget.CouponTitleMainView;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.PreferenceHelper;
import com.jaldavan.utils.CityHistoryCache;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.Logger;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.widget.SlideShowView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.FJLogUtil;
import com.util.activities.Poster;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements GalleryItemClick so the slideshow's poster taps reach onItemClick, and
 * ItemClickIndexListener so a two-option selector can set Constant.isSelf through ClickItem.
 */
public class TicketQueryActivity extends BasicActivity implements SlideShowView.GalleryItemClick, ItemClickIndexListener {
    public static final String INTENT_TRAIN_CHANGE = "train_change";

    public static final int Endorse_TRIP = 2;
    public static final int TRAIN_POSITION = 2;
    public static final int FLY_POSITION = 3;
    /**
     * Values of the "from" intent extra (default 0). initFly, setOrderType, queryFly and the
     * city-picker clicks compare against these to decide what to hide and which checks to run.
     */
    public static final int FROM_TRIP = 1;
    public static final int FROM_BUSINESS_TRIP = 3;
    public static final int FROM_MAIN = 4;


    /**
     * The slideshow's itemClick is set to this activity in onCreate, and its images come either
     * from the cached URL string or from the poster response.
     */
    @ViewInject(R.id.slideshowView)
    private SlideShowView slideshowView;

    // ------单程和往返布局------
    // 单程按钮
    @ViewInject(R.id.tx_select_single)
    private TextView tx_select_single;
    // 往返按钮
    @ViewInject(R.id.tx_select_return)
    private TextView tx_select_return;

    // 选择国内 往返 单程 按钮
    @ViewInject(R.id.layout_select_return)
    private LinearLayout layout_select_return;
    @ViewInject(R.id.layout_select_single)
    private LinearLayout layout_select_single;

    /**
     * 1 means one-way and 2 means round trip. It is reset to 1 in onCreate and initFly and changed
     * by the two tab listeners. It chooses the calendar mode in click, and dealFlySearch adds a
     * return leg only when it is 2.
     */
    private int flight_list_type;

    /**
     * Reset to false in initFly and sent only as the "child" extra of an international search.
     */
    private boolean hasChild;

    // 选择城市布局
    @ViewInject(R.id.layout_ticket_city)
    private LinearLayout layout_ticket_city;
    @ViewInject(R.id.ticket_query_depart_city)
    private TextView ticket_query_depart_city;
    @ViewInject(R.id.ticket_query_arrive_city)
    private TextView ticket_query_arrive_city;

    // 交互按钮
    @ViewInject(R.id.ticket_query_convert)
    private ImageView ticket_query_convert;

    @ViewInject(R.id.ticket_query_select_depart_date)
    private LinearLayout ticket_query_select_depart_date;

    @ViewInject(R.id.select_internation_img)
    private ImageView select_internation_img;

    /**
     * Request codes for CityListActivity. onActivityResult uses them to tell a departure pick from
     * an arrival pick.
     */
    private final int DEPARTCITYCODE = 1001;
    private final int ARRIVECITYCODE = 1002;

    /**
     * Request codes for FlightCalendarSelectActivity. The single code returns only departDate, and
     * the multiple code returns departDate and arriveDate.
     */
    private final int SINGLE_SELECT_DATE = 1007;
    private final int MULTIPLE_SELECT_DATE = 1008;

    /**
     * Dates in yyyy-MM-dd form, the input pattern given to DateUtils.reformatDate. resetDate sets
     * depart to two days after today and arrive to one day after that.
     */
    private String departDate = "";
    private String arriveDate = "";

    /**
     * Holds the intent that dealFlySearch builds and launches. The click handler and
     * commodityClick declare their own local variable with the same name.
     */
    private Intent in;

    @ViewInject(R.id.scrollview)
    private ScrollView scrollview;

    @ViewInject(R.id.ticket_query_select_canse)
    private LinearLayout ticket_query_select_canse;

    @ViewInject(R.id.layout_private)
    private LinearLayout layout_private;
    @ViewInject(R.id.layout_public)
    private LinearLayout layout_public;
    @ViewInject(R.id.img_private)
    private ImageView img_private;
    @ViewInject(R.id.img_public)
    private ImageView img_public;

    @ViewInject(R.id.tv_standard)
    private TextView tv_standard;

    /**
     * Replaced on each poster response by the image URL of every poster, in list order.
     */
    private String[] imageUrls = {};

    /**
     * Filled only by onSuccessForJsonObject. Until then it is null, so onItemClick's lookup throws
     * and the exception is caught and printed.
     */
    private List<Poster> posters;

    // 触发动画布局（添加去程以后出现）
    @ViewInject(R.id.return_layout)
    private LinearLayout return_layout;
    // 周信息（一直出现）
    @ViewInject(R.id.start_date)
    private TextView start_date;
    @ViewInject(R.id.start_week)
    private TextView start_week;
    // 周信息（触发动画假如要变回原来位置改变的）
    @ViewInject(R.id.return_date)
    private TextView return_date;
    @ViewInject(R.id.return_week)
    private TextView return_week;

    @ViewInject(R.id.middle_view)
    private View middle_view;

    /**
     * Configured once in onCreate through setMarketSetting(1, 1).
     */
    @ViewInject(R.id.CouponTitleMainView) CouponTitleMainView couponBookMainView;
    // ---添加广告相关---
    @ViewInject(R.id.ll_flight_type)
    private LinearLayout ll_flight_type;//航班类型
	/**
	 * Goods carousel that getHomeAdv fills. Its clicks go to commodityClick with the list that was
	 * shown.
	 */
	@ViewInject(R.id.banner_shop)
	Banner banner_shop;
	@ViewInject(R.id.ll_add_adv)
	LinearLayout ll_add_adv;

	// 广告标题部分
	@ViewInject(R.id.ll_title)
	LinearLayout ll_title;
	@ViewInject(R.id.tv_shop_title)
	TextView tv_shop_title;

    /**
     * Reports a goods click to COMMODITY_CILCK and, only if that request succeeds, asks
     * HomeDataHelper for a navigation token. When the token arrives it opens FuXuanH5Activity at
     * the chosen good's detailed address. A failure at either step only closes the loading dialog,
     * so no page opens. The position must index into the same list the banner adapter was given.
     */
    private void commodityClick(List<Good> goods, int position){
        WaitDialog.showLoading(this);
        Map<String, Object> map = new HashMap<>();
        map.put("page", 0);
        map.put("businessType", 1);
        map.put("source", 0);
        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.COMMODITY_CILCK), map);
        // The loading dialog opened above is closed on every path: fail, network fail, and the
        // token success and error callbacks.
        ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {
            @Override
            public void onFail(String errorCode, String errorMessage, String response) {
                WaitDialog.dismissLoading();
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String data, String response) {
                HomeDataHelper.dispatchNavigation(TicketQueryActivity.this, TicketQueryActivity.this, new FunCallback() {
                    @Override
                    public void success(String token) {
                        WaitDialog.dismissLoading();
                        Intent in = new Intent();
                        in.setClass(TicketQueryActivity.this, FuXuanH5Activity.class);
                        // goods and position come from the banner click, so for a single-item
                        // banner position is 0 and this reads the one good that was shown.
                        in.putExtra("H5_URL_KEY", goods.get(position).getDetailedAddress());
                        in.putExtra("FU_XUAN_TOKEN", token);
                        in.putExtra("H5_TITLE_KEY", "福选商城");
                        startActivity(in);
                    }

                    @Override
                    public void error() {
                        WaitDialog.dismissLoading();
                    }
                });
            }
        });
    }

	/**
	 * Loads the goods section for this screen with businessType 1 and the current user id. The
	 * whole section is hidden when the list is null or empty, or when any exception is thrown
	 * while parsing or building the banner. An adv of type 0 shows one randomly chosen good in a
	 * static banner. Any other type shows every good in a swipeable, auto-looping carousel.
	 */
	private void getHomeAdv(){
		UserInfo userInfo = UserInfo.obtainUserInfo();
		Map<String, Object> map = new HashMap<>();
		map.put("businessType", 1);
		map.put("userId", userInfo.getUserId());
		WaitDialog.showLoading(this);
		RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.HOME_ADV), map);
		ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {
			@Override
			public void onFail(String errorCode, String errorMessage, String response) {
				WaitDialog.dismissLoading();
			}

			@Override
			public void onNetFail(HttpCallException e) {
				WaitDialog.dismissLoading();
			}

			@Override
			public void onSuccess(String data, String response) {
				WaitDialog.dismissLoading();
				ShopAdapter adapter;
				try {
    				Adv adv = new Gson().fromJson(data, Adv.class);
                    if (adv.getGoods() == null || adv.getGoods().size() == 0){
                        ll_add_adv.setVisibility(View.GONE);
                    }else {
                        // The title text is set before the check below, and the row is hidden when
                        // the recommend text is null or empty.
                        tv_shop_title.setText(adv.getRecommend());
                        if (adv.getRecommend() == null || adv.getRecommend().length() == 0){
                            ll_title.setVisibility(View.GONE);
                        }else {
                            ll_title.setVisibility(View.VISIBLE);
                        }
                        ll_add_adv.setVisibility(View.VISIBLE);
                        // Empty by default, so the adapter receives "" rather than null when there
                        // is no activity label.
                        String cornerLabel = "";
                        if (adv.getActivityLabel() != null && adv.getActivityLabel().length() != 0){
                            cornerLabel = adv.getActivityLabel();
                        }
                        if (adv.getType() == 0){
                            Random rand = new Random();
                            // nextInt(size) returns a value from 0 to size-1, so subList(index,
                            // index + 1) always holds exactly one good. For example, with 3 goods
                            // and index 2, subList(2, 3) holds the third good.
                            int index = rand.nextInt(adv.getGoods().size());
                            List<Good> goods = adv.getGoods().subList(index, index + 1);
                            adapter = new ShopAdapter(goods, TicketQueryActivity.this, cornerLabel);
                            // A single good gets a circle indicator, swiping off and no looping,
                            // so the banner stays on that one item.
                            banner_shop.setAdapter(adapter).addBannerLifecycleObserver(TicketQueryActivity.this).setIndicator(new CircleIndicator(TicketQueryActivity.this), false).setUserInputEnabled(false).isAutoLoop(false).setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object data, int position) {
                                    commodityClick(goods, position);
                                }
                            });
                            banner_shop.start();
                        }else {
                            // The full goods list gets a rectangle indicator, swiping and
                            // auto-looping, and clicks index into adv.getGoods() directly.
                            adapter = new ShopAdapter(adv.getGoods(), TicketQueryActivity.this, cornerLabel);
                            banner_shop.setAdapter(adapter).addBannerLifecycleObserver(TicketQueryActivity.this).setIndicator(new RectangleIndicator(TicketQueryActivity.this), true)
                                    .setUserInputEnabled(true).isAutoLoop(true).setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object data, int position) {
                                    commodityClick(adv.getGoods(), position);
                                }
                            });
                            banner_shop.start();
                        }

                    }
                } catch (Exception e) {
				    ll_add_adv.setVisibility(View.GONE);
                    return;
                }
			}
		});
	}

    /**
     * 两个地域选择跳转
     *
     * @param startModel
     * @param arriveModel
     */
    private void dealFlySearch(FlightCitySelectModel startModel, FlightCitySelectModel arriveModel, String startWeek, String returnWeek) {
        CityHistoryCache.saveCitySelect(startModel, arriveModel);
        String start_city = startModel.getCityName();
        String return_city = arriveModel.getCityName();

        Constant.start_city = start_city;
        Constant.return_city = return_city;

        in = new Intent(this, FlightListActivity.class);

        // A business order id passed to this screen is forwarded unchanged.
        if (getIntent().hasExtra("businessId")) {
            in.putExtra("businessId", getIntent().getStringExtra("businessId"));
        }
        boolean isInternationFly = false;
        JourneyCity modelOrginal = journeyCityList.get(0);
        // The search counts as international when either end of the outbound leg has flight type
        // 4. Only then are the child, international_flight, Journey_type and Journey_num extras
        // added.
        if (modelOrginal.getOrgFlightType() == 4 || modelOrginal.getDstFlightType() == 4) {
            isInternationFly = true;
        }

        List<JourneyCity> myJourneyCities = new ArrayList<JourneyCity>();
        myJourneyCities.add(modelOrginal);

        // For a round trip the outbound leg is cloned, swapped in place so origin and destination
        // trade places, and dated with arriveDate. If cloning throws, the stack trace is printed
        // and only the outbound leg is sent.
        if (flight_list_type == 2) {
            // 返程
            try {
                JourneyCity tripBack = (JourneyCity) modelOrginal.clone();
                JourneyCity tripBackSwap = tripBack;
                tripBackSwap.swap();
                tripBackSwap.setDepDate(arriveDate);
                myJourneyCities.add(tripBackSwap);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // 搜索国际
        if (isInternationFly) {
            in.putExtra("child", hasChild);
            in.putExtra("international_flight", true);
            in.putExtra("Journey_type", flight_list_type);
            in.putExtra("Journey_num", 0);
        }
        // 返回参数 判断
        in.putExtra("from", getIntent().getIntExtra("from", 0));
        in.putExtra("startCity", start_city);
        in.putExtra("arriveCity", return_city);
        // The list is passed as a Serializable extra, which is why it is cast to ArrayList.
        in.putExtra("journey_cities", (ArrayList) myJourneyCities);
        in.putExtra("startDate", departDate);
        in.putExtra("startWeek", startWeek);
        in.putExtra("returnWeek", returnWeek);
        in.putExtra("isSelf", Constant.isSelf);
        in.putExtra("returnDate", arriveDate);
        // intentType is "fly" only when onCreate saw only=fly, and in that case the list screen is
        // flagged with INTENT_TRAINING_KEY.
        if(intentType!=null && intentType.equals("fly")){
            in.putExtra(BusinessInputActivity.INTENT_TRAINING_KEY, true);
        }

        Constant.start_date = departDate;
        Constant.return_date = arriveDate;

        startActivity(in);
    }

    @Override
    public void ClickItem(int index) {
        if (index == 0) {
            Constant.isSelf = false;
        } else {
            Constant.isSelf = true;
        }
    }

    /**
     * 显示城市和日期布局并初始化机票相关
     *
     * @param tabType
     */
    private void formChange(int tabType) {
        layout_ticket_city.setVisibility(View.VISIBLE);
        ticket_query_select_depart_date.setVisibility(View.VISIBLE);

        initFly();
    }

    /**
     * Runs setOrderType before selectTab so that a mode it forces is already in Constant.isSelf
     * when the rest of onCreate runs.
     */
    private void initDate() {
        setOrderType();
    }

    /**
     * 初始化机票相关
     */
    private void initFly() {
        hasChild = false;
        flight_list_type = 1;

        // This check and the "from" checks below are independent, so either one can hide the rows.
        if (getIntent().hasExtra("only")) {

            ticket_query_select_canse.setVisibility(View.GONE);
            ll_flight_type.setVisibility(View.GONE);

        }
        if (getIntent().getIntExtra("from", 0) == FROM_TRIP) {
            ticket_query_select_canse.setVisibility(View.GONE);
            ll_flight_type.setVisibility(View.GONE);
        } else if (getIntent().getIntExtra("from", 0) == FROM_BUSINESS_TRIP) {
            ticket_query_select_canse.setVisibility(View.GONE);
            ll_flight_type.setVisibility(View.GONE);
        } else if (getIntent().getIntExtra("from", 0) == FROM_MAIN) {
            ll_flight_type.setVisibility(View.VISIBLE);
            // Only a launch from the main screen reads the flight_type extra, with a default of 0.
            flightType = getIntent().getIntExtra("flight_type", 0);
        }

        // 国内 单程
        // ---------------------------
        tx_select_single.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flight_list_type = 1;

                // Each tab switch runs resetDate, which drops any picked dates and returns to the
                // default pair before the layout changes.
                resetDate();
                // The selected tab gets dark text and the filled drawable, and the other tab gets
                // white text and the outline shape.
                tx_select_single.setTextColor(Color.parseColor("#333333"));
                tx_select_return.setTextColor(Color.parseColor("#ffffff"));

                layout_select_single.setBackgroundResource(R.drawable.fly_left);
                layout_select_return.setBackgroundResource(R.drawable.shape_fly_right);
                showSingleTrip();
            }
        });
        // 国内 往返
        tx_select_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flight_list_type = 2;

                resetDate();
                tx_select_return.setTextColor(Color.parseColor("#333333"));
                tx_select_single.setTextColor(Color.parseColor("#ffffff"));

                layout_select_return.setBackgroundResource(R.drawable.fly_right);
                layout_select_single.setBackgroundResource(R.drawable.shape_fly_left);
                showReturnTrip();
            }
        });
        // ----------------------------

        // 重置tag
        Constant.has_return = false;

        Constant.flight_depart_param = new FlightParam();
        Constant.flight_return_param = new FlightParam();

        layout_private.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Choosing private travel also hides the standard link, because standards are
                // shown only for business travel.
                Constant.isSelf = true;
                img_public.setImageResource(R.drawable.car_no_choose);
                img_private.setImageResource(R.drawable.pick_up_choose);
                tv_standard.setVisibility(View.GONE);
            }
        });
        layout_public.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_public.setImageResource(R.drawable.pick_up_choose);
                img_private.setImageResource(R.drawable.car_no_choose);
                Constant.isSelf = false;
                // The link appears only if queryTravelStandard has stored a non-empty standard.
                if (NimApplication.getInstance().infoManager.getStandard() == null)
                    tv_standard.setVisibility(View.GONE);
                else
                    tv_standard.setVisibility(View.VISIBLE);
            }
        });

        FlightCitySelectModel startModel = CityHistoryCache.getDepartCitySelect();
        FlightCitySelectModel arriveModel = CityHistoryCache.getArriveCitySelect();

        // The cached pair is used only when both ends exist. The chosen models also go into the
        // view tags, which queryFly and the swap animation read.
        if (startModel != null && arriveModel != null) {
            ticket_query_depart_city.setText(startModel.getDisplayName());
            ticket_query_arrive_city.setText(arriveModel.getDisplayName());

            ticket_query_depart_city.setTag(R.id.flight_depart_city_info, startModel);
            ticket_query_arrive_city.setTag(R.id.flight_arrive_city_info, arriveModel);

            JourneyCity journeyCity = new JourneyCity();
            journeyCity.setOrgCity(startModel.getCityName());
            journeyCity.setOrgFlightType(startModel.getFlightType());
            journeyCity.setOrgCityCode(startModel.getThreeCode());
            journeyCity.setOrgCityCodeType(String.valueOf(startModel.getCodeType()));
            // The default departure of two days after today matches the date resetDate writes
            // later in onCreate.
            journeyCity.setDepDate(DateUtils.dateAfterDays(2));

            journeyCity.setDstFlightType(arriveModel.getFlightType());
            journeyCity.setDstCity(arriveModel.getCityName());
            journeyCity.setDstCityCodeType(String.valueOf(arriveModel.getCodeType()));
            journeyCity.setDstCityCode(arriveModel.getThreeCode());
            journeyCityList.add(journeyCity);
        } else {
            // Without a cached pair the tags hold new, blank models, so the getTag casts elsewhere
            // always receive a model object.
            ticket_query_depart_city.setTag(R.id.flight_depart_city_info, new FlightCitySelectModel());
            ticket_query_arrive_city.setTag(R.id.flight_arrive_city_info, new FlightCitySelectModel());
            JourneyCity journeyCity = new JourneyCity();
            journeyCity.setDepDate(DateUtils.dateAfterDays(2));
            journeyCityList.add(journeyCity);

        }
    }

    @Override
    public int getStatusBarColor() {
        // The status bar is black on this screen.
        return ContextCompat.getColor(this, R.color.black);
    }

    /**
     * 获取轮播图
     */
    private void queryPoster() {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("UserID", Constant.userID);
            params.put("UserToken", Constant.userToken);
            params.put("Column", getIntent().getIntExtra("type", 0));
            params.put("type", Constant.APIFROM);
            params.put("ApiVersion", Constant.APICODE);
            sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl("poster_search"), params);
            Logger.logInfo("轮播图发送请求");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查询差标
    private void queryTravelStandard() {
        WaitDialog.showLoading(this);
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("ApiVersion", Constant.APICODE);
        params.put("DeviceSource ", 2);
        params.put("BusinessType", 0);
        if (Constant.isSelf)
            params.put("TripType", 1);
        else
            params.put("TripType", 0);
        params.put("IsTravelApproval", BusinessUtil.isTravelApproval(getIntent()));
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl("travel_standard"), params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String json, int apiCode) {
                WaitDialog.dismissLoading();
                Standard standard = new Gson().fromJson(json, Standard.class);
                if (standard == null || standard.size() == 0){
                    tv_standard.setVisibility(View.GONE);
                    NimApplication.getInstance().infoManager.setStandard((Standard) null);
                }else {
                    tv_standard.setVisibility(View.VISIBLE);
                    NimApplication.getInstance().infoManager.setStandard(standard);
                }
            }

            @Override
            public void onFail(String errMsg, String pwsErrCode, String pwsInfoId) {
                WaitDialog.dismissLoading();
            }

            @Override
            public void onFailVolleyError(String error) {
                WaitDialog.dismissLoading();
            }
        });
    }

    /**
     * Restores the default dates: depart two days after today and arrive one day after depart. It
     * rewrites both date and weekday labels and the outbound leg's date. arriveDate is not stored
     * in the journey list; dealFlySearch reads it only when it builds the return leg. If
     * formatting throws, the stack trace is printed and the remaining steps, including the journey
     * date update, are skipped.
     */
    private void resetDate() {
        try {
            departDate = DateUtils.dateAfterDays(2);
            arriveDate = DateUtils.shiftDate(departDate, 1);

            // 去程
            start_date.setText(DateUtils.reformatDate("MM月dd日", departDate, "yyyy-MM-dd"));
            start_week.setText(DateUtils.dayLabel(departDate));

            // 返程
            return_date.setText(DateUtils.reformatDate("MM月dd日", arriveDate, "yyyy-MM-dd"));
            return_week.setText(DateUtils.dayLabel(arriveDate));
            // Requires initFly to have added the outbound leg. onCreate calls selectTab before
            // resetDate for this reason.
            JourneyCity journeyCity = journeyCityList.get(0);
            journeyCity.setDepDate(departDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("UseSparseArrays")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_ticket_query_blue);

        ViewUtils.inject(this);
        mActivity = this;

        setTheme(R.style.ActionSheetStyleIOS7);

        flight_list_type = 1;
        Constant.isSelf = false;
        initDate();

        // Only only=fly sets intentType. Any other "only" value still opens the flight tab through
        // the type extra, and hasExtra("only") still hides the selectors.
        if (getIntent().hasExtra("only") && getIntent().getStringExtra("only").equals("fly")) {
            intentType = getIntent().getStringExtra("only");
            selectTab(TicketQueryActivity.FLY_POSITION);
        } else {
            intentType = null;
            selectTab(getIntent().getIntExtra("type", TicketQueryActivity.FLY_POSITION));
        }

        slideshowView.itemClick = this;
        // Cached poster URLs for this type are stored as one comma-joined string. They are split
        // and shown at once, before the network response replaces them.
        imgPreferences = PreferenceHelper.getInstance(this, "ticket_img");
        String imgs = imgPreferences.getString("img" + getIntent().getIntExtra("type", 0));

        FJLogUtil.error(imgs);
        if (imgs != null && !imgs.equals("")) {
            String[] url = imgs.split(",");
            slideshowView.setImageUrls(url);
        }

        resetDate();

        // 正常创建不需要设置has_return
        Constant.has_return = false;
        Constant.is_return = false;

        // All three requests are skipped when the device is offline, so only the cached posters
        // appear.
        if (HttpRequestUtils.isNetworkConnected(this)) {
            queryPoster();
            queryTravelStandard();
            getHomeAdv();//获取首页通栏
        }
        // 默认让scorllView保持在顶部
        scrollview.smoothScrollTo(0, 20);

        couponBookMainView.setMarketSetting(1, 1);
    }

    @OnClick(value = {R.id.select_internation, R.id.air_trend,
            R.id.ticket_query_button, R.id.layout_ticket_query_arrive_city,
            R.id.layout_ticket_query_depart_city, R.id.ticket_query_convert,
            R.id.return_layout, R.id.layout_orders, R.id.depart_layout, R.id.header_left_btn, R.id.tv_standard})
    public void click(View v) {
        // Handles every view listed in the @OnClick annotation. Pickers are launched for a result,
        // so their choices return through onActivityResult.
        switch (v.getId()) {
            case R.id.depart_layout:
                // 出发日期
                if (flight_list_type == 1) {
                    FlightCalendarSelectActivity.start(this, true, departDate, null, SINGLE_SELECT_DATE);
                } else {
                    FlightCalendarSelectActivity.start(this, false, departDate, arriveDate, MULTIPLE_SELECT_DATE);

                }
                break;
            case R.id.select_internation:
                // 选择国际航班
                select_internation_img.setVisibility(View.VISIBLE);
                return_layout.setVisibility(View.GONE);
                middle_view.setVisibility(View.GONE);
                showReturnTrip();
                break;
            case R.id.air_trend:
                Intent in = new Intent(this, DynamicQueryActivity.class);
                in.putExtra("type", 1);
                startActivity(in);
                break;
            case R.id.layout_orders:
                // 我的订单
                startActivity(new Intent(this, FlightOrderActivity.class));
                break;
            case R.id.return_layout:
                // 选择返回日期
                FlightCalendarSelectActivity.start(this, false, departDate, arriveDate,
                        MULTIPLE_SELECT_DATE);
                break;
            case R.id.ticket_query_button:
                queryFly();
                break;

            case R.id.layout_ticket_query_depart_city:
                // 出发城市

                FlightCitySelectModel departModel = (FlightCitySelectModel) ticket_query_depart_city.getTag(R.id.flight_depart_city_info);
                Bundle bundle = new Bundle();
                // City lists from any entry point other than FROM_MAIN hide the international
                // list. The current model goes along so the picker can show the existing choice.
                if (getIntent().getIntExtra("from", 0) != FROM_MAIN) {
                    bundle.putBoolean("is_hide_inter_flight_city_list", true);
                }
                bundle.putSerializable("flight_City_Select_Model", departModel);

                CityListActivity.startWithExtras(this, 1, bundle, DEPARTCITYCODE);
                break;
            case R.id.layout_ticket_query_arrive_city:
                // 到达城市

                FlightCitySelectModel arriveModel = (FlightCitySelectModel) ticket_query_arrive_city.getTag(R.id.flight_arrive_city_info);
                Bundle _bundle = new Bundle();
                if (getIntent().getIntExtra("from", 0) != FROM_MAIN) {
                    _bundle.putBoolean("is_hide_inter_flight_city_list", true);
                }
                _bundle.putSerializable("flight_City_Select_Model", arriveModel);

                CityListActivity.startWithExtras(this, 1, _bundle, ARRIVECITYCODE);
                break;
            case R.id.ticket_query_convert:
                // 交互按钮
                int[] location = new int[2];
                ticket_query_arrive_city.getLocationOnScreen(location); // 获取在屏幕上的位置
                int[] departLocation = new int[2];
                ticket_query_depart_city.getLocationOnScreen(departLocation);
                final int location_x_arrive_depart = location[0] - departLocation[0];
                TranslateAnimation translateAnimationR = new TranslateAnimation(0,
                        -location_x_arrive_depart, 0, 0);
                TranslateAnimation translateAnimationL = new TranslateAnimation(0,
                        location_x_arrive_depart, 0, 0);
                translateAnimationR.setDuration(600);
                ticket_query_arrive_city.startAnimation(translateAnimationR);
                translateAnimationL.setDuration(600);
                ticket_query_depart_city.startAnimation(translateAnimationL);

                Animation convertAnimation = AnimationUtils.loadAnimation(TicketQueryActivity.this,
                        R.anim.rotate_mid);
                convertAnimation.setDuration(600);
                ticket_query_convert.startAnimation(convertAnimation);
                convertAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        FlightCitySelectModel departModel = (FlightCitySelectModel) ticket_query_depart_city.getTag(R.id.flight_depart_city_info);
                        FlightCitySelectModel arriveModel = (FlightCitySelectModel) ticket_query_arrive_city.getTag(R.id.flight_arrive_city_info);
                        ticket_query_depart_city.setTag(R.id.flight_depart_city_info, arriveModel);
                        ticket_query_arrive_city.setTag(R.id.flight_arrive_city_info, departModel);
                        ticket_query_depart_city.setText(arriveModel.getDisplayName());
                        ticket_query_arrive_city.setText(departModel.getDisplayName());
                        if (!journeyCityList.isEmpty()) {
                            JourneyCity journeyCity = journeyCityList.get(0);
                            journeyCity.swap();
                        }

                    }
                });

                break;
            case R.id.header_left_btn:
                // 界面返回按键
                if (getIntent().getBooleanExtra(TO_MAIN_TAG, false)) {
                    Intent intent = new Intent(this, MainTabFrame.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tv_standard:
                // The popup opens only when a standard has been stored; otherwise a tap does
                // nothing.
                if (NimApplication.getInstance().infoManager.getStandard() != null) {
                    TravelStandardPop pop = new TravelStandardPop(this, "机票预订差标", NimApplication.getInstance().infoManager.getStandard());
                    pop.setPopupGravity(Gravity.BOTTOM);
                    pop.showPopupWindow();
                }
                break;
        }
    }

    /**
     * Toast text shown when the departure and arrival cities match.
     */
    private static final String MSG_SAMECITY = "出发城市和抵达城市不能为同一城市";

    /**
     * Runs the search button. In business mode it first checks permissions: companyFlightService 0
     * blocks every launch except FROM_TRIP, and flightService 0 blocks only FROM_MAIN launches. It
     * then requires both city names, rejects identical names and requires a non-blank departure
     * weekday. For a business-trip launch with an order id, dealFlySearch runs only after
     * BussinessVerify succeeds.
     */
    public void queryFly() {

        if (!Constant.isSelf) {
            if (Constant.companyFlightService == 0) {
                if (getIntent().getIntExtra("from", 0) != FROM_TRIP) {
                    DialogUtils.showErrorMessage(mActivity, "贵公司未给您开通该权限，您暂时无法使用该功能！");
                    return;
                }
            }
            if (Constant.flightService == 0) {
                if (getIntent().getIntExtra("from", 0) == FROM_MAIN) {
                    DialogUtils.showErrorMessage(mActivity, "贵公司未给您开通该权限，您暂时无法使用该功能！");
                    return;
                }
            }
        }

        FlightCitySelectModel departModel = (FlightCitySelectModel) ticket_query_depart_city.getTag(R.id.flight_depart_city_info);
        FlightCitySelectModel arriveModel = (FlightCitySelectModel) ticket_query_arrive_city.getTag(R.id.flight_arrive_city_info);
        // City names are read from the view tags, which every picker, swap and initFly path keeps
        // up to date.
        String start_city = departModel.getCityName();
        String return_city = arriveModel.getCityName();

        if (TextUtils.isEmpty(start_city)) {
            DialogUtils.showErrorMessage(this, "请选择出发城市");
            return;
        }
        if (TextUtils.isEmpty(return_city)) {
            DialogUtils.showErrorMessage(this, "请选择到达城市");
            return;
        }
        if (start_city.equals(return_city)) {
            Toast.makeText(TicketQueryActivity.this, MSG_SAMECITY, Toast.LENGTH_SHORT).show();
            return;
        }

        // The weekday labels are filled by resetDate and the date results, so a blank label means
        // the date formatting failed.
        final String startWeek = start_week.getText().toString();
        final String returnWeek = return_week.getText().toString();

        if (startWeek.trim().equals("")) {
            DialogUtils.showErrorMessage(this, "请选择出行时间");
            return;
        }
        if (getIntent().getIntExtra("from", 0) == FROM_BUSINESS_TRIP && getIntent().hasExtra("businessId")) {
            // The order is checked with the departure date and an empty return date. onError does
            // nothing, so a failed check silently stops the search.
            BussinessVerify.verifyTravelOnBusinessOrder(1, this
                    , 1, getIntent().getStringExtra("businessId")
                    , start_city, return_city, departDate, "", new BussinessVerify.VerifyListener() {
                @Override
                public void onSuccess() {
                    dealFlySearch(departModel, arriveModel, startWeek, returnWeek);
                }

                @Override
                public void onError() {

                }
            });
        } else {
            dealFlySearch(departModel, arriveModel, startWeek, returnWeek);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Android does not replace getIntent() here unless setIntent is called, so the extras read
        // elsewhere stay those of the original launch.
        super.onNewIntent(intent);
        Constant.is_return = false;
    }

    @Override
    public void onFailForString(NetWorkError error) {
        super.onFailForString(error);

        Logger.logInfo("轮播图失败" + error);
    }

    @Override
    public void onSuccessForJsonObject(String json) {
        super.onSuccessForJsonObject(json);

        Logger.logInfo("轮播图成功" + json);

        try {
            String url = "";
            Gson gson = new Gson();
            posters = gson.fromJson(json, new TypeToken<List<Poster>>() {
            }.getType());
            imageUrls = new String[posters.size()];
            for (int i = 0; i < posters.size(); i++) {
                imageUrls[i] = posters.get(i).getImage();
                if (i == posters.size() - 1) {
                    url += imageUrls[i];
                } else {
                    url += imageUrls[i] + ",";
                }

            }
            imgPreferences.putString3("img" + getIntent().getIntExtra("type", 0), url);
            slideshowView.setImageUrls(imageUrls);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int ID) {

        try {
            if (StringUtils.isNotEmpty(posters.get(ID).getUrl())) {
                Intent in = new Intent(mActivity, WebViewDetailActivity.class);
                in.putExtra("url", posters.get(ID).getUrl());
                in.putExtra("title", posters.get(ID).getTitle());
                mActivity.startActivity(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the alpha of the whole window from 0.0 (transparent) to 1.0 (opaque); for example, 0.5
     * shows it half transparent.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DEPARTCITYCODE && data != null) {
            // 出发城市
            FlightCitySelectModel SelectModel = (FlightCitySelectModel) data.getSerializableExtra("flight_City_Select_Model");
            JourneyCity journeyCity = journeyCityList.get(0);
            journeyCity.setOrgFlightType(SelectModel.getFlightType());
            journeyCity.setOrgCity(SelectModel.getCityName());
            journeyCity.setOrgCityCode(SelectModel.getThreeCode());
            journeyCity.setOrgCityCodeType(String.valueOf(SelectModel.getCodeType()));
            ticket_query_depart_city.setText(SelectModel.getDisplayName());
            ticket_query_depart_city.setTag(R.id.flight_depart_city_info, SelectModel);

        } else if (requestCode == ARRIVECITYCODE && data != null) {
            // 到达城市
            FlightCitySelectModel SelectModel = (FlightCitySelectModel) data.getSerializableExtra("flight_City_Select_Model");
            JourneyCity journeyCity = journeyCityList.get(0);
            journeyCity.setDstCity(SelectModel.getCityName());
            journeyCity.setDstCityCode(SelectModel.getThreeCode());
            journeyCity.setDstCityCodeType(String.valueOf(SelectModel.getCodeType()));
            journeyCity.setDstFlightType(SelectModel.getFlightType());
            ticket_query_arrive_city.setText(SelectModel.getDisplayName());
            ticket_query_arrive_city.setTag(R.id.flight_arrive_city_info, SelectModel);

        } else if (requestCode == SINGLE_SELECT_DATE && data != null) {
            // 单程日期选择
            departDate = data.getExtras().getString("departDate");
            try {
                start_date.setText(DateUtils.reformatDate("MM月dd日", departDate, "yyyy-MM-dd"));

                start_week.setText(DateUtils.dayLabel(departDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
            JourneyCity journeyCity = journeyCityList.get(0);
            journeyCity.setDepDate(departDate);

        } else if (requestCode == MULTIPLE_SELECT_DATE && data != null) {
            // 往返日期选择
            // 去程日期
            departDate = data.getExtras().getString("departDate");
            try {
                start_date.setText(DateUtils.reformatDate("MM月dd日", departDate, "yyyy-MM-dd"));

                start_week.setText(DateUtils.dayLabel(departDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
            JourneyCity journeyCity = journeyCityList.get(0);
            journeyCity.setDepDate(departDate);

            // 返回日期
            arriveDate = data.getExtras().getString("arriveDate");

            try {
                return_date.setText(DateUtils.reformatDate("MM月dd日", arriveDate, "yyyy-MM-dd"));
                return_week.setText(DateUtils.dayLabel(arriveDate));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Set in onCreate before any poster request, so onSuccessForJsonObject can write the cache.
     */
    private PreferenceHelper imgPreferences;
    int flightType = 0;
    String intentType;

    /**
     * Index 0 is the outbound leg, added once by initFly and edited in place by the pickers, the
     * swap and resetDate. Return legs are built only inside dealFlySearch.
     */
    private List<JourneyCity> journeyCityList = new ArrayList<JourneyCity>();

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 根据账号类型和角色决定是否显示因公/因私选择
     */
    private void setOrderType() {
        if (UserInfo.obtainUserInfo().getAccountType() == 8) {
            Constant.isSelf = true;
            ticket_query_select_canse.setVisibility(View.GONE);
            return;
        } else if (Constant.userRole == 4 || Constant.userRole == 1) {
            Constant.isSelf = false;
            ticket_query_select_canse.setVisibility(View.GONE);
        } else if (Constant.AccountType == 2 || Constant.AccountType == 4) {
            Constant.isSelf = true;
            ticket_query_select_canse.setVisibility(View.GONE);
        } else {
            ticket_query_select_canse.setVisibility(View.VISIBLE);
        }
        if (getIntent().hasExtra("only")) {
            ticket_query_select_canse.setVisibility(View.GONE);
        }
        if (getIntent().getIntExtra("from", 0) == FROM_BUSINESS_TRIP) {
            ticket_query_select_canse.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the tab value to formChange, which does not read it.
     */
    private void selectTab(int intExtra) {
        formChange(intExtra);
    }

    /**
     * 滑出
     */
    private void showReturnTrip() {
        Constant.has_return = true;
        Constant.is_return = false;

        return_layout.setVisibility(View.VISIBLE);
        Animation showReturnTrip = AnimationUtils.loadAnimation(this, R.anim.trans_in);
        showReturnTrip.setFillAfter(false);
        return_layout.startAnimation(showReturnTrip);
        showReturnTrip.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                return_layout.setVisibility(View.VISIBLE);
                middle_view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    /**
     * 滑进
     */
    private void showSingleTrip() {
        // Clears the round-trip flag and slides the return row out. The row and the spacer are set
        // to GONE only when the animation ends, so the row stays visible while it slides.
        Constant.has_return = false;
        Constant.is_return = false;
        Animation showSingle = AnimationUtils.loadAnimation(this, R.anim.trans_out);
        showSingle.setFillAfter(false);
        return_layout.startAnimation(showSingle);
        showSingle.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                return_layout.setVisibility(View.GONE);
                middle_view.setVisibility(View.GONE);
            }
        });
    }
}
