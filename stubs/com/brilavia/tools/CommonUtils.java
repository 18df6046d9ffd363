// Part of the stand-in for the brilavia (99bill) quick-payment plug-in, written for this project
// from its callers. No payment service is reachable here: a payment answers "cancelled" (payResult
// "0") to the caller's callback activity, unless a test has called PayService.answerPaidForTest(true).
package com.brilavia.tools;

/** The plug-in's helpers; it shows no progress dialog here, so there is none to close. */
public class CommonUtils {

    public static void closeDialog() {
    }
}
