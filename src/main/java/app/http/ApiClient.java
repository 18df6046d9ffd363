/*
 * Sends the app's HTTP requests through one shared HttpCall, an OkHttpCall created when the lazily
 * built singleton is first requested. Request bodies are built by copying the caller's map and
 * adding the current user's id, token and role plus the app version and channel. The map is then
 * serialized to JSON, and an itemcode from Md5Utils.md5 over that JSON is appended. Requests go
 * through enqueue, upload or execute on the shared call, and can be cancelled by tag or wrapped
 * per LifecycleOwner. getContext returns null until initApplication has run.
 */
package app.http;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.http.croe.DownloadCallback;
import com.daldavel.commonlib.http.croe.HttpCall;
import com.daldavel.commonlib.http.croe.OkHttpCall;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.croe.ResponseWrapper;
import com.daldavel.commonlib.http.lifecycle.LifeCycleHttpCall;
import com.daldavel.commonlib.http.model.HttpParams;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.Md5Utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * The single HttpCall that every request method, cancel call and bindLifecycle wrapper here
     * delegates to.
     */
    private HttpCall httpCall;
    private Application application;

    private ApiClient(){
        httpCall = createHttpCall();
    }

    private HttpCall createHttpCall(){
        return new OkHttpCall();
    }


    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Context getContext() {
        return application;
    }


    /**
     * The JVM initializes this holder class only on first access, so INSTANCE, and with it the
     * OkHttpCall, is built once and lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public ApiClient initApplication(Application application){
        this.application = application;
        return this;
    }

    public static RequestParams createParams(String url, Map<String, Object> params){
        return createTaggedParams(null, url, params);
    }

    /**
     * The tag goes to the builder unchanged, so a later cancel(tag) on this client can name the
     * same object; createParams passes null.
     */
    public static RequestParams createTaggedParams(Object tag, String url, Map<String, Object> params){
        String json = buildSignedParams(params);
        return new RequestParams.Builder()
                .setUrl(url)
                .setJson(json)
                .setTag(tag)
                .build();

    }

    public void execute(RequestParams params, HttpCallback callback){
        httpCall.enqueue(params, callback);
    }

    public void upload(RequestParams params, HttpCallback callback){
        httpCall.upload(params, callback);
    }


    /**
     * Returns the response directly on the calling thread instead of through a callback, and lets
     * any exception from the call pass to the caller.
     */
    public ResponseWrapper executeSync(RequestParams requestParams) throws Exception{
        return httpCall.execute(requestParams);
    }


    private static String buildSignedParams(Map<String, Object> params){
        UserInfo userInfo = UserInfo.obtainUserInfo();
        // a copy: Kotlin callers hand in read-only maps (mapOf)
        params = new LinkedHashMap<>(params);

        // An entry the caller already set under one of these keys is overwritten and keeps its
        // place in the LinkedHashMap; new keys go after the caller's, so they end the JSON text.
        params.put("UserID", userInfo.getUserId());
        params.put("UserToken", userInfo.getToken());
        params.put("Role", userInfo.getRole());
        params.put("ApiVersion", AppConfig.version);
        params.put("DeviceSource", AppConfig.channel);
        String json = GsonUtils.toJson(params);
        String sign = signParams(json);
        // The closing brace is cut and the signature added as a last field, so {"a":1} becomes
        // {"a":1,"itemcode":"<sign>"}; the signature covers the text without itemcode. The five
        // keys above keep the object non-empty, so the comma never follows a bare brace.
        return json.substring(0, json.length() - 1) + ",\"itemcode\":\"" + sign + "\"}";
    }


    /**
     * Adds the same fields as buildSignedParams, but to caller JSON text; invalid JSON throws
     * JSONException, and put replaces existing keys.
     */
    public static String buildJsonParams(String jsonParams) throws JSONException{
        JSONObject jsonObject = new JSONObject(jsonParams);
        UserInfo userInfo = UserInfo.obtainUserInfo();
        jsonObject.put("UserID", userInfo.getUserId());
        jsonObject.put("UserToken", userInfo.getToken());
        jsonObject.put("Role", userInfo.getRole());
        jsonObject.put("ApiVersion", AppConfig.version);
        jsonObject.put("DeviceSource", AppConfig.channel);
        return appendItemCode(jsonObject.toString());
    }

    /**
     * Signs the exact text given, so json must be a non-empty JSON object whose last character is
     * the closing brace, with no trailing whitespace.
     */
    public static String appendItemCode(String json){
        String sign = signParams(json);
        json = json.substring(0, json.length() - 1) + ",\"itemcode\":\"" + sign + "\"}";
        return json;
    }

    private static String signParams(String json){
        return Md5Utils.md5(json + "+appkey=YOUR_APP_KEY");
    }

    /**
     * 上传表单文件
     */
    public void postWithParams(Object tag, String url, HttpParams params, HttpCallback httpCallback){
        // These fields are written into the caller's HttpParams object itself, and unlike the JSON
        // paths no itemcode is added for this multipart upload.
        UserInfo userInfo = UserInfo.obtainUserInfo();

        params.put("UserID", userInfo.getUserId());
        params.put("UserToken", userInfo.getToken());
        params.put("Role", userInfo.getRole());
        params.put("ApiVersion", AppConfig.version);
        params.put("DeviceSource", AppConfig.channel);

        RequestParams requestParams = new RequestParams.Builder()
                .setTag(tag)
                .setMultipart(true)
                .setUpLoadParams(params)
                .setUrl(url)
                .build();
        httpCall.upload(requestParams, httpCallback);
    }

    public void download(RequestParams requestParams, DownloadCallback downloadCallback){
        httpCall.enqueue(requestParams, downloadCallback);
    }


    public void cancel(Object tag){
        httpCall.cancel(tag);
    }

    public void cancelAll(){
        httpCall.cancelAll();
    }


    /**
     * Each call returns a new LifeCycleHttpCall around the same shared httpCall rather than a
     * cached one.
     */
    public HttpCall bindLifecycle(LifecycleOwner lifecycleOwner){
        return new LifeCycleHttpCall(lifecycleOwner, httpCall);
    }

    /**
     * Callers also bind to an owner through cancel, with and tag: the requests are tagged with
     * the owner and cancelled when it is destroyed.
     */
    public HttpCall cancel(LifecycleOwner lifecycleOwner){
        return bindLifecycle(lifecycleOwner);
    }

    public HttpCall with(LifecycleOwner lifecycleOwner){
        return bindLifecycle(lifecycleOwner);
    }

    public HttpCall tag(LifecycleOwner lifecycleOwner){
        return bindLifecycle(lifecycleOwner);
    }

    public static HttpCall getClient(){
        return getInstance().httpCall;
    }

    public static RequestParams buildRequest(Object tag, String url, Map<String, Object> params){
        return createTaggedParams(tag, url, params);
    }
}
