// Stand-in for xUtils 2 view injection: a small working replacement with the members this app calls.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fills the @ViewInject fields of an object with views found by id, and sets its @OnClick and
 * @OnItemClick methods as listeners on those views. Fields and methods declared in superclasses
 * are handled too.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Injects an Activity from its content view. */
    public static void inject(Activity activity) {
        // A @ContentView annotation on the Activity is not read here, so the layout must already
        // be set before this call. xUtils 2 first calls setContentView with that annotation's
        // layout.
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Injects a view holder, fragment or any other object from the given view. */
    public static void inject(Object handler, View view) {
        for (Class<?> type = handler.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            if (type.getName().startsWith("android.") || type.getName().startsWith("androidx.")) {
                break;
            }
            injectFields(handler, view, type);
            injectMethods(handler, view, type);
        }
    }

    private static void injectFields(Object handler, View root, Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View view = root.findViewById(inject.value());
            if (view == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot inject " + field, e);
            }
        }
    }

    private static void injectMethods(final Object handler, View root, Class<?> type) {
        for (final Method method : type.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick != null) {
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view == null) {
                        continue;
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invoke(method, handler, v);
                        }
                    });
                }
            }
            OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
            if (onItemClick != null) {
                method.setAccessible(true);
                for (int id : onItemClick.value()) {
                    View view = root.findViewById(id);
                    if (!(view instanceof AdapterView)) {
                        continue;
                    }
                    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
                            invoke(method, handler, parent, v, position, rowId);
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Method method, Object handler, Object... args) {
        try {
            method.invoke(handler, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
