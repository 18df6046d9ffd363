package com.jaldavan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;

/**
 * Pictures kept under a key (the address with its non-word characters removed): first in memory,
 * then as a file in the app's cache folder.
 */
public class ImageDownLoader {

    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final File cacheDir;

    public ImageDownLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
    }

    /**
     * The cached picture, or null when there is none.
     */
    public Bitmap showCacheBitmap(String key) {
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        File file = new File(cacheDir, key);
        if (!file.isFile()) {
            return null;
        }
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            memoryCache.put(key, bitmap);
        }
        return bitmap;
    }
}
