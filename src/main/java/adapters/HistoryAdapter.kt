package adapters

import android.content.Context
import android.view.View
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ExamineResult
import recycler.HistoryRowAdapter
import java.text.DateFormat
import java.util.Date

/** Rows of the saved wireless examinations: network name and rating over the examination time; tap opens, long press offers delete. */
class HistoryAdapter(context: Context, listener: OnItemListener) :
    HistoryRowAdapter<ExamineResult>(listener::onItemClick, listener::onItemLongClick) {

    interface OnItemListener {
        fun onItemClick(item: ExamineResult)

        fun onItemLongClick(view: View, rawX: Float, rawY: Float, item: ExamineResult)
    }

    override fun title(item: ExamineResult) = "${item.ssid}  ${item.examineResult.toInt()}/5"

    override fun content(item: ExamineResult): String = DateFormat.getDateTimeInstance().format(Date(item.time))
}
