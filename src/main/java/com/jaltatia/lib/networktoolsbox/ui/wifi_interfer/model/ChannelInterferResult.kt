/*
 * Describes one signal entry in an AP test's chartData, covering the channel range from
 * startChannel to endChannel.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model

import android.os.Parcelable

import androidx.annotation.ColorInt

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChannelInterferResult(
    val band: Int,
    val ssid: String = "<Hidden SSID>",
    val startChannel: Int,
    val endChannel: Int,
    val rssi: Int,
    @ColorInt val color: Int,
    val selected: Boolean = true,
): Parcelable
