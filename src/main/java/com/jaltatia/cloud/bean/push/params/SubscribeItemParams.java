/*
 * Groups the message types one device subscribes to; SubscribeMessageAdapter builds these items
 * while reading and flattens them while writing.
 */
package com.jaltatia.cloud.bean.push.params;

import java.util.ArrayList;
import java.util.List;

public class SubscribeItemParams {

    private String deviceId;

    /**
     * Starts as an empty list so addMessageType works after the no-arg constructor.
     */
    private List<String> messageTypeList = new ArrayList<>();


    /**
     * The linear contains check keeps the list free of repeats, in insertion order.
     */
    public void addMessageType(String type) {
        if (!messageTypeList.contains(type)) {
            messageTypeList.add(type);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<String> getMessageTypeList() {
        return messageTypeList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMessageTypeList(List<String> messageTypeList) {
        this.messageTypeList = messageTypeList;
    }

    public SubscribeItemParams() {
    }

    public SubscribeItemParams(String deviceId, List<String> messageTypeList) {
        this.deviceId = deviceId;
        // Keeps the caller's list itself, so later addMessageType calls change that list too.
        this.messageTypeList = messageTypeList;
    }
}
