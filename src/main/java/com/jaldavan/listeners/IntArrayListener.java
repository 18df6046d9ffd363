/*
 * Callback that receives an int array of indexes when they change.
 */
package com.jaldavan.listeners;

public interface IntArrayListener {
    void onIndexesChanged(int[] array);
}
