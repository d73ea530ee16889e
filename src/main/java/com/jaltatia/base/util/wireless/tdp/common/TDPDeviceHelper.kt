package com.jaltatia.base.util.wireless.tdp.common

import com.jaltatia.base.entity.wireless.wirelessdata.DeviceData
import com.jaltatia.base.util.wireless.tdp.bean.TDPJsonDevice

/**
 * Display name and device category of a device found by TDP JSON discovery.
 */
object TDPDeviceHelper {

    /**
     * IoT categories by the part of device_type after "IOT.".
     */
    private val IOT_TYPES = mapOf(
        "SMARTPLUGSWITCH" to DeviceData.TYPE_IOT_SMARTPLUGSWITCH,
        "RANGEEXTENDER" to DeviceData.TYPE_IOT_RANGEEXTENDER,
        "SMARTBULB" to DeviceData.TYPE_IOT_SMARTBULB,
        "ROUTER" to DeviceData.TYPE_IOT_ROUTER,
        "IPCAMERA" to DeviceData.TYPE_IOT_IPCAMERA,
        "HUB" to DeviceData.TYPE_IOT_HUB,
        "IPCAMERA_DOORBELL" to DeviceData.TYPE_IOT_IPCAMERA_DOORBELL
    )

    /**
     * The model without its region suffix, "HS100(US)" giving "HS100"; empty for no model.
     */
    @JvmStatic
    fun getDeviceName(deviceModel: String?): String = deviceModel?.substringBefore('(')?.trim() ?: ""

    @JvmStatic
    fun getDeviceType(device: TDPJsonDevice): Int {
        val type = device.deviceType?.uppercase() ?: return DeviceData.TYPE_UNKNOWN
        if (type.startsWith("IOT.")) {
            return IOT_TYPES[type.removePrefix("IOT.")] ?: DeviceData.TYPE_UNKNOWN
        }
        return when {
            type.contains("PLUG") -> DeviceData.TYPE_TAPO_PLUG
            type.contains("BULB") -> DeviceData.TYPE_TAPO_BULB
            type.contains("CAMERA") -> DeviceData.TYPE_IPCAMERA
            else -> DeviceData.TYPE_UNKNOWN
        }
    }
}
