package com.jaltatia.libtpanalytics.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Local network addresses of the device.
 */
public class IpUtils {

    /**
     * The MAC address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when the system does not tell it.
     */
    public static String getLocalMacAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            TPALog.e("getLocalMacAddress: " + e.getMessage());
        }
        return "";
    }
}
