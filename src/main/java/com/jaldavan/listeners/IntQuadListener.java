/*
 * Callback reporting new rectangle bounds as left, top, right and bottom ints.
 */
package com.jaldavan.listeners;

public interface IntQuadListener {
    void onRectChanged(int left, int top, int right, int bottom);
}
