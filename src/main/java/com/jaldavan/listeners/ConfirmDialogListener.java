/*
 * Confirm-button callback passing title, content and error strings to the caller.
 */
package com.jaldavan.listeners;

public interface ConfirmDialogListener {
    void onClickOk(String title, String content, String error);
}
