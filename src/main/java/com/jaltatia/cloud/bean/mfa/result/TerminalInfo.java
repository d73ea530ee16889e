/*
 * Describes one terminal for MFA: app type, name, meta text, UUID, bind and last-login timestamps,
 * last login IP and region, and a bound flag. Equality and hashing use only terminalUUID and
 * terminalName, so two instances that differ in any other field still count as the same terminal
 * in sets and as map keys. TerminalInfoListByPageResult carries a page of these.
 */
package com.jaltatia.cloud.bean.mfa.result;

import java.util.Objects;

public class TerminalInfo {

    private String appType;
    private Long bindTimestamp;
    private String lastLoginIp;
    private String lastLoginRegion;
    private Long lastLoginTimestamp;
    /**
     * Primitive boolean, so it reads false when never set; its getter is isTerminalBound rather
     * than a get form.
     */
    private boolean terminalBound;
    private String terminalMeta;
    private String terminalName;
    private String terminalUUID;

    public String getAppType() {
        return appType;
    }

    public Long getBindTimestamp() {
        return bindTimestamp;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public String getLastLoginRegion() {
        return lastLoginRegion;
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

    public boolean isTerminalBound() {
        return terminalBound;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setBindTimestamp(Long bindTimestamp) {
        this.bindTimestamp = bindTimestamp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public void setLastLoginRegion(String lastLoginRegion) {
        this.lastLoginRegion = lastLoginRegion;
    }

    public void setLastLoginTimestamp(Long lastLoginTimestamp) {
        this.lastLoginTimestamp = lastLoginTimestamp;
    }

    public void setTerminalBound(boolean terminalBound) {
        this.terminalBound = terminalBound;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() instead of using instanceof means an instance of a subclass never
        // equals a plain TerminalInfo, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        TerminalInfo that = (TerminalInfo) o;
        // Only UUID and name are compared, and Objects.equals treats two nulls as equal, so two
        // instances with both fields null are equal.
        return Objects.equals(terminalUUID, that.terminalUUID) &&
                Objects.equals(terminalName, that.terminalName);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hash codes;
        // changing either field after the object is put in a HashSet or HashMap leaves it in the
        // wrong bucket.
        return Objects.hash(terminalUUID, terminalName);
    }
}
