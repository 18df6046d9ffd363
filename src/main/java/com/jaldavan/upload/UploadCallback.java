/*
 * Listener for OssUploader: onProgress takes a whole-number percent, while onSuccess and onFailure
 * carry no details.
 */
package com.jaldavan.upload;

public interface UploadCallback {
    void onSuccess();

    void onProgress(int progress);

    void onFailure();
}
