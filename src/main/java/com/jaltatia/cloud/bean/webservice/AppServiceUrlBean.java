package com.jaltatia.cloud.bean.webservice;

/**
 * One service entry of a service URL lookup: the service id and the URL that serves it for the account.
 */
public class AppServiceUrlBean {
    private String serviceId;
    private String serviceUrl;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
}
