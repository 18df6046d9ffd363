/*
 * Confirm callback passing four strings: title, text, code and message.
 */
package com.jaldavan.callback.extra;

public interface QuadInputListener {
    void onClickOk(String title, String text, String code, String msg);
}
