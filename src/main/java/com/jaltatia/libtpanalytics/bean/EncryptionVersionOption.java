/*
 * Gson-mapped settings for one encryption option: an id under evoi, a key string, an integer key
 * size under ks and a transformation string.
 */
package com.jaltatia.libtpanalytics.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class EncryptionVersionOption {
    @SerializedName("evoi")
    private String encryptionVersionOptionId;
    private String key;
    @SerializedName(value = "ks")
    private int keySize;
    @SerializedName(value = "transformation")
    private String transformation;

    public String getEncryptionVersionOptionId() {
        return encryptionVersionOptionId;
    }

    public String getKey() {
        return key;
    }

    public int getKeySize() {
        return keySize;
    }

    public String getTransformation() {
        return transformation;
    }

    public void setEncryptionVersionOptionId(String encryptionVersionOptionId) {
        this.encryptionVersionOptionId = encryptionVersionOptionId;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public void setTransformation(@NonNull String transformation) {
        this.transformation = transformation;
    }
}
