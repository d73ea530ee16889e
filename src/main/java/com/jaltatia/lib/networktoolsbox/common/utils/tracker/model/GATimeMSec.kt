package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

/**
 * 耗时
 * @param time 耗时时间，ms
 */
data class GATimeMSec(
    val time: Long
)
