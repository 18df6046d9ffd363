// Stand-in for com.sunyuan.calendarlibrary: a small working replacement with the members this app calls.
package com.sunyuan.calendarlibrary;

/** How many days a pick selects. */
public enum SelectionMode {
    SINGLE
}
