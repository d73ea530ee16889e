package device

import android.content.Context
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceData
import com.jaltatia.lib.networktoolsbox.R

/** Display names of the scan's device type codes. */
object DeviceType {
    @JvmStatic
    fun getTypeName(type: Int, context: Context): String = context.getString(
        when (type) {
            DeviceData.TYPE_ROUTER, DeviceData.TYPE_SWITCHBOARD, DeviceData.TYPE_AP, DeviceData.TYPE_CPE,
            DeviceData.TYPE_IOT_ROUTER -> R.string.tools_device_type_router
            DeviceData.TYPE_RE, DeviceData.TYPE_IOT_RANGEEXTENDER -> R.string.tools_device_type_extender
            DeviceData.TYPE_IPC, DeviceData.TYPE_IOT_IPCAMERA, DeviceData.TYPE_IPCAMERA -> R.string.tools_device_type_camera
            DeviceData.TYPE_IOT_IPCAMERA_DOORBELL -> R.string.tools_device_type_doorbell
            DeviceData.TYPE_NVR -> R.string.tools_device_type_audio_video
            DeviceData.TYPE_PHONE -> R.string.tools_device_type_mobile
            DeviceData.TYPE_COMPUTER -> R.string.tools_device_type_computer
            DeviceData.TYPE_IOT_SMARTPLUGSWITCH, DeviceData.TYPE_IOT_HUB, DeviceData.TYPE_TAPO_PLUG -> R.string.tools_device_type_plug
            DeviceData.TYPE_IOT_SMARTBULB, DeviceData.TYPE_TAPO_BULB -> R.string.tools_device_type_light
            else -> R.string.tools_device_type_other
        }
    )
}
