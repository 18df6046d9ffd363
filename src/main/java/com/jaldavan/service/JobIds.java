/*
 * Distinct job ids for the JobIntentService queues in this package.
 */
package com.jaldavan.service;

public interface JobIds {
    /**
     * 广告id
     */
    int AD_JOB_ID = 1000;
    /**
     * 下载应用图标id
     */
    int DOWN_APP_ICON_JOB_ID = 1001;

    int APP_CONFIG_JOB_ID = 1002;
}
