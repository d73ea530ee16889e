/*
 * Parcelable network snapshot; ip, mac, gateway and dns default to empty strings, while isp must
 * be given.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GANetworkInfo(
    val ip: String = "",
    val mac: String = "",
    val gateway: String = "",
    val dns: String = "",
    val isp: String
): Parcelable
