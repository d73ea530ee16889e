package com.jaltatia.lib.networktoolsbox.common.model

/**
 * 扫描设备信息
 */
data class ScanDeviceInfo(
    var name: String?, var type: String?, var brand: String?, var ipAddress: String?, var macAddress: String?
)
