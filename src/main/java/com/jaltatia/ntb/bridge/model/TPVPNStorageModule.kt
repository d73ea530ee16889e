/*
 * Stores VPN settings in a PreferenceStore named vpnSharedPrefs. Saved configs are one Gson JSON
 * array under SavedVPNConfigs, and the enabled config's identifier sits under EnabledConfig.
 * Vendor info is stored under keys named by the caller, in the same store as those two fixed keys.
 * The store is created on first use, not when the module is built.
 */
package com.jaltatia.ntb.bridge.model

import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import prefs.PreferenceStore

class TPVPNStorageModule(context: ReactApplicationContext) {

    private companion object {
        private val prefsName: String = "vpnSharedPrefs"
        private val savedConfigsKey: String = "SavedVPNConfigs"
        private val enabledConfigKey: String = "EnabledConfig"
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
     * PreferenceStore for this module.
     */
    private val vpnPreferences: Lazy<PreferenceStore> = lazy { PreferenceStore(context, prefsName) }

    private val preferences: PreferenceStore
        get() {
            return vpnPreferences.value
        }

    fun getEnabledConfig(): String? {
        return this.preferences.getString(enabledConfigKey, null)
    }

    /**
     * Reads the whole list back on each call. An empty string makes Gson return null, and that
     * case becomes a new empty list. Because the value type is Any, Gson turns JSON numbers into
     * Double, so an Int saved earlier comes back as, for example, 1.0.
     */
    fun getSavedConfigs(): MutableList<Map<String, Any>> {
        val json = this.preferences.getString(savedConfigsKey, "")
        val listType = object : TypeToken<List<Map<String, Any>>>() {}.type
        var configs = Gson().fromJson<MutableList<Map<String, Any>>>(json, listType)
        if (configs == null) {
            configs = mutableListOf()
        }
        return configs
    }

    fun getVendorInfo(vendor: String): String? {
        return preferences.getString(vendor, null)
    }

    fun setEnabledConfig(identifier: String?): Unit {
        preferences.putString(enabledConfigKey, identifier)
    }

    fun setVendorInfo(vendor: String, info: String): Unit {
        preferences.putString(vendor, info)
    }

    /**
     * Replaces the stored list as a whole, so callers read, change and write back the full list to
     * edit one config.
     */
    fun setSavedConfigs(configs: List<Map<String, Any>>): Unit {
        val s = Gson().toJson(configs)
        preferences.putString(savedConfigsKey, s)
    }

}
