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

    private val appContext = context.applicationContext
    /** An observer added with a lifecycle gets only the scans that come after it: a new test is not handed an earlier one. */
    private val interferenceLiveData = object : MutableLiveData<com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData>() {
        override fun observe(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<in com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData>) {
            val earlier = value
            super.observe(owner) { if (it !== earlier) observer.onChanged(it) }
        }
    }
    private var interferenceAnalyzer: app.wifi.scan.InterferenceAnalyzer? = null
    @Volatile private var interferenceResultPosted = false

    /** One InterferenceData per startInterferenceTest: the connected network's band from one scan. */
    fun getInterferenceLiveData(): androidx.lifecycle.LiveData<com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData> = interferenceLiveData

    /** Scans once with app.wifi.scan.InterferenceAnalyzer; no Wi-Fi or no scan in time gives WirelessErrorCode.NO_FREQUENCY_INFO. */
    fun startInterferenceTest() {
        finishInterferenceTest()
        interferenceResultPosted = false
        interferenceAnalyzer = app.wifi.scan.InterferenceAnalyzer(appContext).apply {
            setListener(object : app.wifi.scan.InterferenceAnalyzer.InterferenceListener {
                override fun onInterferenceData(data: com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData) {
                    interferenceResultPosted = true
                    interferenceLiveData.postValue(data)
                }
                override fun onInterferenceInfos(dataList: List<com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceInfo>) {}
                override fun onWifiUnavailable() = errorCode.postValue(WirelessErrorCode.NO_FREQUENCY_INFO)
            })
            start()
        }
    }

    fun finishInterferenceTest() {
        interferenceAnalyzer?.stop()
        interferenceAnalyzer = null
    }

    /** RSSI of the connected Wi-Fi in dBm. */
    @Suppress("DEPRECATION")
    fun getSignalRssi(context: Context): Int = com.jaltatia.base.util.WifiUtil.getConnectionInfo(context)?.rssi ?: -127

    /** Stops the interference test and the device scan. */
    fun release() {
        finishInterferenceTest()
        scanner.stop()
    }

    val errorCodeLiveData: MutableLiveData<Int> get() = errorCode
    val signalTestLiveData = MutableLiveData<Int>()
    val safeTestLiveData = MutableLiveData<com.jaltatia.base.entity.wireless.wirelessdata.SafeData>()
    val speedTestLiveData = MutableLiveData<com.jaltatia.base.entity.wireless.wirelessdata.SpeedData>()
    val downloadSpeedLiveData = MutableLiveData<com.jaltatia.base.entity.wireless.wirelessdata.SpeedRealtimeData>()
    val uploadSpeedLiveData = MutableLiveData<com.jaltatia.base.entity.wireless.wirelessdata.SpeedRealtimeData>()
    val pingTestLiveData = MutableLiveData<com.jaltatia.base.entity.wireless.wirelessdata.PingTestData>()
    val infoTestLiveData = MutableLiveData<NetworkData>()
    val interferenceTestLiveData: MutableLiveData<com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData> get() = interferenceLiveData
    private var safetyChecker: app.wifi.scan.SecurityChecker? = null
    @Volatile private var speedTestRunning = false

    /** RSSI of the connected Wi-Fi, into signalTestLiveData. */
    fun startSignalTest() = signalTestLiveData.postValue(getSignalRssi(appContext))

    /** Encryption, phishing, DNS hijack and ARP checks of app.wifi.scan.SecurityChecker against host. */
    fun startSafeTest(host: String) {
        stopSafeTest()
        safetyChecker = app.wifi.scan.SecurityChecker(appContext).apply {
            setListener { safeTestLiveData.postValue(it) }
            check(host)
        }
    }

    fun stopSafeTest() {
        safetyChecker?.cancel()
        safetyChecker = null
    }

    /** Pings host and the gateway once each (timeout in ms), into pingTestLiveData; a failed ping gives -1. */
    fun startPingTest(host: String, timeout: Int) = Thread {
        val gateway = wifiData()?.gateway
        fun rtt(target: String?) = target?.let {
            app.tools.PingUtil.ping(com.jaltatia.base.entity.ping.PingSetting(it, 1, timeout / 1000f))
                .takeIf { r -> r.success == true }?.rtt
        } ?: -1f
        pingTestLiveData.postValue(com.jaltatia.base.entity.wireless.wirelessdata.PingTestData(rtt(host), gateway, rtt(gateway)))
    }.start()

    /**
     * Downloads from and then uploads to speedTestUrl for up to SPEED_TEST_MS each, posting Mbps
     * samples and then the SpeedData; with no URL or a failed transfer, GET_SPEED_TEST_DATA_FAILED.
     */
    fun startSpeedTest() {
        speedTestRunning = true
        Thread {
            val url = speedTestUrl
            val down = url?.let { runCatching { transfer(it, false) }.getOrNull() }
            val up = url?.takeIf { down != null }?.let { runCatching { transfer(it, true) }.getOrNull() }
            if (down == null || up == null) errorCode.postValue(WirelessErrorCode.GET_SPEED_TEST_DATA_FAILED)
            val down0 = down ?: 0f
            val up0 = up ?: 0f
            speedTestLiveData.postValue(com.jaltatia.base.entity.wireless.wirelessdata.SpeedData(maxOf(down0, up0).toInt(), up0, down0))
        }.start()
    }

    fun stopSpeedTest() {
        speedTestRunning = false
    }

    private fun transfer(url: String, upload: Boolean): Float {
        val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        val buffer = ByteArray(64 * 1024)
        val start = System.nanoTime()
        var bytes = 0L
        var lastSample = start
        fun elapsed(now: Long) = (now - start) / 1_000_000L
        fun sample(now: Long, complete: Boolean) {
            val mbps = if (now > start) bytes * 8f / ((now - start) / 1000f) else 0f
            (if (upload) uploadSpeedLiveData else downloadSpeedLiveData)
                .postValue(com.jaltatia.base.entity.wireless.wirelessdata.SpeedRealtimeData(mbps, complete))
        }
        try {
            if (upload) {
                connection.doOutput = true
                connection.setChunkedStreamingMode(buffer.size)
                connection.outputStream.use { out ->
                    while (speedTestRunning && elapsed(System.nanoTime()) < SPEED_TEST_MS) {
                        out.write(buffer)
                        bytes += buffer.size
                        System.nanoTime().let { if (it - lastSample > 250_000_000L) { sample(it, false); lastSample = it } }
                    }
                }
                connection.responseCode
            } else {
                connection.inputStream.use { input ->
                    while (speedTestRunning && elapsed(System.nanoTime()) < SPEED_TEST_MS) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        bytes += n
                        System.nanoTime().let { if (it - lastSample > 250_000_000L) { sample(it, false); lastSample = it } }
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
        val end = System.nanoTime()
        sample(end, true)
        return bytes * 8f / ((end - start) / 1000f)
    }

    /** The network's address, router MAC, encryption, link speed, gateway and DNS, into infoTestLiveData. */
    fun startInfoTest() {
        val data = networkData()
        val wifi = wifiData()
        data.mac = wifi?.bssid
        data.gateway = data.gateway ?: wifi?.gateway
        data.dns = data.dns?.takeIf { it.isNotEmpty() } ?: wifi?.dns
        data.encryption = com.jaltatia.base.util.WifiUtil.getEncryptionMode(appContext)
        infoTestLiveData.postValue(data)
    }

    /** Dirty level of the connected channel from the latest interference scan (starting one if none runs). */
    fun getDirtyLevel(context: Context): Int {
        if (interferenceAnalyzer == null) startInterferenceTest()
        val channel = com.jaltatia.base.util.WifiUtil.getChannel(com.jaltatia.base.util.WifiUtil.getConnectionInfo(context)?.frequency ?: 0)
        return interferenceLiveData.value?.channelDirtyLevel?.get(channel) ?: 0
    }

    /** Ends the sampling: the scan's result, or an empty one when none came in time. */
    fun onInterferenceTestFinished() {
        if (!interferenceResultPosted) interferenceLiveData.postValue(
            com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData().apply {
                identicalFrequencies = emptyList()
                adjacentFrequencies = emptyList()
                identicalFrequencyCount = 0
                adjacentFrequencyCount = 0
                channelDirtyLevel = emptyMap()
            }
        )
        finishInterferenceTest()
    }

    fun stopInterferenceTest() = finishInterferenceTest()

    companion object {
        /** Where the examination's speed test downloads from and uploads to (an HTTP URL); null: no speed test. */
        @JvmStatic var speedTestUrl: String? = null
        const val SPEED_TEST_MS = 3000L
    }
}
