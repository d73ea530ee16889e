package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ExamineResult
import java.text.DateFormat
import java.util.Date

/** Rows of the saved wireless examinations: network name and rating over the examination time; tap opens, long press offers delete. */
class HistoryAdapter(private val context: Context, private val listener: OnItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<ExamineResult>()

    interface OnItemListener {
        fun onItemClick(item: ExamineResult)

        fun onItemLongClick(view: View, rawX: Float, rawY: Float, item: ExamineResult)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<ExamineResult>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(TextView(context))
            addView(TextView(context))
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val row = holder.itemView as LinearLayout
        (row.getChildAt(0) as TextView).text = "${item.ssid}  ${item.examineResult.toInt()}/5"
        (row.getChildAt(1) as TextView).text = DateFormat.getDateTimeInstance().format(Date(item.time))
        var touchX = 0f
        var touchY = 0f
        row.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchX = event.rawX
                touchY = event.rawY
            }
            false
        }
        row.setOnClickListener { listener.onItemClick(item) }
        row.setOnLongClickListener { listener.onItemLongClick(it, touchX, touchY, item); true }
    }
}
