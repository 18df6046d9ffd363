/*
 * Callback reporting a changed HotelSearchItem along with the name of its tab.
 */
package com.jaldavan.callback.extra;

import com.jaldavan.entity.hotel.HotelSearchItem;

public interface HotelItemChangeListener {
    void onHotelItemChanged(HotelSearchItem hotelSearchItem, String tabName);
}
