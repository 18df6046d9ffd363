/*
 * Shows the details of one car-use request, and lets the user cancel it while it is pending or
 * place the order once it is approved. onCreate reads orderId from the intent and calls loadData;
 * the response arrives in onSuccessForJsonObject, which stores status, flowId and passengerPhone
 * and rebuilds the detail rows. The submit button reads status to choose its action, and
 * cancelOrCreateOrder sends flowId or orderId, so both actions depend on a detail load having
 * finished. When ordering fails, error codes send the user to other screens, and a successful
 * return from recording authorization sends the request again by clicking the button once more.
 */
package com.jaldavan.activities.order.carorder;

import app.ui.dialog.HintDialog2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.util.DialogUtil;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.car.EmergencyContactActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.car.CarOtherH5Activity;
import com.jaldavan.entity.car.CallCarErrorModel;
import com.jaldavan.entity.car.CarOrderItemNew;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 用车申请详情
 */
public class CarOrderDetailActivity extends BasicActivity {
    /**
     * Request code for the recording-authorization screen opened on error code "4".
     * onActivityResult matches this value to retry the submit.
     */
    private static final int RECORDING_AUTHORIZATION = 200;

    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.ticket_query_company)
    TextView ticketQueryCompany;
    @Bind(R.id.tx_text_style)
    TextView txTextStyle;
    @Bind(R.id.include_tx_left_title)
    TextView txLeftTitle;
    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.linear_img_title)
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
    @Bind(R.id.rightTv)
    TextView rightTv;
    @Bind(R.id.include_tx_right_title)
    TextView txRightTitle;
    @Bind(R.id.rela_include_title)
    RelativeLayout relaIncludeTitle;
    @Bind(R.id.ll_car_order_detail)
    LinearLayout llCarOrderDetail;
    @Bind(R.id.tv_car_order_detail_submit)
    TextView tvCarOrderDetailSubmit;

    /**
     * Taken from the launching intent once. It is reused by the refresh button, by loadData, and
     * as PK_Guid when creating the order.
     */
    private String orderId;
    /**
     * Status of the last loaded order. "801" turns the submit button into cancel; any other value,
     * including null before a load succeeds, makes it create the order.
     */
    private String status;
    /**
     * Approval flow id from the last detail response, sent as FlowId when cancelling. It is null
     * until a load succeeds.
     */
    private String flowId;
    /**
     * Kept from the last detail response so the recording-authorization screen can receive it as
     * PASSENGER_PHONE.
     */
    private String passengerPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_detail);
        // Must run after setContentView so the generated binder can find every required view in
        // the inflated layout.
        ButterKnife.bind(this);

        ticketQueryCompany.setText("订单详情");

        // Refresh reloads with the current orderId field; onSuccessForJsonObject removes the old
        // rows before adding new ones, so rows are not duplicated.
        refreshListBtn.setVisibility(View.VISIBLE);
        refreshListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(orderId);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvCarOrderDetailSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // For "801" the user must confirm before the approval operation is called. Every
                // other status goes straight to order creation. The button is hidden for 803 to
                // 806, so this branch is in practice reached for 802.
                if ("801".equals(status)) {// 取消申请

                    // Only the ensure button ("是") goes on to cancel; "否" just closes the prompt.
                    final HintDialog2 easyHintDialog = DialogUtil.createTitledDialog(v.getContext(), "温馨提示",
                            "是否确认取消?");
                    easyHintDialog.setCancelText("否");
                    easyHintDialog.setEnsureText("是");
                    easyHintDialog.setEnsureTextColor(R.color.C2A86E8);
                    easyHintDialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    easyHintDialog.dismiss();
                                }
                            })
                            .setEnsureListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    easyHintDialog.dismiss();
                                    cancelOrCreateOrder(GetLoadUrl.OPERATION_MY_APPROVAL);
                                }
                            })
                            .show();
                } else {// 立即下单
                    cancelOrCreateOrder(GetLoadUrl.CREAT_CAR_FROM_ORDER);
                }
            }
        });

        Intent intent = getIntent();
        // Without an intent nothing loads, and orderId, status and flowId stay null.
        if (null != intent) {
            orderId = intent.getStringExtra("orderId");
            loadData(orderId);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return retries. A cancelled or failed authorization leaves the screen
        // unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // performClick replays the user's tap with the current status, so the same cancel
                // or create request runs again after authorization.
                case RECORDING_AUTHORIZATION:
                    /* 录音授权 */
                    tvCarOrderDetailSubmit.performClick();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 立即下单/获取取消申请
     */
    private void cancelOrCreateOrder(final String URLcode) {

        // A cancel sends FlowId and ApprovalStatus 4 to the approval operation; a create sends
        // only PK_Guid. Unlike loadData, no user id or token is added to these parameters here.
        Map<String, Object> requestParams = new HashMap<>();

        if (GetLoadUrl.OPERATION_MY_APPROVAL.equals(URLcode)) { // 取消申请
            requestParams.put("FlowId", flowId);
            requestParams.put("ApprovalStatus", 4);
        } else { // 立即下单
            requestParams.put("PK_Guid", orderId);
        }


        String content = GetLoadUrl.OPERATION_MY_APPROVAL.equals(URLcode) ? "正在取消申请..." : "正在下单...";
        // proDialog is the base-class field that loadData also uses; each of the three callbacks
        // below dismisses it.
        proDialog = DialogUtils.createProgressDialog(mActivity, content);
        proDialog.show();
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(URLcode), requestParams, new HttpRequestUtils.RequestCallback() {

            @Override
            public void onSuccess(String response, int code) {
                proDialog.dismiss();
                /* 取消申请 */
                if (GetLoadUrl.OPERATION_MY_APPROVAL.equals(URLcode)) {
                    loadData(orderId);
                }
            }

            @Override
            public void onFail(String code, String errorData, String errorMsg) {

                proDialog.dismiss();
                // Code "2" opens the emergency-contact screen with the error's H5 URL. IS_WEAK is
                // true only when getNoContacterCanOder returns 1. For codes "2" to "4", an empty
                // errorData shows nothing at all.
                if ("2".equals(code)) {
                    if (!TextUtils.isEmpty(errorData)) {

                        CallCarErrorModel mCarErrorModel = GsonUtils.fromJson(errorData, CallCarErrorModel.class);
                        String errorDescH5 = mCarErrorModel.getErrorDescH5();
                        int noContacterCanOder = mCarErrorModel.getNoContacterCanOder();

                        Intent intent = new Intent(CarOrderDetailActivity.this, EmergencyContactActivity.class);
                        intent.putExtra("URL", errorDescH5);
                        intent.putExtra("IS_WEAK", noContacterCanOder == 1);
                        startActivity(intent);
                    }
                } else if ("3".equals(code)) {
                    if (!TextUtils.isEmpty(errorData)) {
                        CallCarErrorModel mCarErrorModel = GsonUtils.fromJson(errorData, CallCarErrorModel.class);
                        String url = mCarErrorModel.getErrorDescH5();
                        Intent intent = new Intent(CarOrderDetailActivity.this, CarOtherH5Activity.class);
                        intent.putExtra("URL", url);
                        intent.putExtra("TITLE", "乘客封禁");
                        startActivity(intent);
                    }
                } else if ("4".equals(code)) {
                    if (!TextUtils.isEmpty(errorData)) {
                        CallCarErrorModel mCarErrorModel = GsonUtils.fromJson(errorData, CallCarErrorModel.class);
                        String url = mCarErrorModel.getErrorDescH5();
                        Intent intent = new Intent(CarOrderDetailActivity.this, CarOtherH5Activity.class);
                        // The page opens without a close button and with FROM set to 0.
                        intent.putExtra("IS_SHOW_CLOSE", false);
                        intent.putExtra("URL", url);
                        intent.putExtra("TITLE", "录音授权");
                        intent.putExtra("FROM", 0);
                        intent.putExtra("PASSENGER_PHONE", passengerPhone);
                        startActivityForResult(intent, RECORDING_AUTHORIZATION);
                    }
                } else {
                    // Any other code shows the server's errorMsg.
                    DialogUtils.showMessage(CarOrderDetailActivity.this, errorMsg);
                }

            }

            @Override
            public void onFailVolleyError(String msg) {
                proDialog.dismiss();
                DialogUtils.showMessage(CarOrderDetailActivity.this, msg);
            }
        });
    }

    /**
     * Sends user id, token and API version, plus PK_Guid only when orderId is non-empty. The
     * parameter hides the field of the same name, so callers pass the field in. The result arrives
     * in onSuccessForJsonObject or onFailForJson.
     */
    private void loadData(String orderId) {
        proDialog = DialogUtils.createProgressDialog(mActivity, "正在请求订单详情...");
        proDialog.show();

        Map params = new HashMap();
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("ApiVersion", Constant.APICODE);
        if (!TextUtils.isEmpty(orderId)) {
            params.put("PK_Guid", orderId);
        }

        new GetLoadUrl();
        sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.DIDI_DETAIL_ORDER), params);
    }


    /**
     * Removes the old rows first, so each load replaces the list instead of adding to it. Parsing
     * and building both sit in one try block. A null order, a null status or a malformed time
     * throws before the title is added, leaving the list empty with only a printed stack trace.
     */
    @Override
    public void onSuccessForJsonObject(String result) {
        super.onSuccessForJsonObject(result);
        proDialog.dismiss();
        llCarOrderDetail.removeAllViews();
        try {

            CarOrderItemNew mCarOI = GsonUtils.fromJson(result, CarOrderItemNew.class);

            if (mCarOI != null) {
                flowId = mCarOI.getFlowId();
                CarOrderItemNew.OrderBean mOrder = mCarOI.getOrder();
                String type = mOrder.getType();
                status = mOrder.getStatus();
                // LinkedHashMap keeps insertion order, which is the order of the rows on screen.
                // Each label is a key, so each label appears at most once.
                Map<String, String> map = new LinkedHashMap<>();

                /* 乘车人信息 */
                String passengerName = mOrder.getPassengerName();
                passengerPhone = mOrder.getPassengerPhone();

                // Phone first, then the name in brackets. A phone P and a name N give "P(N)"; a
                // name alone gives "(N)"; neither gives an empty string, and that row is skipped
                // later.
                String passenger = "";
                if (!TextUtils.isEmpty(passengerPhone)) {
                    passenger = passenger + passengerPhone;
                }
                if (!TextUtils.isEmpty(passengerName)) {
                    passenger = passenger + "(" + passengerName + ")";
                }
                map.put("乘  车  人:", passenger);

                /* 审批人信息 */
                String approverName = mOrder.getApproverName();
                approverName = TextUtils.isEmpty(approverName) ? "" : approverName;
                map.put("审  批  人:", approverName);

                /* 上车时间 */
                String departureTime = "";
                String pickUp = "";
                String drop = "";

                // Type "0" lists the start and end. Any other type adds the reservation time
                // before them.
                if ("0".equals(type)) {

                    /* 起点 */
                    pickUp = mOrder.getStartName();
                    pickUp = TextUtils.isEmpty(pickUp) ? "" : pickUp;
                    map.put("起        点:", pickUp);

					/* 终点 */
                    drop = mOrder.getEndName();
                    drop = TextUtils.isEmpty(drop) ? "" : drop;
                    map.put("终        点:", drop);

                } else {

                    departureTime = mOrder.getDepartureTime();
                    if (!TextUtils.isEmpty(departureTime)) {
                        // The time text is split at T. A value "dayTtime" becomes "day time". A
                        // value without T throws at index 1 and ends the build through the catch.
                        String day = departureTime.split("T")[0];
                        String time = departureTime.split("T")[1];
                        departureTime = day + " " + time;
                    }
                    departureTime = TextUtils.isEmpty(departureTime) ? "" : departureTime;
                    map.put("预约时间:", departureTime);

					/* 起点 */
                    pickUp = mOrder.getStartName();
                    pickUp = TextUtils.isEmpty(pickUp) ? "" : pickUp;
                    map.put("起        点:", pickUp);

					/* 终点 */
                    drop = mOrder.getEndName();
                    drop = TextUtils.isEmpty(drop) ? "" : drop;
                    map.put("终        点:", drop);
                }

				/* 使用原因 */
                String reason = "";
                String useReason = mOrder.getUseReason(); // 使用原因
                String note = mOrder.getNote(); // 备注

                // Same joining as the passenger row: the reason, then the note in brackets. Either
                // part may be missing.
                if (!TextUtils.isEmpty(useReason)) {
                    reason = reason + useReason;
                }
                if (!TextUtils.isEmpty(note)) {
                    reason = reason + "(" + note + ")";
                }
                map.put("使用原因:", reason);

                /* 预计费用 */
                String expectedPrice = mOrder.getExpectedPrice();
                String cash = expectedPrice;
                cash = TextUtils.isEmpty(cash) ? "" : cash;
                map.put("预估费用:", cash);


				/* 车型 */
                String requireLevelName = mOrder.getRequireLevelName();
                requireLevelName = TextUtils.isEmpty(requireLevelName) ? "" : requireLevelName;
                map.put("车        型:", requireLevelName);

				/* 违规政策 */

                if (mCarOI.getOrderApproval() != null) {
                    String violationText = mCarOI.getOrderApproval().getViolationText();
                    if (!TextUtils.isEmpty(violationText)) {
                        map.put("违规政策:", violationText);
                    }
                }

                View viewTitle = View.inflate(this, R.layout.layout_item_order_detail_title, null);
                TextView tvTitle = (TextView) viewTitle.findViewById(R.id.tx_car_order_detail_state);
                viewTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.CFFFFFF));

                // Only 801 and 802 show the submit button, as cancel or order. 803 to 806 hide it.
                // Any other status leaves the title text empty and the button as it was from the
                // previous load.
                switch (status) {
                    case "801":
                        tvTitle.setText(getResources().getString(R.string.the_approval_is_pending));
                        tvCarOrderDetailSubmit.setText("取消申请");
                        tvCarOrderDetailSubmit.setVisibility(View.VISIBLE);
                        break;
                    case "802":
                        tvTitle.setText(getResources().getString(R.string.approve));
                        tvCarOrderDetailSubmit.setText("立即下单");
                        tvCarOrderDetailSubmit.setVisibility(View.VISIBLE);
                        break;
                    case "803":
                        tvTitle.setText(getResources().getString(R.string.approve_reject));
                        tvCarOrderDetailSubmit.setVisibility(View.GONE);
                        break;
                    case "804":
                        tvTitle.setText(getResources().getString(R.string.approve_cancel_time));
                        tvCarOrderDetailSubmit.setVisibility(View.GONE);
                        break;
                    case "805":
                        tvTitle.setText(getResources().getString(R.string.approve_cancel));
                        tvCarOrderDetailSubmit.setVisibility(View.GONE);
                        break;
                    case "806":
                        tvTitle.setText(getResources().getString(R.string.approve_cancel_self));
                        tvCarOrderDetailSubmit.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                llCarOrderDetail.addView(viewTitle);
                Set<String> keys = map.keySet();

                // k counts every entry, shown or skipped, so k == size - 1 marks the last entry in
                // the map. For example, type "0" without a violation gives 7 entries, so the
                // car-type row at k = 6 is padded. If the last entry is empty, no row gets the
                // extra padding.
                int k = 0;
                int size = keys.size();
                for (String key : keys) {

                    final String value = map.get(key);
                    if (TextUtils.isEmpty(value)) {
                        // empty entries still count towards the position
                        k++;
                        continue;
                    }
                    View view = View.inflate(this, R.layout.layout_item_order_detail, null);

                    if (k == size - 1) {
                        // The last row gets 16dp of padding on all four sides, converted to
                        // pixels.
                        int dip2px = DensityUtils.dip2px(16.0F);
                        view.setPadding(dip2px, dip2px, dip2px, dip2px);
                    }
                    TextView tvKey = (TextView) view.findViewById(R.id.tv_order_detail_key);
                    TextView tvValue = (TextView) view.findViewById(R.id.tv_order_detail_value);

                    tvKey.setText(key);
                    // Only the estimated-fee value is coloured with CFF6E00; every other value
                    // keeps the layout's colour.
                    if ("预估费用:".equals(key)) {
                        tvValue.setTextColor(ContextCompat.getColor(this, R.color.CFF6E00));
                    }
                    tvValue.setText(value);
                    llCarOrderDetail.addView(view);

                    k++;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the progress dialog is closed here. Rows from an earlier successful load stay on
     * screen.
     */
    @Override
    public void onFailForJson(String result, String bookingCode) {
        super.onFailForJson(result, bookingCode);
        if (proDialog != null) {
            proDialog.dismiss();
        }
    }
}
