package com.jaltatia.cloud.bean.tool;

/**
 * One OUI (the first three bytes of a MAC address, "AA-BB-CC") and the vendor registered for it, with its address.
 */
public class MacVendorBean {
    private String oui;
    private String vendor;
    private String vendorAddress;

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

    public String getVendorAddress() {
        return vendorAddress;
    }

    public void setVendorAddress(String vendorAddress) {
        this.vendorAddress = vendorAddress;
    }
}
