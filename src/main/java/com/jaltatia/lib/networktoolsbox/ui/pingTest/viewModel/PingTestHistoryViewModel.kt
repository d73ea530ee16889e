/*
 * Loads ping-test records stored under the "ping_test_history" key and turns each into a display
 * item with formatted times and ping text. The items are published newest first through LiveData.
 * originalHistoryList is the single backing list: loading, deleting and clearing all change it in
 * place, then reassign it to historyList, and showEmptyView follows whether it is empty. Each
 * item's showYear flag depends on the item above it, so a removal must recompute the flag of the
 * item that moves up. All repository calls run in viewModelScope through safeLaunchWithDefaults.
 */
package com.jaltatia.lib.networktoolsbox.ui.pingTest.viewModel

import tracker.Tracker
import android.app.Application
import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.model.GeneralResponse
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunchWithDefaults
import com.jaltatia.lib.networktoolsbox.ui.pingTest.model.PingTestHistoryItem
import com.jaltatia.lib.networktoolsbox.ui.pingTest.model.PingTestRecord
import resources.ToolsStrings
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class PingTestHistoryViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(application, savedStateHandle) {
    private val context = application
    private val dataBaseStorageRepository: DataBaseStorageRepository = getKoin().get()

    // 无历史记录
    private val showEmptyView = MutableLiveData(false)

    fun getShowEmptyView(): MutableLiveData<Boolean> {
        return showEmptyView
    }

    // 历史记录列表数据
    private val historyList = MutableLiveData<ArrayList<PingTestHistoryItem>>()
    /**
     * This is the same instance that historyList publishes, so callers of getOriginalHistoryList
     * see every in-place change.
     */
    private val originalHistoryList = arrayListOf<PingTestHistoryItem>()

    fun getHistoryList(): MutableLiveData<ArrayList<PingTestHistoryItem>> {
        return historyList
    }

    fun getOriginalHistoryList(): ArrayList<PingTestHistoryItem> {
        return originalHistoryList
    }

    /**
     * A zero or negative average means no reply, so the timeout string is shown; otherwise 23.6 is
     * rounded to "24 ms".
     */
    private fun pingToStr(ping: Float): String {
        return if (ping <= 0) {
            getString(ToolsStrings.tools_ping_timeout)
        } else {
            "%.0f ms".format(ping)
        }
    }

    /**
     * date holds only the time of day and fullDate uses the date flags. year is the four-digit
     * year that decides the year headers. A missing ipType falls back to the IPv4 label, and a
     * missing isShowDate falls back to true.
     */
    private fun convertToHistoryItem(key: Long, value: PingTestRecord): PingTestHistoryItem {
        val timeStamp = value.timeStamp
        val date = DateUtils.formatDateTime(context, timeStamp, DateUtils.FORMAT_SHOW_TIME)
        val fullDate = DateUtils.formatDateTime(
            context, timeStamp,
            DateUtils.FORMAT_SHOW_DATE or 0x00080000
        )
        val year = SimpleDateFormat("yyyy", Locale.getDefault()).format(timeStamp)
        return PingTestHistoryItem(
            key,
            value.timeStamp,
            year,
            date,
            fullDate,
            value.host,
            pingToStr(value.avgPing),
            value.packetLoss,
            value.ipType ?: getString(ToolsStrings.tools_common_ipv4),
            value.isShowDate ?: true
        )
    }

    fun getPingTestHistory() {
        viewModelScope.safeLaunchWithDefaults {
            val response = dataBaseStorageRepository.getHistory(
                "ping_test_history",
                PingTestRecord::class.java
            )
            if (response.isSuccess()) {
                // The result is treated as a map from record id to record; a null map leaves the
                // current list untouched.
                val map = response.result as MutableMap<Long, PingTestRecord>?
                if (null != map) {
                    val ret = arrayListOf<PingTestHistoryItem>()
                    for (entry in map) {
                        ret.add(convertToHistoryItem(entry.key, entry.value))
                    }

                    if (ret.size > 1) {
                        // Sorting newest first puts each year header on the first record of that
                        // year.
                        ret.sortByDescending { it.timeStamp }
                    }

                    var lastItem: PingTestHistoryItem? = null
                    // After the first item, an item shows the year only when its year differs from
                    // the one above. For 2024, 2024, 2023 the second gets false and the third
                    // true; the first item keeps the flag it was built with.
                    for (item in ret) {
                        lastItem?.let {
                            // 年份是否显示检查
                            item.showYear = item.year != it.year
                        }
                        lastItem = item
                    }

                    if (ret.isNotEmpty()) {
                        // The last row hides its divider line.
                        ret.last().showBottomLine = false
                    }

                    originalHistoryList.clear()
                    originalHistoryList.addAll(ret)
                    historyList.value = originalHistoryList
                }
            }
            // This also runs when loading fails, so an empty or unloaded list shows the empty
            // view.
            showEmptyView.value = originalHistoryList.isEmpty()
        }
    }

    fun deleteHistoryItem(item: PingTestHistoryItem) {
        viewModelScope.safeLaunchWithDefaults {
            val ok = dataBaseStorageRepository.deleteHistoryItem(
                item.id,
                "ping_test_history"
            )
            if (ok) {
                // Both neighbours are looked up before removal, because removing the item shifts
                // the indexes.
                val itemIndex = originalHistoryList.indexOf(item)

                // 删除一个节点的话，需要根据前一项更新后一项的年份显示
                val previousItem = if (itemIndex == 0) {
                    null
                } else {
                    originalHistoryList[itemIndex - 1]
                }
                val nextItem = if (itemIndex == originalHistoryList.size - 1) {
                    null
                } else {
                    originalHistoryList[itemIndex + 1]
                }

                // With no item above, the next item becomes the top row and always shows its year.
                // Otherwise it shows the year only if it differs from its new predecessor.
                if (null == previousItem) {
                    nextItem?.showYear = true
                } else {
                    nextItem?.showYear = nextItem?.year != previousItem.year
                }

                originalHistoryList.remove(item)
                originalHistoryList.lastOrNull()?.showBottomLine = false
                // showEmptyView is only ever set to true here, never back to false.
                if (originalHistoryList.isEmpty()) {
                    showEmptyView.value = true
                }
                historyList.value = originalHistoryList
            }
        }
    }

    fun clearPingTestHistory() {
        viewModelScope.safeLaunchWithDefaults {
            val ok = dataBaseStorageRepository.clearHistory("ping_test_history")
            if (ok) {
                originalHistoryList.clear()
                historyList.value = originalHistoryList
                showEmptyView.value = true
                // The analytics event is recorded only after a successful clear.
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxPingTest",
                    "ActionHistoryClear", "HistoryClear"
                )
            }
        }
    }
}
