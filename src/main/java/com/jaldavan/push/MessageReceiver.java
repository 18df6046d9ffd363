/*
 * Receives callbacks from the Tencent push SDK and, apart from clearing a clicked notification,
 * only logs them. Registration, unregistration, tag and account results go to the Android log
 * under TAG, while incoming text messages and notification clicks go through LogUtil. No state is
 * kept between callbacks, and none of them starts an activity or forwards the payload.
 */
package com.jaldavan.push;

import android.content.Context;
import android.util.Log;

import com.daldavel.commonlib.util.LogUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 自定义的消息接收器，处理 TPush SDK 的注册、标签、账号、消息与通知回调
 */
public class MessageReceiver extends XGPushBaseReceiver {
    private static final String TAG = "MessageReceiver";

    public MessageReceiver() {
    }

    //反注册的回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.e(TAG, "onUnregisterResult---errorCode:" + errorCode);
    }

    //设置标签的回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        Log.e(TAG, "onSetTagResult---errorCode:" + errorCode + "tagName:" + tagName);
    }

    //删除标签的回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        Log.e(TAG, "onDeleteTagResult---errorCode:" + errorCode + "tagName:" + tagName);
    }

    //设置账号的回调
    @Override
    public void onSetAccountResult(Context context, int i, String s) {
        // The int and string arguments are concatenated with an empty separator, so they run
        // together in the output.
        Log.e(TAG, "onSetAccountResult---i:" + i + "" + s);
    }

    //删除账号的回调
    @Override
    public void onDeleteAccountResult(Context context, int i, String s) {
        Log.e(TAG, "onDeleteAccountResult---i:" + i + "" + s);
    }

    //消息推送的回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        // Logs an empty PUSH entry first and then the message's toString, so each message shows up
        // as a pair of PUSH lines.
        String text = "";
        text += xgPushTextMessage.toString();
        LogUtil.log("PUSH", "");
        LogUtil.log("PUSH", text);
    }

    //注册的回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
        Log.e(TAG, "onRegisterResult---errorCode:" + errorCode + "message:" + xgPushRegisterResult.toString());
    }

    //打开通知回调
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        // Both arguments are used below, so if either is missing the callback ends without
        // cancelling or logging.
        if (context == null || xgPushClickedResult == null) {
            return;
        }

        // Cancels the notification by its message id, narrowed from long to int, before anything
        // is logged.
        XGPushManager.cancelNotifaction(context, (int) xgPushClickedResult.getMsgId());

        String message = "PUSH";
        // Clicked and deleted actions both append the result's toString to PUSH; any other action
        // type logs only the bare PUSH prefix.
        if (xgPushClickedResult.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            message += "" + xgPushClickedResult.toString();
        } else if (xgPushClickedResult.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            message += "" + xgPushClickedResult.toString();
        }
        LogUtil.logDefault(message);
    }

    //通知展示回调
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }


}
