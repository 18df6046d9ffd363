/*
 * FrameLayout that sets the img_main_item_bg_new background and padding of 6 dp on the sides and 4
 * dp top and bottom, overriding any XML padding. Only the two-argument constructor used by XML
 * inflation does this; the one-argument constructor does not.
 */
package com.jaldavan.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.activities.R;

public class MainItemShadowView extends FrameLayout {
    public MainItemShadowView(@NonNull Context context) {
        super(context);
    }

    public MainItemShadowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.img_main_item_bg_new);
        setPadding(DisplayUtil.dipToPx(context, 6f),
                DisplayUtil.dipToPx(context, 4), DisplayUtil.dipToPx(context, 6f),
                DisplayUtil.dipToPx(context, 4));
    }



}
