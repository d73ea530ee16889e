/*
 * Plain holder for an account status reply: a status code, a delete-pending marker, locked
 * minutes, a service region and three server URLs. It has only the implicit no-argument
 * constructor, so every field is null or zero until its setter runs.
 */
package com.jaltatia.cloud.bean.account.result;

public class AccountStatusAndUrlResult {
    private String accountApiUrl;
    private String appServerUrl;
    private String appServerUrlV2;
    private int deletePending;
    /**
     * lockedMinutes is a String here, while CheckPasswordV2Result and LoginV2Result hold it as an
     * int, so a caller must parse it before doing any numeric comparison.
     */
    private String lockedMinutes;
    private String serviceRegion;
    private int status;

    public String getAccountApiUrl() {
        return accountApiUrl;
    }

    public String getAppServerUrl() {
        return appServerUrl;
    }

    public String getAppServerUrlV2() {
        return appServerUrlV2;
    }

    public int getDeletePending() {
        return deletePending;
    }

    public String getLockedMinutes() {
        return lockedMinutes;
    }

    public String getServiceRegion() {
        return serviceRegion;
    }

    public int getStatus() {
        return status;
    }

    public void setAccountApiUrl(String accountApiUrl) {
        this.accountApiUrl = accountApiUrl;
    }

    public void setAppServerUrl(String appServerUrl) {
        this.appServerUrl = appServerUrl;
    }

    public void setAppServerUrlV2(String appServerUrlV2) {
        this.appServerUrlV2 = appServerUrlV2;
    }

    public void setDeletePending(int deletePending) {
        this.deletePending = deletePending;
    }

    public void setLockedMinutes(String lockedMinutes) {
        this.lockedMinutes = lockedMinutes;
    }

    public void setServiceRegion(String serviceRegion) {
        this.serviceRegion = serviceRegion;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
