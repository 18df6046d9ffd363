/*
 * Starts a WeChat app payment by asking the app's server for signed prepay data, then handing that
 * data to the installed WeChat client. The constructor stores the order details and registers the
 * WeChat API. setNotifyUrl, setMerge and setForturneCardModel only take effect if called before
 * pay(). pay() shows a progress dialog, builds the request parameters and posts them to the WX_PAY
 * endpoint. The callback that runs then closes the dialog and either sends a PayReq to WeChat or
 * shows an error.
 */
package com.jaldavan.activities.wxapi;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.pay.model.ForturneCardModel;
import com.jaldavan.utils.BuildChannelConfig;
import com.jaldavan.utils.IpAddressUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付
 */
public class WXPay {
    private Context context;
    private String design;
    private float price;
    private String pay_to;
    private String orderNumber;
    private String id;
    /**
     * Default callback address; pay() ignores it when pay_to is "4".
     */
    private String notify_url = GetLoadUrl
            .getUrl(GetLoadUrl.WX_PAY_NOTIFY_URL);
    private int merge = 0;
    private IWXAPI iwxapi;
    ProgressDialog progressDialog;

    private ForturneCardModel forturneCardModel;

    public WXPay(Context context, String design, float price, String id,
            String pay_to, String orderNumber) {
        this.context = context;
        this.design = design;
        this.price = price;
        this.pay_to = pay_to;
        this.id = id;
        this.orderNumber = orderNumber;
        // Created without an app id and registered just after with the channel's WeChat app id.
        iwxapi = WXAPIFactory.createWXAPI(context, null);
        iwxapi.registerApp(WXPayConfig.APP_ID);
    }

    public void setNotifyUrl(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setMerge(int merge) {
        this.merge = merge;
    }

    /**
     * Builds the pipe-separated attach value from pay_to, and only "0" adds merge. For pay_to "0",
     * userID "u7", id "ab-cd" and merge 0 it yields "1|u7|abcd|0". id must be non-null because
     * replaceAll runs first.
     */
    private String getAttach() {
        String newid = id.replaceAll("-", "");
        if ("0".equals(pay_to)) {
            return String.format("%1$d|%2$s|%3$s|%4$d",
                    1, Constant.userID, newid, merge);
        } else if ("1".equals(pay_to)) {
            return String.format("%1$d|%2$s|%3$s", 2,
                    Constant.userID, newid);
        } else if ("2".equals(pay_to)) {
            return String.format("%1$d|%2$s|%3$s", 4,
                    Constant.userID, newid);
        } else if ("5".equals(pay_to)) {
            return String.format("300");
        }
        return "%1$d|%2$s|%3$s";
    }

    /**
     * Appends four random digits, so order "A12" with suffix 5500 becomes "A125500", and a retry
     * of the same order gets a new out_trade_no.
     */
    private String getOutTradeNoNew() {
        return orderNumber + getRandomSuffix();
    }

    /**
     * Math.random() is in [0, 1), so number is in [1, 10) and the result in 1000..9999; e.g. 0.5
     * gives 5.5 and then 5500.
     */
    private int getRandomSuffix() {
        double max = 9;
        double number = Math.random() * max + 1;
        int randomNumber = (int) (number * 1000);
        return randomNumber;
    }

    /**
     * 去调起微信支付
     */
    public void pay() {
        if (iwxapi.isWXAppInstalled()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("获取支付信息...");
            progressDialog.show();

            Map<String, Object> params = new HashMap<>();
            params.put("trade_type", "androidapp");
            params.put("design", design);
            // Converts the price to hundredths through its decimal string, which avoids the binary
            // error of new BigDecimal(float): 12.34f becomes "12.34", then 1234. toBigInteger
            // drops any remaining fraction, so 0.005 yields 0.
            params.put("price", new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(String.valueOf(100))).toBigInteger().intValue());
            params.put("out_trade_no", getOutTradeNoNew());
            params.put("spbill_create_ip", IpAddressUtils.getIpAddress(context));

            // Pay_to "4" uses its own notify URL and a fixed attach, bypassing notify_url, merge
            // and getAttach().
            if ("4".equals(pay_to)) {
                params.put("notify_url",GetLoadUrl.getUrl(GetLoadUrl.DINING_WX_PAY_NOTIFY_URL));
                params.put("attach", "140");//订餐
            }else {
                params.put("notify_url", notify_url);
                params.put("attach", getAttach());
            }

            String channelAppId = BuildChannelConfig.channelAppId();
            // appId and the fortune card fields are sent only when present.
            if (!TextUtils.isEmpty(channelAppId)) {
                params.put("appId", channelAppId);
            }
            if (forturneCardModel != null) {
                params.put("fuCard", forturneCardModel.getCardNo());
                params.put("fuCardAmount", forturneCardModel.getCardBalance());
            }

            // Every callback dismisses the dialog as its first step.
            HttpCallback modelCallBack = new HttpCallback() {
                @Override
                public void onFail(String code, String msg,String error) {
                    progressDialog.dismiss();
                    HttpErrorHandler.showToast(context, error);
                }

                @Override
                public void onSuccess(String responseBody, String msg) {
                    progressDialog.dismiss();

                    PayReq req = new PayReq();
                    // The response body is mapped onto WXPayInfoBean, whose fields fill the PayReq
                    // that sendReq hands to the WeChat client along with the fixed package value
                    // WeChat app payment uses.
                    WXPayInfoBean wxPayInfoBean = GsonUtils.fromJson(responseBody, WXPayInfoBean.class);
                    req.packageValue = "Sign=WXPay";
                    req.appId = wxPayInfoBean.getAppid();
                    req.partnerId = wxPayInfoBean.getPartnerid();
                    req.prepayId = wxPayInfoBean.getPrepayid();
                    req.nonceStr = wxPayInfoBean.getNoncestr();
                    req.timeStamp = wxPayInfoBean.getTimestamp();
                    req.sign = wxPayInfoBean.getPaySign();
                    iwxapi.sendReq(req);
                }

                @Override
                public void onNetFail(HttpCallException exception) {
                    progressDialog.dismiss();
                    HttpErrorHandler.handleError(context, exception);
                }
            };

            RequestParams requestParams = ApiClient.createTaggedParams(context,GetLoadUrl.getUrl(GetLoadUrl.WX_PAY),params);

            ApiClient.getInstance().execute(requestParams,modelCallBack);

        } else {
            HttpErrorHandler.showToast(context, "本功能需要微信支持，请安装微信后再试哦");
        }
    }

    public void setForturneCardModel(ForturneCardModel forturneCardModel) {
        this.forturneCardModel = forturneCardModel;
    }
}
