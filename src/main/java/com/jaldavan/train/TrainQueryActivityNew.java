/*
 * Drives the train-ticket search screen: the user sets departure and arrival cities, a travel date
 * and a trip type, and submitQuery checks them and opens the train list. onCreate binds the views
 * and fixes the trip type and tab visibility with setOrderType. It then requests the travel
 * standard, the advert goods and, when online, the poster slideshow; each reply updates its own
 * views. The city and calendar pickers are started for a result, and their answers come back
 * through onActivityResult. Trip type, the GD flag and the chosen cities are shared through static
 * Constant fields, and the last searched cities are kept in preferences to prefill the form.
 */
package com.jaldavan.train;

import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.StatusBarUtil;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.NimApplication;
import com.jaldavan.listeners.ItemClickIndexListener;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.business.BusinessUtil;
import com.jaldavan.activities.dialog.TravelStandardPop;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.order.trainorder.TrainOrderListActivity;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.city.CityListActivity;
import com.jaldavan.global.BussinessVerify;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.adapter.ShopAdapter;
import com.jaldavan.hotel.model.Adv;
import com.jaldavan.hotel.model.Good;
import com.jaldavan.info.Standard;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.marketing.widget.CouponTitleMainView;
import com.jaldavan.train.util.Train12306AccountVerificationUtil;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.PreferenceHelper;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.widget.SlideShowView;
import com.google.gson.Gson;
import com.util.activities.Poster;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import datetime.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 火车票查询页
 */
public class TrainQueryActivityNew extends BasicActivity implements SlideShowView.GalleryItemClick, ItemClickIndexListener {

    /**
     * Preference keys under PREFERENCE_NAME for the last searched cities. saveCityPreference
     * writes them, and initView reads them to prefill the form.
     */
    private static final String START_CITY_KEY = "train_start_city";
    private static final String ARRIVE_CITY_KEY = "train_srraving_city";
    private static final String SAME_CITY_MESSAGE = "出发城市和抵达城市不能为同一城市";

    static final String PREFERENCE_NAME = "train_ticket_preference";
    @Bind(R.id.slideshowView)
    SlideShowView mSlideshowView;
    @Bind(R.id.ticket_query_depart_city)
    TextView mTicketQueryDepartCity;
    @Bind(R.id.ticket_query_convert)
    ImageView mTicketQueryConvert;
    @Bind(R.id.ticket_query_arrive_city)
    TextView mTicketQueryArriveCity;
    @Bind(R.id.start_date)
    TextView mTvStartDate;
    @Bind(R.id.start_week)
    TextView mTvStartWeek;
    @Bind(R.id.select_item_checkbox)
    ImageView mSelectItemCheckbox;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.couponBookMainView)
    CouponTitleMainView couponBookMainView;

    @Bind(R.id.tv_standard)
    TextView tv_standard;

    @Bind(R.id.banner_shop)
    Banner banner_shop;
    @Bind(R.id.ll_add_adv)
    LinearLayout ll_add_adv;
    @Bind(R.id.tv_shop_title)
    TextView tv_shop_title;


    @Bind(R.id.ll_sub)
    LinearLayout ll_sub;

    @Bind(R.id.ll_pri)
    LinearLayout ll_pri;
    @Bind(R.id.iv_sub)
    ImageView iv_sub;

    @Bind(R.id.iv_pri)
    ImageView iv_pri;
    @Bind(R.id.ll_tab)
    LinearLayout ll_tab;
    @Bind(R.id.ll_title)
    LinearLayout ll_title;

    /**
     * DEFAULT_TYPE is passed as the city-list type and as the DeviceSource and BusinessType
     * request values. The FROM_TYPE_ constants are compared with the intent's "from" extra.
     */
    public static final int DEFAULT_TYPE = 2;
    public static final int FROM_TYPE_1 = 1;
    public static final int FROM_TYPE_3 = 3;
    public static final int FROM_TYPE_4 = 4;
    /**
     * Extra set to true on the train-list intent when this screen was opened with
     * only=trainchange.
     */
    public static final String TRAIN_CHANGE_KEY = "train_change";

    private PreferenceHelper preferences;
    /**
     * Travel date as yyyy-MM-dd text. initView sets it to tomorrow and the calendar result
     * replaces it. It is what the list and business verification receive.
     */
    private String travelDate = "";

    /**
     * Request codes that onActivityResult switches on to tell which picker answered.
     */
    private final int DEPART_CITY_REQUEST_CODE = 10001;
    private final int ARRIVE_CITY_REQUEST_CODE = 10002;
    private final int DATE_REQUEST_CODE = 1003;
    /**
     * Toggled by select_item_checkbox. It is copied into Constant.isGD on each toggle and again
     * when the list is opened.
     */
    private boolean gdSelected = false;
    /**
     * Stores the comma-joined poster image URLs for each intent "type" value, so the slideshow can
     * show the last set before a network reply arrives.
     */
    private PreferenceHelper ticketImageCache;
    /**
     * Set only by a successful poster reply. onItemClick indexes into it.
     */
    private List<Poster> posters;

    /**
     * Cities taken from a trainchange intent or from the city pickers; both are empty strings
     * until then. submitQuery reads the text views, not these fields.
     */
    private String startCity;
    private String arriveCity;
    private String[] tripTypes = {"公务出行", "私人出游"};
    private final String onlyKey = "only";
    /**
     * Holds the "only" extra when it is train or trainchange, and null otherwise. openTrainList
     * uses it to choose which flag to add.
     */
    private String onlyValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_train_query_new);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, back);
        // mActivity is inherited from BasicActivity, and submitQuery passes it to its error
        // dialogs.
        mActivity = this;
        startCity = "";
        arriveCity = "";
        // Constant.isSelf is static and can keep a value from an earlier screen, so it is reset to
        // business before setOrderType decides.
        Constant.isSelf = false;

        // setOrderType must run before queryTravelStandard, because the standard request sends
        // TripType from Constant.isSelf, which setOrderType may change.
        setOrderType();
        queryTravelStandard();
        getHomeAdv();

        initView();
    }

    /**
     * Starts with the business option shown as selected and wires the two tabs. The business tab
     * clears Constant.isSelf and shows tv_standard only if a standard is stored. The private tab
     * sets isSelf and always hides tv_standard. The initial icons do not change isSelf.
     */
    private void initTripTypeToggle() {
        iv_sub.setImageResource(R.drawable.pick_up_choose);
        iv_pri.setImageResource(R.drawable.car_no_choose);
        ll_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_sub.setImageResource(R.drawable.pick_up_choose);
                iv_pri.setImageResource(R.drawable.car_no_choose);
                Constant.isSelf = false;
                // The stored standard comes from queryTravelStandard. It is null until that reply
                // arrives, or after an empty reply.
                if (NimApplication.getInstance().infoManager.getTravelStandard() == null) {
                    tv_standard.setVisibility(View.GONE);
                } else {
                    tv_standard.setVisibility(View.VISIBLE);

                }
            }
        });

        ll_pri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_pri.setImageResource(R.drawable.pick_up_choose);
                iv_sub.setImageResource(R.drawable.car_no_choose);
                Constant.isSelf = true;
                tv_standard.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        // Chooses between three entry modes by the "only" extra. Both train and the default mode
        // start account verification when the train account is not yet verified. trainchange takes
        // both cities from the intent and locks the departure city and the swap button. It also
        // locks the arrival city when either city contains 香港.
        if (getIntent().hasExtra("only") && getIntent().getStringExtra("only").equals("train")) {
            if (NimApplication.getInstance().infoManager.isTrainAccountVerified() == false) {
                Train12306AccountVerificationUtil.validateAccount(1, "");
            }
            onlyValue = getIntent().getStringExtra("only");
        } else if (getIntent().hasExtra("only") && getIntent().getStringExtra("only").equals("trainchange")) {
            onlyValue = getIntent().getStringExtra("only");
            startCity = getIntent().getStringExtra("startCity");
            arriveCity = getIntent().getStringExtra("arriveCity");
            // A trainchange intent must carry both startCity and arriveCity, because contains is
            // called on them directly.
            if (startCity.contains("香港") || arriveCity.contains("香港")) {
                mTicketQueryArriveCity.setClickable(false);
                mTicketQueryArriveCity.setTextColor(Color.parseColor("#e2e2e2"));
            } else {
                mTicketQueryArriveCity.setClickable(true);
            }
            mTicketQueryDepartCity.setClickable(false);
            mTicketQueryDepartCity.setTextColor(Color.parseColor("#e2e2e2"));
            mTicketQueryConvert.setClickable(false);
        } else {
            if (NimApplication.getInstance().infoManager.isTrainAccountVerified() == false) {
                Train12306AccountVerificationUtil.validateAccount(1, "");
            }
            onlyValue = null;
        }
        initTripTypeToggle();
        preferences = new PreferenceHelper(this, PREFERENCE_NAME);
        // Saved cities prefill the form only when both are stored and the intent has no startCity
        // extra, so a trainchange search always shows its own cities.
        if (!TextUtils.isEmpty(preferences.getString(START_CITY_KEY))
                && !TextUtils.isEmpty(preferences.getString(ARRIVE_CITY_KEY))
                && !getIntent().hasExtra("startCity")) {
            mTicketQueryDepartCity.setText(preferences.getString(START_CITY_KEY));
            mTicketQueryArriveCity.setText(preferences.getString(ARRIVE_CITY_KEY));
        }
        // Non-empty values here can only come from a trainchange intent. In the other modes both
        // are still the empty strings set in onCreate.
        if (!TextUtils.isEmpty(startCity)) {
            mTicketQueryDepartCity.setText(startCity);
        }
        if (!TextUtils.isEmpty(arriveCity)) {
            mTicketQueryArriveCity.setText(arriveCity);
        }
        // Makes this activity receive slideshow taps in onItemClick.
        mSlideshowView.itemClick = this;
        ticketImageCache = PreferenceHelper.getInstance(this, "ticket_img");
        // Cached URLs are keyed by "img" plus the intent's type extra, which defaults to 0.
        // queryPoster writes the same key, so type 5 reads and writes "img5".
        String cahceImgUrl = ticketImageCache.getString("img" + getIntent().getIntExtra("type", 0));
        if (cahceImgUrl != null && !"".equals(cahceImgUrl)) {
            mSlideshowView.setImageUrls(cahceImgUrl.split(","));
        }
        // The default date is one day after today. If formatting throws, the two views stay unset
        // but travelDate keeps its value.
        travelDate = DateUtils.dateAfterDays(1);
        try {
            mTvStartDate.setText(DateUtils.reformatDate("MM月dd日", travelDate, "yyyy-MM-dd"));
            mTvStartWeek.setText(DateUtils.dayLabel(travelDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posters are requested only when a network is connected; otherwise the cached URLs stay
        // on screen.
        if (HttpRequestUtils.isNetworkConnected(this)) {
            queryPoster();
        }
        couponBookMainView.setMarketSetting(2, 1);

    }

    /**
     * Requests advert goods for businessType 4 and fills the shop banner. An empty goods list, or
     * any exception while parsing or building, hides the whole advert block. Type 0 shows one
     * randomly chosen good with no looping or swiping. Any other type shows all goods,
     * auto-looping and swipeable. A click passes commodityClick the same list the banner was built
     * from, so position indexes that list.
     */
    private void getHomeAdv() {
        UserInfo user = UserInfo.obtainUserInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("businessType", 4);
        params.put("userId", user.getUserId());
        WaitDialog.showLoading(this);
        RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.HOME_ADV), params);
        ApiClient.getInstance().cancel(this).execute(requestParams, new HttpCallback() {
            @Override
            public void onFail(String code, String msg, String where) {
                WaitDialog.dismissLoading();
            }

            @Override
            public void onNetFail(HttpCallException httpException) {
                WaitDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String res, String msg) {
                WaitDialog.dismissLoading();
                try {
                    Adv adv = new Gson().fromJson(res, Adv.class);

                    if (adv.getGoods() == null || adv.getGoods().size() == 0) {
                        ll_add_adv.setVisibility(View.GONE);
                        return;
                    }
                    // The title text is set before its visibility check. An empty recommend hides
                    // only the title row and keeps the banner.
                    tv_shop_title.setText(adv.getRecommend());
                    ll_add_adv.setVisibility(View.VISIBLE);
                    if (adv.getRecommend() == null || adv.getRecommend().length() == 0) {
                        ll_title.setVisibility(View.GONE);
                    } else {
                        ll_title.setVisibility(View.VISIBLE);
                    }
                    // A missing or empty activity label reaches the adapter as an empty string.
                    String label = "";
                    if (adv.getActivityLabel() != null && adv.getActivityLabel().length() != 0) {
                        label = adv.getActivityLabel();
                    }
                    if (adv.getType() == 0) {

                        Random random = new Random();
                        // subList(index, index + 1) is a one-element list. With 3 goods, nextInt
                        // gives 0 to 2; index 2 yields subList(2, 3), the last good, and the
                        // banner then reports position 0 in that list.
                        int index = random.nextInt(adv.getGoods().size());
                        List<Good> goodsRemo = adv.getGoods().subList(index, index + 1);
                        ShopAdapter adapter = new ShopAdapter(goodsRemo, TrainQueryActivityNew.this, label);
                        banner_shop.setAdapter(adapter)
                                .addBannerLifecycleObserver(TrainQueryActivityNew.this) //添加生命周期观察者
                                .setIndicator(new CircleIndicator(TrainQueryActivityNew.this), false)
                                .setUserInputEnabled(false)
                                .isAutoLoop(false)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        commodityClick(goodsRemo, position);
                                    }
                                });
                        banner_shop.start();
                    } else {
                        ShopAdapter adapter = new ShopAdapter(adv.getGoods(), TrainQueryActivityNew.this, label);
                        banner_shop.setAdapter(adapter)
                                .addBannerLifecycleObserver(TrainQueryActivityNew.this) //添加生命周期观察者
                                .setIndicator(new RectangleIndicator(TrainQueryActivityNew.this), true)
                                .setUserInputEnabled(true)
                                .isAutoLoop(true)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        commodityClick(adv.getGoods(), position);
                                    }
                                });
                        banner_shop.start();
                    }
                } catch (Exception e) {
                    ll_add_adv.setVisibility(View.GONE);

                }


            }
        });
    }

    /**
     * Sends the commodity-click request and hands the list and position to CommodityClickCallback.
     * The loading dialog shown here is dismissed by CommodityClickCallback on failure, or by
     * FuXuanLaunchCallback when navigation reports back.
     */
    private void commodityClick(List<Good> goodsRemo, int position) {
        WaitDialog.showLoading(this);
        Map<String, Object> params = new HashMap<>();
        params.put("page", 0);
        params.put("businessType", 4);
        params.put("source", 0);
        RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.COMMODITY_CILCK), params);
        ApiClient.getInstance().cancel(this).execute(requestParams, new CommodityClickCallback(this, goodsRemo, position));
    }


    /**
     * Requests posters for the intent's type column and joins their image URLs with commas. It
     * caches that string under the same "img"+type key that initView reads, then shows the array
     * in the slideshow. Failure callbacks do nothing, so any cached images stay in place.
     */
    private void queryPoster() {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("UserID", Constant.userID);
            params.put("UserToken", Constant.userToken);
            params.put("Column", getIntent().getIntExtra("type", 0));
            params.put("type", Constant.APIFROM);
            params.put("ApiVersion", Constant.APICODE);

            String URL = GetLoadUrl.getUrl("poster_search");
            TrainQueryActivityNew.this.sendVolleyJsonObjectHttpRequest(URL, params);

            ApiClient.getInstance().execute(ApiClient.createTaggedParams(TrainQueryActivityNew.this, GetLoadUrl.getUrl("poster_search"), params), new HttpCallback() {

                @Override
                public void onSuccess(String responseInfo, String msg) {
                    // posters is replaced here, so onItemClick indexes the same list the slideshow
                    // now shows.
                    posters = GsonUtils.parseList(responseInfo, Poster.class);
                    String[] array = new String[posters.size()];
                    StringBuilder sb = new StringBuilder();
                    // Only the last element gets no trailing comma, so images a and b are cached
                    // as "a,b". An empty list stores an empty string, which initView skips.
                    for (int i = 0; i < posters.size(); i++) {
                        array[i] = posters.get(i).getImage();
                        if (i == posters.size() - 1) {
                            sb.append(array[i]);
                        } else {
                            sb.append(array[i]).append(",");
                        }
                    }
                    ticketImageCache.putString3("img" + getIntent().getIntExtra("type", 0), sb.toString());
                    mSlideshowView.setImageUrls(array);
                }

                @Override
                public void onFail(String msg, String code, String where) {

                }

                @Override
                public void onNetFail(HttpCallException e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the travel standard for the current trip type and stores it in infoManager, where
     * the tv_standard click and the business tab read it. A null or empty reply clears the stored
     * standard and hides tv_standard. Failures only dismiss the dialog and leave any earlier
     * standard in place.
     */
    private void queryTravelStandard() {
        WaitDialog.showLoading(this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("ApiVersion", Constant.APICODE);
        params.put("DeviceSource ", DEFAULT_TYPE);
        params.put("BusinessType", DEFAULT_TYPE);
        // TripType is 1 for private and 0 for business, taken from Constant.isSelf as setOrderType
        // left it.
        if (Constant.isSelf) {
            params.put("TripType", 1);
        } else {
            params.put("TripType", 0);
        }

        params.put("IsTravelApproval", BusinessUtil.isTravelApproval(getIntent()));

        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl("travel_standard"), params, new HttpRequestUtils.RequestCallback() {

            @Override
            public void onSuccess(String responseInfo, int status) {
                WaitDialog.dismissLoading();
                Gson gson = new Gson();
                Standard standard = gson.fromJson(responseInfo, Standard.class);
                // Standard is tested with size(), so an empty standard is treated the same as
                // none.
                if (standard == null || standard.size() == 0) {
                    tv_standard.setVisibility(View.GONE);
                    NimApplication.getInstance().infoManager.setTravelStandard(null);

                    return;
                }
                tv_standard.setVisibility(View.VISIBLE);
                NimApplication.getInstance().infoManager.setTravelStandard(standard);

            }

            @Override
            public void onFailVolleyError(String msg) {
                WaitDialog.dismissLoading();
            }

            @Override
            public void onFail(String responseInfo, String code, String message) {
                WaitDialog.dismissLoading();
            }
        });
    }

    /**
     * Sets the trip type and tab visibility by checking in order. Account type 8 forces private
     * and returns. User role 4 or 1 forces business, and Constant.AccountType 2 or 4 forces
     * private. Otherwise the tab is shown and isSelf keeps the value from onCreate. Any "only"
     * extra, or from 3 or 1, then forces business and hides the tab. The early return means an
     * account of type 8 stays private even when it is opened for a trainchange.
     */
    private void setOrderType() {
        if (8 == UserInfo.obtainUserInfo().getAccountType()) {
            Constant.isSelf = true;
            ll_tab.setVisibility(View.GONE);
            return;
        }
        if (Constant.userRole == 4 || Constant.userRole == 1) {
            Constant.isSelf = false;
            ll_tab.setVisibility(View.GONE);
        } else if (Constant.AccountType == 2 || Constant.AccountType == 4) {
            Constant.isSelf = true;
            ll_tab.setVisibility(View.GONE);

        } else {
            ll_tab.setVisibility(View.VISIBLE);
        }
        if (getIntent().hasExtra("only") || getIntent().getIntExtra("from", 0) == FROM_TYPE_3 || getIntent().getIntExtra("from", 0) == FROM_TYPE_1) {
            ll_tab.setVisibility(View.GONE);
            Constant.isSelf = false;
        }
    }

    /**
     * Index 0 selects business and any other index selects private. It does not update the tab
     * icons or request the travel standard again.
     */
    @Override
    public void ClickItem(int index) {
        if (index == 0) {
            Constant.isSelf = false;
        } else {
            Constant.isSelf = true;
        }
    }

    @OnClick({R.id.ticket_query_depart_city, R.id.ticket_query_arrive_city, R.id.ticket_query_convert, R.id.ticket_query_button, R.id.back, R.id.select_item_checkbox, R.id.start_date, R.id.start_week, R.id.tv_standard, R.id.layout_orders})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ticket_query_depart_city:
                // The city pickers return the chosen name as the cityName extra, which
                // onActivityResult reads using these request codes.
                CityListActivity.start(this, DEFAULT_TYPE, DEPART_CITY_REQUEST_CODE);
                break;
            case R.id.ticket_query_arrive_city:
                CityListActivity.start(this, DEFAULT_TYPE, ARRIVE_CITY_REQUEST_CODE);
                break;
            case R.id.select_item_checkbox:
                // Each tap flips the flag, copies it into Constant.isGD at once and shows the
                // matching icon.
                gdSelected = !gdSelected;
                Constant.isGD = gdSelected;
                if (Constant.isGD) {
                    mSelectItemCheckbox.setImageResource(R.drawable.pick_up_choose);
                } else {
                    mSelectItemCheckbox.setImageResource(R.drawable.car_no_choose);
                }
                break;
            case R.id.ticket_query_button:
                submitQuery();
                break;
            case R.id.start_date:
            case R.id.start_week:
                // The calendar opens at the current travelDate, or at today if that text cannot be
                // parsed.
                Date startDate = DateUtils.parseWithPattern("yyyy-MM-dd", travelDate);
                if (startDate == null) {
                    startDate = new Date();
                }
                TrainCalendarActivity.launchForResult(this, startDate, DATE_REQUEST_CODE);
                break;
            case R.id.ticket_query_convert:
                // 此处做动画效果
                int[] location1 = new int[2];
                mTicketQueryArriveCity.getLocationOnScreen(location1);
                int x1 = location1[0];

                int[] location2 = new int[2];
                mTicketQueryDepartCity.getLocationOnScreen(location2);
                int x2 = location2[0];

                // 以出发城市为参考系移动到达城市
                Animation toDepartAnim = new TranslateAnimation(0, -(x1 - x2), 0, 0);
                // 出发城市移动到到达城市的位置
                Animation toArriveAnim = new TranslateAnimation(0, x1 - x2, 0, 0);
                // x1 - x2 is the horizontal gap between the two city views. With arrival at 600
                // and departure at 100 it is 500, so over 600 ms arrival slides 500 left and
                // departure 500 right.
                toDepartAnim.setDuration(600);
                mTicketQueryArriveCity.startAnimation(toDepartAnim);
                toArriveAnim.setDuration(600);
                mTicketQueryDepartCity.startAnimation(toArriveAnim);
                // 设置置换按钮动画
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_mid);
                animation.setDuration(600);
                mTicketQueryConvert.startAnimation(animation);
                // 动画结束后交换出发城市和到达城市
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The texts are read only when the rotation ends. The locals shadow the
                        // startCity and arriveCity fields, which this swap leaves unchanged,
                        // because submitQuery reads the views.
                        String departCity = mTicketQueryDepartCity.getText().toString().trim();
                        String arriveCity = mTicketQueryArriveCity.getText().toString().trim();
                        mTicketQueryDepartCity.setText(arriveCity);
                        mTicketQueryArriveCity.setText(departCity);
                    }
                });
                break;
            case R.id.back:
                // When TO_MAIN_TAG is set, MainTabFrame is started with CLEAR_TOP, which closes
                // activities above an existing instance, and then this screen finishes.
                if (getIntent().getBooleanExtra(TO_MAIN_TAG, false)) {
                    Intent intent = new Intent(this, MainTabFrame.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else
                    finish();
                break;
            case R.id.tv_standard:
                // Nothing opens until queryTravelStandard has stored a non-null standard.
                if (NimApplication.getInstance().infoManager.getTravelStandard() != null) {
                    TravelStandardPop pop = new TravelStandardPop(this, "火车票预订差标", NimApplication.getInstance().infoManager.getTravelStandard());
                    pop.setPopupGravity(Gravity.BOTTOM);
                    pop.showPopupWindow();
                }
                break;
            case R.id.layout_orders:
                Intent intent = new Intent(this, TrainOrderListActivity.class);
                intent.putExtra("state", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean isAutoApplyStatusBarSet() {
        // onCreate sets the translucent status bar itself through StatusBarUtil.
        return false;
    }

    /**
     * Applies only results with RESULT_OK and data. A city result replaces both the field and the
     * view. The date result sets travelDate as yyyy-MM-dd, the date view as MM月dd日 and the week
     * view as its day label; a label failure leaves the week view unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case DEPART_CITY_REQUEST_CODE:
                    startCity = data.getStringExtra("cityName");
                    mTicketQueryDepartCity.setText(startCity);
                    break;
                case ARRIVE_CITY_REQUEST_CODE:
                    arriveCity = data.getStringExtra("cityName");
                    mTicketQueryArriveCity.setText(arriveCity);
                    break;
                case DATE_REQUEST_CODE:
                    Date date = (Date) data.getSerializableExtra("SELECT_DATE");
                    travelDate = DateUtils.formatDate("yyyy-MM-dd", date);
                    mTvStartDate.setText(DateUtils.formatDate("MM月dd日", date));
                    try {
                        mTvStartWeek.setText(DateUtils.dayLabel(travelDate));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Opens the tapped poster's URL and title in WebViewDetailActivity, and does nothing for
     * posters without a URL. The catch also covers taps made before posters has loaded.
     */
    @Override
    public void onItemClick(int gIndex) {
        try {
            if (StringUtils.isNotEmpty(posters.get(gIndex).getUrl())) {
                Intent intent = new Intent(this, WebViewDetailActivity.class);
                intent.putExtra("url", posters.get(gIndex).getUrl());
                intent.putExtra("title", posters.get(gIndex).getTitle());

                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存起始城市和到达城市记录
     */
    private void saveCityPreference(String startCity, String arriveCity) {
        // preferences is normally created in initView; this check covers a call before that.
        if (preferences == null) {
            preferences = new PreferenceHelper(this, PREFERENCE_NAME);
        }
        preferences.putString3(START_CITY_KEY, startCity);
        preferences.putString3(ARRIVE_CITY_KEY, arriveCity);
    }

    /**
     * 打开火车票搜索列表
     */
    private void openTrainList(String startCity, String arriveCity, String dateText, String weekText) {
        // Runs only after submitQuery's checks pass, either directly or after business
        // verification. It saves the cities and copies from and businessId through. It adds the
        // trip flags and at most one of the training or trainchange flags, writes the cities into
        // Constant, and starts TrainListActivityNew.
        saveCityPreference(startCity, arriveCity);

        Intent intent = new Intent(this, TrainListActivityNew.class);
        intent.putExtra("from", getIntent().getIntExtra("from", 0));

        if (getIntent().hasExtra("businessId")) {
            intent.putExtra("businessId", getIntent().getStringExtra("businessId"));
        }

        intent.putExtra("startCity", startCity);
        intent.putExtra("arriveCity", arriveCity);
        // startDate is the yyyy-MM-dd travelDate, not the displayed dateText.
        intent.putExtra("startDate", travelDate);
        intent.putExtra("isSelf", Constant.isSelf);
        if (onlyValue != null && onlyValue.equals("train")) {
            intent.putExtra(BusinessInputActivity.INTENT_TRAINING_KEY, true);
        } else if (onlyValue != null && onlyValue.equals("trainchange")) {
            intent.putExtra(TRAIN_CHANGE_KEY, true);
        }

        // Constant.isGD is reset from gdSelected, so the flag sent matches this screen's checkbox
        // even if another screen changed the static field.
        if (gdSelected) {
            Constant.isGD = true;
        } else {
            Constant.isGD = false;
        }
        intent.putExtra("isGD", Constant.isGD);

        Constant.start_city = startCity;
        Constant.return_city = arriveCity;
        startActivity(intent);
    }

    // 提交火车票查询
    public void submitQuery() {
        // 企业配置
        if (!Constant.isSelf && Constant.companyTrainService == 0 && getIntent().getIntExtra("from", 0) != FROM_TYPE_1) {
            // A business trip is refused when companyTrainService is 0, unless the screen was
            // opened with from 1. The next check also refuses from 4 when trainService is 0.
            // Private trips skip both checks.
            DialogUtils.showErrorMessage(mActivity, "贵公司未给您开通该权限，您暂时无法使用该功能！");
            return;
        }
        if (!Constant.isSelf && Constant.trainService == 0 && getIntent().getIntExtra("from", 0) == FROM_TYPE_4) {
            DialogUtils.showErrorMessage(mActivity, "贵公司未给您开通该权限，您暂时无法使用该功能！");
            return;
        }
        // Cities are read from the views, so swaps and prefilled values count.
        final String startCity = mTicketQueryDepartCity.getText().toString();
        final String arriveCity = mTicketQueryArriveCity.getText().toString();
        final String weekText = mTvStartWeek.getText().toString();
        final String dateText = mTvStartDate.getText().toString();
        // Only input that is blank after trimming is rejected; the untrimmed texts are what gets
        // compared and sent.
        if ("".equals(startCity.trim())) {
            DialogUtils.showErrorMessage(this, "请选择出发城市");
            return;
        }
        if ("".equals(arriveCity.trim())) {
            DialogUtils.showErrorMessage(this, "请选择到达城市");
            return;
        }

        // In trainchange mode, an arrival city containing 香港 is refused only while the arrival
        // view is clickable. That happens when the original trip did not involve 香港 and the user
        // picked such a city.
        if (getIntent().hasExtra("only") && getIntent().getStringExtra("only").equals("trainchange") && arriveCity.contains("香港") && mTicketQueryArriveCity.isClickable()) {
            Toast.makeText(this, "香港高铁不能变更到站哦", Toast.LENGTH_SHORT).show();
            return;
        }

        // The same-city check uses exact text equality. A business trip opened with from 3 and a
        // businessId must then pass verification first, and onError does nothing here, so the
        // screen stays open.
        if (startCity.equals(arriveCity)) {
            HttpErrorHandler.showToast(this, SAME_CITY_MESSAGE);
        } else if (getIntent().getIntExtra("from", 0) == FROM_TYPE_3 && getIntent().hasExtra("businessId")) {
            final String businessId = getIntent().getStringExtra("businessId");
            BussinessVerify.verifyTravelOnBusinessOrder(1, TrainQueryActivityNew.this, 2, businessId, startCity,
                    arriveCity, travelDate, "", new BussinessVerify.VerifyListener() {
                        @Override
                        public void onSuccess() {
                            openTrainList(startCity, arriveCity, dateText, weekText);
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else {
            openTrainList(startCity, arriveCity, dateText, weekText);
        }

    }
}
