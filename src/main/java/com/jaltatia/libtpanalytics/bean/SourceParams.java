package com.jaltatia.libtpanalytics.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Source params of an upload: the key versions, the encrypted content and what set the commit off.
 */
public class SourceParams {
    @SerializedName("evoi")
    private String encryptVersionOptionId;
    @SerializedName("evo")
    private List<EncryptionVersionOption> encryptVersionOption;
    @SerializedName("ec")
    private String encryptedContent;
    @SerializedName("ev")
    private int encryptedVersion;
    @SerializedName("lv")
    private int libraryVersion;
    @SerializedName("cm")
    private String commitMethod;

    public String getCommitMethod() {
        return commitMethod;
    }

    public List<EncryptionVersionOption> getEncryptVersionOption() {
        return encryptVersionOption;
    }

    public String getEncryptVersionOptionId() {
        return encryptVersionOptionId;
    }

    public String getEncryptedContent() {
        return encryptedContent;
    }

    public int getEncryptedVersion() {
        return encryptedVersion;
    }

    public int getLibraryVersion() {
        return libraryVersion;
    }

    public void setCommitMethod(String commitMethod) {
        this.commitMethod = commitMethod;
    }

    public void setEncryptVersionOption(List<EncryptionVersionOption> encryptVersionOption) {
        this.encryptVersionOption = encryptVersionOption;
    }

    public void setEncryptVersionOptionId(String encryptVersionOptionId) {
        this.encryptVersionOptionId = encryptVersionOptionId;
    }

    public void setEncryptedContent(String encryptedContent) {
        this.encryptedContent = encryptedContent;
    }

    public void setEncryptedVersion(int encryptedVersion) {
        this.encryptedVersion = encryptedVersion;
    }

    public void setLibraryVersion(int libraryVersion) {
        this.libraryVersion = libraryVersion;
    }
}
