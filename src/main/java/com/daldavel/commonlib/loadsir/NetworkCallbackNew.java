package com.daldavel.commonlib.loadsir;

import app.module.ResourceIds;

import com.kingja.loadsir.callback.Callback;

/**
 * Network error status page using the alternative network_error_layout_new layout.
 */
public class NetworkCallbackNew extends Callback {
    @Override
    protected int onCreateView() {
        return ResourceIds.AppLayout.network_error_layout_new;
    }
}
