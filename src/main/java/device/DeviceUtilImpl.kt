package device

import com.jaltatia.base.entity.wireless.wirelessdata.DeviceData

/** Device rules of the LAN scan results. */
object DeviceUtilImpl {
    private val cameraTypes = setOf(
        DeviceData.TYPE_IPC, DeviceData.TYPE_IOT_IPCAMERA, DeviceData.TYPE_IOT_IPCAMERA_DOORBELL, DeviceData.TYPE_IPCAMERA
    )

    /** A camera: a host whose RTSP port answered, or one whose discovered type is a camera. */
    @JvmStatic
    fun isCameraDevice(data: DeviceData): Boolean = data.isSuspiciousCamera || data.deviceType in cameraTypes
}
