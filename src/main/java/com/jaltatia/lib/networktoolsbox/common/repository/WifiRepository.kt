/*
 * Loads Wi-Fi and network data from WirelessModule on the IO dispatcher and caches the last Wi-Fi
 * snapshot, which clear() and setWifiData() can also reset. Examine results are stored as JSON
 * strings in StorageRecordStore. Every record uses the same "Wireless"/"Examine"/"TestRecord"
 * triple, so saving, querying, deleting and clearing all act on one group. getStarRate maps a
 * 0–100 score to a star count.
 */
package com.jaltatia.lib.networktoolsbox.common.repository

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jaltatia.base.entity.storage.StorageRecordMessage
import com.jaltatia.base.entity.wireless.wirelessdata.NetworkData
import com.jaltatia.base.entity.wireless.wirelessdata.WiFiData
import com.jaltatia.base.util.wrap
import com.jaltatia.lib.networktoolsbox.common.model.GeneralResponse
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ExamineResult
import storage.StorageHelper
import wireless.WirelessModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.ToolsStrings

class WifiRepository : Repository {
    private var wifiData: WiFiData? = null
    var pingUrl: String = "www.baidu.com"


    /**
     * 获取Wifi数据
     */
    @SuppressLint("NewApi")
    suspend fun getWifiData(context: Context): GeneralResponse<WiFiData?> {
        val data = withContext(Dispatchers.IO) {
            WirelessModule(context).wifiData()
        }
        // data and wifiData are the same object, so the SSID replacement below also shows up in
        // the returned response.
        wifiData = data
        // A placeholder SSID is swapped for a localized "current Wi-Fi" label so it is never shown
        // raw.
        if (data?.ssid == "<unknown ssid>") {
            wifiData?.ssid = context.getString(ToolsStrings.tools_network_scanner_current_wifi)
        }
        return GeneralResponse<WiFiData?>().getDefaultNullableResponse(data)
    }

    /**
     * 获取网络数据
     */
    suspend fun getNetworkData(context: Context): GeneralResponse<NetworkData> {
        val data = withContext(Dispatchers.IO) {
            WirelessModule(context).networkData()
        }
        return GeneralResponse<NetworkData>().getDefaultSuccessResponse(data)
    }

    /**
     * 保存检测结果
     */

    suspend fun saveExamineHistory(context: Context, result: ExamineResult): Boolean = withContext(Dispatchers.IO) {
        // The id 0 and the three strings must match the ones used in the query, delete and clear
        // calls, or the records fall outside that group.
        val recordMsg = StorageRecordMessage(
            id = 0,
            "Wireless",
            "Examine",
            "TestRecord",
            gson.toJson(result)
        )
        val saveResult = StorageHelper(context).insertRecord(recordMsg)
        return@withContext saveResult
    }

    /**
     * 获取检测结果
     */
    suspend fun getExamineHistory(context: Context): GeneralResponse<ArrayList<ExamineResult>> = withContext(Dispatchers.IO) {
        // An empty record serves as the query key; only the group strings select which records
        // come back.
        val recordMsg = StorageRecordMessage(
            id = 0,
            "Wireless",
            "Examine",
            "TestRecord",
            ""
        )
        val list = StorageHelper(context).queryRecords(recordMsg)
        val result: ArrayList<ExamineResult> = arrayListOf()
        for (storageRecordMessage in list) {
            try {
                // The store's id overwrites any id inside the JSON, which is what lets
                // deleteOneItem target this record later.
                gson.fromJson(storageRecordMessage.record, ExamineResult::class.java)?.let {
                    result.add(it.copy(id = storageRecordMessage.id))
                }
            } catch (e: Exception) {
                // A record that fails to parse is skipped, so one bad entry does not stop the rest
                // of the list from loading.
                e.printStackTrace()
            }
        }
        return@withContext GeneralResponse<ArrayList<ExamineResult>>().getDefaultSuccessResponse(result)
    }

    /**
     * 删除单项历史
     */
    fun deleteOneItem(context: Context, item: ExamineResult): Boolean {
        // Without a store id there is no record to target, so the call returns false without
        // touching the store.
        return if (item.id != null) {
            val recordMsg = StorageRecordMessage(
                id = item.id.toLong(),
                "Wireless",
                "Examine",
                "TestRecord",
                ""
            )
            // Unlike the other store calls, this is not wrapped in withContext and runs on the
            // caller's thread.
            StorageHelper(context).deleteRecord(recordMsg.wrap())
        } else {
            false
        }
    }

    /**
     * 清除历史记录
     */
    suspend fun clearExamineHistory(context: Context) : Boolean = withContext(Dispatchers.IO) {
        val recordMsg = StorageRecordMessage(
            id = 0,
            "Wireless",
            "Examine",
            "TestRecord",
            ""
        )
        val msgKey = recordMsg.wrap()
        return@withContext StorageHelper(context).clearRecords(msgKey)
    }

    /**
     * The exclusions apply only when serializing. Fields named selfWifiInfo or scanResult, and any
     * ScanResult or WifiInfo values, are left out of the saved JSON and come back as defaults
     * after fromJson.
     */
    val gson: Gson by lazy {
        GsonBuilder().addSerializationExclusionStrategy(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes?): Boolean {
                return f?.name.equals("selfWifiInfo") ||
                        f?.name.equals("scanResult")
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return clazz?.name.equals(ScanResult::class.java.name) ||
                        clazz?.name.equals(WifiInfo::class.java.name)
            }
        }).create()
    }


    /**
     * 清除缓存的数据
     */
    override fun clear() {
        wifiData = null
    }


    fun setWifiData(wifiData: WiFiData?) {
        this.wifiData = wifiData
    }

    /**
     * For example, 55 falls in 41..60 and gives 3f, 0 gives 0f, and negative scores or scores
     * above 100 fall through to 1.5f.
     */
    fun getStarRate(examineResult: Int): Float {
        return when (examineResult) {
            0 -> 0f
            in 1..20 -> {
                1.5f
            }
            in 21..40 -> {
                2f
            }
            in 41..60 -> {
                3f
            }
            in 61..80 -> {
                4f
            }
            in 81..100 -> {
                5f
            }
            else -> {
                1.5f
            }
        }
    }

    /**
     * Returns whatever the suspend overload or setWifiData stored last, or null after clear().
     */
    fun getWifiData(): WiFiData? {
        return wifiData
    }
}
