/*
 * Loads saved interference test results from the repository and turns one chosen result into
 * LiveData for the history screen: a text summary, chart series, a per-channel dirty-level map and
 * a gradient color pair. Channel bounds and label counts for bands 0, 1 and 2 are built once at
 * construction. getAllHistory refreshes the list, and clearHistory and deleteOneHistory call it
 * again after their repository call succeeds. getApTestHistoryToView must run before
 * getApDirtyLevelColumns, since it sets currentBand and fills the map that the count reads.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel

import android.app.Application
import android.graphics.Color
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.repository.WifiInterferRepository
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunch
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestInfo
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelInterferResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.InterferResult
import event.Event
import resources.R
import tracker.Tracker

class WifiInterferHistoryViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(application, savedStateHandle) {
    /**
     * Resolved from Koin once, when the view model is built.
     */
    private val wifiInterferRepository: WifiInterferRepository = getKoin().get()
    private val context: Application = application
    /**
     * These three lists are indexed by band number and hold three entries after init, for example
     * minChannels[1] = 32, maxChannels[1] = 64 and labelCount[1] = 9.
     */
    val minChannels = ArrayList<Int>()
    val maxChannels = ArrayList<Int>()
    val labelCount = ArrayList<Int>()
    /**
     * A palette of 30 colors; chart series draw from it at random in getApTestHistoryToView.
     */
    private val colors = intArrayOf(
        Color.rgb(255, 62, 128), Color.rgb(84, 97, 240), Color.rgb(133, 174, 68),
        Color.rgb(255, 115, 184), Color.rgb(61, 121, 242), Color.rgb(77, 214, 64),
        Color.rgb(237, 27, 167), Color.rgb(25, 148, 255), Color.rgb(148, 212, 0),
        Color.rgb(244, 77, 244), Color.rgb(0, 182, 242), Color.rgb(240, 180, 0),
        Color.rgb(192, 0, 230), Color.rgb(27, 179, 173), Color.rgb(255, 162, 0),
        Color.rgb(202, 120, 255), Color.rgb(0, 204, 204), Color.rgb(217, 142, 76),
        Color.rgb(166, 103, 230), Color.rgb(0, 153, 97), Color.rgb(255, 128, 0),
        Color.rgb(168, 140, 255), Color.rgb(38, 191, 89), Color.rgb(245, 98, 0),
        Color.rgb(133, 83, 204), Color.rgb(20, 204, 143), Color.rgb(235, 51, 14),
        Color.rgb(115, 115, 255), Color.rgb(63, 179, 40), Color.rgb(255, 101, 101)
    )
    val apTestInfo: MutableLiveData<ApTestInfo> = MutableLiveData()
    /**
     * apTestAllData starts with this same list instance and is re-posted with it, so observers
     * always receive one list object that is cleared and refilled in place.
     */
    private val originalApTestAllData: ArrayList<ChannelInterferResult> = ArrayList()
    val apTestAllData: MutableLiveData<ArrayList<ChannelInterferResult>> =
        MutableLiveData(originalApTestAllData)
    private val originalHistoryList: ArrayList<InterferResult> = ArrayList()
    /**
     * Holds no value until the first successful getAllHistory.
     */
    val historyList: MutableLiveData<ArrayList<InterferResult>> = MutableLiveData()
    private val originalApDirtyLevelList: ArrayMap<Int, Int> = ArrayMap()
    val apDirtyLevelList: MutableLiveData<ArrayMap<Int, Int>> = MutableLiveData()
    val gradientColor: MutableLiveData<Pair<Int, Int>> = MutableLiveData()
    /**
     * Set by getApTestHistoryToView; getApDirtyLevelColumns reads it to pick the channel range.
     */
    var currentBand: Int = 0
    //根据频段 计算通道信息
    private fun calMaxChannel(band: Int): Int {
        // Any band other than 1 or 2 falls back to the band 0 upper bound of 13.
        return when (band) {
            0 -> 13
            1 -> 64
            2 -> 165
            else -> 13
        }
    }

    private fun calMinChannel(band: Int): Int {
        // As with the upper bound, unknown bands use band 0's lower bound of 0.
        return when (band) {
            0 -> 0
            1 -> 32
            2 -> 145
            else -> 0
        }
    }

    private fun channelLabelCount(band: Int): Int {
        // Unknown bands get band 0's label count of 14.
        return when (band) {
            0 -> 14
            1 -> 9
            2 -> 6
            else -> 14
        }
    }

    private fun getApTestResultContent(
        apTestResult: ApTestResult? = null
    ): String {
        // A null result skips both lets and yields an empty string; a currentChannelLevel outside
        // 0..2 reads as medium.
        return apTestResult?.let {
            when (it.currentChannelLevel) {
                0 -> R.string.tools_ap_test_content_low
                1 -> R.string.tools_ap_test_content_medium
                2 -> R.string.tools_ap_test_content_high
                else -> R.string.tools_ap_test_content_medium
            }
        }?.let { getString(it) } ?: ""
    }

    private fun getApTestResultTitle(result: Int): String {
        // The overall level picks the title; values outside 0..2 read as normal.
        return getString(
            when (result) {
                0 -> R.string.tools_ap_test_good
                1 -> R.string.tools_ap_test_normal
                2 -> R.string.tools_ap_test_bad
                else -> R.string.tools_ap_test_normal
            }
        )
    }

    /**
     * Runs after the field initializers above, so the three channel lists already exist when they
     * are filled.
     */
    init {
        getChannels()
    }

    private fun getChannels() {
        // Appends in band order 0, 1, 2, which makes each list index equal the band number.
        minChannels.add(calMinChannel(0))
        minChannels.add(calMinChannel(1))
        minChannels.add(calMinChannel(2))
        maxChannels.add(calMaxChannel(0))
        maxChannels.add(calMaxChannel(1))
        maxChannels.add(calMaxChannel(2))
        labelCount.add(channelLabelCount(0))
        labelCount.add(channelLabelCount(1))
        labelCount.add(channelLabelCount(2))
    }


    fun getAllHistory() {
        // A null result leaves the list and LiveData unchanged, and errors are passed to an empty
        // handler, so a failed load shows nothing new.
        safeLaunch(
            scope = viewModelScope,
            block = {
                val response = wifiInterferRepository.getInterferHistory(context)
                response.result?.let {
                    // Only entries whose testType is "apTest" are kept; the backing list is
                    // cleared first so reloads replace rather than append.
                    originalHistoryList.clear()
                    originalHistoryList.addAll(
                        it.filter { item -> item.testType == "apTest" }
                    )
                    historyList.value = originalHistoryList
                    // Reports the filtered entry count as an analytics event on every successful
                    // load.
                    Tracker.getInstance().trackEventWithValue(
                        "CategoryToolBoxApInterference",
                        "ActionHistoryEnter",
                        "HistoryCount",
                        originalHistoryList.size.toLong()
                    )
                }
            },
            onError = {
            }
        )
    }


    private fun renderColor(level: Int) {
        // A level outside 0..2 returns early, so gradientColor keeps whatever pair it held before.
        val gradient = when (level) {
            0 ->
                Pair(
                    getColor(R.color.tools_ap_interfer_good_gradient_start),
                    getColor(R.color.tools_ap_interfer_good_gradient_end)
                )

            1 ->
                Pair(
                    getColor(R.color.tools_ap_interfer_normal_gradient_start),
                    getColor(R.color.tools_ap_interfer_normal_gradient_end)
                )

            2 ->
                Pair(
                    getColor(R.color.tools_ap_interfer_bad_gradient_start),
                    getColor(R.color.tools_ap_interfer_bad_gradient_end)
                )

            else -> {
                return
            }
        }
        gradientColor.postValue(gradient)
    }

    fun clearHistory() {
        // If the repository call throws, the toast and reload are skipped, because they come after
        // it in the same block.
        safeLaunch(
            scope = viewModelScope,
            block = {
                wifiInterferRepository.clearHistory(context)
                uiEvent.toastEvent.postValue(
                    Event(
                        BaseViewModel.ToastItem(
                            content = getString(R.string.tools_common_success)
                        )
                    )
                )
                getAllHistory()
            },
            onError = {
            }
        )
    }


    fun deleteOneHistory(item: InterferResult) {
        // The same sequence as clearHistory, for one entry: delete, success toast, then reload the
        // filtered list.
        safeLaunch(
            scope = viewModelScope,
            block = {
                wifiInterferRepository.deleteOneHistory(context, item)
                uiEvent.toastEvent.postValue(
                    Event(
                        BaseViewModel.ToastItem(
                            content = getString(R.string.tools_common_success)
                        )
                    )
                )
                getAllHistory()
            },
            onError = {
            }
        )
    }


    fun getApTestHistoryToView(apTestResult: ApTestResult) {

        // The title comes from the overall level, while the content text comes from
        // currentChannelLevel, so the two can differ.
        val result = getApTestResultTitle(apTestResult.level)
        val msg = getApTestResultContent(apTestResult)
        val ssidStr = apTestResult.ssid
        val bssidStr = apTestResult.bssid
        val testTimeStr = apTestResult.testTime
        // The average RSSI is turned into a string before formatting, so the resource is expected
        // to take a string argument.
        val rssiStr =
            String.format(getString(R.string.tools_ap_signal), apTestResult.averageSignalRssi.toString())
        // The interferer counts are shown only when their trigger flag is set; otherwise the field
        // reads "-".
        var identicalStr =
            if (apTestResult.identicalTrigger) String.format(
                getString(R.string.tools_ap_iden_channel_interfer),
                apTestResult.identicalFrequenciesNum
            ) else "-"
        val adjacentStr =
            if (apTestResult.adjacentTrigger) String.format(
                getString(R.string.tools_ap_adj_channel_interfer),
                apTestResult.adjacentFrequenciesNum
            ) else "-"
        apTestInfo.postValue(
            ApTestInfo(
                result, msg, ssidStr, bssidStr, testTimeStr, rssiStr, identicalStr, adjacentStr
            )
        )
        originalApTestAllData.clear()
        // Each chart series is copied with a random palette color; the range 0 until 30 matches
        // the palette size, and two series can get the same color.
        apTestResult.chartData.forEach {
            originalApTestAllData.add(it.copy(color = colors[(0 until 30).random()]))
        }
        this.apTestAllData.postValue(originalApTestAllData)
        // The map is replaced wholesale with the result's channelDirtyLevel, keeping the same
        // instance for observers.
        originalApDirtyLevelList.clear()
        originalApDirtyLevelList.putAll(apTestResult.channelDirtyLevel)
        this.apDirtyLevelList.postValue(originalApDirtyLevelList)
        // Stored before returning, so a later getApDirtyLevelColumns filters this result's
        // channels.
        currentBand = apTestResult.currentBand
        renderColor(apTestResult.level)
    }


    /**
     * Counts dirty-level entries whose channel lies in the current band's range, which matches the
     * bounds from calMinChannel and calMaxChannel. For example, band 1 with keys 36, 40 and 149
     * gives 2, because 149 falls outside 32..64. An unknown band uses 0..13, and the filtered map
     * serves only for its size.
     */
    fun getApDirtyLevelColumns(): Int {
        val band: Int = currentBand
        val map: Map<Int, Int> = originalApDirtyLevelList
        val destination = LinkedHashMap<Int, Int>()
        var condition = false
        for (entry in map.entries) {
            val channel = entry.key
            when (band) {
                0 -> if (channel in 0..13) {
                    condition = true
                } else condition = false

                1 -> if (channel in 32..64) {
                    condition = true
                } else condition = false

                2 -> if (channel in 145..165) {
                    condition = true
                } else condition = false

                else -> {
                    if (channel in 0..13) {
                        condition = true
                    } else condition = false
                }
            }
            if (condition) {
                destination[entry.key] = entry.value
            }
        }
        return destination.size
    }
}
