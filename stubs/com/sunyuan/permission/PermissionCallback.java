// Stand-in for the com.sunyuan.permission helper: a small working replacement with one readable API for the calls this app makes.
package com.sunyuan.permission;

import java.util.Set;

/** Told whether all the requested permissions were granted. */
public interface PermissionCallback {

    void onRequestSuccess(int requestCode);

    void onRequestFail(int requestCode, Set<String> deniedPermissions);
}
