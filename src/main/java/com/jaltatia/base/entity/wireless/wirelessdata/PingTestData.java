/*
 * Holds one ping result: an average ping time, the gateway address and the gateway delay. toString
 * joins them as name:value pairs.
 */
package com.jaltatia.base.entity.wireless.wirelessdata;

import java.io.Serializable;

/**
 * Ping测试结果
 */
public class PingTestData implements Serializable {

    /**
     * ping平均用时
     */
    public float ping;

    /**
     * 网关地址
     */
    public String gateway;

    /**
     * 网关延时
     */
    public float gatewayDelay;

    public PingTestData() {
    }

    public PingTestData(float ping, String gateway, float gatewayDelay) {
        this.ping = ping;
        this.gateway = gateway;
        this.gatewayDelay = gatewayDelay;
    }

    @Override
    public String toString() {
        // A null gateway prints as "null"; the floats print in Java's default float format.
        return "ping is:" + this.ping + "," + "gateway is:" + this.gateway + "," + "gatewayDelay is:" + this.gatewayDelay;
    }
}
