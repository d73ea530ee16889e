package com.jaltatia.cloud.bean.webservice.params;

import com.google.gson.f_2;

public class ServiceStatusInfoParams {
    private String appType;
    private String os;
    private String terminalUUID;
    private f_2 serviceStatusInfo;

    /**
     * The no-argument constructor lets Gson build the object when reading it back.
     */
    public ServiceStatusInfoParams() {
    }

    public String getAppType() {
        return appType;
    }

    public String getOs() {
        return os;
    }

    public f_2 getServiceStatusInfo() {
        return serviceStatusInfo;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setServiceStatusInfo(f_2 serviceStatusInfo) {
        this.serviceStatusInfo = serviceStatusInfo;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }

    public ServiceStatusInfoParams(String appType, String os, String terminalUUID, f_2 serviceStatusInfo) {
        this.appType = appType;
        this.os = os;
        this.terminalUUID = terminalUUID;
        this.serviceStatusInfo = serviceStatusInfo;
    }
}
