/*
 * Shows one flight-booking approval and lets the approver pass or reject it. onCreate binds the
 * views and calls getData, which posts the company, business type and approval id. On success,
 * bindDetail parses the JSON into bookingDetail and fills the header, the leg list, prices,
 * violations, projects, the approval flow, the expanded leg panel, the lowest-price panel and the
 * pass/reject bar. The pass and reject taps collect a reason and call submitApproval. On success,
 * showSuccessDialog posts a delayed message, and the handler action set in onCreate closes the
 * dialog and calls getData again. bindDetail clears the leg lists and their containers first, so
 * each reload rebuilds them instead of adding more rows.
 */
package com.jaldavan.bookingapproval.activity;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.HintDialog2;
import app.ui.dialog.LoadingDialog2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.global.GlobleHandler;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.bookingapproval.adapter.ProjectInfoAdapter;
import com.jaldavan.bookingapproval.bean.ApprovalProcessOrderDetailOutput;
import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean;
import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean.ApprovalInformations.FlightInfo;
import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean.ApprovalInformations.FlightInfo.VioLationDetail;
import com.jaldavan.bookingapproval.bean.flightbean.FlightInfoBean;
import com.jaldavan.bookingapproval.utils.ApprovalUtil;
import com.jaldavan.bookingapproval.utils.BookingExtraFieldUtils;
import com.jaldavan.bookingapproval.utils.FeeDetailPopupHelper;
import com.jaldavan.bookingapproval.utils.FlightFlowViews;
import com.jaldavan.bookingapproval.widget.ExpandUnclickListView;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.widget.AvatarView;
import com.jaldavan.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.daldavel.commonlib.http.croe.RequestParams;

/**
 * 机票审批详情
 */
public class FlightBookingApprovalDetailActivity extends BasicActivity {
    /**
     * This is the message code the handler action in onCreate reacts to. showSuccessDialog posts
     * the literal 1, which equals this value.
     */
    private static final int MSG_DISMISS_SUCCESS = 1;

    /**
     * These values are sent as ApprovalStatus in submitApproval: 2 when the reject dialog is
     * confirmed, 3 when the pass dialog is confirmed.
     */
    private static final int STATUS_REJECT = 2;
    private static final int STATUS_APPROVE = 3;

    @Bind(R.id.img_head)
    AvatarView mImgHead;
    @Bind(R.id.tx_name)
    TextView mTxName;
    @Bind(R.id.tx_department)
    TextView mTxDepartment;
    @Bind(R.id.img_status)
    ImageView mImgStatus;
    @Bind(R.id.trips)
    ExpandUnclickListView mTrips;
    @Bind(R.id.tx_order_price)
    TextView mTxOrderPrice;
    @Bind(R.id.tx_price_detail)
    TextView mTxPriceDetail;
    @Bind(R.id.rv_approval_flow)
    RecyclerView mRecyclerViewApprovalFlow;
    @Bind(R.id.alert)
    TextView mAlert;
    @Bind(R.id.layout_buttons)
    LinearLayout mLayoutButtons;
    @Bind(R.id.ticket_quer_company)
    TextView ticketQuerCompany;
    /**
     * This header container is where bindDetail changes the top margin of tx_name when no
     * department is given.
     */
    @Bind(R.id.top_head)
    ConstraintLayout mConstraintLayoutTopHead;
    @Bind(R.id.tx_persons)
    TextView mTxPersons;

    @Bind(R.id.tx_violation_title)
    TextView mTxViolationTitle;

    @Bind(R.id.lst_violation)
    NoScrollListView mLstViolation;

    @Bind(R.id.layout_violation_info)
    LinearLayout mLayoutViolationInfo;

    @Bind(R.id.layout_projects)
    LinearLayout mLayoutProjects;


    @Bind(R.id.lst_projects)
    NoScrollListView mLstProjects;

    @Bind(R.id.btn_top)
    Button btnTop;
    @Bind(R.id.flows)
    LinearLayout flows;
    //航段信息
    private List<FlightInfoBean> flightLegs = new ArrayList<>();
    /**
     * This is the expanded leg panel that bindDetail fills through the flows container. The arrow
     * and trips_mask taps show it and btn_top hides it.
     */
    @Bind(R.id.layout_flight_info)
    View layoutFlightInfo;
    @Bind(R.id.order_status)
    TextView orderStatus;


    @Bind(R.id.flows_min_price)
    LinearLayout mFlowsMinPrice;
    @Bind(R.id.btn_top_min_price)
    Button mBtnTopMinPrice;
    @Bind(R.id.tv_min_price_alert)
    TextView tvMinPriceAlert;
    /**
     * This is the lowest-price panel built into mFlowsMinPrice. tv_min_price_alert opens it and
     * btn_top_min_price closes it. It can only be reached when bindDetail finds lowest-price legs,
     * because otherwise the alert is hidden.
     */
    @Bind(R.id.layout_flight_min_price_info)
    View layoutFlightMinPriceInfo;
    /**
     * minFlightLegs is rebuilt from getMinLegs on every bindDetail call, after being cleared along
     * with mFlowsMinPrice's views.
     */
    private List<FlightInfoBean> minFlightLegs = new ArrayList<>();

    /**
     * One handler serves all nine tappable ids; the switch on v.getId() chooses the action. Any
     * new id added to the annotation also needs a case here, or the default case ignores it.
     */
    @OnClick({R.id.iv_pass, R.id.iv_reject, R.id.back, R.id.btn_top, R.id.arrow, R.id.trips_mask, R.id.tx_fee_detail, R.id.btn_top_min_price, R.id.tv_min_price_alert})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_min_price_alert:
                layoutFlightMinPriceInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_top:
                layoutFlightInfo.setVisibility(View.GONE);
                break;
            case R.id.btn_top_min_price:
                layoutFlightMinPriceInfo.setVisibility(View.GONE);
                break;
            case R.id.arrow:
            case R.id.trips_mask:
                layoutFlightInfo.setVisibility(View.VISIBLE);
                break;
            // The price list comes from bookingDetail, which stays null until the first detail
            // response is bound. A tap before that does nothing.
            case R.id.tx_fee_detail:
                if (bookingDetail == null) break;
                PopupWindow popupWindow = FeeDetailPopupHelper.createFeeDetailPopup(this, bookingDetail.getInfos().getPriceList());
                popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                // The window is dimmed to half opacity while the popup is open. The dismiss
                // listener sets it back to 1.0, so every way of closing the popup restores the
                // full screen.
                backgroundAlpha(0.5f);
                popupWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
                break;
            case R.id.iv_pass:
                // The dialog returns the entered reason through the callback, which starts the
                // submission with status 3. The lambda returns null because the callback has to
                // return a value.
                ApprovalUtil.showApprovalDialog(this, true, reason -> {
                    submitApproval(reason, STATUS_APPROVE);
                    return null;
                });
                break;
            case R.id.iv_reject:
                // Works like the pass branch, but the dialog is opened in reject mode and the
                // submission uses status 2.
                ApprovalUtil.showApprovalDialog(this, false, reason -> {
                    submitApproval(reason, STATUS_REJECT);
                    return null;
                });
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Changes the opacity of the whole activity window by writing the alpha into its layout
     * attributes and applying them again. Here it is called with 0.5 to dim and 1.0 to restore.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 提交数据成功dialog
     */
    private void showSuccessDialog() {
        // The submitting dialog is closed first so it does not stay on screen under the success
        // dialog.
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }

        // The success dialog is built and styled only on the first success; later successes show
        // the same instance again.
        if (successDialog == null) {
            successDialog = new LoadingDialog2(this, R.style.Translucent_NoTitle_DisEnabled_Bg);
            successDialog.setIcon(getResources().getDrawable(R.drawable.img_delete_suc)).setMessage("提交成功").setBackgroundColor(R.color.C99000000).setTextColor(R.color.CFFFFFF).show();
        } else {
            successDialog.show();
        }

        // After 1.5 seconds this sends message 1 (MSG_DISMISS_SUCCESS). The handler action then
        // closes the dialog and reloads the detail, so the page shows the status after submission.
        handler.sendEmptyMessageDelayed(1, 1500);
    }


    /**
     * bookingDetail is null until the first successful load and is replaced on each reload. The
     * fee-detail tap reads it.
     */
    private BookingApprovalDetailBean bookingDetail;
    private UserInfo userInfo;
    private LoadingDialog2 submitDialog;
    private LoadingDialog2 successDialog;
    /**
     * The handler's action is set in onCreate. Messages from showSuccessDialog reach that action.
     */
    private final GlobleHandler handler = new GlobleHandler(this);

    @Override
    public void onBackPressed() {
        // Back is not blocked while a dialog is open. The default back handling runs first, and
        // then any submitting or success dialog still showing is dismissed.
        super.onBackPressed();
        //点击返回键,Dialog取消显示,不屏蔽返回键
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout is set before ButterKnife.bind can find the views, and the
        // binding happens before getData, whose response handler writes into those views.
        setContentView(R.layout.activity_flight_approval_detail);
        initActionBarView();
        ButterKnife.bind(this);
        misView(1);
        setTitleText("审批详情");
        // userInfo is read before any request because getData and submitApproval both send its
        // CompanyGuid.
        userInfo = UserInfo.obtainUserInfo();
        // 提交成功提示关闭后，重新查询数据，更新界面。
        this.handler.setAction((message -> {
            switch (message.what) {
                case MSG_DISMISS_SUCCESS:
                    if (successDialog != null && successDialog.isShowing()) {
                        successDialog.dismiss();
                        getData();
                    }
                default:
                    break;
            }
            return null;
        }));
        getData();
    }

    /**
     * A progress dialog covers the page during the query. bindDetail dismisses it on success, and
     * both failure callbacks dismiss it before showing the error text.
     */
    private void getData() {
        proDialog = DialogUtils.createProgressDialog(mActivity,
                "正在查询订单详情...");
        proDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("CompanyGuid", userInfo.getCompanyGuid());
        // If the caller gave no BuinessType extra, 0 is sent.
        map.put("BuinessType", getIntent().getIntExtra("BuinessType", 0));
        map.put("ApprovalGuid", getIntent().getStringExtra("ApprovalGuid"));

        RequestParams tagMap = ApiClient.createTaggedParams(FlightBookingApprovalDetailActivity.this, GetLoadUrl.getUrl(GetLoadUrl.GET_BOOKING_APPROVAL_DETAIL), map);
        ApiClient.getInstance().execute(tagMap, new HttpCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                bindDetail(result);
            }

            @Override
            public void onFail(String code, String msg, String detail) {
                proDialog.dismiss();
                DialogUtils.showErrorMessage(mActivity, detail);
            }

            @Override
            public void onNetFail(HttpCallException ex) {
                proDialog.dismiss();
                DialogUtils.showErrorMessage(mActivity, ex.getMessage());
            }
        });
    }

    /**
     * 订单详情页面
     *
     * @param detailJson 订单详情json
     */
    private void bindDetail(String detailJson) {
        // When the launching intent sets this flag, the refresh event is sent on every bind,
        // including the reload after a submission.
        if (getIntent().getBooleanExtra("isRefreshCopyToMeCount", false)) {
            EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH_COPY_TO_ME_COUNT));
        }
        // Both leg lists and their view containers are emptied before parsing. Without this, a
        // reload after approval would add a second copy of every leg.
        proDialog.dismiss();
        flightLegs.clear();
        flows.removeAllViews();

        minFlightLegs.clear();
        mFlowsMinPrice.removeAllViews();

        bookingDetail = GsonUtils.fromJson(detailJson, BookingApprovalDetailBean.class);
        // With no image URL the avatar shows the approver's name as text; otherwise it loads the
        // image and still receives the name.
        if (TextUtils.isEmpty(bookingDetail.getApprovaldetails().getApprovalImg())) {
            mImgHead.setTextShow(bookingDetail.getApprovaldetails().getApprovalName());
        } else {
            mImgHead.setImageShow(bookingDetail.getApprovaldetails().getApprovalImg(), bookingDetail.getApprovaldetails().getApprovalName());
        }
        mTxName.setText(bookingDetail.getApprovaldetails().getApprovalName());
        if (!TextUtils.isEmpty(bookingDetail.getApprovaldetails().getApprovalDepartment())) {
            mTxDepartment.setText(bookingDetail.getApprovaldetails().getApprovalDepartment());
        } else {
            // clone copies all current constraints of the header, so applyTo changes only the top
            // margin of tx_name, to 10dp, when the department is empty.
            ConstraintSet set = new ConstraintSet();
            set.clone(mConstraintLayoutTopHead);
            set.setMargin(R.id.tx_name, ConstraintSet.TOP, DensityUtils.dp2px(mActivity, 10.0F));
            set.applyTo(mConstraintLayoutTopHead);
        }
        ApprovalActivityNewKt.setApprovalStateIcon(mImgStatus, bookingDetail.getApprovaldetails().getApprovalStatus());
        // With exactly one leg, the order status is shown in the header unless the approval status
        // is 1. With more legs the header status is hidden, and FlightLegAdapter shows it per row
        // with the same status-1 rule.
        if (bookingDetail.getInfos().getFlightInfo().getLegs().size() == 1) {//单程
            if (bookingDetail.getApprovaldetails().getApprovalStatus() == 1) {
                orderStatus.setVisibility(View.GONE);
            } else {
                orderStatus.setVisibility(View.VISIBLE);
                orderStatus.setText(bookingDetail.getInfos().getFlightInfo().getLegs().get(0).getOrderStatus());
                orderStatus.setTextColor(BookingExtraFieldUtils.getStatusColor(bookingDetail.getInfos().getFlightInfo().getLegs().get(0).getOrderStatus()));
            }
        } else {
            orderStatus.setVisibility(View.GONE);
        }
        // The approval status is passed in so each row can hide its order status in the same case
        // where the header hides it.
        FlightLegAdapter flightLegAdapter = new FlightLegAdapter(bookingDetail.getInfos().getFlightInfo(), this, bookingDetail.getApprovaldetails().getApprovalStatus());
        mTrips.setAdapter(flightLegAdapter);


        // If priceDetails is null, the price views keep what the layout gives them. An empty
        // price-detail string hides that line.
        if (bookingDetail.getPriceDetails() != null) {
            // For example, a total price of 1200 is shown as "¥1200".
            mTxOrderPrice.setText("¥" + bookingDetail.getPriceDetails().getTotalPrice());//￥1200
            mTxPersons.setText(bookingDetail.getPriceDetails().getPassengerNames());
            if (!TextUtils.isEmpty(bookingDetail.getPriceDetails().getPriceDetail()))//价格详情
                mTxPriceDetail.setText(bookingDetail.getPriceDetails().getPriceDetail());
            else
                mTxPriceDetail.setVisibility(View.GONE);
        }
        //填充违规列表
        if (bookingDetail.getInfos().getFlightInfo() != null && bookingDetail.getInfos().getFlightInfo().getVioLations() != null) {
            // The violation block is shown only for a non-empty list. If the flight info or the
            // list is null, its visibility is left as the layout sets it.
            if (bookingDetail.getInfos().getFlightInfo().getVioLations().size() > 0) {
                mLayoutViolationInfo.setVisibility(View.VISIBLE);
                ViolationAdapter violationAdapter = new ViolationAdapter(bookingDetail.getInfos().getFlightInfo().getVioLations(), this);
                mLstViolation.setAdapter(violationAdapter);

            } else {
                mLayoutViolationInfo.setVisibility(View.GONE);
            }
        }


        //填充项目列表
        if (bookingDetail.getInfos().getProjectList() != null && bookingDetail.getInfos().getProjectList().size() > 0) {
            // The project section is shown only when the list is non-empty, and hidden when the
            // list is null or empty.
            ProjectInfoAdapter adapter = new ProjectInfoAdapter(bookingDetail.getInfos().getProjectList());

            mLstProjects.setAdapter(adapter);
            mLayoutProjects.setVisibility(View.VISIBLE);
        } else {
            mLayoutProjects.setVisibility(View.GONE);
        }


        ApprovalProcessOrderDetailOutput apodoutputs = bookingDetail.getApodoutputs();//流程
        // Nested scrolling is turned off so the flow list moves with the surrounding page instead
        // of handling the scroll itself.
        mRecyclerViewApprovalFlow.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewApprovalFlow.setNestedScrollingEnabled(false);
        mRecyclerViewApprovalFlow.setAdapter(FlightFlowViews.createApprovalFlowAdapter(apodoutputs, this));

        // Builds one bean per leg for the expanded flight panel. Empty terminals and meals are
        // left out.
        for (int i = 0; i < bookingDetail.getInfos().getFlightInfo().getLegs().size(); i++) {
            FlightInfoBean bean = new FlightInfoBean();
            BookingApprovalDetailBean.ApprovalInformations.FlightInfo.LegsDto list = bookingDetail.getInfos().getFlightInfo().getLegs().get(i);
            bean.setType(list.getLegJourneyType());
            bean.setStartDate(list.getDepartureDate());
            // The route is written as "origin-destination", for example "CityA-CityB".
            bean.setCitys(list.getOrgCityName() + "-" + list.getDstCityName());
            bean.setConsumingTime(list.getFlightDuration());
            bean.setStartTime(list.getDepartureTime());
            // Airport name and terminal are joined with no separator, and each is replaced by ""
            // when empty. For example, a name "Airport" with terminal "T2" gives "AirportT2", and
            // the same name with an empty terminal gives just "Airport".
            bean.setStartStation((TextUtils.isEmpty(list.getDepartureAirportName()) ? "" : list.getDepartureAirportName()) + (TextUtils.isEmpty(list.getDepartureTerminal()) ? "" : list.getDepartureTerminal()));
            //航空公司logo
            if (!TextUtils.isEmpty(list.getFlightCompanyLogo())) {
                bean.setFlightIcon(list.getFlightCompanyLogo());
            } else {
                bean.setFlightIcon(null);
            }
            // Company name and number are joined directly, followed by the aircraft type and, only
            // if present, the meal text. For example, "CA" and "1234" with aircraft "A320" and no
            // meal give "CA1234  |  A320".
            bean.setFlightDetail(list.getFlightCompanyName() + list.getFlightNumber() + "  |  " + list.getAircraftType() + (TextUtils.isEmpty(list.getHaveMeal()) ? "" : "  |  " + list.getHaveMeal())); //中型机  |  机上餐食(餐费自理)
            //实际承运航班
            if (!TextUtils.isEmpty(list.getShareFlightCompanyName()) && !TextUtils.isEmpty(list.getShareFlightNumber())) {
                // The operating flight is set only when both the share company name and the share
                // number are non-empty; otherwise it is null.
                bean.setRealFlight(list.getShareFlightCompanyName() + list.getShareFlightNumber());
            } else {
                bean.setRealFlight(null);
            }
            if (!TextUtils.isEmpty(list.getShareFlightCompanyLogo())) {
                bean.setShareFlightIcon(list.getShareFlightCompanyLogo());
            } else {
                bean.setShareFlightIcon(null);
            }
            bean.setStopCitys(list.getStopCitys());

            bean.setEndTime(list.getLandingTime());
            bean.setEndDate(list.getLandingDate());
            bean.setEndStation(list.getLandingAirportName() + (TextUtils.isEmpty(list.getLandingTerminal()) ? "" : list.getLandingTerminal()));
            flightLegs.add(bean);
        }

        // The beans just built are turned into rows inside flows, which is the content of the
        // expanded leg panel.
        FlightFlowViews.addFlightInfos(this, flightLegs, flows);
        //最低价格
        if (bookingDetail.getInfos().getFlightInfo().getMinLegs() != null && bookingDetail.getInfos().getFlightInfo().getMinLegs().size() > 0) {
            // The lowest-price alert appears only when there is at least one lowest-price leg.
            // These beans also carry company, number, cabin, discount, lowest sale price and
            // saving, which the regular leg beans do not set.
            tvMinPriceAlert.setVisibility(View.VISIBLE);
            for (int i = 0; i < bookingDetail.getInfos().getFlightInfo().getMinLegs().size(); i++) {
                FlightInfoBean bean = new FlightInfoBean();
                BookingApprovalDetailBean.ApprovalInformations.FlightInfo.LegsDto list = bookingDetail.getInfos().getFlightInfo().getMinLegs().get(i);
                bean.setType(list.getLegJourneyType());
                bean.setCompanyName(list.getFlightCompanyName());
                bean.setFlightNumber(list.getFlightNumber());
                bean.setCabinName(list.getCabinName());
                bean.setDiscount(list.getDiscount());
                bean.setStartDate(list.getDepartureDate());
                bean.setCitys(list.getOrgCityName() + "-" + list.getDstCityName());
                bean.setConsumingTime(list.getFlightDuration());
                bean.setStartTime(list.getDepartureTime());
                bean.setStartStation((TextUtils.isEmpty(list.getDepartureAirportName()) ? "" : list.getDepartureAirportName()) + (TextUtils.isEmpty(list.getDepartureTerminal()) ? "" : list.getDepartureTerminal()));
                //航空公司logo
                if (!TextUtils.isEmpty(list.getFlightCompanyLogo())) {
                    bean.setFlightIcon(list.getFlightCompanyLogo());
                } else {
                    bean.setFlightIcon(null);
                }
                bean.setFlightDetail(list.getFlightCompanyName() + list.getFlightNumber() + "  |  " + list.getAircraftType() + (TextUtils.isEmpty(list.getHaveMeal()) ? "" : "  |  " + list.getHaveMeal())); //中型机  |  机上餐食(餐费自理)
                //实际承运航班
                if (!TextUtils.isEmpty(list.getShareFlightCompanyName()) && !TextUtils.isEmpty(list.getShareFlightNumber())) {
                    bean.setRealFlight(list.getShareFlightCompanyName() + list.getShareFlightNumber());
                } else {
                    bean.setRealFlight(null);
                }
                if (!TextUtils.isEmpty(list.getShareFlightCompanyLogo())) {
                    bean.setShareFlightIcon(list.getShareFlightCompanyLogo());
                } else {
                    bean.setShareFlightIcon(null);
                }
                bean.setStopCitys(list.getStopCitys());

                bean.setEndTime(list.getLandingTime());
                bean.setEndDate(list.getLandingDate());
                bean.setEndStation(list.getLandingAirportName() + (TextUtils.isEmpty(list.getLandingTerminal()) ? "" : list.getLandingTerminal()));

                bean.setMinSalePrice(list.getMinSalePrice());
                bean.setSavingMoney(list.getSavingMoney());
                minFlightLegs.add(bean);
            }
            // The lowest-price rows go into mFlowsMinPrice, which is the content of the panel the
            // alert opens.
            FlightFlowViews.addMinPriceFlights(this, minFlightLegs, mFlowsMinPrice);
        } else {
            tvMinPriceAlert.setVisibility(View.GONE);
        }
        // The pass/reject bar is shown only when the detail says the current user may approve.
        // Otherwise it is hidden, and iv_pass and iv_reject cannot be reached.
        if (bookingDetail.getApprovaldetails().isApprovalPemission()) {//判断是否显示底部通过驳回按钮
            mLayoutButtons.setVisibility(View.VISIBLE);
        } else {
            mLayoutButtons.setVisibility(View.GONE);
        }
    }

    //航段列表适配器
    public class FlightLegAdapter extends BaseAdapter {
        /**
         * The adapter reads the legs from flightInfo on every call, so it always shows the list of
         * the detail it was built with.
         */
        private Context context;
        private FlightInfo flightInfo;
        private int appvalStatus;

        FlightLegAdapter(FlightInfo flightInfo, Context context, int appvalStatus) {
            this.context = context;
            this.flightInfo = flightInfo;
            this.appvalStatus = appvalStatus;
        }

        @Override
        public int getCount() {
            // A null flightInfo gives an empty list instead of an exception.
            return flightInfo != null ? flightInfo.getLegs().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return flightInfo.getLegs().get(position);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int pos, View v, ViewGroup arg2) {
            FlightLegHolder holder;
            // A recycled row's holder is fetched from the view tag, so the findViewById lookups
            // run only when a row is first inflated.
            if (v == null) {
                holder = new FlightLegHolder();
                v = LayoutInflater.from(context).inflate(R.layout.item_flight_booking_approval_order_info_new, null);
                holder.tag = v.findViewById(R.id.tag);
                holder.addressTime = v.findViewById(R.id.tx_address_time);
                holder.flightDetail = v.findViewById(R.id.flight_detail_info);
                holder.orderStatus = v.findViewById(R.id.tx_order_status);
                v.setTag(holder);
            } else {
                holder = (FlightLegHolder) v.getTag();
            }
            BookingApprovalDetailBean.ApprovalInformations.FlightInfo.LegsDto list = flightInfo.getLegs().get(pos);

            // A date such as "3月5日" is shown as "3-5" and followed by the route, for example "3-5
            // CityA-CityB".
            holder.addressTime.setText(list.getDepartureDate().replace("月", "-").replace("日", "") + " " + list.getOrgCityName() + "-" + list.getDstCityName());
            holder.flightDetail.setText(list.getFlightCompanyName() + list.getFlightNumber() + "  " + list.getCabinName() + "  " + list.getDiscount());
            // Legs of type 1 hide both the tag and the order status. Other types show the tag,
            // labelled 去程 for type 2 and 返程 for type 3, and show the order status unless the
            // approval status is 1.
            if (list.getLegJourneyType() == 1) {//单程
                holder.tag.setVisibility(View.GONE);
                holder.orderStatus.setVisibility(View.GONE);
            } else {
                holder.tag.setVisibility(View.VISIBLE);
                if (appvalStatus == 1) {
                    holder.orderStatus.setVisibility(View.GONE);
                } else {
                    holder.orderStatus.setVisibility(View.VISIBLE);
                    holder.orderStatus.setText(list.getOrderStatus());
                    holder.orderStatus.setTextColor(BookingExtraFieldUtils.getStatusColor(list.getOrderStatus()));
                }
                if (list.getLegJourneyType() == 2) {
                    holder.tag.setText("去程");
                } else if (list.getLegJourneyType() == 3) {
                    holder.tag.setText("返程");
                }
            }
            return v;
        }

        /**
         * The holder stores a row's four text views in its tag so a recycled row skips the
         * lookups.
         */
        class FlightLegHolder {
            TextView tag;
            TextView addressTime;
            TextView flightDetail;
            TextView orderStatus;
        }
    }

    //违规信息列表适配器
    public class ViolationAdapter extends BaseAdapter {
        private Context context;
        private List<VioLationDetail> violations;

        ViolationAdapter(List<VioLationDetail> violations, Context context) {
            this.context = context;
            this.violations = violations;
        }

        @Override
        public int getCount() {
            // A null violations list gives zero rows.
            return violations != null ? violations.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return violations.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int pos, View v, ViewGroup arg2) {
            ViolationHolder holder;
            if (v == null) {
                holder = new ViolationHolder();
                v = LayoutInflater.from(context).inflate(R.layout.item_flight_violation, null);
                holder.tagLayout = v.findViewById(R.id.layout_top_tag);
                holder.itemValue = v.findViewById(R.id.tx_violation_item_value);
                holder.reasonValue = v.findViewById(R.id.tx_violation_reason_value);
                holder.itemTag = v.findViewById(R.id.tx_violation_item_tag);
                holder.reasonTag = v.findViewById(R.id.tx_violation_reason_tag);
                holder.tag = v.findViewById(R.id.tag);

                v.setTag(holder);
            } else {
                holder = (ViolationHolder) v.getTag();
            }


            // If either the violated item or the reason is empty, all of the row's content is
            // hidden, so half-filled entries show as blank rows.
            if (TextUtils.isEmpty(violations.get(pos).getVioLationItem()) || TextUtils.isEmpty(violations.get(pos).getVioLationReason())) {
                holder.tagLayout.setVisibility(View.GONE);

                holder.itemValue.setVisibility(View.GONE);
                holder.reasonValue.setVisibility(View.GONE);
                holder.itemTag.setVisibility(View.GONE);
                holder.reasonTag.setVisibility(View.GONE);
            } else {
                holder.itemValue.setVisibility(View.VISIBLE);
                holder.reasonValue.setVisibility(View.VISIBLE);
                holder.itemTag.setVisibility(View.VISIBLE);
                holder.reasonTag.setVisibility(View.VISIBLE);

                // The leg tag uses the same type mapping as the leg list: type 1 has no tag, 2 is
                // 去程 and 3 is 返程.
                if (1 == violations.get(pos).getLegJourneyType()) {//单程
                    holder.tagLayout.setVisibility(View.GONE);
                } else {
                    if (2 == violations.get(pos).getLegJourneyType()) {
                        holder.tagLayout.setVisibility(View.VISIBLE);
                        holder.tag.setText("去程");
                    } else if (3 == violations.get(pos).getLegJourneyType()) {
                        holder.tagLayout.setVisibility(View.VISIBLE);
                        holder.tag.setText("返程");
                    }
                }


                holder.itemValue.setText(violations.get(pos).getVioLationItem());
                holder.reasonValue.setText(violations.get(pos).getVioLationReason());
            }

            return v;
        }

        class ViolationHolder {
            LinearLayout tagLayout;
            TextView itemValue;
            TextView reasonValue;
            TextView itemTag;
            TextView reasonTag;
            TextView tag;
        }
    }


    /**
     * The submitting dialog is built once and reused. A repeated call while it is showing does
     * nothing.
     */
    private void showSubmittingDialog() {
        if (submitDialog == null) {
            submitDialog = new LoadingDialog2(this, R.style.Translucent_NoTitle_DisEnabled_Bg);
            submitDialog.setIcon(getResources().getDrawable(R.drawable.booking_loading_anim)).setMessage("正在提交中....").setBackgroundColor(R.color.C99000000).setTextColor(R.color.CFFFFFF).show();
        } else {
            if (!submitDialog.isShowing()) submitDialog.show();
        }
    }

    /**
     * 提交数据失败dialog
     */
    private void showSubmitFailDialog(String message) {
        // A failed submission closes the submitting dialog and shows a message dialog that has
        // only the cancel button; the confirm button is hidden.
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        HintDialog2 dialog = new HintDialog2(mActivity);
        dialog.setTitle("提交失败").setContent(message).setCancelText("我知道了").setCancelTextColor(com.squareup.timessquare.R.color.tx_blue).setEnsureVisibility(View.GONE).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * FlowId takes the same ApprovalGuid extra that getData sends as ApprovalGuid. The pass
     * argument is STATUS_APPROVE or STATUS_REJECT and the reason is whatever the approval dialog
     * returned. The submitting dialog opens before the request is sent.
     */
    private void submitApproval(String reason, int pass) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("FlowId", getIntent().getStringExtra("ApprovalGuid"));
        params.put("ApprovalStatus", pass);
        params.put("ApprovalReason", reason);
        params.put("CompanyGuid", userInfo.getCompanyGuid());
        showSubmittingDialog();
        String url = GetLoadUrl.getUrl(GetLoadUrl.OPERATION_MY_APPROVAL);
        RequestParams map = ApiClient.createParams(url, params);
        ApiClient.getInstance()
                .cancel(this)
                .execute(map, new HttpCallback() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        // Success starts the delayed reload through showSuccessDialog and sends
                        // events to refresh the approval count and the main page data.
                        showSuccessDialog();
                        EventBusUtil.sendEvent(new Event<>(EventCode.BOOKING_APPROVAL_COUNT));
                        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH_MAIN_PAGE_DATA));
                    }

                    @Override
                    public void onFail(String code, String msg, String detail) {
                        // The server's detail text, or the exception message for a network error,
                        // is shown in the failure dialog.
                        showSubmitFailDialog(detail);
                    }

                    @Override
                    public void onNetFail(HttpCallException ex) {
                        showSubmitFailDialog(ex.getMessage());
                    }
                });
    }

}
