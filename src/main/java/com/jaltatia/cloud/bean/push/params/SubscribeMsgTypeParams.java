/*
 * Pairs an app type with a device token; either constructor or the setters fill the two fields,
 * which stay null otherwise.
 */
package com.jaltatia.cloud.bean.push.params;

public class SubscribeMsgTypeParams {

    private String appType;

    private  String deviceToken;

    public SubscribeMsgTypeParams() {
    }

    public SubscribeMsgTypeParams(String appType, String deviceToken) {
        this.appType = appType;
        this.deviceToken = deviceToken;
    }

    public String getAppType() {
        return appType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
