/*
 * Lazily creates one shared BitmapUtils on first request and hands that same instance to every
 * later caller.
 */
package com.jaldavan.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {
	
	private static BitmapUtils bitmapUtils;

	private BitmapHelp() {
	}

	public static BitmapUtils getBitmapUtils(Context appContext) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext);
		}
		return bitmapUtils;
	}

}
