/*
 * Holds one error report as strings: a model number, the time, an error code, a message and a
 * request URI. Instances come only from create(), which stamps the current time; the other fields
 * start null and are filled through setters.
 */
package com.daldavel.commonlib.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExceptionInfo implements Serializable {

    private String ModelNumber;
    private String ExceptionTime;
    private String ErrorCode;
    private String ErrorMessage;
    private String RequestUri;


    /**
     * SimpleDateFormat is not thread-safe, so create() is synchronized and concurrent calls never
     * share it mid-format. The output is 19 characters long and uses the JVM's default time zone.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ExceptionInfo(String exceptionTime) {
        ExceptionTime = exceptionTime;
    }

    public static synchronized ExceptionInfo create() {
        return new ExceptionInfo(SIMPLE_DATE_FORMAT.format(new Date()));
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getExceptionTime() {
        return ExceptionTime;
    }

    public String getModelNumber() {
        return ModelNumber;
    }

    public String getRequestUri() {
        return RequestUri;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setExceptionTime(String exceptionTime) {
        ExceptionTime = exceptionTime;
    }

    public void setModelNumber(String modelNumber) {
        ModelNumber = modelNumber;
    }

    public void setRequestUri(String requestUri) {
        RequestUri = requestUri;
    }
}
