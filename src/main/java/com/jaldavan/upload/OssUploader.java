/*
 * Uploads one local file to an OSS bucket with temporary STS credentials and reports progress and
 * the result to an UploadCallback. getInstance lazily creates a single uploader and the shared
 * client configuration. Each upload call then builds a fresh credential provider and OSS client on
 * that configuration and starts an asynchronous put. The completion callbacks are posted to the
 * main thread.
 */
package com.jaldavan.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OssUploader {
    /**
     * All four fields are static and so shared by every caller. oss and credentialProvider are
     * replaced on each upload, while clientConfig is set once.
     */
    private static OssUploader instance;
    private static OSS oss;
    private static ClientConfiguration clientConfig;
    private static OSSCredentialProvider credentialProvider;

    /**
     * Builds the configuration only on the first call. Later calls return the same uploader and
     * keep that configuration.
     */
    public static OssUploader getInstance(Context context) {
        if (instance == null) {
            instance = new OssUploader();
            clientConfig = new ClientConfiguration();
            // Connection and socket timeouts are 15 * 1000 = 15000 ms, with at most 5 concurrent
            // requests and 2 retries after an error.
            clientConfig.setConnectionTimeout(15 * 1000);
            clientConfig.setSocketTimeout(15 * 1000);
            clientConfig.setMaxConcurrentRequest(5);
            clientConfig.setMaxErrorRetry(2);
        }
        return instance;
    }

    /**
     * clientConfig is only set in getInstance, so obtain the uploader there before calling upload.
     * srcFile is a local path, and objectKey is the name the object gets in the bucket.
     */
    public void upload(Context context, String bucketName, String endpoint, String accessKeyId, String accessKeySecret, String securityToken, String srcFile,
                        String objectKey, final UploadCallback uploadCallback){

        // Each call overwrites the shared provider and client with ones built from the given
        // credentials and endpoint.
        credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        oss = new OSSClient(context, endpoint, credentialProvider, clientConfig);

        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, srcFile);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Runs on whatever thread the library reports from, not the main thread. Example:
                // 512 of 2048 bytes gives 0.25 * 100 = 25, and 1023 of 2048 gives 49.95, which the
                // cast truncates to 49. If totalSize is 0, the division gives NaN or Infinity,
                // which cast to 0 or Integer.MAX_VALUE.
                uploadCallback.onProgress((int) (currentSize / (double) totalSize * 100));
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The library calls back on its own threads: the listener hears each result on the main thread.
                new Handler(Looper.getMainLooper()).post(uploadCallback::onSuccess);
            }

            // Both exception arguments stop here, because the listener's onFailure takes no
            // parameters.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                new Handler(Looper.getMainLooper()).post(uploadCallback::onFailure);
            }
        });
    }
}
