/*
 * Holds one access-point interference test result as an immutable, parcelable value: its channel,
 * band, signal figures, suggested channels and per-channel chart entries, with id, test type, time
 * and location handed up to InterferResult.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property, including the map and both lists, into the parcel;
 * testType defaults to apTest and identicalTrigger to true, but adjacentTrigger has no default and
 * must always be given.
 */
@Parcelize
data class ApTestResult(
    val level: Int,
    // 当前ap信道
    val currentChannel: Int,
    // 当前ap信道信号强度占比
    val currentChannelLevel: Int,
    // 当前ap最佳信道
    val bestChannel: ArrayList<Int>,
    // 当前ap最差信道
    val worstChannel: Int,
    // ssid
    val ssid: String?,
    // bssid
    val bssid: String?,
    // 当前ap信号强度
    val rssi: Int?,
    // 测试时间
    val testTime: String?,

    val averageSignalRssi: Float,
    // 相同频段信号数量
    val identicalFrequenciesNum: Int,
    // 相邻频段信号数量
    val adjacentFrequenciesNum: Int,

    val identicalTrigger: Boolean = true,

    val adjacentTrigger: Boolean,
    override val location: String? = null,
    // 各信道当前ap信号占比
    val channelDirtyLevel: Map<Int, Int>,
    // 当前ap频段
    val currentBand: Int,
    override val id: Long? = null,
    override val testType: String = "apTest",
    val chartData: ArrayList<ChannelInterferResult>,
    override val time: Long?,
): InterferResult(id,  testType,  time,  location), Parcelable{

}
