package com.jaldavan.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.daldavel.commonlib.util.AppUtils;
import com.daldavel.commonlib.util.KeyboardUtils;
import com.jaldavan.activities.R;

/**
 * The app's version, the soft keyboard, the desktop shortcut and the window dimming.
 */
public class AppUiUtils {

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Hides the soft keyboard shown for the window that holds the view.
     */
    public static void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(view);
    }

    /**
     * Whether the launcher already holds a shortcut titled with the app's name. A launcher
     * that cannot be asked counts as having none.
     */
    public static boolean isShortcutExists(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{"title"}, "title=?",
                    new String[]{context.getString(R.string.app_name)}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Dims the activity's window behind a popup: 1 is no dimming, 0.5 half.
     */
    public static void setWindowAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
