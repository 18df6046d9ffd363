/*
 * Reads the device model, manufacturer and Android release string straight from the Build
 * constants.
 */
package com.daldavel.commonlib.util;

import android.os.Build;

public class DeviceUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
