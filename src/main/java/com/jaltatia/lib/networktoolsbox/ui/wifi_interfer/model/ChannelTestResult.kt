/*
 * Holds one channel interference test result, tagged by default as a channel test, with the shared
 * id, time and location.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property into the parcel.
 */
@Parcelize
data class ChannelTestResult(
    val option: ArrayList<ChannelInterferResult>,
    override val location: String? = null,
    val channelDirtyLevel: Map<Int, Int>,
    val band24GNum: Int,
    val band5GB1B2Num: Int,
    val band5GB4Num: Int,
    override val id: Long? = null,
    override val testType: String = INTERFER_TEST_CHANNEL,
    override val time: Long?
) : Parcelable, InterferResult(id, testType, time, location)
