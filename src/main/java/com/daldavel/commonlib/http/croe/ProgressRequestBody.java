/*
 * Wraps a RequestBody so that its bytes pass through a counting sink which reports upload progress
 * to a ProgressListener. Length and media type come straight from the wrapped body. writeTo sends
 * the delegate's output through a buffered ForwardingSink and then flushes it.
 */
package com.daldavel.commonlib.http.croe;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    /**
     * 实际的待包装请求体
     */
    private final RequestBody delegate;
    /**
     * 进度回调接口
     */
    private final ProgressListener listener;
    /**
     * 包装完成的BufferedSink
     */
    private BufferedSink sink;
    /**
     * The sink that the current wrapper writes into
     */
    private BufferedSink wrappedTarget;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // The counting wrapper is built whenever writeTo receives a different sink. Calls with
        // the same sink reuse it, so its byte count carries over.
        if (this.sink == null || this.wrappedTarget != sink) {
            this.wrappedTarget = sink;
            this.sink = Okio.buffer(wrapSink(sink));
        }
        delegate.writeTo(this.sink);
        // The buffered wrapper may still hold data after the delegate finishes; without this flush
        // those bytes would neither reach the real sink nor be counted.
        this.sink.flush();
    }

    /**
     * The count and the throttle state live in the returned sink, so they reset only when writeTo
     * builds a new wrapper.
     */
    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {

            /**
             * 当前写入字节数
             */
            long bytesWritten = 0L;

            int lastPercent = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;

                if (listener != null) {
                    long contentLength = contentLength();
                    // The percentage is the bytes written so far over the delegate's length; for
                    // example, 300 of 1200 bytes gives 25.
                    int percent = (int) ((bytesWritten * 1.0f / contentLength) * 100);

                    // Reports on every write while lastPercent is 0, and after that only when
                    // percent is more than one above lastPercent, which rises by one per report.
                    // For example, with a length of 1000, writes of 300 and then 100 bytes report
                    // 30 and 40, and lastPercent becomes 1 and then 2. done is true only when the
                    // count equals the length exactly.
                    if (lastPercent == 0 || percent - 1 > lastPercent) {
                        ++lastPercent;
                        listener.onProgress(percent, bytesWritten == contentLength);
                    }
                }
            }
        };
    }
}
