/*
 * Describes one resource as plain fields: category id, name, package name, URL, size, md5 string,
 * release note and update way. It also holds its own version code and name, a separate
 * currentVersion value, and a min/max pair of platform version codes and names. AppResourceParams
 * and AppResourceResult both carry lists of it, and it is filled through setters after the
 * implicit no-argument constructor.
 */
package com.jaltatia.cloud.bean.ota.result;

public class AppResourceInfo {

    /**
     * Kept apart from resourceVersionCode; the class sets and reads each one on its own and never
     * compares them.
     */
    private Integer currentVersion;
    /**
     * Boxed bound that may be null. Nothing checks it against minPlatformVersionCode or against
     * the matching name field.
     */
    private Integer maxPlatformVersionCode;
    private String maxPlatformVersionName;
    /**
     * Held as received; no hashing or comparison happens in this class.
     */
    private String md5;
    private Integer minPlatformVersionCode;
    private String minPlatformVersionName;
    private String releaseNote;
    /**
     * Boxed Integer; unboxing a null from getResourceCategoryId throws NullPointerException.
     */
    private Integer resourceCategoryId;
    private String resourceName;
    private String resourcePackageName;
    private String resourceUrl;
    /**
     * This code and resourceVersionName are independent fields with no link enforced between them.
     */
    private Integer resourceVersionCode;
    private String resourceVersionName;
    /**
     * Integer caps the value at 2147483647, and a null fails when unboxed to int.
     */
    private Integer size;
    /**
     * Any String is accepted, though UpgradeWay lists silent-update, confirm-update and
     * choose-update as its constants.
     */
    private String updateWay;

    public Integer getCurrentVersion() {
        return this.currentVersion;
    }

    public Integer getMaxPlatformVersionCode() {
        return this.maxPlatformVersionCode;
    }

    public String getMaxPlatformVersionName() {
        return this.maxPlatformVersionName;
    }

    public String getMd5() {
        return this.md5;
    }

    public Integer getMinPlatformVersionCode() {
        return this.minPlatformVersionCode;
    }

    public String getMinPlatformVersionName() {
        return this.minPlatformVersionName;
    }

    public String getReleaseNote() {
        return this.releaseNote;
    }

    public Integer getResourceCategoryId() {
        return this.resourceCategoryId;
    }

    public String getResourceName() {
        return this.resourceName;
    }

    public String getResourcePackageName() {
        return this.resourcePackageName;
    }

    public String getResourceUrl() {
        return this.resourceUrl;
    }

    public Integer getResourceVersionCode() {
        return this.resourceVersionCode;
    }

    public String getResourceVersionName() {
        return this.resourceVersionName;
    }

    public Integer getSize() {
        return this.size;
    }

    public String getUpdateWay() {
        return this.updateWay;
    }

    public void setCurrentVersion(Integer currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setMaxPlatformVersionCode(Integer maxPlatformVersionCode) {
        this.maxPlatformVersionCode = maxPlatformVersionCode;
    }

    public void setMaxPlatformVersionName(String maxPlatformVersionName) {
        this.maxPlatformVersionName = maxPlatformVersionName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMinPlatformVersionCode(Integer minPlatformVersionCode) {
        this.minPlatformVersionCode = minPlatformVersionCode;
    }

    public void setMinPlatformVersionName(String minPlatformVersionName) {
        this.minPlatformVersionName = minPlatformVersionName;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setResourceCategoryId(Integer resourceCategoryId) {
        this.resourceCategoryId = resourceCategoryId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourcePackageName(String resourcePackageName) {
        this.resourcePackageName = resourcePackageName;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setResourceVersionCode(Integer resourceVersionCode) {
        this.resourceVersionCode = resourceVersionCode;
    }

    public void setResourceVersionName(String resourceVersionName) {
        this.resourceVersionName = resourceVersionName;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setUpdateWay(String updateWay) {
        this.updateWay = updateWay;
    }
}
