/*
 * Parcelable record of one examination, keeping its Float result with its per-category Detail,
 * ssid and time.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExamineResult(
    val id: Long? = null,
    val ssid: String? = null,
    val examineResult: Float = 0f,
    val detail: Detail = Detail(),
    val time: Long = 0,
) : Parcelable
