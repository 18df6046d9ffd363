/*
 * Throwable that carries an integer error code along with a message and a cause; ErrorMapper
 * builds these from its ErrorCode values.
 */
package com.daldavel.commonlib.http.exception;

//TODO 需要进一步细分错误


/**
 * 请求库另一个异常
 *
 */
public class HttpCallException extends Throwable {
    private int code;

    public HttpCallException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
