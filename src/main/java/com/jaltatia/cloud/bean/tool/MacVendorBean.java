package com.jaltatia.cloud.bean.tool;

/**
 * One OUI (the first three bytes of a MAC address, "AA-BB-CC") and the vendor registered for it.
 */
public class MacVendorBean {
    private String oui;
    private String vendor;

    public String getOui() {
        return oui;
    }

    public void setOui(String oui) {
        this.oui = oui;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
