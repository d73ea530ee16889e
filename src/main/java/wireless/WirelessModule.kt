package wireless

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import app.wifi.scan.DeviceScanner
import com.jaltatia.base.entity.wireless.WirelessErrorCode
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceListData
import com.jaltatia.base.entity.wireless.wirelessdata.NetworkData
import com.jaltatia.base.entity.wireless.wirelessdata.WiFiData
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The phone's current Wi-Fi link and network, read from the system's Wi-Fi and connectivity
 * services, and the LAN device scans of app.wifi.scan.DeviceScanner (mode 0: all devices, into
 * deviceList; mode 1: suspicious cameras, into suspiciousDeviceList).
 */
class WirelessModule(context: Context) {
    private val deviceList = MutableLiveData<DeviceListData>()
    private val suspiciousDeviceList = MutableLiveData<DeviceListData>()
    private val errorCode = MutableLiveData<Int>()
    private val scanner = DeviceScanner(context).apply {
        setLiveData(deviceList)
        setSecondaryLiveData(suspiciousDeviceList)
    }
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun deviceList() = deviceList

    fun suspiciousDeviceList() = suspiciousDeviceList

    /** WirelessErrorCode.WIFE_INAVAILABLE when a scan is asked for with no Wi-Fi connected. */
    fun errorCode() = errorCode

    fun startScan() = scan(0)

    fun startSuspiciousDeviceScan() = scan(1)

    fun stopScan() = scanner.stop()

    fun stopSuspiciousDeviceScan() = scanner.stop()

    private fun scan(mode: Int) {
        if (wifiData() == null) {
            errorCode.postValue(WirelessErrorCode.WIFE_INAVAILABLE)
            return
        }
        scanner.setScanMode(mode)
        scanner.start()
    }

    /** The connected Wi-Fi, or null when Wi-Fi is off or not connected. */
    @Suppress("DEPRECATION")
    fun wifiData(): WiFiData? {
        val info = wifiManager.connectionInfo ?: return null
        if (!wifiManager.isWifiEnabled || info.networkId == -1 && info.bssid == null) return null
        val dhcp = wifiManager.dhcpInfo
        return WiFiData(
            info.ssid?.removeSurrounding("\""), info.bssid, info.rssi, ipv4(info.ipAddress),
            channelOf(info.frequency), info.linkSpeed, dhcp?.let { ipv4(it.gateway) }, dhcp?.let { ipv4(it.dns1) },
            if (info.frequency > 4900) "5GHz" else "2.4GHz"
        )
    }

    /** The active network: its address, gateway, DNS and link speed. */
    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun networkData(): NetworkData {
        val data = NetworkData()
        val network = connectivityManager.activeNetwork
        val caps = network?.let { connectivityManager.getNetworkCapabilities(it) }
        val link = network?.let { connectivityManager.getLinkProperties(it) }
        data.ip = link?.linkAddresses?.firstOrNull { it.address is Inet4Address }?.address?.hostAddress ?: localIpv4()
        data.gateway = link?.routes?.firstOrNull { it.isDefaultRoute && it.gateway != null }?.gateway?.hostAddress
        data.dns = link?.dnsServers?.joinToString(",") { it.hostAddress ?: "" }
        data.speed = caps?.linkDownstreamBandwidthKbps?.div(1000) ?: 0
        if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            data.speed = wifiManager.connectionInfo?.linkSpeed ?: data.speed
        }
        return data
    }

    private fun ipv4(address: Int): String? = if (address == 0) null else
        "${address and 0xff}.${address shr 8 and 0xff}.${address shr 16 and 0xff}.${address shr 24 and 0xff}"

    private fun localIpv4(): String? = runCatching {
        NetworkInterface.getNetworkInterfaces().toList().filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }.firstOrNull { it is Inet4Address }?.hostAddress
    }.getOrNull()

    private fun channelOf(frequency: Int) = when {
        frequency in 2412..2484 -> if (frequency == 2484) 14 else (frequency - 2412) / 5 + 1
        frequency in 4910..5895 -> (frequency - 5000) / 5
        else -> 0
    }
}
