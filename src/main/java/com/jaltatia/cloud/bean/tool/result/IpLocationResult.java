package com.jaltatia.cloud.bean.tool.result;

/**
 * Where an IP address is and which carrier holds it.
 */
public class IpLocationResult {
    private String ip;
    private String country;
    private String region;
    private String city;
    private String telecomCarrier;

    public String getIp() {
        return ip;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getTelecomCarrier() {
        return telecomCarrier;
    }
}
