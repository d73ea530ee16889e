/*
 * Holds the single change id carried back by an MFA email check.
 */
package com.jaltatia.cloud.bean.mfa.result;

import com.google.gson.annotations.SerializedName;

public class CheckOldMFAEmailResult {

    // response params
    @SerializedName("MFAEmailChangeId")
    private String mfaEmailChangeID;

    /**
     * The annotation on the field fixes the JSON key to MFAEmailChangeId, which differs in case
     * from the Java name mfaEmailChangeID, so renaming the field does not change the wire format.
     */
    public String getMfaEmailChangeID() {
        return mfaEmailChangeID;
    }

    public void setMfaEmailChangeID(String mfaEmailChangeID) {
        this.mfaEmailChangeID = mfaEmailChangeID;
    }

}
