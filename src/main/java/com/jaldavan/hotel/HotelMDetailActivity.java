/*
 * Shows one hotel's details and bookable rooms. onCreate binds views, wires listeners in initView
 * and calls loadHotelDetail, which reads the hotel from the launch intent and requests its detail
 * record. On success it fills the header through showHotelInfo and then requests rooms through
 * loadRooms, which groups rate plans under room types and builds the filter tags. The fields
 * hotelInfo, hotelDetail, roomGroups and selectTagAdapter carry this state between calls, and
 * loadRooms relies on hotelDetail already being set. Date picks return through onActivityResult
 * and rerun the whole load; tag taps refilter the cached roomGroups with a bit mask.
 */
package com.jaldavan.hotel;

import app.ui.dialog.WaitDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.ext.UiEventKt;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.DoubleSelCalendarActivity;
import com.jaldavan.activities.other.MapWebViewDetailActivity;
import com.jaldavan.adapters.hotel.HotelMRoomAdapter;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.entity.HotelRatePlan;
import com.jaldavan.entity.HotelRoomInfo;
import com.jaldavan.entity.OrderExtValDisNew;
import com.jaldavan.entity.hotel.HotelTopImage;
import com.jaldavan.entity.hotel.HotelTopImageType;
import com.jaldavan.entity.hotel.RatePlanFilter;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.location.LocationCallback;
import com.jaldavan.location.LocationHelper;
import com.jaldavan.location.LocationModel;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.widget.AutoScaleTextView;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;
import com.jaldavan.widget.recycleview.layoutmanager.ScrollSpeedLinearLayoutManger;
import com.jaldavan.widget.recycleview.pinned.PinnedHeaderItemDecoration;
import com.jaldavan.widget.recycleview.pinned.PinnedHeaderRecyclerView;
import com.jaldavan.workcoin.dialog.WorkCoinDialog;
import com.jaldavan.workcoin.model.WorkCoinExplainModel;
import com.jaldavan.workcoin.vm.WorkCoinViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.FJLogUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import datetime.util.StringUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelMDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult: the first for the two-date calendar opened from
     * the date row, the second for a single-date result.
     */
    private static final int REQUEST_DATE_RANGE = 1012;
    private static final int REQUEST_SINGLE_DATE = 1013;

    @Bind(R.id.rela_hotelFashing)
    View rela_hotelFashing;

    @Bind(R.id.hotel_image)
    ImageView hotel_image;

    @Bind(R.id.tx_hotelFishingMsg)
    TextView tx_hotelFishingMsg;

    @Bind(R.id.tx_hotelAddressQueryMap)
    TextView tx_hotelAddressQueryMap;

    @Bind(R.id.tx_hotel_name)
    AutoScaleTextView tx_hotelName;

    @Bind(R.id.tx_no_room)
    TextView tx_no_room;

    @Bind(R.id.tx_hotelImageNum)
    TextView tx_hotelImageNum;

    @Bind(R.id.tx_hotelFashingImg)
    LinearLayout tx_hotelFashingImg;

    @Bind(R.id.tx_in_room_date)
    TextView tx_in_room_date;

    @Bind(R.id.tx_out_room_date)
    TextView tx_out_room_date;

    @Bind(R.id.iv_collect)
    ImageView ivCollect;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    @Bind(R.id.tx_hotelCheckInTime_day)
    TextView tx_hotelCheckInTime_day;

    @Bind(R.id.select)
    RecyclerView recyclerView_select;

    @Bind(R.id.hotel_m_recyclerview)
    PinnedHeaderRecyclerView hotelMRecycleView;
    @Bind(R.id.rl_hotel_m_detail_title)
    View hotelMDetailTitle;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.toolbaredetail)
    Toolbar toolbarDetail;

    @Bind(R.id.ll_hotel_m_detail_star_parent)
    LinearLayout llHotelStarParent;  //星级评价

    @Bind(R.id.ll_hotel_name_and_star_parent)
    View llHotelNameAndStarParent; //包含星级和酒店名的父控件
    @Bind(R.id.hotel_m_detail_banner)
    Banner banner;

    @Bind(R.id.rl_loading)
    View loading;
    @Bind(R.id.iv_loading)
    ImageView ivLoading;

    /**
     * Date strings in the form read by formatDate and DateUtils.daysBetween; they start empty and
     * are taken from the intent's hotel record on the first load.
     */
    private String checkInDate = "";
    private String checkOutDate = "";
    /**
     * hotelInfo is the record from the launch intent, and its dates feed the request parameters.
     * hotelDetail is the server response; it stays null until the first detail request succeeds,
     * which the collect and map handlers check.
     */
    private HotelDetailInfo hotelInfo = null;
    private HotelDetailInfo hotelDetail = null;
    private Intent launchIntent;
    private HotelMRoomAdapter roomAdapter;
    private List<HotelTopImage> hotelImages;
    private List<HotelTopImageType> imageTypes;
    /**
     * Unfiltered room groups from the last rooms response; tag filtering always starts from this
     * list, never from what the adapter currently shows.
     */
    private List<ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan>> roomGroups =
            new ArrayList<>();
    /**
     * atListTop is written by the room list's scroll listener and read when scrolling stops, to
     * decide whether to re-expand the app bar.
     */
    private boolean selfTrip, atListTop;
    private SelectTagAdapter selectTagAdapter;
    private String hotelName;
    private String hotelId;
    ScrollSpeedLinearLayoutManger scrollLayoutManager;

    private WorkCoinViewModel workCoinViewModel;

    /**
     * The status bar is drawn black over the dark banner header.
     */
    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.black);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled picker, leaves the dates and list
        // untouched.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_DATE_RANGE: //双日历
                    try {
                        // loadHotelDetail also writes the new pair into hotelInfo, so
                        // buildDetailParams sends them; the labels are updated immediately rather
                        // than waiting for the response.
                        checkInDate = data.getStringExtra("indate");
                        checkOutDate = data.getStringExtra("outdate");
                        tx_in_room_date.setText(formatDate(checkInDate));
                        tx_out_room_date.setText(formatDate(checkOutDate));
                        loadHotelDetail(checkInDate, checkOutDate);
                        tx_no_room.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_SINGLE_DATE: //单日历
                    try {
                        String date = data.getExtras().getString("date");
                        // Example: when daysBetween(checkIn, date) is 2, only check-out moves to
                        // the picked date; when it is 0 or negative, both dates collapse onto the
                        // picked date.
                        if (DateUtils.daysBetween(checkInDate, date) > 0) {
                            checkOutDate = date;
                        } else {
                            checkOutDate = date;
                            checkInDate = date;
                        }
                        // The labels are not rewritten in this branch; showHotelInfo refreshes
                        // both date labels when the reload succeeds.
                        loadHotelDetail(checkInDate, checkOutDate);
                        tx_no_room.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Handles the three views wired in the binder; ivBack and ivCollect get their own listeners in
     * initView instead.
     */
    @Override
    @OnClick({R.id.rela_hotelAddress, R.id.rela_time_hotel, R.id.hotel_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_hotelAddress: // 查找地址
                openMap();
                break;
            case R.id.rela_time_hotel: // 日期
                // Passes the current pair so the calendar opens on it; the chosen range comes back
                // under REQUEST_DATE_RANGE as "indate" and "outdate".
                Intent indateIntent = new Intent(this, DoubleSelCalendarActivity.class);
                indateIntent.putExtra("inDay", checkInDate);
                indateIntent.putExtra("outDay", checkOutDate);
                startActivityForResult(indateIntent, REQUEST_DATE_RANGE);
                break;
            case R.id.hotel_image: // 打开相册
                openImageAlbum();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_mdetail);
        ButterKnife.bind(this);
        initView();
        // The explain result arrives after a room item's work-coin view is tapped, which calls
        // loadExplain (see initView); a null value shows no dialog.
        workCoinViewModel = ViewModelProviders.of(this).get(WorkCoinViewModel.class);
        workCoinViewModel.getExplainResult().observe(this, new Observer<WorkCoinExplainModel>() {
            @Override
            public void onChanged(WorkCoinExplainModel workCoinExplainModel) {
                if (workCoinExplainModel != null) {
                    WorkCoinDialog.show(HotelMDetailActivity.this, workCoinExplainModel);
                }
            }
        });
        UiEventKt.bindUiEvents(this, workCoinViewModel);
        // Null dates tell loadHotelDetail to take both dates from the intent's hotel record and
        // copy them into the date fields.
        loadHotelDetail(null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // roomAdapter is created in initView during onCreate, so it exists here even if no request
        // ever succeeded.
        roomAdapter.clearImageCache();
    }

    /**
     * Wires every listener and adapter before any request is sent, so the async callbacks always
     * find roomAdapter, the banner adapter and the layout managers in place.
     */
    private void initView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotelDetail == null) return;
                // The tag is the Boolean collected flag written when the detail loads; the null
                // check above keeps a tap made before that from reading a missing tag.
                final boolean collected = (Boolean) v.getTag();
                WaitDialog.showLoadingWithMessage(HotelMDetailActivity.this, "请稍后...");
                Map<String, Object> params = new HashMap<>();
                List<String> hotelIds = new ArrayList<>();
                hotelIds.add(hotelId);
                params.put("HotelIds", hotelIds);
                // OperateType is 2 when the hotel is already collected and 1 otherwise; the hotel
                // id is sent inside a one-element list.
                params.put("OperateType", collected ? 2 : 1);

                HttpRequestUtils.requestByAction(HotelMDetailActivity.this, GetLoadUrl.HOTEL_COLLECTION_OPERATE, params, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onSuccess(String result, int id) {
                        WaitDialog.dismissLoading();
                        // Reads the tag again at response time and flips it, so the icon and toast
                        // follow the state at the moment the call returns.
                        boolean beenCollected = (Boolean) ivCollect.getTag();
                        ivCollect.setTag(!beenCollected);
                        if (!beenCollected) {
                            HttpErrorHandler.showToast(HotelMDetailActivity.this, "收藏成功");
                            ivCollect.setImageResource(R.drawable.icon_white_collec);
                        } else {
                            HttpErrorHandler.showToast(HotelMDetailActivity.this, "取消收藏");
                            ivCollect.setImageResource(R.drawable.icon_white_nocollect);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String httpErrorCode, String errorMsg) {
                        WaitDialog.dismissLoading();
                        DialogUtils.showErrorMessage(HotelMDetailActivity.this, errorMsg);
                    }

                    @Override
                    public void onFailVolleyError(String errorMsg) {
                        WaitDialog.dismissLoading();
                        DialogUtils.showErrorMessage(HotelMDetailActivity.this, errorMsg);
                    }
                });
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example with a scroll range of 400 (half = 200): offset -50 gives alpha
                // (200-50)/200 = 0.75, keeps the round dark backgrounds and hides the title;
                // offset -300 gives (300-200)/200 = 0.5, removes the backgrounds and shows the
                // hotel name. At exactly 200 neither branch runs.
                int absVerticalOffset = Math.abs(verticalOffset);
                // The toolbar tint follows the scrolled fraction; 300 of 400 scales the color's
                // alpha by 0.75.
                toolbarDetail.setBackgroundColor(scaleColorAlpha(getResources().getColor(R.color.toolbar_blue), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                if (absVerticalOffset < appBarLayout.getTotalScrollRange() / 2) {
                    final float alpha = (appBarLayout.getTotalScrollRange() / 2 - absVerticalOffset * 1.0f) / (appBarLayout.getTotalScrollRange() / 2);
                    tvTitle.setText("");
                    toolbarDetail.setAlpha(alpha);
                    tvTitle.setAlpha(alpha);
                    ivBack.setAlpha(alpha);
                    ivCollect.setAlpha(alpha);
                    ivBack.setBackgroundResource(R.drawable.shape_solid_c80000000_oval);
                    ivCollect.setBackgroundResource(R.drawable.shape_solid_c80000000_oval);
                } else if (absVerticalOffset > appBarLayout.getTotalScrollRange() / 2) {
                    final float alpha = (absVerticalOffset - appBarLayout.getTotalScrollRange() / 2) * 1.0f / (appBarLayout.getTotalScrollRange() / 2);
                    ivBack.setBackground(null);
                    ivCollect.setBackground(null);
                    toolbarDetail.setAlpha(alpha);
                    ivBack.setAlpha(alpha);
                    ivCollect.setAlpha(alpha);
                    tvTitle.setAlpha(alpha);
                    tvTitle.setText(TextUtils.isEmpty(hotelName) ? "" : hotelName);
                }

            }
        });
        // The layout manager is kept in a field so the scroll listener can ask it for the first
        // visible item.
        hotelMRecycleView.setLayoutManager(scrollLayoutManager = new ScrollSpeedLinearLayoutManger(this));
        roomAdapter = new HotelMRoomAdapter();
        roomAdapter.setRoomExpandListener(new HotelMRoomAdapter.OnHouseTypeClickListener() {
            @Override
            public void onItemClick(int position) {
                scrollToRoom(position);
            }
        });
        // A tap on a room item's work-coin view only triggers the load; the dialog opens from the
        // observer set up in onCreate.
        roomAdapter.setWorkCoinClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workCoinViewModel.loadExplain();
            }
        });
        hotelMRecycleView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Re-expands the header only after scrolling stops, with the list back at
                        // item 0, offset 0, and an upward drag at the top recorded by onScrolled.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtListTop() && recyclerView.computeVerticalScrollOffset() == 0
                                && (scrollLayoutManager.findFirstVisibleItemPosition() == 0)) {
                            appBarLayout.setExpanded(true, true);
                        }
                    }

                    // atListTop becomes true only for a downward-finger drag while the list cannot
                    // scroll further up; every other scroll event resets it to false.
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // 这里控制了，当recyclerview无法往上滚动的时候dy<0
                        if (!recyclerView.canScrollVertically(-1)
                                && dy < 0)
                            setAtListTop(true);
                        else
                            setAtListTop(false);

                    }
                });
        // Tapping a room type's pinned header expands or collapses it, then collapses the app bar
        // and scrolls that room into view.
        hotelMRecycleView.setOnPinnedHeaderClickListener(new PinnedHeaderRecyclerView.OnPinnedHeaderClickListener() {
            @Override
            public void onPinnedHeaderClick(int position) {
                roomAdapter.toggleExpand(position);
                scrollToRoom(position);
            }
        });
        int color = ContextCompat.getColor(HotelMDetailActivity.this, R.color.line_color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        recyclerView_select.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Draws one-pixel lines along the top and bottom edges of the tag strip, and only
                // once it holds at least one tag.
                if (parent.getChildCount() > 0){
                    //画上线
                    c.drawLine(0,1,parent.getWidth(),1,paint);
                    //画下线
                    c.drawLine(0, parent.getHeight() - 1, parent.getWidth(), parent.getHeight(), paint);
                }
            }
        });
        // Filter tags are laid out four per row.
        recyclerView_select.setLayoutManager(new GridLayoutManager(this, 4));
        hotelMRecycleView.addItemDecoration(new PinnedHeaderItemDecoration());
        hotelMRecycleView.setAdapter(roomAdapter);
        // The banner starts with no images; loadRooms supplies the URL list, and Glide loads each
        // URL into its page.
        banner.setAdapter(new BannerImageAdapter<String>(null) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .into(holder.imageView);
            }
        });
        banner.addBannerLifecycleObserver(this);
        // Tapping any banner page opens the album, like tapping the header image.
        banner.setOnBannerListener((data, position) -> openImageAlbum());
    }

    private void loadFieldsInfo() {
        Map<String, Object> params = new HashMap<>();
        // Runs on every hotel load. A parsed list replaces the shared
        // Constant.orderExtValDiseNews; failures are ignored and leave the earlier value in place.
        params.put("BusinessType", 4);
        params.put("CompanyGuid", UserInfo.obtainUserInfo().getCompanyGuid());
        //发起请求
        HttpRequestUtils.requestByAction(HotelMDetailActivity.this, "fields_info", params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String result, int id) {
                Log.e("hotel_detail", result);
                Constant.orderExtValDiseNews = new Gson().fromJson(result, new TypeToken<List<OrderExtValDisNew>>() {
                }.getType());
            }

            @Override
            public void onFail(String errorCode, String httpErrorCode, String errorMsg) {
            }

            @Override
            public void onFailVolleyError(String errorMsg) {
            }
        });
    }

    /**
     * Second step of a load, called only from the detail success callback; every outcome hides the
     * loading view.
     */
    private void loadRooms() {
        // Uses the same parameters as the detail request, so the dates and trip type match the
        // header.
        Map<String, Object> params = buildDetailParams();
        HttpRequestUtils.requestByAction(HotelMDetailActivity.this, GetLoadUrl.HOTEL_SEARCH_DETAIL_ROOMS, params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String result, int id) {
                hideLoading();
                try {
                    String taxTip = "";
                    JSONObject jObj = new JSONObject(result);
                    JSONObject jsonObject = new JSONObject(result);
                    String roomList = jsonObject.getString("RoomList");
                    String hotelImage = jObj.getString("HotelImgList");
                    String dataList = jObj.getString("RatePlanFilters");
                    // 房型列表
                    List<HotelRoomInfo> roomInfos = GsonUtils.fromJsonList(roomList, HotelRoomInfo.class);
                    // 酒店图片列表
                    hotelImages = GsonUtils.fromJsonList(hotelImage, HotelTopImage.class);
                    String imagesTypeList = jObj.getString("ImageTypeList");
                    // TaxTip is optional; without it the adapter gets an empty template.
                    if (jObj.has("TaxTip"))
                        taxTip = jObj.getString("TaxTip");
                    roomAdapter.setPolicyTemplate(taxTip);
                    // 酒店图片类型
                    imageTypes = GsonUtils.fromJsonList(imagesTypeList, HotelTopImageType.class);
                    // 筛选列表
                    List<RatePlanFilter> filterList = GsonUtils.fromJsonList(dataList, RatePlanFilter.class);
                    // 填充筛选栏的数据
                    if (selectTagAdapter == null) {
                        // The tag adapter is built only from the first response. Later reloads
                        // keep the existing tags and their checked state, and showRoomGroups
                        // reapplies the current mask.
                        selectTagAdapter = new SelectTagAdapter(filterList);
                        recyclerView_select.setAdapter(selectTagAdapter);
                    }

                    // 房间显示
                    if (!roomInfos.isEmpty()) {
                        // Builds one collapsed group per room type. Room types without rate plans
                        // are dropped both from the groups and, through the iterator, from
                        // roomInfos.
                        List<ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan>> groups = new ArrayList<>();
                        for (Iterator<HotelRoomInfo> it = roomInfos.iterator(); it.hasNext(); ) {
                            HotelRoomInfo roomInfo = it.next();
                            List<HotelRatePlan> childList = roomInfo.getPriceList();
                            if (childList == null || childList.isEmpty()) {
                                it.remove();
                                continue;
                            }
                            ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan> group = new ExpandGroupItemEntity<>();
                            group.setExpand(false);
                            group.setParent(roomInfo);
                            group.setChildList(childList);
                            groups.add(group);
                        }
                        // roomGroups is replaced, not merged, so it always mirrors the latest
                        // response.
                        roomGroups = groups;
                    } else {
                        // An empty room list clears the cached groups, which makes showRoomGroups
                        // show the full-house message.
                        roomGroups.clear();
                    }

                    // 填充房间列表的数据
                    showRoomGroups(roomGroups);

                    // The count label shows the full number of hotel images, while the banner
                    // below shows at most four of them plus the main image.
                    if (hotelImages == null || hotelImages.isEmpty()) {
                        tx_hotelImageNum.setVisibility(View.GONE);
                    } else {
                        tx_hotelImageNum.setVisibility(View.VISIBLE);
                        tx_hotelImageNum.setText("共" + hotelImages.size() + "张");
                    }

                    if (hotelImages != null && !hotelImages.isEmpty()) {
                        // With a gallery the static header image is hidden and the banner takes
                        // its place.
                        hotel_image.setVisibility(View.GONE);
                        // Example: six hotel images and a main image give min(4, 6) = 4 plus one
                        // slot, so five URLs: the main image first, then hotel images 0 to 3.
                        // Without a main image, index stays 0 and the URLs start at hotel image 0.
                        int size = 4 > hotelImages.size() ? hotelImages.size() : 4;
                        String[] urls;
                        int index = 0;
                        // hotelDetail is set by the detail callback before loadRooms is called, so
                        // it is non-null here.
                        index = StringUtils.isNotEmpty(hotelDetail.getHotelImage()) ? 1 : 0;
                        urls = new String[size + index];
                        if (StringUtils.isNotEmpty(hotelDetail.getHotelImage())) {
                            urls[0] = hotelDetail.getHotelImage();
                        }
                        for (int i = index; i < urls.length; i++) {
                            urls[i] = hotelImages.get(i - index).getImageUrl();
                        }
                        banner.setDatas(Arrays.asList(urls));
                    }
                } catch (JSONException e) {
                    // A missing key such as RoomList stops the rest of this update; the loading
                    // view has already been hidden at the top of the callback.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String errorCode, String httpErrorCode, String errorMsg) {
                // A failed rooms request keeps the page open with the header already filled,
                // unlike a failed detail request, which closes it.
                hideLoading();
                DialogUtils.showErrorMessage(HotelMDetailActivity.this, errorMsg);
            }

            @Override
            public void onFailVolleyError(String errorMsg) {
                hideLoading();
                DialogUtils.showErrorMessage(HotelMDetailActivity.this, errorMsg);
            }
        });
    }

    /**
     * Needs the loading image's drawable to be an AnimationDrawable, the same cast showLoading
     * makes.
     */
    private void hideLoading() {
        ((AnimationDrawable) ivLoading.getDrawable()).stop();
        loading.setVisibility(View.GONE);
    }

    /**
     * Fills the header from hotelDetail and needs it set; called only from the detail callback,
     * after the dates have been copied onto it.
     */
    private void showHotelInfo() {
        llHotelNameAndStarParent.setVisibility(View.VISIBLE);
        // Star ratings arrive as text and may carry a decimal part, which is cut before parsing.
        String starRating = hotelDetail.getStarRating();
        // Cleared first because a date change reloads the detail, and new stars would otherwise be
        // appended to the old row.
        llHotelStarParent.removeAllViews();
        if (!TextUtils.isEmpty(starRating)) {
            if (starRating.contains(".")) {
                // Example: "4.0" is cut to "4", producing four icons with a 2dp left margin each;
                // star category 1 switches to the other icon.
                starRating = starRating.substring(0, starRating.indexOf("."));
            }
            int startIcon = R.drawable.hotel_start_icon;
            if (hotelDetail.getStarCategory() == 1) {
                startIcon = R.drawable.hotel_contry_start_icon;
            }
            int nn = Integer.parseInt(starRating);
            int dp2 = DensityUtils.dpToPx(this, 2f);
            for (int i = 1; i <= nn; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = dp2;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(startIcon);
                llHotelStarParent.addView(imageView);
            }
        }
        String hotelName = hotelDetail.getHotelName();
        // The name-and-star row is hidden only when there are no stars and no name.
        if (llHotelStarParent.getChildCount() == 0 && TextUtils.isEmpty(hotelName)) {
            llHotelNameAndStarParent.setVisibility(View.GONE);
        }
        tx_hotelName.setText(TextUtils.isEmpty(hotelName) ? "" : hotelName);
        String establishDate = "";
        // The literal text "null" from the server is treated like an empty value here and for the
        // address below; a missing address leaves the label's earlier text.
        if (StringUtils.isNotEmpty(hotelDetail.getEstablishmentDate()) && !hotelDetail.getEstablishmentDate().toLowerCase().equals("null")) {
            establishDate = hotelDetail.getEstablishmentDate() + "年开业" + "  ";
        } else {
            establishDate = "酒店详情";
        }
        tx_hotelFishingMsg.setText(establishDate);
        if (StringUtils.isNotEmpty(hotelDetail.getAddress()) && !hotelDetail.getAddress().toLowerCase().equals("null")) {
            tx_hotelAddressQueryMap.setText(hotelDetail.getAddress());
        }
        tx_in_room_date.setText(formatDate(checkInDate));
        tx_out_room_date.setText(formatDate(checkOutDate));

        try {
            // If date parsing fails, the night-count label keeps its earlier text.
            int nightCount = DateUtils.daysBetween(checkInDate, checkOutDate);
            tx_hotelCheckInTime_day.setText(nightCount + "晚");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Glide falls back to the placeholder when the URL fails to load; with no URL the
        // placeholder is set directly.
        String imageUrl = hotelDetail.getHotelImage();
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).error(R.drawable.hotel_no_img).into(hotel_image);
        } else {
            hotel_image.setImageResource(R.drawable.hotel_no_img);
        }

        // Facility icons fill a single row: each candidate is measured and added only if it fits
        // in the width that remains.
        tx_hotelFashingImg.removeAllViews();
        if (hotelDetail.getHotelFacilitiesJsonData() == null) {
            tx_hotelFashingImg.setVisibility(View.GONE);
        } else {
            // Items need both an icon and a title; groups with null or empty item lists are
            // skipped.
            tx_hotelFashingImg.setVisibility(View.VISIBLE);


            int with_dp = DensityUtils.dpToPx(12);

            List<HotelDetailInfo.HotelFacility> facilityList = hotelDetail.getHotelFacilitiesJsonData();
            if (facilityList != null && !facilityList.isEmpty()) {
                for (int i = 0; i < facilityList.size(); i++) {
                    HotelDetailInfo.HotelFacility hotelFacility = facilityList.get(i);
                    List<HotelDetailInfo.HotelFacilityItem> items = hotelFacility.getItems();
                    if (items != null && !items.isEmpty()) {

                        for (int j = 0; j < items.size(); j++) {
                            HotelDetailInfo.HotelFacilityItem hotelFacilityItem = items.get(j);
                            String icon = hotelFacilityItem.getIcon();
                            String Title = hotelFacilityItem.getTitle();

                            if (!(TextUtils.isEmpty(icon) || TextUtils.isEmpty(Title))) {
                                int childCount = tx_hotelFashingImg.getChildCount();
                                int viewWidth = 0;
                                for (int k = 0; k < childCount; k++) {
                                    View view = tx_hotelFashingImg.getChildAt(k);
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                                    viewWidth = viewWidth + layoutParams.leftMargin + view.getMeasuredWidth() + layoutParams.rightMargin;
                                }

                                // Example: a 1000px row holding children 700px wide, with 12dp =
                                // 36px, leaves 264px, so a 200px item is added and a 300px item is
                                // skipped. The row's own width comes from its last measure pass.
                                int remainderWidth = tx_hotelFashingImg.getMeasuredWidth() - viewWidth - with_dp;


                                View inflate = View.inflate(this, R.layout.item_hotel_support_funcation, null);
                                ImageView iv_hotel_icon = (ImageView) inflate.findViewById(R.id.iv_hotel_support_funcation_icon);
                                TextView tv_hotel_name = (TextView) inflate.findViewById(R.id.tv_hotel_support_funcation_name);

                                Glide.with(this).load(icon).into(iv_hotel_icon);
                                tv_hotel_name.setText(Title);

                                // An UNSPECIFIED measure gives the item's natural width before it
                                // is attached.
                                inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                                int measuredWidth = inflate.getMeasuredWidth();
                                if (measuredWidth < remainderWidth) {
                                    // Every item after the first gets a 12dp left margin, which
                                    // the width sum above counts for later items.
                                    if (childCount >= 1) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.leftMargin = with_dp;
                                        inflate.setLayoutParams(layoutParams);
                                    }
                                    tx_hotelFashingImg.addView(inflate);
                                }
                            }
                        }
                    }
                }
            }
            // When nothing fit, or every facility lacked an icon or title, the row is hidden.
            if (tx_hotelFashingImg.getChildCount() == 0) {
                tx_hotelFashingImg.setVisibility(View.GONE);
            }
        }

        // Reassigned on every load, and reads hotelDetail only when tapped, so it always passes
        // the current record's text, facilities, phones and image.
        rela_hotelFashing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(HotelDetailIntroduceNew.detailExtra, hotelDetail.getIntroduction());
                intent.putExtra(HotelDetailIntroduceNew.titleExtra, hotelDetail.getHotelName());
                intent.putExtra(HotelDetailIntroduceNew.deviceExtra, (Serializable) hotelDetail.getHotelFacilitiesJsonData());
                intent.putExtra(HotelDetailIntroduceNew.phoneExtra, hotelDetail.getPhone());
                intent.putExtra(HotelDetailIntroduceNew.picExtra, hotelDetail.getHotelImage());
                intent.putExtra(HotelDetailIntroduceNew.callPhoneExtra, hotelDetail.getCallPhone());
                intent.setClass(HotelMDetailActivity.this, HotelDetailIntroduceNew.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Hides the list and the empty message while a load runs; the rooms callbacks or a failed
     * detail request call hideLoading.
     */
    private void showLoading() {
        hotelMRecycleView.setVisibility(View.GONE);
        tx_no_room.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);

        AnimationDrawable drawable = (AnimationDrawable) ivLoading.getDrawable();
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    /**
     * Opens the album with the full image list and its type list; both are set by loadRooms.
     */
    private void openImageAlbum() {
        // imageTypes is filled by loadRooms, so taps before the rooms response do nothing.
        if (imageTypes == null || imageTypes.isEmpty()) return;
        Intent intent = new Intent(HotelMDetailActivity.this, HotelImageAlbum.class);
        intent.putExtra("images", (Serializable) hotelImages);
        intent.putExtra("imagesTypes", (Serializable) imageTypes);
        startActivity(intent);
    }

    /**
     * 格式化查询参数
     */
    @NonNull
    private Map<String, Object> buildDetailParams() {
        // Dates come from hotelInfo, not from the checkInDate fields, so callers must update
        // hotelInfo first, as loadHotelDetail does.
        String checkInDate = hotelInfo.getCheckInTime();
        String checkOutDate = hotelInfo.getCheckOutTime();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CheckOutDate", checkOutDate);
        params.put("CheckInDate", checkInDate);
        params.put("City", hotelInfo.getCity());
        params.put("HotelId", hotelId);
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("ApiVersion", Constant.APICODE);
        // The trip type is reread from the intent's isSelf flag on every build and sent as a
        // string.
        selfTrip = getIntent().getBooleanExtra("isSelf", false);
        FJLogUtil.error(selfTrip);
        params.put("TripType", "" + (selfTrip
                ? Constant.TRIP_TYPE_SELF
                : Constant.TRIP_TYPE_COMPANY));
        params.put("CompanyId", Constant.companyGuid);//商旅

        return params;
    }

    /**
     * Gets the user's position first, then opens a route page from there to the hotel.
     */
    public void openMap() {
        // Both coordinates are needed; without them a toast is shown and no location request
        // starts.
        if (hotelDetail == null
                || TextUtils.isEmpty(hotelDetail.getLatitude())
                || TextUtils.isEmpty(hotelDetail.getLongitude())) {
            HttpErrorHandler.showToast(this, "抱歉，暂无该位置");
            return;
        }

        LocationHelper.getLocator(this).setCallback(new LocationCallback() {
            @Override
            public void onLocationFail(int errorCode) {
                LocationHelper.showLocationError(HotelMDetailActivity.this, errorCode);
            }

            @Override
            public void onLocationSucc(LocationModel location) {
                // A latitude that parses to 0 opens nothing. The route URL escapes "?" and "&" in
                // the hotel name and the current address so they cannot end a parameter early;
                // launchIntent is reused to hold the map intent.
                if (Float.parseFloat(hotelDetail.getLatitude()) != 0) {
                    //腾讯路线规划url
                    String routePlanUrl = "https://apis.map.qq.com/tools/routeplan/eword=" + hotelDetail.getHotelName()
                            .replace("?", "%3F")
                            .replace("&", "%26") + "&sword=" + location.getLocalAddrerss()
                            .replace("?", "%3F")
                            .replace("&", "%26") + "&epointx=" + hotelDetail
                            .getLatitude() + "&epointy=" + hotelDetail
                            .getLongitude() + "&spointx=" + location.getLat() + "&spointy=" + location
                            .getLng() + "?referer=com.jaldavan.activities&key=YOUR_MAP_KEY";

                    launchIntent = new Intent(HotelMDetailActivity.this, MapWebViewDetailActivity.class);
                    launchIntent.putExtra("url", routePlanUrl);
                    launchIntent.putExtra("title", "酒店地址");
                    startActivity(launchIntent);
                }
            }
        }).startLocation();

    }

    /**
     * Read by the scroll-state callback; written by setAtListTop from onScrolled.
     */
    public boolean isAtListTop() {
        return atListTop;
    }

    /**
     * Collapsing the app bar first gives the list its full height before it scrolls to the room.
     */
    private void scrollToRoom(int parentPosition) {
        appBarLayout.setExpanded(false);
        hotelMRecycleView.smoothScrollToPosition(parentPosition);
    }

    /**
     * Starts a full load; null arguments mean "use the intent's dates". Called from onCreate and
     * after each date pick.
     */
    private void loadHotelDetail(String inDay, String outDay) {
        loadFieldsInfo();
        // Each call rereads the hotel record from the launch intent and applies any new dates to
        // it.
        launchIntent = getIntent();
        selfTrip = launchIntent.getBooleanExtra("isSelf", false);
        hotelInfo = (HotelDetailInfo) launchIntent.getSerializableExtra("hotelInfo");
        hotelId = hotelInfo.getId();
        hotelName = hotelInfo.getHotelName();
        if (inDay != null)
            hotelInfo.setCheckInTime(inDay);
        if (outDay != null)
            hotelInfo.setCheckOutTime(outDay);
        // With null arguments the intent's dates are copied into checkInDate and checkOutDate;
        // with non-null ones the caller is expected to have set those fields already, as
        // onActivityResult does.
        if (inDay == null) {
            inDay = hotelInfo.getCheckInTime();
            checkInDate = inDay;
        }
        if (outDay == null) {
            outDay = hotelInfo.getCheckOutTime();
            checkOutDate = outDay;
        }
        try {
            // Stores a shared label made of the night count and the two month-day labels; a parse
            // failure leaves the earlier label.
            HotelRoomInfoHelperHolder.stayDateText = "共" + DateUtils.daysBetween(inDay, outDay) + "晚(" + DateUtils.monthDayLabel(inDay) + "-" + DateUtils.monthDayLabel(outDay) + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }


        Map<String, Object> params = buildDetailParams();
        // The loading view appears after the parameters are built and stays until the rooms
        // request finishes or this one fails.
        showLoading();
        HttpRequestUtils.requestByAction(HotelMDetailActivity.this, GetLoadUrl.HOTEL_SEARCH_DETAIL, params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String result, int id) {
                HotelDetailInfo hotelDetailInfo = GsonUtils.fromJson(result, HotelDetailInfo.class);
                // The Boolean tag set here is what the collect button reads and flips.
                boolean isStar = hotelDetailInfo.getIsHotelStared() == 1;
                ivCollect.setTag(isStar);//收藏标志
                if (isStar) {
                    ivCollect.setImageResource(R.drawable.icon_white_collec);
                } else {
                    ivCollect.setImageResource(R.drawable.icon_white_nocollect);
                }
                hotelDetail = hotelDetailInfo;
                // The response's dates are overwritten with the ones just requested, so the
                // adapter and header show the user's choice.
                hotelDetail.setCheckOutTime(checkOutDate);
                hotelDetail.setCheckInTime(checkInDate);
                // Order matters: hotelDetail must be set before showHotelInfo and loadRooms, both
                // of which read it.
                roomAdapter.setHotelDetail(hotelDetail);
                roomAdapter.setSelf(selfTrip);
                // 酒店浏览量
                showViewerCount(hotelDetailInfo.getVisitNum());
                // 酒店信息
                showHotelInfo();
                // 加载房型列表
                loadRooms();
            }

            @Override
            public void onFail(String errorCode, String httpErrorCode, String errorMsg) {
                hideLoading();
                String message = HttpErrorHandler.translateMessage(HotelMDetailActivity.this, errorMsg);
                HttpErrorHandler.showToast(HotelMDetailActivity.this, message);
                // A failed detail request closes the page right after the toast.
                finish();
            }

            @Override
            public void onFailVolleyError(String errorMsg) {
                hideLoading();
                String message = HttpErrorHandler.translateMessage(HotelMDetailActivity.this, errorMsg);
                HttpErrorHandler.showToast(HotelMDetailActivity.this, message);
                finish();
            }
        });
    }

    /**
     * Called from the room list's onScrolled on every scroll event.
     */
    public void setAtListTop(boolean atTop) {
        atListTop = atTop;
    }

    /**
     * Only the alpha of color is used: alpha 255 with factor 0.5 gives (int) 127.5 = 127, and the
     * RGB part is always 20, 99, 184.
     */
    public int scaleColorAlpha(int color, float factor) {
        int curColor = Color.argb((int) (Color.alpha(color) * factor), 20, 99, 184);
        return curColor;
    }

    /**
     * Needs selectTagAdapter, which loadRooms creates before calling this.
     */
    private void showRoomGroups(List<ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan>> roomGroups) {
        List<ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan>> groups = roomGroups;
        // With no groups at all, the full-house message is shown. Otherwise a nonzero mask from
        // the tags is applied, and an empty result shows the same message. The list is made
        // visible either way.
        if (groups.isEmpty()) {
            tx_no_room.setText("当前条件酒店满房\n请联系人工客服或示例酒店热线：000-0000-0000");
            tx_no_room.setVisibility(View.VISIBLE);
        } else if (selectTagAdapter.getFilterMask() != 0) {
            groups = filterRoomGroups(selectTagAdapter.getFilterMask(), groups);
            if (groups.isEmpty()) {
                tx_no_room.setText("当前条件酒店满房\n请联系人工客服或示例酒店热线：000-0000-0000");
                tx_no_room.setVisibility(View.VISIBLE);
            }
        }
        hotelMRecycleView.setVisibility(View.VISIBLE);
        roomAdapter.setData(groups);
    }

    /**
     * Returns a new list and never changes the groups passed in; a null input gives an empty list.
     */
    private List<ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan>> filterRoomGroups(int filterMask, List<ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan>> roomGroups) {
        List<ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan>> filterGroups = new ArrayList<>();
        if (roomGroups != null) {
            for (ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan> roomGroup : roomGroups) {
                List<HotelRatePlan> childList = roomGroup.getChildList();
                HotelRoomInfo parent = roomGroup.getParent();
                List<HotelRatePlan> filterChilds = new ArrayList<>();
                for (HotelRatePlan child : childList) {
                    int ratePlanFilterValue = child.getRatePlanFilterValue();
                    // A rate plan stays only if it has every selected bit. Example: tags with keys
                    // 1 and 4 checked give mask 5; value 7 passes (7 & 5 = 5), value 6 fails (6 &
                    // 5 = 4).
                    if ((ratePlanFilterValue & filterMask) == filterMask) {
                        filterChilds.add(child);
                    }
                }
                // Room types with no remaining plan are dropped; surviving groups are new objects,
                // so the cached roomGroups are not changed.
                if (filterChilds.isEmpty()) continue;
                ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan> filterGroup = new ExpandGroupItemEntity<>();
                filterGroup.setChildList(filterChilds);
                filterGroup.setParent(parent);
                filterGroups.add(filterGroup);
            }
        }
        return filterGroups;
    }

    Toast toast;

    /**
     * Shows the live viewer count from the detail response as a custom toast.
     */
    private void showViewerCount(int num) {
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View toastView = inflater.inflate(R.layout.toast_hotel_see, null, false);
        TextView textView = (TextView) toastView.findViewById(R.id.toast_text);
        textView.setText("还有" + num + "人正在浏览该酒店");

        // Cancelling the previous toast keeps counts from repeated loads from queuing up.
        if (toast != null)
            toast.cancel();

        toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        // Shown near the top of the screen, 68dp down.
        toast.setGravity(Gravity.TOP, 0, DensityUtils.dpToPx(68));
        toast.show();
    }

    /**
     * Reformats with DateUtils.reformatDate using the two patterns; a ParseException gives an
     * empty label.
     */
    private String formatDate(String dateStr) {
        try {
            return DateUtils.reformatDate("MM月dd日", dateStr, "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adapter for the tag strip: each tag toggles its own checked flag, the mask is rebuilt from
     * all checked tags, and the cached roomGroups are filtered again.
     */
    private class SelectTagAdapter extends RecyclerView.Adapter<SelectTagAdapter.SelectTagViewHolder> {

        private List<RatePlanFilter> filterTags;
        /**
         * Sum of the keys of the checked tags; 0 means no filter. showRoomGroups reads it to
         * reapply the filter after a reload.
         */
        private int filterMask = 0;

        public SelectTagAdapter(List<RatePlanFilter> filterTags) {
            this.filterTags = filterTags;
        }

        public void setFilterMask(int filterMask) {
            this.filterMask = filterMask;
        }

        @Override
        public int getItemCount() {
            return filterTags == null ? 0 : filterTags.size();
        }

        @Override
        public SelectTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_select_tag, parent, false);
            return new SelectTagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SelectTagViewHolder holder, int position) {
            // Checked tags get the selected background and text color; unchecked ones the plain
            // pair.
            RatePlanFilter filterTag = filterTags.get(position);
            // 更新背景
            if (filterTag.isChecked()) {
                holder.tagText.setBackgroundResource(R.drawable.hotel_select_bak);
                holder.tagText.setTextColor(getResources().getColor(R.color.C2A86E8));
            } else {
                holder.tagText.setBackgroundResource(R.drawable.hotel_unselect_bak);
                holder.tagText.setTextColor(getResources().getColor(R.color.C333333));
            }
            // 更新文本内容
            String value = filterTag.getValue();
            holder.tagText.setText(TextUtils.isEmpty(value) ? "" : value);

            // 更新 Tag
            holder.itemView.setTag(filterTag);
            // 添加监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the RatePlanFilter bound in onBindViewHolder, so a recycled view
                    // toggles the item it currently shows.
                    RatePlanFilter filter = (RatePlanFilter) v.getTag();
                    // 改变状态
                    filter.setChecked(!filter.isChecked());
                    notifyItemChanged(holder.getLayoutPosition());

                    // 改变掩码
                    filterMask = 0;
                    // The mask is rebuilt from scratch on each tap by adding keys, so distinct
                    // single-bit keys combine into one mask, e.g. 1 + 4 = 5.
                    for (RatePlanFilter ratePlanFilter : filterTags) {
                        if (ratePlanFilter.isChecked()) {
                            filterMask += ratePlanFilter.getKey();
                        }
                    }
                    // 过滤房间以及套餐
                    List<ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan>> roomGroups = filterRoomGroups(filterMask,
                            HotelMDetailActivity.this.roomGroups);
                    roomAdapter.setData(roomGroups);
                    if (roomGroups.isEmpty()) {
                        // An empty result with mask 0 means there are no rooms at all; with a
                        // mask, the message asks the user to remove some conditions.
                        if (filterMask == 0) {
                            tx_no_room.setText("当前条件酒店满房，请修改日期或查询其他酒店");
                        } else {
                            tx_no_room.setText("没有找到符合条件的房型，您可以删除一些条件再查询");
                        }
                        tx_no_room.setVisibility(View.VISIBLE);
                    } else {
                        tx_no_room.setVisibility(View.GONE);
                    }
                }
            });
        }

        public int getFilterMask() {
            return filterMask;
        }

        public class SelectTagViewHolder extends RecyclerView.ViewHolder {
            TextView tagText;

            public SelectTagViewHolder(View itemView) {
                super(itemView);
                tagText = (TextView) itemView.findViewById(R.id.select_item);
            }
        }
    }


}
