/*
 * Mutable carrier for a plugin query that bundles a list of AppPluginVersionInfo entries with
 * platform, package, terminal, app name and tprn version fields. It can be filled field by field
 * after the no-argument constructor, or all at once through the seven-argument constructor. It
 * holds no logic and validates nothing.
 */
package com.jaltatia.cloud.bean.ota.params;

import com.jaltatia.cloud.bean.ota.result.AppPluginVersionInfo;

import java.util.List;

public class AppPluginParams {

    /**
     * The list is stored as the caller's reference, since neither the setter nor the constructor
     * copies it. Later changes to that list show through getAppPluginVersionList.
     */
    private List<AppPluginVersionInfo> appPluginVersionList;
    /**
     * Plain String with no check against AppPlatform, whose constants are android and ios.
     */
    private String platform;
    private String appPackageName;
    private String tprnVersionName;
    private String terminalId;
    private String appName;
    /**
     * Boxed, so it may be null, and unboxing a null result of getTprnVersionCode to int throws
     * NullPointerException.
     */
    private Integer tprnVersionCode;

    public AppPluginParams() {
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public List<AppPluginVersionInfo> getAppPluginVersionList() {
        return this.appPluginVersionList;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getTerminalId() {
        return this.terminalId;
    }

    public Integer getTprnVersionCode() {
        return this.tprnVersionCode;
    }

    public String getTprnVersionName() {
        return this.tprnVersionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppPluginVersionList(List<AppPluginVersionInfo> appPluginVersionList) {
        this.appPluginVersionList = appPluginVersionList;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTprnVersionCode(Integer tprnVersionCode) {
        this.tprnVersionCode = tprnVersionCode;
    }

    public void setTprnVersionName(String tprnVersionName) {
        this.tprnVersionName = tprnVersionName;
    }

    /**
     * Parameter order is the list, then five adjacent Strings (platform, package name, version
     * name, terminal id, app name), then the Integer. Swapping any two of those Strings still
     * compiles, so callers must match positions exactly.
     */
    public AppPluginParams(List<AppPluginVersionInfo> appPluginVersionList, String platform, String appPackageName, String tprnVersionName, String terminalId, String appName, Integer tprnVersionCode) {
        this.appPluginVersionList = appPluginVersionList;
        this.platform = platform;
        this.appPackageName = appPackageName;
        this.tprnVersionName = tprnVersionName;
        this.terminalId = terminalId;
        this.appName = appName;
        this.tprnVersionCode = tprnVersionCode;
    }
}
