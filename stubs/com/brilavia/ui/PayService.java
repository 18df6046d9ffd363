// Part of the stand-in for the brilavia (99bill) quick-payment plug-in, written for this project
// from its callers. No payment service is reachable here: a payment answers "cancelled" (payResult
// "0") to the caller's callback activity, unless a test has called PayService.answerPaidForTest(true).
package com.brilavia.ui;

import android.content.Intent;

import com.brilavia.third.OrderInfo;
import com.brilavia.third.PayRequest;

public class PayService {

    private static boolean paidForTest;

    /** For tests only: makes later payments answer paid (payResult "1"). */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Hands the result to the callback activity's onNewIntent: orderId and payResult ("0" cancelled, "1" paid). */
    public static void pay(PayRequest request) {
        Intent intent = new Intent();
        intent.setClassName(request.getCallbackPackageName(), request.getCallbackClassName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderId", request.getOrderInfo().getOrderId());
        intent.putExtra("payResult", paidForTest ? "1" : "0");
        request.getActivity().startActivity(intent);
    }

    /** The text an order's signature covers. */
    public static String generateOrderSignSrc(OrderInfo orderInfo) {
        return "orderId=" + orderInfo.getOrderId() + "&amt=" + orderInfo.getAmt()
                + "&merchantName=" + orderInfo.getMerchantName() + "&productName=" + orderInfo.getProductName()
                + "&unitPrice=" + orderInfo.getUnitPrice() + "&total=" + orderInfo.getTotal()
                + "&merchantOrderTime=" + orderInfo.getMerchantOrderTime();
    }

    /** The text a bound-card query's signature covers. */
    public static String generateCardQuerySignSrc(String partnerId, String version, String partnerUserId) {
        return "partnerId=" + partnerId + "&version=" + version + "&partnerUserId=" + partnerUserId;
    }
}
