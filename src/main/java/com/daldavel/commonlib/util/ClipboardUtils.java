/*
 * Copies plain text to the system clipboard through the application context, so callers pass no
 * context of their own.
 */
package com.daldavel.commonlib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.module.CoreModule;

public class ClipboardUtils {

    /**
     * Puts text on the system clipboard.
     */
    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) CoreModule.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip is labelled "text"; a missing clipboard service leaves the clipboard
            // unchanged.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
