/*
 * Carries the outcome of one ping: the target address, its host name and IP, the responding IP, a
 * success flag, the round-trip time and an id for that run. It is filled either by the all-field
 * constructor or by setters after the empty constructor, and toString prints every field on one
 * line.
 */
package com.jaltatia.base.entity.ping;

import java.io.Serializable;

public class PingResult implements Serializable {
    private String url;//ping的目的地址
    private String targetHostName;//ping的目的地址的主机名
    private String targetHost;//ping的目的地址的IP
    private String respondHost;//响应的IP
    /**
     * Boxed Boolean, so it is null rather than false until set, and unboxing getSuccess() in a
     * boolean test before then throws NullPointerException.
     */
    private Boolean success;//是否成功
    /**
     * Also boxed and null until set; this class fixes no unit for the value.
     */
    private Float rtt;//rtt值(往返时间值)
    private String id;//该次ping命令的标识

    public PingResult() {
    }

    public String getId() {
        return id;
    }

    public String getRespondHost() {
        return respondHost;
    }

    public Float getRtt() {
        return rtt;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getTargetHost() {
        return targetHost;
    }

    public String getTargetHostName() {
        return targetHostName;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRespondHost(String respondHost) {
        this.respondHost = respondHost;
    }

    public void setRtt(Float rtt) {
        this.rtt = rtt;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTargetHost(String targetHost) {
        this.targetHost = targetHost;
    }

    public void setTargetHostName(String targetHostName) {
        this.targetHostName = targetHostName;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public String toString() {
        return "PingResult{" +
                "url='" + url + '\'' +
                ", targetHostName='" + targetHostName + '\'' +
                ", targetHost='" + targetHost + '\'' +
                ", respondHost='" + respondHost + '\'' +
                ", success=" + success +
                ", rtt=" + rtt +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * Arguments are assigned in the order given. url, targetHostName, targetHost and respondHost
     * are all Strings, so passing them in the wrong order still compiles.
     */
    public PingResult(String url, String targetHostName, String targetHost, String respondHost, Boolean success, Float rtt, String id) {
        this.url = url;
        this.targetHostName = targetHostName;
        this.targetHost = targetHost;
        this.respondHost = respondHost;
        this.success = success;
        this.rtt = rtt;
        this.id = id;
    }
}
