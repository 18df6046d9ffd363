// Stand-in for SmartRefreshLayout 1.x: a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

/** Sets up every refresh layout as it is created. */
public interface DefaultRefreshInitializer {
    void initialize(@NonNull Context context, @NonNull RefreshLayout layout);
}
