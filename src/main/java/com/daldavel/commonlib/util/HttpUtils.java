/*
 * Builds OkHttp request parts from the library's models: headers are copied onto a Request.Builder
 * and HttpParams become a url-encoded or multipart body; it also checks connectivity and null
 * arguments.
 */
package com.daldavel.commonlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daldavel.commonlib.http.model.HttpHeaders;
import com.daldavel.commonlib.http.model.HttpParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtils {

    /**
     * Every file part is sent as application/octet-stream whatever its file name.
     */
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * Throws NullPointerException with message when object is null, and returns it otherwise.
     */
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        // A null context or a missing connectivity service both count as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Also offline when there is no active network, or one exists but is not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * Adds every header to builder and returns the same builder. Null headers add nothing.
     */
    public static Request.Builder addHeaders(Request.Builder builder, HttpHeaders headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
                // header() replaces any same-named header already on the builder instead of adding
                // a second one, so these values win.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * multipart: a form-data body with each field and each file part; otherwise a url-encoded
     * form of the fields (files are only sent as multipart).
     */
    public static RequestBody createRequestBody(HttpParams params, boolean multipart) {
        // params must not be null; its maps are read directly.
        if (multipart) {
            // OkHttp refuses to build a multipart body with no parts, so multipart mode with empty
            // params throws IllegalStateException.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, HttpParams.FileWrapper> entry : params.getFileParams().entrySet()) {
                HttpParams.FileWrapper file = entry.getValue();
                // Each file uses its map key as the form field name and fileName as the part's
                // filename.
                builder.addFormDataPart(entry.getKey(), file.fileName, RequestBody.create(STREAM, file.bytes));
            }
            return builder.build();
        }
        // Fields are url-encoded by FormBody; empty params give an empty body.
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
