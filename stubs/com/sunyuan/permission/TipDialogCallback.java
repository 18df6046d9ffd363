// Stand-in for the com.sunyuan.permission helper: a small working replacement with one readable API for the calls this app makes.
package com.sunyuan.permission;

/** The two answers of the tip dialog shown after a permission was denied. */
public interface TipDialogCallback {

    /** The user chose to open the app's settings to grant the permissions. */
    void ensure();

    void cancel();
}
