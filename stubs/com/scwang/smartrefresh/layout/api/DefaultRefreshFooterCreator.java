// Stand-in for SmartRefreshLayout 1.x: a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

/** Makes the footer of every refresh layout that has none of its own. */
public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
