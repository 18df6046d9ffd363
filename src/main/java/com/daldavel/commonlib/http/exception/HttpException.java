/*
 * Turns an okhttp Response into a Throwable, keeping its status code, reason phrase and the
 * response itself; the message reads like "HTTP 404 Not Found".
 */
package com.daldavel.commonlib.http.exception;

import okhttp3.Response;

public class HttpException extends Throwable {
    private int code;
    private String message;
    private Response response;

    public HttpException(Response response) {
        // The static helper builds the text, because instance fields cannot be set before the
        // superclass constructor runs.
        super(getMessage(response));
        code = response.code();
        message = response.message();
        this.response = response;
    }

    private static String getMessage(Response response) {
        return "HTTP " + response.code() + " " + response.message();
    }

    public int code() {
        return code;
    }
    public String message() {
        return message;
    }
    public Response response() {
        return response;
    }
}
