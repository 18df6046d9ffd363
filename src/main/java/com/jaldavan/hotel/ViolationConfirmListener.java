/*
 * Confirms the over-standard prompt by adding IsConfirmViolation=1 to the shared request
 * parameters and resubmitting through the outer activity with approverPass false.
 */
package com.jaldavan.hotel;

import android.view.View;

import com.jaldavan.utils.ClickDebounced;
import com.jaldavan.utils.ClickDebounceUtils;

class ViolationConfirmListener implements View.OnClickListener {
    final OrderSubmitCallback callback;

    ViolationConfirmListener(OrderSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    @ClickDebounced
    public void onClick(View v) {
        // Repeated taps within the debounce window return early, so the order is not resubmitted
        // twice.
        if (ClickDebounceUtils.isClickDebounced(v)) return;
        callback.params.put("IsConfirmViolation", 1);
        callback.outerActivity.doSubmitOrder(callback.activity, callback.params, false);
    }
}
