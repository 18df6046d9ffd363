/*
 * Detects whether the screen has a notch and lets a window draw into that area, picking a
 * vendor-specific probe by ROM when the platform API is unavailable. hasNotch is the entry point:
 * from API 28 it reads the display cutout, and below that it asks RomDetector which ROM runs and
 * calls the matching nested class. adaptNotch calls hasNotch first and only then changes window
 * flags and pushes a view down by the status bar height. The nested classes reach vendor APIs
 * through reflection, system properties, settings and resources, and the probes turn a missing API
 * into false or zero instead of throwing.
 */
package com.daldavel.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchHelper {

    /**
     * 是否有刘海
     */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets returns null while the decor view is not attached to a window.
            // Calling this too early, for example in onCreate, therefore reports no notch on API
            // 28 and above.
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    // A cutout with an empty list of bounding rectangles counts as no notch.
                    if (displayCutout.getBoundingRects().size() > 0) {
                        return true;
                    }
                }
            }
        }else{
            // Below API 28 only these five ROMs are probed, in this order, and any other ROM falls
            // through to false. Flyme is judged by hasFlymeFringeField, not by the setting that
            // hasFlymeNotch reads.
            if (RomDetector.isEmui()) {
                return HuaweiNotch.hasHuaweiNotch(activity);
            } else if (RomDetector.isMiui()) {
                return MiuiNotch.hasMiuiNotch(activity);
            }else if(RomDetector.isFlyme()) {
                return FlymeNotch.hasFlymeFringeField(activity);
            }else if(RomDetector.isOppo()) {
                return OppoNotch.hasOppoNotch(activity);
            }else if(RomDetector.isVivo()) {
                return VivoNotch.hasVivoNotch(activity);
            }
        }
        return false;
    }

    /**
     * 有刘海时让窗口使用刘海区，并给 view 的上边距加上状态栏高度
     */
    public static void adaptNotch(Activity activity, WindowManager.LayoutParams lp, View view){
        // When no notch is found, neither the window nor the view margin changes.
        if(hasNotch(activity)){
            // On API 28 and above the window takes its attributes from the caller's lp. Below that
            // only EMUI and MIUI get vendor flags; other ROMs keep their window as is, though the
            // view margin below is still applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                activity.getWindow().setAttributes(lp);
            }else{
                if (RomDetector.isEmui()) {
                    HuaweiNotch.addHuaweiNotchFlag(activity.getWindow());
                } else if (RomDetector.isMiui()) {
                    MiuiNotch.addExtraFlags(activity.getWindow());
                }
            }
            if(view != null){
                // The view's layout params must be a MarginLayoutParams or this cast throws. The
                // status bar height is added to the current top margin, not assigned, so each
                // further call pushes the view down again: a 10 px margin with a 24 px status bar
                // becomes 34, then 58.
                ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                mParams.topMargin += DisplayUtil.getStatusBarHeight(view.getContext());
                view.setLayoutParams(mParams);
            }
        }
    }

    /**
     * 华为刘海屏适配
     */
    public static class HuaweiNotch {
        /**
         * Flag value handed to the vendor addHwFlags and clearHwFlags methods.
         */
        public static final int HW_NOTCH_FLAG = 0x00010000;

        /**
         * 添加华为刘海屏全屏显示 FLAG
         */
        public static void addHuaweiNotchFlag(Window window) {
            if (window == null) {
                return;
            }
            // The flag is written through a LayoutParamsEx wrapper built around the object that
            // window.getAttributes() returns. The class and its addHwFlags method are found by
            // name, so on other ROMs the lookup fails and is only logged.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            try {
                Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                Object layoutParamsExObj = con.newInstance(layoutParams);
                Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                method.invoke(layoutParamsExObj, HW_NOTCH_FLAG);
            } catch (ClassNotFoundException e) {
                Log.e("test", "hw add notch screen flag api error");
            } catch (NoSuchMethodException e) {
                Log.e("test", "hw add notch screen flag api error");
            } catch (IllegalAccessException e) {
                Log.e("test", "hw add notch screen flag api error");
            } catch (InstantiationException e) {
                Log.e("test", "hw add notch screen flag api error");
            } catch (InvocationTargetException e) {
                Log.e("test", "hw add notch screen flag api error");
            } catch (Exception e) {
                Log.e("test", "other Exception");
            }
        }

        /**
         * 清除华为刘海屏全屏显示 FLAG
         *
         * @param window
         */
        public static void clearHuaweiNotchFlag(Window window) {
            if (window == null) {
                return;
            }
            // Mirrors addHuaweiNotchFlag but calls clearHwFlags with the same flag value.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            try {
                Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                Object layoutParamsExObj = con.newInstance(layoutParams);
                Method method = layoutParamsExCls.getMethod("clearHwFlags", int.class);
                method.invoke(layoutParamsExObj, HW_NOTCH_FLAG);
            } catch (ClassNotFoundException e) {
                Log.e("test", "hw clear notch screen flag api error");
            } catch (NoSuchMethodException e) {
                Log.e("test", "hw clear notch screen flag api error");
            } catch (IllegalAccessException e) {
                Log.e("test", "hw clear notch screen flag api error");
            } catch (InstantiationException e) {
                Log.e("test", "hw clear notch screen flag api error");
            } catch (InvocationTargetException e) {
                Log.e("test", "hw clear notch screen flag api error");
            } catch (Exception e) {
                Log.e("test", "other Exception");
            }
        }

        //刘海显示状态的系统设置项
        public static final String NOTCH_STATUS_KEY = "display_notch_status";

        /**
         * 判断是否是刘海
         *
         * @param context
         * @return
         */
        public static boolean hasHuaweiNotch(Context context) {
            // Because the return sits in finally, the method yields rtn on every path, and any
            // failure to load or call hasNotchInScreen reports false.
            boolean rtn = false;
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                rtn = (boolean) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                Log.e("test", "hasNotchInScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e("test", "hasNotchInScreen NoSuchMethodException");
            } catch (Exception e) {
                Log.e("test", "hasNotchInScreen Exception");
            } finally {
                return rtn;
            }
        }

        /**
         * 获取刘海尺寸，失败时返回 {0, 0}
         * @param context
         * @return
         */
        public static int[] getHuaweiNotchSize(Context context) {
            // Starts as {0, 0}, so callers get that pair when the vendor class or method is
            // missing; otherwise the array comes straight from getNotchSize.
            int[] ret = new int[] { 0, 0 };
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                ret = (int[]) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                Log.e("test", "getNotchSize ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e("test", "getNotchSize NoSuchMethodException");
            } catch (Exception e) {
                Log.e("test", "getNotchSize Exception");
            } finally {
                return ret;
            }
        }

        public static int getHuaweiNotchStatus(Context context) {
            // Reads the secure setting named by NOTCH_STATUS_KEY, giving 0 when it has never been
            // set.
            return Settings.Secure.getInt(context.getContentResolver(), NOTCH_STATUS_KEY, 0);
        }


    }

    /**
     * 小米 MIUI 刘海适配
     */
    public static class MiuiNotch {
        public static final int FLAG_NOTCH_256 = 0x00000100;
        public static final int FLAG_NOTCH_512 = 0x00000200;
        public static final int FLAG_NOTCH_1024 = 0x00000400;

        public static void addExtraFlags(Window window) {
            try {
                Method method = Window.class.getMethod("addExtraFlags", int.class);
                // The two flags are OR-ed, so addExtraFlags receives 0x100 | 0x200 = 0x300. The
                // method is looked up by reflection, and any failure is only logged, leaving the
                // window unchanged.
                method.invoke(window, FLAG_NOTCH_256 | FLAG_NOTCH_512);
            } catch (Exception e) {
                Log.e("test", "addExtraFlags not found.");
            }
        }

        public static int getMiuiNotchHeight(Context context) {
            int result = 0;
            // getIdentifier returns 0 when the platform has no such dimen, which leaves the result
            // at 0; otherwise the dimen is converted to whole pixels.
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }
        public static int getMiuiNotchWidth(Context context) {
            int result = 0;
            int resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }

        public static boolean hasMiuiNotch(Context context) {
            boolean rtn = false;
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("getInt", String.class, int.class);
                // Reads the system property ro.miui.notch through the reflected
                // SystemProperties.getInt with default 0, and only the value 1 means a notch. The
                // finally block returns rtn, which stays false after any exception, so the catch's
                // own return never decides the result.
                int r = (int) get.invoke(SystemProperties,"ro.miui.notch",0);
                rtn = r == 1;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                return rtn;
            }
        }

        public static boolean isForceBlackEnabled(Context context) {
            // True only when the global setting force_black is 1; an unset value reads as 0.
            return android.provider.Settings.Global.getInt(context.getContentResolver(), "force_black", 0) == 1;
        }

    }

    /**
     * Flyme 刘海适配
     */
    public static class FlymeNotch {
        public static void applyFlymeFlags(Window window) {
        }

        public static boolean hasFlymeNotch(Context context){
            // True only when the global setting mz_fringe_hide equals 1; an unset value reads as
            // 0.
            return android.provider.Settings.Global.getInt(context.getContentResolver(), "mz_fringe_hide", 0) == 1;
        }

        public static int getFlymeFringeHeight(Context context) {
            int result = 0;
            // Same resource lookup as the MIUI helpers, giving 0 when the fringe_height dimen does
            // not exist.
            int resourceId = context.getResources().getIdentifier("fringe_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }

        public static int getFlymeFringeWidth(Context context) {
            int result = 0;
            int resourceId = context.getResources().getIdentifier("fringe_width", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }

        public static boolean hasFlymeFringeField(Context context) {
            boolean value=false;
            try {
                // The field is read as a static, with get(null). A missing class or field, or a
                // null value failing to unbox, ends in the catch, and the method returns false.
                value = (Boolean) Class.forName("flyme.config.FlymeFeature").getDeclaredField("IS_FRINGE_DEVICE").get(null);
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                return value;
            }
        }
    }

    /**
     * OPPO 刘海屏适配：
     * 通过系统特性 com.oppo.feature.screen.heteromorphism 判断是否为刘海屏
     */
    public static class OppoNotch {
        public static boolean hasOppoNotch(Context context) {
            // The whole test is whether the device declares this system feature, so devices that
            // do not declare it simply return false.
            boolean hasNoth = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            return hasNoth;
        }
    }

    /**
     * VIVO 刘海屏适配：
     * 通过反射调用 android.util.FtFeature 的 isFeatureSupport 方法，
     * 传入 0x00000020 判断是否是刘海屏。
     */
    public static class VivoNotch {
        public static final int FEATURE_NOTCH = 0x00000020;
        public static final int FLAG_ALT = 0x00000008;

        public static boolean hasVivoNotch(Context context) {
            boolean rtn = false;
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class SystemProperties = classLoader.loadClass("android.util.FtFeature");
                Method get = SystemProperties.getMethod("isFeatureSupport", int.class);
                // Same shape as the Huawei probe: FEATURE_NOTCH is passed to the reflected
                // isFeatureSupport, and the return in finally yields false on any failure.
                rtn = (boolean) get.invoke(SystemProperties, FEATURE_NOTCH);
            } catch (ClassNotFoundException e) {
                Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
            } catch (Exception e) {
                Log.e("Notch", "hasNotchAtVivo Exception");
            } finally {
                return rtn;
            }
        }
    }

}
