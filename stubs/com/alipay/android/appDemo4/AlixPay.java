// Stand-in for the older Alipay glue (com.alipay.android.appDemo4), written for this project from its
// callers, the legacy order screens. No payment service is reachable here: pay() answers not paid and
// leaves the screen as it is.
package com.alipay.android.appDemo4;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

public class AlixPay {
    private final Activity activity;

    public AlixPay(Activity activity, String subject, String body, String totalFee, String orderNumber,
            View payView, String way, View successView, View titleView, String type, View checkLayout,
            View aliPayLayout) {
        this.activity = activity;
    }

    public void pay() {
        Toast.makeText(activity, "支付宝不可用，订单未支付", Toast.LENGTH_SHORT).show();
    }
}
