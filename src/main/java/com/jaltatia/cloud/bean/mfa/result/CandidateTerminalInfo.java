/*
 * Describes one terminal in a candidate list: its app type, name, meta text, UUID and last login
 * time. CandidateTerminalInfoResult holds a list of these, and the class itself is a plain bean
 * with no checks.
 */
package com.jaltatia.cloud.bean.mfa.result;

public class CandidateTerminalInfo {

    private String appType;
    /**
     * Boxed Long, so a missing time stays null rather than 0. Unlike TerminalInfo, this class does
     * not override equals or hashCode, so two instances are equal only when they are the same
     * object.
     */
    private Long lastLoginTimestamp;
    private String terminalMeta;
    private String terminalName;
    private String terminalUUID;

    public String getAppType() {
        return appType;
    }

    public Long getLastLoginTimestamp() {
        return lastLoginTimestamp;
    }

    public String getTerminalMeta() {
        return terminalMeta;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setLastLoginTimestamp(Long lastLoginTimestamp) {
        this.lastLoginTimestamp = lastLoginTimestamp;
    }

    public void setTerminalMeta(String terminalMeta) {
        this.terminalMeta = terminalMeta;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }
}
