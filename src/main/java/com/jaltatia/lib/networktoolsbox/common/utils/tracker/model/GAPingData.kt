/*
 * Parcelable pair of ping and gateway float readings, both defaulting to zero.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GAPingData(
    val ping: Float = 0f,
    val gateway: Float = 0f
) : Parcelable
