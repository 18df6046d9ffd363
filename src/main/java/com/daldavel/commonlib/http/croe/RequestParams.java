/*
 * Holds what OkHttpCall needs for one request: URL, JSON body, upload params and listener,
 * download location, headers, tag and timeout. Instances are made only through Builder, and
 * newBuilder starts a Builder from an existing instance to derive a changed copy.
 */
package com.daldavel.commonlib.http.croe;

import com.daldavel.commonlib.http.model.HttpHeaders;
import com.daldavel.commonlib.http.model.HttpParams;
import com.daldavel.commonlib.util.HttpUtils;

import java.io.Serializable;

/**
 * http 请求参数封装
 */
public class RequestParams implements Serializable {
    private String json;
    private Object tag;
    private boolean isMultipart;
    private HttpParams upLoadParams;
    private HttpHeaders httpHeaders;
    private String url;
    private String fileDir;
    private String fileName;
    private long timeOut;
    private ProgressListener upLoadListener;

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public HttpHeaders getHeaders() {
        return httpHeaders;
    }

    public String getJson() {
        return json;
    }

    public Object getTag() {
        return tag;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public ProgressListener getUpLoadListener() {
        return upLoadListener;
    }

    public HttpParams getUpLoadParams() {
        return upLoadParams;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMultipart() {
        return isMultipart;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * The built object holds the builder's own header map rather than a copy, so headers added to
     * that builder after build() also appear here.
     */
    private RequestParams(Builder builder) {
        json = builder.json;
        tag = builder.tag;
        upLoadParams = builder.upLoadParams;
        isMultipart = builder.isMultipart;
        httpHeaders = builder.httpHeaders;
        url = builder.url;
        fileDir = builder.fileDir;
        fileName = builder.fileName;
        upLoadListener = builder.upLoadListener;
        timeOut = builder.timeOut;
    }

    public static class Builder {

        private String json;
        private Object tag;
        private HttpParams upLoadParams;
        private boolean isMultipart;
        /**
         * Starts as an empty map, so addHeader works at once and built params never have null
         * headers.
         */
        private HttpHeaders httpHeaders = new HttpHeaders();
        private String url;
        private String fileDir;
        private String fileName;
        private ProgressListener upLoadListener;
        private long timeOut;

        /**
         * Leaves every field null, false or 0 except the empty header map.
         */
        public Builder() {

        }

        public Builder setJson(String json) {
            this.json = json;
            return this;
        }

        /**
         * Goes through HttpHeaders.put, which decides what a repeated key does.
         */
        public Builder addHeader(String key, String value) {
            this.httpHeaders.put(key, value);
            return this;
        }

        /**
         * The fields are copied, and the headers are copied into this builder's own map. Headers
         * added through this builder therefore do not appear in requestParams.
         */
        public Builder(RequestParams requestParams) {
            this.url = requestParams.url;
            this.json = requestParams.json;
            this.tag = requestParams.tag;
            this.upLoadParams = requestParams.upLoadParams;
            this.isMultipart = requestParams.isMultipart;
            this.httpHeaders.put(requestParams.httpHeaders);
            this.fileDir = requestParams.fileDir;
            this.fileName = requestParams.fileName;
            this.upLoadListener = requestParams.upLoadListener;
            this.timeOut = requestParams.timeOut;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUrl(String url) {
            // Checked at set time through HttpUtils.checkNotNull with this message, not when the
            // request is built.
            HttpUtils.checkNotNull(url, "request url == null");
            this.url = url;
            return this;
        }

        public Builder setUpLoadParams(HttpParams upLoadParams) {
            HttpUtils.checkNotNull(upLoadParams, "upLoadParams==null");
            this.upLoadParams = upLoadParams;
            return this;
        }

        /**
         * The download enqueue combines both as new File(fileDir, fileName) and creates fileDir
         * there if it is missing.
         */
        public Builder setDownloadPath(String fileDir, String fileName) {
            HttpUtils.checkNotNull(fileDir, "downLoad fileDir==null");
            HttpUtils.checkNotNull(fileDir, "fileName fileName==null");
            this.fileDir = fileDir;
            this.fileName = fileName;
            return this;
        }

        /**
         * 是否以 multipart 方式上传参数
         */
        public Builder setMultipart(boolean multipart) {
            // Read only by upload, which passes it to HttpUtils.createRequestBody together with
            // the upload params.
            this.isMultipart = multipart;
            return this;
        }

        /**
         * Passes the given headers to put on this builder's existing map; the map object itself is
         * not replaced.
         */
        public Builder addHeaders(HttpHeaders httpHeaders) {
            this.httpHeaders.put(httpHeaders);
            return this;
        }

        /**
         * Milliseconds, applied to connect, read and write alike; 0, the default, keeps the shared
         * client's values.
         */
        public Builder setTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        /**
         * 设置上传进度监听
         */
        public Builder setUpLoadListener(ProgressListener listener) {
            // Used only by upload, where a non-null listener makes the request body report
            // progress through ProgressRequestBody.
            this.upLoadListener = listener;
            return this;
        }

        public RequestParams build() {
            return new RequestParams(this);
        }


    }


}
