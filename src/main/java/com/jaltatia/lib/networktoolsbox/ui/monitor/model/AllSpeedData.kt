/*
 * Carries an integer bandwidth, two float speeds and a failure flag, all zero or false by default,
 * as a Parcelable value.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AllSpeedData(
    val networkBandwidth: Int = 0
    , val upstreamSpeed: Float = 0.0f
    , val downstreamSpeed: Float = 0.0f
    , val isFailed: Boolean = false
) : Parcelable
