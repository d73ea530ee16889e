/*
 * Reply to a login that extends CloudBusinessResult with the account's profile (id, names, email,
 * mobile, avatars, region, register time), its session tokens, its lockout counters and
 * multi-factor details. Fields are set by Gson or by the setters and read through the getters, and
 * the class makes no checks of its own. mfaProcessId is the only field whose JSON name differs
 * from its field name.
 */
package com.jaltatia.cloud.bean.account.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.cloud.bean.common.CloudBusinessResult;

import java.util.List;

public class LoginV2Result extends CloudBusinessResult {

    private String accountId;
    private String avatarHttpsUrl;
    private String avatarUrl;
    private String email;
    /**
     * failedAttempts, lockedMinutes and remainAttempts are ints, as in CheckPasswordV2Result, so
     * they read as 0 when unset.
     */
    private int failedAttempts;
    private int lockedMinutes;
    private String mfaEmail;
    /**
     * Gson reads and writes this field under the key "MFAProcessId". Without the annotation Gson
     * would use the key "mfaProcessId", and renaming the field alone does not change the JSON key.
     */
    @SerializedName("MFAProcessId")
    private String mfaProcessId;
    private String mobile;
    private String nickname;
    /**
     * refreshToken and token are plain Strings that the getters return unchanged; this class does
     * not track when they expire.
     */
    private String refreshToken;
    /**
     * regTime is a String, not a parsed date, so the caller must parse it before ordering or doing
     * arithmetic on it.
     */
    private String regTime;
    private String regionCode;
    private String registerType;
    private int remainAttempts;
    /**
     * riskDetected is an int rather than a boolean, and this class does not interpret its values.
     */
    private int riskDetected;
    /**
     * These are Integer codes. The list stays null when it is never set, so a caller must check it
     * before iterating.
     */
    private List<Integer> supportedMFATypes;
    private String token;
    private String username;

    public String getAccountId() {
        return accountId;
    }

    public String getAvatarHttpsUrl() {
        return avatarHttpsUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public int getFailedAttempts() {
        return failedAttempts;
    }

    public int getLockedMinutes() {
        return lockedMinutes;
    }

    public String getMfaEmail() {
        return mfaEmail;
    }

    public String getMfaProcessId() {
        return mfaProcessId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegisterType() {
        return registerType;
    }

    public int getRemainAttempts() {
        return remainAttempts;
    }

    public int getRiskDetected() {
        return riskDetected;
    }

    public List<Integer> getSupportedMFATypes() {
        return supportedMFATypes;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAvatarHttpsUrl(String avatarHttpsUrl) {
        this.avatarHttpsUrl = avatarHttpsUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFailedAttempts(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    public void setLockedMinutes(int lockedMinutes) {
        this.lockedMinutes = lockedMinutes;
    }

    public void setMfaEmail(String mfaEmail) {
        this.mfaEmail = mfaEmail;
    }

    public void setMfaProcessId(String mfaProcessId) {
        this.mfaProcessId = mfaProcessId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setRemainAttempts(int remainAttempts) {
        this.remainAttempts = remainAttempts;
    }

    public void setRiskDetected(int riskDetected) {
        this.riskDetected = riskDetected;
    }

    public void setSupportedMFATypes(List<Integer> supportedMFATypes) {
        this.supportedMFATypes = supportedMFATypes;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
