// Part of the stand-in for the AMap (Gaode) map SDK, written for this project from its callers. No
// map service is reachable here: the map draws nothing and keeps only its camera, so the screens
// that use it run.
package com.amap.api.maps.model;

/** A circle on the map. */
public final class Circle {

    public Circle() {
    }

    public void setFillColor(int color) {
    }

    public void setRadius(double radius) {
    }

    public void remove() {
    }
}
