/*
 * Lists LicenseItem entries as single-line rows titled by name and hands the clicked item to an
 * optional callback. setItems swaps in a new list and triggers a full redraw before rows are bound
 * again.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.design.list.TPSingleLineItemView
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener
import com.jaltatia.lib.networktoolsbox.ui.settings.model.LicenseItem
import viewholder.SingleLineItemViewHolder

class LicenseAdapter(private val clickListener: ((LicenseItem) -> Unit)? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<LicenseItem>()

    /**
     * Clearing first means an empty list leaves no rows, and elements are copied into the
     * adapter's own list.
     */
    fun setItems(list: List<LicenseItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TPSingleLineItemView
        val item = items[position]
        view.setTitleText(item.name)
        // A null callback leaves rows clickable but inert.
        view.setOnceClickListener {
            clickListener?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SingleLineItemViewHolder.Companion.create(parent)
    }


}
