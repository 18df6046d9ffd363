package com.daldavel.commonlib.util;

import android.view.View;

/**
 * Guards against a second tap while the first one is handled.
 */
public class ClickUtils {

    static final long BLOCK_MS = 500;

    /**
     * Disables view for BLOCK_MS, then enables it again.
     */
    public static void avoidDoubleClick(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, BLOCK_MS);
    }

    public static void preventRepeat(View view) {
        avoidDoubleClick(view);
    }
}
