// Stand-in for LoadSir: a small working replacement with the members this app calls.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/** Holds the app-wide set of page states and wraps a target so they can replace its content. */
public class LoadSir {

    private static volatile LoadSir loadSir;

    private final List<Callback> callbacks = new ArrayList<>();

    private LoadSir() {
    }

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) {
                    loadSir = new LoadSir();
                }
            }
        }
        return loadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** Wraps the target (an Activity's content view, or a View) and shows it as the success state. */
    public <T> LoadService<T> register(Object target) {
        return register(target, null);
    }

    public <T> LoadService<T> register(Object target, Callback.OnReloadListener onReloadListener) {
        View content;
        if (target instanceof Activity) {
            ViewGroup contentParent = ((Activity) target).findViewById(android.R.id.content);
            content = contentParent.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir cannot register " + target);
        }
        return new LoadService<>(content, onReloadListener, callbacks);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public void commit() {
            LoadSir sir = getDefault();
            sir.callbacks.clear();
            sir.callbacks.addAll(callbacks);
        }
    }
}
