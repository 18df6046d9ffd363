/*
 * Callback for coordinate changes, clearing, and a selected float range with from/to labels.
 */
package com.jaldavan.callback.extra;

public interface LocationListener {

    /**
     * @param latitude
     * @param longitude
     */
    void onCoordinateChanged(double latitude, double longitude);


    void onCleared();

    void onRangeSelected(float left, float right, String from, String to);

}
