/*
 * Holds a device id and a typed request payload for a pass-through call. The two-argument
 * constructor and the setters produce the same state.
 */
package com.jaltatia.cloud.bean.passthrough.params;

/**
 * T lets callers choose the payload type, so one holder carries any request body shape without
 * casting.
 */
public class PassThroughParams<T> {

    /**
     * 注意，不是Iot.Cloud提供的devId，而是maMessageProvider的deviceId
     */
    private String deviceId;
    /**
     * 请求的数据payload，需要满足ma的Json协议
     */
    private T requestData;

    public PassThroughParams() {
    }

    public PassThroughParams(String deviceId, T requestData) {
        this.deviceId = deviceId;
        this.requestData = requestData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public T getRequestData() {
        return requestData;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRequestData(T requestData) {
        this.requestData = requestData;
    }
}
