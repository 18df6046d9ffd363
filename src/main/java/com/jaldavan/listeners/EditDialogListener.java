/*
 * Confirm-button callback handing back the entered reason, code and text strings.
 */
package com.jaldavan.listeners;

public interface EditDialogListener {
    void onClickOk(String reason, String code, String text);
}
