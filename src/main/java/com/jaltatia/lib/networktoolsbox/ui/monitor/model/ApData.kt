/*
 * Pairs two integers with a failure flag, defaulting to zeros and false, as a Parcelable value.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ApData(
    val level: Int = 0
    , val data: Int = 0
    , val isFailed: Boolean = false
) : Parcelable
