/*
 * Collects device and app identity strings for reporting: a fixed user-agent string, the app
 * version name, the wlan0 hardware address, the locale tag and the OS release. getDeviceId reads a
 * stored id through StorageApi. It falls back first to the hardware address and then to a random
 * UUID, and it writes back whichever it produced. As a result, later calls return the same value.
 */
package app.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import keys.PrefKeys;
import logging.Logger;
import provider.AppContextProvider;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfo {

    public static String getUserAgent() {
        return "Example_wifi_toolkit_Android";
    }

    /**
     * Returns the package versionName, or "" when the lookup throws.
     */
    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            Logger.e(context.getClass().getSimpleName(),"获取app版本信息失败");
            e.getStackTrace();
        }
        return "";
    }

    public static String getWifiMac(Context context) {
        String macAddress= "";

        try {
            // Every interface is scanned, and only those named wlan0 (case-insensitive) are used.
            // If more than one matches, the last one wins, and one without an address clears the
            // value.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {

                if (!intf.getName().equalsIgnoreCase("wlan0")){
                    continue;
                }

                byte[] mac = intf.getHardwareAddress();
                if (mac==null){
                    macAddress = "";
                    continue;
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // %02X prints each byte as two upper-case hex digits, and a negative byte is
                    // printed as its unsigned value, so 0x0A and -1 give "0A:FF:".
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length()>0) {
                    // Removes the trailing colon. The return line then turns "0A:FF" into "0A-FF".
                    // With no match or an exception, the result is "".
                    buf.deleteCharAt(buf.length() - 1);
                }
                macAddress = buf.toString();
            }
        } catch (Exception ex) {
        }
        return (macAddress.toUpperCase().replaceAll(":", "-"));
    }

    public static String getLocale() {
        // Default locale en_US becomes en-US.
        return Locale.getDefault().toString().replace("_","-");
    }

    public static String getOsVersion() {
        return "Android " + android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceId(AppContextProvider contextProvider) {

        // A null or empty stored value counts as "not yet generated".
        String deviceId = StorageApi.getSetting(contextProvider,PrefKeys.DEVICE_ID);

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getWifiMac(contextProvider.getContext().getApplicationContext());
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }

            // The generated id is stored right away so that the next call takes the stored branch.
            StorageApi.putSetting(contextProvider,PrefKeys.DEVICE_ID,deviceId);

        }
        return deviceId;
    }
}
