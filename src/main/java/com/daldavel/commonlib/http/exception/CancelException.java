/*
 * Throwable that marks a cancelled request; ErrorMapper turns it into its CANCELED code.
 */
package com.daldavel.commonlib.http.exception;

/**
 * 请求取消的异常
 *
 */
public class CancelException extends Throwable {

    public CancelException(String message) {
        super(message);
    }

    public CancelException(Throwable cause) {
        super(cause);
    }
}
