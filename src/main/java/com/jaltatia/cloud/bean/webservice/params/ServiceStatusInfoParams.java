/*
 * Groups app type, OS, terminal UUID and a JSON array of service status entries into one parameter
 * object. It can be filled field by field after the no-argument constructor or all at once through
 * the four-argument constructor.
 */
package com.jaltatia.cloud.bean.webservice.params;

import com.google.gson.JsonArray;

public class ServiceStatusInfoParams {
    private String appType;
    private String os;
    private String terminalUUID;
    /**
     * Stored by reference in both the setter and the constructor, so later changes the caller
     * makes to the array show here.
     */
    private JsonArray serviceStatusInfo;

    public ServiceStatusInfoParams() {
    }

    public String getAppType() {
        return appType;
    }

    public String getOs() {
        return os;
    }

    public JsonArray getServiceStatusInfo() {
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

    public void setServiceStatusInfo(JsonArray serviceStatusInfo) {
        this.serviceStatusInfo = serviceStatusInfo;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }

    public ServiceStatusInfoParams(String appType, String os, String terminalUUID, JsonArray serviceStatusInfo) {
        this.appType = appType;
        this.os = os;
        this.terminalUUID = terminalUUID;
        this.serviceStatusInfo = serviceStatusInfo;
    }
}
