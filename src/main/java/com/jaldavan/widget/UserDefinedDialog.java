package com.jaldavan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 自定义Dialog
 * 
 */
public class UserDefinedDialog extends Dialog {
    
	/**
     * Constructor
     * @param context
     * @param theme
     */
    public UserDefinedDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Constructor
     * @param context
     * @param cancelable
     * @param cancelListener
     */
    public UserDefinedDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Constructor
     * @param context
     */
    public UserDefinedDialog(Context context) {
        super(context);
    }

    
}
