package com.daldavel.commonlib.loadsir;

import app.module.ResourceIds;

import com.kingja.loadsir.callback.Callback;

/**
 * Status page shown for network errors, using the original layout.
 */
public class NetworkCallback extends Callback {
    @Override
    protected int onCreateView() {
        return ResourceIds.AppLayout.network_error_layout;
    }
}
