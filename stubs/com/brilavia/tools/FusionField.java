// Part of the stand-in for the brilavia (99bill) quick-payment plug-in, written for this project
// from its callers. No payment service is reachable here: a payment answers "cancelled" (payResult
// "0") to the caller's callback activity, unless a test has called PayService.answerPaidForTest(true).
package com.brilavia.tools;

import com.brilavia.base.MemCardInfo;
import com.brilavia.third.OrderInfo;

/** The order and card of the payment under way. */
public class FusionField {

    public static OrderInfo orderInfo;
    public static MemCardInfo memCardInfo;
}
