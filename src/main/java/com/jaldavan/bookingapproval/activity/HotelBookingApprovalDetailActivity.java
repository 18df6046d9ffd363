/*
 * Shows the details of one hotel booking approval and lets a user with permission approve or
 * reject it. onCreate inflates and binds the layout, reads the current user and calls getData,
 * which posts the company guid plus the BuinessType and ApprovalGuid intent extras.
 * bindApprovalDetail parses the JSON reply and fills the header, hotel, price, violation, project
 * and approval-flow views. Approve or reject opens a reason dialog and hands the text to
 * submitApproval; on success a dialog shows for 1.5 seconds, then the handler action set in
 * onCreate reloads the details. approvalDetail stays null until the first load succeeds, and the
 * fee-detail tap is ignored until then.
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
import com.jaldavan.widget.NoScrollListView;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HotelBookingApprovalDetailActivity extends BasicActivity {

    /**
     * Order status text, hidden when the approval status is 1, otherwise filled and colored from
     * the hotel info.
     */
    @Bind(R.id.order_status)
    TextView orderStatus;
    /**
     * 头像
     */
    @Bind(R.id.img_head)
    AvatarView mImgHead;
    /**
     * 名字
     */
    @Bind(R.id.tx_name)
    TextView mTxName;
    /**
     * 部门名称
     */
    @Bind(R.id.tx_department)
    TextView mTxDepartment;
    /**
     * 审批编号
     */
    @Bind(R.id.tx_approval_number_value)
    TextView mTxApprovalNumberValue;
    /**
     * 订单信息标题
     */
    @Bind(R.id.tx_order_info_title)
    TextView mTxOrderInfoTitle;
    /**
     * 酒店名称
     */
    @Bind(R.id.tx_hotel_name_value)
    TextView mTxHotelNameValue;
    /**
     * 房间类型
     */
    @Bind(R.id.tx_room_type_value)
    TextView mTxRoomTypeValue;
    /**
     * 订单金额
     */
    @Bind(R.id.tx_order_price)
    TextView mTxOrderPrice;
    /**
     * 价格详情
     */
    @Bind(R.id.tx_price_detail)
    TextView mTxPriceDetail;
    /**
     * 订单信息布局
     */
    @Bind(R.id.layout_order_info)
    ConstraintLayout mLayoutOrderInfo;
    /**
     * 违反项目
     */
    @Bind(R.id.tx_violation_item_value)
    TextView mTxViolationItemValue;
    /**
     * 违规事由
     */
    @Bind(R.id.tx_violation_reason_value)
    TextView mTxViolationReasonValue;
    /**
     * 审批详情图片
     */
    @Bind(R.id.img_status)
    ImageView mImgStatus;
    /**
     * 审批流程列表
     */
    @Bind(R.id.recyclerview_approval_flow)
    RecyclerView mRecyclerViewApprovalFlow;
    /**
     * 审批流程布局
     */
    @Bind(R.id.layout_approval_flow)
    LinearLayout mLayoutApprovalFlow;
    /**
     * 底部按钮
     */
    @Bind(R.id.layout_buttons)
    LinearLayout mLayoutButtons;
    /**
     * 违规信息layout
     */
    @Bind(R.id.layout_violation_info)
    ConstraintLayout mConstraintViolationLayout;
    /**
     * 头像布局
     */
    @Bind(R.id.top_head)
    ConstraintLayout mConstraintLayoutTopHead;
    /**
     * 费用明细
     */
    @Bind(R.id.tx_fee_detail)
    TextView mTxFeeDetail;
    /**
     * 入住人
     */
    @Bind(R.id.tx_persons)
    TextView mTxPersons;
    /**
     * Shows the check-in and check-out dates followed by the room count; it is left unchanged if
     * either date fails to parse.
     */
    @Bind(R.id.tx_time_value)
    TextView txTimeValue;

    /**
     * Project container and list; the container is shown only when the reply carries a non-empty
     * project list.
     */
    @Bind(R.id.layout_projects)
    LinearLayout mLayoutProjects;
    @Bind(R.id.lst_projects)
    NoScrollListView mLstProjects;

    /**
     * 获取到审批详情
     */
    private BookingApprovalDetailBean approvalDetail;
    /**
     * 承载用户信息
     */
    private UserInfo userInfo;
    /**
     * Delivers delayed messages to the action set in onCreate; only message 1, sent by
     * showSuccessDialog, is acted on.
     */
    private GlobleHandler handler = new GlobleHandler(this);
    /**
     * 业务加载弹窗
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Created on the first successful submit and reused afterwards, so its icon, text and colors
     * are set only once.
     */
    private LoadingDialog2 successDialog;

    /**
     * Swaps the submitting dialog for the success dialog, then queues message 1 for 1500 ms later.
     * The handler reloads the details only if this dialog is still showing at that point, so
     * dismissing it first, for example via back, skips the reload.
     */
    private void showSuccessDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (successDialog == null) {
            successDialog = new LoadingDialog2(this, R.style.Translucent_NoTitle_DisEnabled_Bg);
            successDialog.setIcon(getResources().getDrawable(R.drawable.img_delete_suc)).setMessage("提交成功").setBackgroundColor(R.color.C99000000).setTextColor(R.color.CFFFFFF).show();
        } else {
            successDialog.show();
        }
        handler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * Every path ends with proDialog dismissed: the two failure callbacks do it directly, and
     * onSuccess does it inside bindApprovalDetail. userInfo must already be set, which onCreate
     * ensures by reading it before the first call.
     */
    private void getData() {
        proDialog = DialogUtils.createProgressDialog(mActivity, "正在查询订单详情...");
        proDialog.show();

        Map<String, Object> map = new HashMap<>();
        map.put("CompanyGuid", userInfo.getCompanyGuid());
        // A missing BuinessType extra is sent as 0.
        map.put("BuinessType", this.getIntent().getIntExtra("BuinessType", 0));
        map.put("ApprovalGuid", this.getIntent().getStringExtra("ApprovalGuid"));

        ApiClient.getInstance().execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.GET_BOOKING_APPROVAL_DETAIL), map), new HttpCallback() {
            @Override
            public void onFail(String errorCode, String errorState, String errorMsg) {
                proDialog.dismiss();
                DialogUtils.showErrorMessage(mActivity, errorMsg);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                proDialog.dismiss();
                DialogUtils.showErrorMessage(mActivity, e.getMessage());
            }

            @Override
            public void onSuccess(String data, String errorMsg) {
                bindApprovalDetail(data);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window; the fee popup sets 0.5 while it is open and
     * 1 to restore the window.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.tx_reject, R.id.tx_approval, R.id.top_back, R.id.tx_fee_detail})
    public void click(View v) {
        // All four ids wired in the binder land here; any other id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.tx_reject:
                // Reject passes true to the dialog and submits status 3 with the entered text as
                // the reason. Approve below passes false and submits status 2.
                ApprovalUtil.showApprovalDialog(this, true, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String text) {
                        submitApproval(text, 3);
                        return null;
                    }
                });
                break;
            case R.id.tx_approval:
                ApprovalUtil.showApprovalDialog(this, false, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String text) {
                        submitApproval(text, 2);
                        return null;
                    }
                });
                break;
            case R.id.tx_fee_detail:
                // Before the first successful load approvalDetail is null, so the tap is ignored
                // rather than dereferencing it.
                if (approvalDetail == null) {
                    break;
                }
                // 设置背景颜色变暗
                backgroundAlpha(0.5f);
                PopupWindow feeDetailPopup = FeeDetailPopupHelper.createFeeDetailPopup(this, approvalDetail.getInfos().getPriceList());
                // The popup is anchored to the bottom of the content view. Its dismiss listener is
                // attached after showing, which still takes effect because dismissal only comes
                // later and then restores full window alpha.
                feeDetailPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                //添加pop窗口关闭事件
                feeDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; any open submit or success dialog is
        // then dismissed so it does not stay attached to the closing window.
        super.onBackPressed();

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder looks up every view
        // in it and fails on a missing id.
        setContentView(R.layout.activity_hotel_approval_detail);
        initActionBarView();

        ButterKnife.bind(this);
        misView(1);
        setTitleText("审批详情");

        // Read before getData, which takes the company guid from it, and kept for submitApproval.
        userInfo = UserInfo.obtainUserInfo();

        // Message 1 comes only from showSuccessDialog. The check on successDialog means a reload
        // happens only while the success dialog is still up; the dialog is then closed and the
        // details fetched again to show the new state.
        handler.setAction(msg -> {
            if (msg.what == 1) {
                if (successDialog != null && successDialog.isShowing()) {
                    successDialog.dismiss();
                    getData();
                }
            }
            return null;
        });

        //获取审批详情
        getData();
    }

    /**
     * Creates the submitting dialog on first use and shows it; later calls show it only if it is
     * hidden. This makes repeated calls harmless: in submitApproval the second call finds the
     * dialog already showing and does nothing.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.Translucent_NoTitle_DisEnabled_Bg);
            loadingDialog.setIcon(getResources().getDrawable(R.drawable.booking_loading_anim)).setMessage("正在提交中....").setBackgroundColor(R.color.C99000000).setTextColor(R.color.CFFFFFF).show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void bindApprovalDetail(String data) {
        // When the opener set isRefreshCopyToMeCount, the refresh event is sent on every
        // successful load, including the reload that follows a submit.
        if (getIntent().getBooleanExtra("isRefreshCopyToMeCount", false)) {
            EventBusUtil.sendEvent(new Event<>(EventCode.REFRESH_COPY_TO_ME_COUNT));
        }
        proDialog.dismiss();
        // From here on the code assumes approvaldetails and infos are present in the reply. Only
        // hotelInfo, priceDetails, oderdetails and the project list are null-checked.
        this.approvalDetail = GsonUtils.fromJson(data, BookingApprovalDetailBean.class);


        /**
         * 判断审批详情头像布局事件
         */
        if (!TextUtils.isEmpty(approvalDetail.getApprovaldetails().getApprovalImg())) {
            // A non-empty image value shows the picture; otherwise the avatar falls back to a text
            // display built from the approver name.
            mImgHead.setImageShow(approvalDetail.getApprovaldetails().getApprovalImg(), approvalDetail.getApprovaldetails().getApprovalName());
        } else {
            mImgHead.setTextShow(approvalDetail.getApprovaldetails().getApprovalName());
        }
        mTxName.setText(approvalDetail.getApprovaldetails().getApprovalName());
        /**
         * 部门为空做判断处理
         */
        if (!TextUtils.isEmpty(approvalDetail.getApprovaldetails().getApprovalDepartment())) {
            mTxDepartment.setText(approvalDetail.getApprovaldetails().getApprovalDepartment());
        } else {
            /**
             * 如果部门为空，名字文本框上边距设为10dp。
             */
            ConstraintSet c = new ConstraintSet();
            // ConstraintSet edits a copy: clone reads the header's current constraints, setMargin
            // changes the copy, and applyTo writes it back to the header layout.
            c.clone(mConstraintLayoutTopHead);
            c.setMargin(R.id.tx_name, ConstraintSet.TOP, DensityUtils.dpToPx(mActivity, 10));
            c.applyTo(mConstraintLayoutTopHead);
        }
        /**
         * 设置审批状态图标
         */
        ApprovalActivityNewKt.setApprovalStateIcon(mImgStatus, approvalDetail.getApprovaldetails().getApprovalStatus());

        // Status 1 hides the order status. Any other status shows it, and its text and color are
        // set only when hotelInfo is present; otherwise the view keeps its previous text.
        if (approvalDetail.getApprovaldetails().getApprovalStatus()==1){
            orderStatus.setVisibility(View.GONE);
        }else {
            orderStatus.setVisibility(View.VISIBLE);
            if (approvalDetail.getInfos().getHotelInfo() != null) {
                orderStatus.setText(approvalDetail.getInfos().getHotelInfo().getOrderStatus());
                orderStatus.setTextColor(BookingExtraFieldUtils.getStatusColor(approvalDetail.getInfos().getHotelInfo().getOrderStatus()));
            }
        }

        if (approvalDetail.getPriceDetails() != null) {
            // The total is prefixed with the yuan sign, so a total of 380 reads ¥380.
            mTxOrderPrice.setText("¥" + approvalDetail.getPriceDetails().getTotalPrice());
            mTxPersons.setText(approvalDetail.getPriceDetails().getPassengerNames());
            if (!TextUtils.isEmpty(approvalDetail.getPriceDetails().getPriceDetail())) {
                mTxPriceDetail.setText(approvalDetail.getPriceDetails().getPriceDetail());
            } else {
                // An empty price detail hides its view instead of showing a blank line.
                mTxPriceDetail.setVisibility(View.GONE);
            }
        }

        if(approvalDetail.getInfos().getHotelInfo() != null) {
            mTxHotelNameValue.setText(approvalDetail.getInfos().getHotelInfo().getHotelName());
            // Room style and breakfast are joined with " | ", so Twin and Breakfast for 2 give
            // "Twin | Breakfast for 2".
            mTxRoomTypeValue.setText(approvalDetail.getInfos().getHotelInfo().getRoomStyle() + " | " + approvalDetail.getInfos().getHotelInfo().getBreakfast());
            try {
                // Both dates are read as yyyy-MM-dd and rewritten as month and day, joined with
                // "-", followed by two spaces and the room count. If either date fails to parse,
                // the exception is only printed and the text stays as before.
                txTimeValue.setText(DateUtils.reformatDate("MM月dd日", approvalDetail.getInfos().getHotelInfo().getCheckInDate(), "yyyy-MM-dd") + "-" + DateUtils.reformatDate("MM月dd日", approvalDetail.getInfos().getHotelInfo().getCheckOutDate(), "yyyy-MM-dd") + "  "  + approvalDetail.getInfos().getHotelInfo().getRoomCnt());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * 违规信息判断
         */
        if (approvalDetail.getOderdetails() != null) {
            // Entries without a violation hide the block until the first entry that has both an
            // item and a reason, which fills the texts and shows the block.
            for (int i = 0; i < approvalDetail.getOderdetails().size(); i++) {
                // An empty list skips the loop, and the violation block keeps whatever visibility
                // it already had.
                if (!TextUtils.isEmpty(approvalDetail.getOderdetails().get(i).getVioLationItem()) && !TextUtils.isEmpty(approvalDetail.getOderdetails().get(i).getVioLationReason())) {
                    mTxViolationItemValue.setText(approvalDetail.getOderdetails().get(i).getVioLationItem());
                    mTxViolationReasonValue.setText(approvalDetail.getOderdetails().get(i).getVioLationReason());
                    mConstraintViolationLayout.setVisibility(View.VISIBLE);
                    break;
                } else {

                    mConstraintViolationLayout.setVisibility(View.GONE);
                }
            }
        }

        // The adapter is set only for a non-empty list; otherwise the whole project section is
        // hidden.
        if(approvalDetail.getInfos().getProjectList() != null && approvalDetail.getInfos().getProjectList().size() > 0) {
            mLstProjects.setAdapter(new ProjectInfoAdapter(approvalDetail.getInfos().getProjectList()));
            mLayoutProjects.setVisibility(View.VISIBLE);
        } else {
            mLayoutProjects.setVisibility(View.GONE);
        }

        /**
         * 设置审批流程
         */
        ApprovalProcessOrderDetailOutput apodoutputs = approvalDetail.getApodoutputs();
        // Nested scrolling is turned off so the flow list moves with the page instead of scrolling
        // on its own. A new adapter is built on each load from the apodoutputs part of the reply.
        mRecyclerViewApprovalFlow.setLayoutManager(new LinearLayoutManager (this));
        mRecyclerViewApprovalFlow.setNestedScrollingEnabled(false);
        mRecyclerViewApprovalFlow.setAdapter(FlightFlowViews.createApprovalFlowAdapter(apodoutputs,this));
        /**
         * 获取审批权限,有审批权限显示下方按钮布局
         */
        if (approvalDetail.getApprovaldetails().isApprovalPemission()) {
            // The approve and reject buttons appear only when the reply grants approval permission
            // to the current user.
            mLayoutButtons.setVisibility(View.VISIBLE);
        } else {
            mLayoutButtons.setVisibility(View.GONE);
        }


    }

    /**
     * Replaces the submitting dialog with a new hint dialog that shows the server or network
     * message. Only its cancel button is visible, and that just closes the dialog, so the user can
     * tap approve or reject again.
     */
    private void showFailDialog(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        HintDialog2 dialog = new HintDialog2(mActivity);
        dialog.setTitle("提交失败").setContent(msg).setCancelText("我知道了").setCancelTextColor(com.squareup.timessquare.R.color.tx_blue).setEnsureVisibility(View.GONE).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 提交审批
     */
    private void submitApproval(String reason, int status) {
        // showLoadingDialog runs twice in this method; the second call finds the dialog already
        // showing and does nothing.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // The same ApprovalGuid extra used to load the details is sent as FlowId. Status is 2 for
        // approve or 3 for reject, as chosen in click.
        map.put("FlowId", getIntent().getStringExtra("ApprovalGuid"));
        map.put("ApprovalStatus", status);
        map.put("ApprovalReason", reason);
        map.put("CompanyGuid", userInfo.getCompanyGuid());

        showLoadingDialog();
        ApiClient.getInstance().cancel(this).execute(ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.OPERATION_MY_APPROVAL), map), new HttpCallback() {
            @Override
            public void onFail(String errorCode, String errorState, String errorMsg) {
                showFailDialog(errorMsg);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                showFailDialog(e.getMessage());

            }

            @Override
            public void onSuccess(String data, String errorMsg) {
                // The success dialog starts the delayed reload of this screen; the two events that
                // follow announce a changed booking approval count and main page data.
                showSuccessDialog();
                EventBusUtil.sendEvent(new Event<Object>(EventCode.BOOKING_APPROVAL_COUNT));
                EventBusUtil.sendEvent(new Event<Object>(EventCode.REFRESH_MAIN_PAGE_DATA));
            }
        });
    }
}
