/*
 * Pairs a band label with the interference result for that band; it only stores and returns the
 * two values given through its constructor or setters, without checking either.
 */
package com.jaltatia.base.entity.wireless.wirelessdata.interference;

import java.io.Serializable;

/**
 * @Comments:干扰数据
 */
public class InterferenceInfo implements Serializable {

    private String band;
    private InterferenceData interferenceData;

    public InterferenceInfo() {
    }

    public String getBand() {
        return band;
    }

    public InterferenceData getInterferenceData() {
        return interferenceData;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public void setInterferenceData(InterferenceData interferenceData) {
        this.interferenceData = interferenceData;
    }

    public InterferenceInfo(String band, InterferenceData interferenceData) {
        this.band = band;
        this.interferenceData = interferenceData;
    }
}
