package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

/**
 * 扫描设备结果
 * total        总设备数目
 * succeeded    扫描到的Ue设备数目
 * failed       没有扫描到的Ue设备数目
 * time         耗时
 */
data class GAScanDeviceResult(
    val total: Int,
    val succeeded: Int,
    val failed: Int,
    val time: Int
)
