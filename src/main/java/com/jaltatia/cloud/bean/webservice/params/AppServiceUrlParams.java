package com.jaltatia.cloud.bean.webservice.params;

import java.util.List;

/**
 * Asks for the URLs that serve the given service ids for one account.
 */
public class AppServiceUrlParams {
    private String accountId;
    private List<String> serviceIds;

    public String getAccountId() {
        return accountId;
    }

    public List<String> getServiceIds() {
        return serviceIds;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setServiceIds(List<String> serviceIds) {
        this.serviceIds = serviceIds;
    }
}
