/*
 * Holds an open-port check's count, its port list text, and a time.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

data class GAOpenPortCheckResult(
    val count: Int,
    val portList: String,
    val time: Long
)
