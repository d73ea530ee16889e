package de.blinkt.openvpn.core;

/**
 * Stands in for ics-openvpn's OpenVPNService (de.blinkt.openvpn.core), which is not served. No
 * OpenVPN connection runs here, so the status stays empty, as before a first start.
 */
public class OpenVPNService {
    public static String getStatus() {
        return "";
    }
}
