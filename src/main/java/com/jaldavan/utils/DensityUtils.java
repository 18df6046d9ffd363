package com.jaldavan.utils;

import android.content.Context;
import android.view.View;

import com.daldavel.commonlib.util.DisplayUtil;

/**
 * dp to pixel conversion and screen size, as DisplayUtil reckons them. The forms without a
 * Context use the context given to init at start-up.
 */
public class DensityUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtil.dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DisplayUtil.dp2px(context, dp);
    }

    public static int dp2px(float dp) {
        return DisplayUtil.dp2px(appContext, dp);
    }

    public static int dip2px(float dp) {
        return DisplayUtil.dp2px(appContext, dp);
    }

    public static int dpToPx(float dp) {
        return DisplayUtil.dp2px(appContext, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int screenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtil.getScreenHeight(context);
    }

    /**
     * The view's position on screen, {x, y}.
     */
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
