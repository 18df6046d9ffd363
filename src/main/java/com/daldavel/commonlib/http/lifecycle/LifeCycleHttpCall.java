/*
 * Decorates another HttpCall so that the requests made through it are tied to a LifecycleOwner.
 * Each request is rebuilt with the owner as its tag. Each callback in enqueue, upload and
 * download, and the upload listener when present, is wrapped in a dynamic proxy that stops
 * delivering calls once the owner is destroyed. On ON_DESTROY, an observer registered in the
 * constructor cancels that tag through the delegate. Synchronous execute only gets the tag. cancel
 * and cancelAll pass straight through.
 */
package com.daldavel.commonlib.http.lifecycle;

import app.http.HttpCallback;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.daldavel.commonlib.http.croe.DownloadCallback;
import com.daldavel.commonlib.http.croe.HttpCall;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.croe.ResponseWrapper;
import com.daldavel.commonlib.util.LogUtil;

import java.lang.reflect.Proxy;

public class LifeCycleHttpCall implements HttpCall {

    static final String TAG = "LifeCycleHttpCall";

    // lifecycle的宿主
    private LifecycleOwner lifecycleOwner;
    // 代理类
    private HttpCall delegate;

    public LifeCycleHttpCall(LifecycleOwner lifecycleOwner, HttpCall delegate) {
        this.lifecycleOwner = lifecycleOwner;
        this.delegate = delegate;

        // The observer is added once per instance, so each LifeCycleHttpCall cancels its owner's
        // requests independently.
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (Lifecycle.Event.ON_DESTROY == event) {
                    LogUtil.d(TAG, String.format("cancel %s HTTP request", source.getClass().getSimpleName()));
                    // 取消LFC的观察
                    source.getLifecycle().removeObserver(this);
                    // source is the owner this observer was registered on, the same object every
                    // method here sets as the tag, so all requests from this owner are cancelled.
                    // Removing the observer first keeps it from running again.
                    cancel(source);
                }
            }
        });

    }

    @Override
    public void enqueue(RequestParams requestParams, HttpCallback httpCallback) {
        // 这里可能影响用户自己设置的tag
        requestParams = requestParams.newBuilder()
                .setTag(lifecycleOwner)
                .build();

        delegate.enqueue(requestParams, createProxy(httpCallback));
    }

    @Override
    public void upload(RequestParams requestParams, HttpCallback httpCallback) {
        // The listener is proxied only when it is present, because createProxy reads
        // raw.getClass() and would throw on null.
        requestParams = requestParams.newBuilder()
                .setTag(lifecycleOwner)
                .setUpLoadListener(requestParams.getUpLoadListener() == null
                        ? null : createProxy(requestParams.getUpLoadListener()))
                .build();

        // The callback proxy and the listener proxy each register their own lifecycle observer
        // through the handler they create.
        delegate.upload(requestParams, createProxy(httpCallback));

    }

    @Override
    public ResponseWrapper execute(RequestParams requestParams) throws Exception {
        requestParams = requestParams.newBuilder()
                .setTag(lifecycleOwner)
                .build();
        // 同步请求不支持回调
        return delegate.execute(requestParams);
    }

    private <T> T createProxy(T raw) {

        // The proxy implements only the interfaces that the callback's runtime class declares
        // directly, so the cast below holds only when T is one of them. Interfaces inherited
        // through a superclass are not included.
        Object proxy = Proxy.newProxyInstance(raw.getClass().getClassLoader()
                , raw.getClass().getInterfaces()
                , LifeCycleInvocationHandler.create(raw, lifecycleOwner));

        return (T) proxy;
    }

    @Override
    public void enqueue(RequestParams requestParams, DownloadCallback httpCallback) {
        // 这里可能影响用户自己设置的tag
        requestParams = requestParams.newBuilder()
                .setTag(lifecycleOwner)
                .build();
        // Download callbacks get the same tag and proxy treatment as ordinary callbacks.
        delegate.enqueue(requestParams, createProxy(httpCallback));
    }

    @Override
    public void cancel(Object tag) {
        delegate.cancel(tag);
    }

    @Override
    public void cancelAll() {
        delegate.cancelAll();
    }
}
