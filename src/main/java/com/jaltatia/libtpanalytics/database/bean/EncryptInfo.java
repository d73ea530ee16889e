/*
 * Room entity for the ENCRYPT table: each row pairs an encryption version id with a transformation
 * string, a key size and a key, all read and written through plain getters and setters that
 * EncryptInfoDao persists and loads.
 */
package com.jaltatia.libtpanalytics.database.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "ENCRYPT")
public class EncryptInfo {
    /**
     * Primary key, so addEncryptInfo with an id already stored overwrites that row under its
     * REPLACE conflict rule.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "ENCRYPT_VERSION_ID")
    private String encryptVersionId;
    @NonNull
    @ColumnInfo(name = "TRANSFORMATION")
    private String transformation;
    @NonNull
    @ColumnInfo(name = "KEY_SIZE")
    private int keySize;
    @NonNull
    @ColumnInfo(name = "KEY")
    private String key;

    @NonNull
    public String getEncryptVersionId() {
        return encryptVersionId;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public int getKeySize() {
        return keySize;
    }

    @NonNull
    public String getTransformation() {
        return transformation;
    }

    public void setEncryptVersionId(@NonNull String encryptVersionId) {
        this.encryptVersionId = encryptVersionId;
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
