/*
 * Lazily creates one OssClient on the first getInstance call and at the same time fills the shared
 * ClientConfiguration with 15-second connection and socket timeouts, 5 concurrent requests and 2
 * retries. Later calls return the same instance without touching the configuration, and the
 * context argument is not read.
 */
package com.jaldavan.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;

public class OssClient {

	private static ClientConfiguration clientConfig;
	private static OSSCredentialProvider credentialProvider;

	private static OSS oss;
	private static OssClient instance;

	public static OssClient getInstance(Context context) {
        // The null check is not synchronized, so concurrent first calls can each build an instance
        // and a configuration.
        if (instance == null) {
			instance  = new OssClient();
            clientConfig = new ClientConfiguration();
            clientConfig.setConnectionTimeout(15 * 1000); // 连接超时15秒
            clientConfig.setSocketTimeout(15 * 1000); // socket超时15秒
            clientConfig.setMaxConcurrentRequest(5); // 最大并发请求数
            clientConfig.setMaxErrorRetry(2); // 失败后最大重试次数
        }
		return instance;
	}
	public static String normalizeKey(String key) {
		return "";
	}
}
