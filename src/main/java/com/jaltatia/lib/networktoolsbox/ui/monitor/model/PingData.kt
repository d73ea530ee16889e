/*
 * Holds one parcelable ping result with a level, the ping time and the gateway delay, and gateway
 * defaults to null.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PingData (val level: Int = 0, val ping: Float = 0f,
                     val gateway: String? = null, val gatewayDelay: Float = 0f) :
    Parcelable
