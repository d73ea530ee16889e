/*
 * One Wi-Fi detail row pairing a string resource title with its text content.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import androidx.annotation.StringRes

data class WifiInfoItem(
    @StringRes val title: Int,
    val content: String,
)
