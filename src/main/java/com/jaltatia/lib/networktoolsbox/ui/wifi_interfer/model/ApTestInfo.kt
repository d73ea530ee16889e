/*
 * Holds one access point's test result as display strings; channel-occupancy fields default to
 * null.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model

/**
 * All properties are mutable vars, so data-class equality and hashing follow later changes.
 */
data class ApTestInfo(
    var title: String,
    var content: String,
    var ssid: String?,
    var mac: String?,
    var testTime:String?,
    var signal: String,//信号强度 -55dBm
    var coChannel:String? = null,//同频 已占用2信道
    var adjChannel:String? = null//邻频 已占用1信道
)
