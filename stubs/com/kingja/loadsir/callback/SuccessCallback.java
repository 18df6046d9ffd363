// Stand-in for LoadSir: a small working replacement with the members this app calls.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

/** The state that shows the registered content itself. */
public class SuccessCallback extends Callback {

    public SuccessCallback(View view, Context context, OnReloadListener onReloadListener) {
        setCallback(view, context, onReloadListener);
    }

    @Override
    protected int onCreateView() {
        return 0;
    }
}
