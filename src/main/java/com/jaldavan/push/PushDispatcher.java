/*
 * Turns a parsed push payload into screen navigation and can also post system notifications.
 * dispatchPush reads the string Code and the object Data and picks a target activity by code. For
 * the personal codes it first uses isCurrentUser to compare the payload's user id with the
 * logged-in user. showNotification works separately from dispatchPush: it numbers each
 * notification from the shared static notificationId. createPendingIntent then opens only the
 * target in debug builds, or a stack with MainTabFrame underneath otherwise.
 */
package com.jaldavan.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.AppUtils;
import com.daldavel.commonlib.util.NotificationHelper;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessDetailActivity;
import com.jaldavan.activities.business.BusinessFragement;
import com.jaldavan.activities.fly.FlightExitChangeOrderApplyActivity;
import com.jaldavan.activities.orderpolicy.FlightOrderingPolicyDetailActivity;
import com.jaldavan.activities.orderpolicy.HotelOrderingPolicyDetailActivity;
import com.jaldavan.activities.other.ScoreActivity;
import com.jaldavan.bookingapproval.activity.CarApprovalDetailActivity;
import com.jaldavan.bookingapproval.activity.FlightBookingApprovalDetailActivity;
import com.jaldavan.bookingapproval.activity.HotelBookingApprovalDetailActivity;
import com.jaldavan.bookingapproval.activity.TrainBookingApprovalDetailActivity;
import com.jaldavan.car.CarH5Activity;
import com.jaldavan.hotel.order.HotelOrderActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.main.activity.ReimburseWebViewActivity;
import com.jaldavan.utils.api.ApiPaths;
import com.jaldavan.workcoin.MineWorkCoinActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 推送调度
 */
public class PushDispatcher {

    /**
     * Codes 1002 to 1004 share one branch that opens BusinessDetailActivity; they differ only in
     * the type extra.
     */
    private static final String APPLY_CODE = "1002";
    private static final String COMMIT_CODE = "1003";
    private static final String COPY_CODE = "1004";

    private static final String SCORE_CODE = "1005";

    private static final String EXIT_CHANGE_CODE = "1006";

    private static final String POLICY_CODE = "1007";

    /**
     * 3001 and 3002 are handled the same way: both open the car web page from DetailUrl.
     */
    private static final String CAR_CODE = "3001";
    private static final String CAR_DETAIL_CODE = "3002";
    private static final String EMPTY_CODE = "";

    private static final String REIMBURSE_CODE = "5000";

    private static final String APPROVAL_CODE = "6000";

    private static final String WORK_COIN_CODE = "7000";

    /**
     * Shared by every showNotification call and used both as the notification id and as the
     * pending-intent request code; it lives only in memory, so numbering restarts in each process.
     */
    private static int notificationId = 0;

    public static void showNotification(Context context, Intent intent, String title, String content) {
        try {
            // Wraps after passing 2000: starting from 0, the ids run 1, 2, ... 2000, 2001, and the
            // next call resets to 1, so at most 2001 distinct ids are in use.
            if (notificationId > 2000) {
                notificationId = 1;
            } else {
                notificationId++;
            }

            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Notification.Builder builder = new Notification.Builder(context);
            // From Android 8.0 a notification needs a channel, so the channel is registered under
            // a fixed id before the builder is pointed at it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.createNotificationChannel(new NotificationChannel(
                        NotificationHelper.CHANNEL_ID_01, "消息通知", NotificationManager.IMPORTANCE_HIGH));
                builder.setChannelId(NotificationHelper.CHANNEL_ID_01);
            }

            // Using the notification id as the request code keeps the pending intents of different
            // notifications apart; FLAG_CANCEL_CURRENT only replaces the one with the same id.
            PendingIntent contentIntent = createPendingIntent(notificationId, context, intent);

            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setTicker("您有新的消息");
            builder.setContentIntent(contentIntent);
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setSmallIcon(R.drawable.icon72);

            Notification notification = builder.build();

            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            mNotificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static PendingIntent getActivityPendingIntent(int notificationId, Context context, Intent intent) {
        // setFlags replaces any flags the caller set with NEW_TASK alone, which an activity
        // launched from a notification needs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Debug builds open only the target, so backing out of it does not land on MainTabFrame.
     */
    private static PendingIntent createPendingIntent(int notificationId, Context context, Intent intent) {
        //调试的时候使用getActivity的方式
        if (AppUtils.isDebugBuild()) {
            return getActivityPendingIntent(notificationId, context, intent);
        }
        return createBackStackPendingIntent(notificationId, context, intent);
    }

    // 返回时先退到 MainTabFrame
    private static PendingIntent createBackStackPendingIntent(int notificationId, Context context, Intent intent) {
        Intent mainTabFrame = new Intent(context, MainTabFrame.class);
        // MainTabFrame sits below the target in the launched stack, so pressing back from the
        // target shows the main tabs.
        Intent[] intents = {mainTabFrame, intent};
        return PendingIntent.getActivities(context, notificationId, intents, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void dispatchPush(Context context, JSONObject jsonObject) throws JSONException {
        // Code must be a JSON string and Data a JSON object. A missing key throws JSONException to
        // the caller, and a value of another type fails the cast.
        String code = (String) jsonObject.get("Code");
        JSONObject data = (JSONObject) jsonObject.get("Data");
        switch (code) {
            case APPLY_CODE:
            case COMMIT_CODE:
            case COPY_CODE:
                String approvalId = data.getString("ApprovalId");
                String userId = data.getString("UserId");
                // Pushes naming another user are dropped without opening anything; the same check
                // guards codes 1006, 1007 and 4002.
                if (!isCurrentUser(userId)) {
                    return;
                }
                Intent intent = new Intent(context, BusinessDetailActivity.class);
                intent.putExtra("id", approvalId);
                int type;
                // For example, code 1003 gives COMMIT_TYPE, and 1004, the only code left in this
                // branch, gives COPY_TYPE.
                if (APPLY_CODE.equals(code)) {
                    type = BusinessFragement.APPLY_TYPE;
                } else if (COMMIT_CODE.equals(code)) {
                    type = BusinessFragement.COMMIT_TYPE;
                } else {
                    type = BusinessFragement.COPY_TYPE;
                }
                intent.putExtra("type", type);
                intent.putExtra("userId", userId);
                context.startActivity(intent);
                break;
            case SCORE_CODE:
                context.startActivity(new Intent(context, ScoreActivity.class));
                break;
            case EXIT_CHANGE_CODE:
                // This branch reads UserID while the others read UserId; getString matches keys
                // exactly, so the payload must use this spelling.
                String userID = data.getString("UserID");
                if (!isCurrentUser(userID)) {
                    return;
                }
                context.startActivity(new Intent(context, FlightExitChangeOrderApplyActivity.class));
                break;
            case POLICY_CODE:
                String personId = data.getString("UserId");
                String approvalIdA = data.getString("ApprovalId");
                // All three fields are read before the user check, so a payload lacking any of
                // them throws even when it targets another user.
                int businessType = data.getInt("BusinessType");
                if (!isCurrentUser(personId)) {
                    return;
                }
                Intent intentIPolicy = new Intent();
                // BusinessType 1 opens the flight policy detail and 4 the hotel one; any other
                // value returns without starting anything.
                if (businessType == 1) {
                    intentIPolicy.setClass(context, FlightOrderingPolicyDetailActivity.class);
                } else if (businessType == 4) {
                    intentIPolicy.setClass(context, HotelOrderingPolicyDetailActivity.class);
                } else {
                    return;
                }
                intentIPolicy.putExtra("id", approvalIdA);
                context.startActivity(intentIPolicy);
                break;
            case "4002":
                if (!isCurrentUser(data.getString("UserId"))) {
                    return;
                }
                context.startActivity(new Intent(context, HotelOrderActivity.class));
                break;
            case CAR_CODE:
            case CAR_DETAIL_CODE:
                if (data.has("DetailUrl")) {
                    // Nothing starts when DetailUrl is absent or the car page is already visible,
                    // so a second copy is not stacked on top.
                    if (!CarH5Activity.Companion.isVisible()) {
                        CarH5Activity.start(context, data.getString("DetailUrl"));
                    }
                }
                break;
            case REIMBURSE_CODE:
                // Reports the visit before reading the payload, and this branch does no user
                // check.
                ApiPaths.reportBehavior(context, ApiPaths.subsidyPath);
                String url = data.getString("");
                String params = data.getString("Params");
                Intent intentReimburse = new Intent(context, ReimburseWebViewActivity.class);
                intentReimburse.putExtra("H5_URL_KEY", url);
                // IS_PUSH marks the web view as opened from a push; Params is passed through
                // unchanged.
                intentReimburse.putExtra("IS_PUSH", true);
                intentReimburse.putExtra("PARAMS", params);
                context.startActivity(intentReimburse);
                break;
            case APPROVAL_CODE:
                // Approval pushes also skip the user check; FlowId becomes the ApprovalGuid extra,
                // and the numeric type picks the detail screen.
                String flowId = data.getString("FlowId");
                int businessType1 = data.getInt("BusinessType");
                // 1：机票 2：火车票 4：酒店 16：用车
                Intent intentApproval;
                // For example, BusinessType 16 opens CarApprovalDetailActivity; a type outside 1,
                // 2, 4 and 16 starts nothing.
                switch (businessType1) {
                    case 1:
                        intentApproval = new Intent(context, FlightBookingApprovalDetailActivity.class);
                        intentApproval.putExtra("BuinessType", businessType1);
                        intentApproval.putExtra("ApprovalGuid", flowId);
                        context.startActivity(intentApproval);
                        break;
                    case 2:
                        intentApproval = new Intent(context, TrainBookingApprovalDetailActivity.class);
                        intentApproval.putExtra("BuinessType", businessType1);
                        intentApproval.putExtra("ApprovalGuid", flowId);
                        context.startActivity(intentApproval);
                        break;
                    case 4:
                        intentApproval = new Intent(context, HotelBookingApprovalDetailActivity.class);
                        intentApproval.putExtra("BuinessType", businessType1);
                        intentApproval.putExtra("ApprovalGuid", flowId);
                        context.startActivity(intentApproval);
                        break;
                    case 16:
                        intentApproval = new Intent(context, CarApprovalDetailActivity.class);
                        intentApproval.putExtra("BuinessType", businessType1);
                        intentApproval.putExtra("ApprovalGuid", flowId);
                        context.startActivity(intentApproval);
                        break;
                }

                break;
            case WORK_COIN_CODE:
                // The work coin screen needs nothing from Data, though Data must still be present
                // because it is read above.
                MineWorkCoinActivity.start(context);
                break;
            // Unknown codes, including an empty one, are ignored.
            default:
                break;
        }
    }

    private static boolean isCurrentUser(String userId) {
        UserInfo userInfo = UserInfo.obtainUserInfo();
        String currentUserId = userInfo.getUserId();
        // Exact, case-sensitive comparison of the payload id with the stored user id; userId comes
        // from getString, so it is never null here.
        return userId.equals(currentUserId);
    }
}
