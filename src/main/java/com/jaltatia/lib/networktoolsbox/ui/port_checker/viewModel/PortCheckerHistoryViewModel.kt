/*
 * Loads stored port-check records from the database repository into a map keyed by time, turns
 * each record into a display row of host name plus comma-joined open ports, and publishes the rows
 * through LiveData. The map and the row list are filled together, and a row is linked back to its
 * record through its position in the map. The screen calls setSelectedItem before
 * getSelectedItem or deleteHistoryItem, since both read that index. Clearing and deleting go to
 * the database first and change memory only when it reports success.
 */
package com.jaltatia.lib.networktoolsbox.ui.port_checker.viewModel

import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltatia.base.entity.operator.PortScanResult
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunchWithDefaults
import com.jaltatia.lib.networktoolsbox.ui.port_checker.PortsDescUtils
import com.jaltatia.lib.networktoolsbox.ui.port_checker.model.PortCheckHistoryItem
import com.jaltatia.lib.networktoolsbox.ui.port_checker.model.PortCheckRecord
import com.jaltatia.lib.networktoolsbox.ui.port_checker.model.PortInfoItem
import kotlinx.coroutines.async
import res.ToolsStrings
import tracker.Tracker

class PortCheckerHistoryViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(application = application, mStateHandle = savedStateHandle) {
    private val context = application
    private val dataBaseStorageRepo: DataBaseStorageRepository =
        getKoin().get<DataBaseStorageRepository>()
    private val portsDescUtils = PortsDescUtils(application)
    /**
     * Keys are the record times the repository needs to delete a single entry; each successful
     * load replaces the whole map.
     */
    private var historyMap = ArrayMap<Long, PortCheckRecord>()
    /**
     * Rows follow the order of historyMap.values at load time; selectedPosition indexes this list,
     * not the map.
     */
    private val originalHistoryItemList = arrayListOf<PortCheckHistoryItem>()
    val historyItemList = MutableLiveData<ArrayList<PortCheckHistoryItem>>()
    /**
     * Starts at the first row until the screen sets another.
     */
    private var selectedPosition = 0
    init {
        getHistoryList()
    }
    fun setSelectedItem(selectedPosition: Int){
        this.selectedPosition = selectedPosition
    }
    fun getSelectedItem(): PortCheckRecord? {
        // The record at the selected position, the one the row was built from.
        return historyMap.valueAt(selectedPosition)
    }
    private fun convertToHistoryItem(recordItem: PortCheckRecord): PortCheckHistoryItem {
        val openPortsList = recordItem.openPortList
        // Sorts the record's own list in place, so the stored record stays sorted afterwards.
        if (openPortsList.size > 1) {
            openPortsList.sortBy {
                it.portNumber
            }
        }
        // For ports 443 and 80 the sorted list gives "80,443".
        var openPortsContent = ""
        openPortsList.forEach {
            openPortsContent = if (openPortsContent.isEmpty()) {
                "${it.portNumber}"
            } else {
                "$openPortsContent,${it.portNumber}"
            }
        }
        if (openPortsContent.isEmpty()) {
            openPortsContent = getString(ToolsStrings.tools_port_checker_no_open_ports_found)
        }
        return PortCheckHistoryItem(recordItem.hostName,openPortsContent)
    }
    fun convertToPortInfoItem(scanResult: PortScanResult): PortInfoItem {
        return portsDescUtils.getPortInfo(scanResult)
    }
    fun clearHistory() {
        loading()
        // Memory is cleared only when the repository reports success; the loading state ends
        // either way.
        safeLaunchWithDefaults(viewModelScope, block = {
            val async = async {
                dataBaseStorageRepo.clearHistory(PORT_CHECK_HISTORY_TYPE)
            }
            val result = async.await()
            if (result) {
                historyMap.clear()
                originalHistoryItemList.clear()
                // Reposts the same list instance, now empty, so observers see the cleared history.
                historyItemList.value = originalHistoryItemList
            }
            stopLoading()
        })
    }
    /**
     * Runs from init, so history starts loading as soon as the view model exists and rows arrive
     * later on the view model scope.
     */
    fun getHistoryList() {
        val publicIpHistoryList = arrayListOf<PortCheckRecord>()
        safeLaunchWithDefaults(viewModelScope, block = {
            val response =
                dataBaseStorageRepo.getHistory(PORT_CHECK_HISTORY_TYPE, PortCheckRecord::class.java)
            val retResult = response.result as ArrayMap<Long, PortCheckRecord>?
            if (retResult == null) {
                // A null result keeps whatever history was loaded before.
                return@safeLaunchWithDefaults
            }
            val historyMap = retResult
            this@PortCheckerHistoryViewModel.historyMap = historyMap
            originalHistoryItemList.clear()
            publicIpHistoryList.addAll(historyMap.values.toList())
            publicIpHistoryList.forEach {
                originalHistoryItemList.add(convertToHistoryItem(it))
            }
            historyItemList.value = originalHistoryItemList
            Tracker.getInstance().trackEventWithValue(
                "CategoryToolBoxOpenPort",
                "ActionHistoryEnter",
                "HistoryCount",
                originalHistoryItemList.size.toLong()
            )
        })
    }
    fun deleteHistoryItem() {
        // Read before launching, so a later selection change cannot switch the target.
        val selectedHistoryItem = originalHistoryItemList[selectedPosition]
        val time = historyMap.keyAt(selectedPosition)
        safeLaunchWithDefaults(viewModelScope, block = {
            if (!historyMap.containsKey(time)) {
                // Nothing is deleted when a reload has left no record with the selected time.
                return@safeLaunchWithDefaults
            }
            val response = dataBaseStorageRepo.deleteHistoryItem(time, PORT_CHECK_HISTORY_TYPE)
            if (response) {
                // The row and the map entry are dropped only after the database delete succeeds.
                originalHistoryItemList.remove(selectedHistoryItem)
                historyItemList.value = originalHistoryItemList
                historyMap.remove(time)
            }
        })
    }
    companion object{
        /**
         * One category key shared by load, clear and delete, so all three address the same stored
         * history.
         */
        const val PORT_CHECK_HISTORY_TYPE = "port_check_history_type"
    }

}
