/*
 * Holds one speed test history row, with display text, float measurements and several boolean
 * flags for how the row is shown.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.model

/**
 * The remark and the collected, showTriangle, isExpand and isSingle flags are var and can change
 * after construction, and the last three default to false.
 */
data class SpeedTestHistoryItem(
    val time: String,
    val ssid: String, //这里是ssid
    var remark: String,
    val ping: Float,
    val download: Float,
    val upload: Float,
    val showSSID: Boolean,
    val showSectionDivider: Boolean,
    var collected: Boolean,
    var showTriangle: Boolean = false,
    var isExpand: Boolean = false,
    var isSingle: Boolean = false
)
