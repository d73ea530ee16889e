/*
 * Holds a cloud account's status, credentials, tokens, profile fields and server URLs, and is
 * written with Java serialization as a whole. writeObject swaps each map value for an array,
 * serializes with the defaults, then puts the original Pairs back. readObject reverses the swap
 * after default reading. The in-memory object therefore always keeps Pair values, and only the
 * stream holds arrays.
 */
package com.jaltatia.cloud.context;

import android.util.Pair;

import com.jaltatia.cloud.define.EnumAccountStatus;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable, so every field type must stay serializable; the Pair values in the map are written as arrays.
 */
public class TCAccountBean implements Serializable {

    /**
     * A new bean starts with the unregistered status.
     */
    private EnumAccountStatus accountStatus = EnumAccountStatus.ACCOUNT_STATUS_UNREGISTERED;
    private String cloudUserName;
    private String countryCode;
    private String token;
    private String refreshToken;
    private String phone;
    private String password;
    private String nickName;
    private String avatarUrl;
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
     * Only ever added to, through putAppServerMap or deserialization. Entries from earlier calls
     * are kept, and a repeated key is overwritten.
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

    public void putAppServerMap(Map<String, Pair<String, Long>> appServerMap) {
        this.appServerMap.putAll(appServerMap);
    }

    public void setAppServerUrl(String appServerUrl) {
        this.appServerUrl = appServerUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void writeObject(ObjectOutputStream out) throws IOException {
        // A copy is taken first so that the live Pairs can be restored once writing is done.
        Map<String, Pair<String, Long>> saved = new HashMap<>(appServerMap);
        // The raw view lets arrays be stored in a map typed for Pairs. Looping over the copy
        // rather than the live map keeps these replacements out of the iteration. For example,
        // Pair("u", 5L) becomes Object[]{"u", 5L}, and a null value stays null.
        Map raw = appServerMap;
        for (Map.Entry<String, Pair<String, Long>> e : saved.entrySet()) {
            Pair<String, Long> p = e.getValue();
            raw.put(e.getKey(), p == null ? null : new Object[]{p.first, p.second});
        }
        try {
            out.defaultWriteObject();
        } finally {
            // In finally, so the Pairs are restored even when writing throws.
            appServerMap.clear();
            appServerMap.putAll(saved);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must run first so that appServerMap holds the arrays before they are converted.
        in.defaultReadObject();
        Map raw = appServerMap;
        for (Object o : raw.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            // Values that are not arrays, such as null, are left as they are. Element 0 is cast
            // back to String and element 1 to Long.
            if (e.getValue() instanceof Object[]) {
                Object[] a = (Object[]) e.getValue();
                e.setValue(new Pair<>((String) a[0], (Long) a[1]));
            }
        }
    }
}
