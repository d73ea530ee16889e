package de.blinkt.openvpn.core;

/**
 * Stands in for ics-openvpn's OpenVPNThread (de.blinkt.openvpn.core), which is not served. No
 * OpenVPN process is ever started here, so there is nothing to stop.
 */
public class OpenVPNThread {
    public boolean stop() {
        return false;
    }
}
