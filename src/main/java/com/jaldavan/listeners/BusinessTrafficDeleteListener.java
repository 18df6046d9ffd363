/*
 * Callback for deleting a BusinessTrafficModel, passed along with its list position.
 */
package com.jaldavan.listeners;

import com.jaldavan.entity.BusinessTrafficModel;

public interface BusinessTrafficDeleteListener {
    void onDelete(BusinessTrafficModel businessTrafficModel, int position);
}
