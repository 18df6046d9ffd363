package com.jaldavan.service;

import app.http.ApiClient;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import com.daldavel.commonlib.http.croe.DownloadCallback;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.AppUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.HttpUtils;
import com.daldavel.commonlib.util.NotificationHelper;
import com.daldavel.commonlib.util.StorageUtils;
import com.jaldavan.activities.R;
import com.jaldavan.main.activity.MainTabFrame;
import com.sunyuan.permission.PermissionCallback;
import com.sunyuan.permission.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

/**
 * Foreground service that downloads the installer, checks that it has this app's package name and
 * signing certificates, then asks for install permission and starts the install.
 */
public class UpdateService extends Service {

    /**
     * The current time in milliseconds is appended after t= on each download, so every request URL
     * differs.
     */
    public static String DOWNLOAD_URL = "https://downloads.example/Download/App_Android_Install.apk?t=";
    public static final int NOTIFICATION_ID = 2;
    private static final String APK_FILE_NAME = "flight_ticket.apk";
    private File downloadDir = null;
    private NotificationManager notificationManager = null;
    private PendingIntent contentIntent = null;
    private Notification.Builder builder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the ongoing notification along with the foreground state when the service ends.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start rebuilds the download directory and notification builder, then begins a new
        // download.
        StorageUtils storageUtils = new StorageUtils(this,
                Environment.DIRECTORY_DOWNLOADS);
        downloadDir = new File(storageUtils.getRootDir(), "apk/");
        // From Android O a notification must belong to a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = NotificationHelper.createChannelNotification(this, R.drawable.icon72,
                    "daldavel_channel_02", "云途商旅", "开始下载");
        } else {
            builder = NotificationHelper.buildNotification(this, R.drawable.icon72, "云途商旅", "开始下载");
        }
        builder.setSmallIcon(R.drawable.update_icon_49x49);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent mainTabIntent = new Intent(UpdateService.this, MainTabFrame.class);
        mainTabIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the progress notification opens MainTabFrame; request code 0 with
        // FLAG_UPDATE_CURRENT updates one pending intent rather than adding another.
        contentIntent = PendingIntent.getActivity(this, 0, mainTabIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);
        startDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload() {
        Notification notification = builder.build();
        // Uses NOTIFICATION_ID for the foreground notification and for every progress and failure
        // notify, so they all replace one notification.
        startForeground(NOTIFICATION_ID, notification);
        notificationManager.notify(NOTIFICATION_ID, notification);
        // The download always goes to apk/flight_ticket.apk under the downloads root.
        RequestParams requestParams = new RequestParams.Builder().setDownloadPath(downloadDir.getAbsolutePath(), APK_FILE_NAME)
                .setUrl(DOWNLOAD_URL + new Date().getTime()).build();
        ApiClient.getInstance().download(requestParams, new DownloadCallback() {


            @Override
            public void onDownloaded(File file) {
                // An APK whose package name or signatures differ from the installed app is deleted
                // and reported as a failed download, never installed.
                if (!isSignedLikeThisApp(file)) {
                    StorageUtils.deleteFile(file);
                    showDownloadFailure();
                    return;
                }
                PermissionHelper.with(UpdateService.this).newRequest().permissions("android.permission.REQUEST_INSTALL_PACKAGES").callback(new PermissionCallback() {
                    @Override
                    public void onRequestSuccess(int requestCode) {
                        // The notification is cancelled and the service stops whether install
                        // permission is granted or denied.
                        AppUtils.installApk(UpdateService.this, file);
                        notificationManager.cancel(NOTIFICATION_ID);
                        stopSelf();
                    }

                    @Override
                    public void onRequestFail(int requestCode, Set<String> out) {
                        notificationManager.cancel(NOTIFICATION_ID);
                        stopSelf();
                    }
                }).request(200);
            }

            @Override
            public void onError(HttpCallException e) {
                showDownloadFailure();
            }

            @Override
            public void onIoError(IOException e) {
                showDownloadFailure();
            }

            @Override
            public void onProgress(int progress, boolean status) {
                builder.setContentTitle("云途商旅正在下载...");
                // Progress is shown as a plain percentage, e.g. 42 becomes "42%".
                builder.setContentText(progress + "%");
                Notification notification = builder.build();
                notificationManager.notify(NOTIFICATION_ID, notification);
            }

            @Override
            public void onContentLength(long totalLength) {

            }


            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 检查下载的安装包与当前应用的包名和签名是否一致
     */
    private boolean isSignedLikeThisApp(File apk) {
        // A null path or anything other than a regular file counts as a mismatch.
        if (apk == null || !apk.isFile()) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Archives without signatures are rejected here, so two empty signature arrays can
            // never pass the comparison below.
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Matches only when both apps have the same signatures in the same order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info cannot be found, the APK is treated as not matching.
            return false;
        }
    }

    /**
     * 显示下载失败
     */
    private void showDownloadFailure() {
        // Tapping the failure notification broadcasts ACTION_RETRY instead of opening the app; the
        // service stays in the foreground.
        Intent intent = new Intent(this, RetryReceiver.class);
        intent.setAction(RetryReceiver.ACTION_RETRY);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle("云途商旅");
        builder.setContentText("下载失败,请检查网络后重试！");
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 下载失败的重试广播接收器
     */
    public static class RetryReceiver extends BroadcastReceiver {
        public static final String ACTION_RETRY = "DOWN_LOAD_NET_WORK_FAIL";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a connection a retry only shows a toast; otherwise it starts a fresh
            // download under the same notification.
            if (!HttpUtils.isNetworkConnected(context)) {
                HttpErrorHandler.showToast(context, "网络不给力,请稍后再试试吧");
                return;
            }
            context.startService(new Intent(context, UpdateService.class));
        }
    }

}
