/*
 * Shows one train booking approval, loaded by the ApprovalGuid and BuinessType intent extras, and
 * lets an approver pass or reject it. onCreate binds the views and calls getData, whose success
 * callback hands the JSON to bindDetail. bindDetail parses it into detailBean and fills the
 * header, price, train, violation, project and approval-flow sections. The pass and reject buttons
 * open a reason dialog whose result goes to submitApproval with status 3 or 2. On success a dialog
 * appears and a delayed handler message triggers getData again, so the page reloads with the new
 * state; on failure a hint dialog is shown instead.
 */
package com.jaldavan.bookingapproval.activity;

import app.ui.dialog.HintDialog2;
import app.ui.dialog.LoadingDialog2;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.jaldavan.bookingapproval.utils.ApprovalUtil;
import com.jaldavan.bookingapproval.utils.BookingExtraFieldUtils;
import com.jaldavan.bookingapproval.utils.FeeDetailPopupHelper;
import com.jaldavan.bookingapproval.utils.FlightFlowViews;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.widget.AvatarView;
import com.jaldavan.widget.DashView;
import com.jaldavan.widget.NoScrollListView;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 火车审批详情页
 */
public class TrainBookingApprovalDetailActivity extends BasicActivity {
    /**
     * Assigned by the generated ViewBinder, which throws if any of these ids is missing from the
     * content view; the fields carry no access modifier so the binder can write them.
     */
    @Bind(R.id.top_head)  ConstraintLayout mConstraintLayoutTopHead;
    @Bind(R.id.dash)  DashView mDash;
    @Bind(R.id.divider1)  View mDivider1;
    @Bind(R.id.divider2)  View mDivider2;
    @Bind(R.id.tx_fee_detail) TextView mTxFeeDetail;
    @Bind(R.id.tx_price_detail)  TextView mTxPriceDetail;
    @Bind(R.id.alert) TextView mAlert;
    @Bind(R.id.img_head)  AvatarView mImgHead;
    @Bind(R.id.tx_name)  TextView mTxName;
    @Bind(R.id.tx_department)  TextView mTxDepartment;
    @Bind(R.id.tx_persons)  TextView mTxPersons;
    @Bind(R.id.order_status) TextView orderStatus;
    @Bind(R.id.img_status)  ImageView mImgStatus;
    @Bind(R.id.layout_order_info)  ConstraintLayout mLayoutOrderInfo;
    @Bind(R.id.layout_violation_info)  ConstraintLayout mConstraintViolationLayout;
    @Bind(R.id.tx_violation_item_value) TextView mTxViolationItemValue;
    @Bind(R.id.tx_violation_reason_value)  TextView mTxViolationReasonValue;
    @Bind(R.id.layout_projects) LinearLayout mLayoutProjects;
    @Bind(R.id.lst_projects)  NoScrollListView mLstProjects;
    @Bind(R.id.layout_approval_flow)  LinearLayout mLayoutApprovalFlow;
    @Bind(R.id.recyclerView_approval_flow)  RecyclerView mRecyclerViewApprovalFlow;
    @Bind(R.id.tx_order_price)  TextView mTxOrderPrice;
    @Bind(R.id.layout_buttons)  LinearLayout mLayoutButtons;

    private UserInfo userInfo;
    /**
     * Null until the first successful detail response, which is why the fee-detail click checks
     * it; each reload replaces it with a freshly parsed bean.
     */
    private BookingApprovalDetailBean detailBean;
    /**
     * Both dialogs are created on first use and reused afterward; the success dialog being visible
     * is also the condition the handler checks before reloading.
     */
    private LoadingDialog2 successDialog;
    private LoadingDialog2 loadingDialog;
    /**
     * Receives the delayed message that showSuccessDialog sends; what it does with the message is
     * set in onCreate.
     */
    private final GlobleHandler handler = new GlobleHandler(this);
    /**
     * showSuccessDialog sends the literal 1, which matches this value; changing one without the
     * other stops the reload after a submission.
     */
    private static final int REFRESH_DETAIL = 1;
    @Bind(R.id.back)  RelativeLayout mBack;
    @Bind(R.id.ticket_query_company)  TextView mTicketQueryCompany;
    @Bind(R.id.tx_text_style)  TextView mTxTextStyle;
    @Bind(R.id.tx_left_title)  TextView mTxLeftTitle;
    @Bind(R.id.img_title)  ImageView mImgTitle;
    @Bind(R.id.tx_right_title)  TextView mTxRightTitle;
    @Bind(R.id.linear_title)  LinearLayout mLinearTitle;
    @Bind(R.id.iv_tel)  ImageView mIvTel;
    @Bind(R.id.mainpage_btn)  ImageView mMainpageBtn;
    @Bind(R.id.sharepage_btn)  ImageView mSharepageBtn;
    @Bind(R.id.search_list_btn)  ImageView mSearchListBtn;
    @Bind(R.id.refresh_list_btn)  ImageView mRefreshListBtn;
    @Bind(R.id.right_tv)  TextView mRightTv;
    @Bind(R.id.rela_include_title)  RelativeLayout mRelaIncludeTitle;
    @Bind(R.id.view_blue)  View mViewBlue;
    @Bind(R.id.tx_approval_number_tag) TextView mTxApprovalNumberTag;
    @Bind(R.id.tx_approval_number_value) TextView mTxApprovalNumberValue;
    @Bind(R.id.tx_order_info_title)  TextView mTxOrderInfoTitle;
    @Bind(R.id.tx_start_city)  TextView mTxStartCity;
    @Bind(R.id.tx_end_city)  TextView mTxEndCity;
    @Bind(R.id.tx_train_number)  TextView mTxTrainNumber;
    @Bind(R.id.tx_start_time)  TextView mTxStartTime;
    @Bind(R.id.tx_end_time)  TextView mTxEndTime;
    @Bind(R.id.tx_start_date)  TextView mTxStartDate;
    @Bind(R.id.tx_end_date)  TextView mTxEndDate;
    @Bind(R.id.tx_seat_type)  TextView mTxSeatType;
    @Bind(R.id.arrow)  ImageView mArrow;
    @Bind(R.id.stations_detail)  TextView mStationsDetail;
    @Bind(R.id.tx_persons_tag)  TextView mTxPersonsTag;
    @Bind(R.id.tx_price_tag)  TextView mTxPriceTag;
    @Bind(R.id.tx_violation_title)  TextView mTxViolationTitle;
    @Bind(R.id.tx_violation_item_tag) TextView mTxViolationItemTag;
    @Bind(R.id.tx_violation_reason_tag) TextView mTxViolationReasonTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to follow setContentView, since the binder looks up the ids in the
        // inflated layout and throws on any it cannot find.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_approval_detail);
        initActionBarView();
        ButterKnife.bind(this);
        misView(1);
        setTitleText("审批详情");
        userInfo = UserInfo.obtainUserInfo();
        // Reloads only while the success dialog is still up: if the user backs out during the 1500
        // ms delay, onBackPressed has already dismissed the dialog, so the message does nothing.
        handler.setAction(msg -> {
            if(msg.what == REFRESH_DETAIL){
                if (successDialog != null && successDialog.isShowing()) {
                    successDialog.dismiss();
                    getData();
                }
            }
            return null;
        });
        getData();
    }

    /**
     * Builds the request from the logged-in user's company plus two intent extras, with
     * BuinessType falling back to 0 when absent. proDialog is inherited and stays up until a
     * callback ends the request: the failure paths below dismiss it, and the success path
     * dismisses it in bindDetail.
     */
    private void getData() {
        if(successDialog != null && successDialog.isShowing()){
            successDialog.dismiss();
        }
        proDialog = DialogUtils.createProgressDialog(mActivity, "正在查询订单详情...");
        proDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("CompanyGuid", userInfo.getCompanyGuid());
        map.put("BuinessType", getIntent().getIntExtra("BuinessType", 0));
        map.put("ApprovalGuid",getIntent().getStringExtra("ApprovalGuid"));
        // createTaggedParams passes this activity along with the URL and parameters, whereas
        // submitApproval builds its request with createParams and calls cancel(this) first.
        ApiClient.getInstance().execute(ApiClient.createTaggedParams(this,
                GetLoadUrl.getUrl(GetLoadUrl.GET_BOOKING_APPROVAL_DETAIL), map), new HttpCallback() {
            @Override
            public void onFail(String timestamp, String code, String msg) {
                proDialog.dismiss();
                DialogUtils.showErrorMessage(mActivity, msg);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                proDialog.dismiss();
                DialogUtils.showErrorMessage(mActivity, e.getMessage());
            }

            @Override
            public void onSuccess(String json, String timestamp) {
                bindDetail(json);
            }
        });
    }

    /**显示提交成功对话框*/
    private void showSuccessDialog() {
        // Dismisses the loading dialog and shows the success dialog, building it once and reusing
        // it after that. It then schedules message 1 for 1500 ms later, when the handler dismisses
        // the dialog and calls getData, so the page refreshes about 1.5 s after a successful
        // submission.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (successDialog == null) {
            successDialog = new LoadingDialog2(this, R.style.Translucent_NoTitle_DisEnabled_Bg);
            successDialog.setIcon(getResources().getDrawable(R.drawable.img_delete_suc))
                    .setMessage("提交成功").setBackgroundColor(R.color.C99000000).setTextColor(R.color.CFFFFFF).show();
        } else {
            successDialog.show();
        }
        handler.sendEmptyMessageDelayed(1, 1500);
    }

    /**显示加载对话框*/
    private void showLoadingDialog() {
        // Only the first call sets icon, text and colours; later calls show the same dialog again,
        // and the isShowing check keeps an already visible one from being shown twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.Translucent_NoTitle_DisEnabled_Bg);
            loadingDialog.setIcon(getResources().getDrawable(R.drawable.booking_loading_anim))
                    .setMessage("正在提交中....").setBackgroundColor(R.color.C99000000).setTextColor(R.color.CFFFFFF).show();
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**显示提交失败对话框*/
    private void showFailDialog(String msg) {
        // Unlike the other two, this dialog is built fresh for each failure and has only the
        // cancel button, which dismisses it; the pass and reject buttons stay as they were, so the
        // approver can try again.
        if (loadingDialog != null&& loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        HintDialog2 dialog = new HintDialog2(mActivity);
        dialog.setTitle("提交失败").setContent(msg).setCancelText("我知道了")
                .setCancelTextColor(com.squareup.timessquare.R.color.tx_blue)
                .setEnsureVisibility(View.GONE)
                .setCancelListener(v -> dialog.dismiss())
                .show();
    }

    private void bindDetail(String result) {
        // The copy-to-me count event goes out only when the opener set the isRefreshCopyToMeCount
        // extra, and then on every successful load, including the reload after a submission.
        if (getIntent().getBooleanExtra("isRefreshCopyToMeCount",false)) {
            EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH_COPY_TO_ME_COUNT));
        }
        proDialog.dismiss();
        // approvaldetails and infos are dereferenced below without null checks, so the response
        // must contain them; priceDetails, oderdetails, trainInfo and projectList are checked
        // before use.
        detailBean = GsonUtils.fromJson(result,BookingApprovalDetailBean.class);
        //头像
        if (!TextUtils.isEmpty(detailBean.getApprovaldetails().getApprovalImg())) {
            mImgHead.setImageShow(detailBean.getApprovaldetails().getApprovalImg(), detailBean.getApprovaldetails().getApprovalName());
        } else {
            mImgHead.setTextShow(detailBean.getApprovaldetails().getApprovalName());
        }
        //姓名
        mTxName.setText(detailBean.getApprovaldetails().getApprovalName());
        //部门
        if (!TextUtils.isEmpty(detailBean.getApprovaldetails().getApprovalDepartment())) {
            mTxDepartment.setText(detailBean.getApprovaldetails().getApprovalDepartment());
        } else {
            // With no department text, the name's top margin is set to 10 dp instead; clone copies
            // the header's current constraints, so applyTo changes only that one margin.
            ConstraintSet set = new ConstraintSet();
            set.clone(mConstraintLayoutTopHead);
            set.setMargin(R.id.tx_name, ConstraintSet.TOP, DensityUtils.dp2px(mActivity, 10.0F));
            set.applyTo(mConstraintLayoutTopHead);
        }
        //审批状态
        ApprovalActivityNewKt.setApprovalStateIcon(mImgStatus,detailBean.getApprovaldetails().getApprovalStatus());
        // Status 1 hides the order status. Any other status shows the train order status as text,
        // coloured by BookingExtraFieldUtils, when train info is present.
        if(detailBean.getApprovaldetails().getApprovalStatus() == 1){
            orderStatus.setVisibility(View.GONE);
        }else if (detailBean.getInfos().getTrainInfo() != null) {
            //其他状态需要显示订单状态
            orderStatus.setVisibility(View.VISIBLE);
            orderStatus.setText(detailBean.getInfos().getTrainInfo().getOrderStatus());
            orderStatus.setTextColor(BookingExtraFieldUtils.getStatusColor(detailBean.getInfos().getTrainInfo().getOrderStatus()));
        } else {
            orderStatus.setVisibility(View.GONE);
        }
        //总价
        if (detailBean.getPriceDetails() != null) {
            // The total is prefixed with a yen sign, e.g. a total of 350 shows as ¥350; when
            // priceDetails is null, the price, passenger and price-detail views keep their layout
            // defaults.
            mTxOrderPrice.setText("¥" + detailBean.getPriceDetails().getTotalPrice());
            mTxPersons.setText(detailBean.getPriceDetails().getPassengerNames());
            if(!TextUtils.isEmpty(detailBean.getPriceDetails().getPriceDetail())){
                mTxPriceDetail.setText(detailBean.getPriceDetails().getPriceDetail());
            }else {
                mTxPriceDetail.setVisibility(View.GONE);
            }
        }
        if (detailBean.getInfos().getTrainInfo() != null) {
            BookingApprovalDetailBean.ApprovalInformations.TrainInfo data = detailBean.getInfos().getTrainInfo();
            //出发地、目的地、车次号、座位类型
            mTxStartCity.setText(data.getFromStation());
            mTxEndCity.setText(data.getToStation());
            mTxTrainNumber.setText(data.getTrainNumber());
            mTxSeatType.setText(data.getSeatName());
            //时间
            String[] start = data.getFromTime().split(" ");
            String[] end = data.getToTime().split(" ");
            mTxStartTime.setText(start[1]);
            mTxEndTime.setText(end[1]);
            try {
                mTxStartDate.setText(DateUtils.reformatDate("MM-dd", start[0], "yyyy-MM-dd") + "  " + DateUtils.dayLabel(start[0]));
                mTxEndDate.setText(DateUtils.reformatDate("MM-dd", end[0], "yyyy-MM-dd") + "  " + DateUtils.dayLabel(end[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //违规
        if (detailBean.getOderdetails() != null && detailBean.getOderdetails().size() > 0) {
            // Entries without a violation hide the layout until the first entry that has both an
            // item and a reason, which fills the texts and shows the layout.
            for (int i = 0; i < detailBean.getOderdetails().size(); i++) {
                // An entry with only an item or only a reason counts as no violation. When
                // oderdetails is null or empty, the loop never runs and the violation layout keeps
                // whatever visibility it had before.
                if (!TextUtils.isEmpty(detailBean.getOderdetails().get(i).getVioLationItem()) && !TextUtils.isEmpty(detailBean.getOderdetails().get(i).getVioLationReason())) {
                    mTxViolationItemValue.setText(detailBean.getOderdetails().get(i).getVioLationItem());
                    mTxViolationReasonValue.setText(detailBean.getOderdetails().get(i).getVioLationReason());
                    mConstraintViolationLayout.setVisibility(View.VISIBLE);
                    break;
                } else {
                    mConstraintViolationLayout.setVisibility(View.GONE);
                }
            }
        }

        //审批项目信息
        if (detailBean.getInfos().getProjectList() != null && detailBean.getInfos().getProjectList().size() > 0) {
            // A new adapter is set on every load, so after a reload the list shows only the latest
            // project entries.
            ProjectInfoAdapter adapter = new ProjectInfoAdapter(detailBean.getInfos().getProjectList());
            mLstProjects.setAdapter(adapter);
            mLayoutProjects.setVisibility(View.VISIBLE);
        } else {
            mLayoutProjects.setVisibility(View.GONE);
        }

        //审批流程
        ApprovalProcessOrderDetailOutput apodoutputs = detailBean.getApodoutputs();
        //设置layoutManager
        mRecyclerViewApprovalFlow.setLayoutManager(new LinearLayoutManager(this));
        //禁止滑动
        mRecyclerViewApprovalFlow.setNestedScrollingEnabled(false);
        //设置adapter
        mRecyclerViewApprovalFlow.setAdapter(FlightFlowViews.createApprovalFlowAdapter(apodoutputs, this));

        // The pass and reject buttons appear only when the response grants approval permission,
        // and the reload after a submission evaluates the flag again.
        if (detailBean.getApprovaldetails().isApprovalPemission()) {
            mLayoutButtons.setVisibility(View.VISIBLE);
        } else {
            mLayoutButtons.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the dialogs are dismissed after it so neither is left
        // showing, and a dismissed success dialog also cancels the pending reload through the
        // handler's check.
        super.onBackPressed();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (successDialog != null && successDialog.isShowing()){
            successDialog.dismiss();
        }
    }

    @OnClick({R.id.btn_pass, R.id.btn_reject, R.id.back,R.id.tx_fee_detail})
    public void click(View view) {
        // Every view that the binder wired to click arrives here, and its id picks the action.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tx_fee_detail:
                // Dims the window to half alpha while the fee popup is open. The dismiss listener
                // restores full alpha. The popup reads getPriceList from detailBean, so nothing
                // happens until a detail has loaded.
                if (detailBean == null) {
                    break;
                }
                backgroundAlpha(0.5f);
                PopupWindow popup = FeeDetailPopupHelper.createFeeDetailPopup(this,
                        detailBean.getInfos().getPriceList());
                popup.showAtLocation((View) findViewById(android.R.id.content),
                        Gravity.BOTTOM, 0, 0);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                break;
            // Reject submits status 2 and pass submits status 3; the string the dialog passes back
            // is sent as the approval reason.
            case R.id.btn_reject://驳回
                ApprovalUtil.showApprovalDialog(this, false, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String approvalStatus) {
                        submitApproval(approvalStatus, 2);
                        return null;
                    }
                });
                break;
            case R.id.btn_pass://通过
                ApprovalUtil.showApprovalDialog(this, true, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String approvalStatus) {
                        submitApproval(approvalStatus, 3);
                        return null;
                    }
                });
                break;
        }
    }

    /**
     * Changes the alpha of the whole window: 0.5 dims the activity while the fee popup is open,
     * and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 提交审批
     */
    private void submitApproval(String approvalStatus, int status) {
        // Sends the decision for the flow identified by the same ApprovalGuid extra that loaded
        // the detail, here under the key FlowId; cancel(this) is called on the client before the
        // new request is executed.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("FlowId", getIntent().getStringExtra("ApprovalGuid"));
        map.put("ApprovalStatus", status);
        map.put("ApprovalReason", approvalStatus);
        map.put("CompanyGuid", userInfo.getCompanyGuid());
        showLoadingDialog();
        ApiClient.getInstance().cancel(this).execute(
                ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.OPERATION_MY_APPROVAL), map),
                new HttpCallback() {

                    @Override
                    public void onFail(String timestamp, String code, String msg) {
                        showFailDialog(msg);
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {
                        showFailDialog(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result, String timestamp) {
                        // The success dialog's delayed message reloads this page; the two events
                        // let other screens refresh their approval count and main-page data.
                        showSuccessDialog();
                        EventBusUtil.sendEvent(new Event<>(EventCode.BOOKING_APPROVAL_COUNT));
                        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH_MAIN_PAGE_DATA));
                    }
                });
    }
}
