// Stand-in for SmartRefreshLayout 1.x: a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while it shows. */
public enum SpinnerStyle {
    Translate
}
