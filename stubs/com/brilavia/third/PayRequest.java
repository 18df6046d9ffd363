// Part of the stand-in for the brilavia (99bill) quick-payment plug-in, written for this project
// from its callers. No payment service is reachable here: a payment answers "cancelled" (payResult
// "0") to the caller's callback activity, unless a test has called PayService.answerPaidForTest(true).
package com.brilavia.third;

import android.app.Activity;
import android.view.View;

/** One payment: who pays, for which order, and the activity the result goes back to. */
public class PayRequest {

    final Activity activity;
    final String callbackPackageName;
    final String callbackClassName;
    final OrderInfo orderInfo;

    public PayRequest(Activity activity, Class<?> callbackClass, View payButton, String callbackPackageName,
                      String callbackClassName, String partnerId, String version, String partnerUserId,
                      String userName, String cardNo, String mobile, String userIdentity, String payUrl,
                      OrderInfo orderInfo) {
        this.activity = activity;
        this.callbackPackageName = callbackPackageName;
        this.callbackClassName = callbackClassName;
        this.orderInfo = orderInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getCallbackPackageName() {
        return callbackPackageName;
    }

    public String getCallbackClassName() {
        return callbackClassName;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
