/*
 * Holds a snapshot of the current Wi-Fi link: SSID, BSSID, signal strength, IP, channel, link
 * speed, gateway, DNS and frequency. Values come from the nine-argument constructor or from the
 * setter for each field. The empty constructor leaves the strings null and the numbers 0. The
 * frequency is kept as a string, not a number.
 */
package com.jaltatia.base.entity.wireless.wirelessdata;

import java.io.Serializable;

public class WiFiData implements Serializable {

    /**
     * 无线局域网信息
     */
    private String ssid;
    private String bssid;
    /**
     * Stored as given, with no range check.
     */
    private int  rssi;
    private String  ip;
    private int channel;
    private int  linkSpeed;
    private String  gateway;
    private String  dns;
    /**
     * Free-form string; setFrequency accepts any text.
     */
    private String frequency;

    public WiFiData() {
    }

    public  String getBssid() {
        return bssid;
    }

    public  int getChannel() {
        return channel;
    }

    public  String getDns() {
        return dns;
    }

    public  String getFrequency() {
        return frequency;
    }

    public  String getGateway() {
        return gateway;
    }

    public  String getIp() {
        return ip;
    }

    public  int getLinkSpeed() {
        return linkSpeed;
    }

    public  int getRssi() {
        return rssi;
    }

    public  String getSsid() {
        return ssid;
    }

    public  void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public  void setChannel(int channel) {
        this.channel = channel;
    }

    public  void setDns(String dns) {
        this.dns = dns;
    }

    public  void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public  void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public  void setIp(String ip) {
        this.ip = ip;
    }

    public  void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public  void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public  void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        // Puts no separator between a value and the next label, so the output reads like "ssid
        // is:abcbssid is:...", which is hard to split back apart.
        return  "ssid is:" + this.ssid + "bssid is:" + this.bssid
                + "rssi is:" + this.rssi + "ip is:" + this.ip  + "channel is:" + this.channel
                + "linkSpeed is:" + this.linkSpeed + "gateway is:" + this.gateway + "dns is:" + this.dns + "frequency is:" + this.frequency;
    }

    /**
     * Arguments follow the field order, and toString prints the fields in the same order.
     */
    public WiFiData(String ssid, String bssid, int rssi, String ip, int channel, int linkSpeed, String gateway, String dns, String frequency) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.rssi = rssi;
        this.ip = ip;
        this.channel = channel;
        this.linkSpeed = linkSpeed;
        this.gateway = gateway;
        this.dns = dns;
        this.frequency = frequency;
    }
}
