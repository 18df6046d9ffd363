/*
 * Download callback that adds to progress reporting the events for HTTP failure, body length,
 * finished file, write error and cancellation.
 */
package com.daldavel.commonlib.http.croe;

import com.daldavel.commonlib.http.exception.HttpCallException;

import java.io.File;
import java.io.IOException;

public interface DownloadCallback extends ProgressListener {

    void onError(HttpCallException error);

    void onContentLength(long contentLength);

    void onDownloaded(File file);

    void onIoError(IOException e);

    void onCancel();

}
