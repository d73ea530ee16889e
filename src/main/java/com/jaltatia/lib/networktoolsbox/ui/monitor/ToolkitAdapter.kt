/*
 * Renders tool modules as icon-and-label items and forwards a tap on an item to clickBlk with its
 * ModuleItem. As in the other adapter, setItems must run before the RecyclerView first asks for
 * the count.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ModuleItem
import toolsbox.R

class ToolkitAdapter(
    private val clickBlk : ((item: ModuleItem) -> Unit)?,
) : RecyclerView.Adapter<ToolkitAdapter.ToolkitViewHolder>(){

    /**
     * Assigned only in setItems; it must be set before getItemCount or any bind runs.
     */
    private lateinit var mList: List<ModuleItem>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolkitViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tools_item_toolkit, parent, false)
        return ToolkitViewHolder(view)
    }

    override fun onBindViewHolder(holder: ToolkitViewHolder, position: Int) {
        holder.iconView.setImageResource(mList[position].icon)
        holder.labelView.setText(mList[position].name)
        holder.itemView.setOnceClickListener {
            // The list is indexed when the tap happens, not at bind time, so the item comes from
            // whatever list is set at that moment.
            clickBlk?.invoke(mList[position])
        }
    }

    fun setItems(items: List<ModuleItem>) {
        this.mList = items
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ToolkitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.iv_icon)!!
        val labelView: TextView = view.findViewById(R.id.tv_label)!!
    }
}
