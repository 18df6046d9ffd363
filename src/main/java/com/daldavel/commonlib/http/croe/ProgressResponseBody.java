package com.daldavel.commonlib.http.croe;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a response body and reports download progress as the caller reads the source.
 */
public class ProgressResponseBody extends ResponseBody {

    private Response response;
    private ProgressListener listener;

    public ProgressResponseBody(Response response, ProgressListener listener) {
        this.response = response;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return response.body().contentLength();
    }

    @Override
    public MediaType contentType() {
        return response.body().contentType();
    }

    @Override
    public BufferedSource source() {
        // Each source() call builds a new counting wrapper that starts at zero bytes.
        return Okio.buffer(new ForwardingSource(response.body().source()) {

            private int lastPercent;
            /**
             * 当前读取字节数
             */
            private long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                long read = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                bytesRead += read == -1 ? 0 : read;

                if (listener != null) {
                    // Same percent math and throttle as ProgressRequestBody: 300 of 1200 bytes
                    // gives 25. The read that returns -1 always reports, so done is never lost.
                    int percent = (int) ((bytesRead * 1.0f / contentLength()) * 100);

                    if (lastPercent == 0 || percent - 1 > lastPercent || read == -1L) {
                        ++lastPercent;
                        // done is true only for the read that returns -1.
                        listener.onProgress(percent, read == -1L);
                    }

                }
                return read;
            }
        });
    }
}
