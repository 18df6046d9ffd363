/*
 * Confirm-button callback passing code, text and error strings back to the caller.
 */
package com.jaldavan.listeners;

public interface InputDialogListener {
    void onClickOk(String code, String text, String error);
}
