/*
 * Carries one network's SSID and BSSID along with a connected flag as a Serializable value with
 * getters and setters.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import java.io.Serializable;

/**
 * wifi info
 */
public class CustomWifiInfo implements Serializable {

    /**
     * Boxed Boolean, so it may hold null; getConnected returns it as is, and unboxing a null into
     * boolean throws.
     */
    private Boolean isConnected;

    private String SSID;

    private String BSSID;

    public CustomWifiInfo(Boolean isConnected, String SSID, String BSSID) {
        this.isConnected = isConnected;
        this.SSID = SSID;
        this.BSSID = BSSID;
    }

    public String getBSSID() {
        return BSSID;
    }

    public Boolean getConnected() {
        return isConnected;
    }

    public String getSSID() {
        return SSID;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public void setConnected(Boolean connected) {
        isConnected = connected;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }
}
