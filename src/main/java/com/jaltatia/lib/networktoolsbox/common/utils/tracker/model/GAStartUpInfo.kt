package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

/**
 * App启动信息
 */
data class GAStartUpInfo(
    val locationEnable: Boolean,
    val ueImproveEnable: Boolean
)
