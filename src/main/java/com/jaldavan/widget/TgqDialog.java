package com.jaldavan.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in the given theme that shows the given layout (refund, change and sign-in rules).
 */
public class TgqDialog extends Dialog {

    public TgqDialog(Context context, int layoutResId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
