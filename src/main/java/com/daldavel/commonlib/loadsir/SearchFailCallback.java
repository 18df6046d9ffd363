package com.daldavel.commonlib.loadsir;

import app.module.ResourceIds;

import com.kingja.loadsir.callback.Callback;

/**
 * Status page shown when a search returns no usable result.
 */
public class SearchFailCallback extends Callback {
    @Override
    protected int onCreateView() {
        return ResourceIds.AppLayout.search_fail_layout;
    }
}
