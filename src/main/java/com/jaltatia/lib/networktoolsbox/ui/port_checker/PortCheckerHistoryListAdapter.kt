/*
 * Shows port-check history entries in a RecyclerView, each as a two-line row with the host name as
 * title, the open-ports text as content and a trailing arrow icon. setItems replaces the whole
 * list and redraws it. Clicks and long clicks go to an optional listener by position. Long clicks
 * also carry the last touch coordinates, which a touch listener records.
 */
package com.jaltatia.lib.networktoolsbox.ui.port_checker

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.design.list.TPTwoLineItemView
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener
import com.jaltatia.lib.networktoolsbox.ui.port_checker.model.PortCheckHistoryItem
import viewholder.HistoryViewHolders

class PortCheckerHistoryListAdapter(
    private val listener: ItemActionListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds its own copy of the entries, so changes to the caller's list show only after another
     * setItems call.
     */
    private val mList = ArrayList<PortCheckHistoryItem>()

    override fun getItemCount() = mList.size

    fun setItems(list: List<PortCheckHistoryItem>) {
        mList.run {
            clear()
            addAll(list)
        }
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList[position]
        // last touch point, handed to the long-click callback
        var currentTouchX = 0f
        var currentTouchY = 0f
        // Returning false lets the event continue to the click and long-click handlers. The touch
        // down comes before a long press fires, so the long-click callback reads that point.
        holder.itemView.setOnTouchListener { view, event ->
            currentTouchX = event.x
            currentTouchY = event.y
            return@setOnTouchListener false
        }
        holder.itemView.setOnceClickListener {
            // Passes the position this row was bound with.
            listener?.onItemClick(position)
        }
        holder.itemView.setOnLongClickListener {
            listener?.onItemLongClick(it, currentTouchX, currentTouchY, position)
            true
        }
        (holder.itemView as TPTwoLineItemView).apply {
            // The row's text comes directly from the item and is not formatted here.
            setTitleText(item.hostName)
            setContentText(item.openPortsStr)
            setEndIcon(R.drawable.tools_ic_next_gray_rtl)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HistoryViewHolders.create(parent)
    }

    interface ItemActionListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(view: View, touchX: Float, touchY: Float, position: Int)
    }
}
