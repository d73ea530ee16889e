/*
 * Loads, deletes and clears the public IP lookup history through the database repository under one
 * type key, running the work in viewModelScope. historyMap keeps the storage ids that deletes
 * need, and originalHistoryList, published through historyList, holds the same entries in reverse
 * map order. Local state changes only after the repository reports success.
 */
package com.jaltatia.lib.networktoolsbox.ui.ipLookUp.viewModel

import tracker.Tracker
import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunchWithDefaults
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.model.PublicIpLookupResult
import kotlinx.coroutines.async

class PublicIpLookUpHistoryViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(application, savedStateHandle) {
    private val storageRepo: DataBaseStorageRepository = getKoin().get()

    /**
     * Backing list for historyList; this same instance is changed in place and posted again each
     * time.
     */
    private val originalHistoryList = arrayListOf<PublicIpLookupResult>()
    /**
     * Maps storage id to entry and is replaced whole on each load.
     */
    private var historyMap = ArrayMap<Long, PublicIpLookupResult>()

    val historyList = MutableLiveData<ArrayList<PublicIpLookupResult>>()

    companion object {
        const val PUBLIC_IP_LOOKUP_HISTORY_TYPE = "public_ip_lookup_history"
    }

    fun clearLookupHistory() {
        viewModelScope.safeLaunchWithDefaults {
            val result = async {
                storageRepo.clearHistory(PUBLIC_IP_LOOKUP_HISTORY_TYPE)
            }.await()
            // On failure the list and the map stay as they were.
            if (result) {
                originalHistoryList.clear()
                historyList.postValue(originalHistoryList)
                historyMap.clear()
            }
        }

        // Tracked as soon as the call is made, before the clear finishes and whatever its result.
        Tracker.getInstance().trackEvent(
            "CategoryToolBoxPublicIP",
            "ActionHistoryClear",
            "HistoryClear"
        )
    }

    fun deleteHistoryItem(item: PublicIpLookupResult) {
        viewModelScope.safeLaunchWithDefaults {
            // Storage key of the stored entry equal to item; the last match wins
            var itemId = -1L
            // Returning from the lambda only skips to the next entry, so the whole map is always
            // scanned. Entries match by equality, as the list removal does.
            historyMap.forEach {
                if (it.value == item) {
                    itemId = it.key
                    return@forEach
                }
            }
            // If no loaded entry equals item, nothing is deleted.
            if (itemId < 0L) {
                return@safeLaunchWithDefaults
            }
            val result = storageRepo.deleteHistoryItem(itemId, PUBLIC_IP_LOOKUP_HISTORY_TYPE)
            if (result) {
                // Removes the first element equal to item, while the map drops the id that storage
                // deleted.
                originalHistoryList.remove(item)
                historyMap.remove(itemId)
                historyList.postValue(originalHistoryList)
            }
        }

    }

    fun getLookupHistoryList() {
        viewModelScope.safeLaunchWithDefaults {
            val lookupHistoryMap =
                storageRepo.getHistory(
                    PUBLIC_IP_LOOKUP_HISTORY_TYPE,
                    PublicIpLookupResult::class.java
                )
                    .result
            // A null result keeps the earlier state and skips the tracking event.
            lookupHistoryMap?.let { lookUpHistoryData ->
                historyMap = lookUpHistoryData
                val tempList =
                    arrayListOf<PublicIpLookupResult>()
                lookUpHistoryData.forEach { (_, value) ->
                    tempList.add(value)
                }
                originalHistoryList.clear()
                // For example, a map that iterates A, B, C is shown as C, B, A.
                originalHistoryList.addAll(tempList.reversed())
                historyList.postValue(originalHistoryList)

                Tracker.getInstance().trackEventWithValue(
                    "CategoryToolBoxPublicIP",
                    "ActionHistoryEnter",
                    "HistoryCount", originalHistoryList.size.toLong()
                )
            }
        }
    }

}
