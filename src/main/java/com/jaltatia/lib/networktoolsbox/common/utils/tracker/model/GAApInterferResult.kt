/*
 * Holds interference result, co-channel and adjacent-channel counts, and a time.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

data class GAApInterferResult(
    val result: Int,
    val coChannel: Int,
    val adjChannel: Int,
    val time: Long
)
