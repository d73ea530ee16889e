package com.jaltatia.lib.networktoolsbox.ui.guiding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.ui.guiding.model.GuideListItem
import databinding.ToolsItemGuideListBinding

/**
 * The guide's choice cards (places, concerns, permission): a tap toggles a card, or picks it alone
 * when singleChoice, and onChanged gets a copy of the whole list.
 */
class GuideListAdapter(
    private val context: Context,
    items: List<GuideListItem>,
    private val singleChoice: Boolean = false,
    private val onChanged: (List<GuideListItem>) -> Unit
) : RecyclerView.Adapter<GuideListAdapter.Holder>() {
    private val items = items.map { it.copy() }.toMutableList()

    class Holder(val binding: ToolsItemGuideListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ToolsItemGuideListBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.title.setText(item.title)
        holder.binding.icon.setImageResource(item.drawableId)
        holder.binding.checkBox.isChecked = item.checked
        if (item.checked) holder.binding.root.setBackgroundResource(item.drawableIdChecked)
        else holder.binding.root.setBackgroundColor(ContextCompat.getColor(context, item.drawableIdUncheck))
        holder.binding.root.setOnClickListener { toggle(holder.bindingAdapterPosition) }
    }

    private fun toggle(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val checked = !items[position].checked
        if (singleChoice) items.forEach { it.checked = false }
        items[position].checked = checked
        notifyDataSetChanged()
        onChanged(items.map { it.copy() })
    }

    fun updateItems(list: List<GuideListItem>) {
        items.clear()
        items.addAll(list.map { it.copy() })
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
}
