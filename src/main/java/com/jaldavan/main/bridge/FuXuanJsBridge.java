/*
 * Connects the page in FuXuanH5Activity's WebView with native features: page script calls the
 * @JavascriptInterface methods, and answers go back by formatting a javascript: template with a
 * JSON payload and running it through evaluateScript. Contact access first requests READ_CONTACTS;
 * the full list is read on a pool thread, while handlePickedContact turns one picked contact URI
 * into a single-contact message. Token, user info and entry source are pushed on request, and the
 * public sendFuCardPayResult and handlePickedContact serve native callers.
 */
package com.jaldavan.main.bridge;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.http.ApiClient;
import app.http.HttpCallback;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.ContactsUtil;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.ThreadPoolManager;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.FortuneCardActivity;
import com.jaldavan.main.activity.FuXuanH5Activity;
import com.sunyuan.permission.PermissionHelper;
import com.sunyuan.permission.PermissionCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5页面调用的原生接口
 */
public class FuXuanJsBridge {

    /**
     * Each template puts its payload inside single quotes, so every payload except the numeric
     * entry source is passed through escapeForJs before String.format.
     */
    private static final String ADDRESS_BOOK_SCRIPT = "javascript:setAddressBookData('%s');";
    private static final String SINGLE_CONTACT_SCRIPT = "javascript:setSingleContactData('%s');";

    private static final String SHOP_USER_INFO_SCRIPT = "javascript:setShopUserInfo('%s');";

    private static final String TOKEN_SCRIPT = "javascript:setToken('%s');";

    /**
     * 福卡支付结果
     */
    private static final String FU_CARD_PAY_RESULT_SCRIPT = "javascript:setFuCardPayResult('%s');";

    /**
     * 启动复选页面的来源
     */
    private static final String FU_XUAN_INTO_SOURCE_SCRIPT = "javascript:setFuXuanIntoSource('%s');";

    private FuXuanH5Activity activity;
    private WebView webView;

    /**
     * 启动复选页面的来源
     */
    private int fuXuanIntoSource;

    /**
     * The entry source is read once here from the launching intent's FU_XUAN_INTO_SOURCE extra; it
     * is 0 when the extra is absent.
     */
    public FuXuanJsBridge(FuXuanH5Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;

        //启动复选页面的来源
        fuXuanIntoSource = activity.getIntent().getIntExtra("FU_XUAN_INTO_SOURCE", 0);
    }

    //将获取的token信息发送给h5页面
    private void sendToken(String token) {
        // Sends the token as a one-key JSON object; getToken passes an empty string on failure, so
        // the page always gets one reply.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        final String script = String.format(TOKEN_SCRIPT, escapeForJs(GsonUtils.toJson(map)));
        evaluateScript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void closePage() {
        activity.finish();
    }


    /**
     * 获取系统通讯录信息（全部）
     * 这里面的是一个List
     */
    @JavascriptInterface
    public void getAddressBookData() {
        // Request code 200; if the permission is refused, onRequestFail does nothing and the page
        // gets no setAddressBookData call.
        PermissionHelper.with(activity)
                .newRequest()
                .permissions(new String[]{Manifest.permission.READ_CONTACTS})
                .callback(new PermissionCallback() {
                    @Override
                    public void onRequestSuccess(int reqCode) {

                        // The contacts query runs on a pool thread, and only the WebView call is
                        // posted back to the UI thread, where WebView methods must run.
                        ThreadPoolManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                final List<ContactsUtil.ContactsBean> contacts = ContactsUtil.queryContacts(activity, ContactsContract.Contacts.CONTENT_URI);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null query result is sent as an empty string rather
                                        // than a JSON array.
                                        String apply =  "";
                                        if (contacts != null) {
                                            apply = GsonUtils.toJson(contacts);
                                        }
                                        evaluateScript(String.format(ADDRESS_BOOK_SCRIPT, escapeForJs(apply)), new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {

                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onRequestFail(int reqCode, Set<String> failPerms) {

                    }
                }).request(200);
    }

    /**
     * 获取启动复选页面的来源
     */
    @JavascriptInterface
    public void getFuXuanIntoSource() {
        // JavascriptInterface methods run on a WebView background thread, so the script is posted
        // to the UI thread. The payload holds only an int, so it is not escaped.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Integer> data = new HashMap<>();
                data.put("sourceType", fuXuanIntoSource);
                evaluateScript(String.format(FU_XUAN_INTO_SOURCE_SCRIPT, GsonUtils.toJson(data)), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public void getShopUserInfo() {
        // The user fields and Constant values are collected on the calling thread; the map is
        // final so the Runnable can read it.
        UserInfo userInfo = UserInfo.obtainUserInfo();
        final Map<String, Object> data = new HashMap<>();
        data.put("UserID", userInfo.getUserId());
        data.put("UserToken", userInfo.getToken());
        data.put("Role", userInfo.getRole());
        data.put("ApiVersion", Constant.APICODE);
        data.put("DeviceSource", Constant.ITEM_CODE);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateScript(String.format(SHOP_USER_INFO_SCRIPT, escapeForJs(GsonUtils.toJson(data))), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
    }

    /**
     * 获取后台Token
     */
    @JavascriptInterface
    public void getToken() {
        // Every outcome of this request ends in exactly one sendToken call.
        RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.GET_ACCOUNT_AUTHORIZE), new HashMap());
        ApiClient
                .getInstance()
                .execute(params, new HttpCallback() {
                    @Override
                    public void onFail(String errorCode, String errorMsg, String rawJson) {

                        sendToken("");

                    }

                    @Override
                    public void onNetFail(HttpCallException e) {

                        sendToken("");

                    }

                    @Override
                    public void onSuccess(String data, String rawJson) {
                        // A null body is sent as an empty token, the same as a failure.
                        data = data == null ? "" : data;
                        sendToken(data);
                    }
                });
    }

    /**
     * 选择图片 设置图片最大选择数量
     */
    @JavascriptInterface
    public void selectPictureMaxCount(String num) {

        try {
            // A non-numeric or null string throws NumberFormatException, which is caught, leaving
            // the limit unchanged: "3" sets 3, "abc" changes nothing.
            int _num = Integer.parseInt(num);
            activity.setMaxSelectable(_num);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转到福卡页面
     *
     * @param data redirectUrl
     */
    @JavascriptInterface
    public void turnToFuCard(String data) {

        try {
            // Malformed JSON or a missing redirectUrl key throws JSONException, which is printed,
            // and no page is opened.
            JSONObject jsonObject = new JSONObject(data);
            String redirectUrl = jsonObject.getString("redirectUrl");
            FortuneCardActivity.start(activity, redirectUrl, 500);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开系统UI选择联系人
     */
    @JavascriptInterface
    public void useSystemAddressBookUI() {
        PermissionHelper.with(activity)
                .newRequest()
                .permissions(new String[]{Manifest.permission.READ_CONTACTS})
                .callback(new PermissionCallback() {
                    @Override
                    public void onRequestSuccess(int reqCode) {

                        // The picked contact returns to the activity's onActivityResult under
                        // request code 400.
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        activity.startActivityForResult(intent, 400);

                    }

                    @Override
                    public void onRequestFail(int reqCode, Set<String> failPerms) {

                    }
                }).request(200);
    }

    /**
     * 发送单一的联系人
     */
    private void sendSingleContact(String params) {
        evaluateScript(String.format(SINGLE_CONTACT_SCRIPT, escapeForJs(params)), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * 发送福卡支付结果
     *
     * @param result 支付结果 redirectUrl
     */
    public void sendFuCardPayResult(String result) {
        // Unlike the page-triggered methods, this does not post to the UI thread, so the caller
        // must already be on it.
        final Map<String, String> map = new HashMap<>();
        map.put("redirectUrl", result);
        evaluateScript(String.format(FU_CARD_PAY_RESULT_SCRIPT, escapeForJs(GsonUtils.toJson(map))), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * 处理选择联系人的逻辑
     */
    public void handlePickedContact(Uri uri) {

        // The query and any dialog run on the calling thread, which must be the UI thread.
        List<ContactsUtil.ContactsBean> contacts = ContactsUtil.queryContacts(activity, uri);

        // A null result sends an empty string, as getAddressBookData does; otherwise only the
        // first contact is read.
        if (contacts == null) {
            sendSingleContact("");
            return;
        }

        final JSONObject json = new JSONObject();

        ContactsUtil.ContactsBean bean = contacts.get(0);

        try {
            json.put("name", bean.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final List<String> phones = bean.getPhones();
        // Without phone numbers the page gets just the name, with no phone key.
        if (phones == null || phones.isEmpty()) {
            sendSingleContact(json.toString());
            return;
        }

        if (phones.size() > 1) {

            final String[] phoneNumbers = phones.toArray(new String[0]);

            // With several numbers the first is preselected, and a tap sends at once: numbers 111
            // and 222 with a tap on the second send phone 222.
            new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(phoneNumbers, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            final String phone = phoneNumbers[which];

                            try {
                                json.put("phone", phone);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            sendSingleContact(json.toString());

                            dialog.dismiss();
                        }
                    })
                    .setTitle("请选择一个号码")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog, so the page receives no reply for this
                        // pick.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();

        } else {
            try {
                json.put("phone", phones.get(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendSingleContact(json.toString());
        }
    }

    // 转义反斜杠和单引号，使数据能安全放入JS单引号字符串
    private static String escapeForJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, or the backslash added before each
        // quote would be doubled too: a'b\c becomes a\'b\\c. Null passes through.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void evaluateScript(String script, ValueCallback<String> callback) {
        // Older versions load the script as a javascript: URL, where the callback is never
        // invoked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, callback);
        } else {
            webView.loadUrl(script);
        }
    }
}
