// Stand-in for SmartRefreshLayout 1.x: a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The view shown above the content while it refreshes. */
public interface RefreshHeader extends RefreshInternal {
}
