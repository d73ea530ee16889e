/*
 * Gson-mapped holder of four optional strings, written and read under the short JSON keys apv, lg,
 * rg and sv, with a check for whether any of them is set.
 */
package com.jaltatia.libtpanalytics.bean;

import com.google.gson.annotations.SerializedName;

public class EncryptedSourceParam {
    @SerializedName("apv")
    private String appVersion;
    @SerializedName("lg")
    private String language;
    @SerializedName("rg")
    private String region;
    @SerializedName("sv")
    private String systemVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    /**
     * Returns true when at least one field is non-null; an empty string counts as set, so only
     * four nulls give false.
     */
    public boolean isNotAllNull(){
        return !(appVersion == null && language == null && region == null && systemVersion == null);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
