/*
 * Small Android helpers: one method reads an installed package's version name through
 * PackageManager, and two others inspect the active network through a ConnectivityManager fetched
 * from the application context. The nested annotation types only group string and int constants
 * for network types and network classes. With SOURCE retention they leave no trace at run time,
 * and none of the methods here uses them.
 */
package com.jaltatia.libtputility.platform;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import logging.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlatformUtils {

    /**
     * 网络类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkType {
        String NETWORK_NONE = "none";
        String NETWORK_WIFI = "wifi";
        String NETWORK_2G_WAP = "2g_wap";
        String NETWORK_2G_NET = "2g_net";
        String NETWORK_3G = "3g";
        String NETWORK_4G = "4g";
        String NETWORK_5G = "5g";
        String NETWORK_OTHER = "other";
    }

    /**
     * 网络等级
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkClass {
        int NETWORK_CLASS_UNKNOWN = 0;
        int NETWORK_CLASS_2G = 1;
        int NETWORK_CLASS_3G = 2;
        int NETWORK_CLASS_4G = 3;
        int NETWORK_CLASS_5G = 4;

    }

    /**
     * Returns an empty string when the PackageManager is missing or the package is not installed;
     * the NameNotFoundException is only logged.
     */
    public static String getPackageVersionName(Context context, String packageName) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return versionName;
        }
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
            Logger.d(ignore.toString());
        }
        return versionName;
    }

    /** Whether the device has an active network connection. */
    public static boolean isConnected(Context context) {
        // getActiveNetworkInfo gives null when there is no active network, which both this method
        // and isWifi map to false.
        android.net.NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the active network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        android.net.NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Looks the service up on the application context of whatever Context is passed.
     */
    private static android.net.ConnectivityManager connectivity(Context context) {
        return (android.net.ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
