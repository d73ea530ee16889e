/*
 * Keeps the MAC lookup history that MacLookupViewModel saves, reading it from database storage
 * under the shared MAC_LOOKUP_HISTORY_TYPE key and publishing it to the UI. Two copies are held:
 * historyMap maps each storage id to its entry for deletes, and originalHistoryList is the list
 * pushed through historyList. getLookupHistory has to run first, because deleteHistoryItem can
 * only find ids already in historyMap. Local state changes only after the repository reports
 * success, so on failure the shown list stays unchanged.
 */
package com.jaltatia.lib.networktoolsbox.ui.macLookup.viewModel

import tracker.Tracker
import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltatia.cloud.bean.tool.MacVendorBean
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.model.GeneralResponse
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunchWithDefaults
import org.koin.core.component.get

class MacLookupHistoryViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(application, savedStateHandle) {
    private val dataBaseStorageRepo: DataBaseStorageRepository = get()

    /**
     * Replaced wholesale by getLookupHistory, so it always reflects the last successful load minus
     * later deletes.
     */
    private var historyMap = ArrayMap<Long, MacVendorBean>()
    private val originalHistoryList = arrayListOf<MacVendorBean>()
    val historyList = MutableLiveData<ArrayList<MacVendorBean>>()

    fun clearLookupHistory() {
        viewModelScope.safeLaunchWithDefaults {
            val clearState =
                dataBaseStorageRepo.clearHistory(MacLookupViewModel.MAC_LOOKUP_HISTORY_TYPE)
            if (clearState) {
                originalHistoryList.clear()
                historyMap.clear()
                // Re-posts the same, now empty, list instance, so observers are notified.
                historyList.value = originalHistoryList
            }
        }
    }

    fun deleteHistoryItem(item: MacVendorBean) {
        viewModelScope.safeLaunchWithDefaults {
            // -1 is the "not found" sentinel; storage ids are taken to be non-negative by the
            // check below.
            var vendorId = -1L
            // Matches the entry itself, taking the first one in order, which is the same entry
            // that originalHistoryList.remove(item) takes out of the list.
            historyMap.entries.firstOrNull { it.value == item }?.let {
                vendorId = it.key
            }
            // An item not in historyMap, for example before any load, is silently ignored.
            if (vendorId < 0) {
                return@safeLaunchWithDefaults
            }
            val deleteState = dataBaseStorageRepo.deleteHistoryItem(
                vendorId,
                MacLookupViewModel.MAC_LOOKUP_HISTORY_TYPE
            )
            if (deleteState) {
                originalHistoryList.remove(item)
                historyMap.remove(vendorId)
                historyList.value = originalHistoryList
            }
        }
    }

    /**
     * Loads all entries for the MAC history type; a failed or null result leaves the previous map
     * and list in place.
     */
    fun getLookupHistory() {
        viewModelScope.safeLaunchWithDefaults {
            val historyResult: GeneralResponse<ArrayMap<Long, MacVendorBean>> =
                dataBaseStorageRepo.getHistory(
                    MacLookupViewModel.MAC_LOOKUP_HISTORY_TYPE,
                    MacVendorBean::class.java
                )
            if (historyResult.isSuccess()) {
                historyResult.result?.let {
                    historyMap = it
                    originalHistoryList.clear()
                    originalHistoryList.addAll(it.values.toList())
                    historyList.value = originalHistoryList
                    // Logs how many entries were loaded each time the history is opened.
                    Tracker.getInstance()
                        .trackEventWithValue(
                            "CategoryToolBoxMAC",
                            "ActionHistoryEnter",
                            "HistoryCount",
                            originalHistoryList.size.toLong()
                        )
                }
            }
        }
    }
}
