/*
 * Callback that delivers a loaded BusinessModal list or signals a reset.
 */
package com.jaldavan.callback.extra;

import com.jaldavan.entity.BusinessModal;

import java.util.List;

public interface BusinessModalListener {

    void onListLoaded(List<BusinessModal> modalList);

    void onReset();
}
