/*
 * Shows one hotel order, identified by the "id" intent extra, and offers the actions its state
 * allows: pay, cancel, rebook, cancel a room, cancel or remind an approval. onCreate starts two
 * requests: the work-coin detail through WorkCoinViewModel and the order detail through
 * loadOrderDetail(false). The counter pendingRequests holds back the first render until both have
 * reported. showOrderDetail then resets the status-driven views, fills them from
 * HotelOrderDetailModel and attaches listeners that capture that model. Every action that changes
 * the order, and the end of the payment countdown, calls loadOrderDetail(true), which skips the
 * counter and renders again directly.
 */
package com.jaldavan.hotel.order;

import app.ui.dialog.HintDialog2;
import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.order.RefundDetailActivity;
import com.jaldavan.adapters.order.HotelPeopleAdapter;
import com.jaldavan.bookingapproval.utils.FlightFlowViews;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.entity.HotelOrderDetailModel;
import com.jaldavan.entity.OrderExtValDis;
import com.jaldavan.entity.hotel.HotelPeople;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.HotelInsureActivity;
import com.jaldavan.hotel.HotelMDetailActivity;
import com.jaldavan.hotel.HotelOrderPricePopup;
import com.jaldavan.hotel.HotelPayActivity;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HotelSearchHistoryUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.ui.DetailApproveNodeListView;
import com.jaldavan.widget.HintDialog;
import com.jaldavan.widget.NoScrollListView;
import com.jaldavan.workcoin.dialog.WorkCoinDialog;
import com.jaldavan.workcoin.model.HotelDetailWorkCoinModel;
import com.jaldavan.workcoin.model.HotelWorkCoinMapModel;
import com.jaldavan.workcoin.model.RewardCoinItem;
import com.jaldavan.workcoin.model.WorkCoinDetailsItem;
import com.jaldavan.workcoin.vm.WorkCoinViewModel;
import com.jaldavan.workcoin.widget.WorkCoinsItemView;

import datetime.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;

//订单详情界面
public class HotelOrderDetailActivity extends BasicActivity {

    @Bind(R.id.rela_back)
    RelativeLayout back;
    @Bind(R.id.tx_hotel_company)
    TextView ticketQueryCompany;
    @Bind(R.id.tx_text_style)
    TextView txTextStyle;
    @Bind(R.id.tx_left_title)
    TextView txLeftTitle;
    @Bind(R.id.img_Title)
    ImageView imgTitle;
    @Bind(R.id.tx_right_title)
    TextView txRightTitle;
    @Bind(R.id.linear_title)
    LinearLayout linearTitle;
    @Bind(R.id.iv_tel)
    ImageView ivTel;
    @Bind(R.id.mainpage_btn)
    ImageView mainpageBtn;
    @Bind(R.id.sharepage_btn)
    ImageView sharepageBtn;
    @Bind(R.id.search_list_btn)
    ImageView searchListBtn;
    @Bind(R.id.refresh_list_btn)
    ImageView refreshListBtn;
    @Bind(R.id.tx_right)
    TextView rightTv;
    @Bind(R.id.rela_include_title)
    RelativeLayout relaIncludeTitle;
    @Bind(R.id.tx_orderType)
    TextView txOrderType;
    @Bind(R.id.tx_pay_time_noty)
    TextView txPayTimeNoty;
    @Bind(R.id.tx_limitType)
    TextView txLimitType;
    @Bind(R.id.tx_orderId_lable)
    TextView txOrderIdLable;
    @Bind(R.id.tx_orderId)
    TextView txOrderId;
    @Bind(R.id.tx_hotel_order_time_lable)
    TextView txHotelOrderTimeLable;
    @Bind(R.id.tx_hotel_order_time)
    TextView txHotelOrderTime;
    @Bind(R.id.tx_pay)
    TextView txPay;
    @Bind(R.id.tx_cancel)
    TextView txCancel;
    @Bind(R.id.tx_hotel_name)
    TextView txHotelName;
    @Bind(R.id.tx_hotel_address)
    TextView txHotelAddress;
    @Bind(R.id.layout_hotel_info_detail)
    View layoutHotelInfoDetail;
    @Bind(R.id.tx_hotel_order_room_type)
    TextView txHotelOrderRoomType;
    @Bind(R.id.tx_hotel_detail_room_type)
    TextView txHotelDetailRoomType;
    @Bind(R.id.tx_hotel_orderNameIcon)
    TextView txHotelOrderNameIcon;
    @Bind(R.id.tx_hotel_time_leave)
    TextView txHotelTimeLeave;
    @Bind(R.id.tx_hotel_time_leave1)
    TextView txHotelTimeLeave1;
    @Bind(R.id.list_people_view)
    NoScrollListView list_people_view;
    @Bind(R.id.tx_hotel_call_person_icon)
    TextView txHotelCallPersonIcon;
    @Bind(R.id.tx_hotel_call_person)
    TextView txHotelCallPerson;
    @Bind(R.id.tx_hotel_call_tel)
    TextView txHotelCallTel;
    @Bind(R.id.tx_hotel_refusee_icon)
    TextView txHotelRefuseeIcon;
    @Bind(R.id.tx_hotel_refusee)
    TextView txHotelRefusee;
    @Bind(R.id.layout_hotel_refuse)
    RelativeLayout layoutHotelRefuse;
    @Bind(R.id.tx_order_price)
    TextView txOrderPrice;
    @Bind(R.id.tx_show_detail)
    TextView txShowDetail;
    @Bind(R.id.tx_exit)
    TextView tx_exit;
    @Bind(R.id.tx_hotel_approver)
    TextView txHotelApprover;
    @Bind(R.id.tx_hotel_approver_info)
    TextView txHotelApproverInfo;
    @Bind(R.id.tx_hotel_approver_reason)
    TextView txHotelApproverReason;
    @Bind(R.id.tx_hotel_approver_reason_info)
    TextView txHotelApproverReasonInfo;
    @Bind(R.id.layout_hotel_aprover)
    View layoutHotelAprover;
    @Bind(R.id.list_ext_flight)
    NoScrollListView list_ext_flight;
    @Bind(R.id.tx_cancel_rule)
    TextView tx_cancel_rule;
    @Bind(R.id.rela_tuifang)
    RelativeLayout rela_tuifang;
    @Bind(R.id.tx_insure_name)
    TextView txInsureName;
    @Bind(R.id.tx_insure_name_fail)
    TextView txInsureNameFail;
    @Bind(R.id.tx_insure_name_arrow)
    ImageView txInsureNameArrow;
    @Bind(R.id.rela_insure_name)
    RelativeLayout relaInsureName;
    @Bind(R.id.tx_hotel_call_person_phone_icon)
    TextView txHotelCallPersonPhoneIcon;
    @Bind(R.id.book_again)
    TextView book_again;
    @Bind(R.id.book_again1)
    TextView book_again1;
    @Bind(R.id.select_items)
    LinearLayout select_items;
    @Bind(R.id.layout_project_name)
    View layoutProjectName;
    @Bind(R.id.layout_approver_info)
    View layoutApproverInfo;
    @Bind(R.id.hotel_approval_node_list_view)
    DetailApproveNodeListView hotelApprovalNodeListView;
    @Bind(R.id.layout_hotel_refund_detail)
    RelativeLayout layoutHotelRefundDetail;

    //审批
    @Bind(R.id.approval_flow)
    View mApprovalFlow;
    @Bind(R.id.recycler_approval_flow)
    RecyclerView recyclerApprovalFlow;
    @Bind(R.id.tx_cancel_approval)
    TextView txCancelApproval;
    @Bind(R.id.tx_alert_approval)
    TextView txAlertApproval;
    // 工分
    @Bind(R.id.work_coins_item_view)
    WorkCoinsItemView workCoinsItemView;

    /**
     * Price-breakdown popup, rebuilt from the current model on every tap of txShowDetail.
     */
    HotelOrderPricePopup priceDetailPopup;
    /**
     * Refund-info popup, rebuilt from getHotelBackInfo() on every tap of rela_tuifang.
     */
    private HotelOrderExitPopup refundPopup;
    /**
     * Set to this in onCreate. It serves as the Intent and adapter context.
     */
    Context context;
    /**
     * At most one payment countdown exists at a time. showOrderDetail cancels and clears it before
     * each render, and onDestroy cancels it so its ticks and onFinish stop after the screen is
     * gone.
     */
    private CountDownTimer payCountdownTimer;
    /**
     * Copied from the last rendered order so that openHotelDetail, run later from a rebook button,
     * opens the same hotel and city.
     */
    private String hotelId,cityName;
    /**
     * Copied from the order on each render. 0 sends isSelf false to the hotel detail screen; any
     * other value sends true.
     */
    private int tripType;
    /**
     * Refreshed from getIsFlowApproval() on every render. The value 1 switches the
     * pending-approval hint, enables the approval-flow list and buttons, and allows the pay-button
     * text to be rewritten.
     */
    private int flowApprovalEnabled; // 是否开启流程审批
    /**
     * Starts at 2, one for each first-load request. A successful order request removes one, and so
     * does each work-coin result with action 1, 2 or 3. Only the call that brings it to exactly 0
     * renders, so any later call takes it below zero and does nothing.
     */
    private AtomicInteger pendingRequests = new AtomicInteger(2); // 记录剩余请求数
    /**
     * Set by every successful order request and read both by checkRequestComplete and by the
     * refresh path.
     */
    private HotelOrderDetailModel orderDetail;
    /**
     * Stays null until a work-coin result with action 1 arrives. While it is null, or while its
     * module flag is off, workCoinsItemView is left as the layout set it.
     */
    private HotelDetailWorkCoinModel workCoinDetail;

    /**
     * decrementAndGet is atomic, so whichever request reports last triggers the render. Example:
     * work-coin result first takes the count from 2 to 1 and nothing happens; the order success
     * then takes it from 1 to 0, which dismisses the loading dialog and renders.
     */
    private void checkRequestComplete() {
        if (pendingRequests.decrementAndGet() == 0) {
            //两个请求都完成后才显示
            WaitDialog.dismissLoading();
            showOrderDetail(orderDetail);
            // The work-coin row appears only when the result carried data and its module flag is
            // set. It is bound with the exchange label and the status.
            if (workCoinDetail != null && workCoinDetail.getIsShowWorkCoinMoudle()) {
                String exchangeLabel = workCoinDetail.getRewardWorkCoinLable();
                workCoinsItemView.setVisibility(View.VISIBLE);
                workCoinsItemView.bindReward(true, exchangeLabel, workCoinDetail.getStatus());
                // The click handler reads workCoinDetail at click time and builds the dialog data
                // fresh on each tap. It makes one reward row from the reward label, status and
                // last issue time. It adds one key/value pair per work-coin map entry, in list
                // order, and passes the descriptions through unchanged.
                workCoinsItemView.setOnClickListener(v -> {
                    // 明细
                    List<RewardCoinItem> rewardCoinItems = new ArrayList<>();
                    RewardCoinItem rewardCoinItem = new RewardCoinItem();
                    rewardCoinItem.setRewardCoinStr(workCoinDetail.getRewardLable());
                    rewardCoinItem.setCoinCount(workCoinDetail.getStatus());
                    rewardCoinItem.setCoinNote(workCoinDetail.getLastIssueTime());
                    rewardCoinItems.add(rewardCoinItem);
                    WorkCoinDetailsItem workCoinsDetailData;
                    List<Pair<String, String>> datas = new ArrayList<>();
                    for (HotelWorkCoinMapModel model: workCoinDetail.getWorkCoinMaps()) {
                        datas.add(new Pair(model.getKey(), model.getValue()));
                    }
                    workCoinsDetailData = new WorkCoinDetailsItem(datas);
                    WorkCoinDialog.show(HotelOrderDetailActivity.this, rewardCoinItems, workCoinsDetailData, workCoinDetail.getWorkCoinDescs());
                });
            }
        }
    }
    /**
     * 设置主屏幕的透明度
     *
     * @param bgAlpha
     *            透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole window's alpha. The popups in showOrderDetail call it with 0.5f just
        // before showing and with 1f from their dismiss listener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * setContentView must run before ButterKnife.bind so the bound views exist. Both requests read
     * the same "id" extra, and requireNonNull makes a missing extra fail at once instead of
     * sending a null id to the work-coin request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order_detail);
        ButterKnife.bind(this);
        initActionBarView();
        context = this;
        misView(1);
        setTitleText("订单详情");
        //获取工分详情
        WorkCoinViewModel workCoinViewModel = ViewModelProviders.of(HotelOrderDetailActivity.this).get(WorkCoinViewModel.class);
        // Actions 1, 2 and 3 each count down once, and only action 1 stores the data. Any other
        // action value is ignored and does not count, so the first render keeps waiting for one of
        // these three.
        workCoinViewModel.getHotelDetailResult().observe(HotelOrderDetailActivity.this, hotelDetailResult -> {
            switch (hotelDetailResult.getAction()) {
                case 1:
                    workCoinDetail = hotelDetailResult.getData();
                    checkRequestComplete(); // 工分请求成功
                    break;
                case 2:
                case 3:
                    checkRequestComplete(); // 工分请求失败
                    break;
            }
        });
        workCoinViewModel.loadHotelDetail(Objects.requireNonNull(getIntent().getStringExtra("id")));
        // Passing false routes the order result through checkRequestComplete instead of rendering
        // immediately.
        loadOrderDetail(false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the timer would keep ticking against destroyed views, and its onFinish
        // would start a new order request.
        if (payCountdownTimer != null) {
            payCountdownTimer.cancel();
            payCountdownTimer = null;
        }
    }

    /** 高亮支付倒计时中的"2分20秒"部分 */
    private SpannableString highlightPayCountdown(String fullText) {
        // The spans run from just after the first 在 up to the first 内. For "请在02分20秒内完成支付…", 在 is
        // at index 1, so timeStart is 2, and 内 is at index 8. Characters 2 to 7, "02分20秒",
        // therefore get the highlight colour and bold while the rest stays normal. The text has to
        // contain 在 before 内, which the fixed countdown format guarantees.
        SpannableString ss = new SpannableString(fullText);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        int colorRes = R.color.CFFFFFF;
        // 查找时间部分的起始和结束索引
        int timeStart = fullText.indexOf("在") + 1;
        int timeEnd = fullText.indexOf("内");
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(this, colorRes));
        // 设置字体加粗
        ss.setSpan(normalSpan, 0, timeStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(highlightSpan, timeStart, timeEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(boldSpan, timeStart, timeEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(normalSpan, timeEnd, fullText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
    /**
     *  跳转到酒店详情界面
     */
    private void openHotelDetail() {
        // Always rebooks for tonight: check-in is today and check-out is tomorrow, both formatted
        // yyyy-MM-dd. Setting DAY_OF_MONTH to the current day plus 1 relies on Calendar being
        // lenient, so on the last day of a month the date rolls into the next month.
        Intent intent = new Intent();
        intent.setClass(context, HotelMDetailActivity.class);
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        if (tripType == 0) {
            intent.putExtra("isSelf", false);
        } else {
            intent.putExtra("isSelf", true);
        }
        HotelDetailInfo info = new HotelDetailInfo();
        info.setId(hotelId);
        info.setCity(cityName);
        info.setCheckInTime(format.format(date));
        info.setCheckOutTime(format.format(calendar.getTime()));
        intent.putExtra("hotelInfo", info);
        startActivity(intent);
    }
    /**
     * 获取订单的详情
     *
     */
    public void loadOrderDetail(boolean refresh) {
        // The request is tied to this activity's lifecycle through bindLifecycle. Both failure
        // paths dismiss the loading dialog and show the error. Only a success updates orderDetail
        // or touches the counter.
        String orderId = getIntent().getStringExtra("id");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Id", orderId);
        // On the first load this dialog stays up until both requests have counted down, not just
        // this one.
        WaitDialog.showLoading(this);
        ApiClient.getInstance().bindLifecycle(this).execute(ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.HOTEL_ORDER_DETAIL), dataMap), new HttpCallback() {
            @Override
            public void onFail(String url, String code, String errMsg) {
                WaitDialog.dismissLoading();
                DialogUtils.showErrorMessage(HotelOrderDetailActivity.this, errMsg);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(HotelOrderDetailActivity.this, e);
            }

            @Override
            public void onSuccess(String result, String message) {
                HotelOrderDetailActivity.this.orderDetail = JSON.parseObject(result, HotelOrderDetailModel.class);
                // refresh is true after user actions and at the end of the countdown. By then the
                // counter has already reached 0, so this path dismisses the dialog and renders
                // directly.
                if (!refresh) {
                    checkRequestComplete();
                } else {
                    WaitDialog.dismissLoading();
                    HotelOrderDetailActivity.this.showOrderDetail(orderDetail);
                }
            }
        });
    }
    /**
     * 显示订单的详情
     *
     * @param detail
     */
    public void showOrderDetail(HotelOrderDetailModel detail) {
        // Cancelling the old countdown first means a refresh never leaves two timers writing to
        // txPayTimeNoty. Clearing the field lets the pending-payment branch start a new timer.
        if (payCountdownTimer != null) {
            payCountdownTimer.cancel();
            payCountdownTimer = null;
        }
        // Stored in fields for openHotelDetail, which runs later from the rebook buttons.
        hotelId = detail.getHotelId();
        cityName = detail.getCityName();
        tripType = detail.getTripType();
        // 显示保险信息
        if(detail.getInsuranceOrders()!=null&&detail.getInsuranceOrders().size()>0){
            relaInsureName.setVisibility(View.VISIBLE);
            txInsureName.setText(detail.getInsuranceOrders().get(0).getInsuranceName());
            if (detail.getInsuranceOrders().get(0).getPolicyStauts()==0) {
                txInsureNameFail.setTextColor(getResources().getColor(R.color.tx_blue));
                txInsureNameFail.setVisibility(View.VISIBLE);
                txInsureNameFail.setText("投保中");
            } else if (detail.getInsuranceOrders().get(0).getPolicyStauts() == 3) {
                txInsureNameFail.setVisibility(View.VISIBLE);
            } else {
                txInsureNameArrow.setVisibility(View.VISIBLE);
                relaInsureName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HotelOrderDetailActivity.this,
                                HotelInsureActivity.class);
                        intent.putExtra("insure",
                                (Serializable) detail.getInsuranceOrders().get(0));
                        startActivity(intent);
                    }
                });
            }
        }
        // The listener keeps this model, so the route always uses the coordinates of the last
        // rendered order.
        layoutHotelInfoDetail.setOnClickListener(new HotelAddressClickListener(this, detail));

        // The refund-info row is made visible when back info exists, but this method never hides
        // it again.
        if (detail.getHotelBackInfo().size() > 0) {
            rela_tuifang.setVisibility(View.VISIBLE);
        }
        // Any positive refund status shows the refund-detail row; 0 or a negative value hides it.
        if (detail.getRefundStatus() > 0) {
            layoutHotelRefundDetail.setVisibility(View.VISIBLE);
        } else {
            layoutHotelRefundDetail.setVisibility(View.GONE);
        }
        rela_tuifang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundPopup = new HotelOrderExitPopup(HotelOrderDetailActivity.this,detail.getHotelBackInfo());
                refundPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                // The popup appears 100 ms after the tap, anchored to back at the bottom. The
                // window is dimmed at that moment, and the dismiss listener restores full opacity.
                rela_tuifang.postDelayed(new Runnable() {
                    public void run() {
                        backgroundAlpha(0.5f);
                        refundPopup.showAtLocation(back, Gravity.BOTTOM, 0, 0);
                    }
                }, 100L);
            }
        });
        // 是否开启审批
        flowApprovalEnabled = detail.getIsFlowApproval();
        // 显示的额外的订单信息
        if (detail.getOrderExtValDis() != null && detail.getOrderExtValDis().size() > 0) {
            // Entries with a null or empty value are left out. If every entry is empty, the
            // section is still shown with an empty list.
            List<OrderExtValDis> orderExtValDis = detail.getOrderExtValDis();
            List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
            Map<String, String> item;
            for (OrderExtValDis oed : orderExtValDis) {
                if (null != oed.getColValue() && oed.getColValue().length() != 0){
                    item = new HashMap<String, String>();
                    item.put("disName", oed.getDisName());
                    item.put("colValue", oed.getColValue());
                    listItems.add(item);
                }
            }
            // 创建一个SimpleAdapter
            SimpleAdapter sa = new SimpleAdapter(
                    context,
                    listItems,
                    R.layout.item_hotel_order_detail_project_name,
                    new String[]{"disName", "colValue"},
                    new int[]{R.id.tv_project_name_key, R.id.tv_project_name_value}
            );
            // SimpleAdapter maps the disName and colValue keys to each row's key and value
            // TextViews, in list order.
            list_ext_flight.setAdapter(sa);
            layoutProjectName.setVisibility(View.VISIBLE);
        } else {
            // 隐藏项目名称条目
            layoutProjectName.setVisibility(View.GONE);
        }
        txShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // policyFee stays null when there is no insurance. Otherwise it is the first
                // policy's fee as text, forced to "0" when that policy has status 3.
                String policyFee = null;
                if (detail.getInsuranceOrders()!=null&&detail.getInsuranceOrders().size()>0) {
                    policyFee = "";
                    policyFee += detail.getInsuranceOrders().get(0).getPolicyFee();
                    if (detail.getInsuranceOrders().get(0).getPolicyStauts() == 3) {
                        policyFee = "0";
                    }
                }
                // A new popup is built on each tap from the current model's amounts and its
                // hide-service-fee flag.
                priceDetailPopup=new HotelOrderPricePopup(HotelOrderDetailActivity.this,detail.getRoomTotal(),detail.getTax(),detail.getServiceCharge(),detail.getCouponPriceSum(),detail.getExpressFee(),detail.getOrderTotal(),detail.getPersonnalPayAmt(),policyFee,detail.getIsHideServiceFee());
                priceDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                txShowDetail.postDelayed(new Runnable() {
                    public void run() {
                        backgroundAlpha(0.5f);
                        priceDetailPopup.showAtLocation(back, Gravity.BOTTOM, 0, 0);
                    }
                }, 100L);
            }
        });
        // Groups guests by virtual room number while roomNum keeps the order in which rooms first
        // appear. Example: A in room 1, B in room 2, C in room 1 gives {1: [A, C], 2: [B]} and
        // roomNum [1, 2]. Without a guest list the previous adapter stays in place.
        if (detail.getCheckInPersonDto() != null) {
            //入住人
            Map<String, List<HotelPeople>> checkInDto = new HashMap<>();
            List<String> roomNum = new ArrayList<>();
            List<HotelPeople> roomPeoples;
            for (int i = 0; i < detail.getCheckInPersonDto().size(); i++) {
                roomPeoples = checkInDto.get(detail.getCheckInPersonDto().get(i).getVirtualRoomNo());
                //已经被赋值过
                if (roomPeoples != null) {
                    checkInDto.get(detail.getCheckInPersonDto().get(i).getVirtualRoomNo()).add(detail.getCheckInPersonDto().get(i));
                } else {
                    List<HotelPeople> hotelPeoples = new ArrayList<>();
                    hotelPeoples.add(detail.getCheckInPersonDto().get(i));
                    checkInDto.put(detail.getCheckInPersonDto().get(i).getVirtualRoomNo(), hotelPeoples);
                    roomNum.add(detail.getCheckInPersonDto().get(i).getVirtualRoomNo());
                }
            }
            HotelPeopleAdapter hotelPeopleAdapter = new HotelPeopleAdapter(checkInDto, this, roomNum);
            list_people_view.setAdapter(hotelPeopleAdapter);
        }
        //重新预订
        book_again1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHotelDetail();
            }
        });
        book_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHotelDetail();
            }
        });

        // These defaults are reset on every render, so a refresh after a status change does not
        // keep buttons from the previous state. The pending-payment branch turns the pay-side
        // controls back on.
        txPayTimeNoty.setText("通常酒店14:00入住，早到可能需要等待");
        txPay.setVisibility(View.GONE);
        txCancel.setVisibility(View.GONE);
        book_again1.setVisibility(View.GONE);
        select_items.setVisibility(View.GONE);
        book_again.setVisibility(View.VISIBLE);
        tx_exit.setVisibility(View.GONE);
        String status ="";
        /**
         * 0: 不限
         * 1: 待支付
         * 2: 交易取消
         * 4: 确认中
         * 8: 预订成功
         * 16:预订失败
         * 32:已经锁定
         * 64:已删除
         */
        switch (detail.getOrderStatus()) {
            // Only the codes listed in the comment above have a case; any other code leaves status
            // empty.
            case 0:
                status = "不限";
                break;
            case 1:
                //订单需要审批
                if (detail.getApprovalStatus() == 1) {
                    status = "待审批";
                    // 显示修改的文案
                    if (flowApprovalEnabled == 1) {
                        txPayTimeNoty.setText("审批通过后将短息通知您，请注意查收");
                    } else {
                        String sign = "请在";
                        SpannableString ss = highlightPayDeadline(sign +detail.getPayDeadline()+"前完成审批。若超时系统将自动取消订单。" );
                        txPayTimeNoty.setText(ss);
                    }
                } else {
                    // 差旅审批是开启的
                    if (flowApprovalEnabled == 1) {
                        txPayTimeNoty.setText("酒店房型余量有限，请尽快完成支付");
                        //有差补的就显示超额个人支付
                        if (!TextUtils.isEmpty(detail.getPersonnalPayAmt())&&Float.parseFloat(detail.getPersonnalPayAmt())>0) {
                            txPay.setText("超额个人支付");
                        }
                    }
                    status = "待支付";
                    txPayTimeNoty.setAlpha(1f);
                    txPayTimeNoty.setEnabled(true);
                    // The seconds left come from the server. 0 or less starts no countdown and
                    // leaves the default hint.
                    int totalSecs = detail.getLeaveSecs();
                    if (totalSecs > 0 && payCountdownTimer == null) {
                        // The extra 1050 ms shifts every tick. For example, 140 s gives 141050 ms,
                        // and the first tick shows 02分21秒. Minutes are taken modulo an hour, so
                        // hours are dropped: 3700 s gives 3701050 ms and shows 01分41秒.
                        long millisInFuture = (totalSecs * 1000) + 1050;
                        payCountdownTimer = new CountDownTimer(millisInFuture, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int leaveMinutes = (int) (millisUntilFinished % (1000 * 60 * 60) / (1000 * 60));
                                int leaveSeconds = (int) (millisUntilFinished % (1000 * 60) / (1000) );
                                String msg;
                                // Under a minute only the seconds are shown, zero-padded, so 5 s
                                // left reads 05秒. Otherwise both minutes and seconds are padded to
                                // two digits.
                                if (leaveMinutes == 0) {
                                    msg = String.format("请在%s内完成支付,若超时系统将自动取消订单", (leaveSeconds < 10 ? ("0" + leaveSeconds) : (leaveSeconds + "")) + "秒");
                                } else {
                                    msg = String.format("请在%s内完成支付,若超时系统将自动取消订单", leaveMinutes < 10 ? ("0" + leaveMinutes) + "分" + (leaveSeconds < 10 ? ("0" + leaveSeconds) : (leaveSeconds + "")) + "秒" : (leaveMinutes + "") + "分" + (leaveSeconds < 10 ? ("0" + leaveSeconds) : (leaveSeconds + "")) + "秒" );
                                }
                                SpannableString ss = highlightPayCountdown(msg);
                                txPayTimeNoty.setText(ss);
                            }
                            @Override
                            public void onFinish() {
                                // When the time runs out the order is fetched again, and the
                                // server's new status replaces the countdown text.
                                loadOrderDetail(true);
                            }
                        };
                        payCountdownTimer.start();
                    }
                }
                // Pay, cancel, rebook and their container appear only when the order is not
                // waiting for approval; in that case the plain rebook button is hidden.
                if (detail.getApprovalStatus() != 1) {
                    book_again.setVisibility(View.GONE);
                    txPay.setVisibility(View.VISIBLE);
                    txCancel.setVisibility(View.VISIBLE);
                    book_again1.setVisibility(View.VISIBLE);
                    select_items.setVisibility(View.VISIBLE);
                }
                //取消订单
                txCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel asks for confirmation first. Only the ok path sends
                        // HOTEL_ORDER_CANCEL with this order's Id, and a success re-renders from a
                        // fresh request.
                        HintDialog dialog = new HintDialog(HotelOrderDetailActivity.this, new HintDialog.InClickListener() {
                            @Override
                            public void okOnClickListener(EditText editText) {
                                Map<String, Object> datas = new HashMap<>();
                                datas.put("OrderId", detail.getId());
                                // This progress dialog is dismissed on each of the three callback
                                // paths before either a refresh or an error message.
                                final ProgressDialog dialog = new ProgressDialog(HotelOrderDetailActivity.this);
                                dialog.setMessage("正在取消订单");
                                dialog.show();
                                HttpRequestUtils.requestByAction(HotelOrderDetailActivity.this, GetLoadUrl.HOTEL_ORDER_CANCEL, datas, new HttpRequestUtils.RequestCallback() {
                                    @Override
                                    public void onSuccess(String jsonStr, int status) {
                                        dialog.dismiss();
                                        loadOrderDetail(true);
                                    }

                                    @Override
                                    public void onFail(String errorCode, String action, String errorMessage) {
                                        dialog.dismiss();
                                        DialogUtils.showErrorMessage(HotelOrderDetailActivity.this, errorMessage);
                                    }

                                    @Override
                                    public void onFailVolleyError(String errorMessage) {
                                        dialog.dismiss();
                                        DialogUtils.showErrorMessage(HotelOrderDetailActivity.this, errorMessage);
                                    }
                                });
                            }

                            @Override
                            public void cancelOnClickListener() {
                            }
                        });
                        dialog.setMsg("订单取消后不可恢复。是否确认取消？");
                        dialog.setButtonShow("否", "是");
                        dialog.show();
                    }
                });
                // 支付订单
                txPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // CLEAR_TOP is set on the intent. The global Constant.isSelf is updated
                        // together with the isSelf extra, and both are true for any trip type
                        // other than 0.
                        Intent intent = new Intent(HotelOrderDetailActivity.this, HotelPayActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("orderId", detail.getId());
                        intent.putExtra("hotelname", detail.getHotelName());
                        intent.putExtra("hotelnum", detail.getOrderNumber());
                        intent.putExtra("isSelf", detail.getTripType() != 0);
                        Constant.isSelf = detail.getTripType() != 0;
                        intent.putExtra("hotelname", detail.getHotelName());
                        int totalDays = 0;
                        try {
                            // If daysBetween throws, the night count falls back to 0 and the
                            // screen still opens.
                            totalDays = DateUtils.daysBetween(detail.getCheckInDate(), detail.getCheckOutDate());
                        } catch (java.lang.Exception e) {
                            e.printStackTrace();
                        }
                        // Each date keeps only the part before 'T'. The text ends with the room
                        // count and the nights; for example, 2 rooms over 3 nights ends in "
                        // 2间/3晚".
                        intent.putExtra("hoteldate", detail.getCheckInDate().split("T")[0] + "至" + detail.getCheckOutDate().split("T")[0] + "   " + detail.getRoomAmount() + "间/" + totalDays + "晚");
                        intent.putExtra("roomname", detail.getRoomStyle());
                        startActivity(intent);
                    }
                });
                break;
            case 2:
                status = "交易取消";
                txPayTimeNoty.setText("您的订单已取消，可通过示例商旅重新预订");
                break;
            case 4:
                status = "确认中";
                break;
            case 8:
                status = "预订成功";
                break;
            case 16:
                status = "预订失败";
                txPayTimeNoty.setText("付款金额将在3-5个工作日内原路退回");
                // The rejection row is shown only when the cancel note is not empty.
                if (StringUtils.isNotEmpty(detail.getCancelNote())) {
                    layoutHotelRefuse.setVisibility(View.VISIBLE);
                    txHotelRefusee.setText(detail.getCancelNote());
                }
                break;
            case 32:
                status = "已经锁定";
                break;
            case 64:
                status = "已删除";
                break;
        }
        // Approval status 4 overrides whatever the order-status switch chose, both the label and
        // the hint.
        if (detail.getApprovalStatus() == 4) {
            txPayTimeNoty.setText("审批驳回，订单已自动取消");
            status = "已驳回";
        }
        //退订
        switch (detail.getCancelStatus()) {
            // The cancel status adds a suffix to the label. For example, order status 8 with
            // cancel status 3 gives "预订成功(已退订)". Other codes add nothing.
            case 1:
                status += "(退订中)";
                break;
            case 3:
                status += "(已退订)";
                break;
            case 4:
                status += "(退订失败)";
                break;
        }
        // The room-cancel button appears only when getCanCancelReservation() is 1. A success
        // re-renders the order; both failure callbacks do nothing.
        if (detail.getCanCancelReservation() == 1) {
            tx_exit.setVisibility(View.VISIBLE);
            tx_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotelSearchHistoryUtils.cancelHotelRoom(HotelOrderDetailActivity.this, detail.getId(), new HttpRequestUtils.RequestCallback() {
                        @Override
                        public void onSuccess(String jsonStr, int status) {
                            loadOrderDetail(true);
                        }

                        @Override
                        public void onFail(String errorCode, String action, String errorMessage) {

                        }

                        @Override
                        public void onFailVolleyError(String errorMessage) {

                        }
                    });
                }
            });
        } else {
            tx_exit.setVisibility(View.GONE);
        }
        if (detail.getCancelStatus() != 0) {
            // Any non-zero cancel status replaces the hint set above with the server's cancel
            // instructions.
            txPayTimeNoty.setText(detail.getCancelInstructions());
        }
        String canCancelDesp = detail.getRefundRule();
        // getCanCancel() equal to 1 picks one rule colour and any other value picks the other. The
        // rule text replaces the layout's text only when it is non-empty.
        if (1 == detail.getCanCancel()) {
            tx_cancel_rule.setTextColor(ContextCompat.getColor(HotelOrderDetailActivity.this, R.color.C00B011));
        } else {
            tx_cancel_rule.setTextColor(ContextCompat.getColor(HotelOrderDetailActivity.this, R.color.CFF6E00));
        }
        if (!TextUtils.isEmpty(canCancelDesp)) {
            tx_cancel_rule.setText(canCancelDesp);
        }
        txOrderType.setText(status);
        String breakfastType = "";
        // Breakfast codes 0, 1, 2 and 4 map to labels. Any other code leaves the label empty, so
        // only the room style shows.
        switch (detail.getBreakfast()) {
            case 0:
                breakfastType = "单早";
                break;
            case 1:
                breakfastType = "双早";
                break;
            case 2:
                //无早
                breakfastType = "无早";
                break;
            case 4:
                //多早
                breakfastType = "多早";
                break;
        }
        txHotelDetailRoomType.setText(detail.getRoomStyle() + " " + breakfastType);
        txOrderId.setText(detail.getOrderNumber());
        if (detail.getTripType() == 0) {
            txLimitType.setText("公务出行");
        } else {
            txLimitType.setText("私人出游");
        }
        // Account types 2 and 4 hide the trip-type label with INVISIBLE, which keeps its space in
        // the layout.
        if (Constant.AccountType == 2 || Constant.AccountType == 4) {
            txLimitType.setVisibility(View.INVISIBLE);
        } else {
            txLimitType.setVisibility(View.VISIBLE);
        }
        txHotelName.setText(detail.getHotelName());
        txHotelAddress.setText(detail.getAddress());
        String dateStartStr = null;
        String dateEndStr = null;
        int dateCount = 0;
        try {
            // If either date cannot be reformatted, the date strings stay null and dateCount stays
            // 0. The lines below still build their text from those values.
            dateStartStr = DateUtils.reformatDate("MM月dd日", detail.getCheckInDate(), "yyyy-MM-dd");
            dateEndStr = DateUtils.reformatDate("MM月dd日", detail.getCheckOutDate(), "yyyy-MM-dd");
            dateCount = DateUtils.daysBetween(detail.getCheckInDate(), detail.getCheckOutDate());
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        // Html.fromHtml applies the font tags, so the fixed check-in and check-out times appear in
        // grey after each date.
        String dateStartStrHtml = dateStartStr + "  <font color='#999999'>14:00之后</font>";
        String dateEndStrHtml = dateEndStr + "  <font color='#999999'>12:00之前</font>" + "  共" + detail.getRoomAmount() + "间" + dateCount + "晚";
        txHotelTimeLeave1.setText(Html.fromHtml(dateStartStrHtml));
        txHotelTimeLeave.setText(Html.fromHtml(dateEndStrHtml));
        txHotelCallPerson.setText(detail.getContact());
        txOrderPrice.setText("¥" + detail.getOrderTotal());
        txHotelCallTel.setText(detail.getContactTel());
        try {
            // Only the part of the order time before the first space is shown. A null order time
            // is caught here.
            txHotelOrderTime.setText(detail.getOrderTime().split(" ")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The approval view always gets two nodes. The first is the submitter, marked reached,
        // with the order time. The second is the approver, whose status copies getApprovalStatus()
        // and is marked reached for 2, 3 and 4 but not for 1.
        if (detail.getApprovalInfo() != null) {
            // 显示审批的信息
            layoutApproverInfo.setVisibility(View.VISIBLE);
            List<DetailApproveNodeListView.ApproveNode> nodeList = new ArrayList<>();
            DetailApproveNodeListView.ApproveNode submitNode = new DetailApproveNodeListView.ApproveNode();
            submitNode.setReach(true);
            submitNode.setApproverPersonName(detail.getContact() );
            submitNode.setApproveTime(detail.getOrderTime());
            nodeList.add(submitNode);
            DetailApproveNodeListView.ApproveNode approveNode1 = new DetailApproveNodeListView.ApproveNode();
            approveNode1.setApproverPersonName(detail.getApprovalInfo().getApproverName());
            switch (detail.getApprovalStatus()) {
                case 1: // 待审批
                    approveNode1.setApproveStatus(1);
                    break;
                case 2:
                    approveNode1.setApproveStatus(2);
                    approveNode1.setReach(true);
                    break;
                case 3:
                    approveNode1.setApproveStatus(3);
                    approveNode1.setReach(true);
                    break;
                case 4: // 审批驳回
                    approveNode1.setApproveStatus(4);
                    approveNode1.setReach(true);
                    break;
            }
            approveNode1.setApproveTime(detail.getApprovalInfo().getApprovalTime());
            nodeList.add(approveNode1);
            hotelApprovalNodeListView.setNodeData(nodeList);
        } else {
            // 不显示审批信息
            layoutApproverInfo.setVisibility(View.GONE);
        }
        if (detail.getViolationInfo() != null) {
            layoutHotelAprover.setVisibility(View.VISIBLE);
            String approveReason = "";
            String approveReasonPa = "";
            // Empty violation texts show as empty strings rather than null.
            if (!TextUtils.isEmpty(detail.getViolationInfo().getMisdeedsTypesText())) {
                approveReason = detail.getViolationInfo().getMisdeedsTypesText();
            }
            if (!TextUtils.isEmpty(detail.getViolationInfo().getViolationReason())) {
                approveReasonPa = detail.getViolationInfo().getViolationReason();
            }
            txHotelApproverInfo.setText(approveReason);
            txHotelApproverReasonInfo.setText(approveReasonPa);
        } else {
            layoutHotelAprover.setVisibility(View.GONE);
        }
        // 退款信息
        layoutHotelRefundDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the refund detail screen with type 2 and this order's Id.
                RefundDetailActivity.startActivity(mActivity, 2, detail.getId());
            }
        });
        // 审批流程
        if (flowApprovalEnabled == 1 && detail.getApprovalFlowInfo() != null) {
            mApprovalFlow.setVisibility(View.VISIBLE);
            recyclerApprovalFlow.setLayoutManager(new LinearLayoutManager(this));
            recyclerApprovalFlow.setNestedScrollingEnabled(false);
            RecyclerView.Adapter adapter = FlightFlowViews.createApprovalFlowAdapter(detail.getApprovalFlowInfo(), this);
            recyclerApprovalFlow.setAdapter(adapter);
        } else {
            mApprovalFlow.setVisibility(View.GONE);
        }
        // With approval pending under flow approval, the room-cancel button is hidden even if it
        // was shown above. The cancel-request and remind buttons take its place.
        if (detail.getApprovalStatus() == 1 && flowApprovalEnabled == 1) {
            tx_exit.setVisibility(View.GONE);
            txCancelApproval.setVisibility(View.VISIBLE);
            txAlertApproval.setVisibility(View.VISIBLE);
            txCancelApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this dialog the cancel button, labelled "是", carries out the cancellation.
                // The ensure button, labelled "否", only closes the dialog.
                HintDialog2 hintDialog = new HintDialog2(mActivity);
                hintDialog.setTitle("是否取消申请？")
                .setContent("取消申请后订单将自动关闭")
                .setCancelText("是")
                .setEnsureText("否")
                .setCancelTextColor(R.color.tx_blue)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        final Dialog proDialog = DialogUtils.createProgressDialog(mActivity, "正在取消....");
                        Map<String, Object> param = new HashMap<>();
                        // Sends the flow's PK_Guid with ApprovalStatus 4 and the company guid. A
                        // success fetches the order again and re-renders.
                        param.put("FlowId", detail.getApprovalFlowInfo().getPK_Guid());
                        param.put("ApprovalStatus", 4);
                        param.put("CompanyGuid", Constant.companyGuid);
                        // Unlike loadOrderDetail, this request and the remind request are built
                        // with createTaggedParams rather than bindLifecycle.
                        ApiClient.getInstance().execute(ApiClient.createTaggedParams(HotelOrderDetailActivity.this, GetLoadUrl.getUrl(GetLoadUrl.OPERATION_MY_APPROVAL), param), new HttpCallback() {
                            @Override
                            public void onFail(String url, String code, String errMsg) {
                                proDialog.dismiss();
                                DialogUtils.showErrorMessage(mActivity, errMsg);
                            }

                            @Override
                            public void onNetFail(HttpCallException e) {
                                proDialog.dismiss();
                                DialogUtils.showErrorMessage(mActivity, e.getMessage());
                            }

                            @Override
                            public void onSuccess(String result, String message) {
                                proDialog.dismiss();
                                loadOrderDetail(true);
                            }
                        });
                    }
                })
                .setEnsureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                    }
                })
                .show();
                }
            });
            txAlertApproval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The remind progress dialog is kept in the activity's proDialog field. Each
                    // callback dismisses it only if it is still showing.
                    HotelOrderDetailActivity.this.proDialog = DialogUtils.createProgressDialog(mActivity, "正在发送提醒...");
                    HotelOrderDetailActivity.this.proDialog.show();
                    Map<String, Object> params = new HashMap<>();
                    params.put("FlowId", detail.getApprovalFlowInfo().getPK_Guid());

                    ApiClient.getInstance().execute(ApiClient.createTaggedParams(HotelOrderDetailActivity.this, GetLoadUrl.getUrl(GetLoadUrl.WORKFLOW_REMIND), params), new HttpCallback() {
                        @Override
                        public void onFail(String url, String code, String errMsg) {
                            if (null != HotelOrderDetailActivity.this.proDialog && HotelOrderDetailActivity.this.proDialog.isShowing()) {
                                HotelOrderDetailActivity.this.proDialog.dismiss();
                            }
                            Toast.makeText(mActivity, errMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNetFail(HttpCallException e) {
                            if (null != HotelOrderDetailActivity.this.proDialog && HotelOrderDetailActivity.this.proDialog.isShowing()) {
                                HotelOrderDetailActivity.this.proDialog.dismiss();
                            }
                            DialogUtils.showErrorMessage(mActivity, e.getMessage());
                        }

                        @Override
                        public void onSuccess(String result, String message) {
                            if (null != HotelOrderDetailActivity.this.proDialog && HotelOrderDetailActivity.this.proDialog.isShowing()) {
                                HotelOrderDetailActivity.this.proDialog.dismiss();
                            }
                            Toast.makeText(mActivity, "提醒消息发送成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            txCancelApproval.setVisibility(View.GONE);
            txAlertApproval.setVisibility(View.GONE);
        }


        //差补支付文本校正
        if (flowApprovalEnabled == 1 && select_items.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(detail.getPersonnalPayAmt())) {
            txPay.setText("支付超额部分");
            txPayTimeNoty.setText("酒店房型余量有限，请尽快完成支付");
        }
    }

    /**
     * Uses the same span layout as highlightPayCountdown but ends at the first 前. For
     * "请在18:30前完成审批…", 在 is at 1 and 前 is at 7, so "18:30" at indices 2 to 6 is coloured and bold.
     */
    private SpannableString highlightPayDeadline(String sign) {
        SpannableString ss = new SpannableString(sign);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        int colorRes = R.color.CFFFFFF;
        // 查找时间部分的起始和结束索引
        int timeStart = sign.indexOf("在") + 1;
        int timeEnd = sign.indexOf("前");
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(this, colorRes));
        // 设置字体加粗
        ss.setSpan(normalSpan, 0, timeStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(highlightSpan, timeStart, timeEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(boldSpan, timeStart, timeEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(normalSpan, timeEnd, sign.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
