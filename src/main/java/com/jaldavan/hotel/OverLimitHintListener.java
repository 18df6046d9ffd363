/*
 * Handles the existing-booking hint shown by OrderSubmitCallback. Confirming starts the hotel
 * search screen with FLAG_ACTIVITY_CLEAR_TOP and finishes the order screen, while cancelling adds
 * no action of its own.
 */
package com.jaldavan.hotel;

import android.content.Intent;
import android.widget.EditText;

import com.jaldavan.widget.HintDialog;

class OverLimitHintListener implements HintDialog.InClickListener {
    final OrderSubmitCallback callback;

    OverLimitHintListener(OrderSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void okOnClickListener(EditText text) {
        Intent intent = new Intent(callback.outerActivity, HotelTicketQueryNew.class);
        // An existing search screen is reused and the screens above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        callback.outerActivity.startActivity(intent);
        callback.outerActivity.finish();
    }

    @Override
    public void cancelOnClickListener() {

    }
}
