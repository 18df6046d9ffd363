/*
 * Activity for the hotel booking home page. It collects a city, check-in and check-out dates, a
 * keyword or brand, and a price and star filter, then opens HotelListAcitivity with them. onCreate
 * binds the views, takes the poster DAO, decides company or private trip mode and wires listeners.
 * It then requests hotel coupons and the home advert, and initView also sends the poster and
 * early-morning-room requests when a network is present. Results from the city picker and the date
 * calendar come back through onActivityResult. State is held in instance fields and in static
 * fields such as selectedHotelItem, the price-cap strings and Constant.isSelf.
 */
package com.jaldavan.hotel;

import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.ext.GradientDrawableKt;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.PreferenceStore;
import com.daldavel.commonlib.util.SpanUtils;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.fly.FlyCitySelectActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.other.DoubleSelCalendarActivity;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.dao.DaoSessionHolder;
import com.jaldavan.entity.HotelSearchInfo;
import com.jaldavan.entity.hotel.EarlyMorningRoom;
import com.jaldavan.entity.hotel.HotelSearchItem;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.BussinessVerify;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.global.HotelConstant;
import com.jaldavan.hotel.adapter.ShopAdapter;
import com.jaldavan.hotel.model.Adv;
import com.jaldavan.hotel.model.Good;
import com.jaldavan.hotel.model.HotelCouponModel;
import com.jaldavan.hotel.order.HotelOrderActivity;
import com.jaldavan.listeners.EditDialogListener;
import com.jaldavan.listeners.ItemClickIndexListener;
import com.jaldavan.location.LocationCallback;
import com.jaldavan.location.LocationHelper;
import com.jaldavan.location.LocationModel;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.marketing.widget.CouponTitleMainView;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.Logger;
import com.jaldavan.utils.PreferenceHelper;
import com.jaldavan.widget.SlideShowView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.FJLogUtil;
import com.util.activities.DaoMaster;
import com.util.activities.DaoSession;
import com.util.activities.Poster;
import com.util.activities.PosterDao;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import datetime.util.StringUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店预定首页
 */
public class HotelTicketQueryNew extends BasicActivity implements SlideShowView.GalleryItemClick, ItemClickIndexListener {
    public static final int TYPE_COUNT = 3;
    /**
     * The hotel or brand picked on the search screen. It is reset to an empty item by
     * initEventListeners, by the keyword clear button and by a city change. onStart reads it to
     * fill the keyword box, and openHotelList reads it to choose between brand and keyword.
     */
    public static HotelSearchItem selectedHotelItem;

    public static final int SELECT_MODE_ONE = 1;
    public static final int ROLE_ONE = 1;
    /**
     * Sent as the business type to the coupon title view, the advert and commodity-click requests,
     * and the business-trip verification.
     */
    public static final int BUSINESS_TYPE_HOTEL = 4;
    /**
     * Shared price state. loadMaxPrice clears maxPrice, priceCategoryTitle and violationDesc
     * before each request and fills them from the reply. savedOutDate holds the chosen check-out
     * date for refreshDateFields. categoryTitle is forwarded to the hotel list when it is not
     * empty.
     */
    public static String maxPrice = "", priceCategoryTitle = "", violationDesc = "", savedOutDate = "", categoryTitle;
    @Bind(R.id.slideshowView)
    SlideShowView  slideshowView;
    @Bind(R.id.back)
    ImageView      back;
    //公开
    @Bind(R.id.img_public)
    ImageView      imgPublic;
    @Bind(R.id.tx_public)
    TextView       txPublic;
    @Bind(R.id.layout_public)
    LinearLayout   layoutPublic;
    //私有
    @Bind(R.id.img_private)
    ImageView      imgPrivate;
    @Bind(R.id.tx_private)
    TextView       txPrivate;
    @Bind(R.id.layout_private)
    LinearLayout   layoutPrivate;
    @Bind(R.id.ticket_query_select_canse)
    LinearLayout   ticketQuerySelectCanse;
    //到达城市
    @Bind(R.id.tx_hotelQueryCity)
    TextView       txHotelQueryCity;
    @Bind(R.id.ll_hotelArriveCity)
    LinearLayout   llHotelArriveCity;
    //当前位置

    @Bind(R.id.layout_hotel_now_address)
    LinearLayout               layoutHotelNowAddress;
    //入住日期
    @Bind(R.id.tx_hotelQueryDay)
    TextView                   txHotelQueryDay;
    @Bind(R.id.tx_hotelQueryWeek)
    TextView                   txHotelQueryWeek;
    @Bind(R.id.img_more_day)
    ImageView                  imgMoreDay;
    @Bind(R.id.tx_hotelQueryDayAll)
    TextView                   txHotelQueryDayAll;
    //离店日期
    @Bind(R.id.tx_hotelQueryOutDay)
    TextView                   txHotelQueryOutDay;
    @Bind(R.id.tx_hotelQueryOutWeek)
    TextView                   txHotelQueryOutWeek;
    //入离设置
    @Bind(R.id.ll_hotelInut_item)
    LinearLayout               llHotelInutItem;
    //酒店关键字
    @Bind(R.id.edit_hotelQueryKeyWord)
    EditText                   editHotelQueryKeyWord;
    @Bind(R.id.img_delete_hotel_key)
    ImageView                  imgDeleteHotelKey;
    @Bind(R.id.layout_hotelInut_item)
    View                       layoutHotelInutItem;
    //价格星级筛选
    @Bind(R.id.tx_hotelInut_select)
    TextView                   txHotelInutSelect;
    @Bind(R.id.layout_hotelInut_select)
    RelativeLayout             layoutHotelInutSelect;
    @Bind(R.id.tx_hotel_alert)
    TextView                   txHotelAlert;
    //查询
    @Bind(R.id.ticket_query_button)
    TextView                   ticketQueryButton;
    //滚动控件
    @Bind(R.id.scrollview)
    ScrollView                 scrollview;
    @Bind(R.id.img_delete_hotel_price)
    ImageView                  imgDeleteHotelPrice;
    @Bind(R.id.ll_collect)
    LinearLayout               llCollect;
    @Bind(R.id.ll_my_order)
    LinearLayout               llMyOrder;
    @Bind(R.id.fl_delete_hotel_key_container)
    FrameLayout                flDeleteHotelKeyContainer;
    @Bind(R.id.fl_delete_hotel_price_container)
    FrameLayout                flDeleteHotelPriceContainer;
    /**
     * Holds "hotel" only when the launching intent's only extra equals it, otherwise null;
     * openHotelList then adds the training flag.
     */
    String         onlyFilter;
    /**
     * Created once in initEventListeners. Its OK callback writes starFilter, minPrice and
     * maxPriceFilter, and reset is called when the filter is cleared.
     */
    HotelFilterPopup priceFilterPopup;
    @Bind(R.id.coupon_book_main_view)
    CouponTitleMainView couponBookMainView;
    @Bind(R.id.tv_coupon_num)
    TextView    tvCouponNum;
    @Bind(R.id.tv_lookup_coupon)
    TextView    tvLookUpCoupon;
    @Bind(R.id.cl_coupon_container)
    View        clCouponContainer;
    @Bind(R.id.banner_shop)
    Banner               banner_shop;
    @Bind(R.id.ll_add_adv)
    LinearLayout         ll_add_adv;
    @Bind(R.id.tv_shop_title)
    TextView             tv_shop_title;
    @Bind(R.id.ll_title)
    LinearLayout         ll_title;
    //入住日期
    private String checkInDate;
    //离开日期
    private String   checkOutDate;
    /**
     * Replaced by the poster reply with one image URL per poster.
     */
    private String[] posterUrls = new String[]{};
    private String   cityName;
    /**
     * The current filter values as strings; empty or null means no limit, and openHotelList
     * forwards only the non-empty ones.
     */
    private String starFilter;
    private String minPrice;
    private String maxPriceFilter;
    private Intent listIntent;
    /**
     * The two request codes send onActivityResult to its date branch and its city branch.
     */
    private final int checkDateRequestCode = 10003;
    private final int cityRequestCode     = 1005;
    /**
     * Preference store keyed by "img" plus the intent's type extra. It holds the comma-joined
     * poster URLs so cached posters show before the network reply arrives.
     */
    private PreferenceHelper ticketCache;
    private DaoMaster        daoMaster;
    private DaoSession       daoSession;
    private PosterDao        posterDao;
    private SQLiteDatabase   database;
    /**
     * The last chosen check-in date. refreshDateFields copies it, together with the static
     * savedOutDate, into checkInDate and checkOutDate.
     */
    private String           savedInDate    = "";
    /**
     * True after a successful location fix and false after a city is picked from the list; it is
     * sent to the hotel list as isClickMyAddress.
     */
    private boolean          locatedByGps;
    /**
     * Set in onStart when the picked item's category is "history"; it is sent as isHistory.
     */
    private boolean          historySelected;
    /**
     * Stays null until the poster reply arrives; onItemClick indexes into it, and its exception
     * handler absorbs the earlier case.
     */
    private List<Poster>     posters;

    /**
     * The order matters. Views are bound before anything touches them, and isSelf is reset to
     * false so a value from an earlier screen does not leak in. setOrderType then settles isSelf
     * before initView's listeners and loadMaxPrice read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_querynew);
        ButterKnife.bind(this);
        Constant.isSelf = false;
        cityName = "";
        initDatabase();
        setOrderType();
        initView();
        loadHotelCoupons();
        getHomeAdv();//广告位
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.black);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        couponBookMainView.setMarketSetting(BUSINESS_TYPE_HOTEL, SELECT_MODE_ONE);
        Intent onlyIntent = getIntent();
        if (onlyIntent.hasExtra("only") && Objects.equals(onlyIntent.getStringExtra("only"), "hotel")) {
            onlyFilter = onlyIntent.getStringExtra("only");
        } else
            onlyFilter = null;
        initEventListeners();
        DateUtils.nowDateTime().split(" ");
        slideshowView.itemClick = this;
        // Cached poster URLs for this type are shown at once, and the poster reply replaces them
        // later.
        ticketCache = PreferenceHelper.getInstance(this, "ticket_img");
        String imgcache = ticketCache.getString("img" + getIntent().getIntExtra("type", 0));
        FJLogUtil.error(imgcache);
        if (imgcache != null && !imgcache.equals("")) {
            slideshowView.setImageUrls(imgcache.split(","));
        }
        // Without a network connection no poster or early-morning-room request is sent, and the
        // cached posters stay on screen.
        if (HttpRequestUtils.isNetworkConnected(this)) {
            queryPoster();
            loadEarlyMorningRoom();
        }
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HotelTicketQueryNew.this, HotelCollectionActivity.class));
            }
        });
        llMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HotelTicketQueryNew.this, HotelOrderActivity.class));
            }
        });
        // The calendar opens with the current dates, and its result returns under
        // checkDateRequestCode.
        llHotelInutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择入离日期
                Intent intent = new Intent(HotelTicketQueryNew.this, DoubleSelCalendarActivity.class);
                intent.putExtra("inDay", checkInDate);
                intent.putExtra("outDay", checkOutDate);
                startActivityForResult(intent, checkDateRequestCode);
            }
        });
        // The city picker gets the current search info, with the trip type taken from isSelf, plus
        // type "3"; the pick returns under cityRequestCode.
        llHotelArriveCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择到达城市
                Intent intent = new Intent(HotelTicketQueryNew.this, FlyCitySelectActivity.class);
                HotelSearchInfo filter = new HotelSearchInfo();
                filter.setCityName(cityName);
                filter.setCheckInDate(checkInDate);
                filter.setCheckOutDate(checkOutDate);
                if (Constant.isSelf) {
                    filter.setTripType(Constant.TRIP_TYPE_SELF);
                } else {
                    filter.setTripType(Constant.TRIP_TYPE_COMPANY);
                }
                intent.putExtra("hotelSearch", filter);
                if (getIntent().hasExtra("businessId"))
                    intent.putExtra("businessId", getIntent().getStringExtra("businessId"));
                intent.putExtra("type", "3");
                startActivityForResult(intent, cityRequestCode);
            }
        });

        // The current-location row clears the city text and asks for a location fix. On success
        // the POI text is shown, cityName takes the city part and the max price is reloaded. When
        // the fix fails or has no city, a toast appears and cityName keeps its earlier value even
        // though the text is now empty.
        layoutHotelNowAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txHotelQueryCity.setText("");
                LocationHelper.getLocator(HotelTicketQueryNew.this).setCallback(new LocationCallback() {
                    @Override
                    public void onLocationFail(int errorType) {
                        txHotelQueryCity.setText("");
                        HttpErrorHandler.showToast(mActivity, "");
                    }

                    @Override
                    public void onLocationSucc(LocationModel mLocationModel) {
                        String city = mLocationModel.getCity();
                        if (TextUtils.isEmpty(city)) {
                            txHotelQueryCity.setText("");
                            HttpErrorHandler.showToast(mActivity, "");
                            return;
                        }
                        txHotelQueryCity.setText(mLocationModel.getLocationPoiStr());
                        locatedByGps = true;
                        cityName = city.replace("", "");
                        loadMaxPrice(cityName);
                    }
                }).startLocation();
            }
        });
        // On first entry savedInDate is empty, so the date fields default to today and the
        // following day.
        refreshDateFields();
    }

    /**
     * Copies the saved dates into the working fields and redraws the date, weekday and night-count
     * views. When no check-in date is saved, it picks today and the day after and writes them back
     * to the saved fields, so later calls keep them. An empty check-out date leaves the out-date
     * text as it was. Any exception, such as one from a badly formatted date, is printed, and
     * views not yet updated keep their old text.
     */
    private void refreshDateFields() {
        try {
            checkInDate = savedInDate;
            checkOutDate = savedOutDate;

            if (!TextUtils.isEmpty(checkInDate)) {
                txHotelQueryDay.setText(DateUtils.reformatDate("", checkInDate, "yyyy-MM-dd"));
            } else {
                checkInDate = DateUtils.today();
                txHotelQueryDay.setText(DateUtils.reformatDate("", checkInDate, "yyyy-MM-dd"));
                checkOutDate = DateUtils.addDaysToDate(1, checkInDate);

                savedInDate = checkInDate;
                savedOutDate = checkOutDate;
            }
            txHotelQueryWeek.setText(DateUtils.dayLabel(checkInDate));
            if (!"".equals(checkOutDate)) {
                txHotelQueryOutDay.setText(DateUtils.reformatDate("", checkOutDate, "yyyy-MM-dd"));
            }
            txHotelQueryOutWeek.setText(DateUtils.dayLabel(checkOutDate));
            int daysNum = DateUtils.daysBetween(checkInDate, checkOutDate);
            txHotelQueryDayAll.setText(daysNum + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮播图url
     */
    private void queryPoster() {
        // This is the only request in this class sent through the base activity's request helper,
        // so its reply arrives in onSuccessForJsonObject or onFailForString. Column is the
        // intent's type extra, the same value used in the image cache key.
        try {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("UserID", Constant.userID);
            paramsMap.put("UserToken", Constant.userToken);
            paramsMap.put("Column", getIntent().getIntExtra("type", 0));
            paramsMap.put("type", Constant.APIFROM);
            paramsMap.put("ApiVersion", Constant.APICODE);
            sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl("poster_search"), paramsMap);
            Logger.logInfo("轮播图发送请求");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是公司订单或者私人订单
     * 1.根据企业员工在系统的企业角色
     * 2.根据企业的账户类型
     */
    private void setOrderType() {
        // Account type 8 forces private mode and hides the trip-type selector. Otherwise, user
        // roles 4 and ROLE_ONE force company mode, account types 2 and 4 force private mode, and
        // any other combination shows the selector and leaves isSelf unchanged. An only extra, or
        // a from extra of 3, hides the selector afterwards without changing isSelf.
        UserInfo userInfo = UserInfo.obtainUserInfo();
        if (8 == userInfo.getAccountType()) {
            Constant.isSelf = true;
            ticketQuerySelectCanse.setVisibility(View.GONE);
        } else {
            if (!(Constant.userRole == 4 || Constant.userRole == ROLE_ONE)) {
                if (!(Constant.AccountType == 2 || Constant.AccountType == 4)) {
                    ticketQuerySelectCanse.setVisibility(View.VISIBLE);
                } else {
                    Constant.isSelf = true;
                    ticketQuerySelectCanse.setVisibility(View.GONE);
                }
            } else {
                Constant.isSelf = false;
                ticketQuerySelectCanse.setVisibility(View.GONE);
            }
        }
        if (getIntent().hasExtra("only")) {
            ticketQuerySelectCanse.setVisibility(View.GONE);
        }
        if (getIntent().getIntExtra("from", 0) == 3) {
            ticketQuerySelectCanse.setVisibility(View.GONE);
        }
    }

    /**
     * Position 0 selects company trips, and any other position selects private trips.
     */
    @Override
    public void ClickItem(int position) {
        if (position == 0) {
            Constant.isSelf = false;
        } else {
            Constant.isSelf = true;
        }
    }

    /**
     * The generated binder's debounced listeners call this for the three listed ids.
     */
    @OnClick({R.id.ticket_query_select_canse, R.id.ticket_query_button, R.id.back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                //返回
                if (getIntent().getBooleanExtra(BasicActivity.TO_MAIN_TAG, false)) {
                    Intent intent = new Intent(this, MainTabFrame.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.ticket_query_button:
                //查询
                if (txHotelQueryCity.getText().equals("") || txHotelQueryCity.getText().equals("")) {
                    Toast.makeText(mActivity, "", Toast.LENGTH_LONG).show();
                    return;
                }
                submitQuery();
                break;
            case R.id.ticket_query_select_canse:
                createEmptyPair();
                break;
        }
    }

    /**
     * 创建空的字符串对
     */
    private void createEmptyPair() {
        String[] hotelPair = new String[2];
        hotelPair[0] = "";
        hotelPair[1] = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so a cancelled picker changes nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case cityRequestCode:
                    //选择城市
                    Log.e("", "");
                    String selectCityName = data.getExtras().getString("city_name");
                    boolean currentCity = data.getBooleanExtra("", false);
                    // Unless the result marks the current city, the picked hotel and the keyword
                    // text are dropped, so a keyword from the earlier city is not sent with the
                    // new one.
                    if (!currentCity) {
                        selectedHotelItem = new HotelSearchItem();
                        editHotelQueryKeyWord.setText("");
                    }
                    // A picked city replaces any GPS location, and the max price is fetched for
                    // the new city.
                    locatedByGps = false;
                    txHotelQueryCity.setText(selectCityName);
                    cityName = selectCityName;
                    loadMaxPrice(cityName);
                    break;
                case checkDateRequestCode:
                    String inDate = data.getStringExtra("indate");
                    String outDate = data.getStringExtra("outdate");
                    // The new dates go into the saved fields first, because refreshDateFields
                    // reads from those fields rather than from the intent.
                    savedInDate = inDate;
                    savedOutDate = outDate;

                    refreshDateFields();

                    break;
            }
        }
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        // Uses the shared DAO session; savePosters writes through posterDao.
        daoSession = DaoSessionHolder.getInstance().getSession();
        posterDao = daoSession.getPosterDao();
    }

    @Override
    public void onItemClick(int position) {
        // Opens the tapped poster's URL in the web view only when the URL is not empty; a missing
        // poster list or an out-of-range position ends in the catch.
        try {
            if (StringUtils.isNotEmpty(posters.get(position).getUrl())) {
                Intent intent = new Intent(this, WebViewDetailActivity.class);
                intent.putExtra("url", posters.get(position).getUrl());
                intent.putExtra("title", posters.get(position).getTitle());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the keyword and brand search for the current city, and shows an error dialog instead
     * when no city is set. onStart then reads selectedHotelItem when this screen is shown again.
     */
    private void openHotelSearch() {
        Intent intent = new Intent(HotelTicketQueryNew.this, HotelSearchActivity.class);
        if (StringUtils.isEmpty(cityName)) {
            DialogUtils.showErrorMessage(this, "");
            return;
        }
        HotelSearchInfo filter = new HotelSearchInfo();
        filter.setCityName(cityName);
        filter.setCheckInDate(checkInDate);
        filter.setCheckOutDate(checkOutDate);
        if (Constant.isSelf) {
            filter.setTripType(Constant.TRIP_TYPE_SELF);
        } else {
            filter.setTripType(Constant.TRIP_TYPE_COMPANY);
        }
        intent.putExtra("hotelSearch", filter);
        if (getIntent().hasExtra("businessId"))
            intent.putExtra("businessId", getIntent().getStringExtra("businessId"));
        intent.putExtra("city", cityName);

        startActivity(intent);
    }

    /**
     * 设置监听器
     */
    private void initEventListeners() {
        // Resets the picked hotel, wires the keyword, trip-type and price-filter controls, and
        // finally restores the last searched city. The keyword box is made non-focusable, so a tap
        // opens the search screen instead of the keyboard.
        selectedHotelItem = new HotelSearchItem();
        editHotelQueryKeyWord.setFocusable(false);
        layoutHotelInutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHotelSearch();
            }
        });
        editHotelQueryKeyWord.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openHotelSearch();
            }
        });
        editHotelQueryKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches show the container and only the icon differs: an arrow when the
                // text is empty, a close mark otherwise.
                if (s.toString().equals("")) {
                    flDeleteHotelKeyContainer.setVisibility(View.VISIBLE);
                    imgDeleteHotelKey.setImageResource(R.drawable.hotel_list_gray_arrowright_36_icon);
                } else {
                    flDeleteHotelKeyContainer.setVisibility(View.VISIBLE);
                    imgDeleteHotelKey.setImageResource(R.drawable.icon_circle_gray_hollow_close);
                }
            }
        });
        flDeleteHotelKeyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the keyword also drops the picked item, so openHotelList no longer
                // treats the text as a brand.
                editHotelQueryKeyWord.setText("");
                selectedHotelItem = new HotelSearchItem();
            }
        });
        //私有
        layoutPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txPrivate.setTextColor(getResources().getColor(R.color.tx_blue));
                imgPrivate.setImageResource(R.drawable.icon_circle_check);

                // Private mode clears the price and star filter and hides the alert, in line with
                // loadMaxPrice, which also drops the cap when isSelf is true.
                Constant.isSelf = true;
                txPublic.setTextColor(getResources().getColor(R.color.tx_black));
                imgPublic.setImageResource(R.drawable.icon_circle_uncheck);
                //清空价格
                minPrice = "";
                maxPriceFilter = "";
                starFilter = "";
                refreshPriceFilterText();
                txHotelAlert.setVisibility(View.GONE);

            }
        });

        priceFilterPopup = new HotelFilterPopup(this, new EditDialogListener() {
            @Override
            public void onClickOk(String stars, String min, String max) {
                starFilter = stars;
                minPrice = min;
                maxPriceFilter = max;
                txHotelAlert.setVisibility(View.GONE);
                refreshPriceFilterText();
            }
        });
        layoutHotelInutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens 500 ms later through a new Handler, with the window dimmed to
                // half alpha and the current min, max and stars preselected.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        backgroundAlpha(0.5f);
                        priceFilterPopup.showWithSelection(back, Gravity.BOTTOM, 0, 0, minPrice, maxPriceFilter, starFilter);
                    }
                }, 500);
                // A new dismiss listener is set on each tap. It restores full alpha and picks the
                // clear icon according to whether the filter text is empty.
                priceFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                        if (!"".equals(txHotelInutSelect.getText())) {
                            flDeleteHotelPriceContainer.setVisibility(View.VISIBLE);
                            imgDeleteHotelPrice.setImageResource(R.drawable.icon_circle_gray_hollow_close);
                        } else {
                            flDeleteHotelPriceContainer.setVisibility(View.VISIBLE);
                            imgDeleteHotelPrice.setImageResource(R.drawable.hotel_query_gray_arrowright_45_icon);
                        }
                    }

                });
            }
        });
        flDeleteHotelPriceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the label, resets the popup's selection and the three filter
                // fields, and hides the alert.
                txHotelInutSelect.setText("");
                flDeleteHotelPriceContainer.setVisibility(View.VISIBLE);
                imgDeleteHotelPrice.setImageResource(R.drawable.hotel_query_gray_arrowright_45_icon);
                priceFilterPopup.reset();
                minPrice = "";
                maxPriceFilter = "";
                starFilter = "";
                txHotelAlert.setVisibility(View.GONE);
            }
        });

        layoutPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txPublic.setTextColor(getResources().getColor(R.color.tx_blue));
                imgPublic.setImageResource(R.drawable.icon_circle_check);

                // Company mode clears the filters and reloads the max price, because the cap
                // applies only when isSelf is false.
                Constant.isSelf = false;
                txPrivate.setTextColor(getResources().getColor(R.color.black));
                imgPrivate.setImageResource(R.drawable.icon_circle_uncheck);
                //清空数据
                minPrice = "";
                maxPriceFilter = "";
                starFilter = "";
                loadMaxPrice(cityName);
            }
        });
        // Restores the city that openHotelList last saved. loadMaxPrice runs in both branches,
        // even with an empty city name.
        String hotelCity = PreferenceStore.getInstance("USER_WITH_CONTEXT").getStringOrEmpty("HOTEL_CITY");
        if (!TextUtils.isEmpty(hotelCity)) {
            txHotelQueryCity.setText(hotelCity);
            this.cityName = hotelCity;
            loadMaxPrice(this.cityName);
        } else {
            txHotelQueryCity.setText("");
            this.cityName = "";
            loadMaxPrice(this.cityName);
        }
    }

    /**
     * 获取标准最高价
     *
     * @param cityName
     */
    public void loadMaxPrice(String cityName) {
        // Only user role 2 gets a max price. For any other role the method returns before the
        // request, and the static cap fields keep their earlier values.
        if (Constant.userRole != 2) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CityName", cityName);
        params.put("TripType", 0);
        // Clearing the cap before the request means stale values are not used while it runs; the
        // two failure callbacks do nothing, so the cap stays cleared.
        maxPrice = "";
        priceCategoryTitle = "";
        violationDesc = "";
        HttpRequestUtils.requestByAction(this, GetLoadUrl.HOTEL_GET_MAX_PRICE, params,
                new HttpRequestUtils.RequestCallback() {

                    @Override
                    public void onSuccess(String responseJson, int requestCode) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseJson);
                            String maxPriceNew = jsonObject.getString("MaxPrice");
                            categoryTitle = jsonObject.getString("CategoryTitle");
                            // A missing, "null" or zero MaxPrice removes the cap and the alert. A
                            // positive value becomes both maxPrice and the upper filter, and the
                            // minimum is cleared. For example, "500" in company mode gives
                            // maxPriceFilter "500", a visible alert and a price-only label.
                            if (TextUtils.isEmpty(maxPriceNew) || "null".equals(maxPriceNew) || Double.parseDouble(maxPriceNew) == 0) {
                                //不做限制默认显示全部
                                maxPrice = "";
                                priceCategoryTitle = "";
                                maxPriceFilter = "";
                                minPrice = "";
                                refreshPriceFilterText();
                                txHotelAlert.setVisibility(View.GONE);
                            } else {
                                //限制最大值
                                minPrice = "";
                                maxPriceFilter = maxPriceNew;
                                maxPrice = maxPriceNew;
                                priceCategoryTitle = jsonObject.getString("CategoryTitle");
                                violationDesc = jsonObject.getString("ViolationTypeDesc");
                                // In private mode the cap that was just read is dropped again and
                                // the alert stays hidden, so only company trips carry it.
                                if (Constant.isSelf) {

                                    txHotelAlert.setVisibility(View.GONE);
                                    maxPrice = "";
                                    priceCategoryTitle = "";
                                    maxPriceFilter = "";
                                    minPrice = "";
                                } else {
                                    txHotelAlert.setVisibility(View.VISIBLE);
                                }
                                refreshPriceFilterText();
                            }
                        } catch (JSONException e) {
                            // A JSON error clears the cap and the filter completely and hides the
                            // alert.
                            e.printStackTrace();
                            maxPrice = "";
                            priceCategoryTitle = "";
                            maxPriceFilter = "";
                            minPrice = "";
                            refreshPriceFilterText();
                            txHotelAlert.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage, String detail) {

                    }

                    @Override
                    public void onFailVolleyError(String errorMessage) {

                    }
                });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Called with 0.5 while the filter popup is open and with 1 when it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 更新筛选文本显示
     */
    public void refreshPriceFilterText() {
        // Builds the filter label from minPrice, maxPriceFilter and starFilter. The price part
        // depends on which bounds are set, and a max of exactly "1000" is treated as having no
        // upper bound. For example, min "200" with max "1000" takes the branch that formats only
        // the minimum.
        String priceFStrText = "";
        if (StringUtils.isEmpty(maxPriceFilter) && StringUtils.isNotEmpty(minPrice)) {
            priceFStrText = "" + minPrice + "";
        } else if (StringUtils.isEmpty(minPrice) && StringUtils.isNotEmpty(maxPriceFilter)) {
            if (!"1000".equals(maxPriceFilter)) {
                priceFStrText = "" + maxPriceFilter + "";
            } else {
                priceFStrText = "";
            }
        } else if (StringUtils.isNotEmpty(minPrice) && StringUtils.isNotEmpty(maxPriceFilter)) {
            if (!"1000".equals((maxPriceFilter))) {
                priceFStrText = "" + minPrice + "" + maxPriceFilter;
            } else {
                priceFStrText = "" + minPrice + "";
            }
        }
        String starNameStr = "";
        if (StringUtils.isNotEmpty(starFilter)) {
            // Each comma-separated star code maps to a label, and an unknown code adds nothing
            // after the first position.
            String[] starNames = starFilter.split(",");
            for (String starName : starNames) {
                String star = "";
                if (starName.equals(HotelConstant.HOTEL_LEVEL_TWO_STAR)) {
                    star = "";
                } else if (starName.equals(HotelConstant.HOTEL_LEVEL_THREE_STAR)) {
                    star = "";
                } else if (starName.equals(HotelConstant.HOTEL_LEVEL_FOUR_STAR)) {
                    star = "";
                } else if (starName.equals(HotelConstant.HOTEL_LEVEL_FIVE_STAR)) {
                    star = "";
                }
                if (starNameStr.length() == 0) {
                    starNameStr = starNameStr + star;
                } else {
                    if (star.length() != 0) {
                        starNameStr = starNameStr + "" + star;
                    }
                }
            }
        }
        // Cleared first, so with neither price nor stars the label stays empty, and the icon check
        // below depends on that.
        txHotelInutSelect.setText("");
        if (StringUtils.isEmpty(starNameStr) && StringUtils.isNotEmpty(priceFStrText)) {
            txHotelInutSelect.setText(priceFStrText);
        } else if (StringUtils.isEmpty(priceFStrText) && StringUtils.isNotEmpty(starNameStr)) {
            txHotelInutSelect.setText(starNameStr);
        } else if (StringUtils.isNotEmpty(starNameStr) && StringUtils.isNotEmpty(priceFStrText)) {
            txHotelInutSelect.setText(priceFStrText + "," + starNameStr);
        }
        if (!"".equals(txHotelInutSelect.getText())) {
            flDeleteHotelPriceContainer.setVisibility(View.VISIBLE);
            imgDeleteHotelPrice.setImageResource(R.drawable.icon_circle_gray_hollow_close);
        } else {
            flDeleteHotelPriceContainer.setVisibility(View.VISIBLE);
            imgDeleteHotelPrice.setImageResource(R.drawable.hotel_query_gray_arrowright_45_icon);
        }
    }

    /**
     * 提交查询
     */
    public void submitQuery() {
        // The dates are read from the displayed text rather than from checkInDate and
        // checkOutDate, and they are passed on as startDate and returnDate.
        final String checkInDate = txHotelQueryDay.getText().toString();
        final String checkOutDate = txHotelQueryOutDay.getText().toString();

        // In company mode, hotelService 0 blocks only when the activity was started with from 4,
        // and companyHotelService 0 blocks unless from is 1. Private mode skips both checks.
        if (!(Constant.isSelf)) {
            if (Constant.hotelService == 0) {
                if (getIntent().getIntExtra("from", 0) == 4) {
                    DialogUtils.showErrorMessage(mActivity, "贵公司未给您开通该权限，您暂时无法使用该功能！");
                    return;
                }
            }
        }
        if (!Constant.isSelf) {
            //来源为1时不判断权限
            if (Constant.companyHotelService == 0) {
                if (getIntent().getIntExtra("from", 0) != 1) {
                    DialogUtils.showErrorMessage(mActivity, "贵公司未给您开通该权限，您暂时无法使用该功能！");
                    return;
                }
            }
        }
        // The city and the check-in date must not be blank; the check-out date is not checked
        // here.
        if (cityName.trim().equals("")) {
            DialogUtils.showErrorMessage(this, "");
            return;
        } else if (checkInDate.trim().equals("")) {
            DialogUtils.showErrorMessage(this, "请选择住店日期");
            return;
        }

        // When started with from 3 and a businessId, the city is saved and the business trip order
        // is verified with the saved dates first. The list opens only if verification succeeds,
        // and nothing happens on error.
        if (getIntent().getIntExtra("from", 0) == 3 && getIntent().hasExtra("businessId")) {
            NimApplication.getInstance().infoManager.saveCity(cityName);
            BussinessVerify.verifyTravelOnBusinessOrder(1, this, BUSINESS_TYPE_HOTEL, getIntent().getStringExtra("businessId"), cityName, "",
                    savedInDate, savedOutDate, new BussinessVerify.VerifyListener() {
                        @Override
                        public void onSuccess() {
                            openHotelList(checkInDate, checkOutDate);
                        }

                        @Override
                        public void onError() {

                        }
                    });
            return;
        }
        openHotelList(checkInDate, checkOutDate);
    }

    /**
     * 设置首页带广告
     */
    private void getHomeAdv() {
        // Requests the hotel advert block behind a loading dialog, and every callback closes the
        // dialog.
        UserInfo userInfo = UserInfo.obtainUserInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("businessType", BUSINESS_TYPE_HOTEL);
        map.put("userId", userInfo.getUserId());
        WaitDialog.showLoading(this);
        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.HOME_ADV), map);
        ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {
            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String jsonStr, String msg) {
                WaitDialog.dismissLoading();
                try {
                    Adv status = new Gson().fromJson(jsonStr, Adv.class);
                    // A missing or empty goods list hides the whole advert block.
                    if (status.getGoods() == null || status.getGoods().size() == 0) {
                        ll_add_adv.setVisibility(View.GONE);
                        return;
                    }
                    tv_shop_title.setText(status.getRecommend());
                    // The title row is shown only when the recommend text is not empty.
                    if (status.getRecommend() != null && status.getRecommend().length() != 0) ll_title.setVisibility(View.VISIBLE);
                    else ll_title.setVisibility(View.GONE);
                    ll_add_adv.setVisibility(View.VISIBLE);
                    String tip = "";
                    if (status.getActivityLabel() != null && status.getActivityLabel().length() != 0) tip = status.getActivityLabel();
                    if (status.getType() == 0) {
                        // Type 0 shows one randomly chosen good in a static banner. For 5 goods,
                        // nextInt(5) gives a value from 0 to 4, and subList(i, i+1) holds only
                        // that good, so a click's position is 0 in that one-item list.
                        int i = new Random().nextInt(status.getGoods().size());
                        List<Good> good = status.getGoods().subList(i, i + 1);
                        ShopAdapter myAdapter = new ShopAdapter(good, HotelTicketQueryNew.this, tip);
                        banner_shop.setAdapter(myAdapter)
                                .addBannerLifecycleObserver(HotelTicketQueryNew.this)//添加生命周期观察者
                                .setIndicator(new CircleIndicator(HotelTicketQueryNew.this), false)
                                .setUserInputEnabled(false)
                                .isAutoLoop(false)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        commodityClick(good, position);
                                    }
                                });
                        banner_shop.start();
                    } else {
                        // Any other type shows all goods in a swipeable, auto-looping banner, and
                        // the click position indexes the full list.
                        ShopAdapter myAdapter = new ShopAdapter(status.getGoods(), HotelTicketQueryNew.this, tip);
                        banner_shop.setAdapter(myAdapter)
                                .addBannerLifecycleObserver(HotelTicketQueryNew.this)//添加生命周期观察者
                                .setIndicator(new RectangleIndicator(HotelTicketQueryNew.this), true)
                                .setUserInputEnabled(true)
                                .isAutoLoop(true)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        commodityClick(status.getGoods(), position);
                                    }
                                });
                        banner_shop.start();
                    }
                } catch (Exception e) {
                    // Any parse or view error hides the advert block.
                    ll_add_adv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage, String rspDes) {
                WaitDialog.dismissLoading();
            }
        });
    }

    /**
     * 酒店券
     */
    private void loadHotelCoupons() {
        // Fetches hotel coupons with no parameters. A non-empty list shows the coupon bar with its
        // count and opens HotelCouponActivity with the list on tap, while an empty list hides the
        // bar. Failures do nothing, so the bar keeps the visibility it has in the layout.
        Map<String, Object> map = new HashMap<>();
        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl("hotel_coupon"), map);
        ApiClient.getInstance().cancel(this).execute(params, new HttpCallback() {
            @Override
            public void onSuccess(String json, String message) {
                ArrayList<HotelCouponModel> list = new ArrayList<>(GsonUtils.parseList(json, HotelCouponModel.class));
                if (!list.isEmpty()) {
                    clCouponContainer.setVisibility(View.VISIBLE);
                    clCouponContainer.setOnClickListener(view -> {
                            HotelCouponActivity.start(view.getContext(), list);
                    });
                    SpannableStringBuilder couponText = new SpanUtils()
                            .append("")
                            .setForegroundColor(Color.parseColor(""))
                            .append(String.format("", list.size()))
                            .setForegroundColor(Color.parseColor(""))
                            .append("")
                            .setForegroundColor(Color.parseColor(""))
                            .create();
                    // The look-up label gets a rectangle background with a corner radius of 10.
                    GradientDrawable couponLookUpBg = GradientDrawableKt.createGradientDrawable(gd -> {
                        gd.setShape(GradientDrawable.RECTANGLE);
                        GradientDrawableKt.setCornerRadius(gd, 10);
                        GradientDrawableKt.setSolidColor(gd, "");
                        return null;
                    });
                    tvLookUpCoupon.setBackground(couponLookUpBg);
                    tvCouponNum.setText(couponText);
                } else {
                    clCouponContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetFail(HttpCallException e) {

            }

            @Override
            public void onFail(String errorCode, String errorMessage, String rspDes) {

            }
        });

    }

    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible, so an item picked on the search screen
        // appears in the keyword box on return. An item with a null name leaves the box and the
        // history flag untouched.
        super.onStart();
        //有选择下
        if (selectedHotelItem.getName() != null) {
            editHotelQueryKeyWord.setText(selectedHotelItem.getName());
            if ("history".equals(selectedHotelItem.getCategoryCode())) {
                historySelected = true;
            } else {
                historySelected = false;
            }
            if (selectedHotelItem.getName().equals("")) {
                imgDeleteHotelKey.setImageResource(R.drawable.icon_circle_gray_hollow_close);
            }
        }

    }

    @Override
    public void onSuccessForJsonObject(String result) {
        // Handles the poster reply. It joins the image URLs with commas and no trailing comma,
        // caches them under the same key initView reads, shows them and replaces the stored
        // posters. Posters a, b and c give the cached string "a,b,c".
        super.onSuccessForJsonObject(result);
        Logger.logInfo("" + result);
        try {
            Gson gson = new Gson();
            posters = gson.fromJson(result, new TypeToken<List<Poster>>() {
            }.getType());
            posterUrls = new String[posters.size()];
            String imgurls = "";
            for (int i = 0; i < posters.size(); i++) {
                posterUrls[i] = posters.get(i).getImage();
                if (i == posters.size() - 1)
                    imgurls = imgurls + posterUrls[i];
                else
                    imgurls = imgurls + posterUrls[i] + ",";
            }
            ticketCache.putString3("img" + getIntent().getIntExtra("type", 0), imgurls);
            slideshowView.setImageUrls(posterUrls);
            savePosters(posters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取轮播图 失败
    @Override
    public void onFailForString(NetWorkError netError) {
        // Only logs the failure, so the cached posters stay on screen.
        super.onFailForString(netError);
        Logger.logInfo("" + netError);
    }

    /**
     * 保存轮播图到数据库
     */
    private void savePosters(List<Poster> lists) {
        // Deletes the stored type-1 posters and inserts the new list after setting type 1 on each
        // item, so the table keeps only the latest set for that type. The delete and the insert
        // run in separate transactions, and an error is printed without undoing a delete that
        // already ran.
        try {
            QueryBuilder<Poster> posterBuilder = posterDao.queryBuilder();

            WhereCondition propertired = PosterDao.Properties.Type.eq(1);

            List<Poster> posterLists = posterBuilder.where(propertired).list();
            if (posterLists != null && posterLists.size() > 0) {
                posterDao.deleteInTx(posterLists);
            }
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setType(1);
            }
            posterDao.insertInTx(lists);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadEarlyMorningRoom() {
        // Stores the parsed EarlyMorningRoom in the application's infoManager. Network errors go
        // to HttpErrorHandler, and server failures show the returned message in a dialog.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("UserID", Constant.userID);
            params.put("UserToken", Constant.userToken);
            params.put("type", Constant.APIFROM);
            params.put("ApiVersion", Constant.APICODE);
            params.put("DeviceSource", 2);
            RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl("is_wee_hour_room"), params);
            ApiClient.getInstance().cancel(this).execute(requestParams, new HttpCallback() {
                @Override
                public void onNetFail(HttpCallException e) {
                    HttpErrorHandler.handleError(HotelTicketQueryNew.this, e);
                }

                @Override
                public void onSuccess(String json, String msg) {
                    EarlyMorningRoom status = new Gson().fromJson(json, EarlyMorningRoom.class);
                    NimApplication.getInstance().infoManager.setEarlyRoom(status);
                }

                @Override
                public void onFail(String code, String desc, String msg) {
                    DialogUtils.showErrorMessage(HotelTicketQueryNew.this, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void commodityClick(List<Good> goodList, int index) {
        // Reports the advert click behind a loading dialog. CommodityClickCallback carries the
        // list and index so the chosen good can be opened after navigation, and each outcome of
        // that chain closes the dialog.
        WaitDialog.showLoading(this);
        Map<String, Object> map = new HashMap<>();
        map.put("page", 0);
        map.put("businessType", BUSINESS_TYPE_HOTEL);
        map.put("source", 0);

        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.COMMODITY_CILCK), map);
        ApiClient.getInstance().cancel(this).execute(params, new CommodityClickCallback(this, goodList, index));
    }

    private void openHotelList(String checkInDate, String checkOutDate) {
        // The dates are sent twice: the displayed strings as startDate and returnDate, and the
        // working fields as inDate and outDate and inside the HotelSearchInfo.
        listIntent = new Intent(this, HotelListAcitivity.class);
        listIntent.putExtra("startDate", checkInDate);
        listIntent.putExtra("returnDate", checkOutDate);
        if (StringUtils.isNotEmpty(starFilter)) {
            listIntent.putExtra("star", starFilter);
        }
        if (StringUtils.isNotEmpty(minPrice)) {
            listIntent.putExtra("min", minPrice);
        }
        if (StringUtils.isNotEmpty(maxPriceFilter)) {
            listIntent.putExtra("max", maxPriceFilter);
        }
        if (StringUtils.isNotEmpty(categoryTitle)) {
            listIntent.putExtra("CategoryTitle", categoryTitle);
        }
        // Saving the city here lets initEventListeners restore it the next time the screen opens.
        saveHotelCity(cityName);
        HotelSearchInfo filter = new HotelSearchInfo();
        filter.setCityCode("");
        filter.setCityName(cityName);
        filter.setCheckInDate(this.checkInDate);
        filter.setCheckOutDate(this.checkOutDate);
        if (Constant.isSelf) {
            filter.setTripType(Constant.TRIP_TYPE_SELF);
        } else {
            filter.setTripType(Constant.TRIP_TYPE_COMPANY);
        }
        String keyword = editHotelQueryKeyWord.getText().toString();
        // A picked item with category code "brand" sends the keyword text as the brand with an
        // empty key. Anything else, including no pick, sends the text as the key.
        if ("brand".equals(selectedHotelItem.getCategoryCode())) {
            filter.setBrand(keyword);
            filter.setKeyword("");
            listIntent.putExtra("brand", keyword);
            listIntent.putExtra("key", "");
        } else {
            filter.setBrand("");
            filter.setKeyword(keyword);
            listIntent.putExtra("brand", "");
            listIntent.putExtra("key", keyword);
        }
        listIntent.putExtra("city",cityName);
        if (getIntent().hasExtra("businessId"))
            listIntent.putExtra("businessId", getIntent().getStringExtra("businessId"));
        if (getIntent().hasExtra("ApprovalForHotel"))
            listIntent.putExtra("ApprovalForHotel", getIntent().getStringExtra("ApprovalForHotel"));
        // The training flag is added only when the launch intent's only extra was "hotel".
        if (onlyFilter != null && onlyFilter.equals("hotel")) {
            listIntent.putExtra(BusinessInputActivity.INTENT_TRAINING_KEY, true);
        }
        listIntent.putExtra("inDate", this.checkInDate);
        listIntent.putExtra("outDate", this.checkOutDate);
        // Forwards the launch source and the current trip mode, location and history flags, so the
        // list can apply the same permission rules.
        listIntent.putExtra("from", getIntent().getIntExtra("from", 0));
        listIntent.putExtra("isSelf", Constant.isSelf);
        listIntent.putExtra("hotelSearch", filter);
        listIntent.putExtra("isClickMyAddress", locatedByGps);
        listIntent.putExtra("isFirst", true);
        listIntent.putExtra("isHistory", historySelected);
        startActivity(listIntent);
    }

    private void saveHotelCity(String city) {
        // Writes the same preference key that initEventListeners reads back.
        PreferenceStore.getInstance("USER_WITH_CONTEXT").putString("HOTEL_CITY", city);
    }
}
