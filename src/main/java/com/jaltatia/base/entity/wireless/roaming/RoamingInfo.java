/*
 * Carries one roaming event in one of two shapes, chosen by the constructor used. An UPDATE record
 * holds the network's SSID, BSSID, band and two signal strengths, and an ADD record holds a
 * lost-packet count and a roaming duration. The type field tells readers which group is filled.
 * All fields are boxed, so the group a constructor does not touch stays null. Setters can change
 * any field, and setType changes only the tag, not the fields.
 */
package com.jaltatia.base.entity.wireless.roaming;

import java.io.Serializable;

public class RoamingInfo implements Serializable {

    private String ssid;
    private String bssid;
    private FrequencyType frequencyType;
    private Integer accessStrength;
    private Integer currentStrength;

    private Long lossPackageNum;
    private Long roamingDuration;


    /**
     * Tells readers which field group holds data; it is null after the no-argument constructor.
     */
    private RoamingInfoType type;

    /**
     * Leaves every field null, including type, so the caller must fill the record through the
     * setters.
     */
    public RoamingInfo() {
    }

    /**
     * Builds an UPDATE record; the loss count and duration stay null.
     */
    public RoamingInfo(FrequencyType frequencyType, String ssid, String bssid, Integer accessStrength, Integer currentStrength) {
        type = RoamingInfoType.UPDATE;
        this.frequencyType = frequencyType;
        this.ssid = ssid;
        this.bssid = bssid;
        this.accessStrength = accessStrength;
        this.currentStrength = currentStrength;
    }

    /**
     * Builds an ADD record; the SSID, BSSID, band and both strengths stay null.
     */
    public RoamingInfo(Long lossPackageNum, Long roamingDuration) {
        this.type = RoamingInfoType.ADD;
        this.lossPackageNum = lossPackageNum;
        this.roamingDuration = roamingDuration;
    }

    public Integer getAccessStrength() {
        return accessStrength;
    }

    public String getBssid() {
        return bssid;
    }

    public Integer getCurrentStrength() {
        return currentStrength;
    }

    public FrequencyType getFrequencyType() {
        return frequencyType;
    }

    public Long getLossPackageNum() {
        return lossPackageNum;
    }

    public Long getRoamingDuration() {
        return roamingDuration;
    }

    public String getSsid() {
        return ssid;
    }

    public RoamingInfoType getType() {
        return type;
    }

    public void setAccessStrength(Integer accessStrength) {
        this.accessStrength = accessStrength;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setCurrentStrength(Integer currentStrength) {
        this.currentStrength = currentStrength;
    }

    public void setFrequencyType(FrequencyType frequencyType) {
        this.frequencyType = frequencyType;
    }

    public void setLossPackageNum(Long lossPackageNum) {
        this.lossPackageNum = lossPackageNum;
    }

    public void setRoamingDuration(Long roamingDuration) {
        this.roamingDuration = roamingDuration;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setType(RoamingInfoType roamingInfoType) {
        this.type = roamingInfoType;
    }
}
