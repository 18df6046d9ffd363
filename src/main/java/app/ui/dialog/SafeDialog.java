/*
 * Dialog whose dismiss does nothing when its context is an Activity that is already destroyed.
 * With any other context, dismiss runs normally.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class SafeDialog extends Dialog {

    protected SafeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed())
                super.dismiss();
        } else {
            super.dismiss();
        }
    }
}
