/*
 * Shows one car order's details over a map. onCreate reads the order id from the intent and
 * requests the detail; onSuccessForJsonObject parses it into orderItemNew and orderDetail, which
 * later clicks also read. It then builds up to four cards (safety header, driver card with action
 * buttons, fee and payment card, field list) and feeds them to the list view below an empty spacer
 * header. Next it requests the trip's track points and draws either the track or a dashed
 * start-to-end line. The pay field set while building the payment card decides which amount the
 * pay button charges, and mapView receives the activity's lifecycle calls.
 */
package com.jaldavan.activities.order.carorder;

import app.ui.dialog.HintDialog2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.pay.demo.AlixPay;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.PreferenceStore;
import com.jaldavan.activities.R;
import com.jaldavan.activities.car.CarPriceDetailAcitivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.dialog.ShareDialog;
import com.jaldavan.entity.car.CarOrderItemNew;
import com.jaldavan.entity.share.ShareModel;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.pay.PayHelper;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.CallUtils;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.OrderHelper;
import com.jaldavan.utils.ui.ProgressDialogHelper;
import com.jaldavan.widget.BtnGridView;
import com.jaldavan.widget.SkipHeadClickListView;
import com.jaldavan.widget.car.CarDetailDriverInfoLayout;
import com.jaldavan.widget.car.DiDiSafeView;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类描述：订单详情
 */

public class CarOrderDetailsActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Filled by the ViewBinder during ButterKnife.bind in onCreate; null before that call.
     */
    @Bind(R.id.iv_mainpage_order)
    ImageView mainpageBtn;
    @Bind(R.id.rela_include_title)
    RelativeLayout relaIncludeTitle;
    @Bind(R.id.mapview)
    MapView mapView;
    @Bind(R.id.lv_car_order_details)
    SkipHeadClickListView lvCarOrderDetails;
    @Bind(R.id.ll_arrow_up_scroll)
    LinearLayout llArrowUpScroll;
    @Bind(R.id.iv_arrow_up)
    ImageView ivArrowUp;

    /**
     * Obtained in initMap; drawLine and showMapMarker draw on it.
     */
    private AMap aMap;
    /**
     * Whole parsed detail response; null until the detail request succeeds, and the click handlers
     * in onClick return early while it is null.
     */
    private CarOrderItemNew orderItemNew;
    private String orderId;
    /**
     * The order part of orderItemNew, holding status, coordinates, times and prices.
     */
    private CarOrderItemNew.OrderBean orderDetail;
    /**
     * Both dialogs are created on first need and then reused.
     */
    private HintDialog2 interceptShareDialog;
    private HintDialog2 noShareUrlDialog;
    /**
     * Read once in onCreate, defaulting to true; the scroll listener stores false once the user
     * scrolls while the hint is shown, so later visits skip the hint.
     */
    private boolean isShowArrowUp;
    /**
     * Set by getDriverView; getOrderDetailView checks it for null so the alarm button is added
     * there only when no driver card was built.
     */
    private List<BtnGridView.Model> btnGridViewModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_orders_details_manage);
        ButterKnife.bind(this);
        mActivity = this;
        initActionBarView();
        setTitleText("订单详情");
        // Same store and key that the scroll listener clears.
        isShowArrowUp = PreferenceStore.getInstance("USER_WITH_CONTEXT").getBoolean("CAR_DETAIL_ARROW_UP_SCROLL", true);
        mainpageBtn.setVisibility(View.VISIBLE);
        // The home button opens the main tab screen and finishes this detail screen.
        mainpageBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CarOrderDetailsActivity.this, MainTabFrame.class);
                startActivity(intent);
                finish();
            }
        });
        Intent intent = getIntent();
        // Without an orderId extra no request is made and the list stays empty; the map is still
        // set up below.
        if (intent != null && intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
            loadData();
        }

        // mapView.onCreate must receive the saved state before any other map call.
        initMap(savedInstanceState);
    }

    /**
     * 开始加载数据
     */
    private void loadData() {
        // The loading dialog is dismissed in the route request callbacks and in the failure
        // overrides further down.
        ProgressDialogHelper.showLoading(mActivity, "正在请求订单详情...");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("UserID", Constant.userID);
        paramsMap.put("UserToken", Constant.userToken);
        paramsMap.put("ApiVersion", Constant.APICODE);
        paramsMap.put("PK_Guid", orderId);
        sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.DIDI_DETAIL_ORDER), paramsMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Starts at -1 and is set by getPayInfoView when it builds the pay section: 0 charges
     * personnelPay, 1 and 2 charge the order total. At -1, money stays empty and tapping pay
     * starts no payment.
     */
    private int pay = -1;

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the whole parsed order object to the price-detail screen under the key
            // "orderStatus".
            case R.id.ll_more_detailes:
                if (orderItemNew == null) {
                    return;
                }
                Intent intent = new Intent(this, CarPriceDetailAcitivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderStatus", orderItemNew);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_ok_pay:


                if (orderItemNew == null) {
                    return;
                }
                if (orderDetail == null) {
                    return;
                }
                // Example: tripType 0 with payType 3 set pay to 0, so a personnelPay of 12.5
                // becomes "12.5"; tripType 0 with payType 0 sets pay to 1 and charges
                // getTotalPrice instead.
                String money = "";
                switch (pay) {
                    case 0:
                        money = String.valueOf(orderItemNew.getPersonnelPay());
                        break;
                    case 2:
                    case 1:
                        money = orderDetail.getTotalPrice();
                        break;
                }
                if (!TextUtils.isEmpty(money)) {
                    // The order guid is the payment's order reference.
                    AlixPay alixPay = new AlixPay(mActivity, "用户预定专车", "用户预定专车", money, orderDetail.getPk_Guid(), "3");
                    alixPay.setOnPaySuccessListener(new AlixPay.OnPaySuccessListener() {
                        @Override
                        public void onSuccess() {
                            // Passes this class and the orderId extra, under the same key onCreate
                            // reads, to the success page.
                            HashMap<String, Serializable> token = new HashMap<String, Serializable>();
                            String orderId = getIntent().getStringExtra("orderId");
                            token.put("orderId", orderId);
                            PayHelper.openPaySuccessPage(mActivity, orderDetail.getPk_Guid(), 16, CarOrderDetailsActivity.class, token);
                        }
                    });
                    alixPay.pay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the trip's track points for this order. Every callback dismisses the loading dialog.
     * Parsed points are drawn as a solid line. An empty body, an empty list or any parse error
     * falls back to drawEmptyPath, which draws a dashed line from the order's start to its end.
     */
    private void drawTheRoute() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderGuid", orderId);
        HttpRequestUtils.request(GetLoadUrl.getUrl(GetLoadUrl.DIDI_LINE_WAY), map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String t, int actionId) {
                ProgressDialogHelper.dismissLoading();
                List<LatLng> latLngs = new ArrayList<>();
                if (TextUtils.isEmpty(t)) {
                    drawEmptyPath(latLngs);
                    return;
                }
                try {
                    // Each entry must hold string values under "dlat" and "dlng"; a non-string or
                    // null value throws, and the catch below takes the fallback.
                    List<Map<String, Object>> maps = JsonUtil.jsonListMap(t);
                    if (maps == null || maps.isEmpty()) {
                        drawEmptyPath(latLngs);
                        return;
                    }
                    for (Map<String, Object> marker : maps) {
                        String lng = (String) marker.get("dlng");
                        String lat = (String) marker.get("dlat");
                        // LatLng takes latitude first, so lat is parsed before lng.
                        latLngs.add(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                    }
                    // false gives a solid line with markers that have no title.
                    drawLine(latLngs, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // latLngs may already hold points parsed before the failure; drawEmptyPath
                    // appends start and end after them.
                    drawEmptyPath(latLngs);
                }
            }

            @Override
            public void onFail(String t, String code, String message) {
                ProgressDialogHelper.dismissLoading();
                List<LatLng> latLngs = new ArrayList<>();
                drawEmptyPath(latLngs);
            }

            @Override
            public void onFailVolleyError(String errorMessage) {
                ProgressDialogHelper.dismissLoading();
                // Only a Volley-level error shows a message to the user; onFail just draws the
                // fallback line.
                DialogUtils.showErrorMessage(CarOrderDetailsActivity.this, errorMessage);
                List<LatLng> latLngs = new ArrayList<>();
                drawEmptyPath(latLngs);
            }
        });
    }

    /**
     * Appends the order's start and end coordinates, which arrive as strings and must each parse
     * as a double, and draws them as a dashed, titled route.
     */
    private void drawEmptyPath(List<LatLng> latLngs) {
        latLngs.add(new LatLng(Double.parseDouble(orderDetail.getFlat()), Double.parseDouble(orderDetail.getFlng())));
        latLngs.add(new LatLng(Double.parseDouble(orderDetail.getTlat()), Double.parseDouble(orderDetail.getTlng())));
        drawLine(latLngs, true);
    }

    /**
     * Draws a 14 px polyline through latLngs, which must hold at least one point. The start marker
     * goes on the first point and the end marker on the last. With show set, the line is dashed
     * and the markers carry the start and end names.
     */
    private void drawLine(List<LatLng> latLngs, boolean show) {
        PolylineOptions options = new PolylineOptions().addAll(latLngs).color(getResources().getColor(R.color.C2A86E8)).width(14);
        String startName = "";
        String endName = "";
        if (show) {
            options.setDottedLine(true);
            startName = orderDetail.getStartName();
            endName = orderDetail.getEndName();
        } else {
            options.setDottedLine(false);
        }
        aMap.addPolyline(options);
        LatLng latLngStart = latLngs.get(0);
        showMapMarker(latLngStart, startName, R.drawable.car_icon_starting);
        LatLng latLngEnd = latLngs.get(latLngs.size() - 1);
        showMapMarker(latLngEnd, endName, R.drawable.car_destination_icon);
        // Bounds cover only the first and last points; points in between are not included.
        LatLngBounds routeBounds = new LatLngBounds.Builder().include(latLngStart).include(latLngEnd).build();
        // Panning is limited to the route bounds.
        aMap.setMapStatusLimits(routeBounds);
        // Fits the bounds into a box as wide as the screen and as tall as the list's spacer
        // header, with no padding.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(routeBounds,
                DisplayUtil.getScreenWidth(this), getListViewHalfHeight(), 0);
        aMap.animateCamera(cameraUpdate);
    }

    @NonNull
    private View createLineView() {
        View view = new View(this);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.CE2E2E2));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(params);
        return view;
    }

    private void initMap(Bundle bundle) {
        // The other map lifecycle calls (onResume, onPause, onSaveInstanceState, onDestroy) are
        // forwarded in the overrides below.
        mapView.onCreate(bundle);
        aMap = mapView.getMap();
    }

    private void showMapMarker(LatLng latLng, String text, int drawableId) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        // Only non-empty text becomes a title, so markers on a solid track line have none.
        if (!TextUtils.isEmpty(text)) {
            markerOption.title(text);
        }
        markerOption.icon(BitmapDescriptorFactory.fromResource(drawableId));
        aMap.addMarker(markerOption);
    }


    @Override
    public void onSuccessForJsonObject(String result) {
        super.onSuccessForJsonObject(result);
        // If parsing yields null, nothing below runs and no cards or route are drawn.
        orderItemNew = GsonUtils.fromJson(result, CarOrderItemNew.class);
        if (orderItemNew != null) {
            orderDetail = orderItemNew.getOrder();
            // Statuses "1" and "2" are the same ones for which getPayInfoView adds the pay
            // section.
            if ("1".equals(orderDetail.getStatus()) || "2".equals(orderDetail.getStatus())) {
                setTitleText("待支付");
            } else {
                setTitleText(OrderHelper.getStatusText(this, orderDetail.getStatus()));
            }
            View diDiHeadSafeView = null;
            if (orderDetail.isShowDiDiSafeFunction()) {
                diDiHeadSafeView = getDiDiSafeView();
            }
            // Must run before getOrderDetailView, because it sets btnGridViewModels, which
            // getOrderDetailView checks before adding its own alarm button.
            View driverView = getDriverView(orderItemNew.getDriver(),
                    orderDetail.isShowDiDiSafeFunction());
            View iv_title = getOrderDetailView(orderDetail);
            final ViewGroup payInfoView = getPayInfoView(orderItemNew);
            // Card order is safety header, driver card, fee and pay card, then the field list;
            // null cards are skipped, which shifts the positions of the later cards.
            final List<View> views = new ArrayList<View>();
            // Each call creates a new spacer, sized to half the map area.
            View headView = getHeadView();
            if (diDiHeadSafeView != null) {
                views.add(diDiHeadSafeView);
            }
            if (driverView != null) {
                views.add(driverView);
            }
            if (payInfoView != null) {
                views.add(payInfoView);
            }
            views.add(iv_title);
            lvCarOrderDetails.removeHeaderView(headView);
            lvCarOrderDetails.addHeaderView(headView);
            // Scroll states 1 and 2 are AbsListView's touch-scroll and fling. The first real
            // scroll while the hint is visible stops its animation, hides it and stores false so
            // it is not shown again.
            lvCarOrderDetails.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == 1 || scrollState == 2) {
                        if (llArrowUpScroll.getVisibility() == View.VISIBLE) {
                            ((AnimationDrawable) ivArrowUp.getDrawable()).stop();
                            llArrowUpScroll.setVisibility(View.GONE);
                            PreferenceStore.getInstance("USER_WITH_CONTEXT")
                                    .putBoolean("CAR_DETAIL_ARROW_UP_SCROLL", false);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            // The adapter hands out these prebuilt views directly.
            lvCarOrderDetails.setAdapter(new OrderDetailAdapter(views));
            // Two children means both the fee and the pay sections were added. The scroll is
            // posted so that heights are measured first. Position 2 counts the header as 0, so it
            // is the second entry of views. Example: with no safety header, the driver card is at
            // 1 and the payment card at 2.
            if (payInfoView != null && payInfoView.getChildCount() == 2) {
                lvCarOrderDetails.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int payInfoViewHeight = payInfoView.getHeight();
                            int screenHeight = DensityUtils.getScreenHeight(CarOrderDetailsActivity.this);
                            // If the pay card has not been measured (height 0), the item's top
                            // goes to half the screen height.
                            int i = screenHeight / 2;
                            if (payInfoViewHeight != 0) {
                                // Example: screen 1920, status bar 60, title 144 and pay card 400
                                // give an offset of 1920 − 60 − 144 − 400 = 1316 px.
                                i = screenHeight - DisplayUtil.getStatusBarHeight(CarOrderDetailsActivity.this)
                                        - relaIncludeTitle.getHeight() - payInfoViewHeight;
                            }
                            // Scrolls over 1000 ms; any exception in this posted block is
                            // swallowed.
                            lvCarOrderDetails.smoothScrollToPositionFromTop(2, i, 1000);
                        } catch (Exception e) {
                        }
                    }
                });
            }

            // Shows the animated scroll-up hint only while the stored flag allows it and the cards
            // together are taller than half the list. Example: a 1200 px list has half 600, and
            // cards of 250 and 400 sum to 650, so the hint appears.
            if (!views.isEmpty() && isShowArrowUp) {
                lvCarOrderDetails.post(new Runnable() {
                    @Override
                    public void run() {
                        int halfHeight = lvCarOrderDetails.getHeight() / 2;
                        int wholeHeight = 0;
                        for (View v : views) {
                            wholeHeight += v.getHeight();
                        }

                        if (wholeHeight > halfHeight) {
                            llArrowUpScroll.setVisibility(View.VISIBLE);
                            ((AnimationDrawable) ivArrowUp.getDrawable()).start();
                        }
                    }
                });
            }

            // Runs after parsing because drawEmptyPath reads orderDetail's coordinates.
            drawTheRoute();
        }
    }

    /**
     * 创建订单详情View
     */
    private View getOrderDetailView(CarOrderItemNew.OrderBean orderBean) {
        // The title item's inner title view is hidden, so only its container is used as the card's
        // first child.
        View viewItem = View.inflate(this, R.layout.layout_item_order_detail_title, null);
        viewItem.findViewById(R.id.view_item_irder_detail_title).setVisibility(View.GONE);
        String status = orderBean.getStatus();
        String type = orderBean.getType();
        int tripType = orderBean.getTripType();
        // A LinkedHashMap keeps rows in insertion order, which is the order shown on screen.
        final Map<String, String> orderDetailMap = new LinkedHashMap<String, String>();
        String passenger = getPassenger(orderBean);
        String orderTimeStr = "";
        if (!TextUtils.isEmpty(orderBean.getOrderTime())) {
            // Times are expected as a date part and a time part joined by "T", shown joined by a
            // space; a non-empty value without a "T" throws on split[1].
            String[] split = orderBean.getOrderTime().split("T");
            orderTimeStr = split[0] + " " + split[1];
        }
        String note = orderBean.getNote();
        // Builds the reason followed by the note in parentheses; for example, reason "Meeting"
        // with note "client" gives "Meeting(client)". Either part may be absent.
        String reasonText = "";
        if (!TextUtils.isEmpty(orderBean.getUseReason())) {
            reasonText += orderBean.getUseReason();
        }
        if (!TextUtils.isEmpty(note)) {
            reasonText += "(" + note + ")";
        }
        // Statuses "1" to "3" get the basic rows; "4" also gets the ride start and end times, the
        // duration with distance, and any approval rows. Any other status or an empty status
        // yields no rows.
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "1":
                case "2":
                case "3":
                    orderDetailMap.put("下单时间:", orderTimeStr);
                    orderDetailMap.put("乘  车  人:", passenger);
                    String departureTime = orderBean.getDepartureTime();
                    // The reservation time row appears only for type "1" with a departure time
                    // set.
                    if ("1".equals(type) && !TextUtils.isEmpty(departureTime)) {
                        String[] split = departureTime.split("T");
                        orderDetailMap.put("预约时间:", split[0] + " " + split[1]);
                    }
                    orderDetailMap.put("起        点:", orderBean.getStartName());
                    orderDetailMap.put("终        点:", orderBean.getEndName());
                    // The reason row is left out for tripType 1.
                    if (1 != tripType) {
                        orderDetailMap.put("使用原因:", reasonText);
                    }
                    orderDetailMap.put("车        型:", orderBean.getRequireLevelName());


                    break;
                case "4":
                    String departureTimeStr = orderBean.getDepartureTime();
                    if ("1".equals(type) && !TextUtils.isEmpty(departureTimeStr)) {
                        String[] split = departureTimeStr.split("T");
                        orderDetailMap.put("预约时间:", split[0] + " " + split[1]);
                    }
                    orderDetailMap.put("下单时间:", orderTimeStr);
                    orderDetailMap.put("乘  车  人:", passenger);
                    orderDetailMap.put("起        点:", orderBean.getStartName());
                    orderDetailMap.put("终        点:", orderBean.getEndName());
                    String beginChargeTtime = "";
                    if (!TextUtils.isEmpty(orderBean.getBeginChargeTtime())) {
                        String[] split = orderBean.getBeginChargeTtime().split("T");
                        beginChargeTtime = split[0] + " " + split[1];
                    }
                    String finishTime = "";
                    if (!TextUtils.isEmpty(orderBean.getFinishTime())) {
                        String[] split = orderBean.getFinishTime().split("T");
                        finishTime = split[0] + " " + split[1];
                    }
                    // Example: a duration of 25 and a distance of 12.3 give the value
                    // 25分钟(12.3公里).
                    String s = "(" + orderBean.getNormalDistance() + "公里)";
                    orderDetailMap.put("上车时间:", beginChargeTtime);
                    orderDetailMap.put("下车时间:", finishTime);
                    orderDetailMap.put("用车时长:", orderBean.getDuration() + "分钟" + s);

                    if (1 != tripType) {
                        orderDetailMap.put("使用原因:", reasonText);
                    }
                    orderDetailMap.put("车        型:", orderBean.getRequireLevelName());

                    // Approval rows appear only when the response carries an approval object.
                    CarOrderItemNew.OrderApproval orderApproval = orderItemNew.getOrderApproval();
                    if (orderApproval != null) {
                        orderDetailMap.put("审  批  人:", orderApproval.getApprover());
                        orderDetailMap.put("审批时间:", orderApproval.getApprovalTimeStr());
                        orderDetailMap.put("违规政策:", orderApproval.getViolationText());
                    }

                    break;
                default:
                    break;
            }
        }

        LinearLayout ll = new LinearLayout(this);
        ll.setBackgroundResource(R.drawable.car_shadow_bg);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(viewItem);
        // size counts every key, including those with empty values. Such rows are skipped, but
        // count still advances, so the first- and last-row padding follows key positions, not the
        // rows actually shown.
        Set<String> keys = orderDetailMap.keySet();
        int size = keys.size();
        int count = 0;
        int padding = DensityUtils.dip2px(16);
        for (String key : keys) {
            String value = orderDetailMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                View inflate = View.inflate(this, R.layout.layout_item_order_detail, null);
                // The first row gets horizontal padding only; the last row gets padding on all
                // sides. A map with a single key gets the last-row padding because the second
                // setPadding overrides the first.
                if (count == 0) {
                    inflate.setPadding(padding, 0, padding, 0);
                }
                if (count == size - 1) {
                    inflate.setPadding(padding, padding, padding, padding);
                }
                TextView titleTextView = (TextView) inflate.findViewById(R.id.tv_order_detail_key);
                TextView detailTextView = (TextView) inflate.findViewById(R.id.tv_order_detail_value);
                titleTextView.setText(key);
                detailTextView.setText(value);
                ll.addView(inflate);
            }
            count++;
        }
        // An 8 dp transparent spacer closes the card.
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(8)));
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        ll.addView(view);
        // Adds a single alarm button here only when the safety flag is set and no driver card has
        // set btnGridViewModels.
        if (orderBean.isShowDiDiSafeFunction() && btnGridViewModels == null) {
            ll.addView(createLineView());
            BtnGridView btnGridView = new BtnGridView(this);
            btnGridView.setOnItemInnearClickListener(new BtnGridView.OnItemInnearClickListener() {
                @Override
                public void onItemClick(BtnGridView.Model item) {
                    handleBtnGridClick(item);
                }
            });
            int paddingLeft = DensityUtils.dip2px(this, 5);
            btnGridView.setHorizontalHeight(DensityUtils.dip2px(this, 40));
            // This local shadows the field, so the field stays null.
            List<BtnGridView.Model> btnGridViewModels = new ArrayList<BtnGridView.Model>();
            btnGridViewModels.add(new BtnGridView.Model().setCurrentStatus(0)
                    .setDrawableLeft(R.drawable.car_small_callpolice_icon)
                    .setDrawablePadding(paddingLeft).setText("一键报警"));
            btnGridView.setNumColumns(1);
            btnGridView.fillData(btnGridViewModels);
            ll.addView(btnGridView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return ll;
    }

    /**
     * 创建费用及支付View
     */

    public ViewGroup getPayInfoView(CarOrderItemNew orderItemNew) {
        CarOrderItemNew.OrderBean orderBean = orderItemNew.getOrder();
        orderBean.getPayStatus();
        orderBean.getStatus();
        LinearLayout ll = new LinearLayout(this);
        ll.setBackgroundResource(R.drawable.car_shadow_bg);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        //费用view
        ArrayList<CarOrderItemNew.PriceDetailBean> priceDetailBeen = orderItemNew.getPriceDetail();
        final CarOrderItemNew.OrderBean orderStatus = orderItemNew.getOrder();

        if (priceDetailBeen != null && !priceDetailBeen.isEmpty()) {
            View payView = View.inflate(this, R.layout.layout_pay_info, null);
            TextView tvActualPay = (TextView) payView.findViewById(R.id.tv_money);
            TextView tv_has_refund_money = (TextView) payView.findViewById(R.id.tv_has_refund_money);
            // The refund label shows only when hasRefundMoney is exactly 1.
            if (1 == orderStatus.getHasRefundMoney()) {
                tv_has_refund_money.setVisibility(View.VISIBLE);
            }
            View llMoreDetailes = payView.findViewById(R.id.ll_more_detailes);
            // The more-details click is handled in onClick and opens the price-detail screen.
            llMoreDetailes.setOnClickListener(this);
            tvActualPay.setText(String.valueOf(orderBean.getTotalPrice()));
            ll.addView(payView);
        }

        //支付view
        if ("1".equals(orderItemNew.getOrder().getStatus()) || "2".equals(orderItemNew.getOrder().getStatus())) {
            View toPayView = View.inflate(this, R.layout.layout_to_pay, null);
            TextView tv_ok_pay = (TextView) toPayView.findViewById(R.id.tv_ok_pay);
            TextView tv_quota_money = (TextView) toPayView.findViewById(R.id.tv_quota_money);
            View ll_quota_money = toPayView.findViewById(R.id.ll_quota_money);
            int tripType = orderBean.getTripType();
            // The pay click is handled in onClick using the pay value set just below.
            tv_ok_pay.setOnClickListener(this);
            // tripType 0 with payType 0 charges the total with no quota row (pay 1). tripType 0
            // with any other payType shows personnelPay as the quota and on the button (pay 0).
            // Any other tripType shows a plain confirm button (pay 2).
            if (tripType == 0) {
                if (orderBean.getPayType() == 0) {
                    pay = 1;
                    ll_quota_money.setVisibility(View.GONE);
                } else {
                    ll_quota_money.setVisibility(View.VISIBLE);
                    double quota = orderItemNew.getPersonnelPay();
                    tv_quota_money.setText(String.format("%s", String.valueOf(quota)));
                    tv_ok_pay.setText(String.format("个人支付%s元", String.valueOf(quota)));
                    pay = 0;
                }
            } else {
                ll_quota_money.setVisibility(View.GONE);
                tv_ok_pay.setText("确认支付");
                pay = 2;
            }
            ll.addView(toPayView);
        }

        // Null when no section was added.
        return ll.getChildCount() > 0 ? ll : null;
    }

    /**
     * Phone first, then the name in parentheses: a phone and a name give "phone(name)", a name
     * alone gives "(name)", and neither gives an empty string.
     */
    private String getPassenger(CarOrderItemNew.OrderBean bean) {
        String trueName = bean.getPassengerName();
        String phone = bean.getPassengerPhone();
        String passenger = "";
        if (!TextUtils.isEmpty(phone)) {
            passenger += phone;
        }
        if (!TextUtils.isEmpty(trueName)) {
            passenger += "(" + trueName + ")";
        }
        return passenger;
    }

    /**
     * Returns null when the response has no driver, leaving btnGridViewModels untouched. Otherwise
     * it builds the driver info, a divider and a two-column button grid. Each button's
     * currentStatus code (0 alarm, 1 share, 2 call driver, 3 complaint) is what handleBtnGridClick
     * dispatches on. Alarm and share are added only when showDiDiSafeLayout is true.
     */
    private View getDriverView(CarOrderItemNew.DriverBean driverBean, boolean showDiDiSafeLayout) {
        if (driverBean == null) {
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.car_shadow_bg);
        CarDetailDriverInfoLayout carDetailDriverInfoLayout = new CarDetailDriverInfoLayout(this);
        carDetailDriverInfoLayout.setDriverInfo(driverBean);
        // The call action is offered by the grid's "联系司机" button instead.
        carDetailDriverInfoLayout.setIsShowCallDriver(false);
        int paddingStartEnd = DensityUtils.dip2px(this, 14);
        int paddingTopBottom = DensityUtils.dip2px(this, 18);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(paddingStartEnd, paddingTopBottom, paddingStartEnd, paddingTopBottom);
        linearLayout.addView(carDetailDriverInfoLayout, layoutParams);
        linearLayout.addView(createLineView());
        BtnGridView btnGridView = new BtnGridView(this);
        btnGridView.setOnItemInnearClickListener(new BtnGridView.OnItemInnearClickListener() {
            @Override
            public void onItemClick(BtnGridView.Model item) {
                handleBtnGridClick(item);
            }
        });
        int paddingLeft = DensityUtils.dip2px(this, 5);
        btnGridView.setHorizontalHeight(DensityUtils.dip2px(this, 40));
        // Replaced on every call; getOrderDetailView reads it to avoid a second alarm button.
        btnGridViewModels = new ArrayList<BtnGridView.Model>();
        if (showDiDiSafeLayout) {
            btnGridViewModels.add(new BtnGridView.Model().setCurrentStatus(0)
                    .setDrawableLeft(R.drawable.car_small_callpolice_icon)
                    .setDrawablePadding(paddingLeft).setText("一键报警"));
            btnGridViewModels.add(new BtnGridView.Model().setCurrentStatus(1)
                    .setDrawableLeft(R.drawable.car_small_share_icon)
                    .setDrawablePadding(paddingLeft).setText("行程分享"));
        }
        btnGridViewModels.add(new BtnGridView.Model().setCurrentStatus(2)
                .setDrawableLeft(R.drawable.car_small_tel_icon)
                .setDrawablePadding(paddingLeft).setText("联系司机"));
        btnGridViewModels.add(new BtnGridView.Model().setCurrentStatus(3)
                .setDrawableLeft(R.drawable.car_small_complaint_icon)
                .setDrawablePadding(paddingLeft).setText("我要投诉"));
        // Two columns put the four buttons in two rows, or the two buttons in one row.
        btnGridView.setNumColumns(2);
        btnGridView.fillData(btnGridViewModels);
        linearLayout.addView(btnGridView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return linearLayout;
    }

    /**
     * Dispatches on the currentStatus code given when the buttons were built; it reads
     * orderItemNew and orderDetail, which are set before any button exists.
     */
    private void handleBtnGridClick(BtnGridView.Model item) {
        switch (item.getCurrentStatus()) {
            case 0:
                OrderHelper.requestEmergencyHelp(CarOrderDetailsActivity.this, orderItemNew.getOrder().getPk_Guid());
                break;
            case 1:
                // Status "0" blocks sharing with the not-started dialog; the same rule sets
                // setInterceptshare in getDiDiSafeView.
                if ("0".equals(orderDetail.getStatus())) {
                    if (interceptShareDialog == null) {
                        interceptShareDialog = OrderHelper.createShareNotStartedDialog(this);
                    }
                    // A reused dialog that is already showing is not shown again.
                    if (!interceptShareDialog.isShowing()) {
                        interceptShareDialog.show();
                    }
                } else {
                    ShareModel shareModel = orderItemNew.getTripShareDetail();
                    // Sharing needs a share model with a non-empty URL; otherwise the server-error
                    // dialog appears.
                    if (shareModel == null || TextUtils.isEmpty(shareModel.getShareUrl())) {
                        if (noShareUrlDialog == null) {
                            noShareUrlDialog = OrderHelper.createServerErrorDialog(this);
                        }
                        if (!noShareUrlDialog.isShowing()) {
                            noShareUrlDialog.show();
                        }
                    } else {
                        ShareDialog shareDialog = new ShareDialog(this);
                        shareDialog.setShareModel(shareModel);
                        shareDialog.show();
                    }
                }
                break;
            case 2:
                CarOrderItemNew.DriverBean driver = orderItemNew.getDriver();
                if (driver != null) {
                    String tel = driver.getDriverPhone();
                    // With no driver or an empty phone number, the tap does nothing.
                    if (!TextUtils.isEmpty(tel)) {
                        CallUtils.callPhone(CarOrderDetailsActivity.this, "司机电话: ", tel);
                    }
                }
                break;
            case 3:
                getTimeShowDifferentPhone();
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the safety view with small left and bottom margins. It reads orderDetail and
     * orderItemNew, so it must be called after parsing.
     */
    private View getDiDiSafeView() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dip2px(this, 6);
        layoutParams.bottomMargin = DensityUtils.dip2px(this, 4);
        DiDiSafeView diDiSafeView = new DiDiSafeView(this);

        diDiSafeView.setInterceptshare("0".equals(orderDetail.getStatus()));

        diDiSafeView.setHasDriverInfo(orderItemNew.getDriver() != null);

        diDiSafeView.setShareModel(orderItemNew.getTripShareDetail());
        diDiSafeView.setUrl(orderDetail.getSafetyCenterUrl());
        linearLayout.addView(diDiSafeView, layoutParams);
        return linearLayout;
    }

    @Override
    public void onFailForString(NetWorkError error) {
        super.onFailForString(error);
        ProgressDialogHelper.dismissLoading();
        DialogUtils.showErrorMessage(this, error.getMessage());
    }

    @Override
    public void onFailForJson(String mRequestKey, String errorJson) {
        super.onFailForJson(mRequestKey, errorJson);
        ProgressDialogHelper.dismissLoading();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // The hint's frame animation is stopped only if the hint is still visible, since hiding it
        // on scroll already stopped it.
        if (llArrowUpScroll.getVisibility() == View.VISIBLE) {
            ((AnimationDrawable) ivArrowUp.getDrawable()).stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * An empty header as tall as half the map area, so the first card starts halfway down the map
     * and the route above it stays visible.
     */
    private View getHeadView() {
        View view = new View(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getListViewHalfHeight()));
        return view;
    }

    /**
     * Uses the title bar's measured height, which is 0 before layout. Example: screen 1920, status
     * bar 60 and title 144 give a map area of 1716 and a return value of 858.
     */
    private int getListViewHalfHeight() {
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        int mapViewHeight = DensityUtils.getScreenHeight(this) - statusBarHeight - relaIncludeTitle.getHeight();
        int i = mapViewHeight / 2;
        return i;
    }

    /**
     * Serves a fixed list of prebuilt views. getView ignores convertView and returns the same
     * instance for a position, and getItem returns null.
     */
    public class OrderDetailAdapter extends BaseAdapter {
        private List<View> views;

        public OrderDetailAdapter(List<View> views) {
            super();
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return views.get(position);
        }

    }

    /**
     * 显示投诉电话
     */
    private void getTimeShowDifferentPhone() {
        CarOrderItemNew.DriverBean driver = orderItemNew.getDriver();
        if (driver != null && !TextUtils.isEmpty(driver.getComplaintTel())) {
            CallUtils.callPhone(this, "投诉电话: ", driver.getComplaintTel());
        } else {
            HttpErrorHandler.showMessage(this, "投诉电话不能为空！");
        }
    }

}
