/*
 * Shows one flight order's details and the actions available on it. onCreate reads the order from
 * the intent extra "orderbean", then starts two loads side by side: the detail request in getDate
 * and the work-coin load through WorkCoinViewModel. mAtomicInteger starts at 2, and each
 * successful detail response and each finished work-coin result calls checkRequestComplete.
 * setNetDate therefore renders the page once both have reported; the reload after cancelling an
 * approval calls getDate(true) and renders straight away. Listeners installed by setNetDate read
 * flightOrderDetailBean at tap time. Passenger rows post an EventClick on EventBus, which
 * onEventClick receives while the activity is registered between onCreate and onDestroy.
 */
package com.jaldavan.activities.order.flyorder;

import app.ui.dialog.HintDialog2;
import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.ext.ApiResult;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.EventShow;
import com.jaldavan.activities.fly.FlightZhijiActivity;
import com.jaldavan.activities.fly.InsuranceDetailActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.order.RefundDetailActivity;
import com.jaldavan.adapters.order.OrderEditableAdapter;
import com.jaldavan.bookingapproval.bean.ApprovalProcessOrderDetailOutput;
import com.jaldavan.bookingapproval.utils.FlightFlowViews;
import com.jaldavan.contract.certificate.DepartmentFormatter;
import com.jaldavan.entity.Approver;
import com.jaldavan.entity.BackListInfo;
import com.jaldavan.entity.FlightOrderBean;
import com.jaldavan.entity.FlightOrderDetailBean;
import com.jaldavan.entity.InsureBean;
import com.jaldavan.entity.flight.FlightInterInfo;
import com.jaldavan.entity.order.ChangeOrderList;
import com.jaldavan.flight.pop.FlightExplainPopup;
import com.jaldavan.flight.pop.PriceDetailDialog;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.listeners.PayClickListener;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.CommonUtils;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.flight.FlightBeanConverter;
import com.jaldavan.utils.flight.FlightCard;
import com.jaldavan.utils.flight.FlightReturnCard;
import com.jaldavan.utils.flight.InterFlightCard;
import com.jaldavan.utils.ui.DetailApproveNodeListView;
import com.jaldavan.widget.HintDialog;
import com.jaldavan.widget.NoScrollListView;
import com.jaldavan.workcoin.dialog.WorkCoinDialog;
import com.jaldavan.workcoin.model.FlightDetailWorkCoinModel;
import com.jaldavan.workcoin.model.FlightLegWorkCoinModel;
import com.jaldavan.workcoin.model.FlightWorkCoinMapModel;
import com.jaldavan.workcoin.model.RewardCoinItem;
import com.jaldavan.workcoin.model.WorkCoinDetailsItem;
import com.jaldavan.workcoin.model.WorkCoinWayItem;
import com.jaldavan.workcoin.vm.WorkCoinViewModel;
import com.jaldavan.workcoin.widget.WorkCoinsItemView;

import datetime.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three listener interfaces: View.OnClickListener for the bound click views,
 * PayClickListener for onClickPay, and HintDialog.InClickListener for the two buttons of the
 * contact dialog.
 */
public class FlightOrderDetailActivity extends BasicActivity
        implements View.OnClickListener, PayClickListener, HintDialog.InClickListener {

    /**
     * The bound fields below are package-private so the view binder in this package can assign
     * them. They stay null until ButterKnife.bind runs in onCreate, after setContentView.
     */
    @Bind(R.id.scroll)
    NestedScrollView scroll;
    @Bind(R.id.tx_orderType)
    TextView mTxOrderType;
    @Bind(R.id.tx_orderId)
    TextView mTxOrderId;
    @Bind(R.id.tx_limitType)
    TextView mTxLimitType;
    @Bind(R.id.tx_flight_orderName)
    TextView mTxFlightOrderName;
    @Bind(R.id.tx_flight_orderTel)
    TextView mTxFlightOrderTel;
    @Bind(R.id.edit_train_projectName)
    TextView mEditTrainProjectName;
    @Bind(R.id.edit_train_billName)
    TextView mEditTrainBillName;
    @Bind(R.id.linear_train_publicAdd)
    RelativeLayout mLinearTrainPublicAdd;
    /**
     * Lists passengers through RiderAdapter. The surrounding layout is hidden when the response
     * carries no passenger list.
     */
    @Bind(R.id.lst_user)
    NoScrollListView mLstUser;
    @Bind(R.id.layout_user)
    LinearLayout mLayoutUser;
    /**
     * setOrderStatues shows this only for ticketed orders and hides it for the other handled
     * statuses except awaiting payment, which leaves it as it is. A tap opens the hint dialog.
     */
    @Bind(R.id.rela_order_change)
    RelativeLayout mRelaOrderChange;
    @Bind(R.id.rela_orderAllPrice)
    RelativeLayout mRelaOrderAllPrice;
    /**
     * The pay area. setOrderStatues shows it only for an unpaid order that is not waiting for
     * approval, and it is also handed to the countdown helper.
     */
    @Bind(R.id.flight_rela_order_pay)
    RelativeLayout mRelaOrderPay;
    @Bind(R.id.tx_pay_time_noty)
    TextView mTxPayLimitTime;
    @Bind(R.id.rela_order_info)
    LinearLayout mRelaOrderInfo;
    @Bind(R.id.tx_flight_order_time)
    TextView mTxFlightOrderTime;
    @Bind(R.id.tx_order_price)
    TextView mTxOrderPrice;
    @Bind(R.id.tx_order_price1)
    TextView mTxOrderPrice1;
    @Bind(R.id.layout_flight_order_exit)
    RelativeLayout mLayoutFlightOrderExit;
    @Bind(R.id.layout_flight_order_change)
    RelativeLayout mLayoutFlightOrderChange;
    /**
     * Seven journey card slots; setNetDate shows as many as the order has journeys, up to seven.
     */
    @Bind(R.id.trip_view_1)
    View mTripView1;
    @Bind(R.id.trip_view_2)
    View mTripView2;
    @Bind(R.id.trip_view_3)
    View mTripView3;
    @Bind(R.id.trip_view_4)
    View mTripView4;
    @Bind(R.id.trip_view_5)
    View mTripView5;
    @Bind(R.id.trip_view_6)
    View mTripView6;
    @Bind(R.id.trip_view_7)
    View mTripView7;
    @Bind(R.id.layout_approver_info_2)
    LinearLayout mLayoutApproverInfo2;
    @Bind(R.id.layout_approver_info_1)
    LinearLayout mLayoutApproverInfo1;
    @Bind(R.id.tx_approver_lable_2)
    TextView mTxApproverLable2;
    @Bind(R.id.tx_approver_lable_1)
    TextView mTxApproverLable1;
    @Bind(R.id.tx_approver_pay_1)
    TextView mTxApproverPay1;
    @Bind(R.id.tx_approver_pay_2)
    TextView mTxApproverPay2;
    @Bind(R.id.tx_approver_reason_1)
    TextView mTxApproverReason1;
    @Bind(R.id.tx_approver_reason_2)
    TextView mTxApproverReason2;
    @Bind(R.id.layout_getchange_info_3)
    LinearLayout mLayoutGetchangeInfo3;
    @Bind(R.id.layout_getchange_info_1)
    LinearLayout mLayoutGetchangeInfo1;
    @Bind(R.id.layout_getchange_info_2)
    LinearLayout mLayoutGetchangeInfo2;
    @Bind(R.id.line_view_5)
    View mLineView5;
    @Bind(R.id.line_view_6)
    View mLineView6;
    @Bind(R.id.line_view_7)
    View mLineView7;
    @Bind(R.id.line_view_4)
    View mLineView4;
    @Bind(R.id.line_view_3)
    View mLineView3;
    @Bind(R.id.line_view_2)
    View mLineView2;
    @Bind(R.id.list_ext_flight)
    NoScrollListView mListExtFlight;
    @Bind(R.id.tx_zhiji)
    TextView mTxZhiji;
    @Bind(R.id.tx_refund_ticket)
    TextView mTxRefundTicket;
    @Bind(R.id.tx_endorse_ticket)
    TextView mTxEndorseTicket;
    @Bind(R.id.tx_leave_time_info)
    LinearLayout mTxLeaveTimeInfo;
    @Bind(R.id.tx_inter_time_intro)
    TextView tx_inter_time_intro;
    @Bind(R.id.layout_flight_refund_detail)
    RelativeLayout layoutFlightRefundDetail;
    @Bind(R.id.tv_cancel_apply)
    TextView tvCancelApply;
    @Bind(R.id.tv_alert_apply)
    TextView tvAlertApply;
    @Bind(R.id.approval_flow)
    View approvalFlowView;
    @Bind(R.id.recycler_approval_flow)
    RecyclerView rvApprovalFlow;
    @Bind(R.id.detail_approve_node_list_view)
    DetailApproveNodeListView detailApproveNodeListView;
    @Bind(R.id.ll_approve_info_parent)
    View llAooriveInfoParent;
    @Bind(R.id.tx_noty_welcome)
    TextView txNotyWelcome;
    @Bind(R.id.work_coins_item_view)
    WorkCoinsItemView workCoinsItemView;
    @Bind(R.id.relative_top)
    RelativeLayout relative_top;
    /**
     * Progress dialog for the cancel-approval request. It is created anew each time the user
     * confirms, and is dismissed on every outcome of that request.
     */
    private ProgressDialog mCancelDialog;
    /**
     * Kept as a field so that getDate can close it if it is still showing when a reload starts.
     */
    private HintDialog2 comfirmCancelDialog;
    /**
     * Replaced by the response's passenger list in setNetDate. RiderAdapter reads this field on
     * every call, so it follows the latest list.
     */
    private List<FlightOrderDetailBean.OrderPersonListEntity> personList = new ArrayList<>();
    /**
     * The passenger adapter, rebuilt on each render that has a passenger list. The extra-items
     * adapter in setNetDate is a separate local variable with the same name.
     */
    private RiderAdapter mAdapter;
    private HintDialog mDialog;
    /**
     * The order passed in by the caller. Its guid keys the detail request, the work-coin load and
     * several screens opened from here, so it must be set before getDate and initViewModel run.
     */
    private FlightOrderBean orderBean;
    /**
     * Scratch reference to the passenger of the row that getView is binding; it is overwritten for
     * every row.
     */
    private FlightOrderDetailBean.OrderPersonListEntity flightRiderBean;
    /**
     * Starts as an empty bean and is replaced by each successful detail response. Listeners set in
     * setNetDate read it when tapped, so they see the latest load.
     */
    private FlightOrderDetailBean flightOrderDetailBean = new FlightOrderDetailBean();
    private List<BackListInfo> backInfo = new ArrayList<>();
    private List<ChangeOrderList> changeInfo = new ArrayList<>();
    private String hintTitle;
    /**
     * Stays -1 until setNetDate copies the response's remaining seconds into it, just before the
     * countdown may start.
     */
    private int time = -1;//支付剩余时间
    /**
     * Counts the loads still outstanding: one for the detail request and one for the work-coin
     * result. Only the first time it reaches zero triggers the combined render. The detail
     * request's failure callbacks do not count down, so after such a failure this path never
     * renders the page.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(2);
    /**
     * Copied from each detail response before rendering. RiderAdapter and onEventClick read it to
     * decide how insurance entries relate to return flights.
     */
    private int isJourneyType = 1;//往返程，1 单程  2 往返程
    /**
     * Null until the work-coin result succeeds. A failed or errored result leaves it null, and the
     * work-coin block is then not set up.
     */
    private FlightDetailWorkCoinModel mFlightDetailWorkCoinModel;

    /**
     * 检查两个请求是否都已完成
     */
    private void checkRequestComplete() {
        // Example: the counter starts at 2. Whichever load reports first takes it to 1 and
        // returns; the second takes it to 0 and renders. A further call would reach -1 and render
        // nothing. Arrival order therefore does not matter, but only the first pair of reports
        // renders.
        if (mAtomicInteger.decrementAndGet() == 0) {
            // Closes the loading indicator opened in getDate, which the first load to finish left
            // open.
            WaitDialog.dismissLoading();
            //所有的请求完成了
            setNetDate();
            //工分内容
            if (mFlightDetailWorkCoinModel != null && mFlightDetailWorkCoinModel.getIsShowWorkCoinModule()) {
                // The work-coin block appears only when the model arrived and its flag asks for
                // the module. Otherwise the item view keeps its current visibility and gets no
                // listener.
                String workCoinModuleText = mFlightDetailWorkCoinModel.getWorkCoinModuleText();
                workCoinsItemView.setVisibility(View.VISIBLE);
                workCoinsItemView.bindReward(true, workCoinModuleText,
                        mFlightDetailWorkCoinModel.getWorkCoinModuleStatus());
                // The dialog data is built at tap time from the stored model. Each leg becomes one
                // entry, with its status parsed as the coin count, its last issue time as the note
                // and its text as the label. The amount details become name/value pairs in the
                // server's order.
                workCoinsItemView.setOnClickListener(view -> {
                    List<RewardCoinItem> wayItemList = new ArrayList<>();
                    for (FlightLegWorkCoinModel item : mFlightDetailWorkCoinModel.getWorkCoinLegDetails()) {
                        RewardCoinItem rewardCoinItem = new WorkCoinWayItem(item.getLegType());
                        rewardCoinItem.setCoinCount(Integer.valueOf(item.getStatus()));
                        rewardCoinItem.setCoinNote(item.getLastIssueTime());
                        rewardCoinItem.setRewardCoinStr(item.getText());
                        wayItemList.add(rewardCoinItem);
                    }
                    List<Pair<String, String>> detailList = new ArrayList<>();
                    for (FlightWorkCoinMapModel item : mFlightDetailWorkCoinModel.getWorkCoinAmountDetails()) {
                        detailList.add(new Pair<>(item.getName(), item.getValue()));
                    }
                    WorkCoinDetailsItem detailsItem = new WorkCoinDetailsItem(detailList);
                    // The description from the same model is passed to WorkCoinDialog together
                    // with both item lists.
                    WorkCoinDialog.show(FlightOrderDetailActivity.this, wayItemList, detailsItem, mFlightDetailWorkCoinModel.getWorkCoinDescription());
                });
            }
        }
    }

    /**
     * With onlytopage false (first open), the response joins the two-load counter. With true
     * (after an approval is cancelled, when the counter is already used up), the page is rendered
     * directly.
     */
    private void getDate(boolean onlytopage) {
        // A confirmation dialog left open by the cancel flow is closed before the reload begins.
        if (comfirmCancelDialog != null && comfirmCancelDialog.isShowing()) {
            comfirmCancelDialog.dismiss();
        }

        // The loading indicator stays up until the render, or until a failure callback closes it.
        WaitDialog.showLoading(this);
        final Map<String, Object> map = new HashMap<String, Object>();
        // TicketType 1 and the order's guid form the request body sent to the detail endpoint.
        map.put("TicketType", 1);
        map.put("OrderGuid", orderBean.getOrderGuid());
        RequestParams params = ApiClient.createTaggedParams(this,
                GetLoadUrl.getUrl("flight_order_listDetail"), map);
        ApiClient.getInstance().execute(params, new HttpCallback() {
            @Override
            public void onFail(String requestTag, String code, String message) {
                // On a server-side failure the loading indicator is closed and the message shown.
                // The counter is not decremented, so the first-open render does not happen.
                WaitDialog.dismissLoading();
                HttpErrorHandler.showToast(FlightOrderDetailActivity.this, message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                // Network failures go to HttpErrorHandler, again without counting down.
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(FlightOrderDetailActivity.this, e);
            }

            @Override
            public void onSuccess(String message, String requestTag) {
                // The parsed response replaces the whole bean; nothing from an earlier load is
                // merged in.
                flightOrderDetailBean = GsonUtils.fromJson(message, FlightOrderDetailBean.class);
                // Stored before any render because RiderAdapter reads it while building rows.
                isJourneyType = flightOrderDetailBean.getJourneyType();
                if (!onlytopage) {
                    checkRequestComplete();
                } else {
                    //只刷新界面的情况
                    WaitDialog.dismissLoading();
                    setNetDate();
                }
            }
        });
    }

    private void initDate() {
        setTitleText("订单详情");
        // The extra must hold a FlightOrderBean. getDate, called right below, reads its guid, so
        // this line has to come first.
        orderBean = (FlightOrderBean) getIntent().getSerializableExtra("orderbean");
        getDate(false);
        // The dialog reports its two buttons back to this activity through cancelOnClickListener
        // and okOnClickListener.
        mDialog = new HintDialog(FlightOrderDetailActivity.this, this);
        hintTitle = getResources().getString(R.string.cannot_change_order_hint);
        // A contact-phone line is appended to the hint text. The same number is dialed when the
        // user confirms in okOnClickListener.
        hintTitle = hintTitle + "\n联系电话：400-000-0000";
        mDialog.setMsg(hintTitle);
        mDialog.setButtonShow("取消", "联系客服");
    }

    /**
     * ACTION_SUCCESS stores the work-coin data. ACTION_FAILURE and ACTION_ERROR store nothing but
     * still count down, so a failed work-coin load does not keep the order page empty. Any other
     * status is ignored and leaves the counter waiting.
     */
    private void initViewModel() {
        // Obtained through this activity, so the ViewModel is tied to the activity's scope.
        WorkCoinViewModel viewModel = ViewModelProviders.of(this).get(WorkCoinViewModel.class);
        // Observed with the activity as lifecycle owner. LiveData delivers results on the main
        // thread while the activity is started, and removes the observer when it is destroyed.
        viewModel.getFlightDetailResult().observe(this, result -> {
            switch (result.getAction()) {
                case ApiResult.ACTION_SUCCESS:
                    mFlightDetailWorkCoinModel = result.getData();
                    checkRequestComplete();
                    break;
                case ApiResult.ACTION_FAILURE:
                case ApiResult.ACTION_ERROR:
                    checkRequestComplete();
                    break;
            }
        });
        // Starts the load after the observer is attached. orderBean must already have been set by
        // initDate.
        viewModel.loadFlightDetail(orderBean.getOrderGuid());
    }

    private void pay() {
        // Nothing happens while there is no detail bean.
        if (flightOrderDetailBean == null) {
            return;
        }
        //判断是否是因私
        Constant.isSelf = (flightOrderDetailBean.getTripType() != 0);
        // The payment check uses the guid and ID from the intent's order rather than the response,
        // with an empty string as the last argument.
        FlightBeanConverter.checkMergedOrderPayment(this, orderBean.getOrderGuid(), orderBean.getOrderID(), "");

    }

    /**
     * Fills the whole page from flightOrderDetailBean and installs its click listeners. It can run
     * more than once, on first open and after a cancel. Several steps only ever show a view, so a
     * view shown by an earlier render stays shown.
     */
    private void setNetDate() {
        // Legs are grouped into journeys, and the journey count, not the leg count, decides how
        // many cards appear.
        List<FlightInterInfo> journeys = FlightBeanConverter.groupLegsToJourneys(flightOrderDetailBean.getFlightOrderLegs());
        // Only trip views 2 and 3 are reset here. Trip views 4 to 7 and all line views are never
        // hidden in this method, so they keep their layout or earlier visibility.
        mTripView2.setVisibility(View.GONE);
        mTripView3.setVisibility(View.GONE);
        mTripView1.setVisibility(View.VISIBLE);
        // Example: 3 journeys show trip views 1 to 3 and line view 3, while 2 journeys show line
        // view 2 instead. With 0, 1 or more than 7 journeys no branch matches, so this step leaves
        // only the first card shown.
        if (journeys.size() == 2) {
            mTripView2.setVisibility(View.VISIBLE);
            mLineView2.setVisibility(View.VISIBLE);
        } else if (journeys.size() == 3) {
            mTripView2.setVisibility(View.VISIBLE);
            mLineView3.setVisibility(View.VISIBLE);
            mTripView3.setVisibility(View.VISIBLE);
        } else if (journeys.size() == 4) {
            mTripView2.setVisibility(View.VISIBLE);
            mLineView3.setVisibility(View.VISIBLE);
            mTripView3.setVisibility(View.VISIBLE);
            mLineView4.setVisibility(View.VISIBLE);
            mTripView4.setVisibility(View.VISIBLE);
        } else if (journeys.size() == 5) {
            mTripView2.setVisibility(View.VISIBLE);
            mLineView3.setVisibility(View.VISIBLE);
            mTripView3.setVisibility(View.VISIBLE);
            mLineView4.setVisibility(View.VISIBLE);
            mTripView4.setVisibility(View.VISIBLE);
            mLineView5.setVisibility(View.VISIBLE);
            mTripView5.setVisibility(View.VISIBLE);
        } else if (journeys.size() == 6) {
            mTripView2.setVisibility(View.VISIBLE);
            mLineView3.setVisibility(View.VISIBLE);
            mTripView3.setVisibility(View.VISIBLE);
            mLineView4.setVisibility(View.VISIBLE);
            mTripView4.setVisibility(View.VISIBLE);
            mLineView5.setVisibility(View.VISIBLE);
            mTripView5.setVisibility(View.VISIBLE);
            mLineView6.setVisibility(View.VISIBLE);
            mTripView6.setVisibility(View.VISIBLE);
        } else if (journeys.size() == 7) {
            mTripView2.setVisibility(View.VISIBLE);
            mLineView3.setVisibility(View.VISIBLE);
            mTripView3.setVisibility(View.VISIBLE);
            mLineView4.setVisibility(View.VISIBLE);
            mTripView4.setVisibility(View.VISIBLE);
            mLineView5.setVisibility(View.VISIBLE);
            mTripView5.setVisibility(View.VISIBLE);
            mLineView6.setVisibility(View.VISIBLE);
            mTripView6.setVisibility(View.VISIBLE);
            mLineView7.setVisibility(View.VISIBLE);
            mTripView7.setVisibility(View.VISIBLE);
        }

        // The refund detail entry appears when either of the two refund statuses is positive.
        if (flightOrderDetailBean.getRefundStatus() > 0 || flightOrderDetailBean.getOutOrderRefundStatus() > 0)
            layoutFlightRefundDetail.setVisibility(View.VISIBLE);
        else
            layoutFlightRefundDetail.setVisibility(View.GONE);

        // TicketType 2 shows the time explanation text; any other type hides it.
        if (flightOrderDetailBean.getTicketType() == 2) {
            tx_inter_time_intro.setVisibility(View.VISIBLE);
        } else {
            tx_inter_time_intro.setVisibility(View.GONE);
        }

        // 违规审批信息
        if (flightOrderDetailBean.getTicketType() == 1) {
            // Only the first two legs have violation and bill slots; further legs are skipped.
            // Each slot shows the violation text, reason and saved amount only when that leg has
            // violation text, but its bill entry is shown either way.
            for (int i = 0; i < flightOrderDetailBean.getFlightOrderLegs().size(); i++) {
                if (i == 0) {
                    if (StringUtils.isNotEmpty(flightOrderDetailBean.getFlightOrderLegs().get(i).getMisdeedsTypesText())) {
                        mLayoutApproverInfo1.setVisibility(View.VISIBLE);
                        mTxApproverLable1.setText(flightOrderDetailBean.getFlightOrderLegs().get(i).getMisdeedsTypesText());
                        mTxApproverReason1.setText(flightOrderDetailBean.getFlightOrderLegs().get(i).getViolationReason());
                        mTxApproverPay1.setText("¥" + flightOrderDetailBean.getFlightOrderLegs().get(i).getSaveMoney());
                    }
                    mLayoutGetchangeInfo1.setVisibility(View.VISIBLE);
                    // legIndex is a final copy of i so the listener can capture it. The leg is
                    // looked up again in the current bean at tap time.
                    final int legIndex = i;
                    mLayoutGetchangeInfo1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FlightCard.openRefundBill(FlightOrderDetailActivity.this,
                                    flightOrderDetailBean.getFlightOrderLegs().get(legIndex).getLegGuid(), orderBean.getOrderGuid());
                        }

                    });
                } else if (i == 1) {
                    if (StringUtils.isNotEmpty(flightOrderDetailBean.getFlightOrderLegs().get(i).getMisdeedsTypesText())) {
                        mLayoutApproverInfo2.setVisibility(View.VISIBLE);
                        mTxApproverLable2.setText(flightOrderDetailBean.getFlightOrderLegs().get(i).getMisdeedsTypesText());
                        mTxApproverReason2.setText(flightOrderDetailBean.getFlightOrderLegs().get(i).getViolationReason());
                        mTxApproverPay2.setText("¥" + flightOrderDetailBean.getFlightOrderLegs().get(i).getSaveMoney());
                    }
                    mLayoutGetchangeInfo2.setVisibility(View.VISIBLE);
                    final int legIndex = i;
                    mLayoutGetchangeInfo2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FlightCard.openRefundBill(FlightOrderDetailActivity.this,
                                    flightOrderDetailBean.getFlightOrderLegs().get(legIndex).getLegGuid(), orderBean.getOrderGuid());
                        }

                    });
                }

            }
        } else {
            // For other ticket types, a single bill entry opens the first leg's bill, so the bean
            // must hold at least one leg when it is tapped.
            mLayoutGetchangeInfo3.setVisibility(View.VISIBLE);
            mLayoutGetchangeInfo3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlightCard.openRefundBill(FlightOrderDetailActivity.this,
                            flightOrderDetailBean.getFlightOrderLegs().get(0).getLegGuid(), orderBean.getOrderGuid());
                }

            });
        }


        // Card labels depend on JourneyType. With type 2, the first two journeys are labelled
        // outbound and return; otherwise cards are numbered. Example: JourneyType 2 with two
        // journeys gives 去 and 返, while JourneyType 1 with three journeys gives 1, 2 and 3.
        for (int i = 0; i < journeys.size(); i++) {
            if (i == 0) {
                if (flightOrderDetailBean.getJourneyType() == 1) {
                    new InterFlightCard(FlightOrderDetailActivity.this, mTripView1, journeys.get(i), null, " 1 ");
                } else if (flightOrderDetailBean.getJourneyType() == 2) {
                    new InterFlightCard(FlightOrderDetailActivity.this, mTripView1, journeys.get(i), null, "去");
                } else {
                    new InterFlightCard(FlightOrderDetailActivity.this, mTripView1, journeys.get(i), null, " 1 ");
                }
            } else if (i == 1) {
                if (flightOrderDetailBean.getJourneyType() == 2) {
                    new InterFlightCard(FlightOrderDetailActivity.this, mTripView2, journeys.get(i), null, "返");
                } else {
                    new InterFlightCard(FlightOrderDetailActivity.this, mTripView2, journeys.get(i), null, " 2 ");
                }
            } else if (i == 2) {
                new InterFlightCard(FlightOrderDetailActivity.this, mTripView3, journeys.get(i), null, " 3 ");
            } else if (i == 3) {
                new InterFlightCard(FlightOrderDetailActivity.this, mTripView4, journeys.get(i), null, " 4 ");
            } else if (i == 4) {
                new InterFlightCard(FlightOrderDetailActivity.this, mTripView5, journeys.get(i), null, " 5 ");
            } else if (i == 5) {
                new InterFlightCard(FlightOrderDetailActivity.this, mTripView6, journeys.get(i), null, " 6 ");
            } else if (i == 6) {
                new InterFlightCard(FlightOrderDetailActivity.this, mTripView7, journeys.get(i), null, " 7 ");
            }
        }
        // This prefixed text is replaced further down by the bare order ID whenever the order has
        // legs.
        mTxOrderId.setText("订单号：" + flightOrderDetailBean.getOrderID());

        // The TripType == 0 check further down sets this label again, so that later check decides
        // the final text.
        if (flightOrderDetailBean.getTripType() == Constant.TRIP_TYPE_SELF) {
            mTxLimitType.setText("因私出游");
        } else {
            mTxLimitType.setText("公务出行");
        }
        // Shared globals take leg 0's departure and landing cities. An order with no legs throws
        // IndexOutOfBoundsException here.
        Constant.start_city = flightOrderDetailBean.getFlightOrderLegs().get(0).getDepCityName();
        Constant.return_city = flightOrderDetailBean.getFlightOrderLegs().get(0).getLandingCityName();
        // The refund and endorse buttons are only ever made visible here, never hidden, so a flag
        // of 1 in any earlier render keeps them shown.
        if (flightOrderDetailBean.getIsCanApplyBack() == 1) {
            mTxRefundTicket.setVisibility(View.VISIBLE);
        }
        if (flightOrderDetailBean.getIsCanApplyChange() == 1) {
            mTxEndorseTicket.setVisibility(View.VISIBLE);
        }
        if (flightOrderDetailBean.getTripType() == 0) {
            mTxLimitType.setText("公务出行");
            // The public-add row is hidden for both trip types.
            mLinearTrainPublicAdd.setVisibility(View.GONE);
        } else {
            mTxLimitType.setText("因私出游");
            mLinearTrainPublicAdd.setVisibility(View.GONE);
        }
        // 账号类型为2或4时隐藏出行类型
        if (Constant.AccountType == 2 || Constant.AccountType == 4) {
            mTxLimitType.setVisibility(View.INVISIBLE);
        } else {
            mTxLimitType.setVisibility(View.VISIBLE);
        }
        // The booking time is shown here exactly as received, while the approval node below
        // reformats it.
        mTxFlightOrderTime.setText(flightOrderDetailBean.getBookingTime());

        // Both are hidden before setOrderStatues, which may show them again for an
        // unpaid order.
        mTxLeaveTimeInfo.setVisibility(View.GONE);
        mTxPayLimitTime.setVisibility(View.GONE);
        // For an unpaid order this call may show the countdown and pay views. Later steps read
        // that visibility to decide whether to start the countdown.
        setOrderStatues(flightOrderDetailBean.getOrderStatus());
        // For approval type 1, an unpaid order's pay time is hidden again, which also stops the
        // countdown below from starting.
        if (flightOrderDetailBean.getApprovalType() == 1 && flightOrderDetailBean.getOrderStatus() == 1) {
            mTxPayLimitTime.setVisibility(View.GONE);
        }
        if (flightOrderDetailBean.getFlightOrderLegs() != null && flightOrderDetailBean.getFlightOrderLegs().size() > 0) {
            mTxOrderId.setText(flightOrderDetailBean.getOrderID());

            mTxRefundTicket.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // A view holds only one click listener, so this one replaces the one set just above.
            // The refund request screen gets the order number and guid from the intent's order.
            mTxRefundTicket.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(FlightOrderDetailActivity.this, FlightExitApplyActivity.class);
                    intent.putExtra("orderNum", orderBean.getOrderID());
                    intent.putExtra("orderId", orderBean.getOrderGuid());
                    startActivity(intent);
                }
            });
            mTxEndorseTicket.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(FlightOrderDetailActivity.this, FlightEndorseApplyActivity.class);
                    // Leg 1 is passed as the return flight only for round trips with more than one
                    // leg. Leg 0 is always sent as the outbound flight.
                    if (flightOrderDetailBean.getJourneyType() == 2 && flightOrderDetailBean.getFlightOrderLegs().size() > 1)//往返
                        intent.putExtra("returnFlightParam", FlightBeanConverter.paramFromOrderLeg(flightOrderDetailBean.getFlightOrderLegs().get(1)));
                    intent.putExtra("orderNum", orderBean.getOrderID());
                    intent.putExtra("orderId", orderBean.getOrderGuid());
                    intent.putExtra("FlightParam", FlightBeanConverter.paramFromOrderLeg(flightOrderDetailBean.getFlightOrderLegs().get(0)));
                    startActivity(intent);

                }
            });

        }

        Approver approvalInfo = flightOrderDetailBean.getApprovalInfo();
        // Without approval info the approver block is hidden. Otherwise the block shows two nodes:
        // the booking and the approver.
        if (approvalInfo == null) {
            llAooriveInfoParent.setVisibility(View.GONE);
        } else {
            llAooriveInfoParent.setVisibility(View.VISIBLE);
            String bookingPersonName = flightOrderDetailBean.getContacts();
            List<DetailApproveNodeListView.ApproveNode> approveNodeViews = new ArrayList<>();
            DetailApproveNodeListView.ApproveNode bookingNode = new DetailApproveNodeListView.ApproveNode();
            // The booking node is always marked as reached and is named after the order's contact
            // person.
            bookingNode.setReach(true);
            bookingNode.setApproverPersonName(bookingPersonName);
            String bookingTime = flightOrderDetailBean.getBookingTime();
            if (!TextUtils.isEmpty(bookingTime)) {
                try {
                    // The time is reformatted to month, day and clock time. Any parse failure
                    // keeps the raw string, and an empty time leaves the node without one.
                    bookingTime = DateUtils.convertDateFormat("MM-dd HH:mm:ss", bookingTime);
                    bookingNode.setApproveTime(bookingTime);
                } catch (Exception ex) {
                    bookingNode.setApproveTime(bookingTime);
                }
            }
            approveNodeViews.add(bookingNode);
            String approvePersonName = approvalInfo.getApproverName();
            DetailApproveNodeListView.ApproveNode approveNode = new DetailApproveNodeListView.ApproveNode();
            approveNode.setApproverPersonName(approvePersonName);
            // Approval status 2 or 4 marks the approver node as reached with that status. Status 1
            // marks it pending and not reached. Any other value leaves the node's defaults.
            switch (flightOrderDetailBean.getApprovalStatus()) {
                case 2:
                    approveNode.setReach(true);
                    approveNode.setApproveStatus(2);
                    break;
                case 1:
                    approveNode.setApproveStatus(1);//待审批
                    break;
                case 4:
                    approveNode.setReach(true);
                    approveNode.setApproveStatus(4);//驳回
                    break;
            }

            String approveTime = approvalInfo.getApprovalTime();
            if (!TextUtils.isEmpty(approveTime)) {
                try {
                    approveTime = DateUtils.convertDateFormat("MM-dd HH:mm:ss", approveTime);
                    approveNode.setApproveTime(approveTime);
                } catch (Exception ex) {
                    approveNode.setApproveTime(approveTime);
                }
            }
            approveNodeViews.add(approveNode);
            detailApproveNodeListView.setNodeData(approveNodeViews);
        }

        // Whether the approval flow list and its cancel and remind buttons appear depends on the
        // approval type and status.
        setApproverFlowInfo(flightOrderDetailBean.getBookingApprovalProcessOrderDetail(), flightOrderDetailBean.getApprovalStatus(), flightOrderDetailBean.getApprovalType());
        //附加项
        if (flightOrderDetailBean.getOrderExtValDis() != null && flightOrderDetailBean.getOrderExtValDis().size() > 0) {
            // This local shadows the mAdapter field. Name padding is set to zero, and the content
            // margin is 8 dp converted to pixels. When there are no extra values, the list keeps
            // whatever adapter it already has.
            OrderEditableAdapter mAdapter = new OrderEditableAdapter(flightOrderDetailBean.getOrderExtValDis(), this, false);
            mAdapter.setNamePaddingLeft(0);
            mAdapter.setContentLeftMargin(DensityUtils.dp2px(this, 8.0F));
            mListExtFlight.setAdapter(mAdapter);
        }
        mTxFlightOrderName.setText(flightOrderDetailBean.getContacts());
        mTxFlightOrderTel.setText(flightOrderDetailBean.getContactsPhone());
        // Only the first trip-type detail entry is shown, as a name and a content line.
        if (flightOrderDetailBean.getTripTypeDetail() != null && flightOrderDetailBean.getTripTypeDetail().size() > 0) {
            mEditTrainProjectName.setText(flightOrderDetailBean.getTripTypeDetail().get(0).getName());
            mEditTrainBillName.setText(flightOrderDetailBean.getTripTypeDetail().get(0).getContent());
        }

        // Both price views show the same pay price with a currency sign.
        mTxOrderPrice.setText("¥" + flightOrderDetailBean.getPayPrice());
        mTxOrderPrice1.setText("¥" + flightOrderDetailBean.getPayPrice());

        personList = flightOrderDetailBean.getOrderPersonList();
        // A null passenger list hides the passenger block; an empty list still shows the block,
        // with no rows.
        if (personList != null) {
            mAdapter = new RiderAdapter();
            mLstUser.setAdapter(mAdapter);
            mLayoutUser.setVisibility(View.VISIBLE);
        } else {
            mLayoutUser.setVisibility(View.GONE);
        }
        changeInfo = flightOrderDetailBean.getChangeOrderList();
        // Each change record takes the certificate number and type of the passenger with the same
        // PassengerID. Example: a record for passenger P1 copies P1's certificate, while a record
        // matching nobody keeps its own values. The passenger list must be non-null whenever there
        // are change records.
        if (changeInfo != null && changeInfo.size() > 0) {
            for (int j = 0; j < changeInfo.size(); j++) {
                for (int i = 0; i < flightOrderDetailBean.getOrderPersonList().size(); i++) {
                    if (flightOrderDetailBean.getOrderPersonList().get(i).getPassengerID().equals(changeInfo.get(j).getPassengerID())) {
                        changeInfo.get(j).setCertificateNo(flightOrderDetailBean.getOrderPersonList().get(i).getCertificateNo());
                        changeInfo.get(j).setCertificateType(flightOrderDetailBean.getOrderPersonList().get(i).getCertificateType());
                    }
                }
            }

            mLayoutFlightOrderChange.setVisibility(View.VISIBLE);
            mLayoutFlightOrderChange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The list is put in the intent as a Serializable extra, so its runtime class
                    // must be serializable or the cast fails.
                    intent.putExtra("order", (Serializable) changeInfo);
                    intent.setClass(FlightOrderDetailActivity.this, FlightChangeDetailActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            mLayoutFlightOrderChange.setVisibility(View.GONE);
        }

        backInfo = flightOrderDetailBean.getBackOrderList();
        // Refund records get their certificate fields the same way as the change records above.
        if (backInfo != null && backInfo.size() > 0) {
            for (int j = 0; j < backInfo.size(); j++) {
                for (int i = 0; i < flightOrderDetailBean.getOrderPersonList().size(); i++) {
                    if (flightOrderDetailBean.getOrderPersonList().get(i).getPassengerID().equals(backInfo.get(j).getPassengerID())) {
                        backInfo.get(j).setCertificateNo(flightOrderDetailBean.getOrderPersonList().get(i).getCertificateNo());
                        backInfo.get(j).setCertificateType(flightOrderDetailBean.getOrderPersonList().get(i).getCertificateType());
                    }
                }

            }
            mLayoutFlightOrderExit.setVisibility(View.VISIBLE);
            mLayoutFlightOrderExit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("order", (Serializable) backInfo);
                    intent.setClass(FlightOrderDetailActivity.this, FlightExitDetailActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            mLayoutFlightOrderExit.setVisibility(View.GONE);
        }
        // Example: an unpaid order with approval status 2 and an approval type other than 1 has
        // its pay time visible, so the countdown starts from LeaveSecs. An unpaid order with
        // approval status 1 has it hidden, so no countdown starts.
        time = flightOrderDetailBean.getLeaveSecs();
        if (mTxPayLimitTime.getVisibility() == View.VISIBLE
                && flightOrderDetailBean.getApprovalStatus() != 1) {
            CommonUtils.startCountdown(mRelaOrderPay, mTxPayLimitTime, time, this);
        }
        mTxZhiji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlightOrderDetailActivity.this, FlightZhijiActivity.class);
                startActivity(intent);
            }
        });
        // The refund type starts at 0, becomes 1 when RefundStatus is positive, and becomes 3 when
        // OutOrderRefundStatus is positive. When both are positive, the later check leaves 3. The
        // value is set through a static setter after the start call.
        layoutFlightRefundDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundDetailActivity.startActivity(mActivity, 0, orderBean.getOrderGuid());
                int antype = 0;
                if (flightOrderDetailBean.getRefundStatus() > 0) {
                    antype = 1;
                }
                if (flightOrderDetailBean.getOutOrderRefundStatus() > 0) {
                    antype = 3;
                }
                RefundDetailActivity.setRefundType(antype);
            }
        });
    }

    /**
     * Maps the order status to its label and to the pay, change and countdown views. Values are
     * matched as exact numbers (1, 2, 4, 8, 16, 32 and 64), and any other value changes nothing.
     */
    private void setOrderStatues(int orderStatus) {

        switch (orderStatus) {
            case 1:
                mTxOrderType.setText("待支付");

                // Re-shows the countdown views that setNetDate hid just before this call; the
                // approval check below may hide them again.
                mTxLeaveTimeInfo.setVisibility(View.VISIBLE);
                mTxPayLimitTime.setVisibility(View.VISIBLE);
                // 待审批的订单不显示支付
                if (flightOrderDetailBean.getApprovalStatus() == 1) {
                    mRelaOrderPay.setVisibility(View.GONE);
                    mTxLeaveTimeInfo.setVisibility(View.GONE);
                    mTxPayLimitTime.setVisibility(View.GONE);
                    mTxOrderType.setText("待审批");

                } else
                    mRelaOrderPay.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTxOrderType.setText("已取消");
                mRelaOrderChange.setVisibility(View.GONE);
                mRelaOrderPay.setVisibility(View.GONE);

                // A cancelled order is relabelled as rejected for approval status 4, or as
                // withdrawn for approval status 3.
                if (flightOrderDetailBean.getApprovalStatus() == 4) {
                    mTxOrderType.setText("已驳回");
                } else if (flightOrderDetailBean.getApprovalStatus() == 3) {
                    mTxOrderType.setText("已撤回");
                }

                break;
            case 4:
                mTxOrderType.setText("出票中");
                mRelaOrderChange.setVisibility(View.GONE);
                mRelaOrderPay.setVisibility(View.GONE);
                break;
            case 8:
                mTxOrderType.setText("已出票");
                // The label's colour follows the apply order's approval status. This is the only
                // case that shows the change entry.
                FlightReturnCard.setRefundStatusColor(this, mTxOrderType, flightOrderDetailBean.getApplyOrderApprovalStatus());

                mRelaOrderPay.setVisibility(View.GONE);
                mRelaOrderChange.setVisibility(View.VISIBLE);

                break;
            case 16:
                mTxOrderType.setText("出票失败");
                mRelaOrderChange.setVisibility(View.GONE);
                mRelaOrderPay.setVisibility(View.GONE);
                // Failed ticketing is the only case that sets the notice text about refunding to
                // the original payment account.
                txNotyWelcome.setText("将在1-7个工作日内将票款退还至原支付账户");
                break;
            case 32:
                mTxOrderType.setText("已锁定");
                mRelaOrderChange.setVisibility(View.GONE);
                mRelaOrderPay.setVisibility(View.GONE);
                break;
            case 64:
                mTxOrderType.setText("已删除");
                mRelaOrderChange.setVisibility(View.GONE);
                mRelaOrderPay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the approval flow list only for approval type 1 with a non-null flow model. When the
     * status is 1, it also shows the cancel and remind buttons, both of which send the flow's
     * PK_Guid. In every other case all three views are hidden.
     */
    private void setApproverFlowInfo(final ApprovalProcessOrderDetailOutput model, int status, int approvalType) {

        if (1 == approvalType && model != null) {
            if (1 == status) {
                tvCancelApply.setVisibility(View.VISIBLE);
                tvAlertApply.setVisibility(View.VISIBLE);
                tvCancelApply.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        comfirmCancelDialog = new HintDialog2(mActivity);
                        // The dialog's cancel slot is labelled yes and runs the withdrawal, while
                        // the ensure slot is labelled no and only closes the dialog.
                        comfirmCancelDialog
                                .setContent("是否确定取消当前订单？").setTitle("是否取消申请？")
                                .setContent("取消申请后订单将自动关闭").setCancelText("是").setCancelTextColor(R.color.tx_blue)
                                .setEnsureText("否").setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                comfirmCancelDialog.dismiss();
                                mCancelDialog = DialogUtils.createProgressDialog(mActivity, "正在取消....");
                                final Map<String, Object> map = new HashMap<String, Object>();
                                // The withdrawal is sent as ApprovalStatus 4 for this flow and the
                                // current company.
                                map.put("FlowId", model.getPK_Guid());
                                map.put("ApprovalStatus", 4);
                                map.put("CompanyGuid", Constant.companyGuid);

                                RequestParams params = ApiClient.createTaggedParams(FlightOrderDetailActivity.this,
                                        GetLoadUrl.getUrl(GetLoadUrl.OPERATION_MY_APPROVAL), map);
                                ApiClient.getInstance().execute(params, new HttpCallback() {
                                    @Override
                                    public void onFail(String requestTag, String code, String message) {
                                        // The progress dialog is closed on every outcome before
                                        // any error is shown.
                                        mCancelDialog.dismiss();

                                        DialogUtils.showErrorMessage(mActivity, message);
                                    }

                                    @Override
                                    public void onNetFail(HttpCallException e) {
                                        mCancelDialog.dismiss();
                                        DialogUtils.showErrorMessage(mActivity, e.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(String message, String requestTag) {
                                        mCancelDialog.dismiss();
                                        // On success the page reloads with onlytopage true,
                                        // because the first render already used up the two-load
                                        // counter.
                                        getDate(true);
                                    }
                                });
                            }
                        }).setEnsureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                comfirmCancelDialog.dismiss();
                            }
                        }).show();
                    }
                });
                tvAlertApply.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A progress dialog stays up while the reminder for this flow is sent.
                        // Each callback closes it only if it is still showing.
                        proDialog = DialogUtils.createProgressDialog(mActivity, "正在发送提醒...");
                        proDialog.show();

                        final Map<String, Object> map = new HashMap<String, Object>();
                        map.put("FlowId", model.getPK_Guid());

                        RequestParams params = ApiClient.createTaggedParams(FlightOrderDetailActivity.this,
                                GetLoadUrl.getUrl(GetLoadUrl.WORKFLOW_REMIND), map);
                        ApiClient.getInstance().execute(params, new HttpCallback() {
                            @Override
                            public void onFail(String requestTag, String code, String message) {
                                if (proDialog != null && proDialog.isShowing()) {
                                    proDialog.dismiss();
                                }

                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onNetFail(HttpCallException e) {
                                if (proDialog != null && proDialog.isShowing()) {
                                    proDialog.dismiss();
                                }

                                DialogUtils.showErrorMessage(mActivity, e.getMessage());
                            }

                            @Override
                            public void onSuccess(String message, String requestTag) {
                                if (proDialog != null && proDialog.isShowing()) {
                                    proDialog.dismiss();
                                }

                                // Success only shows a toast; the page is not reloaded.
                                Toast.makeText(mActivity, "提醒消息发送成功", Toast.LENGTH_SHORT).show();
                            }

                        });
                    }
                });
            } else {
                tvCancelApply.setVisibility(View.GONE);
                tvAlertApply.setVisibility(View.GONE);

            }
            approvalFlowView.setVisibility(View.VISIBLE);
            rvApprovalFlow.setLayoutManager(new LinearLayoutManager(this));
            // Nested scrolling is turned off so that the surrounding scroll view handles scrolling
            // for the flow list.
            rvApprovalFlow.setNestedScrollingEnabled(false);
            // The flow adapter is built from the same model that enabled this block.
            rvApprovalFlow.setAdapter(FlightFlowViews.createApprovalFlowAdapter(model, this));
        } else {
            approvalFlowView.setVisibility(View.GONE);
            tvCancelApply.setVisibility(View.GONE);
            tvAlertApply.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the page is built, so the @Subscribe handlers are active for events
        // posted by passenger rows.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_flight_order_detail);
        // Binding must follow setContentView so the views exist. It must also come before
        // initDate, whose loads render into the bound fields.
        ButterKnife.bind(this);
        initActionBarView();
        misView(1);
        // initDate sets orderBean and starts the detail request. initViewModel then starts the
        // work-coin load with the same guid, so these two calls must stay in this order.
        initDate();
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //点击事件处理
    @OnClick({R.id.rela_order_change, R.id.rela_order_info, R.id.tx_flight_rela_order_pay})
    @Override
    public void onClick(View v) {
        // Handles the three ids wired by the view binder: the change entry opens the hint dialog,
        // the info entry opens the price detail dialog, and the pay button calls pay().
        switch (v.getId()) {
            case R.id.rela_order_change:
                mDialog.show();
                break;
            case R.id.rela_order_info:
                //订单详情弹窗
                if (flightOrderDetailBean == null) {
                    return;
                }
                // The price dialog is given the current bean.
                PriceDetailDialog.open(v.getContext(), flightOrderDetailBean);
                break;
            case R.id.tx_flight_rela_order_pay:
                // 支付
                pay();
                break;
        }
    }

    @Override
    public void onClickPay() {
        // Pay callbacks from outside the activity take the same path as the pay button.
        pay();
    }

    @Override
    public void cancelOnClickListener() {

        // The dialog's cancel button only closes it.
        mDialog.cancel();
    }

    @Override
    public void okOnClickListener(EditText editText) {
        mDialog.cancel();

        // Dialing starts only after CALL_PHONE is granted, since ACTION_CALL places the call
        // directly. Request code 200 is passed through, and a refusal does nothing.
        com.sunyuan.permission.PermissionHelper.with(this).newRequest().permissions(new String[]{Manifest.permission.CALL_PHONE}).callback(new com.sunyuan.permission.PermissionCallback() {
            @Override
            public void onRequestSuccess(int requestCode) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:400-000-0000"));
                FlightOrderDetailActivity.this.startActivity(intent);
            }

            @Override
            public void onRequestFail(int requestCode, Set<String> refusedPermissions) {
            }
        }).request(200);

    }

    /**
     * Builds one row per passenger in personList, showing name, department, certificate and
     * insurance. Tapping a row's insurance area posts an EventClick carrying that passenger's
     * insurance list.
     */
    private class RiderAdapter extends BaseAdapter {
        /**
         * Not read by the rows. Each getView builds its own list for the row being bound.
         */
        List<InsureBean> insureBeanList = new ArrayList<>();

        @Override
        public int getCount() {
            // Reads personList at call time. setNetDate attaches this adapter only when that list
            // is non-null.
            return personList.size();
        }

        @Override
        public Object getItem(int position) {
            return personList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new row inflates the item layout and caches its views in a
            // ViewHolder tag, while a reused row takes them from the tag, so every field set below
            // must be set again on each bind.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the layout parameters of the item root in XML
                // are not applied.
                convertView = LayoutInflater.from(FlightOrderDetailActivity.this).inflate(R.layout.item_flight_order, null);
                holder.mTxName = (TextView) convertView.findViewById(R.id.tx_name);
                holder.tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
                holder.mTxCardId = (TextView) convertView.findViewById(R.id.tx_cardId);
                holder.tv_insure_count = (TextView) convertView.findViewById(R.id.tv_insure_count);
                holder.ll_insure = (LinearLayout) convertView.findViewById(R.id.ll_insure);
                holder.mTxInsureDetail = (TextView) convertView.findViewById(R.id.tx_insureDetail);
                holder.mTxExit = (TextView) convertView.findViewById(R.id.tx_exit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            flightRiderBean = personList.get(position);
            // DepartmentFormatter combines the department name and employee number into one line.
            String format = DepartmentFormatter.format(flightRiderBean.getDepName(), flightRiderBean.getEmployeeNumber());
            holder.tvDepartment.setText(format);
            // Concatenating with an empty string shows a null name as the text "null".
            holder.mTxName.setText(flightRiderBean.getPassengerName() + "");
            String certificateName = flightRiderBean.getCertificateName();
            String certificateNo = flightRiderBean.getCertificateNo();


            // The certificate line is cleared unless both name and number are present, so a
            // recycled row does not keep another passenger's certificate.
            if (!TextUtils.isEmpty(certificateName) && !TextUtils.isEmpty(certificateNo)) {
                holder.mTxCardId.setText(certificateName + " " + certificateNo);
            } else {
                holder.mTxCardId.setText("");
            }
            // A fresh list is built for each row and captured by that row's click listener, so
            // each row posts its own passenger's insurance.
            final List<InsureBean> insureBeanList = new ArrayList<>();
            if (flightRiderBean.getInssuranceList() != null) {
                // An empty list hides the area but still gets the listener below; a null list
                // hides the area without setting a listener.
                if (flightRiderBean.getInssuranceList().size() == 0) {
                    holder.ll_insure.setVisibility(View.GONE);
                } else {
                    holder.ll_insure.setVisibility(View.VISIBLE);
                    holder.tv_insure_count.setText("保险" + flightRiderBean.getInssuranceList().size() + "份");
                    for (int i = 0; i < flightRiderBean.getInssuranceList().size(); i++) {
                        InsureBean insureBean_temp = new InsureBean();
                        // Sets a return flag for each insurance. One-way orders never mark it. For
                        // round trips it is looked up by the insurance's LegGuid among the order
                        // legs. Example: a match on a leg with LegJourneyType 3 marks it as
                        // return, LegJourneyType 1 or 2 does not, and no match leaves InsureBean's
                        // default.
                        if (isJourneyType == 1)//单程
                        {
                            insureBean_temp.setReturn(false);
                        } else if (isJourneyType == 2)//往返程
                        {
                            if (flightOrderDetailBean != null && flightOrderDetailBean.getFlightOrderLegs().size() != 0) {
                                for (int j = 0; j < flightOrderDetailBean.getFlightOrderLegs().size(); j++) {
                                    if (flightRiderBean.getInssuranceList().get(i).getLegGuid() != null
                                            && flightRiderBean.getInssuranceList().get(i).getLegGuid().equals(
                                            flightOrderDetailBean.getFlightOrderLegs().get(j).getLegGuid())) {
                                        if (flightOrderDetailBean.getFlightOrderLegs().get(j).getLegJourneyType() == 1) {
                                            insureBean_temp.setReturn(false);
                                        } else if (flightOrderDetailBean.getFlightOrderLegs().get(j).getLegJourneyType() == 2) {
                                            insureBean_temp.setReturn(false);
                                        } else
                                            insureBean_temp.setReturn(true);
                                    }
                                }
                            } else {
                                insureBean_temp.setReturn(false);
                            }
                        } else {
                            insureBean_temp.setReturn(false);
                        }
                        // The remaining fields are copied one by one from the passenger's
                        // insurance entry into the InsureBean that is passed on.
                        insureBean_temp.setInsuranceName(flightRiderBean.getInssuranceList().get(i).getInsureName());
                        insureBean_temp.setInssuranceStatus(flightRiderBean.getInssuranceList().get(i).getInssuranceStatus());
                        insureBean_temp.setInsuranceCompany(flightRiderBean.getInssuranceList().get(i).getInsuranceCompany());
                        insureBean_temp.setInsurancePrice(flightRiderBean.getInssuranceList().get(i).getInsurancePrice());
                        insureBean_temp.setInsuranceLimit(flightRiderBean.getInssuranceList().get(i).getInsuranceLimit());
                        insureBean_temp.setInsuranceAgeLimit(flightRiderBean.getInssuranceList().get(i).getInsuranceAgeLimit());
                        insureBean_temp.setInsuranceDocType(flightRiderBean.getInssuranceList().get(i).getInsuranceDocType());
                        insureBean_temp.setInsuranceContent(flightRiderBean.getInssuranceList().get(i).getInsuranceContent());
                        insureBean_temp.setInsuranceRule(flightRiderBean.getInssuranceList().get(i).getInsuranceRule());
                        insureBeanList.add(insureBean_temp);
                    }
                }
                holder.ll_insure.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventClick eventClick = new EventClick();
                        eventClick.insureBeans = insureBeanList;
                        // Posted on the default EventBus. onEventClick receives it on the main
                        // thread and opens the insurance screen.
                        EventBus.getDefault().post(eventClick);
                    }
                });
            } else {
                holder.ll_insure.setVisibility(View.GONE);
            }

            // The insurance detail text is always hidden in passenger rows.
            holder.mTxInsureDetail.setVisibility(View.GONE);
            return convertView;
        }

        private class ViewHolder {
            TextView mTxName;
            TextView tvDepartment;
            TextView mTxCardId;
            TextView tv_insure_count;
            LinearLayout ll_insure;
            TextView mTxInsureDetail;
            TextView mTxExit;
        }
    }

    /**
     * 显示插保界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClick(EventClick eventClick) {
        // position -1 and a haveReturn flag are sent with the list. haveReturn is true only for
        // round trips, false for one-way, and left out for any other journey type.
        Intent intent = new Intent(this, InsuranceDetailActivity.class);
        intent.putExtra("insurance", (Serializable) eventClick.insureBeans);
        intent.putExtra("position", -1);
        if (isJourneyType == 1) {
            intent.putExtra("haveReturn", false);
        } else if (isJourneyType == 2) {
            intent.putExtra("haveReturn", true);
        }
        startActivity(intent);
    }

    /**
     * 显示说明弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShow(EventShow eventShow) {
        // The explanation popup drops down from the top bar at zero offset, showing the URL and
        // title carried by the event.
        new FlightExplainPopup(this, eventShow.getUrl(), eventShow.getTitle()).showAsDropDown(relative_top, 0, 0);
    }

    /**
     * 背景变灰
     *
     * @param alpha 透明度
     */
    public void backgroundAlpha(float alpha) {
        // Changes the alpha of the whole window and adds FLAG_DIM_BEHIND. The flag is not cleared
        // here, so calling with 1 restores only the alpha.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

}
