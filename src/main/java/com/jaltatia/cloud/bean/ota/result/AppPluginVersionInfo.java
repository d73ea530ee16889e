/*
 * Describes one plugin version as plain fields: an id, name and package name, a URL, a size, an
 * md5 string, a release note, an update way, and a min/max pair of tprn version codes and names.
 * AppPluginParams and AppPluginResult both hold lists of it, and it has only getters and setters
 * with no logic.
 */
package com.jaltatia.cloud.bean.ota.result;

public class AppPluginVersionInfo {

    /**
     * Boxed bounds, so either may be null. Nothing here checks that the minimum is at most the
     * maximum, or that each code matches its name field.
     */
    private Integer maxTprnVersionCode;
    private String maxTprnVersionName;
    /**
     * Stored as received; this class neither computes it nor compares it against anything.
     */
    private String md5;
    private Integer minTprnVersionCode;
    private String minTprnVersionName;
    private Integer pluginId;
    private String pluginName;
    private String pluginPackageName;
    private String pluginUrl;
    /**
     * The numeric code and pluginVersionName are set separately, and nothing keeps the two in
     * step.
     */
    private Integer pluginVersionCode;
    private String pluginVersionName;
    private String releaseNote;
    /**
     * Integer, so its range ends at 2147483647, and a null here fails with NullPointerException
     * when unboxed to int.
     */
    private Integer size;
    /**
     * Free String; UpgradeWay's constants are silent-update, confirm-update and choose-update, but
     * any value is accepted.
     */
    private String updateWay;

    public Integer getMaxTprnVersionCode() {
        return this.maxTprnVersionCode;
    }

    public String getMaxTprnVersionName() {
        return this.maxTprnVersionName;
    }

    public String getMd5() {
        return this.md5;
    }

    public Integer getMinTprnVersionCode() {
        return this.minTprnVersionCode;
    }

    public String getMinTprnVersionName() {
        return this.minTprnVersionName;
    }

    public Integer getPluginId() {
        return this.pluginId;
    }

    public String getPluginName() {
        return this.pluginName;
    }

    public String getPluginPackageName() {
        return this.pluginPackageName;
    }

    public String getPluginUrl() {
        return this.pluginUrl;
    }

    public Integer getPluginVersionCode() {
        return this.pluginVersionCode;
    }

    public String getPluginVersionName() {
        return this.pluginVersionName;
    }

    public String getReleaseNote() {
        return this.releaseNote;
    }

    public Integer getSize() {
        return this.size;
    }

    public String getUpdateWay() {
        return this.updateWay;
    }

    public void setMaxTprnVersionCode(Integer maxTprnVersionCode) {
        this.maxTprnVersionCode = maxTprnVersionCode;
    }

    public void setMaxTprnVersionName(String maxTprnVersionName) {
        this.maxTprnVersionName = maxTprnVersionName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMinTprnVersionCode(Integer minTprnVersionCode) {
        this.minTprnVersionCode = minTprnVersionCode;
    }

    public void setMinTprnVersionName(String minTprnVersionName) {
        this.minTprnVersionName = minTprnVersionName;
    }

    public void setPluginId(Integer pluginId) {
        this.pluginId = pluginId;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setPluginPackageName(String pluginPackageName) {
        this.pluginPackageName = pluginPackageName;
    }

    public void setPluginUrl(String pluginUrl) {
        this.pluginUrl = pluginUrl;
    }

    public void setPluginVersionCode(Integer pluginVersionCode) {
        this.pluginVersionCode = pluginVersionCode;
    }

    public void setPluginVersionName(String pluginVersionName) {
        this.pluginVersionName = pluginVersionName;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setUpdateWay(String updateWay) {
        this.updateWay = updateWay;
    }
}
