// Stand-in for the MMKV key-value store, written for this project from its callers: the default
// store is the app's SharedPreferences file "mmkv_default", set up by initialize(context).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static SharedPreferences defaultPreferences;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static String initialize(Context context) {
        defaultPreferences = context.getApplicationContext().getSharedPreferences("mmkv_default", Context.MODE_PRIVATE);
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /** The default store, or null before initialize. */
    public static MMKV defaultMMKV() {
        return defaultPreferences == null ? null : new MMKV(defaultPreferences);
    }

    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
