/*
 * Turns request failures into short toasts: an exception's message, or the default text when it is
 * empty, goes through showToast, which drops null contexts and empty messages; several methods are
 * aliases.
 */
package com.daldavel.commonlib.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.daldavel.commonlib.http.exception.ErrorMapper;
import com.daldavel.commonlib.http.exception.HttpCallException;

/**
 * Shows request failures to the user. A cancelled request shows nothing.
 */
public class HttpErrorHandler {

    /**
     * Shown whenever the server or the exception supplies no text.
     */
    static final String DEFAULT_MESSAGE = "请求失败，请重试，若问题还未解决，请联系客服";

    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showFailMessage(Context context, String message) {
        showToast(context, translateMessage(context, message));
    }

    /**
     * An empty server message becomes the default failure text.
     */
    public static String translateMessage(Context context, String message) {
        // context is not used; only emptiness of message decides the result.
        return TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message;
    }

    /**
     * Toasts the exception's message, except for a cancelled request.
     */
    public static void handleError(Context context, HttpCallException e) {
        // A null exception shows nothing, the same as a CANCELED code.
        if (e == null || e.getCode() == ErrorMapper.ErrorCode.CANCELED) {
            return;
        }
        showToast(context, translateMessage(context, e.getMessage()));
    }

    /**
     * handle and handleNetFail are aliases of handleError with identical behaviour.
     */
    public static void handle(Context context, HttpCallException e) {
        handleError(context, e);
    }

    public static void handleNetFail(Context context, HttpCallException e) {
        handleError(context, e);
    }
}
