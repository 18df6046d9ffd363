package com.jaldavan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

/**
 * A HintDialog with an input box under its message, for a note or reason to go with a choice.
 * The listener's okOnClickListener receives the box.
 */
public class EditHintDialog extends HintDialog {

    public EditHintDialog(Context context, InClickListener listener) {
        super(context, listener);
    }

    /**
     * Shows msg (or no message line when it is empty) and the input box with hint.
     */
    public void init(String msg, String hint) {
        if (TextUtils.isEmpty(msg)) {
            txMsg.setVisibility(View.GONE);
        } else {
            txMsg.setVisibility(View.VISIBLE);
            setMsg(msg);
        }
        setHintEdit(hint);
    }

    /**
     * Hides the input box, leaving a plain confirmation.
     */
    public void setEditDismiss() {
        mEt.setVisibility(View.GONE);
    }

    public void setMsgLeft(String msg) {
        txMsg.setVisibility(View.VISIBLE);
        txMsg.setText(msg);
        txMsg.setGravity(Gravity.LEFT);
    }
}
