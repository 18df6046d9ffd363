/*
 * Callback that receives the whole boolean flag array when flags change.
 */
package com.jaldavan.listeners;

public interface BooleanArrayListener {
    void onFlagsChanged(boolean[] flags);
}
