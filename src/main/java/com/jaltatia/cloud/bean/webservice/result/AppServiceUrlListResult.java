package com.jaltatia.cloud.bean.webservice.result;

import com.jaltatia.cloud.bean.webservice.AppServiceUrlBean;

import java.util.List;

/**
 * Reply of a service URL lookup, one entry per service id asked for.
 */
public class AppServiceUrlListResult {
    private List<AppServiceUrlBean> serviceList;

    public List<AppServiceUrlBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<AppServiceUrlBean> serviceList) {
        this.serviceList = serviceList;
    }
}
