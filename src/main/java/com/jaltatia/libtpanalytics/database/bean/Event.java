package com.jaltatia.libtpanalytics.database.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the EVENT table: one recorded event with its plaintext and AES-encrypted parts.
 */
@Entity(tableName = "EVENT")
public class Event {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "EVENT_ID")
    private String eventId;
    @ColumnInfo(name = "EVENT_NAME")
    private String eventName;
    @ColumnInfo(name = "TIME")
    private long time;
    @ColumnInfo(name = "LEN")
    private int len;
    @ColumnInfo(name = "ACCOUNT_ID")
    private String accountId;
    @ColumnInfo(name = "USER_ID")
    private String userId;
    @ColumnInfo(name = "PLAINTEXT_PARAM")
    private String plaintextParam;
    @ColumnInfo(name = "ENCRYPTED_PARAM")
    private String encryptedParam;
    @ColumnInfo(name = "ENCRYPT_VER")
    private int encryptVer;
    @ColumnInfo(name = "ENCRYPT_VERSION_ID")
    private String encryptVersionId;
    @ColumnInfo(name = "APP_VER")
    private String appVer;
    @ColumnInfo(name = "REGION")
    private String region;
    @ColumnInfo(name = "LANGUAGE")
    private String language;
    @ColumnInfo(name = "OS_VER")
    private String osVer;

    public String getAccountId() {
        return accountId;
    }

    public String getAppVer() {
        return appVer;
    }

    public int getEncryptVer() {
        return encryptVer;
    }

    public String getEncryptVersionId() {
        return encryptVersionId;
    }

    public String getEncryptedParam() {
        return encryptedParam;
    }

    @NonNull
    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getLanguage() {
        return language;
    }

    public int getLen() {
        return len;
    }

    public String getOsVer() {
        return osVer;
    }

    public String getPlaintextParam() {
        return plaintextParam;
    }

    public String getRegion() {
        return region;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setEncryptVer(int encryptVer) {
        this.encryptVer = encryptVer;
    }

    public void setEncryptVersionId(String encryptVersionId) {
        this.encryptVersionId = encryptVersionId;
    }

    public void setEncryptedParam(String encryptedParam) {
        this.encryptedParam = encryptedParam;
    }

    public void setEventId(@NonNull String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPlaintextParam(String plaintextParam) {
        this.plaintextParam = plaintextParam;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
