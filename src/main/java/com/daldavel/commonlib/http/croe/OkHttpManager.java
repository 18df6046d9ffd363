/*
 * Holds one shared OkHttpClient, created on the first getInstance call, with 60-second connect,
 * write and read timeouts and a logging interceptor. Callers take the client from getClient to
 * make calls. They cancel calls by request tag, or cancel all of them, through the client's
 * dispatcher.
 */
package com.daldavel.commonlib.http.croe;

import com.daldavel.commonlib.global.AppConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * okhttp
 *
 */
public class OkHttpManager {

    /**
     * 超时时长
     */
    private final static long TIMEOUT_MS = 60000;

    private final OkHttpClient client;


    private OkHttpManager() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor("OkHttp");
        // Full request and response bodies are logged only while AppConfig.debug is set; otherwise
        // logging is turned off.
        logging.setLevel(AppConfig.debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
    }

    private static class SingletonHolder {
        /**
         * The holder class is loaded and initialised only on first access, and JVM class
         * initialisation runs once, so exactly one client is built without explicit locking.
         */
        private static final OkHttpManager INSTANCE = new OkHttpManager();
    }

    public static OkHttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Matching calls tag.equals on each call's request tag, so a null tag has to return early;
     * untagged calls are never cancelled here. Queued calls are checked first, then the running
     * calls listed before that loop.
     */
    public void cancel(Object tag) {
        if (tag == null) return;
        Dispatcher dispatcher = client.dispatcher();
        List<Call> runningCalls = dispatcher.runningCalls();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : runningCalls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        // 取消所有请求
        client.dispatcher().cancelAll();
    }

    public OkHttpClient getClient() {
        return client;
    }

}
