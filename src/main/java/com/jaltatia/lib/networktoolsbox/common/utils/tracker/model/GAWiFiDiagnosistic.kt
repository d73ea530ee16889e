/*
 * Bundles one Wi-Fi network's diagnosis results, from score, stars and signal through safety,
 * speed, ping, interference and network info, into one immutable value.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

import com.jaltatia.lib.networktoolsbox.ui.monitor.model.AllSafeData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.InterfereData

data class GAWiFiDiagnosistic(
    val ssid: String,
    val score: Int,
    val stars: Int,
    val signal: String,
    val safety: AllSafeData,
    val speedTest : GASpeedData,
    val pingTest : GAPingData,
    val interferenceTest : InterfereData,
    val networkInfo : GANetworkInfo
)
