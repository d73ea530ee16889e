/*
 * Saves, lists, deletes and clears Wi-Fi interference test results as storage records under the
 * Wireless / InterferenceTest / TestRecord category, and keeps the AP interference settings as one
 * JSON preference. One lazily built Gson instance serializes both. Reading history parses each
 * record's testType to choose ChannelTestResult or ApTestResult and copies in the record id, which
 * deleteOneHistory later needs to remove that entry. Each record call opens a new StorageHelper
 * from the given context.
 */
package com.jaltatia.lib.networktoolsbox.common.repository

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.jaltatia.base.entity.storage.StorageRecordMessage
import com.jaltatia.base.util.wrap
import com.jaltatia.lib.networktoolsbox.common.model.GeneralResponse
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApInterferSettingParam
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.InterferResult

import prefs.PreferenceStore
import storage.StorageHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

class WifiInterferRepository : Repository {

    private val WIFI_INTER_AP_PARAM = "wifi_interfer_ap_param"

    // Leaves Wi-Fi framework objects and drawable/color fields out of the serialized records
    val gson by lazy {
        GsonBuilder().addSerializationExclusionStrategy(object : ExclusionStrategy {
            // Matches by field name only, so a field named color or drawable is dropped from any
            // serialized class, not just one type.
            override fun shouldSkipField(f: FieldAttributes?): Boolean {
                return f?.name.equals("drawable")
                        || f?.name.equals("drawableChecked")
                        || f?.name.equals("drawableUncheck")
                        || f?.name.equals("color")
            }

            // Compares fully qualified names, so values of exactly the ScanResult or WifiInfo
            // class are skipped wherever they appear.
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
               return  clazz?.name.equals(ScanResult::class.java.name)
                       ||clazz?.name.equals(WifiInfo::class.java.name)
            }

        }).create()
    }

    suspend fun saveInterferHistory(context: Context, result: InterferResult): Boolean {
        // Serialization and the write both run on the IO dispatcher; the record goes in with id 0L
        // and the result JSON as its body.
        return withContext(Dispatchers.IO) {
            StorageHelper(context).insertRecord(
                    StorageRecordMessage(
                            0L,
                            "Wireless",
                            "InterferenceTest",
                            "TestRecord",
                            gson.toJson(result)
                    )
            )
        }
    }

    suspend fun getInterferHistory(context: Context): GeneralResponse<ArrayList<InterferResult>> {
        // Queries with the same category strings that saveInterferHistory writes under.
        val storedList = StorageHelper(context).queryRecords(
                StorageRecordMessage(
                        0L,
                        "Wireless",
                        "InterferenceTest",
                        "TestRecord",
                        ""
                )
        )
        val realList = ArrayList<InterferResult>()
        for (record in storedList) {
            try {
                // Only testType is read first: "channelTest" selects ChannelTestResult and any
                // other value ApTestResult, so both result shapes share one record category.
                val testTypeJson = JSONObject(record.record)
                val testType = testTypeJson.getString("testType")
                val historyResult =
                        InterferResult(testType = "channelTest", time = System.currentTimeMillis())
                val realRecord = if (testType == "channelTest") {
                    // copy(id = record.id) attaches the storage id, which deleteOneHistory needs
                    // to remove this entry.
                    gson.fromJson(record.record, ChannelTestResult::class.java).copy(id = record.id)
                } else {
                    gson.fromJson(record.record, ApTestResult::class.java).copy(id = record.id)
                }

                realList.add(realRecord)
            } catch (e: Exception) {
                // A record that is not valid JSON, lacks testType or fails to map is skipped, and
                // the remaining records are still returned.
                e.printStackTrace()
            }

        }
        return GeneralResponse<ArrayList<InterferResult>>().getDefaultSuccessResponse(data = realList)
    }

    fun deleteOneHistory(context: Context, item: InterferResult): Boolean {
        // An item without an id, such as one not read back through getInterferHistory, cannot be
        // deleted and gives false.
        item.id?.let {
            return StorageHelper(context).deleteRecord(
                    StorageRecordMessage(
                            it,
                            "Wireless",
                            "InterferenceTest",
                            "TestRecord",
                            ""
                    ).wrap()
            )
        }
        return false
    }

    fun clearHistory(context: Context): Boolean {
        // Clears using the same category strings used to save, with id 0L.
        return StorageHelper(context).clearRecords(
                StorageRecordMessage(
                        0L,
                        "Wireless",
                        "InterferenceTest",
                        "TestRecord",
                        ""
                ).wrap()
        )
    }

    fun getSettingParams(context: Context): ApInterferSettingParam {
        // Reads through the default PreferenceStore rather than a StorageHelper; a missing or
        // empty value yields a default ApInterferSettingParam.
        return PreferenceStore(context).getString(WIFI_INTER_AP_PARAM, "")?.let {
            if (it.isEmpty()) ApInterferSettingParam()
            else gson.fromJson(it, ApInterferSettingParam::class.java)
        } ?: ApInterferSettingParam()
    }

    fun saveSettingParams(context: Context, params: ApInterferSettingParam) {
        // Serialized with the same gson as the history records, so its field and class exclusions
        // apply here too.
        PreferenceStore(context).putString(WIFI_INTER_AP_PARAM, gson.toJson(params))
    }

    override fun clear() {
    }

}
