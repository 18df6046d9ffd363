/*
 * Converts dp and sp to pixels through the display metrics of the context's resources, converts
 * pixels back to dp, and reads screen size and status bar height; several names are aliases
 * delegating to one implementation.
 */
package com.daldavel.commonlib.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion and screen metrics. dp values round to the nearest pixel; sp values stay
 * fractional.
 */
public class DisplayUtil {

    /**
     * With density 3.0, 1.5 dp is 4.5 px, which Math.round turns into 5.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2pxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, int px) {
        // The int px is divided by a float density, so 5 px at density 3.0 gives 1.67, rounded to
        // 2.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static float sp2px(Context context, float sp) {
        // COMPLEX_UNIT_SP also applies the user's font-size setting, so an sp value can give more
        // pixels than the same number of dp.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    /**
     * The system status_bar_height dimension, or 0 if the platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the dimension does not exist, which is why only a positive
        // id is looked up.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
