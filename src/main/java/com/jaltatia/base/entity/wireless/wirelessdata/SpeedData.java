/*
 * Holds one speed test outcome: a bandwidth figure, upload and download speeds, and a
 * download-complete flag.
 */
package com.jaltatia.base.entity.wireless.wirelessdata;

import java.io.Serializable;

/**
 * 上网测速结果
 */
public class SpeedData implements Serializable {

    /**
     * 带宽
     */
    public int bandwidth;

    /**
     * 上传速度
     */
    public float upSpeed;

    /**
     * 下载速度
     */
    public float downSpeed;

    /**
     * Boxed, so it is null after the empty constructor; the three-argument constructor sets it to
     * false.
     */
    public Boolean downloadComplete;

    public SpeedData() {
    }

    public SpeedData(int bandwidth, float upSpeed, float downSpeed) {
        this.bandwidth = bandwidth;
        this.upSpeed = upSpeed;
        this.downSpeed = downSpeed;
        downloadComplete = false;
    }

    @Override
    public String toString() {
        // Leaves out downloadComplete.
        return "bandwidth is:" + bandwidth + "," + "upSpeed is:" + upSpeed + "," + "downSpeed is:" + downSpeed;
    }
}
