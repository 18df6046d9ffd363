// Stand-in for LoadSir: a small working replacement with the members this app calls.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts a frame in the content's place in its parent, and shows in it either the content (the
 * success state) or the page of one callback. Each LoadService has its own copy of each callback.
 */
public class LoadService<T> {

    private final FrameLayout loadLayout;
    private final Context context;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private Class<? extends Callback> currentCallback;

    LoadService(View content, Callback.OnReloadListener onReloadListener, List<Callback> templates) {
        this.context = content.getContext();
        this.onReloadListener = onReloadListener;
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        callbacks.put(SuccessCallback.class, new SuccessCallback(content, context, onReloadListener));
        for (Callback template : templates) {
            callbacks.put(template.getClass(), copy(template));
        }
        currentCallback = SuccessCallback.class;
    }

    private Callback copy(Callback template) {
        Callback callback;
        try {
            // A fresh instance comes from the no-argument constructor, so state set on the
            // registered template is not carried over. LoadSir instead makes each copy by
            // serializing the template.
            java.lang.reflect.Constructor<? extends Callback> constructor = template.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            callback = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Callback needs a no-argument constructor: " + template.getClass(), e);
        }
        return callback.setCallback(null, context, onReloadListener);
    }

    private Callback get(Class<? extends Callback> callback) {
        Callback found = callbacks.get(callback);
        if (found == null) {
            throw new IllegalArgumentException("No LoadSir callback registered: " + callback.getName());
        }
        return found;
    }

    /** Lets the transport change the callback's page, whether it shows now or later. */
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(context, get(callback).getRootView());
        return this;
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /**
     * The views are switched at once on the calling thread, so this must run on the main thread.
     * LoadSir posts the switch to the main thread when called from another thread.
     */
    public void showCallback(Class<? extends Callback> callback) {
        Callback next = get(callback);
        if (currentCallback != null && currentCallback != callback) {
            get(currentCallback).onDetach();
        }
        View content = callbacks.get(SuccessCallback.class).getRootView();
        for (int i = loadLayout.getChildCount() - 1; i >= 0; i--) {
            View child = loadLayout.getChildAt(i);
            if (child != content) {
                loadLayout.removeViewAt(i);
            }
        }
        if (callback == SuccessCallback.class) {
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.INVISIBLE);
            View page = next.getRootView();
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            loadLayout.addView(page, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        currentCallback = callback;
        next.onAttach(context, next.getRootView());
    }

    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }
}
