/*
 * Describes one access point seen in a scan by its center channel, channel width, the channel
 * range it covers and its signal level, alongside the raw ScanResult. The one-argument constructor
 * derives all of these from the ScanResult through WifiUtil conversions, while the six-argument
 * constructor takes them ready-made. Each field can also be set one by one. All six fields
 * round-trip through a Parcel: the five integers as a presence byte plus a value, then the scan
 * result.
 */
package com.jaltatia.base.entity.wireless.wirelessdata.interference;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.base.util.WifiUtil;

/**
 * @Comments:干扰数据
 */
public class InterferenceScanResult implements Parcelable {

    /**
     * Center channel; when built from a ScanResult, startChannel and endChannel sit the same
     * distance below and above it.
     */
    private Integer channel;
    private Integer channelWidth;
    private Integer endChannel;
    private Integer rssi;
    private ScanResult scanResult;
    private Integer startChannel;

    public InterferenceScanResult() {
    }

    public Integer getChannel() {
        return channel;
    }

    public Integer getChannelWidth() {
        return channelWidth;
    }

    public Integer getEndChannel() {
        return endChannel;
    }

    public Integer getRssi() {
        return rssi;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public Integer getStartChannel() {
        return startChannel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setChannelWidth(Integer channelWidth) {
        this.channelWidth = channelWidth;
    }

    public void setEndChannel(Integer endChannel) {
        this.endChannel = endChannel;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public void setStartChannel(Integer startChannel) {
        this.startChannel = startChannel;
    }

    /**
     * Joins each field with a label; null fields print as "null", and the scan result prints
     * through its own toString.
     */
    @Override
    public String toString() {
        return "channel is:" + channel + ",channelWidth is:" + channelWidth + ",startChannel is:" + startChannel
                + ",endChannel is:" + endChannel + ",rssi is:" + rssi + ",scanResult is:" + scanResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the five integers in the fixed order channel, width, start, end, rssi. Each is a
        // presence byte, either 0x01 followed by the value or 0x00 alone for null, so a channel of
        // 6 becomes 0x01 then 6.
        if (channel == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.channel);
        }
        if (channelWidth == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.channelWidth);
        }
        if (startChannel == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.startChannel);
        }
        if (endChannel == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.endChannel);
        }
        if (rssi == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.rssi);
        }
        // Written last, so the reading constructor must also read it last.
        dest.writeParcelable(this.scanResult, flags);
    }

    /**
     * The scan result must not be null, because its level, frequency and channelWidth fields are
     * read directly. rssi is copied unchanged from level.
     */
    public InterferenceScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
        this.rssi = scanResult.level;
        this.channel = WifiUtil.getChannel(scanResult.frequency);
        this.channelWidth = WifiUtil.getChannelWidth(scanResult.channelWidth);
        // channels are 5 MHz apart, so half the width in channels is width / 10
        this.startChannel = this.channel - this.channelWidth / 10;
        this.endChannel = this.channel + this.channelWidth / 10;
    }

    /**
     * Stores every value as given, with no check that start and end agree with channel and width.
     */
    public InterferenceScanResult(Integer channel, Integer channelWidth, Integer startChannel, Integer endChannel,
                                  Integer rssi, ScanResult scanResult) {
        this.channel = channel;
        this.channelWidth = channelWidth;
        this.startChannel = startChannel;
        this.endChannel = endChannel;
        this.rssi = rssi;
        this.scanResult = scanResult;
    }

    /**
     * Mirrors writeToParcel field for field. A nonzero presence byte means an int follows, and the
     * reads must stay in the same order as the writes.
     */
    protected InterferenceScanResult(Parcel in) {
        if (in.readByte() == 0x00) {
            channel = null;
        } else {
            channel = in.readInt();
        }
        if (in.readByte() == 0x00) {
            channelWidth = null;
        } else {
            channelWidth = in.readInt();
        }
        if (in.readByte() == 0x00) {
            startChannel = null;
        } else {
            startChannel = in.readInt();
        }
        if (in.readByte() == 0x00) {
            endChannel = null;
        } else {
            endChannel = in.readInt();
        }
        if (in.readByte() == 0x00) {
            rssi = null;
        } else {
            rssi = in.readInt();
        }
        this.scanResult = in.readParcelable(ScanResult.class.getClassLoader());
    }

    /**
     * Lets the framework rebuild instances from a Parcel, including ones nested inside other
     * parceled objects.
     */
    public static final Creator<InterferenceScanResult> CREATOR = new Creator<InterferenceScanResult>() {
        @Override
        public InterferenceScanResult createFromParcel(Parcel source) {
            return new InterferenceScanResult(source);
        }

        @Override
        public InterferenceScanResult[] newArray(int size) {
            return new InterferenceScanResult[size];
        }
    };
}
