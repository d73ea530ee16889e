/*
 * Builds a WiFiData callback that ignores its argument, null included, and always resets the view
 * model's Wi-Fi info.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import com.jaltatia.base.entity.wireless.wirelessdata.WiFiData

/**
 * 重置wifi信息
 */
fun resetWifiInfoAction(activity: WirelessExamineActivity): (WiFiData?) -> Unit {
    return {
        activity.viewModel.resetWifiInfo()
    }
}
