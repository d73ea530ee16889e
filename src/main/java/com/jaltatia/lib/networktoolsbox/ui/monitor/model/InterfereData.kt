/*
 * Holds one parcelable snapshot of Wi-Fi interference results: counts, the current frequency, a
 * best channel and the interfering source.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable
import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData
import kotlinx.parcelize.Parcelize

/**
 * The defaults describe a state with no results yet, and location permission is treated as missing
 * because noLocationPermission starts as true.
 */
@Parcelize
data class InterfereData(val level: Int = 0,
                         val cciNum: Int? = null, val aciNum: Int? = null,
                         val currentFrequency: String? = null, val bestChannel: Int? = null,
                         val source: InterferenceData? = null,   // 干扰无线信号源
                         val noInterfere: Boolean = false,   // 无干扰
                         val isFailed: Boolean = false,
                         val noLocationPermission: Boolean = true):Parcelable
