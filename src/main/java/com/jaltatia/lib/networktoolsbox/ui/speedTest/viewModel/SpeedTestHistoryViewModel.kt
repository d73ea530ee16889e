/*
 * Loads stored speed-test records from the database repository and groups them by SSID. It
 * publishes a collapsed list through historyItemList in which each SSID shows only its newest
 * record. getSpeedTestHistory must run first: it fills historyMap and historyList, and
 * handleHistoryList derives historyItemListMap (every item per SSID) and originalHistoryItemList
 * (the visible rows). clickHistoryItem expands or collapses one SSID group by splicing items into
 * that visible list. deleteHistoryItem and clearHistory change the database and then reload or
 * empty the same shared state.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.viewModel

import tracker.Tracker
import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.repository.StorageRepository
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunchWithDefaults
import com.jaltatia.lib.networktoolsbox.ui.speedTest.model.SpeedTestHistoryItem
import com.jaltatia.lib.networktoolsbox.ui.speedTest.model.SpeedTestRecord

class SpeedTestHistoryViewModel(application: Application, savedStateHandle: SavedStateHandle) : BaseViewModel(application, savedStateHandle) {
    private val storageRepo: StorageRepository = getKoin().get()
    private val dataBaseRepo: DataBaseStorageRepository = getKoin().get()
    private val historyList = arrayListOf<SpeedTestRecord>()
    /**
     * Keys are the record ids from the repository; deleteHistoryItem collects them to delete
     * records by SSID.
     */
    private var historyMap = ArrayMap<Long, SpeedTestRecord>()
    /**
     * Holds every built item per SSID, newest first, so a collapsed group can be re-expanded
     * without rebuilding.
     */
    private var historyItemListMap = ArrayMap<String, ArrayList<SpeedTestHistoryItem>>()
    /**
     * The rows currently shown; this same instance is posted to historyItemList after each change.
     */
    private val originalHistoryItemList = arrayListOf<SpeedTestHistoryItem>()
    val historyItemList = MutableLiveData<ArrayList<SpeedTestHistoryItem>>()

    /**
     * For SSID "Home" this yields "ssid_key_Home".
     */
    private fun getKeyBySSID(ssid: String): String {
        return String.format("%s_%s", SSID_KEY, ssid)
    }

    private fun getSSIDCollectionState(ssid: String): Boolean {
        return storageRepo.getSpeedTestSSIDCollectionState(
            String.format(
                "%s_%s",
                SSID_COLLECTION_STATE_KEY, ssid
            )
        )
    }

    /**
     * Falls back to the raw SSID when no remark is stored or the stored remark is empty.
     */
    private fun getSSIDRemark(ssid: String): String {
        return storageRepo.getSpeedTestSSIDRemark(getKeyBySSID(ssid))?.takeIf { it.isNotEmpty() }
            ?: ssid
    }

    /**
     * Example: records A@5, B@9, A@7 become groups A=[7,5] and B=[9]. Ordered by newest record,
     * they flatten to B9, A7, A5. B9 and A7 start groups; only A7 gets the second flag, since a
     * different SSID precedes it. The visible rows are B9 and A7.
     */
    private fun handleHistoryList() {
        val tmpMap = ArrayMap<String, ArrayList<SpeedTestRecord>>()

        for (it in historyList) {
            if (tmpMap.containsKey(it.ssid)) {
                tmpMap[it.ssid]?.add(it)
            } else {
                tmpMap[it.ssid] = arrayListOf(it)
            }
        }
        // 根据时间进行降序排序

        val tmpListOfList = arrayListOf<ArrayList<SpeedTestRecord>>()
        // Sorting each group newest first puts its newest record at index 0, which the group
        // ordering below and the flag pass at the end rely on.
        tmpMap.values.forEach {
            if (it.size > 1) {
                it.sortByDescending { it.timeStamp }
            }
            tmpListOfList.add(it)
        }

        // Groups are ordered by their newest timestamp, so the SSID tested most recently comes
        // first.
        if (tmpListOfList.size > 1) {
            tmpListOfList.sortByDescending { it[0].timeStamp }
        }

        val tmpList = arrayListOf<SpeedTestRecord>()
        tmpListOfList.forEach { tmpList.addAll(it) }

        originalHistoryItemList.clear()
        historyItemListMap.clear()

        var formerHistoryItem: SpeedTestRecord? = null

        for (historyItem in tmpList) {
            SpeedTestHistoryItem(
                getDataTimeString(historyItem.timeStamp),
                historyItem.ssid,
                getSSIDRemark(historyItem.ssid),
                historyItem.ping,
                historyItem.download,
                historyItem.upload,
                formerHistoryItem == null || formerHistoryItem.ssid != historyItem.ssid,
                formerHistoryItem != null && formerHistoryItem.ssid != historyItem.ssid,
                getSSIDCollectionState(historyItem.ssid)
            ).let {
                if (historyItemListMap.containsKey(it.ssid)) {
                    historyItemListMap[it.ssid]?.add(it)
                } else {
                    historyItemListMap[it.ssid] = arrayListOf(
                        it
                    )
                }
                // only the first (newest) record of each SSID is listed; the rest appear when expanded
                if (it.ssid != formerHistoryItem?.ssid) {
                    originalHistoryItemList.add(it)
                }
                formerHistoryItem = historyItem
            }
        }
        historyItemList.value = originalHistoryItemList
        // These flags are set on the same item objects already in the posted list. A head item
        // with more records shows a triangle; a lone record is marked single.
        historyItemListMap.values.forEach {
            it[0].showTriangle = it.size > 1
            it[0].isSingle = it.size == 1
        }
    }

    fun clearHistory() {
        viewModelScope.safeLaunchWithDefaults {
            if (dataBaseRepo.clearHistory(SPEED_TEST_HISTORY_TYPE)) {
                historyList.clear()
                historyMap.clear()
                originalHistoryItemList.clear()
                historyItemList.value = originalHistoryItemList
            }
        }
    }

    /**
     * When collapsed, the clicked head row is replaced by the whole group. The group's last item
     * then carries the triangle and the expanded flag, so clicking that last row collapses the
     * group again.
     */
    fun clickHistoryItem(item: SpeedTestHistoryItem) {
        val historyIndex = originalHistoryItemList.indexOf(item)
        val tmpList = historyItemListMap[item.ssid]
        if (item.isExpand) {
            var i = historyIndex
            // Walks backwards from the clicked (last) row to remove every row of this SSID. Then
            // only the newest item is reinserted where the group began.
            while (i >= 0 && originalHistoryItemList[i].ssid == item.ssid) {
                originalHistoryItemList.removeAt(i)
                i--
            }
            originalHistoryItemList.add(i + 1, tmpList!![0])
            tmpList[0].showTriangle = true
            tmpList[0].isExpand = false

        } else {
            originalHistoryItemList.remove(item)
            item.showTriangle = false
            if (tmpList == null) return
            originalHistoryItemList.addAll(historyIndex, tmpList)
            tmpList[tmpList.size - 1].showTriangle = true
            tmpList[tmpList.size - 1].isExpand = true
        }
        historyItemList.value = originalHistoryItemList
    }

    /**
     * Deletes every record whose SSID matches the item's, one id at a time, then reloads so the
     * grouping is rebuilt.
     */
    fun deleteHistoryItem(item: SpeedTestHistoryItem) {
        viewModelScope.safeLaunchWithDefaults {
            val tmpList = arrayListOf<Long>()
            historyMap.entries.forEach {
                if (it.value.ssid == item.ssid) {
                    tmpList.add(it.key)
                }
            }
            tmpList.forEach {
                dataBaseRepo.deleteHistoryItem(it, SPEED_TEST_HISTORY_TYPE)
            }
            getSpeedTestHistory()
        }
    }

    fun getSpeedTestHistory() {
        viewModelScope.safeLaunchWithDefaults {
            dataBaseRepo.getHistory(
                SPEED_TEST_HISTORY_TYPE,
                SpeedTestRecord::class.java
            ).apply {
                // The result is used only when the call succeeded and is non-null; otherwise the
                // current state and list stay as they are.
                if (isSuccess()) {
                    (result as ArrayMap<Long, SpeedTestRecord>?)?.also {
                        historyMap = it
                        historyList.clear()
                        historyList.addAll(it.values)
                        handleHistoryList()
                        Tracker.getInstance()
                            .trackEventWithValue(
                                "CategoryToolBoxSpeedTest",
                                "ActionHistoryEnter",
                                "HistoryCount",
                                historyList.size.toLong()
                            )
                    }
                }
            }
        }
    }

    companion object {
        private const val SSID_COLLECTION_STATE_KEY: String = "ssid_collection_state_key"
        const val SPEED_TEST_HISTORY_TYPE = "speed_test_history"
        private const val SSID_KEY = "ssid_key"
    }
}
