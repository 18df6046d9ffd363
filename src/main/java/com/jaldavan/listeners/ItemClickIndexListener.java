/*
 * Callback invoked with the index of the item that was clicked.
 */
package com.jaldavan.listeners;

public interface ItemClickIndexListener {
    void ClickItem(int index);
}
