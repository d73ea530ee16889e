package adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.DirtyLevelItem

/** The channel grid under the interference chart: each channel's number over its congestion circle. */
class DirtyLevelAdapter : ListAdapter<DirtyLevelItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<DirtyLevelItem>() {
    override fun areItemsTheSame(oldItem: DirtyLevelItem, newItem: DirtyLevelItem) = oldItem.index == newItem.index

    override fun areContentsTheSame(oldItem: DirtyLevelItem, newItem: DirtyLevelItem) = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { gravity = Gravity.CENTER }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder.itemView as TextView).apply {
            text = item.index.toString()
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, item.drawable)
        }
    }
}
