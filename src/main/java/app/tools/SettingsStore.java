/*
 * Wraps one SharedPreferences file as a process-wide singleton for string settings. The first
 * AppContextProvider passed to getInstance fixes the file name, and later providers are ignored.
 * The file is the provider's preferences name, or ntc_tools_sp when that name is empty.
 */
package app.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import provider.AppContextProvider;

public class SettingsStore {
    private static volatile SettingsStore instance;
    /**
     * Stays null when the first provider or its Context was null, and the singleton keeps that
     * state.
     */
    private SharedPreferences prefs;

    private SettingsStore(AppContextProvider contextProvider) {
        if (contextProvider == null || contextProvider.getContext() == null) {
            return;
        }

        if (TextUtils.isEmpty(contextProvider.getPreferencesName())) {
            prefs = contextProvider.getContext().getSharedPreferences("ntc_tools_sp", Context.MODE_PRIVATE);
        } else {
            prefs = contextProvider.getContext().getSharedPreferences(contextProvider.getPreferencesName(), Context.MODE_PRIVATE);
        }
    }

    /**
     * Double-checked locking on the volatile instance ensures that only one store is ever built.
     */
    public static SettingsStore getInstance(AppContextProvider contextProvider) {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore(contextProvider);
                }
            }
        }
        return instance;
    }

    String getString(String key) {
        // Returns null for a key that was never stored.
        return prefs.getString(key, null);
    }

    void putString2(String key, String value) {
        // apply() updates the in-memory value at once and writes to disk in the background, so an
        // immediate getString sees the new value.
        prefs.edit()
                .putString(key, value)
                .apply();
    }
}
