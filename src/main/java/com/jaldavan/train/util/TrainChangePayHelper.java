/*
 * Builds the popups and dialogs used to pay for a train ticket change, and runs the server calls
 * behind them. createPayPopup inflates the payment sheet and uses the pay type code to choose a
 * path. Codes 1 to 4 wire the pay button to runPayCheck, which chains a pay check request and a
 * month_pay request. Codes 7, 8 and 9 let the user pick Alipay or WeChat, check the order, then
 * pass the returned order guid to the chosen payment class. buildPolicyText colours the enterprise
 * limit hint shown in that sheet, resizeDialogWidth widens each result dialog after it is shown,
 * and createChangeDetailPopup shows the price breakdown and forwards the confirm tap.
 */
package com.jaldavan.train.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.AlixPay;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.wxapi.WXPay;
import com.jaldavan.entity.TrainOrderDetailBean;
import com.jaldavan.entity.TrainOrderListBean;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.train.TrainOrderDetailActivityNew;
import com.jaldavan.train.TrainPaySuccActivity;
import com.jaldavan.train.TrainQueryActivityNew;
import com.jaldavan.train.bean.RescheduleDetail;
import com.jaldavan.train.dialog.LoadingDialog2;
import com.jaldavan.train.dialog.MagicDialog;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.DialogUtils;

import app.http.ApiClient;
import app.http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and no instance state; user identity and role come from static fields
 * on Constant.
 */
public class TrainChangePayHelper {
    /**
     * Returns an unshown PopupWindow that the caller must display. price is compared with
     * availableLimit and shown in the hint, and availableLimit may be null or empty, which means
     * no enterprise limit. orderGuid, fromCity and toCity are captured by the click listeners for
     * later requests and navigation.
     */
    public static PopupWindow createPayPopup(BasicActivity activity, float price, int trainTicketPayType,
                                             String orderGuid, String availableLimit, String fromCity, String toCity) {
        // Inflating with a null parent ignores the root's layout params, so the PopupWindow
        // constructor below sets the real size.
        View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.layout_train_pay_money, null);

        TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        // Every payment row starts hidden, so only the rows chosen by the pay type checks below
        // become visible; unknown codes show none of them.
        final LinearLayout ll_quick_pay = (LinearLayout) view.findViewById(R.id.quick_pay);
        ll_quick_pay.setVisibility(View.GONE);
        final LinearLayout ll_tl_pay = (LinearLayout) view.findViewById(R.id.tl_pay);
        ll_tl_pay.setVisibility(View.GONE);
        final LinearLayout ll_yufu_pay = (LinearLayout) view.findViewById(R.id.yufu_pay);
        ll_yufu_pay.setVisibility(View.GONE);
        final LinearLayout ll_weixin_pay = (LinearLayout) view.findViewById(R.id.weixin_pay);
        ll_weixin_pay.setVisibility(View.GONE);
        final LinearLayout ll_ali_pay = (LinearLayout) view.findViewById(R.id.ali_pay);
        ll_ali_pay.setVisibility(View.GONE);
        LinearLayout ll_mouth_pay = (LinearLayout) view.findViewById(R.id.mouth_pay);
        ll_mouth_pay.setVisibility(View.GONE);
        final ImageView img_zfb_select = (ImageView) view.findViewById(R.id.img_ali_select);
        final ImageView img_wechat_select = (ImageView) view.findViewById(R.id.img_wx_select);
        final View line_ali_bottom = view.findViewById(R.id.line_ali_bottom);
        final View line_wx_bottom = view.findViewById(R.id.line_wx_bottom);
        // A one-element array lets the anonymous listeners below change the choice, because
        // captured locals must be effectively final; 0 means nothing is selected yet.
        final int[] nowPayWay = {0};//1为支付宝支付，2为微信支付
        // Codes 1 to 4 show only the month pay row and hide both separators, and the pay button
        // goes straight to runPayCheck with the same code as PayType.
        if (trainTicketPayType == 1 || trainTicketPayType == 2 || trainTicketPayType == 3 || trainTicketPayType == 4) {
            ll_mouth_pay.setVisibility(View.VISIBLE);
            line_ali_bottom.setVisibility(View.GONE);
            line_wx_bottom.setVisibility(View.GONE);
            // With a limit given, it must parse as a float, or parseFloat throws
            // NumberFormatException. The button is enabled only when the limit covers the price.
            // For example, a limit of "100" with a price of 100.0 gives the active button, and
            // "99" gives the gray, unclickable one.
            if (!TextUtils.isEmpty(availableLimit)) {
                if (Float.parseFloat(availableLimit) >= price) {
                    tv_pay.setClickable(true);
                    tv_pay.setTextColor(activity.getResources().getColor(R.color.tx_white));
                    tv_pay.setBackground(activity.getResources().getDrawable(R.drawable.bg_cancel_yellow));
                    tv_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrainChangePayHelper.runPayCheck(activity, orderGuid, trainTicketPayType, fromCity, toCity);
                        }
                    });
                } else {
                    tv_pay.setClickable(false);
                    tv_pay.setTextColor(activity.getResources().getColor(R.color.tx_white));
                    tv_pay.setBackground(activity.getResources().getDrawable(R.drawable.bg_cancel_gray));
                }
            } else {
                // With no limit to compare against, the button is always active.
                tv_pay.setClickable(true);
                tv_pay.setTextColor(activity.getResources().getColor(R.color.tx_white));
                tv_pay.setBackground(activity.getResources().getDrawable(R.drawable.bg_cancel_yellow));
                tv_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrainChangePayHelper.runPayCheck(activity, orderGuid, trainTicketPayType, fromCity, toCity);
                    }
                });
            }
        } else {
            // Codes 7 and 8 show a single method and preselect it; code 9 shows both and
            // preselects Alipay. Any other code leaves nowPayWay at 0, so a successful check below
            // starts neither payment.
            if (trainTicketPayType == 7) {
                ll_ali_pay.setVisibility(View.VISIBLE);
                line_ali_bottom.setVisibility(View.VISIBLE);
                line_wx_bottom.setVisibility(View.GONE);
                img_zfb_select.setImageResource(R.drawable.circle_checked_icon);
                nowPayWay[0] = 1;
            } else if (trainTicketPayType == 8) {
                ll_weixin_pay.setVisibility(View.VISIBLE);
                line_ali_bottom.setVisibility(View.GONE);
                line_wx_bottom.setVisibility(View.VISIBLE);
                img_wechat_select.setImageResource(R.drawable.circle_checked_icon);
                nowPayWay[0] = 2;
            } else if (trainTicketPayType == 9) {
                ll_ali_pay.setVisibility(View.VISIBLE);
                ll_weixin_pay.setVisibility(View.VISIBLE);
                line_ali_bottom.setVisibility(View.VISIBLE);
                line_wx_bottom.setVisibility(View.VISIBLE);
                img_zfb_select.setImageResource(R.drawable.circle_checked_icon);
                img_wechat_select.setImageResource(R.drawable.circle_nochecked_icon);
                nowPayWay[0] = 1;
            }

            // Both rows get listeners even when hidden; a tap checks one icon, unchecks the other
            // and records the choice.
            ll_ali_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_zfb_select.setImageResource(R.drawable.circle_checked_icon);
                    img_wechat_select.setImageResource(R.drawable.circle_nochecked_icon);
                    nowPayWay[0] = 1;
                }
            });
            ll_weixin_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_zfb_select.setImageResource(R.drawable.circle_nochecked_icon);
                    img_wechat_select.setImageResource(R.drawable.circle_checked_icon);
                    nowPayWay[0] = 2;
                }
            });

            // On pay, posts only the order guid to the pay check URL; the chosen method is read
            // later, when the response arrives.
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final LoadingDialog2 loadingDialog = new LoadingDialog2(activity)
                            .setLoadingAnimation(R.drawable.animation_list_fj_loading)
                            .setMessage("正在支付").showLoading();

                    Map<String, Object> param = new HashMap<>();
                    param.put("OrderGuid", orderGuid);
                    ApiClient.getClient()
                            .enqueue(ApiClient.buildRequest(activity, GetLoadUrl.getUrl(GetLoadUrl.TRAIN_ORDER_PAY_CHECK), param), new HttpCallback() {
                                @Override
                                public void onFail(String status, String message, String desc) {
                                    loadingDialog.dismiss();
                                    // status must be numeric text, otherwise parseInt throws.
                                    // Status 2 gives a two-button dialog offering the order detail
                                    // page or a new search, and any other status shows desc with a
                                    // single dismiss button.
                                    if (2 == Integer.parseInt(status)) {
                                        // One Intent serves both buttons; whichever button is
                                        // tapped sets its target class and extras before starting
                                        // it.
                                        Intent intent = new Intent();
                                        Dialog dialog = new MagicDialog(activity)
                                                .setLeftButtonText("前往订单详情")
                                                .setRightButtonText("改签其他车次")
                                                .setRightButtonTextColor(R.color.tx_blue)
                                                .setTitleVisible(false)
                                                .setContent(desc)
                                                .setLeftButtonVisible(true)
                                                .setLeftButtonListener(new MagicDialog.ButtonClickListener() {

                                                    @Override
                                                    public void onClick2(MagicDialog dialog_view) {
                                                        dialog_view.dismiss();
                                                        intent.setClass(activity, TrainOrderDetailActivityNew.class);
                                                        TrainOrderListBean trainOrderListBean = new TrainOrderListBean();
                                                        trainOrderListBean.setPK_Guid(orderGuid);
                                                        intent.putExtra("orderBean", trainOrderListBean);
                                                        activity.startActivity(intent);
                                                    }
                                                }).setRightButtonListener(new MagicDialog.ButtonClickListener() {

                                                    @Override
                                                    public void onClick2(MagicDialog dialog_view) {
                                                        dialog_view.dismiss();
                                                        intent.setClass(activity, TrainQueryActivityNew.class);
                                                        intent.putExtra("only", "trainchange");
                                                        // The query page gets the change mode flag and both
                                                        // cities, so the search opens on the same route.
                                                        intent.putExtra(BasicActivity.TO_MAIN_TAG, true);
                                                        intent.putExtra("startCity", fromCity);
                                                        intent.putExtra("arriveCity", toCity);
                                                        activity.startActivity(intent);
                                                    }
                                                });
                                        dialog.show();
                                        // Called after show(), so the width applies to the window
                                        // that is actually displayed.
                                        TrainChangePayHelper.resizeDialogWidth(dialog, activity);
                                    } else {
                                        Dialog dialog = new MagicDialog(activity)
                                                .setLeftButtonVisible(false)
                                                .setRightButtonText("我知道了")
                                                .setRightButtonTextColor(R.color.tx_blue)
                                                .setTitleVisible(false)
                                                .setContent(desc)
                                                .setRightButtonListener(new MagicDialog.ButtonClickListener() {

                                                    @Override
                                                    public void onClick2(MagicDialog dialog_view) {
                                                        dialog_view.dismiss();
                                                    }
                                                });
                                        dialog.show();
                                        TrainChangePayHelper.resizeDialogWidth(dialog, activity);
                                    }
                                }

                                @Override
                                public void onNetFail(HttpCallException exception) {
                                    loadingDialog.dismiss();
                                    // Network failures only show a generic retry message; the
                                    // order is not checked again.
                                    DialogUtils.showAlertDialog(
                                            activity, "提示",
                                            "抱歉，网络开小差了，请检查您的网络后重试！");
                                }

                                @Override
                                public void onSuccess(String response, String desc) {
                                    loadingDialog.dismiss();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // Both fields are cast to String. A missing key throws
                                        // JSONException, which is only printed, so the user sees
                                        // the loading dialog close with no message.
                                        String u_orderGuid = (String) jsonObject.get("OrderGuid");
                                        String u_serialNumber = (String) jsonObject.get("OrderNumber");
                                        if (nowPayWay[0] == 1) {
                                            // Alipay gets the price as text from float
                                            // concatenation, for example 128.5f becomes "128.5";
                                            // WeChat below gets the float itself plus the order
                                            // number.
                                            AlixPay alixPay = new AlixPay(activity,
                                                    "用户购买火车票", "用户预订火车票",
                                                    price + "", u_orderGuid, "1");
                                            alixPay.setIsFromTrainChange(true);
                                            alixPay.pay();
                                        } else if (nowPayWay[0] == 2) {
                                            WXPay wxPay = new WXPay(
                                                    activity, "用户购买火车票",
                                                    price, u_orderGuid, "1", u_serialNumber);
                                            wxPay.pay();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
        }

        final TextView policyView = (TextView) view.findViewById(R.id.tv_enterprise_policy);
        // The hint is shown only when a limit was passed, matching the branch that compares the
        // limit with the price.
        if (TextUtils.isEmpty(availableLimit)) {
            policyView.setVisibility(View.GONE);
        } else {
            policyView.setVisibility(View.VISIBLE);
            // The price goes in as its float string form, so 88.5f is formatted as "88.5" in the
            // hint.
            policyView.setText(buildPolicyText(activity.getBaseContext(), availableLimit, price + ""));
        }

        // Focusable, with a transparent background drawable and outside touch enabled, so a tap
        // outside the sheet dismisses it.
        PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);

        return mPopupWindow;
    }

    /**
     * Runs two requests in order: the pay check for the order, and only on its success a month_pay
     * request carrying payType. The loading dialog stays up across both and is dismissed in
     * whichever callback ends the chain. A successful payment opens TrainPaySuccActivity.
     */
    public static void runPayCheck(final BasicActivity activity, final String orderGuid,
                                   final int payType, final String fromCity, final String toCity) {
        final LoadingDialog2 loadingDialog = new LoadingDialog2(activity)
                .setLoadingAnimation(R.drawable.animation_list_fj_loading)
                .setMessage("正在支付").showLoading();

        Map<String, Object> param = new HashMap<>();
        param.put("OrderGuid", orderGuid);
        ApiClient.getClient()
                .enqueue(ApiClient.buildRequest(activity,
                        GetLoadUrl.getUrl(GetLoadUrl.TRAIN_ORDER_PAY_CHECK), param),
                        new HttpCallback() {
                            @Override
                            public void onSuccess(String response, String desc) {
                                // The second request adds user ID, token, app code and company
                                // guid from the static Constant fields to the order guid and pay
                                // type; "type" is always "1".
                                Map<String, Object> params = new HashMap<>();
                                params.put("UserID", Constant.userID);
                                params.put("UserToken", Constant.userToken);
                                params.put("OrderGuid", orderGuid);
                                params.put("PayType", payType);
                                params.put("type", "1");
                                params.put("AppVersion", Constant.APICODE);
                                params.put("CompanyGuid", Constant.companyGuid);

                                ApiClient.getClient()
                                        .enqueue(ApiClient.buildRequest(activity, GetLoadUrl.getUrl("month_pay"), params),
                                                new HttpCallback() {
                                                    @Override
                                                    public void onFail(String status, String message, String desc) {
                                                        // Any business failure of the payment itself shows
                                                        // the server's desc with a single dismiss button;
                                                        // unlike the check step, no status is inspected
                                                        // here.
                                                        loadingDialog.dismiss();

                                                        Dialog dialog = new MagicDialog(activity)
                                                                .setTitleVisible(false)
                                                                .setContent(desc)
                                                                .setLeftButtonVisible(false)
                                                                .setRightButtonText("我知道了")
                                                                .setRightButtonTextColor(R.color.tx_blue)
                                                                .setRightButtonListener(new MagicDialog.ButtonClickListener() {

                                                                    @Override
                                                                    public void onClick2(MagicDialog dialog_view) {
                                                                        dialog_view.dismiss();
                                                                    }
                                                                });
                                                        dialog.show();
                                                        TrainChangePayHelper.resizeDialogWidth(dialog, activity);
                                                    }

                                                    @Override
                                                    public void onNetFail(HttpCallException exception) {
                                                        loadingDialog.dismiss();
                                                        DialogUtils.showAlertDialog(
                                                                activity, "提示",
                                                                "抱歉，网络开小差了，请检查您的网络后重试！");
                                                    }

                                                    @Override
                                                    public void onSuccess(String response, String desc) {
                                                        loadingDialog.dismiss();

                                                        // The success page receives an order bean with only
                                                        // its guid set, plus two boolean flags marking a
                                                        // paid train change.
                                                        Intent intent = new Intent(activity,
                                                                TrainPaySuccActivity.class);
                                                        TrainOrderListBean bean = new TrainOrderListBean();
                                                        bean.setPK_Guid(orderGuid);
                                                        intent.putExtra("orderBean", bean);
                                                        intent.putExtra("FROM_TRAIN_CHANGE_DETAIN_PAGE", true);
                                                        intent.putExtra("TRAIN_PAY", true);
                                                        activity.startActivity(intent);
                                                    }
                                                });
                            }

                            @Override
                            public void onFail(String status, String message, String desc) {
                                loadingDialog.dismiss();
                                // Same rule as in createPayPopup: status must parse as an int, and
                                // 2 gives the choice between the order detail page and another
                                // train.
                                if (2 == Integer.parseInt(status)) {
                                    final Intent intent = new Intent();

                                    Dialog dialog = new MagicDialog(activity)
                                            .setLeftButtonText("前往订单详情")
                                            .setRightButtonText("改签其他车次")
                                            .setRightButtonTextColor(R.color.tx_blue)
                                            .setTitleVisible(false)
                                            .setContent(desc)
                                            .setLeftButtonVisible(true)
                                            .setLeftButtonListener(new MagicDialog.ButtonClickListener() {

                                                @Override
                                                public void onClick2(MagicDialog dialog_view) {
                                                    dialog_view.dismiss();
                                                    intent.setClass(activity, TrainOrderDetailActivityNew.class);
                                                    TrainOrderListBean trainOrderListBean = new TrainOrderListBean();
                                                    trainOrderListBean.setPK_Guid(orderGuid);
                                                    intent.putExtra("orderBean", trainOrderListBean);
                                                    activity.startActivity(intent);
                                                }
                                            }).setRightButtonListener(new MagicDialog.ButtonClickListener() {

                                                @Override
                                                public void onClick2(MagicDialog dialog_view) {
                                                    dialog_view.dismiss();
                                                    intent.setClass(activity, TrainQueryActivityNew.class);
                                                    intent.putExtra("only", "trainchange");
                                                    intent.putExtra(BasicActivity.TO_MAIN_TAG, true);
                                                    intent.putExtra("startCity", fromCity);
                                                    intent.putExtra("arriveCity", toCity);
                                                    activity.startActivity(intent);
                                                }
                                            });
                                    dialog.show();
                                    TrainChangePayHelper.resizeDialogWidth(dialog, activity);
                                } else {
                                    Dialog dialog = new MagicDialog(activity)
                                            .setLeftButtonVisible(false)
                                            .setRightButtonText("我知道了")
                                            .setRightButtonTextColor(R.color.tx_blue)
                                            .setTitleVisible(false)
                                            .setContent(desc)
                                            .setRightButtonListener(new MagicDialog.ButtonClickListener() {

                                                @Override
                                                public void onClick2(MagicDialog dialog_view) {
                                                    dialog_view.dismiss();
                                                }
                                            });
                                    dialog.show();
                                    TrainChangePayHelper.resizeDialogWidth(dialog, activity);
                                }
                            }

                            @Override
                            public void onNetFail(HttpCallException exception) {
                                // Network failure on the check step shows the same generic alert,
                                // and the month_pay request is never sent.
                                loadingDialog.dismiss();
                                DialogUtils.showAlertDialog(
                                        activity, "提示",
                                        "抱歉，网络开小差了，请检查您的网络后重试！");
                            }
                        });
    }

    /**
     * Returns an empty SpannableString for every other role, so callers may set empty text. For
     * the covered roles, the remaining limit minus the order amount picks one of two sentences,
     * and colour spans mark the amounts. Both strings must be numeric, because the difference is
     * parsed with parseFloat.
     */
    public static SpannableString buildPolicyText(Context context, String availableLimit, String orderMoney) {
        SpannableString sp = new SpannableString("");

        // 仅角色 4 和 1 显示企业额度提示信息
        if (Constant.userRole == 4 || Constant.userRole == 1) {
            String leftMoney = BigDecimalUtils.subtract2(availableLimit, orderMoney);
            // A negative remainder gives the shortfall message. A remainder of exactly zero falls
            // to the else branch, which agrees with the limit >= price check that enables payment.
            if (Float.parseFloat(leftMoney) < 0) {
                // Each prefix string is kept so its length marks a span boundary. For example, a
                // limit of "50" makes text2 11 characters long: black 0 to 9 covers the fixed
                // 9-character lead, and red 9 to 11 covers "50".
                String text2 = "企业当前剩余额度为" + availableLimit;
                String text2_1 = text2 + "元，";
                String text2_2 = text2_1 + "无法抵扣";
                String text2_3 = text2_2 + "订单金额" + orderMoney;
                String text2_4 = text2_3 + "元，请及时充值！";
                sp = new SpannableString(text2_4);
                sp.setSpan(new ForegroundColorSpan(context.getResources().
                                getColor(R.color.tx_black)), 0, 9,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().
                                getColor(R.color.red)), 9, text2.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Spans: black over "元，", red over "无法抵扣", then black over the rest, which
                // includes the order amount.
                sp.setSpan(new ForegroundColorSpan(context.getResources().
                                getColor(R.color.tx_black)), text2.length(), text2_1.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().
                                getColor(R.color.red)), text2_1.length(), text2_2.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().
                                getColor(R.color.tx_black)), text2_2.length(), text2_4.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // The fixed lead is 8 characters, so with an order amount of "80.0" text1 is 12
                // long and the amount is coloured yellow from 8 to 12.
                String text1 = "支付成功后将扣款" + orderMoney;
                String text1_1 = text1 + "元，";
                String text1_2 = text1_1 + "扣款后剩余可用金额为";
                String text1_3 = text1_2 + leftMoney;
                String text1_4 = text1_3 + "元。";
                sp = new SpannableString(text1_4);
                sp.setSpan(new ForegroundColorSpan(context.getResources().
                                getColor(R.color.tx_black)), 0, 8,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().
                                getColor(R.color.tx_yellow)), 8, text1.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().
                                getColor(R.color.tx_black)), text1.length(), text1_2.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Green marks the remaining amount exactly as the subtraction helper formatted it,
                // between text1_2 and text1_3.
                sp.setSpan(new ForegroundColorSpan(context.getResources().
                                getColor(R.color.tx_green)), text1_2.length(), text1_3.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().
                                getColor(R.color.tx_black)), text1_3.length(), text1_4.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return sp;
    }

    /**
     * Keeps list order and copies six fields per passenger; an empty list gives an empty result,
     * and a null list throws. A fresh outer TrainOrderDetailBean is made each time, because
     * Passengers is an inner class and needs an enclosing instance.
     */
    public static List<TrainOrderDetailBean.Passengers> convertPassengers(List<RescheduleDetail.ReschedulePassengerBean> passengerBeans) {
        List<TrainOrderDetailBean.Passengers> passengers = new ArrayList<>();
        for (int i = 0; i < passengerBeans.size(); i++) {
            TrainOrderDetailBean trainOrderDetailBean = new TrainOrderDetailBean();
            TrainOrderDetailBean.Passengers person = trainOrderDetailBean.new Passengers();
            person.setName(passengerBeans.get(i).getName());
            person.setCardNo(passengerBeans.get(i).getCardNo());
            person.setCardType(passengerBeans.get(i).getCardType());
            person.setCardTypeName(passengerBeans.get(i).getCardTypeName());
            person.setIsChild(passengerBeans.get(i).isChild());
            person.setAdultName(passengerBeans.get(i).getAdultName());
            passengers.add(person);
        }
        return passengers;
    }

    /**
     * Shows the price difference, the possible fee (prefixed with a minus) and the total, each
     * exactly as the detail returns it. Confirm dismisses the popup before forwarding the tap to
     * listener, while the bottom area only dismisses. The caller must show the returned popup.
     */
    public static PopupWindow createChangeDetailPopup(final Context context, RescheduleDetail detail,
                                                      final View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_train_change_detail, null);

        TextView tv_diffprice = (TextView) view.findViewById(R.id.tv_diff_price);
        TextView tv_mayfee = (TextView) view.findViewById(R.id.tv_predict_price);
        final ImageView img_arrow = (ImageView) view.findViewById(R.id.arrow_detail);
        TextView tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
        RelativeLayout rl_close = (RelativeLayout) view.findViewById(R.id.bottom_pay);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm_change);

        tv_diffprice.setText("￥" + detail.getChaJiaTotalPrice());
        tv_mayfee.setText("-￥" + detail.getMayFeeTotal());
        tv_total_price.setText("￥" + detail.getTotalPrice());

        // Turns the arrow 180 degrees as soon as the popup is built, so it points the other way
        // while the detail is open.
        img_arrow.animate().rotation(180).start();

        final PopupWindow mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener starts with the popup already closed.
                mPopupWindow.dismiss();
                listener.onClick(v);
            }
        });
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        return mPopupWindow;
    }

    /**
     * Sets the dialog window to 80% of the display width, truncated by the int cast; for example,
     * 1081 px gives 864.8, which becomes 864. The dialog must already have a window, so callers
     * invoke this right after show().
     */
    public static void resizeDialogWidth(Dialog dialog, BasicActivity activity) {
        Display d = activity.getWindowManager().getDefaultDisplay();
        Window w = dialog.getWindow();
        WindowManager.LayoutParams p = w.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);
    }
}
