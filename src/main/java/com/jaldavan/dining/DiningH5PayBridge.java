/*
 * Exposes native calls to a page shown in an AgentWeb view: the page can ask for the app version,
 * open the main tab screen, or pay for a dining order by cash or by enterprise monthly settlement.
 * Each pay call parses the page's JSON into an H5PayBean and first hands the order guid and the
 * OrderNo98 value to the PayParams callback, so the host holds them whatever happens next. Cash
 * payments go to AlixPay or WXPay according to the pay type, while enterprise payments ask for
 * confirmation and then post the order number to the server. Successful AlixPay and enterprise
 * payments both end in turnToH5PaySuccess.
 */
package com.jaldavan.dining;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import app.http.ApiClient;
import app.http.HttpCallback;

import com.alipay.sdk.pay.demo.AlixPay;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.AppUtils;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.wxapi.WXPay;
import com.jaldavan.dining.bean.H5PayBean;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.pay.PayHelper;
import com.jaldavan.pay.model.ForturneCardModel;
import com.jaldavan.train.dialog.LoadingDialog2;
import com.jaldavan.train.dialog.MagicDialog;
import com.just.agentweb.AgentWeb;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe H5调用原生支付
 */
public class DiningH5PayBridge {
    /**
     * Pay type codes the page sends in H5PayBean.getPayType; only these two values start a cash
     * payment.
     */
    private static final int WX_PAY = 11;
    private static final int ALI_PAY = 10;

    private AgentWeb agent;
    private Activity mActivity;
    private PayParams mPayParams;

    /**
     * Lets the host record the ids of the payment in progress; it is called before any payment
     * starts, including enterprise payments the user then declines.
     */
    public interface PayParams {
        void setOrderIds(String orderGuId, String orderId98);
    }

    public DiningH5PayBridge(AgentWeb agent, Activity activity, PayParams params) {
        this.agent = agent;
        this.mActivity = activity;
        this.mPayParams = params;
    }

    /**
     * Answers the page by calling its setAppVersion function with a JSON string of the form
     * {"appVersion": name}, where the name comes from AppUtils for the host activity.
     */
    @JavascriptInterface
    public void getAppVersion() { // 获取app版本号
        JSONObject object = new JSONObject();
        try {
            object.put("appVersion", AppUtils.getVersionName(mActivity));
            agent.getJsAccessEntrace().quickCallJs("setAppVersion", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the main tab screen on top of the current one; the web activity is not finished here.
     */
    @JavascriptInterface
    public void getGoHome() {
        Intent intent = new Intent(mActivity, MainTabFrame.class);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void payByCash(String jsonData) { // H5现金支付
        final H5PayBean bean = GsonUtils.fromJson(jsonData, H5PayBean.class);
        // A card model is built only when the bean carries a card number; otherwise both payers
        // receive null.
        ForturneCardModel forturneCardModel =null;
        String cardNo = bean.getFuCard();
        if (!TextUtils.isEmpty(cardNo)) {
            forturneCardModel = new ForturneCardModel();
            forturneCardModel.setCardNo(cardNo);
            forturneCardModel.setCardBalance(bean.getFuCardAmount());
        }
        // Stored before branching, so the host has the ids even when the pay type matches neither
        // code and no payment starts.
        mPayParams.setOrderIds(bean.getOrderGuid(), bean.getOrderNo98());
        final int payType = bean.getPayType();
        if (ALI_PAY == payType) {
            // AlixPay takes the price string as given, and its success listener opens the native
            // success page with the same guid and OrderNo98.
            AlixPay alixPay = new AlixPay(mActivity, "用户订餐", "用户订餐",
                    bean.getPrice(), bean.getOrderGuid(), "4");
            alixPay.setEleOrderId98(bean.getOrderNo98());
            alixPay.setOnPaySuccessListener(new AlixPay.OnPaySuccessListener() {
                @Override
                public void onSuccess() {
                    turnToH5PaySuccess(mActivity, bean.getOrderGuid(), bean.getOrderNo98());
                }
            });
            alixPay.setForturneCardModel(forturneCardModel);
            alixPay.pay();
        } else if (WX_PAY == payType) {
            // WXPay needs the price as a float, so a price string that is not a number makes
            // Float.parseFloat throw inside this bridge call; this branch passes getOrderNo rather
            // than OrderNo98.
            WXPay wxPay = new WXPay(mActivity, "用户订餐", Float.parseFloat(bean.getPrice()), bean.getOrderGuid(), "4", bean.getOrderNo());
            wxPay.setForturneCardModel(forturneCardModel);
            wxPay.pay();
        }
    }

    /**
     * Shared by the AlixPay and enterprise success paths: the success page gets the order guid as
     * orderId, while the extras map carries OrderNo98 under OrderId and type 4, the same keys
     * DiningPayResultActivity sends to DiningEleWebViewActivity for order details.
     */
    public static void turnToH5PaySuccess(Activity activity, String orderId, String orderNo98) { // 到H5支付成功页面
        HashMap<String, Serializable> h5Params = new HashMap<>();
        h5Params.put("OrderId", orderNo98);
        h5Params.put("type", 4);
        PayHelper.openPaySuccessPage(activity, orderId, 256, DiningEleWebViewActivity.class, h5Params);
    }

    @JavascriptInterface
    public void payByEnterprise(String jsonData) { // H5企业月结支付
        final H5PayBean bean = GsonUtils.fromJson(jsonData, H5PayBean.class);
        mPayParams.setOrderIds(bean.getOrderGuid(), bean.getOrderNo98());
        // Nothing is charged until the right button is tapped; the left button only closes the
        // dialog, and the ids already passed to setOrderIds stay with the host.
        new MagicDialog(mActivity)
                .setTipVisible(false)
                .setButtonsVisible(true)
                .setLeftText("否")
                .setLeftListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightText("支付")
                .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
                .setRightListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog dialog) {
                        dialog.dismiss();
                        // The loading dialog is dismissed in each of the three callbacks, so every
                        // outcome removes it.
                        final LoadingDialog2 loadingDialog = new LoadingDialog2(mActivity)
                                .setImageRes(R.drawable.animation_list_fj_loading)
                                .setTitle("正在支付")
                                .showAnimated();
                        Map<String, Object> paramsMap = new HashMap<>();
                        // The server is sent getOrderNo, not the guid or OrderNo98.
                        paramsMap.put("OrderNumber", bean.getOrderNo());
                        RequestParams params = ApiClient.createTaggedParams(mActivity,
                                GetLoadUrl.getUrl(GetLoadUrl.DINING_ENTERPRISEPAY),
                                paramsMap);
                        ApiClient.getInstance().execute(params, new HttpCallback() {
                            @Override
                            public void onFail(String code, String status, String message) {
                                loadingDialog.dismiss();
                                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNetFail(HttpCallException e) {
                                loadingDialog.dismiss();
                                Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onSuccess(String result, String msg) {
                                loadingDialog.dismiss();
                                turnToH5PaySuccess(mActivity, bean.getOrderGuid(), bean.getOrderNo98());
                            }
                        });
                    }
                })
                .setContentText(mActivity.getResources().getString(R.string.month_pay_hint))
                .showScaled();
    }
}
