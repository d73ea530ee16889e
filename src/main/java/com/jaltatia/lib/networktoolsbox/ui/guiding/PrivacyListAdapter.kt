package com.jaltatia.lib.networktoolsbox.ui.guiding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.ui.guiding.model.PrivacyItem
import databinding.ToolsItemPrivacyListBinding

/**
 * The guide's privacy consents, one checkbox row each; onChecked gets the new state and the row.
 */
class PrivacyListAdapter(
    private val items: List<PrivacyItem>,
    private val onChecked: (checked: Boolean, adapterPosition: Int) -> Unit
) : RecyclerView.Adapter<PrivacyListAdapter.Holder>() {

    class Holder(val binding: ToolsItemPrivacyListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ToolsItemPrivacyListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.checkBox.setOnCheckedChangeListener(null)
        holder.binding.checkBox.isChecked = item.checked
        holder.binding.title.text = item.title
        holder.binding.checkBox.setOnCheckedChangeListener { _, checked -> onChecked(checked, holder.bindingAdapterPosition) }
        holder.binding.root.setOnClickListener { holder.binding.checkBox.toggle() }
    }

    override fun getItemCount() = items.size
}
