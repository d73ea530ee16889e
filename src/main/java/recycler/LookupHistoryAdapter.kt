/*
 * Lists lookup history, one row a title with its content. A long press hands the row, the touch
 * point and the entry to deleteBlock, which offers the delete action.
 */
package recycler

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.R

abstract class LookupHistoryAdapter<T>(
    private val deleteBlock: (View, Float, Float, T) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mList = ArrayList<T>()

    /** The row's first line and second line for [item]. */
    protected abstract fun title(item: T): String?
    protected abstract fun content(item: T): String?

    override fun getItemCount() = mList.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>) {
        mList.run {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tools_item_lookup_history, parent, false)) {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList[position]
        var touchX = 0f
        var touchY = 0f
        holder.itemView.setOnTouchListener { _, event ->
            touchX = event.x
            touchY = event.y
            false
        }
        holder.itemView.setOnLongClickListener {
            deleteBlock(it, touchX, touchY, item)
            true
        }
        holder.itemView.findViewById<TextView>(R.id.history_title)?.text = title(item)
        holder.itemView.findViewById<TextView>(R.id.history_content)?.text = content(item)
    }
}
