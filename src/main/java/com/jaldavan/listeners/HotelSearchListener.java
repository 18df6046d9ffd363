/*
 * Callback that receives a HotelSearchInfo holding the parameters of a search.
 */
package com.jaldavan.listeners;

import com.jaldavan.entity.HotelSearchInfo;

public interface HotelSearchListener {
    void onHotelSearched(HotelSearchInfo params);
}
