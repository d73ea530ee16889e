/*
 * Describes how to run a ping: target, packet count, an ipv6 value, timeout, payload size, TTL,
 * send interval and an id. The three convenience constructors fill growing subsets of these and
 * leave the rest null. No constructor sets ipv6 or id, so those two are set only through their
 * setters.
 */
package com.jaltatia.base.entity.ping;

import java.io.Serializable;

public class PingSetting implements Serializable {
    private String url;
    private Integer count;
    private String ipv6;
    private Float timeout; //超时时间
    private Integer payloadSize; //载荷大小(字节)
    private Integer ttl; //生存时间
    private Float period;//发包间隔
    private String id;//setting id

    public PingSetting() {
    }

    public Integer getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getIpv6() {
        return ipv6;
    }

    public Integer getPayloadSize() {
        return payloadSize;
    }

    public Float getPeriod() {
        return period;
    }

    public Float getTimeout() {
        return timeout;
    }

    public Integer getTtl() {
        return ttl;
    }

    public String getUrl() {
        return url;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public void setPayloadSize(Integer payloadSize) {
        this.payloadSize = payloadSize;
    }

    public void setPeriod(Float period) {
        this.period = period;
    }

    public void setTimeout(Float timeout) {
        this.timeout = timeout;
    }

    public void setTtl(Integer ttl) {
        this.ttl = ttl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    //定制不同情况的构造方法
    public PingSetting(String url, Integer count) {
        // Sets only url and count. timeout, payloadSize, ttl, period, ipv6 and id remain null.
        this.url = url;
        this.count = count;
    }

    public PingSetting(String url, Integer count, Float timeout) {
        this.url = url;
        this.count = count;
        this.timeout = timeout;
    }

    /**
     * The argument order differs from the field order, with payloadSize before timeout. count,
     * payloadSize and ttl are all Integer, and timeout and period are both Float, so swapping
     * either group still compiles.
     */
    public PingSetting(String url, Integer count,  Integer payloadSize, Float timeout, Integer ttl, Float period) {
        this.url = url;
        this.count = count;
        this.payloadSize = payloadSize;
        this.timeout = timeout;
        this.ttl = ttl;
        this.period = period;
    }
}
