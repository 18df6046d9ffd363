/*
 * Gives LoadSir the empty-state layout resource to display in place of page content.
 */
package com.daldavel.commonlib.loadsir;

import app.module.ResourceIds;

import com.kingja.loadsir.callback.Callback;

public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return ResourceIds.AppLayout.empty_layout;
    }
}
