/*
 * Request body for account-level subscriptions: a token, an app category and a list of
 * AccountSubscribeMsgBean entries, each pairing a message type with a status code.
 */
package com.jaltatia.cloud.bean.push.params;

import com.jaltatia.cloud.bean.push.AccountSubscribeMsgBean;

import java.util.List;

public class AccountSubscribeMsgParams {

    private String token;

    /**
     * appType
     */
    private String appCategory;

    /**
     * Stored and returned as the same reference; null until setSubscriptions is called.
     */
    private List<AccountSubscribeMsgBean> subscriptions;

    public String getAppCategory() {
        return appCategory;
    }

    public List<AccountSubscribeMsgBean> getSubscriptions() {
        return subscriptions;
    }

    public String getToken() {
        return token;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public void setSubscriptions(List<AccountSubscribeMsgBean> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
