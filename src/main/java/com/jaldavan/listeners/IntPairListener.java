/*
 * Callback reporting a new int range as its left and right bounds.
 */
package com.jaldavan.listeners;

public interface IntPairListener {
    void onRangeChanged(int left, int right);
}
