/*
 * Lists saved test results, one row a title over a second line. A tap hands the entry to
 * clickBlock; a long press hands the row, the touch point on the screen and the entry to
 * longClickBlock, which offers the delete action.
 */
package recycler

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

abstract class HistoryRowAdapter<T>(
    private val clickBlock: (T) -> Unit,
    private val longClickBlock: (View, Float, Float, T) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<T>()

    /** The row's first line and second line for [item]. */
    protected abstract fun title(item: T): String
    protected abstract fun content(item: T): String

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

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
        (row.getChildAt(0) as TextView).text = title(item)
        (row.getChildAt(1) as TextView).text = content(item)
        var touchX = 0f
        var touchY = 0f
        row.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchX = event.rawX
                touchY = event.rawY
            }
            false
        }
        row.setOnClickListener { clickBlock(item) }
        row.setOnLongClickListener { longClickBlock(it, touchX, touchY, item); true }
    }
}
