// Part of the stand-in for the AMap (Gaode) map SDK, written for this project from its callers. No
// map service is reachable here: the map draws nothing and keeps only its camera, so the screens
// that use it run.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

/** A marker animation's timing. */
public abstract class Animation {

    public void setDuration(long duration) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }
}
