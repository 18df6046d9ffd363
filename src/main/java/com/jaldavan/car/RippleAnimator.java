/*
 * Draws expanding, fading circles on an AMap map around one fixed center to make a ripple effect.
 * start sets the running flag and runs drawRunnable, which adds a circle at most once per interval
 * and reposts itself while running. Each new circle schedules updateRunnable, which every 16 ms
 * recomputes the radius and alpha of every circle from its age and removes circles older than
 * duration. pause only stops new circles, so existing ones finish growing, while release removes
 * all circles and pending posts.
 */
package com.jaldavan.car;

import android.graphics.Color;
import android.os.Handler;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 水波纹动画
 *
 */
public class RippleAnimator {

    // 各缩放级别对应的最大半径
    static final Map<Integer, Integer> ZOOM_RADIUS_MAP = new HashMap<>();

    static {
        // Keys are the whole zoom levels 3 to 20; each value is the radius in meters a ripple
        // grows to at that zoom, shrinking as the map zooms in.
        ZOOM_RADIUS_MAP.put(3, 1000000);
        ZOOM_RADIUS_MAP.put(4, 500000);
        ZOOM_RADIUS_MAP.put(5, 200000);
        ZOOM_RADIUS_MAP.put(6, 100000);
        ZOOM_RADIUS_MAP.put(7, 50000);
        ZOOM_RADIUS_MAP.put(8, 30000);
        ZOOM_RADIUS_MAP.put(9, 20000);
        ZOOM_RADIUS_MAP.put(10, 10000);
        ZOOM_RADIUS_MAP.put(11, 5000);
        ZOOM_RADIUS_MAP.put(12, 2000);
        ZOOM_RADIUS_MAP.put(13, 1000);
        ZOOM_RADIUS_MAP.put(14, 500);
        ZOOM_RADIUS_MAP.put(15, 200);
        ZOOM_RADIUS_MAP.put(16, 100);
        ZOOM_RADIUS_MAP.put(17, 50);
        ZOOM_RADIUS_MAP.put(18, 25);
        ZOOM_RADIUS_MAP.put(19, 10);
        ZOOM_RADIUS_MAP.put(20, 5);
    }

    private List<Ripple> ripples;
    private long duration = 2000;
    private AMap map;
    private LatLng center;
    private int color;
    private int maxAlpha;
    /**
     * Minimum gap in ms between new ripples, and also the delay drawRunnable waits before it
     * reposts.
     */
    private int interval = 500;
    private float startRadius;

    private long lastRippleTime;
    private Interpolator interpolator;
    private Handler handler;
    private AtomicBoolean running = new AtomicBoolean(false);
    private Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            if (running.get()) {
                addRipple();
                handler.postDelayed(this, interval);
            }
        }
    };
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            Iterator<Ripple> iterator = ripples.iterator();
            while (iterator.hasNext()) {
                Ripple ripple = iterator.next();
                float radius = ripple.getRadius();
                // A ripple younger than duration gets its new color and radius; an older one is
                // taken off the map and dropped through the iterator, which avoids a
                // ConcurrentModificationException.
                if (System.currentTimeMillis() - ripple.startTime < duration) {
                    ripple.circle.setFillColor(Color.argb(ripple.getAlpha(), Color.red(color), Color.green(color), Color.blue(color)));
                    ripple.circle.setRadius(radius);
                } else {
                    ripple.circle.remove();
                    iterator.remove();
                }
            }
            // The chain stops once no ripples remain, and the next addRipple restarts it. Each
            // addRipple posts its own copy, so more than one chain may be running at a time.
            if (ripples.size() > 0) {
                handler.postDelayed(this, 16);
            }
        }
    };

    RippleAnimator(AMap map, LatLng center) {
        handler = new Handler();
        this.map = map;
        this.center = center;
        interpolator = new LinearInterpolator();
        ripples = new ArrayList<>();
    }

    private void addRipple() {
        long now = System.currentTimeMillis();
        // Skips a call that comes sooner than interval after the last ripple, as can happen when
        // start follows pause while an earlier drawRunnable post is still pending.
        if (now - lastRippleTime < interval) {
            return;
        }

        // Starts at startRadius in the full color with its own alpha; the first update replaces
        // that alpha with one derived from maxAlpha.
        Circle viewFrame =
                map.addCircle(new CircleOptions()
                        .center(center)
                        .fillColor(color)
                        .strokeWidth(0)
                        .radius(startRadius));
        ripples.add(new Ripple(viewFrame));
        handler.postDelayed(updateRunnable, 16);
        lastRippleTime = now;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null argument falls back to a linear interpolator, so getRadius and getAlpha always
        // have one to use.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    public void setMaxAlpha(int maxAlpha) {
        this.maxAlpha = maxAlpha;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void release() {
        // Clearing running stops drawRunnable from reposting, and removeCallbacksAndMessages(null)
        // drops any pending draw and update posts.
        running.set(false);
        for (Ripple ripple : ripples) {
            ripple.circle.remove();
        }
        ripples.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        // The guard keeps a second start from launching a second draw chain.
        if (!running.get()) {
            running.set(true);
            drawRunnable.run();
        }
    }

    public void pause() {
        running.set(false);
    }

    public boolean isRunning() {
        return running.get();
    }

    /**
     * 设置颜色
     *
     * @param color 只关注rgb，透明度由外部控制
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setStartRadius(float startRadius) {
        this.startRadius = startRadius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    private class Ripple {
        private Circle circle;
        private long startTime;

        Ripple(Circle circle) {
            this.circle = circle;
            startTime = System.currentTimeMillis();
        }

        int getMaxRadius() {
            // Reads the current camera zoom on every call, so a growing ripple's target follows
            // the user's zooming. Zooms below 3 are treated as 3, and levels above 20 have no
            // entry and give 0.
            int zoom = (int) Math.floor(map.getCameraPosition().zoom);
            if (zoom < 3) {
                zoom = 3;
            }
            Integer integer = ZOOM_RADIUS_MAP.get(zoom);
            if (integer == null) {
                return 0;
            } else {
                return integer;
            }
        }

        int getAlpha() {
            float v = getRadius();
            // Fraction of the way from startRadius to the maximum radius. For example, start 0,
            // max 200 and radius 100 give s = 0.5; with the linear interpolator and maxAlpha 200,
            // alpha = 200 - 0.5*200 = 100.
            float s = (v - startRadius) / (getMaxRadius() - startRadius);
            return (int) (maxAlpha - interpolator.getInterpolation(s) * maxAlpha);
        }

        float getRadius() {
            // Age as a fraction of duration: 500 ms into 2000 ms gives 0.25, so with the linear
            // interpolator the radius is a quarter of the way from startRadius to the maximum.
            float s = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            return startRadius + interpolator.getInterpolation(s) * (getMaxRadius() - startRadius);
        }
    }
}
