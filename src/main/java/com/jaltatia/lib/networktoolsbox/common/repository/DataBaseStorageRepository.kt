/*
 * Persists arbitrary objects as JSON history records through StorageHelper and reads them back as
 * typed objects keyed by storage id. Every call builds a StorageRecordMessage tagged with the same
 * fixed name pair and a caller-supplied recordType, so separate data sets are told apart only by
 * recordType. Each suspend method switches to Dispatchers.IO before touching storage and returns
 * StorageHelper's result. Ids returned by getHistory are the ones updateHistory and
 * deleteHistoryItem expect.
 */
package com.jaltatia.lib.networktoolsbox.common.repository

import android.app.Application
import androidx.collection.ArrayMap
import com.google.gson.Gson
import com.jaltatia.base.entity.storage.StorageRecordMessage
import com.jaltatia.lib.networktoolsbox.common.model.GeneralResponse
import storage.StorageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 持久化存储仓库为实体，数据存储在数据库中
 */
class DataBaseStorageRepository(application: Application) : Repository {
    val context = application
    /**
     * Used as recordName and TOOL_NAME as recordSubName; both hold the same string, so every
     * record written here shares one name pair.
     */
    val MODULE_NAME = "DataBaseStorage"
    val TOOL_NAME = "DataBaseStorage"

    override fun clear() {

    }

    /**
     * 向数据库中存储历史记录
     */
    suspend fun <T> saveHistory(recordType: String ,record: T): Boolean{
        // Runs the insert on the IO dispatcher so the caller's thread is not blocked; the Boolean
        // comes straight from insertRecord.
        return withContext(Dispatchers.IO){
            // The id is passed as 0L, and the payload is the Gson JSON of the caller's object.
            StorageHelper(context).insertRecord(
                StorageRecordMessage(
                    id = 0L,
                    recordType = recordType,
                    record = Gson().toJson(record),
                    recordName = MODULE_NAME,
                    recordSubName = TOOL_NAME
                )
            )
        }
    }

    /**
     * 更新已有的历史记录
     * 根据recordType和id唯一标识更新
     */
    suspend fun <T> updateHistory(recordType: String, id: Long ,record: T): Boolean{
        return withContext(Dispatchers.IO){
            // Unlike insertRecord, this receives the whole message as a JSON string, so the record
            // field, already JSON, is encoded a second time inside it.
            StorageHelper(context).updateRecord(
                Gson().toJson(
                    StorageRecordMessage(
                    id = id,
                    recordType = recordType,
                    record = Gson().toJson(record),
                    recordName = MODULE_NAME,
                    recordSubName = TOOL_NAME
                )
            )
            )
        }
    }

    /**
     * 根据id和recordType删除记录
     */
    suspend fun deleteHistoryItem(id: Long, recordType: String): Boolean{
        return withContext(Dispatchers.IO){
            // Only id, recordType and the fixed names carry meaning here; the record payload is
            // left blank.
            StorageHelper(context).deleteRecord(
                Gson().toJson(
                    StorageRecordMessage(
                    id = id,
                    recordType = recordType,
                    record = "",
                    recordName = MODULE_NAME,
                    recordSubName = TOOL_NAME
                )
            )
            )
        }
    }

    /**
     * 清除本Application下，指定ToolName和recordType的所有数据
     * @return 清除结果
     */
    suspend fun clearHistory(recordType: String): Boolean{
        return withContext(Dispatchers.IO){
            // The id is 0L, so per the doc comment, matching relies on recordType plus the fixed
            // names.
            StorageHelper(context).clearRecords(
                Gson().toJson(
                    StorageRecordMessage(
                    id = 0L,
                    recordType = recordType,
                    record = "",
                    recordName = MODULE_NAME,
                    recordSubName = TOOL_NAME
                )
            )
            )
        }
    }

    /**
     * 获取所有该Application下存储的指定ToolName和recordType的所有数据
     */
    suspend fun <T: Any> getHistory(recordType: String, clz: Class<T>): GeneralResponse<ArrayMap<Long, T>> {
        return withContext(Dispatchers.IO){
            // Keyed by storage id so a caller can pass a key back to updateHistory or
            // deleteHistoryItem.
            val map = ArrayMap<Long, T>()
            StorageHelper(context).queryRecords(
                StorageRecordMessage(
                    id = 0L,
                    recordType = recordType,
                    record = "",
                    recordName = MODULE_NAME,
                    recordSubName = TOOL_NAME
                )
            ).forEach {
                // Each record is parsed on its own, so one malformed payload is logged and skipped
                // while the rest are still returned.
                try {
                    val record = Gson().fromJson<T>(it.record, clz)
                    // Gson can yield null, for example for a JSON null payload; such entries are
                    // left out of the map.
                    record?.apply {
                        map[it.id] = this
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Always reports success, even when nothing was stored or every record failed to
            // parse.
            GeneralResponse<ArrayMap<Long, T>>().getDefaultSuccessResponse(map)
        }
    }
}
