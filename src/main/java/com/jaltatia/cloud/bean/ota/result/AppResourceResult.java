/*
 * Result holder giving a package name, an operating system string and a list of AppResourceInfo
 * entries, plus a seconds value stored as a Long. Every field starts null and is set through
 * setters.
 */
package com.jaltatia.cloud.bean.ota.result;

import java.util.List;

public class AppResourceResult {

    private String appPackageName;
    private List<AppResourceInfo> appResourceList;
    /**
     * Boxed Long, so a missing value stays null, and unboxing it to long throws
     * NullPointerException.
     */
    private Long nextIntervalSecs;
    private String operatingSystem;

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public List<AppResourceInfo> getAppResourceList() {
        return this.appResourceList;
    }

    public Long getNextIntervalSecs() {
        return this.nextIntervalSecs;
    }

    public String getOperatingSystem() {
        return this.operatingSystem;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppResourceList(List<AppResourceInfo> appResourceList) {
        this.appResourceList = appResourceList;
    }

    public void setNextIntervalSecs(Long nextIntervalSecs) {
        this.nextIntervalSecs = nextIntervalSecs;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }
}
