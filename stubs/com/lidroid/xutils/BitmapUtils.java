// Stand-in for xUtils 2 BitmapUtils: the app only constructs it, so it holds the application context.
package com.lidroid.xutils;

import android.content.Context;

/** An image loader handle bound to the application context. */
public class BitmapUtils {

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
