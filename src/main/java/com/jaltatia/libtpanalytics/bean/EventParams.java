package com.jaltatia.libtpanalytics.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The ep part of an uploaded event: its encrypted and plaintext params and their key version.
 */
public class EventParams {
    @SerializedName("eep")
    private String encryptedEventParam;
    @SerializedName("pep")
    private PlaintextEventParam plaintextEventParam;
    @SerializedName("ev")
    private int encryptedVersion;
    @SerializedName("evoi")
    private String encryptedVersionOptionId;
    @SerializedName("esp")
    private String encryptedSourceParam;

    public String getEncryptedEventParam() {
        return encryptedEventParam;
    }

    public String getEncryptedSourceParam() {
        return encryptedSourceParam;
    }

    public int getEncryptedVersion() {
        return encryptedVersion;
    }

    public String getEncryptedVersionOptionId() {
        return encryptedVersionOptionId;
    }

    public PlaintextEventParam getPlaintextEventParam() {
        return plaintextEventParam;
    }

    public void setEncryptedEventParam(String encryptedEventParam) {
        this.encryptedEventParam = encryptedEventParam;
    }

    public void setEncryptedSourceParam(String encryptedSourceParam) {
        this.encryptedSourceParam = encryptedSourceParam;
    }

    public void setEncryptedVersion(int encryptedVersion) {
        this.encryptedVersion = encryptedVersion;
    }

    public void setEncryptedVersionOptionId(String encryptedVersionOptionId) {
        this.encryptedVersionOptionId = encryptedVersionOptionId;
    }

    public void setPlaintextEventParam(PlaintextEventParam plaintextEventParam) {
        this.plaintextEventParam = plaintextEventParam;
    }
}
