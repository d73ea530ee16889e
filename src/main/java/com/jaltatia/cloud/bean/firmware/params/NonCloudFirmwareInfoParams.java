/*
 * Holds the query values for one firmware lookup as plain mutable fields, with no checks in the
 * getters or setters; NonCloudFirmwareListParams gathers several of these into its queryList.
 */
package com.jaltatia.cloud.bean.firmware.params;

import java.util.List;

public class NonCloudFirmwareInfoParams {

    private String currentFwVer;
    /**
     * The setter keeps the caller's list object itself and the getter returns that same object, so
     * later changes to it show through here; it stays null until set.
     */
    private List<String> extendedReleaseLogTypes;
    private String hwId;
    private String locale;
    private String oemId;

    public String getCurrentFwVer() {
        return currentFwVer;
    }

    public List<String> getExtendedReleaseLogTypes() {
        return extendedReleaseLogTypes;
    }

    public String getHwId() {
        return hwId;
    }

    public String getLocale() {
        return locale;
    }

    public String getOemId() {
        return oemId;
    }

    public void setCurrentFwVer(String currentFwVer) {
        this.currentFwVer = currentFwVer;
    }

    public void setExtendedReleaseLogTypes(List<String> extendedReleaseLogTypes) {
        this.extendedReleaseLogTypes = extendedReleaseLogTypes;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }
}
