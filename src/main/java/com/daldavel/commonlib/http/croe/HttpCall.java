/*
 * Contract for an HTTP client facade: asynchronous requests that report to a callback, uploads, a
 * blocking call that returns a ResponseWrapper, downloads through the DownloadCallback overload of
 * enqueue, and cancelling by tag or cancelling everything.
 */
package com.daldavel.commonlib.http.croe;

import app.http.HttpCallback;

public interface HttpCall {

    /**
     * 通过这个方法发起请求
     */
    void enqueue(RequestParams requestParams, HttpCallback httpCallback);

    /**
     * 异步请求的另一个名字，同 enqueue
     */
    default void execute(RequestParams requestParams, HttpCallback httpCallback) {
        // This only forwards, so an implementation that overrides enqueue changes the behaviour of
        // both methods.
        enqueue(requestParams, httpCallback);
    }

    /**
     * 上传数据
     */
    void upload(RequestParams requestParams, HttpCallback httpCallback);

    /**
     * 同步请求
     */
    ResponseWrapper execute(RequestParams requestParams) throws Exception;

    /**
     * 下载
     */
    void enqueue(RequestParams requestParams, DownloadCallback httpCallback);

    /**
     * 取消使用相同tag的请求
     */
    void cancel(Object tag);

    /**
     * 取消所有请求
     */
    void cancelAll();
}
