package com.jaltatia.cloud.bean.tool.result;

import com.jaltatia.cloud.bean.tool.MacVendorBean;

import java.util.List;

/**
 * The vendors found for the OUIs asked; OUIs with no vendor are left out.
 */
public class LookupMacVendorResult {
    private List<MacVendorBean> vendors;

    public List<MacVendorBean> getVendors() {
        return vendors;
    }

    public void setVendors(List<MacVendorBean> vendors) {
        this.vendors = vendors;
    }
}
