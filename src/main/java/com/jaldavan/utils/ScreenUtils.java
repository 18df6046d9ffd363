package com.jaldavan.utils;

import android.content.res.Resources;

/**
 * Screen width in pixels, read once from the system display.
 */
public class ScreenUtils {

    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
