/*
 * Static helpers that gather app and device details: the installed version name, an id hashed from
 * the build fingerprint and model, the default locale as a tag, and the OS release string.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

import logging.Logger;

public class DeviceInfo {
    public static String getAppVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            String packageName = context.getPackageName();
            return pm.getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            // Any failure in the package lookup is logged under the context's class name, and the
            // method then returns an empty string.
            Logger.e(context.getClass().getSimpleName(), "获取app版本信息失败");
            e.getStackTrace();
        }
        return "";
    }

    /** An id for this device and build, stable across runs and needing no permission. */
    public static String getDeviceId() {
        // nameUUIDFromBytes yields a type 3 (MD5-based) UUID, so devices that share the same
        // fingerprint and model get the same id.
        return UUID.nameUUIDFromBytes((Build.FINGERPRINT + Build.MODEL).getBytes()).toString();
    }

    public static String getLocaleTag() {
        // The default locale en_US becomes en-US.
        return Locale.getDefault().toString().replace("_", "-");
    }

    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
