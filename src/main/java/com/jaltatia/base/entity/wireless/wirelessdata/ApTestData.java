/*
 * Records one access-point connection attempt as a duration and a success flag; the no-argument
 * constructor leaves them at 0 and false.
 */
package com.jaltatia.base.entity.wireless.wirelessdata;

import java.io.Serializable;

/**
 * AP连接测试结果
 */
public class ApTestData implements Serializable {

    /**
     * 连接时间
     */
    public  int connectTime;

    /**
     * 连接结果
     */
    public  boolean connectResult;

    public ApTestData() {

    }

    public ApTestData(int connectTime, boolean connectResult) {
        this.connectTime = connectTime;
        this.connectResult = connectResult;
    }

}
