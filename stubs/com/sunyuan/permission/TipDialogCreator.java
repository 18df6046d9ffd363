// Stand-in for the com.sunyuan.permission helper: a small working replacement with one readable API for the calls this app makes.
package com.sunyuan.permission;

import android.app.Dialog;
import android.content.Context;

import java.util.Set;

/** Makes the dialog that explains denied permissions; tipInfo may be null. */
public interface TipDialogCreator {

    Dialog createTipDialog(Context context, TipInfo tipInfo, Set<String> deniedPermissions, TipDialogCallback callback);
}
