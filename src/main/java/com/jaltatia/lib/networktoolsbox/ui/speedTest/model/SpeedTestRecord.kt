/*
 * One speed test result: a Long timestamp, the ssid, and ping, download and upload as floats.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.model

data class SpeedTestRecord(
    val timeStamp: Long,
    val ssid: String,
    val ping: Float,
    val download: Float,
    val upload: Float
)
