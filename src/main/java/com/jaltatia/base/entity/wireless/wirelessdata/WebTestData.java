/*
 * Holds page-load timings, a response time and an access time, both longs, and passes them between
 * Android components as a Parcelable. writeToParcel writes responseTime and then accessTime, and
 * the Parcel constructor reads them back in the same order. Changing the order on only one side
 * would swap the two values without any error.
 */
package com.jaltatia.base.entity.wireless.wirelessdata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页测试信息
 */
public class WebTestData implements Parcelable {

    /**
     * 响应时间
     */
    public long responseTime;

    /**
     * 打开时间
     */
    public long accessTime;

    public long getAccessTime() {
        return accessTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setAccessTime(long accessTime) {
        this.accessTime = accessTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public WebTestData() {
    }

    public WebTestData(long responseTime, long accessTime) {
        this.responseTime = responseTime;
        this.accessTime = accessTime;
    }

    /**
     * Reads must follow the order that writeToParcel writes.
     */
    protected WebTestData(Parcel in) {
        responseTime = in.readLong();
        accessTime = in.readLong();
    }

    /**
     * The Parcelable contract requires this factory to rebuild instances; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<WebTestData> CREATOR = new Creator<WebTestData>() {
        @Override
        public WebTestData createFromParcel(Parcel in) {
            return new WebTestData(in);
        }

        @Override
        public WebTestData[] newArray(int size) {
            return new WebTestData[size];
        }
    };

    @Override
    public String toString() {
        return "responseTime is:" + this.responseTime + "," + "accessTime is:" + this.accessTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only two longs are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(responseTime);
        dest.writeLong(accessTime);
    }
}
