package com.daldavel.commonlib.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * JPEG bytes of bitmap at quality 80; with recycle the bitmap is recycled afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
