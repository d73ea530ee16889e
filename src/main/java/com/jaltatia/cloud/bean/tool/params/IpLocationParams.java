package com.jaltatia.cloud.bean.tool.params;

/**
 * Asks the cloud where an IP address is.
 */
public class IpLocationParams {
    private String ip;

    public IpLocationParams(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
