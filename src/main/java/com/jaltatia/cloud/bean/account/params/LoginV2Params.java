package com.jaltatia.cloud.bean.account.params;

/**
 * Login request with the account's credentials and the terminal that logs in.
 */
public class LoginV2Params {
    private String cloudUserName;
    private String cloudPassword;
    private String platform;
    private String appType;
    private String appVersion;
    private String terminalUUID;
    private String terminalName;
    private String terminalMeta;

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCloudPassword() {
        return cloudPassword;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTerminalMeta() {
        return terminalMeta;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCloudPassword(String cloudPassword) {
        this.cloudPassword = cloudPassword;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTerminalMeta(String terminalMeta) {
        this.terminalMeta = terminalMeta;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }
}
