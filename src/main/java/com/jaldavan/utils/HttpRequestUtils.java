package com.jaldavan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.http.ApiClient;
import app.http.HttpCallback;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.global.GetLoadUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a parameter map as signed JSON through ApiClient. The server answers with the
 * ResultCode/Data/Total envelope; RequestCallback receives Data and Total on success, the code,
 * data and message on a refused request, and a text on a network failure.
 */
public class HttpRequestUtils {

    public interface RequestCallback {
        void onSuccess(String data, int total);

        void onFail(String code, String data, String msg);

        void onFailVolleyError(String error);
    }

    /**
     * Resolves the action key through GetLoadUrl and posts to that address.
     */
    public static void requestByAction(Context context, String action, Map<String, Object> params, RequestCallback callback) {
        post(context, GetLoadUrl.getUrl(action), params, callback);
    }

    public static void requestInContext(Context context, String action, Map<String, Object> params, RequestCallback callback) {
        post(context, GetLoadUrl.getUrl(action), params, callback);
    }

    public static void request(Context context, String action, Map<String, Object> params, RequestCallback callback) {
        post(context, GetLoadUrl.getUrl(action), params, callback);
    }

    /**
     * The url is a full address, as GetLoadUrl.getUrl returns it.
     */
    public static void request(String url, Map<String, Object> params, RequestCallback callback) {
        post(null, url, params, callback);
    }

    public static void requestEncrypted(String url, Map<String, Object> params, RequestCallback callback) {
        post(null, url, params, callback);
    }

    public static void requestJson(String url, Map<String, Object> params, RequestCallback callback) {
        post(null, url, params, callback);
    }

    private static void post(Object tag, String url, Map<String, Object> params, final RequestCallback callback) {
        RequestParams requestParams = ApiClient.createTaggedParams(tag, url, params);
        ApiClient.getInstance().execute(requestParams, new HttpCallback() {
            @Override
            public void onSuccess(String json, String total) {
                callback.onSuccess(json, toInt(total));
            }

            @Override
            public void onFail(String errorCode, String errorData, String errorMsg) {
                callback.onFail(errorCode, errorData, errorMsg);
            }

            @Override
            public void onNetFail(HttpCallException err) {
                callback.onFailVolleyError(err.getMessage());
            }
        });
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * URL-encodes the text one character at a time (a surrogate pair counts as one), so no
     * character is split across two escapes.
     */
    public static String encodeEachChar(String text, String charset) throws UnsupportedEncodingException {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            builder.append(URLEncoder.encode(new String(Character.toChars(codePoint)), charset));
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }
}
