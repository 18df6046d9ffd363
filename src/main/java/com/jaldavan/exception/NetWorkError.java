/*
 * Checked exception that only wraps an underlying cause for network failures and has no message of
 * its own.
 */
package com.jaldavan.exception;

/**
 * 网络错误时抛出的异常
 */
public class NetWorkError extends Exception {

    public NetWorkError(Throwable cause) {
        super(cause);
    }

}
