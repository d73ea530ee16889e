package vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import java.net.NetworkInterface
import java.util.Locale

/** VPN state of the device and the facts the VPN offer reports (region, OS version, model). */
object VpnHelper {
    /** Regions where the VPN offer is not made. */
    private val UNSUPPORTED_REGIONS = setOf("CN")

    @JvmStatic
    fun isVpnConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = cm.activeNetwork ?: return false
        return cm.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    /** True when an up interface is a tunnel (tun, ppp, ipsec). */
    @JvmStatic
    fun isVpnOn(): Boolean = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().any { nif ->
            nif.isUp && listOf("tun", "ppp", "ipsec").any { nif.name.startsWith(it) }
        }
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun getRegionString(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val region = tm?.networkCountryIso?.takeIf { it.isNotEmpty() } ?: tm?.simCountryIso?.takeIf { it.isNotEmpty() }
        return (region ?: Locale.getDefault().country).uppercase(Locale.ROOT)
    }

    @JvmStatic
    fun isVpnSupported(): Boolean = Locale.getDefault().country.uppercase(Locale.ROOT) !in UNSUPPORTED_REGIONS

    @JvmStatic
    fun isSupportVPN(): Boolean = isVpnSupported()

    @JvmStatic
    fun isVpnAvailable(): Boolean = isVpnSupported()

    @JvmStatic
    fun getMobileOsVersion(): String = "Android ${Build.VERSION.RELEASE}"

    @JvmStatic
    fun getMobileType(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
