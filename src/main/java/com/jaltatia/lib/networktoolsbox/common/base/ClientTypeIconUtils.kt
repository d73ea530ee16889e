/*
 * Turns a numeric client type code into a drawable resource id for a device-type icon. One shared
 * instance, built through a private holder object, fills a map keyed by strings once in its
 * initializer. getIconForType first folds the code into one of the DeviceScanType string keys,
 * then looks that key up in the map. Any code without its own branch, and any missing key, ends at
 * the generic other-device icon.
 */
package com.jaltatia.lib.networktoolsbox.common.base

import resources.DrawableResources

class ClientTypeIconUtils private constructor() {
    companion object {
        /**
         * Set once when the companion is initialized, so every getInstance call returns this same
         * object; the private constructor keeps other code from creating more.
         */
        private val instance = InstanceHolder.getInstance()

        @JvmStatic
        fun getInstance(): ClientTypeIconUtils {
            return instance
        }
    }

    /**
     * SOURCE retention keeps this annotation out of compiled output; here it only groups the
     * string keys that typeIconMap uses.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class DeviceScanType {
        companion object {
            const val SCAN_LIGHT = "Light"
            const val SCAN_IP_CAMERA = "IP Camera"
            const val SCAN_SMART_PLUG = "Smart Plug"
            const val SCAN_DESKTOP = "Desktop"
            const val SCAN_WIFI_EXTENDER = "Wi-Fi Extender"
            const val COMPUTER = "Computer"
            const val MOBILE = "Mobile"
            const val DOORBELL = "Doorbell"
            const val ROUTER = "Router"
            const val UNKNOWN = "Unknown"
            const val MP3_PLAYER = "MP3 Player"
            const val GENERIC = "Generic"
            const val AUDIO_VIDEO = "Audio & Video"
            const val TABLET = "Tablet"
            const val LAPTOP = "Laptop"
            const val HOME_OFFICE = "Home & Office"
            const val ENGINEERING = "Engineering"
            const val NETWORK = "Network"
            const val GAME_CONSOLE = "Game Console"
            const val TELEVISION = "Television"
            const val SMART_HOME = "Smart Home"
            const val SMART_WATCH = "Smart Watch"
            const val SMART_FRIDGE = "Smart Fridge"
            const val THERMOSTAT = "Thermostat"
            const val SCANNER = "Scanner"
            const val SERVER = "Server"
            const val VOICE_CONTROL = "Voice Control"
            const val PRINTER = "Printer"
        }
    }

    /**
     * The JVM runs an object's initializer once, on first access, so the icon map is built a
     * single time.
     */
    private object InstanceHolder {
        private val instance = ClientTypeIconUtils()
        fun getInstance(): ClientTypeIconUtils {
            return instance
        }
    }

    /**
     * Maps DeviceScanType strings to drawable ids; it is nullable, but the initializer fills it
     * before any caller can read it.
     */
    private var typeIconMap: Map<String, Int>? = null

    init {
        // Some keys share an icon: AUDIO_VIDEO and MP3_PLAYER both give tools_device_audio_video,
        // and COMPUTER and SCAN_DESKTOP both give tools_device_computer.
        typeIconMap = mapOf(
            DeviceScanType.AUDIO_VIDEO to DrawableResources.tools_device_audio_video,
            DeviceScanType.UNKNOWN to DrawableResources.tools_device_other,
            DeviceScanType.MP3_PLAYER to DrawableResources.tools_device_audio_video,
            DeviceScanType.COMPUTER to DrawableResources.tools_device_computer,
            DeviceScanType.DOORBELL to DrawableResources.tools_device_doorbell,
            DeviceScanType.SCAN_DESKTOP to DrawableResources.tools_device_computer,
            DeviceScanType.SCAN_IP_CAMERA to DrawableResources.tools_device_camera,
            DeviceScanType.SCAN_LIGHT to DrawableResources.tools_device_bulb,
            DeviceScanType.ROUTER to DrawableResources.tools_device_router,
            DeviceScanType.MOBILE to DrawableResources.tools_device_mobile,
            DeviceScanType.SCAN_SMART_PLUG to DrawableResources.tools_device_plug,
            DeviceScanType.SCAN_WIFI_EXTENDER to DrawableResources.tools_device_wifi_extender,
            DeviceScanType.GAME_CONSOLE to DrawableResources.tools_device_game_console,
            DeviceScanType.TABLET to DrawableResources.tools_device_tablet,
            DeviceScanType.LAPTOP to DrawableResources.tools_device_laptop,
            DeviceScanType.HOME_OFFICE to DrawableResources.tools_device_home_office,
            DeviceScanType.ENGINEERING to DrawableResources.tools_device_engineering,
            DeviceScanType.NETWORK to DrawableResources.tools_device_network,
            DeviceScanType.TELEVISION to DrawableResources.tools_device_television,
            DeviceScanType.SMART_HOME to DrawableResources.tools_device_smart_home,
            DeviceScanType.SMART_WATCH to DrawableResources.tools_device_smart_watch,
            DeviceScanType.SMART_FRIDGE to DrawableResources.tools_device_fridge,
            DeviceScanType.SCANNER to DrawableResources.tools_device_scanner,
            DeviceScanType.THERMOSTAT to DrawableResources.tools_device_thermostat,
            DeviceScanType.SERVER to DrawableResources.tools_device_server,
            DeviceScanType.VOICE_CONTROL to DrawableResources.tools_device_voice_control,
            DeviceScanType.PRINTER to DrawableResources.tools_device_printer
        )
    }

    /**
     * Sets the JVM method name that Java callers see.
     */
    @JvmName("getIconForType")
    fun getIconForType(type: Int?): Int {
        // Several codes fold into one key, and the first matching branch wins; for example, 23
        // gives ROUTER and then tools_device_router, and 31 gives SCAN_LIGHT and then
        // tools_device_bulb.
        val scanType = when(type) {
            0, 7, 8, null -> DeviceScanType.UNKNOWN
            1, 2, 3 -> DeviceScanType.ROUTER
            10 -> DeviceScanType.SCAN_WIFI_EXTENDER
            4, 23 -> DeviceScanType.ROUTER
            5, 24 -> DeviceScanType.SCAN_IP_CAMERA
            6 -> DeviceScanType.AUDIO_VIDEO
            9 -> DeviceScanType.MOBILE
            11 -> DeviceScanType.COMPUTER
            26 -> DeviceScanType.DOORBELL
            25, 30 -> DeviceScanType.SCAN_SMART_PLUG
            22, 31 -> DeviceScanType.SCAN_LIGHT
            20 -> DeviceScanType.SCAN_SMART_PLUG
            21 -> DeviceScanType.SCAN_WIFI_EXTENDER
            32 -> DeviceScanType.SCAN_IP_CAMERA
            else -> DeviceScanType.UNKNOWN
        }

        // Falls back to tools_device_other when the map is null or lacks the key, so a drawable id
        // is always returned.
        return typeIconMap?.get(scanType)?: DrawableResources.tools_device_other
    }
}
