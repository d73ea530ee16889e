/*
 * Describes one firmware entry: version, hardware and OEM ids, release log texts and links, a
 * download location and type, a checksum string and a status string. It is a plain mutable bean
 * with no logic of its own. NonCloudFirmwareInfoResult carries one of these together with a code
 * and a message, and NonCloudFirmwareListResult gathers those results into a list.
 */
package com.jaltatia.cloud.bean.firmware.result;

public class NonCloudFirmwareInfo {

    private String b2bReleaseLog;
    private String channel;
    /**
     * Held as a String, not a Boolean; this class does no parsing or checking of its value, so any
     * interpretation is up to the caller.
     */
    private String cloudPush;
    private String fwAddition;
    /**
     * Boxed Integer, so an unset location stays null and can be told apart from an explicit 0,
     * unlike fwType below.
     */
    private Integer fwLocation;
    private String fwMd5;
    /**
     * Kept as raw text; this class does no date parsing, so any format check or comparison of
     * release dates falls to the caller.
     */
    private String fwReleaseDate;
    private String fwReleaseLog;
    private String fwReleaseLogUrl;
    private String fwSecureUrl;
    private String fwTitle;
    /**
     * Primitive int, so it reads 0 when never set, and a caller cannot tell a missing type from an
     * explicit 0.
     */
    private int fwType;
    private String fwVer;
    private String hwId;
    private String oemId;
    private String status;

    public String getB2bReleaseLog() {
        return b2bReleaseLog;
    }

    public String getChannel() {
        return channel;
    }

    public String getCloudPush() {
        return cloudPush;
    }

    public String getFwAddition() {
        return fwAddition;
    }

    public Integer getFwLocation() {
        return fwLocation;
    }

    public String getFwMd5() {
        return fwMd5;
    }

    public String getFwReleaseDate() {
        return fwReleaseDate;
    }

    public String getFwReleaseLog() {
        return fwReleaseLog;
    }

    public String getFwReleaseLogUrl() {
        return fwReleaseLogUrl;
    }

    public String getFwSecureUrl() {
        return fwSecureUrl;
    }

    public String getFwTitle() {
        return fwTitle;
    }

    public int getFwType() {
        return fwType;
    }

    public String getFwVer() {
        return fwVer;
    }

    public String getHwId() {
        return hwId;
    }

    public String getOemId() {
        return oemId;
    }

    public String getStatus() {
        return status;
    }

    public void setB2bReleaseLog(String b2bReleaseLog) {
        this.b2bReleaseLog = b2bReleaseLog;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCloudPush(String cloudPush) {
        this.cloudPush = cloudPush;
    }

    public void setFwAddition(String fwAddition) {
        this.fwAddition = fwAddition;
    }

    public void setFwLocation(Integer fwLocation) {
        this.fwLocation = fwLocation;
    }

    public void setFwMd5(String fwMd5) {
        this.fwMd5 = fwMd5;
    }

    public void setFwReleaseDate(String fwReleaseDate) {
        this.fwReleaseDate = fwReleaseDate;
    }

    public void setFwReleaseLog(String fwReleaseLog) {
        this.fwReleaseLog = fwReleaseLog;
    }

    public void setFwReleaseLogUrl(String fwReleaseLogUrl) {
        this.fwReleaseLogUrl = fwReleaseLogUrl;
    }

    public void setFwSecureUrl(String fwSecureUrl) {
        this.fwSecureUrl = fwSecureUrl;
    }

    public void setFwTitle(String fwTitle) {
        this.fwTitle = fwTitle;
    }

    public void setFwType(int fwType) {
        this.fwType = fwType;
    }

    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
