/*
 * Collects form fields and file parts in insertion order for HttpUtils.createRequestBody, which
 * sends fields as a url-encoded form or, in multipart mode, fields and files together; null inputs
 * are dropped rather than stored.
 */
package com.daldavel.commonlib.http.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单参数：普通字段和文件字段（文件名 + 字节）
 */
public class HttpParams implements Serializable {

    private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    private final LinkedHashMap<String, FileWrapper> fileParams = new LinkedHashMap<>();

    public HttpParams() {
    }

    /**
     * Any value is stored as its String.valueOf text, so put("n", 3) stores "3"; a repeated key
     * overwrites but keeps its first position.
     */
    public void put(String key, Object value) {
        if (key != null && value != null) {
            urlParams.put(key, String.valueOf(value));
        }
    }

    /**
     * fileName may be null; only key and bytes are required.
     */
    public void put(String key, String fileName, byte[] bytes) {
        if (key != null && bytes != null) {
            fileParams.put(key, new FileWrapper(fileName, bytes));
        }
    }

    /**
     * Returns the live map, so changes made through it alter these params.
     */
    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public Map<String, FileWrapper> getFileParams() {
        return fileParams;
    }

    public void clear() {
        urlParams.clear();
        fileParams.clear();
    }

    @Override
    public String toString() {
        // Every entry ends with '&': field a=1 plus file f named x.jpg of 3 bytes gives
        // "a=1&f=x.jpg(3 bytes)&"; no entries give "".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        for (Map.Entry<String, FileWrapper> entry : fileParams.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue().fileName)
                    .append('(').append(entry.getValue().bytes.length).append(" bytes)&");
        }
        return sb.toString();
    }

    public static class FileWrapper implements Serializable {
        public final String fileName;
        public final byte[] bytes;

        public FileWrapper(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }
}
