/*
 * Three network states a device can be in: Wi-Fi, cellular or no connection.
 */
package com.jaltatia.base.home;

public enum NetBroadcastReceiver$NetStatue {
    Wifi,
    Cellular,
    None
}
