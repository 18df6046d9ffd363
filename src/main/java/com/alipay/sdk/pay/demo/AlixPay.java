/*
 * Starts an Alipay payment for one order and routes its result. The constructor stores the order
 * fields and builds the trade number from id and pay_to. Any setters must run before pay() for
 * their values to take effect. pay() shows a progress dialog and posts the order fields to the
 * signing endpoint. On success, the returned string goes to PayTask.payV2 on a new thread, and its
 * result map is posted to mHandler. mHandler maps the status to a toast or to
 * dealPaySucc/dealPayFail, which call the registered listener if one is set and otherwise open a
 * result screen chosen by pay_to.
 */
package com.alipay.sdk.pay.demo;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.AppUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.other.PaySucActivity;
import com.jaldavan.dining.DiningPayResultActivity;
import com.jaldavan.entity.TrainOrderListBean;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.pay.model.ForturneCardModel;
import com.jaldavan.train.TrainPaySuccActivity;
import com.jaldavan.utils.BuildChannelConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AlixPay {

    private ForturneCardModel forturneCardModel;
    private String orderId98;
    private String subject;
    private String body;
    private String total_fee;
    private String id;
    private OnPaySuccessListener onPaySuccessListener;
    private OnPayFailListener onPayFailListener;
    /**
     * Order kind: the constructor always overwrites this default. The result routing handles "0",
     * "1", "2" and "4", getOutTradeNo recognises "0" to "5", and pay() adds a price only for "4"
     * and "5".
     */
    private String pay_to = "0";//0.机票1.火车票2.酒店
    private String outTradeNo;
    private Activity mActivity;
    /**
     * Sent unchanged as the mergerPay request parameter.
     */
    private int merge = 0;//是否联合支付
    private int requestCode = 200;

    public void setMerge(int merge) {
        this.merge = merge;
    }

    public interface OnPaySuccessListener {
        public void onSuccess();

    }

    public interface OnPayFailListener {
        public void onFail();
    }

    public void setOnPaySuccessListener(OnPaySuccessListener onPaySuccessListener) {
        this.onPaySuccessListener = onPaySuccessListener;
    }

    public void setOnPayFailListener(OnPayFailListener onPayFailListener) {
        this.onPayFailListener = onPayFailListener;
    }

    /**
     * The field assignments must come before getOutTradeNo(), because that method reads id and
     * pay_to.
     */
    public AlixPay(Activity activity, String subject, String body, String total_fee, String id, String pay_to) {

        this.mActivity = activity;
        this.subject = subject;
        this.body = body;
        // Concatenation turns a null total_fee into the string "null" rather than leaving it null.
        this.total_fee = total_fee + "";
        this.id = id;
        this.pay_to = pay_to;

        this.outTradeNo = getOutTradeNo();
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs AlixPay, so
     * results are handled on that thread. It throws if that thread has no Looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 9000 means success, 8000 means still being confirmed and 6001 means
                    // cancelled by the user. Any other code is treated as failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On Xiaomi devices, success and failure handling run 500 ms later through
                        // postDelayed instead of at once.
                        if (AppUtils.isXiaomi()) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dealPaySucc();
                                }
                            }, 500);
                        } else {
                            dealPaySucc();
                        }
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {

                            // Pending and cancelled results only show a toast; neither the
                            // listeners nor a result screen are reached.
                            HttpErrorHandler.showToast(mActivity, "支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {

                            HttpErrorHandler.showToast(mActivity, "用户取消支付");
                        } else {
                            // 其他值判断为支付失败
                            //支付失败
                            if (AppUtils.isXiaomi()) {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealPayFail();
                                    }
                                }, 500);
                            } else {
                                dealPayFail();
                            }

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * A registered fail listener replaces all screen navigation. Otherwise "0" and "2" open
     * PaySucActivity with status 0, "1" opens the train result with a bean holding id, and "4"
     * opens the dining result with orderId98. Any other pay_to does nothing.
     */
    private void dealPayFail() {
        if (onPayFailListener != null) {
            onPayFailListener.onFail();
        } else {
            if ("0".equals(pay_to)) {
                Intent intent = new Intent(mActivity, PaySucActivity.class);
                intent.putExtra("type", 0);//机票0
                intent.putExtra("status", 0);//success1 fail0
                mActivity.startActivity(intent);
            } else if ("1".equals(pay_to)) {
                Intent intent = new Intent(mActivity, TrainPaySuccActivity.class);
                intent.putExtra("status", 0);
                TrainOrderListBean bean = new TrainOrderListBean();
                bean.setPK_Guid(id);
                intent.putExtra("orderBean", bean);
                mActivity.startActivity(intent);
            } else if ("2".equals(pay_to)) {
                Intent intent = new Intent(mActivity, PaySucActivity.class);
                intent.putExtra("type", 2);//酒店2
                intent.putExtra("status", 0);//success1 fail0
                mActivity.startActivity(intent);
            } else if ("4".equals(pay_to)) {

                Intent intent = new Intent(mActivity, DiningPayResultActivity.class);
                intent.putExtra("status", 0);
                intent.putExtra("OrderId", orderId98);
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Mirrors dealPayFail with status 1. The train branch sends no status extra, but it adds the
     * two train-change flags when setIsFromTrainChange(true) was called.
     */
    private void dealPaySucc() {
        if (onPaySuccessListener != null) {
            onPaySuccessListener.onSuccess();
        } else {
            if (pay_to.equals("0")) {//机票
                Intent intent = new Intent(mActivity, PaySucActivity.class);
                intent.putExtra("type", 0);//机票0
                intent.putExtra("status", 1);//success1 fail0
                mActivity.startActivity(intent);
            } else if (pay_to.equals("1")) {//国内火车票
                Intent intent = new Intent(mActivity, TrainPaySuccActivity.class);
                TrainOrderListBean bean = new TrainOrderListBean();
                bean.setPK_Guid(id);
                intent.putExtra("orderBean", bean);
                if (isTrainChange) {
                    intent.putExtra("FROM_TRAIN_CHANGE_DETAIN_PAGE", true);
                    intent.putExtra("TRAIN_PAY", true);
                }
                mActivity.startActivity(intent);
            } else if (pay_to.equals("2")) {//酒店
                Intent intent = new Intent(mActivity, PaySucActivity.class);
                intent.putExtra("type", 2);//酒店2
                intent.putExtra("status", 1);//success1 fail0
                mActivity.startActivity(intent);
            } else if ("4".equals(pay_to)) {

                Intent intent = new Intent(mActivity, DiningPayResultActivity.class);
                intent.putExtra("status", 1);
                intent.putExtra("OrderId", orderId98);
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Formats the current time as yyyyMMddHHmm and keeps only the last four digits (HHmm). For an
     * order placed at 14:30, this gives id + "-1430". A pay_to outside "0" to "5" returns the full
     * 12-digit timestamp with no id.
     */
    String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        Date date = new Date();
        String key = format.format(date);

        if ("0".equals(pay_to)) {
            key = id + "-" + key.substring(8, key.length());
        } else if ("1".equals(pay_to)) {
            key = id + "-" + key.substring(8, key.length());
        } else if ("2".equals(pay_to)) {
            key = id + "-" + key.substring(8, key.length());
        } else if ("3".equals(pay_to)) {
            key = id + "-" + key.substring(8, key.length());
        } else if ("4".equals(pay_to)) {
            key = id + "-" + key.substring(8, key.length());
        } else if ("5".equals(pay_to)) {
            key = id + "-" + key.substring(8, key.length());
        }
        System.out.println("交易号------>" + key);
        return key;
    }

    static String TAG = "AlixPay";
    ProgressDialog progressDialog;

    /**
     * The dialog is created here and dismissed in each of the three callbacks, so every request
     * outcome closes it.
     */
    public void pay() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("获取支付信息...");
        progressDialog.show();
        Map<String, Object> params = new HashMap<>();
        String userId = UserInfo.obtainUserInfo().getCompanyGuid();
        params.put("out_trade_no", outTradeNo);
        params.put("subject", subject);
        params.put("body", body);
        params.put("CompanyGuid", userId);
        params.put("mergerPay", merge);

        // Price is sent only for pay_to "4" and "5". The other kinds send just out_trade_no,
        // subject, body, CompanyGuid and mergerPay.
        if ("4".equals(pay_to) || "5".equals(pay_to)) {
            params.put("price", total_fee);
        }

        String appId = BuildChannelConfig.getAppId();
        // appId is added only when the channel config returns a non-empty value.
        if (!TextUtils.isEmpty(appId)) {
            params.put("appId", appId);
        }

        params.put("notify_url", GetLoadUrl.getUrl(GetLoadUrl.ALIX_PAY));
        // Fortune card number and balance are sent only when setForturneCardModel was called
        // before pay().
        if (forturneCardModel != null) {
            params.put("fuCard", forturneCardModel.getCardNo());
            params.put("fuCardAmount", forturneCardModel.getCardBalance());
        }
        RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.APLIPAY_SIGN), params);
        ApiClient.getInstance().execute(requestParams, new HttpCallback() {
            @Override
            public void onSuccess(final String data, String url) {
                progressDialog.dismiss();
                final Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the user finishes in the Alipay UI, so it runs on its
                        // own thread rather than the callback thread.
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(data, true);

                        // The result goes back through mHandler so that toasts and startActivity
                        // run on the handler's Looper thread.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFail(String code, String data, String message) {
                progressDialog.dismiss();
                HttpErrorHandler.showToast(mActivity, message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                progressDialog.dismiss();
                HttpErrorHandler.handleError(mActivity, e);
            }
        });
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        // Signs locally with PartnerConfig.RSA_PRIVATE through SignUtils, separately from the
        // server-signed string that pay() uses.
        return SignUtils.sign(content, PartnerConfig.RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // The value includes the key name and quotes, ready to append as a key="value" fragment.
        return "sign_type=\"RSA\"";
    }

    /**
     * Read only when a train order (pay_to "1") succeeds without a success listener.
     */
    private boolean isTrainChange;

    public void setIsFromTrainChange(boolean config) {
        this.isTrainChange = config;
    }

    public void setForturneCardModel(ForturneCardModel forturneCardModel) {
        this.forturneCardModel = forturneCardModel;
    }

    /**
     * Sent as the OrderId extra only for dining (pay_to "4") result screens.
     */
    public void setEleOrderId98(String orderId) {
        this.orderId98 = orderId;
    }
}
