/*
 * Small app-wide helpers: version lookup, manufacturer checks, permission explanation text, APK
 * install through the file provider, and leaving the app.
 */
package com.daldavel.commonlib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.daldavel.commonlib.global.AppConfig;

import java.io.File;

public class AppUtils {

    /**
     * The versionName of this package, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package with no versionName yields "" rather than null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isXiaomi() {
        // equalsIgnoreCase makes the check independent of how the manufacturer string is
        // capitalised.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        // Either of two manufacturer names counts as a match.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isDebugBuild() {
        return AppConfig.debug;
    }

    /**
     * 权限说明文字
     */
    public static String getPermissionTip(String permission) {
        // Read and write storage share one tip and the three location permissions share another;
        // any permission not listed, including null, gets the generic tip at the end.
        if (Manifest.permission.CALL_PHONE.equals(permission)) {
            return "拨打电话权限：用于联系客服和司机。";
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            return "通讯录权限：用于选择联系人。";
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return "存储权限：用于保存和选择图片、下载安装包。";
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            return "相机权限：用于拍照上传。";
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission)) {
            return "定位权限：用于获取当前城市和上车地点。";
        }
        return "应用需要相关权限才能正常使用。";
    }

    /**
     * Opens the package installer for apk through this app's file provider.
     */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The uri comes from FileUris, so the APK must sit in a path the "<package>.fileprovider"
        // configuration exposes, or FileProvider throws.
        Uri uri = FileUris.getUriForFile(context, apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Closes every activity of this task, which leaves the app.
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }
}
