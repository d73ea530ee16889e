package com.jaltatia.libtpanalytics.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the app's own package.
 */
public class PackageUtils {

    /**
     * The version name, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
