/*
 * Carries connection details as parcelable values, and every field defaults to an empty string or
 * zero, so a blank instance needs no arguments.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NetworkInfo (
    val IP: String = "",
    val MAC: String = "",
    val encryptType: String = "",
    val speed: Int = 0,
    val gateway: String = "",
    val DNS: String = "",
    val region: String = "")
    : Parcelable
