package com.jaltatia.cloud.context;

import android.util.Pair;

import com.jaltatia.cloud.define.EnumAccountStatus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable, so every field type must stay serializable, including the Pair values in the map.
 */
public class TCAccountBean implements Serializable {

    private EnumAccountStatus accountStatus = EnumAccountStatus.ACCOUNT_STATUS_UNREGISTERED;
    private String cloudUserName;
    private String countryCode;
    private String token;
    private String refreshToken;
    private String phone;
    private String password;
    private String nickName;
    private String avatarUrl;
    /**
     * Starts at 0 when nothing has been set.
     */
    private int riskDetected = 0;
    private String email;
    private String userName;
    private String registerType;
    private String regTime;
    private String accountId;
    private String accountApiUrl;
    private String appServerUrl;
    private String appServerUrlV2;

    /**
     * Maps a key to a value paired with a Long; entries are only ever added, never cleared.
     */
    private final Map<String, Pair<String, Long>> appServerMap = new HashMap<>();

    public String getAppServerUrl() {
        return appServerUrl;
    }

    public String getAppServerUrlV2() {
        return appServerUrlV2;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    /**
     * Merges entries into the map, so matching keys are overwritten and others are kept.
     */
    public void putAppServerMap(Map<String, Pair<String, Long>> appServerMap) {
        this.appServerMap.putAll(appServerMap);
    }

    public void setAppServerUrl(String appServerUrl) {
        this.appServerUrl = appServerUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
