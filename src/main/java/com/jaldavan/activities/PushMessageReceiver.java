/*
 * Handles broadcasts from the Baidu push service by their action. Plain messages and method
 * replies are forwarded to MainFragmentActivity in a new task. For a method reply, its appid,
 * channel_id and user_id are first saved to the "push_msg" preferences. A notification click reads
 * push_type from the custom-content JSON and opens either the login screen or a screen chosen by
 * that type. Texts of type "1" notifications are also added to the "push_content" history that
 * PushMsgsActivity lists.
 */
package com.jaldavan.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.jaldavan.global.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {

    /** TAG to be used for debugging */
    public static final String TAG = PushMessageReceiver.class.getSimpleName();

    AlertDialog.Builder builder;

    /**
     * 使用广播接受信息
     *
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, ">>> Receive intent: \r\n" + intent);

        System.out.println("\u5a11\u581f\u4f050----------->");

        // getAction() is called without a null check, so every delivered intent must carry an
        // action.
        if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
            System.out.println("\u5a11\u581f\u4f051----------->");
            // 获取消息内容
            String message = intent.getExtras().getString("message_string");

            Log.i(TAG, "onMessage: " + message);

            // 自定义内容的json串
            Log.d(TAG, "EXTRA_EXTRA = " + intent.getStringExtra("extra_extra_custom_content"));

            // The message text goes on as the "message" extra. FLAG_ACTIVITY_NEW_TASK is needed to
            // start an activity from a receiver's context.
            Intent responseIntent = new Intent("com.baiud.pushdemo.action.MESSAGE");
            responseIntent.putExtra("message", message);
            responseIntent.setClass(context, MainFragmentActivity.class);
            responseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(responseIntent);

        } else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
            // 处理绑定等方法的返回数据

            // 获取方法
            final String method = intent.getStringExtra("method");

            // 方法返回错误码
            final int errorCode = intent.getIntExtra("error_msg", 0);

            // 返回内容
            final String content = intent.getByteArrayExtra("content") == null ? ""
                    : new String(intent.getByteArrayExtra("content"));

            Log.d(TAG, "onMessage: method : " + method);
            Log.d(TAG, "onMessage: result : " + errorCode);
            Log.d(TAG, "onMessage: content : " + content);

            // If content is empty or lacks response_params, the JSONException is logged and the
            // three ids stay empty strings. They are still written over any saved values.
            String appid = "";
            String channelid = "";
            String userid = "";
            try {
                JSONObject jsonContent = new JSONObject(content);
                JSONObject params = jsonContent.getJSONObject("response_params");
                appid = params.getString("appid");
                channelid = params.getString("channel_id");
                userid = params.getString("user_id");
                System.out.println("111111111111111111111user_id------>" + userid
                        + ",channel_id------->" + channelid);
            } catch (JSONException e) {
                Log.e("PushDemoActivity", "Parse bind json infos error: " + e);
            }

            SharedPreferences preferences = context.getSharedPreferences(
                    "push_msg", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("appid", appid);
            editor.putString("channel_id", channelid);
            editor.putString("user_id", userid);
            // commit() writes the preferences synchronously on the receiver's thread.
            editor.commit();

            // The raw method, error code and content are forwarded even when parsing failed.
            Intent responseIntent = new Intent("bccsclient.action.RESPONSE");
            responseIntent.putExtra("method", method);
            responseIntent.putExtra("errcode", errorCode);
            responseIntent.putExtra("content", content);
            responseIntent.setClass(context, MainFragmentActivity.class);
            responseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(responseIntent);

        } else if (intent.getAction().equals(
                "com.baidu.android.pushservice.action.notification.CLICK")) {

            Log.d(TAG, "intent=" + intent.toUri(0));

            // 自定义内容的json串
            Log.d(TAG, "EXTRA_EXTRA = "
                    + intent.getStringExtra("extra_extra_custom_content"));
            // push_type stays null when the custom content is missing or has no push_type key. new
            // JSONObject("") throws, and getString throws on a missing key.
            String push_type = null;
            String customContent = intent.getStringExtra("extra_extra_custom_content");
            try {
                JSONObject json = new JSONObject(
                        customContent == null ? "" : customContent);
                push_type = json.getString("push_type");
                // Reading push_type_name throws if the key is absent, but push_type has already
                // been set by then.
                json.getString("push_type_name");

            } catch (JSONException e) {
                Log.d(TAG, "parse message as json exception " + e);
            }

            Intent aIntent = new Intent();
            aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Log.i("push_type........", String.valueOf(push_type));

            // 未登录时点击通知：跳转到登录界面
            if (SysApplication.getInstance().getLogin_message() == null
                    || Constant.is_login) {
                aIntent.setClass(context, LoginActivity.class);

                aIntent.putExtra("push_type", push_type);
            } else {
                // Types "1" to "7" each pick a screen, and "3", "5" and "7" share
                // ChailvManagementActivity. Only some branches pass push_type on. A null or
                // unknown type opens MainFragmentActivity.
                if ("1".equals(push_type)) {// 跳到员工动态界面
                    aIntent.setClass(context, PushDynamicActivity.class);
                } else if ("0".equals(push_type)) {// 跳到主界面()
                    aIntent.setClass(context, MainFragmentActivity.class);
                    aIntent.putExtra("push_type", push_type);
                } else if ("2".equals(push_type)) {// 跳到待出差界面
                    aIntent.setClass(context, ChailvChuchaiListActivity.class);
                } else if ("3".equals(push_type)) {// 跳到出差批准界面
                    aIntent.setClass(context, ChailvManagementActivity.class);
                    aIntent.putExtra("push_type", push_type);
                } else if ("4".equals(push_type)) {// 跳到待外出界面
                    aIntent.setClass(context, ChailvWaichuListActivity.class);
                } else if ("5".equals(push_type)) {// 跳到外出审批界面
                    aIntent.setClass(context, ChailvManagementActivity.class);
                } else if ("6".equals(push_type)) {// 跳到待处理事项界面
                    aIntent.setClass(context, BillMainActivity.class);
                    aIntent.putExtra("push_type", push_type);
                } else if ("7".equals(push_type)) {
                    aIntent.setClass(context, ChailvManagementActivity.class);
                    aIntent.putExtra("push_type", push_type);
                } else {// 跳到主界面()
                    aIntent.setClass(context, MainFragmentActivity.class);
                    aIntent.putExtra("push_type", push_type);
                }
            }

            // 获取通知标题
            String title = intent.getStringExtra("notification_title");
            // Title and content are copied onto whichever Intent was chosen above.
            aIntent.putExtra("notification_title", title);

            // 获取通知内容
            String content = intent.getStringExtra("notification_content");
            aIntent.putExtra("notification_content", content);

            // The history is one comma-joined string capped at 20 entries. With 20 stored, the
            // text up to the first comma is dropped and the new content is appended, so the count
            // stays at 20.
            if ("1".equals(push_type)) {
                SharedPreferences preferences = context.getSharedPreferences(
                        "push_content", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                String msg_content = preferences.getString("msg", "");
                String msgs = "";
                if ("".equals(msg_content)) {// 若无消息内容，则直接存入
                    // The first stored entry gets no leading comma.
                    msgs = msg_content + content;
                } else {
                    int pos = 0;
                    if (msg_content.split(",").length >= 20) {// 若已存满20条消息，先把最早的一条消息删除，再存入新消息
                        pos = msg_content.indexOf(",");
                        msgs = msg_content.substring(pos + 1) + "," + content;
                    } else {// 否则直接把新的消息追加
                        msgs = msg_content + "," + content;
                    }
                }
                editor.putString("msg", msgs);
                editor.commit();
            }

            try {
                // A failure to start the chosen screen is caught and logged, so the receiver
                // returns normally.
                context.startActivity(aIntent); // 启动程序
            } catch (Exception e) {
                Log.e("PushDemoActivity", "Parse bind json infos error: " + e);
            }
        }
    }
}
