/*
 * Fetches the current ad from the server in the background, compares it with the ad the caller
 * passed in, and saves the new ad as JSON in the settings cache. When the ad has a banner image,
 * the image is downloaded to a local file and that file's path is saved with the ad. start puts
 * the caller's cached AdModel into the intent and queues the job. onHandleWork checks the
 * response, ResultCode and Data, then either reuses the old file path, downloads the image, or
 * hands off to replaceCachedAd. A failed request, a ResultCode other than "1" or an empty Data
 * ends the job without touching the cache.
 */
package com.jaldavan.service;

import app.http.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.bumptech.glide.Glide;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.croe.ResponseWrapper;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.IoUtils;
import com.daldavel.commonlib.util.LogUtil;
import com.daldavel.commonlib.util.StorageUtils;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.model.AdModel;
import com.jaldavan.utils.AppSettingsCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更新广告信息的服务
 *
 */

public class AdService extends JobIntentService {
    private static final String EXTRA_AD_MODEL = "adModel";
    public static final String TAG = AdService.class.getSimpleName();
    /**
     * The caller's current ad travels as a Serializable extra so the worker can compare the
     * server's answer against it.
     */
    public static void start(Context ctx, AdModel model) {
        Intent intent = new Intent(ctx, AdService.class);
        intent.putExtra(EXTRA_AD_MODEL, model);
        enqueueWork(ctx, AdService.class, JobIds.AD_JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Map<String, Object> param = new HashMap<>();
        // The request is built with an empty parameter map.
        RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.ADVERSING_SHOW), param);
        ResponseWrapper responseWrapper = null;
        try {
            // The blocking call is acceptable here because JobIntentService runs onHandleWork on a
            // background thread.
            responseWrapper = ApiClient.getInstance().executeSync(requestParams);
            if (!responseWrapper.isSuccessful()) {
                return;
            }
            String obj = responseWrapper.getString();
            JSONObject json = new JSONObject(obj);
            String resultCode = json.getString("ResultCode");

            // Only a ResultCode of "1" counts as success.
            if (!"1".equals(resultCode)) {
                return;
            }
            String data = json.getString("Data");
            if (TextUtils.isEmpty(data)) {
                return;
            }
            AdModel currAd = (AdModel) intent.getSerializableExtra(EXTRA_AD_MODEL);
            AdModel newAd = GsonUtils.fromJson(data, AdModel.class);
            String bannerImgUrl = newAd.getImgPath();
            // With no image URL, the new ad is saved and the old ad's local file is deleted,
            // because nothing refers to it any more.
            if (TextUtils.isEmpty(bannerImgUrl)) {
                replaceCachedAd(currAd, newAd);
            } else {
                // The image is fetched again when the URL changed or the old ad has no local file.
                // For example, the same URL with an empty file path still triggers a download.
                if (!bannerImgUrl.equals(currAd.getImgPath()) || TextUtils.isEmpty(currAd.getFilePath())) {
                    try {
                        // Integer.MIN_VALUE keeps the original image size
                        File adImgFile = Glide.with(this).asFile().load(bannerImgUrl)
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        // The path of the file that Glide returns is stored in the ad, so the
                        // cached JSON points at the local image.
                        newAd.setFilePath(adImgFile.getAbsolutePath());
                        AppSettingsCache.setAdInfo(GsonUtils.toJson(newAd));
                        LogUtil.print(TAG, "downLoadPath:" + adImgFile.getAbsolutePath());
                    } catch (Exception e) {
                        // On a download failure the new ad is still saved, but without a file
                        // path, and the old file is removed.
                        replaceCachedAd(currAd, newAd);
                        LogUtil.print(TAG, "downLoad file fail:" + e.getMessage());
                    }
                } else {
                    // Same URL and an existing file: the old path is carried over instead of
                    // downloading again.
                    newAd.setFilePath(currAd.getFilePath());
                    AppSettingsCache.setAdInfo(GsonUtils.toJson(newAd));
                }
            }
        } catch (Exception e) {

        } finally {
            // Closes the response however the try block ended.
            IoUtils.closeQuietly(responseWrapper);
        }
    }

    /**
     * 替换缓存中关于广告的内容
     *
     * @param currAd 原来的广告
     * @param newAd  新的广告
     */
    private void replaceCachedAd(AdModel currAd, AdModel newAd) {
        AppSettingsCache.setAdInfo(GsonUtils.toJson(newAd));
        // Deletion happens after the new ad is written, so the cache never refers to a file that
        // has already been removed.
        String oldFilePath = currAd.getFilePath();
        if (!TextUtils.isEmpty(oldFilePath)) {
            StorageUtils.deleteFile(new File(oldFilePath));
        }
    }
}
