/*
 * Tells which handset maker's system the device runs. It compares Build.MANUFACTURER and
 * Build.BRAND, ignoring case, against a fixed list of names for each family, and a match on either
 * field is enough.
 */
package com.daldavel.commonlib.util;

import android.os.Build;

/**
 * Tells the phone maker's system from Build.MANUFACTURER and Build.BRAND.
 */
public class RomDetector {

    private static boolean is(String... names) {
        for (String name : names) {
            // name is the receiver, so a null Build field just fails the comparison instead of
            // throwing.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmui() {
        return is("huawei", "honor");
    }

    public static boolean isMiui() {
        return is("xiaomi", "redmi");
    }

    public static boolean isFlyme() {
        return is("meizu");
    }

    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo");
    }
}
