/*
 * Carries the per-device message subscriptions as a list of items; Gson converts the field through
 * SubscribeMessageAdapter instead of its default reflection.
 */
package com.jaltatia.cloud.bean.push;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.cloud.bean.push.params.SubscribeItemParams;

import java.util.List;

public class SubscribeMsgBean {
    /**
     * The JSON form of this field is an array of "deviceId:type" strings, not an array of objects.
     */
    @JsonAdapter(SubscribeMessageAdapter.class)
    private List<SubscribeItemParams> subscribeMsgType;

    public SubscribeMsgBean() {
    }

    public SubscribeMsgBean(List<SubscribeItemParams> subscribeMsgType) {
        this.subscribeMsgType = subscribeMsgType;
    }

    public List<SubscribeItemParams> getSubscribeMsgType() {
        return subscribeMsgType;
    }

    public void setSubscribeMsgType(List<SubscribeItemParams> subscribeMsgType) {
        this.subscribeMsgType = subscribeMsgType;
    }

}
