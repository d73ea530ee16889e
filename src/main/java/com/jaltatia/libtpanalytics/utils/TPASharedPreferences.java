package com.jaltatia.libtpanalytics.utils;

import android.content.Context;

import prefs.PreferenceStore;

/**
 * The SDK's stored settings: account id, uvi, the service URL of each account, the versions seen at the last
 * launch and the RSA-encrypted AES key.
 */
public class TPASharedPreferences {

    private static final String NAME = "tp_analytics";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_SERVICE_URL_PREFIX = "service_url_";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_OS_VERSION = "os_version";
    private static final String KEY_ENCRYPT_KEY = "encrypt_key";
    private static final String KEY_ENCRYPT_VERSION_ID = "encrypt_version_id";

    private static volatile TPASharedPreferences instance;

    private final PreferenceStore mStore;

    private TPASharedPreferences(Context context) {
        mStore = new PreferenceStore(context, NAME);
    }

    /**
     * Without a context before the first one arrives, an instance that reads defaults is given and not kept.
     */
    public static TPASharedPreferences getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (TPASharedPreferences.class) {
                if (instance == null) {
                    instance = new TPASharedPreferences(context.getApplicationContext());
                }
            }
        }
        return instance != null ? instance : new TPASharedPreferences(null);
    }

    public void clearServiceUrl() {
        for (String key : mStore.getAll().keySet()) {
            if (key.startsWith(KEY_SERVICE_URL_PREFIX)) {
                mStore.remove(key);
            }
        }
    }

    public String getAccountId() {
        return mStore.getString(KEY_ACCOUNT_ID, "");
    }

    public String getAppVersion() {
        return mStore.getString(KEY_APP_VERSION, "");
    }

    public String getCloudServiceUrl(String accountId) {
        return mStore.getString(KEY_SERVICE_URL_PREFIX + accountId, "");
    }

    public String getEncryptKey() {
        return mStore.getString(KEY_ENCRYPT_KEY, "");
    }

    public String getEncryptVersionId() {
        return mStore.getString(KEY_ENCRYPT_VERSION_ID, "");
    }

    public String getOsVersion() {
        return mStore.getString(KEY_OS_VERSION, "");
    }

    public String getUUID() {
        return mStore.getString(KEY_UUID, "");
    }

    public void putAccountID(String accountId) {
        mStore.putString(KEY_ACCOUNT_ID, accountId);
    }

    public void putAppVersion(String appVersion) {
        mStore.putString(KEY_APP_VERSION, appVersion);
    }

    public void putCloudServiceUrl(String accountId, String url) {
        mStore.putString(KEY_SERVICE_URL_PREFIX + accountId, url);
    }

    public void putEncryptKey(String encryptKey, String encryptVersionId) {
        mStore.putString(KEY_ENCRYPT_KEY, encryptKey);
        mStore.putString(KEY_ENCRYPT_VERSION_ID, encryptVersionId);
    }

    public void putOsVersion(String osVersion) {
        mStore.putString(KEY_OS_VERSION, osVersion);
    }

    public void putUUID(String uuid) {
        mStore.putString(KEY_UUID, uuid);
    }
}
