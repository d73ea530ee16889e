/*
 * Lists AboutItem entries as single-line rows and passes the clicked item to an optional callback.
 * setItems replaces the backing list and redraws all rows, and every row uses the same single-line
 * holder.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.design.list.TPSingleLineItemView
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener
import com.jaltatia.lib.networktoolsbox.ui.settings.model.AboutItem
import viewholder.SingleLineItemViewHolder

class AboutAdapter(private val clickListener: ((AboutItem) -> Unit)? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<AboutItem>()

    fun setItems(list: List<AboutItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always builds this holder type, whatever the
        // view type.
        val view = holder.itemView as TPSingleLineItemView
        val item = items[position]
        view.setTitleText(item.name)
        // The item is captured at bind time, and with no callback the click does nothing.
        view.setOnceClickListener {
            clickListener?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SingleLineItemViewHolder.Companion.create(parent)
    }


}
