/*
 * Wraps named SharedPreferences files of the application in one cached store per file name. Typed
 * getters supply fixed defaults, and setters write at once. getInstance creates a store for a name
 * on first use and reuses it afterwards, and getDefault goes through the same path. Every write
 * opens an editor and calls commit, so the value is on disk before the method returns.
 */
package com.daldavel.commonlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.module.CoreModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PreferenceStore {

    public static final String KEY_USER_WITH_CONTEXT = "USER_WITH_CONTEXT";
    public static final String KEY_LOGIN_INFO = "LOGIN_INFO";
    public static final String KEY_PRIVATE_CAR_SERVICE_INFO =
            "PRIVATE_CAR_SERVICE_INFO";
    public static final String KEY_USER_INFO = "USER_INFO";//本地登录信息
    public static final String KEY_CAR_DETAIL_ARROW_UP_SCROLL = "CAR_DETAIL_ARROW_UP_SCROLL";
    public static final String KEY_HOTEL_CITY = "HOTEL_CITY";
    public static final String KEY_REGEX_VERSION = "REGEX_VERSION";



    /**
     * Keyed by the name after blank substitution, so getDefault(), getInstance(" ") and
     * getInstance("DaldaVel") all return the same object.
     */
    private static Map<String, PreferenceStore> instances = new HashMap<>();
    private SharedPreferences preferences;

    private PreferenceStore(String name) {
        // CoreModule.getApplication() must already return the application when the first store for
        // a name is created.
        preferences = CoreModule.getApplication()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getDefault() {
        return getInstance("");
    }

    public static PreferenceStore getInstance(String name) {
        // Null, empty and whitespace-only names all map to the "DaldaVel" file; getDefault
        // relies on this by passing a blank name.
        if (isBlank(name)) {
            name = "DaldaVel";
        }
        PreferenceStore store = instances.get(name);
        if (null == store) {
            store = new PreferenceStore(name);
            instances.put(name, store);
        }
        return store;
    }

    /**
     * For example null, "" and " \t" are blank, while "a " is not.
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if ((!Character.isWhitespace(str.charAt(i)))) {
                return false;
            }
        }
        return true;
    }

    public String getString(@NonNull String key, @NonNull String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(@NonNull String key, @NonNull String value) {
        // commit writes synchronously on the calling thread, and its boolean result is not used
        // here.
        preferences.edit().putString(key, value).commit();
    }

    public int getInt(@NonNull String key) {
        // The one-argument getters fall back to -1 for int, long and float, false for boolean, and
        // an empty string or empty set. A stored -1 therefore looks like a missing key; contains
        // tells them apart.
        return getInt(key, -1);
    }

    public long getLong(@NonNull String key) {
        return getLong(key, -1L);
    }

    public String getStringOrEmpty(@NonNull String key) {
        return getString(key, "");
    }

    public Set<String> getStringSet(@NonNull String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    public void remove(@NonNull String key) {
        preferences.edit().remove(key).commit();
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(@NonNull String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public float getFloat(@NonNull String key) {
        return getFloat(key, -1.0F);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(@NonNull String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public void putFloat(@NonNull String key, float value) {
        preferences.edit().putFloat(key, value).commit();
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public Set<String> getStringSet(@NonNull String key
            , @NonNull Set<String> defaultValue) {
        // As with any SharedPreferences string set, the caller must not modify the returned set.
        return preferences.getStringSet(key, defaultValue);
    }

    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public boolean contains(@NonNull String key) {
        return preferences.contains(key);
    }

    public void putStringSet(@NonNull String key, @NonNull Set<String> values) {
        preferences.edit().putStringSet(key, values).commit();
    }

    public void clear() {
        // Removes every key in this store's file only; other named stores keep their values.
        preferences.edit().clear().commit();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }
}
