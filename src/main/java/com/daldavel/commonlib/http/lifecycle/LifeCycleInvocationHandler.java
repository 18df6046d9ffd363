/*
 * Forwards each proxied callback method to the wrapped target until the owner reaches ON_DESTROY,
 * after which calls are dropped silently. The destroyed flag is set by a lifecycle observer
 * registered in the constructor, which removes itself once it fires. invoke returns null every
 * time, so it suits callback methods whose results are not needed.
 */
package com.daldavel.commonlib.http.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.daldavel.commonlib.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LifeCycleInvocationHandler implements InvocationHandler {

    private Object target;
    private boolean destroyed;

    public LifeCycleInvocationHandler(Object target, LifecycleOwner lifecycleOwner) {
        this.target = target;
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (Lifecycle.Event.ON_DESTROY == event) {
                    // Once set, the flag never goes back to false, so a handler stays muted for
                    // good after its owner is destroyed.
                    destroyed = true;
                    // 取消LFC的观察 （poxy）
                    lifecycleOwner.getLifecycle().removeObserver(this);
                }
            }
        });

    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {

        LogUtil.d(LifeCycleHttpCall.TAG, "invoke HttpCallBack." + method.getName() + "()\t Lifecycle:isDestory:" + destroyed);
        if (!destroyed) {
            try {
                // An exception thrown by the target arrives wrapped in InvocationTargetException
                // and is only printed, so a failing callback never reaches whoever called the
                // proxy.
                method.invoke(target, objects);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // 回调的返回值不向调用方传递
        return null;
    }

    public static LifeCycleInvocationHandler create(Object target, LifecycleOwner lifecycleOwner) {
        return new LifeCycleInvocationHandler(target, lifecycleOwner);
    }
}
