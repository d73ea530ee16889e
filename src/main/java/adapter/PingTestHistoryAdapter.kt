/*
 * Lists ping test history, one row the host with its average, loss and date. A long press hands
 * the row, the touch point and the entry to the listener, which offers the delete action.
 */
package adapter

import android.content.Context
import android.view.View
import com.jaltatia.lib.networktoolsbox.ui.pingTest.model.PingTestHistoryItem
import recycler.LookupHistoryAdapter

fun interface PingTestHistoryItemListener {
    fun onItemLongClick(view: View, x: Float, y: Float, item: PingTestHistoryItem)
}

class PingTestHistoryAdapter(
    context: Context,
    listener: PingTestHistoryItemListener
) : LookupHistoryAdapter<PingTestHistoryItem>(listener::onItemLongClick) {
    override fun title(item: PingTestHistoryItem) = item.host

    override fun content(item: PingTestHistoryItem) = "${item.avgPing} · ${item.packetLoss} · ${item.month} ${item.time}"

    fun submitList(list: List<PingTestHistoryItem>) = setData(list)
}
