/*
 * Lists MAC lookup history, one row an OUI with its vendor. A long press
 * hands the row, the touch point and the entry to deleteBlock, which offers the delete action.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.cloud.bean.tool.MacVendorBean

class MacHistoryAdapter(
    private val context: Context,
    private val deleteBlock: (View, Float, Float, MacVendorBean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mList = ArrayList<MacVendorBean>()

    override fun getItemCount() = mList.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<MacVendorBean>) {
        mList.run {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.tools_item_lookup_history, parent, false)) {}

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
        holder.itemView.findViewById<TextView>(R.id.history_title)?.text = item.oui
        holder.itemView.findViewById<TextView>(R.id.history_content)?.text = item.vendor
    }
}
