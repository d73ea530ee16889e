/*
 * Holds a snapshot of the current network connection: device IP and MAC, encryption mode, a speed
 * figure, gateway, DNS, operator and region. Every field is public and is set once by the full
 * constructor, or left null or 0 by the empty one.
 */
package com.jaltatia.base.entity.wireless.wirelessdata;

import java.io.Serializable;

/**
 * 有关上网信息的列表
 */
public class NetworkData implements Serializable {

    /**
     * 设备ip地址
     */
    public String ip;

    /**
     * 设备 mac
     */
    public String mac;

    /**
     * 加密模式
     */
    public String encryption;

    /**
     * A plain integer with no unit attached here; toString prints it as is.
     */
    public int speed;

    /**
     * 网关地址
     */
    public String gateway;

    /**
     * DNS地址
     */
    public String dns;

    /**
     * 运营商名称
     */
    public String operator;

    /**
     * 地区
     */
    public String region;

    public NetworkData() {
    }

    public NetworkData(String ip, String mac, String encryption, int speed, String gateway, String dns, String operator, String region) {
        this.ip = ip;
        this.mac = mac;
        this.encryption = encryption;
        this.speed = speed;
        this.gateway = gateway;
        this.dns = dns;
        this.operator = operator;
        this.region = region;
    }

    @Override
    public String toString() {
        // Wraps the string fields in quotes but prints speed bare, e.g. speed=72, so a null string
        // shows as 'null' in quotes.
        return "NetworkData{" +
                "ip='" + ip + '\'' +
                ", mac='" + mac + '\'' +
                ", encryption='" + encryption + '\'' +
                ", speed=" + speed +
                ", gateway='" + gateway + '\'' +
                ", dns='" + dns + '\'' +
                ", operator='" + operator + '\'' +
                ", region='" + region + '\'' +
                '}';
    }

}
