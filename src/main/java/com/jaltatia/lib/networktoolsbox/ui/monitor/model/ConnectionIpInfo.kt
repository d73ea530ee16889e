/*
 * Holds three strings in a Parcelable value; none has a default, so every construction must supply
 * all three.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConnectionIpInfo(
    val ip: String,
    val location: String,
    val telecomCarrier: String
) : Parcelable
