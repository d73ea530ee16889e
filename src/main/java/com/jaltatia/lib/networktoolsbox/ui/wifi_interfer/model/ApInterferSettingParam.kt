package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Ap干扰信号阈值设置项
 */
@Parcelize
data class ApInterferSettingParam(
    val signalNum: Int = 3,
    val identicalTrigger: Boolean = true,
    val identicalMinSignal: Int = -90,
    val identicalMax: Int = 5,
    val adjacentTrigger: Boolean = true,
    val adjacentMinSignal: Int = -90,
    val adjacentMax: Int = 5,
) : Parcelable
