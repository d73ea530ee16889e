package com.jaltatia.libtpanalytics.core.define;

/**
 * What the SDK knows about the app, device and account; events and commits read it from here.
 */
public class TAConfiguration {
    private String accessKey;
    private String secret;
    private String cloudServerUrl;
    private String basicServiceId;
    private String appId;
    private String appVer;
    private String language;
    private String region;
    private String osVer;
    private String networkType;
    private TAMobileInfo mobileInfo;
    private String accountId;
    private String cloudUserName;
    private String uvi;
    private boolean dataConnectionEnabled;

    public String getAccessKey() {
        return accessKey;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getBasicServiceId() {
        return basicServiceId;
    }

    public String getCloudServerUrl() {
        return cloudServerUrl;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getLanguage() {
        return language;
    }

    public TAMobileInfo getMobileInfo() {
        return mobileInfo;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOsVer() {
        return osVer;
    }

    public String getRegion() {
        return region;
    }

    public String getSecret() {
        return secret;
    }

    public String getUvi() {
        return uvi;
    }

    public boolean isDataConnectionEnabled() {
        return dataConnectionEnabled;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setBasicServiceId(String basicServiceId) {
        this.basicServiceId = basicServiceId;
    }

    public void setCloudServerUrl(String cloudServerUrl) {
        this.cloudServerUrl = cloudServerUrl;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setDataConnectionEnabled(boolean dataConnectionEnabled) {
        this.dataConnectionEnabled = dataConnectionEnabled;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMobileInfo(TAMobileInfo mobileInfo) {
        this.mobileInfo = mobileInfo;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setUvi(String uvi) {
        this.uvi = uvi;
    }
}
