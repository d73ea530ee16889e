/*
 * Result holder that pairs a package name and platform with a list of AppPluginVersionInfo
 * entries, the same element type AppPluginParams carries. It has only the implicit no-argument
 * constructor and is filled through setters.
 */
package com.jaltatia.cloud.bean.ota.result;

import java.util.List;

public class AppPluginResult {

    private String appPackageName;
    private List<AppPluginVersionInfo> appPluginVersionList;
    private String platform;

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public List<AppPluginVersionInfo> getAppPluginVersionList() {
        return this.appPluginVersionList;
    }

    public String getPlatform() {
        return this.platform;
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
}
