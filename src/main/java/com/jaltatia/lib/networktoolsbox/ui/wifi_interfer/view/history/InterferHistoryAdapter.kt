package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history

import android.view.View
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.InterferResult
import recycler.HistoryRowAdapter

/** Rows of the saved interference tests: the network's name over its test time; tap opens, long press offers delete. */
class InterferHistoryAdapter(listener: OnItemListener) :
    HistoryRowAdapter<InterferResult>(listener::onItemClick, listener::onItemLongClick) {

    interface OnItemListener {
        fun onItemClick(item: InterferResult)

        fun onItemLongClick(view: View, x: Float, y: Float, item: InterferResult)
    }

    override fun title(item: InterferResult) = (item as? ApTestResult)?.ssid ?: item.testType

    override fun content(item: InterferResult) = (item as? ApTestResult)?.testTime ?: ""
}
