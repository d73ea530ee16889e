package com.jaltatia.cloud.bean.tool.params;

import java.util.List;

/**
 * Asks the cloud for the vendors of the given OUIs.
 */
public class LookupMacVendorParams {
    private List<String> ouis;

    public LookupMacVendorParams(List<String> ouis) {
        this.ouis = ouis;
    }

    public List<String> getOuis() {
        return ouis;
    }
}
