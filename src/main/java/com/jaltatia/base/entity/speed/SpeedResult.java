/*
 * Reports one step of a speed test: a status, a speed value and an error message. All three are
 * given to the constructor and kept in public, non-final fields.
 */
package com.jaltatia.base.entity.speed;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class SpeedResult implements Serializable {
    /**
     * 测速过程的报告：状态、速度值和错误信息
     */

    public SpeedTestStatue speedTestStatue;
    public Float speedValue;
    public String errorMessage;

    public SpeedResult(SpeedTestStatue speedTestStatue, Float speedValue, String errorMessage) {
        this.speedTestStatue = speedTestStatue;
        this.speedValue = speedValue;
        this.errorMessage = errorMessage;
    }

    @NonNull
    @Override
    public String toString() {
        // Calls toString on speedTestStatue directly, so a null status throws
        // NullPointerException. A null speedValue or errorMessage prints as "null".
        return "speedTestStatue is:" + this.speedTestStatue.toString() + ", speedValue is:" + this.speedValue +
                ",errorMessage is:" + this.errorMessage;
    }
}
