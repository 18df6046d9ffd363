package com.jaldavan.activities.other;

import android.graphics.Bitmap;

/** A QR code made for the share screen: type 2 is the register link, 4 the download link. */
public class EventShare {
    private int type;
    private Bitmap bitmap;

    public EventShare(int type, Bitmap bitmap) {
        this.type = type;
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
