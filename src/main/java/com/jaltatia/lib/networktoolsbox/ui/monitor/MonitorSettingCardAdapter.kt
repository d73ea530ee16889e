/*
 * Binds each SettingCardItem to the monitor setting row layout and reports taps on a row to the
 * optional clickBlock.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import base.BaseRecyclerAdapter
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.SettingCardItem
import databinding.ToolsItemMonitorSettingBinding
import res.R

class MonitorSettingCardAdapter(
    context: Context,
    private val clickBlock: ((SettingCardItem) -> Unit)?
) : BaseRecyclerAdapter<SettingCardItem, ToolsItemMonitorSettingBinding>(context) {
    override fun getItemLayout(viewType: Int): Int {
        return R.layout.tools_item_monitor_setting
    }

    override fun onBindItem(
        binding: ToolsItemMonitorSettingBinding?,
        item: SettingCardItem,
        holder: RecyclerView.ViewHolder?
    ) {
        binding?.monitorSettingItem = item
        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows. With a null holder or clickBlock, a tap does nothing.
        holder?.itemView?.setOnceClickListener {
            clickBlock?.invoke(item)
        }
    }
}
