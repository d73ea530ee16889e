package device

import com.jaltatia.base.entity.wireless.wirelessdata.DeviceData

/** The camera check of the camera scan: the same rule as the network scanner's. */
object ClassUtil {
    @JvmStatic
    fun isCamera(data: DeviceData): Boolean = DeviceUtilImpl.isCameraDevice(data)
}
