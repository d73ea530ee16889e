/*
 * Mutable carrier for a resource query that pairs a list of AppResourceInfo entries with a package
 * name, platform version code, country code, operating system, OS version and account id.
 * Instances are built empty and filled through setters, or built in one step through the
 * seven-argument constructor. The class stores values as given and validates nothing.
 */
package com.jaltatia.cloud.bean.ota.params;

import com.jaltatia.cloud.bean.ota.result.AppResourceInfo;

import java.util.List;

public class AppResourceParams {

    /**
     * Held by reference as passed in and never copied, so the caller and this object share one
     * list.
     */
    private List<AppResourceInfo> appResourceCategoryInfoList;
    private String appPackageName;
    /**
     * Boxed Integer that may be null; unboxing a null getPlatformVersionCode result throws
     * NullPointerException.
     */
    private Integer platformVersionCode;
    private String countryCode;
    private String operatingSystem;
    private String osVersion;
    private String accountId;

    public AppResourceParams() {
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public List<AppResourceInfo> getAppResourceCategoryInfoList() {
        return this.appResourceCategoryInfoList;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getOperatingSystem() {
        return this.operatingSystem;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public Integer getPlatformVersionCode() {
        return this.platformVersionCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppResourceCategoryInfoList(List<AppResourceInfo> appResourceCategoryInfoList) {
        this.appResourceCategoryInfoList = appResourceCategoryInfoList;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatformVersionCode(Integer platformVersionCode) {
        this.platformVersionCode = platformVersionCode;
    }

    /**
     * Parameter order is list, package name, Integer version code, then country code, operating
     * system, OS version and account id. Those last four are adjacent Strings that compile in any
     * order, so callers must match positions exactly.
     */
    public AppResourceParams(List<AppResourceInfo> appResourceCategoryInfoList, String appPackageName, Integer platformVersionCode, String countryCode, String operatingSystem, String osVersion, String accountId) {
        this.appResourceCategoryInfoList = appResourceCategoryInfoList;
        this.appPackageName = appPackageName;
        this.platformVersionCode = platformVersionCode;
        this.countryCode = countryCode;
        this.operatingSystem = operatingSystem;
        this.osVersion = osVersion;
        this.accountId = accountId;
    }
}
