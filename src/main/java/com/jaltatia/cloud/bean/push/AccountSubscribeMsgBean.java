/*
 * Describes one account-level subscription entry, a message type string plus an integer status,
 * and derives from the status whether the entry counts as subscribed. The two nested annotations
 * list the allowed constants for each field.
 */
package com.jaltatia.cloud.bean.push;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AccountSubscribeMsgBean {
    /**
     * 消息常量
     */
    @StringDef(value = {SubscribeMsgType.MARKET_PROMOTION})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface SubscribeMsgType {
        /**
         * 是否接收营销推送
         */
        String MARKET_PROMOTION = "marketPromotion";
    }

    /**
     * 消息开启状态（请求值
     */
    @IntDef(value = {SubscribeMsgState.DEFAULT_UNSUBSCRIBE
            , SubscribeMsgState.USER_UNSUBSCRIBE, SubscribeMsgState.USER_SUBSCRIBE, SubscribeMsgState.DEFAULT_SUBSCRIBE})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface SubscribeMsgState {
        /**
         * 默认关闭
         */
        int DEFAULT_UNSUBSCRIBE = -1;
        /**
         * 用户关闭
         */
        int USER_UNSUBSCRIBE = 0;
        /**
         * 用户开启
          */
        int USER_SUBSCRIBE = 1;
        /**
         * 默认开启
         */
        int DEFAULT_SUBSCRIBE = -2;
    }

    /**
     * Compared against SubscribeMsgType constants such as "marketPromotion"; both annotations have
     * SOURCE retention, so they only guide lint and no value is checked at runtime.
     */
    private String msgType;

    /**
     * Holds one of the SubscribeMsgState codes; as a plain int it is 0 after the no-arg
     * constructor, which reads as user-unsubscribed.
     */
    private int status;

    // 1和-2都是订阅，其他的是关闭；
    @SubscribeMsgState
    public boolean isSubscribeState() {
        return status == SubscribeMsgState.USER_SUBSCRIBE || status == SubscribeMsgState.DEFAULT_SUBSCRIBE;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AccountSubscribeMsgBean() {
    }

    public AccountSubscribeMsgBean(String msgType, int status) {
        this.msgType = msgType;
        this.status = status;
    }
}
