/*
 * Parcelable record of one speed test: network name, unit, location, time and upload and download
 * speeds.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SpeedTestResult (
    val SSID: String,
    val speedUnit: String,
    val location: String,
    val type: String = "Internet speed test",
    val time: Long,
    val upLoadSpeed: Float,
    val downLoadSpeed: Float
): Parcelable
