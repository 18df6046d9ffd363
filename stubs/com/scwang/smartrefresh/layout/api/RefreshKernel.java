// Stand-in for SmartRefreshLayout 1.x: a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/** What a header or footer may ask of its layout. */
public interface RefreshKernel {

    /** Paints the area behind the given header or footer in this colour. */
    RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor);
}
