package com.jaltatia.libtpanalytics.utils;

import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device and locale facts that events and commits carry.
 */
public class SystemUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The current offset from UTC in minutes, daylight saving included; 480 for GMT+08:00.
     */
    public static int getTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }
}
