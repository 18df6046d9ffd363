/*
 * Loads a set of images by URL through Glide and posts them in one event, keyed by the names the
 * caller chose. start queues the caller's intent, and onHandleWork reads a HashMap of names to
 * URLs from the EXTRA_HOME_PIC extra. It loads each image synchronously and then posts an event
 * with code 0. The event carries the map of drawables only if every load succeeded; otherwise its
 * payload is null. A missing bundle or an empty map returns without posting anything.
 */
package com.jaldavan.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DownAppIconService extends JobIntentService {
    /**
     * The extra key under which callers must put a HashMap of names to image URLs.
     */
    public static final String EXTRA_HOME_PIC = "ACTION_HOME_PIC";

    public static void start(Context context, Intent intent) {
        enqueueWork(context, DownAppIconService.class, JobIds.DOWN_APP_ICON_JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        HashMap<String, String> imgUrls = (HashMap<String, String>) bundle.getSerializable(EXTRA_HOME_PIC);
        if (imgUrls == null || imgUrls.isEmpty()) {
            return;
        }

        Set<Map.Entry<String, String>> entrySet = imgUrls.entrySet();
        Map<String, Drawable> pictures = new HashMap<>();
        try {
            for (Map.Entry<String, String> entry : entrySet) {
                // The images use the on-disk cache for their source data and skip the memory
                // cache, at low priority. get() blocks until each image is decoded.
                Drawable drawable = Glide.with(getApplicationContext()).load(entry.getValue())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .priority(Priority.LOW)
                        .skipMemoryCache(true)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                pictures.put(entry.getKey(), drawable);
            }
        } catch (Exception e) {
            // The first failure ends the loop, so later entries are never tried.
            e.printStackTrace();
        } finally {
            // only deliver the icons when every one of them was loaded
            if (pictures.size() == imgUrls.size()) {
                EventBusUtil.sendEvent(new Event<>(0, pictures));
            } else {
                // For example, with three URLs where the second fails, pictures holds 1 entry
                // against 3. The event is therefore sent with a null payload.
                EventBusUtil.sendEvent(new Event<>(0, null));

            }
        }
    }
}
