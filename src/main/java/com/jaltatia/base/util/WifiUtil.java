package com.jaltatia.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/** Wi-Fi state, addresses, channels and security of the current network, read through WifiManager. */
public class WifiUtil {

    public enum SignalBand {band2G, band5GB1B2, band5GB3, band5GB4, band6G, bandUnknown}

    public interface WifiStateListener {
        void onReceive(WifiManager usedWifiManager, Intent intent);

        void onWifiEnabledChanged(Boolean enable);

        void onWifiInfo(WifiInfo info);

        void onScanResults(List<ScanResult> results);

        /** Milliseconds from the last {@link #startScan} to the results. */
        void onScanTime(int time);

        void onConnectionChanged(Boolean curState);
    }

    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;
    public static final int SECURITY_SAE = 4;

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Map<WifiStateListener, BroadcastReceiver> receivers = new HashMap<>();
    private static long scanStartTime;

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = wifiManager(context);
        return manager != null && manager.isWifiEnabled();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps != null) {
            return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static WifiInfo getConnectionInfo(Context context) {
        return wifiManager(context).getConnectionInfo();
    }

    public static DhcpInfo getDhcpInfo(Context context) {
        WifiManager manager = wifiManager(context);
        return manager == null ? null : manager.getDhcpInfo();
    }

    /** The SSID without the quotes WifiInfo puts around it; "" when unknown. */
    public static String getSsid(Context context) {
        WifiInfo info = getConnectionInfo(context);
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        return unquote(info.getSSID());
    }

    public static String getBssid(Context context) {
        WifiInfo info = getConnectionInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /** This device's Wi-Fi IPv4 address. */
    public static String getIpAddress(Context context) {
        WifiInfo info = getConnectionInfo(context);
        return info == null ? "0.0.0.0" : intToIp(info.getIpAddress());
    }

    /** The Wi-Fi address, else the first IPv4 address of any interface other than loopback. */
    public static String getLocalIpAddress(Context context) {
        String ip = getIpAddress(context);
        if (!"0.0.0.0".equals(ip)) {
            return ip;
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    /** The Wi-Fi MAC address, read from the interface when WifiInfo hides it. */
    public static String getMacAddress(Context context) {
        WifiInfo info = getConnectionInfo(context);
        String mac = info == null ? null : info.getMacAddress();
        if (mac != null && !"02:00:00:00:00:00".equals(mac)) {
            return mac;
        }
        try {
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] bytes = nif == null ? null : nif.getHardwareAddress();
            if (bytes != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac == null ? "" : mac;
    }

    public static boolean isValidIp(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    /** Android keeps IPv4 addresses as little-endian ints: the first octet is the lowest byte. */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }

    /** The address as an unsigned number, first octet highest. */
    public static long ipToLong(String ip) {
        String[] parts = ip.split("\\.");
        long value = 0;
        for (String part : parts) {
            value = (value << 8) | (Long.parseLong(part) & 0xFF);
        }
        return value;
    }

    public static String longToIp(long ip) {
        return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
    }

    /** The DHCP netmask, or a /24 when the lease gives none (newer Android leaves it 0). */
    public static String getNetmask(DhcpInfo dhcp) {
        return dhcp.netmask == 0 ? "255.255.255.0" : intToIp(dhcp.netmask);
    }

    public static boolean is6GFrequency(int frequency) {
        return frequency >= 5925 && frequency <= 7125;
    }

    public static SignalBand getSignalBand(int frequency) {
        if (frequency >= 2400 && frequency <= 2500) {
            return SignalBand.band2G;
        } else if (frequency >= 5150 && frequency <= 5350) {
            return SignalBand.band5GB1B2;
        } else if (frequency >= 5470 && frequency <= 5730) {
            return SignalBand.band5GB3;
        } else if (frequency >= 5735 && frequency <= 5895) {
            return SignalBand.band5GB4;
        } else if (is6GFrequency(frequency)) {
            return SignalBand.band6G;
        }
        return SignalBand.bandUnknown;
    }

    /** The channel number of a primary frequency in MHz, or null outside the Wi-Fi bands. */
    public static Integer getChannel(int frequency) {
        if (frequency == 2484) {
            return 14;
        } else if (frequency >= 2412 && frequency < 2484) {
            return (frequency - 2407) / 5;
        } else if (frequency == 5935) {
            return 2;
        } else if (is6GFrequency(frequency)) {
            return (frequency - 5950) / 5;
        } else if (frequency >= 5000 && frequency <= 5900) {
            return (frequency - 5000) / 5;
        }
        return null;
    }

    /** The width in MHz of a ScanResult.CHANNEL_WIDTH_* value. */
    public static Integer getChannelWidth(int channelWidth) {
        switch (channelWidth) {
            case ScanResult.CHANNEL_WIDTH_40MHZ:
                return 40;
            case ScanResult.CHANNEL_WIDTH_80MHZ:
                return 80;
            case ScanResult.CHANNEL_WIDTH_160MHZ:
            case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                return 160;
            case ScanResult.CHANNEL_WIDTH_320MHZ:
                return 320;
            default:
                return 20;
        }
    }

    /**
     * Channels worth recommending: 1-11 at 2.4 GHz and the 5 GHz channels without radar detection
     * (36-48, 149-165).
     */
    public static boolean channelSelect(int channel) {
        return (channel >= 1 && channel <= 11) || (channel >= 36 && channel <= 48) || (channel >= 149 && channel <= 165);
    }

    public static boolean startScan(Context context) {
        scanStartTime = SystemClock.elapsedRealtime();
        return wifiManager(context).startScan();
    }

    /** Reports Wi-Fi on/off, connection, connection info and scan results to the listener until unregistered. */
    public static void registerListener(Context context, final WifiStateListener listener) {
        final WifiManager manager = wifiManager(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            private long reportedStart;

            @Override
            public void onReceive(Context c, Intent intent) {
                listener.onReceive(manager, intent);
                String action = intent.getAction();
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    listener.onWifiEnabledChanged(state == WifiManager.WIFI_STATE_ENABLED);
                } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    boolean connected = info != null && info.isConnected();
                    listener.onConnectionChanged(connected);
                    if (connected) {
                        listener.onWifiInfo(manager.getConnectionInfo());
                    }
                } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                    long start = scanStartTime;
                    if (start > 0 && start != reportedStart) {
                        reportedStart = start;
                        listener.onScanTime((int) (SystemClock.elapsedRealtime() - start));
                    }
                    listener.onScanResults(manager.getScanResults());
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        synchronized (receivers) {
            unregisterListener(context, listener);
            receivers.put(listener, receiver);
        }
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public static void unregisterListener(Context context, WifiStateListener listener) {
        BroadcastReceiver receiver;
        synchronized (receivers) {
            receiver = receivers.remove(listener);
        }
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
        }
    }

    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private static ScanResult findScanResult(Context context, String ssid, String bssid) {
        List<ScanResult> results = wifiManager(context).getScanResults();
        if (results == null) {
            return null;
        }
        for (ScanResult sr : results) {
            if (!TextUtils.isEmpty(bssid) && bssid.equalsIgnoreCase(sr.BSSID)) {
                return sr;
            }
        }
        for (ScanResult sr : results) {
            if (!TextUtils.isEmpty(ssid) && ssid.equals(sr.SSID)) {
                return sr;
            }
        }
        return null;
    }

    private static int securityOf(String capabilities) {
        if (capabilities == null) {
            return SECURITY_NONE;
        } else if (capabilities.contains("EAP")) {
            return SECURITY_EAP;
        } else if (capabilities.contains("SAE")) {
            return SECURITY_SAE;
        } else if (capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (capabilities.contains("WEP")) {
            return SECURITY_WEP;
        }
        return SECURITY_NONE;
    }

    /** One of the SECURITY_* values, read from the scan result of the given network (SECURITY_NONE when not found). */
    public static int getSecurityType(Context context, String ssid, String bssid) {
        ScanResult sr = findScanResult(context, ssid, bssid);
        return sr == null ? SECURITY_NONE : securityOf(sr.capabilities);
    }

    /** "WPA3", "WPA2", "WPA", "WEP" or "NONE" for the connected network. */
    public static String getEncryptionMode(Context context) {
        ScanResult sr = findScanResult(context, getSsid(context), getBssid(context));
        String caps = sr == null || sr.capabilities == null ? "" : sr.capabilities;
        if (caps.contains("SAE")) {
            return "WPA3";
        } else if (caps.contains("RSN") || caps.contains("WPA2")) {
            return "WPA2";
        } else if (caps.contains("WPA")) {
            return "WPA";
        } else if (caps.contains("WEP")) {
            return "WEP";
        }
        return "NONE";
    }

    /** The saved configuration of the network, matched by BSSID when it has one, else by SSID; null when none. */
    @SuppressWarnings("deprecation")
    public static WifiConfiguration getWifiConfiguration(Context context, String ssid, String bssid) {
        List<WifiConfiguration> configs;
        try {
            configs = wifiManager(context).getConfiguredNetworks();
        } catch (SecurityException e) {
            return null;
        }
        if (configs == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            if (config.BSSID != null && !TextUtils.isEmpty(bssid) && bssid.equalsIgnoreCase(config.BSSID)) {
                return config;
            }
        }
        for (WifiConfiguration config : configs) {
            if (!TextUtils.isEmpty(ssid) && ssid.equals(unquote(config.SSID))) {
                return config;
            }
        }
        return null;
    }

    /** An open network is a likely fake when an access point with the same SSID nearby is secured. */
    public static boolean isFishing(Context context, String ssid, String bssid) {
        List<ScanResult> results = wifiManager(context).getScanResults();
        if (TextUtils.isEmpty(ssid) || results == null) {
            return false;
        }
        for (ScanResult sr : results) {
            if (!TextUtils.isEmpty(bssid) && bssid.equalsIgnoreCase(sr.BSSID)
                    && securityOf(sr.capabilities) != SECURITY_NONE) {
                return false;
            }
        }
        for (ScanResult sr : results) {
            if (ssid.equals(sr.SSID) && (bssid == null || !bssid.equalsIgnoreCase(sr.BSSID))
                    && securityOf(sr.capabilities) != SECURITY_NONE) {
                return true;
            }
        }
        return false;
    }
}
