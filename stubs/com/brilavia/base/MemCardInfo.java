// Part of the stand-in for the brilavia (99bill) quick-payment plug-in, written for this project
// from its callers. No payment service is reachable here: a payment answers "cancelled" (payResult
// "0") to the caller's callback activity, unless a test has called PayService.answerPaidForTest(true).
package com.brilavia.base;

/** The member card a payment may use. */
public class MemCardInfo {

    private String cardName;

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}
