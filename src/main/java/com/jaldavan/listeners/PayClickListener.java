package com.jaldavan.listeners;

/**
 * Single-method callback, so it can be a lambda target.
 */
public interface PayClickListener {
    //点击 支付
    void onClickPay();
}
