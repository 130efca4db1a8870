/*
 * Reads the device brand, model and Android release straight from Build, with no caching or
 * formatting.
 */
package com.game.GameVault.hall.utils;

import android.os.Build;

public class PhoneModelManager {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** The Android release, such as "15". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
