/*
 * Handles the server reply to a hotel order submission made from the order screen. onFail shows a
 * yes/no over-standard prompt for code "2", wired to ViolationConfirmListener and
 * ViolationCancelListener, and shows the plain error text for any other code. onSuccess reads the
 * reply's "Flag" value. When it is 0, onSuccess routes to a success, itinerary or payment screen.
 * Otherwise it lists the existing bookings in a HintDialog that is handled by
 * OverLimitHintListener. The prompt is kept in the outer activity's pendingDialog, and the params
 * map is shared, so the listeners can close the prompt or resubmit the same request.
 */
package com.jaldavan.hotel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.other.PaySucActivity;
import com.jaldavan.entity.BusinessTrafficModel;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.KeywordHighlightUtils;
import com.jaldavan.widget.HintDialog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderSubmitCallback implements HttpRequestUtils.RequestCallback {
    /**
     * Supplies pendingDialog, approver, approvalReason and allApprovalSetting, which steer the
     * prompt and the routing, and the listeners reach the order screen through this field.
     */
    final HotelOrderActivity outerActivity;
    final ProgressDialog progressDialog;
    /**
     * Used as the Context for dialogs and intents, and as the screen that is finished after most
     * successful routes.
     */
    final HotelOrderActivity activity;
    /**
     * Request parameters of the submission; ViolationConfirmListener adds a flag to this same map
     * before resubmitting, and the itinerary branch checks it for "TravelApplyGuid".
     */
    final Map params;
    /**
     * When true and no earlier branch applies, a successful order goes to the approval success
     * screen just as when an approver was chosen.
     */
    final boolean approverPass;

    OrderSubmitCallback(HotelOrderActivity activity, ProgressDialog progressDialog, HotelOrderActivity hotelOrderActivity, Map map, boolean approverPass) {
        this.outerActivity = activity;
        this.progressDialog = progressDialog;
        this.activity = hotelOrderActivity;
        this.params = map;
        this.approverPass = approverPass;
    }

    @Override
    public void onFail(String code, String msg, String desc) {
        // Code "2" gets a two-button prompt instead of a plain error: "是" resubmits with the
        // violation confirmed and "否" only closes the prompt.
        if ("2".equals(code)) {
            this.progressDialog.dismiss();
            // Stored on the outer activity rather than kept locally, so ViolationCancelListener
            // can dismiss it later.
            this.outerActivity.pendingDialog = new Dialog(this.activity);
            View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_easy_hint, null);
            TextView contentText = view.findViewById(R.id.dialog_easy_hint_tv_content);
            TextView titleText =  view.findViewById(R.id.dialog_easy_hint_tv_title);
            Button leftButton = view.findViewById(R.id.dialog_easy_hint_btn_left);
            Button rightButton = view.findViewById(R.id.dialog_easy_hint_btn_right);
            contentText.setText(KeywordHighlightUtils.highlightKeywordRed(desc, "###"));
            leftButton.setText("否");
            rightButton.setText("是");
            rightButton.setTextColor(this.outerActivity.getResources().getColor(R.color.tx_blue));
            titleText.setText("超标提示");
            rightButton.setOnClickListener(new ViolationConfirmListener(this));
            leftButton.setOnClickListener(new ViolationCancelListener(this));
            this.outerActivity.pendingDialog.setContentView(view);
            // Touches outside the prompt cannot close it, so the user must pick one of the two
            // buttons.
            this.outerActivity.pendingDialog.setCanceledOnTouchOutside(false);
            this.outerActivity.pendingDialog.show();
            return;
        }
        this.progressDialog.dismiss();
        DialogUtils.showErrorMessage(this.activity, desc);
    }

    @Override
    public void onFailVolleyError(String msg) {
        // Network-level failures show the message directly and never reach the over-standard
        // prompt.
        this.progressDialog.dismiss();
        DialogUtils.showErrorMessage(this.activity, msg);
    }

    @Override
    public void onSuccess(String src, int id) {
        Intent intent;
        try {
            // The spinner is dismissed before parsing, so it closes even when parsing throws and
            // the catch below only logs.
            this.progressDialog.dismiss();
            // 获取响应数据中的标志位
            int result = (Integer) JsonUtil.jsonMap(src).get("Flag");
            // 0 表示下单成功，否则提示重复下单
            if (result == 0) {
                // Branch order matters: the static needUniteApproval check wins over the
                // itinerary, booking-approval and approver cases below, so when it equals 1 none
                // of those settings are consulted.
                if (HotelOrderActivity.needUniteApproval == 1) {
                    Intent paySucIntent = new Intent(activity, PaySucActivity.class);
                    paySucIntent.putExtra("type", 2);
                    paySucIntent.putExtra("approver", true);
                    paySucIntent.putExtra("hotel", activity.hotelDetail);
                    activity.startActivity(paySucIntent);
                    activity.finish();
                    return;
                }
                // 来自商旅行程且没有出差申请时，记录临时商旅行程
                else if (activity.getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false) && !this.params.containsKey("TravelApplyGuid")) {
                    Intent intent_book = new Intent();
                    BusinessTrafficModel pendingBusinessTrafficInfo = new BusinessTrafficModel();
                    //拼装临时商旅行程的数据
                    pendingBusinessTrafficInfo.setTrafficType(6);
                    pendingBusinessTrafficInfo.setHotelName(activity.hotelDetail.getHotelName());
                    pendingBusinessTrafficInfo.setInTime(activity.hotelDetail.getCheckInTime());
                    pendingBusinessTrafficInfo.setOutTime(activity.hotelDetail.getCheckOutTime());
                    pendingBusinessTrafficInfo.setRoomType(activity.ratePlan.getPriceName());
                    // The price comes from calculateTotalPrice on the order screen, not from the
                    // server reply.
                    pendingBusinessTrafficInfo.setPrice(activity.calculateTotalPrice());
                    //临时订单id
                    String orderId = (String) JsonUtil.jsonMap(src).get("OrderId");
                    pendingBusinessTrafficInfo.setTempOrderGuid(orderId);
                    // The night count comes from the check-in and check-out dates; for example,
                    // room text "2" and 3 nights gives "共2间3晚".
                    int betweenNigts = DateUtils.daysBetween(activity.hotelDetail.getCheckInTime(), activity.hotelDetail.getCheckOutTime());
                    pendingBusinessTrafficInfo.setRoomNight("共" + activity.roomNumText.getText().toString().trim() + "间" + betweenNigts + "晚");

                    // The violation reason is recorded only when an approver was chosen on the
                    // order screen.
                    if (this.outerActivity.approver != null) {
                        pendingBusinessTrafficInfo.setViolationReason(outerActivity.approvalReason);
                    }

                    intent_book.putExtra("businessInfo", pendingBusinessTrafficInfo);
                    intent_book.putExtra("type", "hotel");
                    // Opens the itinerary input screen with the temporary trip, so the booking is
                    // added to the trip before the order screen closes.
                    intent_book.setClass(activity, BusinessInputActivity.class);
                    activity.startActivity(intent_book);
                    activity.finish();
                    return;
                }
                else if (outerActivity.allApprovalSetting == 1) {
                    Intent intent_book = new Intent(activity, PaySucActivity.class);
                    intent_book.putExtra("type", 2);
                    intent_book.putExtra("bookingApproval", true);
                    intent_book.putExtra("hotel", activity.hotelDetail);
                    //订单id
                    String orderId = (String) JsonUtil.jsonMap(src).get("OrderId");
                    intent_book.putExtra("OrderId", orderId);
                    activity.startActivity(intent_book);
                    activity.finish();
                    return;
                }
                else if (outerActivity.approver != null || this.approverPass) {
                    Intent paySucIntent = new Intent(activity, PaySucActivity.class);
                    paySucIntent.putExtra("type", 2);
                    paySucIntent.putExtra("approver", true);
                    paySucIntent.putExtra("hotel", activity.hotelDetail);
                    activity.startActivity(paySucIntent);
                    activity.finish();
                    return;
                } else {
                    // Otherwise the order goes to payment: HotelPayActivity gets the server
                    // OrderId plus display text read from the order screen's views.
                    intent = new Intent(activity, HotelPayActivity.class);
                    // This branch does not finish the order screen, unlike the others.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    //记录订单id
                    String orderId = (String) JsonUtil.jsonMap(src).get("OrderId");
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("hotelnum", activity.orderNumber);
                    intent.putExtra("hotel", activity.hotelDetail);
                    intent.putExtra("hotelname", activity.hotelDetail.getHotelName());
                    intent.putExtra("hoteldate", activity.inDateMsgText.getText().toString());
                    intent.putExtra("roomname", activity.hotelNameText.getText().toString());
                    // 是否为本人预订
                    if (Constant.userRole == 2 && HotelOrderActivity.canOrderForOther > 0) {
                        intent.putExtra("isSelf", !activity.isSelf);
                    }
                    intent.putExtra("isSelf", activity.isSelf);
                    activity.startActivity(intent);
                    return;
                }

            } else {
                // A nonzero Flag reports existing bookings, and the reply's "RptInfoList" array is
                // turned into one comma-separated message.
                HintDialog hintDialog = new HintDialog(activity, new OverLimitHintListener(this));
                JSONObject pendingListJson = new JSONObject(src);
                JSONArray overTimeList = pendingListJson.getJSONArray("RptInfoList");
                String pendingList = "";
                // Each entry adds Name, "已预订", InTime, "至", OutTime and HotelName, and entries
                // after the first are prefixed with a comma; an empty array leaves only the
                // closing warning text.
                for (int i = 0; i < overTimeList.length(); i++) {
                    if (i == 0) {
                        pendingList = overTimeList.getJSONObject(i).getString("Name") + "已预订" + overTimeList.getJSONObject(i).getString("InTime") + "至" + overTimeList.getJSONObject(i).getString("OutTime") + overTimeList.getJSONObject(i).getString("HotelName");
                    } else {
                        pendingList = pendingList + "," + overTimeList.getJSONObject(i).getString("Name") + "已预订" + overTimeList.getJSONObject(i).getString("InTime") + "至" + overTimeList.getJSONObject(i).getString("OutTime") + overTimeList.getJSONObject(i).getString("HotelName");
                    }
                }
                // These button labels go to HintDialog, and OverLimitHintListener handles the
                // clicks.
                hintDialog.setButtonShow("取消", "返回首页");
                hintDialog.setMsg(pendingList + "，请勿重复下单");
                hintDialog.show();
            }
        } catch (Exception e) {
            // Any parse or cast failure, such as a missing "Flag" or "RptInfoList", ends here with
            // only a stack trace, and no further message reaches the user.
            e.printStackTrace();
        }
    }
}
