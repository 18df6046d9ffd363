/*
 * Closes the over-standard prompt held in the outer activity's pendingDialog without resubmitting,
 * so the order screen stays as it was.
 */
package com.jaldavan.hotel;

import android.view.View;

class ViolationCancelListener implements View.OnClickListener {
    final OrderSubmitCallback callback;

    ViolationCancelListener(OrderSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.outerActivity.pendingDialog.dismiss();
    }
}
