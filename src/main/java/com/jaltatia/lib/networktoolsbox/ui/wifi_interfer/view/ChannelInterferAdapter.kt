package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelInterferResult

/** The networks of the channel chart as check rows (SSID, channels, RSSI); a tap toggles whether the chart draws it. */
class ChannelInterferAdapter(private val context: Context, private val listener: OnItemCheckedListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<ChannelInterferResult>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<ChannelInterferResult>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(CheckBox(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as CheckBox).apply {
            text = "${item.ssid}  ${item.startChannel}–${item.endChannel}  ${item.rssi} dBm"
            setTextColor(item.color)
            isChecked = item.selected
            setOnClickListener { listener.onItemChecked(item) }
        }
    }
}

interface OnItemCheckedListener {
    fun onItemChecked(item: ChannelInterferResult)
}
