/*
 * Backs a RecyclerView of notification switches, where settingTypes holds one entry, the unknown
 * Wi-Fi reminder. Each position indexes settingTypes, and that entry's enum ordinal serves as the
 * view type: it picks the layout in onCreateViewHolder and the binding work in onBindViewHolder.
 * updateSettings copies the stored flag into one shared SwitchSettingItem. When the switch
 * changes, the new value is written back to that item and reported to the listener.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.ui.settings.model.NotificationSettings
import com.jaltatia.lib.networktoolsbox.ui.settings.model.SwitchSettingItem
import databinding.ToolsItemSwitchSettingsBinding
import networktoolsbox.R

class NotificationSettingsAdapter(context: Context, val listener: OnUnknownWifiRemindListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val settingTypes = arrayListOf(
        NotificationSettingType.UNKNOWN_WIFI_REMIND
    )

    /**
     * One item object is bound to the row, and lazy means the label string is read from context
     * only on first use.
     */
    val unknownWifiRemindItem by lazy {
        SwitchSettingItem(
            context.getString(R.string.tools_unknown_wifi_remind),
            false
        )
    }

    lateinit var notificationSettings: NotificationSettings

    /**
     * 设置属性值
     */
    fun updateSettings(settings: NotificationSettings) {
        notificationSettings = settings
        // Only the item changes here and the adapter is not notified, so the row shows the new
        // value once it is bound again.
        unknownWifiRemindItem.checked = notificationSettings.unknownWifiRemind
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Comparing position with the ordinal holds because settingTypes lists types in ordinal
        // order, so position 0 is UNKNOWN_WIFI_REMIND.
        if (position == NotificationSettingType.UNKNOWN_WIFI_REMIND.ordinal) {
            val itemBinding = DataBindingUtil.getBinding<ToolsItemSwitchSettingsBinding>(holder.itemView)
            itemBinding?.apply {
                item = unknownWifiRemindItem
                // Each bind sets a new listener in place of the old one; it keeps the item in step
                // with the switch and forwards the value.
                switchBtn.setOnCheckedChangeListener { _, isChecked ->
                    unknownWifiRemindItem.checked = isChecked
                    listener?.onChanged(isChecked)
                }
                executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == NotificationSettingType.UNKNOWN_WIFI_REMIND.ordinal) {
            val binding: ToolsItemSwitchSettingsBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.tools_item_switch_settings,
                parent,
                false
            )
            val view: View = binding.root
            return NotificationSettingsViewHolder(view)
        }
        return NotificationSettingsViewHolder(parent)
    }

    override fun getItemCount(): Int = settingTypes.size

    /**
     * For example, position 0 maps to UNKNOWN_WIFI_REMIND, whose ordinal gives view type 0.
     */
    override fun getItemViewType(position: Int): Int = settingTypes[position].ordinal

    class NotificationSettingsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    enum class NotificationSettingType {
        UNKNOWN_WIFI_REMIND
    }


    /**
     * Told the new switch state each time the reminder row's switch changes.
     */
    interface OnUnknownWifiRemindListener {
        fun onChanged(isChecked: Boolean)
    }

}
