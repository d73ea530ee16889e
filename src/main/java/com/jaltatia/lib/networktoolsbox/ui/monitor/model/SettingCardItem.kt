/*
 * One settings card row: an icon, an integer label, its card type, and a divider that shows by
 * default.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.graphics.drawable.Drawable

data class SettingCardItem(
    val icon: Drawable,
    val label: Int,
    val type: SettingCardType,
    val showDivider: Boolean = true,
)
