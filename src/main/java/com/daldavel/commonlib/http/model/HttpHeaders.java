/*
 * Collects request headers in insertion order, skipping null keys and values; HttpUtils.addHeaders
 * later copies them onto an OkHttp request builder.
 */
package com.daldavel.commonlib.http.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求头，按加入顺序保存
 */
public class HttpHeaders implements Serializable {

    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    /**
     * Putting an existing key again replaces its value but keeps the key's first position in the
     * order.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }

    /**
     * On a shared key the value from httpHeaders wins.
     */
    public void put(HttpHeaders httpHeaders) {
        if (httpHeaders != null) {
            headers.putAll(httpHeaders.headers);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return headers.toString();
    }
}
