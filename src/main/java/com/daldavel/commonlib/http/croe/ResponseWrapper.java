package com.daldavel.commonlib.http.croe;

import java.io.Closeable;
import java.io.Serializable;

/**
 * HTTP 请求正常返回结果包装
 */
public interface ResponseWrapper extends Serializable, Closeable {
    /**
     * 是否请求成功
     */
    boolean isSuccessful();

    /**
     * 获取响应码
     */
    int getCode();

    /**
     * 获取响应描述
     */
    String getMessage();

    /**
     * 返回响应结果字节
     */
    byte[] getBytes() throws Exception;

    /**
     * 返回Http响应结果
     */
    String getString() throws Exception;
}
