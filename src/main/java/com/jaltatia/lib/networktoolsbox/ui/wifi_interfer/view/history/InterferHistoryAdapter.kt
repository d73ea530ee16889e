package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.InterferResult

/** Rows of the saved interference tests: the network's name over its test time; tap opens, long press offers delete. */
class InterferHistoryAdapter(private val listener: OnItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<InterferResult>()

    interface OnItemListener {
        fun onItemClick(item: InterferResult)

        fun onItemLongClick(view: View, x: Float, y: Float, item: InterferResult)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<InterferResult>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LinearLayout(parent.context).apply {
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
        (row.getChildAt(0) as TextView).text = (item as? ApTestResult)?.ssid ?: item.testType
        (row.getChildAt(1) as TextView).text = (item as? ApTestResult)?.testTime ?: ""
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
