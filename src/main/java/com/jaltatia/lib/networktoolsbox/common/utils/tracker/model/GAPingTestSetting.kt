package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

/**
 * Ping测试设置
 * sendInterval     发包间隔
 * packetSize       包大小
 */
data class GAPingTestSetting(
    val sendInterval: Int,
    val packetSize: Int
)
