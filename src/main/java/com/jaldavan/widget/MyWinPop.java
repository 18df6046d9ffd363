package com.jaldavan.widget;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the drop-down filter popups. A full-height popup opened under an anchor would cover
 * the anchor on newer platforms, so showAsDropDown first limits its height to the room left
 * under the anchor.
 */
public class MyWinPop extends PopupWindow {

    @Override
    public void showAsDropDown(View anchor) {
        Rect visible = new Rect();
        anchor.getGlobalVisibleRect(visible);
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        if (visible.bottom > 0 && visible.bottom < screenHeight) {
            setHeight(screenHeight - visible.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
