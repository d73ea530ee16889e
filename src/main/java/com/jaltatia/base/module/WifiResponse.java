/*
 * Carries one Wi-Fi event as a pair: a WifiStateResult saying what happened and an untyped
 * payload. Both fields are set through the constructor or the setters and are read back unchanged.
 * The no-argument constructor leaves both fields null.
 */
package com.jaltatia.base.module;

import java.io.Serializable;

public class WifiResponse implements Serializable {
    //连接结果
    private WifiStateResult wifiStateResult;

    /**
     * Untyped payload whose runtime type varies with the event, so readers must cast it. Java
     * serialization of the response fails unless this object is also Serializable.
     */
    private Object object;

    public WifiResponse(){}

    public WifiResponse(WifiStateResult wifiStateResult, Object object) {
        this.wifiStateResult = wifiStateResult;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public WifiStateResult getWifiStateResult() {
        return wifiStateResult;
    }


    public void setObject(Object object) {
        this.object = object;
    }

    public void setWifiStateResult(WifiStateResult wifiStateResult) {
        this.wifiStateResult = wifiStateResult;
    }

    /**
     * 连接结果
     */
    public enum WifiStateResult {
        //即网络连接
        CONNECTIVITY_CHANGED_CONNECT,
        //即网络断开
        CONNECTIVITY_CHANGED_DISCONNECT,
        //wifi网络状态改变,已连接
        WIFI_STATE_CHANGED_CONNECT,
        //wifi网络状态改变,已断开
        WIFI_STATE_CHANGED_DIS_CONNECT,
        WIFI_SUPPLICANT_STATE_ERROR,
        //认证连接失败
        WIFI_SUPPLICANT_CONNECT_ERROR,
        //检测到可用wifi
        WIFI_SCAN_RESULTS,
        WIFI_GPS_SERVICE_CONFIRMED,
        //wifi扫描失败
        WIFI_START_SCAN_FAILED,
        //连接信息
        WIFI_CONNECTION_INFO,
        //wifi信号强度
        WIFI_RSSI_CHANGED,
        //连接过程超时
        WIFI_SUPPLICANT_STATE_TIMEOUT
    }
}
