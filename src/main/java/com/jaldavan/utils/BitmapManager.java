package com.jaldavan.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from its address into an ImageView.
 */
public class BitmapManager {

    public static final BitmapManager INSTANCE = new BitmapManager();

    private BitmapManager() {
    }

    public void loadBitmap2(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
