/*
 * Persists the network tools' small settings and cached lists as key/value entries in one
 * shared-preference file through a StorageModule. Lists, ping settings and the best score are
 * stored as Gson JSON strings and read back with the TypeToken subclasses in this package, while
 * flags are stored as plain booleans. Every read falls back to an empty list, a default object, 0
 * or false when the key is missing or empty, so callers can read before anything has been saved.
 * The save methods return the Boolean from the storage call.
 */
package com.jaltatia.lib.networktoolsbox.common.repository

import android.app.Application

import com.google.gson.Gson
import com.jaltatia.base.entity.storage.StorageSPMessage
import com.jaltatia.base.util.wrap
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ModuleItem
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.TipsCardInfo
import com.jaltatia.lib.networktoolsbox.ui.pingTest.model.PingTestSetting

import storage.StorageHelper

class StorageRepository(application: Application) : Repository {

    private val SHARED_PREF_FILE = "tools_app_share"
    private val MONITOR_MODULE_LIST = "monitor_module_list"
    private val RECENT_HOST_LIST = "tools_recent_host_list"
    private val PINT_TEST_SETTING = "ping_test_setting"
    private val FUNCTION_CARD = "function_card"
    private val TIPS_CARD = "tips_card"
    private val BEST_SCORE = "best_score"
    private val ENTERED_SPEED_TEST = "entered_speed"
    private val UNKNOWN_WIFI_REMIND = "unknown_wifi_remind"
    private val SPEED_TEST_MUTE_SETTING = "speed_test_mute_setting"

    /**
     * In-memory list that clear() empties; the module list stored under MONITOR_MODULE_LIST is not
     * affected by it.
     */
    private var currentModuleList: ArrayList<ModuleItem> = ArrayList()

    /**
     * Single handle on SHARED_PREF_FILE shared by every method; each call wraps a StorageSPMessage
     * whose second argument is the value to write or the default for a read.
     */
    val storageModule = StorageHelper(application, SHARED_PREF_FILE)

    fun getWifiInfo() {

    }

    /**
     * Parses the JSON written by setModuleList; a missing or empty string, or JSON Gson cannot
     * parse, yields a new empty list rather than null.
     */
    fun getModuleList(): ArrayList<ModuleItem> {
        val moduleListString =
            storageModule.getString(StorageSPMessage(MONITOR_MODULE_LIST, "").wrap())
        if (moduleListString.isNullOrEmpty()) {
            return ArrayList()
        }
        return try {
            Gson().fromJson<ArrayList<ModuleItem>?>(moduleListString, ModuleListType().type) as ArrayList<ModuleItem>
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }


    /**
     * Stores the caller's string unchanged, so it must already be JSON that getModuleList can
     * parse as a ModuleItem list.
     */
    fun setModuleList(list: String) {
        storageModule.putString(StorageSPMessage(MONITOR_MODULE_LIST, list).wrap())
    }

    suspend fun savePingTestSetting(setting: PingTestSetting): Boolean {
        val settingValue = Gson().toJson(setting)
        return storageModule.putString(StorageSPMessage(PINT_TEST_SETTING, settingValue).wrap())
    }

    /**
     * Returns PingTestSetting(1, 32) when nothing is stored or the stored JSON fails to parse or
     * cast, so a non-null value comes back despite the nullable return type.
     */
    suspend fun getPingTestSetting(): PingTestSetting? {
        val default = PingTestSetting(1, 32)
        val settingJson =
            storageModule.getString(StorageSPMessage(PINT_TEST_SETTING, "").wrap())
        if (settingJson.isNullOrEmpty()) {
            return default
        }
        return try {
            Gson().fromJson<PingTestSetting?>(settingJson, PingTestSettingType().type) as PingTestSetting
        } catch (e: Exception) {
            e.printStackTrace()
            default
        }
    }

    fun saveTipsCardsInfo(cards: ArrayList<TipsCardInfo>): Boolean {
        return storageModule.putString(
            StorageSPMessage(
                TIPS_CARD,
                Gson().toJson(cards)
            ).wrap()
        )
    }

    fun getTipsCardsInfo(): ArrayList<TipsCardInfo> {
        // A missing or empty entry gives a new empty list; otherwise the JSON written by
        // saveTipsCardsInfo is parsed with TipsCardsInfoType.
        return storageModule.getString(StorageSPMessage(TIPS_CARD, "").wrap())?.takeIf { it.isNotEmpty() }?.let {
            Gson().fromJson<ArrayList<TipsCardInfo>?>(it, TipsCardsInfoType().type) as ArrayList<TipsCardInfo>
        } ?: ArrayList()
    }


    /**
     * Uses FUNCTION_CARD, a key separate from the tips cards, though both hold TipsCardInfo lists.
     */
    fun saveFunctionCardsInfo(cards: ArrayList<TipsCardInfo>): Boolean {
        return storageModule.putString(
            StorageSPMessage(FUNCTION_CARD, Gson().toJson(cards)).wrap()
        )
    }

    fun getFunctionCardsInfo(): ArrayList<TipsCardInfo> {
        return storageModule.getString(StorageSPMessage(FUNCTION_CARD, "").wrap())?.takeIf { it.isNotEmpty() }?.let {
            Gson().fromJson<ArrayList<TipsCardInfo>?>(it, FunctionCardsInfoType().type) as ArrayList<TipsCardInfo>
        } ?: ArrayList()
    }

    /**
     * The score is written as its JSON text, so 87 is stored as the string "87".
     */
    fun saveBestSpeedTestScore(bestScore: Int): Boolean {
        return storageModule.putString(
            StorageSPMessage(BEST_SCORE, Gson().toJson(bestScore)).wrap()
        )
    }

    /**
     * Missing, empty or unparsable entries all read as 0; a stored "87" comes back as 87.
     */
    fun getBestSpeedTestScore(): Int {
        return storageModule.getString(StorageSPMessage(BEST_SCORE, "").wrap())?.takeIf { it.isNotEmpty() }?.let {
            try {
                Gson().fromJson<Int?>(it, BestSpeedTestScoreType().type) as Int
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        } ?: 0
    }

    fun setEnterSpeedTest(): Boolean {
        return storageModule.putBoolean(StorageSPMessage(ENTERED_SPEED_TEST, true).wrap())
    }

    /**
     * Inverts the stored flag, whose default is false: true until setEnterSpeedTest has stored
     * true, false afterwards.
     */
    fun getIsFirstEnteredSpeedTest(): Boolean {
        return !storageModule.getBoolean(StorageSPMessage(ENTERED_SPEED_TEST, false).wrap())
    }

    fun getUnknownWifiRemind(): Boolean {
        return storageModule.getBoolean(StorageSPMessage(UNKNOWN_WIFI_REMIND, false).wrap())
    }

    fun setUnknownWifiRemind(enable: Boolean): Boolean {
        return storageModule.putBoolean(StorageSPMessage(UNKNOWN_WIFI_REMIND, enable).wrap())
    }

    /**
     * The caller's ssidKey is used directly as the preference key, in the same file as the fixed
     * keys above.
     */
    fun getSpeedTestSSIDRemark(ssidKey: String): String? {
        return storageModule.getString(StorageSPMessage(ssidKey, "").wrap())
    }

    fun updateSpeedTestSSIDRemark(ssidKey: String, remark: String): Boolean {
        return storageModule.putString(StorageSPMessage(ssidKey, remark).wrap())
    }

    fun getSpeedTestSSIDCollectionState(ssidKey: String): Boolean {
        return storageModule.getBoolean(StorageSPMessage(ssidKey, false).wrap())
    }

    fun updateSpeedTestSSIDCollectionState(ssidKey: String, collected: Boolean): Boolean {
        return storageModule.putBoolean(StorageSPMessage(ssidKey, collected).wrap())
    }

    fun saveSpeedTestMuteSetting(isMuted: Boolean): Boolean {
        return storageModule.putBoolean(
            StorageSPMessage(
                SPEED_TEST_MUTE_SETTING,
                isMuted
            ).wrap()
        )
    }

    fun getSpeedTestMuteSetting(): Boolean {
        return storageModule.getBoolean(StorageSPMessage(SPEED_TEST_MUTE_SETTING, false).wrap())
    }

    /**
     * Generic boolean access for keys the named methods don't cover; the caller supplies the
     * default used when the key is absent.
     */
    fun getSPBoolean(key: String, defaultValue: Boolean): Boolean {
        return storageModule.getBoolean(StorageSPMessage(key, defaultValue).wrap())
    }

    fun setSPBoolean(key: String, value: Boolean): Boolean {
        return storageModule.putBoolean(StorageSPMessage(key, value).wrap())
    }

    /**
     * Only empties the in-memory list; nothing in the preference file is removed.
     */
    override fun clear() {
        currentModuleList.clear()
    }
}
