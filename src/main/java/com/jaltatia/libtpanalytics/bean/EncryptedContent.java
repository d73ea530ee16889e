package com.jaltatia.libtpanalytics.bean;

import com.google.gson.annotations.SerializedName;

/**
 * App and device facts of a commit; they travel AES-encrypted in the source params.
 */
public class EncryptedContent {
    @SerializedName("ai")
    private String appId;
    @SerializedName("apv")
    private String appVersion;
    @SerializedName("rg")
    private String region;
    @SerializedName("nt")
    private String networkType;
    @SerializedName("mb")
    private String mobileBrand;
    @SerializedName("mm")
    private String mobileModel;
    @SerializedName("rs")
    private String resolution;
    @SerializedName("dpi")
    private String dpi;
    @SerializedName("sv")
    private String systemVersion;

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDpi() {
        return dpi;
    }

    public String getMobileBrand() {
        return mobileBrand;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getRegion() {
        return region;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setMobileBrand(String mobileBrand) {
        this.mobileBrand = mobileBrand;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
