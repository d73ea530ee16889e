package util

import android.content.Context
import android.net.wifi.WifiManager

/**
 * Wi-Fi state checks.
 */
object WifiUtils {
    @JvmStatic
    fun isWifiEnabled(context: Context): Boolean =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled
}
