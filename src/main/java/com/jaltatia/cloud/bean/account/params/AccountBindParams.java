/*
 * Mutable holder for the values of an account-binding request: an account id, an email or mobile,
 * a verification code, an app type, a terminal identifier, a region-check flag and a locale.
 * Callers fill it through the setters or one of two constructors, then read it back through the
 * getters. No method here validates the fields or ties one field to another.
 */
package com.jaltatia.cloud.bean.account.params;

public class AccountBindParams {
    private String accountId;
    private String email;
    private String mobile;
    private String veriCode;
    private String appType;
    private String terminalUUID;
    /**
     * checkRegion is a primitive, so it is false when the no-argument constructor is used and
     * setCheckRegion is never called.
     */
    private boolean checkRegion;
    private String locale;

    public AccountBindParams() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAppType() {
        return appType;
    }

    public String getEmail() {
        return email;
    }

    public String getLocale() {
        return locale;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public boolean isCheckRegion() {
        return checkRegion;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCheckRegion(boolean checkRegion) {
        this.checkRegion = checkRegion;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    /**
     * Takes a verification code but no locale, so locale stays null unless setLocale is called
     * afterwards.
     */
    public AccountBindParams(String accountId, String email, String mobile, String veriCode, String appType, String terminalUUID, boolean checkRegion) {
        this.accountId = accountId;
        this.email = email;
        this.mobile = mobile;
        this.veriCode = veriCode;
        this.appType = appType;
        this.terminalUUID = terminalUUID;
        this.checkRegion = checkRegion;
    }

    /**
     * Differs from the constructor above only in taking locale instead of veriCode, so veriCode
     * stays null unless setVeriCode is called afterwards.
     */
    public AccountBindParams(String accountId, String email, String mobile, String appType, String terminalUUID, boolean checkRegion, String locale) {
        this.accountId = accountId;
        this.email = email;
        this.mobile = mobile;
        this.appType = appType;
        this.terminalUUID = terminalUUID;
        this.checkRegion = checkRegion;
        this.locale = locale;
    }
}
