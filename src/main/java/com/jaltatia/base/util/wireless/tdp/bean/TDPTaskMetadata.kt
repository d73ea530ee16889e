/*
 * Indexes TDP payloads by device ID and keeps only those that are TDPGenericDevice instances. A
 * device with an empty ID takes its MAC as the ID, but only when both MAC and IP are non-empty.
 * Devices still without an ID are dropped, and a later duplicate ID replaces an earlier one.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import app.net.message.NetworkMonitor
import app.net.message.Payload as TDPDevice

class TDPTaskMetadata(val tdpParams: NetworkMonitor) {

    fun <T: TDPGenericDevice> filterTDPDevices(tdpDevices: List<TDPDevice>): MutableMap<String, T> {
        val map = hashMapOf<String, T>()

        for (tdpDevice in tdpDevices) {
            if (tdpDevice is TDPGenericDevice) {
                var deviceId = tdpDevice.deviceId
                if (deviceId.isEmpty() && tdpDevice.mac.isNotEmpty() && tdpDevice.ip.isNotEmpty()) {
                    // This writes to the caller's device object, so the fallback ID remains after
                    // the call.
                    tdpDevice.deviceId = tdpDevice.mac
                    deviceId = tdpDevice.deviceId
                }
                if (deviceId.isEmpty()) {
                    continue
                }
                map[deviceId] = tdpDevice as T
            }
        }

        return map
    }
}
