// Stand-in for LoadSir: a small working replacement with the members this app calls.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

/** Changes a callback's page, for example its text or its buttons' listeners. */
public interface Transport {
    void order(Context context, View view);
}
