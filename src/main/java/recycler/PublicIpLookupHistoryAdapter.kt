/*
 * Lists public IP lookup history, one row an address with its location and carrier. A long press
 * hands the row, the touch point and the entry to deleteBlock, which offers the delete action.
 */
package recycler

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.model.PublicIpLookupResult

class PublicIpLookupHistoryAdapter(
    private val deleteBlock: (View, Float, Float, PublicIpLookupResult) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mList = ArrayList<PublicIpLookupResult>()

    override fun getItemCount() = mList.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<PublicIpLookupResult>) {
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
        holder.itemView.findViewById<TextView>(R.id.history_title)?.text = item.ip
        holder.itemView.findViewById<TextView>(R.id.history_content)?.text = "${item.location} · ${item.isp}"
    }
}
