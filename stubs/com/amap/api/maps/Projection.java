// Part of the stand-in for the AMap (Gaode) map SDK, written for this project from its callers. No
// map service is reachable here: the map draws nothing and keeps only its camera, so the screens
// that use it run.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Turns map points into view pixels and back, for the camera at the time it is made: the camera
 * target sits at the view's centre and one degree spans 256 * 2^zoom / 360 pixels.
 */
public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, camera.zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = pixelsPerDegree();
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - camera.target.longitude) * scale),
                (int) Math.round(height / 2.0 - (latLng.latitude - camera.target.latitude) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = pixelsPerDegree();
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) / scale,
                camera.target.longitude + (point.x - width / 2.0) / scale);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)),
                fromScreenLocation(new Point(width, 0))));
    }
}
