/*
 * Callback reporting a selected HotelSearchItem together with its tab name.
 */
package com.jaldavan.listeners;

import com.jaldavan.entity.hotel.HotelSearchItem;

public interface HotelItemSelectListener {
    void onHotelItemSelected(HotelSearchItem hotelSearchItem, String tabName);
}
