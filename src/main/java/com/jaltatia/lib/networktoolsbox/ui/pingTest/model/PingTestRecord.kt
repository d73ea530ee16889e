/*
 * One ping test result as stored, with the average ping kept numeric.
 */
package com.jaltatia.lib.networktoolsbox.ui.pingTest.model

data class PingTestRecord(
    val timeStamp: Long,
    val host: String,
    val avgPing: Float,
    val packetLoss: String,
    val ipType: String?,
    val isShowDate: Boolean?,
)
