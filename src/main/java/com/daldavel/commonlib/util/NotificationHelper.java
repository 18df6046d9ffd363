/*
 * Builds Notification.Builder objects with title, text and small icon. On API 26 and above it can
 * first register a high-importance channel and tie the notification to it.
 * createChannelNotification creates the channel, then delegates to buildNotification so both paths
 * share the same base settings. The builder is returned unbuilt for the caller to finish and post.
 */
package com.daldavel.commonlib.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;

public class NotificationHelper {
    public static final String CHANNEL_ID_01 = "daldavel_channel_01";
    public static final String CHANNEL_ID_02 = "daldavel_channel_02";

    /**
     * 创建通知渠道并返回使用该渠道的消息通知，需要 API 26 以上
     * @param context
     * @param smallIconRes //消息小图标
     * @param channelId //通知渠道 id
     * @param contentTitle //通知栏标题，同时作为渠道名
     * @param contentText //通知栏内容，同时作为渠道描述
     * @return Notification.Builder
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Notification.Builder createChannelNotification(Context context, @DrawableRes int smallIconRes, String channelId, String contentTitle, String contentText){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Title and text double as the channel's name and description. Creating a channel whose id
        // already exists does not add a second channel.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, contentTitle, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(contentText);
        notificationManager.createNotificationChannel(notificationChannel);
        // setOnlyAlertOnce makes later posts under the same notification id update silently after
        // the first alert.
        Notification.Builder notification = buildNotification(context, smallIconRes, contentTitle, contentText)
                .setChannelId(channelId)
                .setOnlyAlertOnce(true);
        return notification;
    }

    /**
     * 创建消息通知
     * @param context
     * @param smallIconRes
     * @param contentTitle
     * @param contentText
     * @return
     */
    public static Notification.Builder buildNotification(Context context, @DrawableRes int smallIconRes, String contentTitle, String contentText){
        Notification.Builder notification = new Notification.Builder(context)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setSmallIcon(smallIconRes)
                        .setDefaults(8);
        return notification;
    }

}
