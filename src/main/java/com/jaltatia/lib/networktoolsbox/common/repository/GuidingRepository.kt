/*
 * Backs the guided diagnosis flow with in-memory lists of places (type 0) and concerns (type 1)
 * plus a persisted finished flag. The UI fills the lists with setPlaces and setConcerns, and
 * saveUserConfig then writes both as one GuideHistory JSON record under the "Concerns_places"
 * type. getCheckedPlaces and getCheckedConcerns read from the in-memory lists and only fall back
 * to storage when a list is empty; allHistoryItems caches what was loaded so storage is read at
 * most once while it holds data. All records use "Guide" as recordName and recordSubName.
 */
package com.jaltatia.lib.networktoolsbox.common.repository

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jaltatia.base.entity.storage.StorageRecordMessage
import com.jaltatia.lib.networktoolsbox.common.model.GeneralResponse
import com.jaltatia.lib.networktoolsbox.ui.guiding.model.GuideHistory
import com.jaltatia.lib.networktoolsbox.ui.guiding.model.GuideListItem
import storage.StorageHelper
import app.tools.StorageApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 一键诊断仓库持久化存储为实体，数据存储在数据库中
 */
class GuidingRepository : Repository {
    companion object {
        private const val ENABLE_LOCATION = "enable_location"
        /**
         * Record type under which the finished flag is stored and looked up.
         */
        private const val GUIDING_FINISH = "guiding_finish"
    }

    /**
     * Built once on first use and shared by every save and load, so stored and parsed JSON follow
     * the same exclusion rules.
     */
    val gson: Gson by lazy {
        GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                // Compares by class name; a null class gives false, so it is not skipped.
                return clazz?.name.equals(ScanResult::class.java.name)
                        || clazz?.name.equals(WifiInfo::class.java.name)
            }

            override fun shouldSkipField(f: FieldAttributes?): Boolean {
                // Fields with these names are neither written nor read back, so they keep whatever
                // value the object is constructed with after loading.
                return f?.name.equals("drawable")
                        || f?.name.equals("drawableChecked")
                        || f?.name.equals("drawableUncheck")
            }

        }).create()
    }

    //用户选择的关注/地点列表
    val allHistoryItems = ArrayList<GuideListItem>()
    /**
     * Items of type 0; also acts as a cache that getCheckedPlaces fills from storage when empty.
     */
    val places = ArrayList<GuideListItem>()
    /**
     * Items of type 1; filled lazily by getCheckedConcerns the same way.
     */
    val concerns = ArrayList<GuideListItem>()

    override fun clear() {
        places.clear()
        concerns.clear()
    }

    /**
     * 保存用户配置：用户选择的关注/地点列表
     */
    suspend fun saveUserConfig(context: Context): Boolean {
        return withContext(Dispatchers.IO) {
            // Concerns and places go into one list; their type field is what separates them again
            // on reload.
            val selectItem = ArrayList<GuideListItem>()
            selectItem.addAll(concerns)
            selectItem.addAll(places)

            // The earlier record is cleared first, so the new one replaces it rather than being
            // read back beside it.
            StorageApi.deleteRecords(context, "Guide", "Guide", "Concerns_places")
            StorageHelper(context).insertRecord(
                StorageRecordMessage(
                    id = 0L,
                    recordType = "Concerns_places",
                    record = gson.toJson(
                        GuideHistory(
                            history = selectItem
                        )
                    ),
                    recordName = "Guide",
                    recordSubName = "Guide"
                )
            )
        }

    }

    /**
     * 获取所有存储的地点和关注
     */
    fun getGuideHistory(context: Context): GeneralResponse<ArrayList<GuideListItem>> {
        // Unlike the save methods, this is not suspend and queries storage on the calling thread.
        val list = ArrayList<GuideListItem>()
        val queryRecords = StorageHelper(context).queryRecords(
            StorageRecordMessage(
                id = 0L,
                recordType = "Concerns_places",
                record = "",
                recordName = "Guide",
                recordSubName = "Guide"
            ),
        )
        // Items from every matching record are concatenated in query order, so if several records
        // exist, the same item can appear more than once.
        queryRecords.forEach {
            try {
                // Null entries in a stored history list are dropped instead of being added.
                gson.fromJson(it.record, GuideHistory::class.java).history.forEach { item ->
                    if (item != null) {
                        list.add(item)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Reported as success even when the list is empty.
        return GeneralResponse<ArrayList<GuideListItem>>().getDefaultSuccessResponse(list)
    }

    suspend fun setGuidingFinish(context: Context): Boolean {
        return withContext(Dispatchers.IO) {

            // Stores the JSON of true; there is no call here that writes false.
            StorageHelper(context).insertRecord(
                StorageRecordMessage(
                    id = 0L,
                    recordType = GUIDING_FINISH,
                    record = gson.toJson(true),
                    recordName = "Guide",
                    recordSubName = "Guide"
                )
            )
        }

    }

    fun getGuidingFinish(context: Context): Boolean {
        val list = ArrayList<Boolean>()
        val queryRecords = StorageHelper(context).queryRecords(
            StorageRecordMessage(
                id = 0L,
                recordType = GUIDING_FINISH,
                record = "",
                recordName = "Guide",
                recordSubName = "Guide"
            ),
        )
        queryRecords.forEach {
            try {
                list.add(gson.fromJson(it.record, Boolean::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Only the first parsed value counts: records [true] give true, and no records or none
        // parseable give false.
        return if (list.size > 0) list[0] else false
    }

    fun setPlaces(list: ArrayList<GuideListItem>) {
        // Replaces contents in place, so the same list instance is kept.
        places.clear()
        places.addAll(list)


    }

    fun setConcerns(list: ArrayList<GuideListItem>) {
        concerns.clear()
        concerns.addAll(list)


    }

    fun getCheckedPlaces(context: Context): ArrayList<GuideListItem> {
        // The storage fallback runs only when places is empty; allHistoryItems is loaded only if
        // it is also empty, so a later call reuses the earlier load.
        if (places.isEmpty()) {
            if (allHistoryItems.isEmpty())
                allHistoryItems.addAll(
                    getGuideHistory(
                        context
                    ).result ?: arrayListOf()
                )
            // 类型0为地点
            places.addAll(allHistoryItems.filter {
                it.type == 0
            })
        }
        // Example: places A (checked) and B (unchecked) give [A]. The list is new, but it holds
        // the same item objects.
        val selectPlaces = ArrayList<GuideListItem>()
        places.forEach { place ->
            if (place.checked) {
                selectPlaces.add(place)
            }
        }
        return selectPlaces

    }

    fun getCheckedConcerns(context: Context): ArrayList<GuideListItem> {
        // Same lazy load as getCheckedPlaces, sharing allHistoryItems, so whichever method runs
        // first performs the single storage read.
        if (concerns.isEmpty()) {
            if (allHistoryItems.isEmpty())
                allHistoryItems.addAll(
                    getGuideHistory(
                        context
                    ).result ?: arrayListOf()
                )
            // 类型1为关注
            concerns.addAll(allHistoryItems.filter {
                it.type == 1
            })
        }
        // Returns a new list of the checked concerns; the items themselves are shared with
        // concerns.
        val selectConcerns = ArrayList<GuideListItem>()
        concerns.forEach { concern ->
            if (concern.checked) {
                selectConcerns.add(concern)
            }
        }
        return selectConcerns
    }
}
