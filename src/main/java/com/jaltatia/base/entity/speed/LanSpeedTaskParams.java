/*
 * Carries a download command, a duration and a thread count for one speed-test task, set either
 * through the four-argument constructor or through setters.
 */
package com.jaltatia.base.entity.speed;

import java.io.Serializable;

import z8.a_2;

public class LanSpeedTaskParams  implements Serializable {
    // Never assigned; the listener accessors are no-ops
    private a_2 listener;
    private String downloadCommand;
    /**
     * Primitive int, so it is 0 until set, and this class puts no check on it.
     */
    private int duration;
    /**
     * Also 0 until set, with no range check here.
     */
    private int threadNum;

    public LanSpeedTaskParams() {
    }

    public String getDownloadCommand() {
        return downloadCommand;
    }

    public int getDuration() {
        return duration;
    }

    public a_2 getListener() {
        return null;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setDownloadCommand(String downloadCommand) {
        this.downloadCommand = downloadCommand;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setListener(a_2 listener) {
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public LanSpeedTaskParams(String downloadCommand, int duration, int threadNum, a_2 listener) {
        this.downloadCommand = downloadCommand;
        this.duration = duration;
        this.threadNum = threadNum;
    }
}
