/*
 * Holds the result of comparing one Wi-Fi access point against the others it can hear: counts and
 * lists of same-channel and neighboring-channel entries, a per-channel integer map, and the
 * platform scan and connection objects for the access point itself. Values come in through the
 * setters or the seven-argument constructor and go out through the getters, and nothing here
 * computes them. Parceling carries only the two counts and the two platform objects, in one fixed
 * order. The lists, the map and the self entry therefore come back null after a trip through a
 * Parcel.
 */
package com.jaltatia.base.entity.wireless.wirelessdata.interference;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * @Comments:与其他基站的干扰信息
 */
public class InterferenceData implements Parcelable {

    private Integer identicalFrequencyCount;// 同频干扰数量
    private Integer adjacentFrequencyCount;//邻频干扰数量
    private ScanResult selfScanResult;
    private WifiInfo selfWifiInfo;
    private List<InterferenceScanResult> identicalFrequencies;//同频基站列表
    private List<InterferenceScanResult> adjacentFrequencies;//邻频基站列表
    private Map<Integer,Integer> channelDirtyLevel;
    /**
     * Not set by the seven-argument constructor and not parceled, so only its setter fills it.
     */
    private InterferenceScanResult selfInterferenceScanResult;

    public InterferenceData() {
    }

    public List<InterferenceScanResult> getAdjacentFrequencies() {
        return adjacentFrequencies;
    }

    public Integer getAdjacentFrequencyCount() {
        return adjacentFrequencyCount;
    }

    public Map<Integer,Integer> getChannelDirtyLevel() {
        return channelDirtyLevel;
    }

    public List<InterferenceScanResult> getIdenticalFrequencies() {
        return identicalFrequencies;
    }

    public Integer getIdenticalFrequencyCount() {
        return identicalFrequencyCount;
    }

    public InterferenceScanResult getSelfInterferenceScanResult() {
        return selfInterferenceScanResult;
    }

    public ScanResult getSelfScanResult() {
        return selfScanResult;
    }

    public WifiInfo getSelfWifiInfo() {
        return selfWifiInfo;
    }

    public void setAdjacentFrequencies(List<InterferenceScanResult> adjacentFrequencies) {
        this.adjacentFrequencies = adjacentFrequencies;
    }

    public void setAdjacentFrequencyCount(Integer adjacentFrequencyCount) {
        this.adjacentFrequencyCount = adjacentFrequencyCount;
    }

    public void setChannelDirtyLevel(Map<Integer, Integer> channelDirtyLevel) {
        this.channelDirtyLevel = channelDirtyLevel;
    }

    public void setIdenticalFrequencies(List<InterferenceScanResult> identicalFrequencies) {
        this.identicalFrequencies = identicalFrequencies;
    }

    public void setIdenticalFrequencyCount(Integer identicalFrequencyCount) {
        this.identicalFrequencyCount = identicalFrequencyCount;
    }

    public void setSelfInterferenceScanResult(InterferenceScanResult selfInterferenceScanResult) {
        this.selfInterferenceScanResult = selfInterferenceScanResult;
    }

    public void setSelfScanResult(ScanResult selfScanResult) {
        this.selfScanResult = selfScanResult;
    }

    public void setSelfWifiInfo(WifiInfo selfWifiInfo) {
        this.selfWifiInfo = selfWifiInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable count is written as a presence byte followed by the int only when present:
        // a count of 3 becomes 0x01 then 3, and null becomes 0x00 alone.
        if (identicalFrequencyCount == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.identicalFrequencyCount);
        }
        if (adjacentFrequencyCount == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.adjacentFrequencyCount);
        }
        // ScanResult and WifiInfo are platform Parcelables written together with their class, so
        // the reading side can rebuild them, and a null value is written as a null marker.
        dest.writeParcelable(this.selfScanResult, flags);
        dest.writeParcelable(this.selfWifiInfo, flags);
    }

    /**
     * Sets every field except the self interference entry, which stays null until its setter is
     * called. The list and map references are stored as given, so later changes made by the caller
     * show through here.
     */
    public InterferenceData(Integer identicalFrequencyCount, Integer adjacentFrequencyCount, ScanResult selfScanResult,
                            WifiInfo selfWifiInfo, List<InterferenceScanResult> identicalFrequencies, List<InterferenceScanResult> adjacentFrequencies,
                            Map<Integer, Integer> channelDirtyLevel) {
        this.identicalFrequencyCount = identicalFrequencyCount;
        this.adjacentFrequencyCount = adjacentFrequencyCount;
        this.selfScanResult = selfScanResult;
        this.selfWifiInfo = selfWifiInfo;
        this.identicalFrequencies = identicalFrequencies;
        this.adjacentFrequencies = adjacentFrequencies;
        this.channelDirtyLevel = channelDirtyLevel;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing the order or the set of written
     * fields on one side without the other makes later reads consume bytes meant for earlier
     * fields.
     */
    protected InterferenceData(Parcel in) {
        // Any byte other than 0x00 is taken to mean that an int follows.
        if (in.readByte() == 0x00) {
            identicalFrequencyCount = null;
        } else {
            identicalFrequencyCount = in.readInt();
        }
        if (in.readByte() == 0x00) {
            adjacentFrequencyCount = null;
        } else {
            adjacentFrequencyCount = in.readInt();
        }
        // The platform types' class loaders are passed so the nested objects can be instantiated
        // while reading.
        this.selfScanResult = in.readParcelable(ScanResult.class.getClassLoader());
        this.selfWifiInfo = in.readParcelable(WifiInfo.class.getClassLoader());
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel and to allocate arrays of
     * them.
     */
    public static final Creator<InterferenceData> CREATOR = new Creator<InterferenceData>() {
        @Override
        public InterferenceData createFromParcel(Parcel source) {
            return new InterferenceData(source);
        }

        @Override
        public InterferenceData[] newArray(int size) {
            return new InterferenceData[size];
        }
    };
}
