/*
 * Holds MFA settings: the MFA email, a feature-enabled flag, a mobile value, the supported MFA
 * types as integers, and whether a terminal is bound. Both flags are boxed Booleans, so either can
 * be null when not set, and the getters return them without any default.
 */
package com.jaltatia.cloud.bean.mfa.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MfaResult {

    private String mfaEmail;

    /**
     * The annotation fixes the JSON key to MFAFeatureEnabled; without it the field name
     * mfaFeatureEnabled, which differs in case, would be used instead.
     */
    @SerializedName("MFAFeatureEnabled")
    private Boolean mfaFeatureEnabled;

    private String mobile;

    /**
     * Integer codes whose meaning is not defined in this class; the same list object is stored and
     * returned.
     */
    private List<Integer> supportedMFATypes;

    /**
     * Boxed Boolean, unlike the primitive terminalBound in TerminalInfo, so null here means the
     * value was not set.
     */
    private Boolean terminalBound;

    public String getMfaEmail() {
        return mfaEmail;
    }

    public Boolean getMfaFeatureEnabled() {
        return mfaFeatureEnabled;
    }

    public String getMobile() {
        return mobile;
    }

    public List<Integer> getSupportedMFATypes() {
        return supportedMFATypes;
    }

    public Boolean getTerminalBound() {
        return terminalBound;
    }

    public void setMfaEmail(String mfaEmail) {
        this.mfaEmail = mfaEmail;
    }

    public void setMfaFeatureEnabled(Boolean mfaFeatureEnabled) {
        this.mfaFeatureEnabled = mfaFeatureEnabled;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSupportedMFATypes(List<Integer> supportedMFATypes) {
        this.supportedMFATypes = supportedMFATypes;
    }

    public void setTerminalBound(Boolean terminalBound) {
        this.terminalBound = terminalBound;
    }
}
