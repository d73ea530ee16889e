/*
 * Bundles the inputs of a local-network speed test: server address, test duration, protocol and
 * thread count. Values come either from the four-argument constructor or from setters after the
 * empty constructor.
 */
package com.jaltatia.base.entity.speed;

import java.io.Serializable;

//局域网测速参数
public class LanSpeedParams implements Serializable {
    private String serverAddress;//服务端地址
    /**
     * Primitive int, so it defaults to 0 when unset. This class fixes no unit and does not check
     * the range.
     */
    private int duration;//测试时长
    /**
     * Holds a Protocol value, which is null until set.
     */
    private Protocol protocol;//测速协议
    /**
     * Defaults to 0 when unset. Nothing here checks that it is positive.
     */
    private int threadNum;//开启线程数量

    public int getDuration() {
        return duration;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public LanSpeedParams() {
    }

    public LanSpeedParams(String serverAddress, int duration, Protocol protocol, int threadNum) {
        this.serverAddress = serverAddress;
        this.duration = duration;
        this.protocol = protocol;
        this.threadNum = threadNum;
    }
}
