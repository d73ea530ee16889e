/*
 * Runs a ping test against one host over IPv4 and IPv6 at once, turning each stream of results
 * into average round-trip time, packet loss, saved history records and a tracked event.
 * initPingModule must be called first so the observers are in place before startPingTest starts
 * the ping module. Each incoming result goes into a display list capped at MAX_SHOW_COUNT and a
 * full list. When the full list reaches MAX_PING_COUNT, the handle methods compute the statistics,
 * publish them through LiveData and save a record. Send interval and packet size are kept as
 * strings, loaded from storage and validated before they are saved or used.
 */
package com.jaltatia.lib.networktoolsbox.ui.pingTest.viewModel

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.jaltatia.base.entity.ping.PingResult
import com.jaltatia.base.entity.ping.PingSetting
import com.jaltatia.base.util.WifiUtil
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.repository.CloudRepository
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.repository.StorageRepository
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunchWithDefaults as safeLaunch
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAPingResult
import com.jaltatia.lib.networktoolsbox.ui.pingTest.model.PingTestRecord
import com.jaltatia.lib.networktoolsbox.ui.pingTest.model.PingTestSetting
import ping.PingModule
import validator.IpValidator
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.awaitSingle
import kotlinx.coroutines.runBlocking
import resources.ToolsStrings
import tracker.Tracker
import java.util.Calendar

class PingTestViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(application, savedStateHandle) {

    companion object {
        const val PING_TEST_HISTORY_TYPE = "ping_test_history"
        /**
         * Each of the two display arrays keeps at most this many of the newest results.
         */
        private const val MAX_SHOW_COUNT = 11
        /**
         * Each test stops collecting after this many results, and the same number of consecutive
         * failures stops that protocol's ping early.
         */
        private const val MAX_PING_COUNT = 11
        private const val MAX_FAILED_COUNT = MAX_PING_COUNT
        private const val DEFAULT_SEND_INTERVAL = 1
        private const val DEFAULT_PACKET_SIZE = 32
    }

    /**
     * Held separately from the constructor argument so getNetInfo can pass it to the Wi-Fi
     * repository.
     */
    private val context: Application
    /**
     * Created lazily, so nothing is built until the first observe or ping call reaches it.
     */
    private val pingModule by lazy { PingModule() }
    private val wifiRepo: WifiRepository = getKoin().get()
    private val storageRepository: StorageRepository = getKoin().get()
    private val dataBaseStorageRepository: DataBaseStorageRepository = getKoin().get()
    private val cloudRepo: CloudRepository = getKoin().get()

    /**
     * The host of the current test; the save methods write no history record while it is null.
     */
    private var pingHost: String? = null
    /**
     * Set to true by startPingTest and cleared on the first lookup, so the location query runs
     * once per test.
     */
    private var shouldQueryIPInfo = false
    private var shouldQueryIPv6Info = false
    /**
     * Counts only consecutive failures, because every successful result resets it to zero.
     */
    private var failedCount = 0
    private var ipv6FailedCount = 0
    /**
     * -1 means no successful result after the first one; this value goes into the saved record.
     */
    private var averageRTTNum = -1.0f
    private var ipv6AverageRTTNum = -1.0f
    private val pingResultList = ArrayList<PingResult>()
    private val ipv6PingResultList = ArrayList<PingResult>()
    /**
     * Observable lists for data binding, holding only the newest MAX_SHOW_COUNT results.
     */
    val pingResultArray = ObservableArrayList<PingResult>()
    val ipv6PingResultArray = ObservableArrayList<PingResult>()
    val targetHost = MutableLiveData<String>()
    val pingIP = MutableLiveData<String>()
    val ipv6PingIP = MutableLiveData<String>()
    val ipLocation = MutableLiveData<String>()
    val ipIsp = MutableLiveData<String>()
    val averageRTT = MutableLiveData("-")
    val ipv6AverageRTT = MutableLiveData("-")
    val packetLoss = MutableLiveData("-")
    val ipv6PacketLoss = MutableLiveData("-")
    /**
     * Warning text filled with the same bounds, 1 to 9, that checkSendIntervalValid accepts.
     */
    val invalidSendInterval = String.format(
        getString(ToolsStrings.tools_common_invalid_integer_warning), 1, 9
    )
    /**
     * Warning text filled with the same bounds, 1 to 9999, that checkPacketSizeValid accepts.
     */
    val invalidPacketSize = String.format(
        getString(ToolsStrings.tools_common_invalid_integer_warning), 1, 9999
    )
    val showInvalidUrlWarning = MutableLiveData(false)
    private val showGateway = MutableLiveData(false)

    var sendInterval = DEFAULT_SEND_INTERVAL.toString()
    var packetSize = DEFAULT_PACKET_SIZE.toString()
    var targetType = "custom"

    var gateway: String? = null
    var startTime: Long = 0L
    var isTesting = false
    var isIPv6Testing = false
    var finishTest = false
    var ipv6FinishTest = false


    init {
        context = application
        // Settings load in a coroutine, so the default strings stay in place until storage
        // answers.
        getPingTestSettings()
    }

    /**
     * Posts the resolved address, then looks up its location and carrier. If the city is empty,
     * the location is the region alone, otherwise "region, city".
     */
    private fun getIPInfo(ip: String) {
        if (ip.isEmpty()) {
            return
        }
        shouldQueryIPInfo = false
        if (ip.isNotEmpty()) pingIP.postValue(ip)
        viewModelScope.safeLaunch {
            cloudRepo.getIpLocation(ip).awaitSingle().result?.let {
                val location =
                    if (it.city.isNotEmpty()) "${it.region}, ${it.city}" else it.region
                ipLocation.postValue(location)
                ipIsp.postValue(it.telecomCarrier)
            }
        }
    }

    /**
     * Same lookup for the IPv6 side. The caller passes the result's url rather than its
     * targetHost, and the answer goes into the same ipLocation and ipIsp as IPv4.
     */
    private fun getIPv6Info(ip: String) {
        if (ip.isEmpty()) {
            return
        }
        shouldQueryIPv6Info = false
        if (ip.isNotEmpty()) ipv6PingIP.postValue(ip)
        viewModelScope.safeLaunch {
            cloudRepo.getIpLocation(ip).awaitSingle().result?.let {
                val location =
                    if (it.city.isNotEmpty()) "${it.region}, ${it.city}" else it.region
                ipLocation.postValue(location)
                ipIsp.postValue(it.telecomCarrier)
            }
        }
    }

    fun checkPacketSizeValid(): Boolean {
        return try {
            // Any text that is not an integer, including an empty string, throws here and yields
            // false.
            val num = packetSize.toInt()
            num in 1..9999
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun checkSendIntervalValid(): Boolean {
        return try {
            val num = sendInterval.toInt()
            num in 1..9
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Mirror of handlePingResult for the IPv6 list. It writes the ipv6 fields and clears
     * isIPv6Testing before saving.
     */
    private fun handleIPv6PingResult() {
        val iterator = ipv6PingResultList.iterator()
        var index = 0
        var count = 0
        var sum = 0.0f
        var average = 0.0f
        while (iterator.hasNext()) {
            val pingResult = iterator.next()
            // 跳过第一次 ping 的结果，丢失的包数需要减一
            if (index++ > 0 && pingResult.success) {
                sum += pingResult.rtt.toFloat()
                ++count
            }
        }
        // If no counted ping succeeded, the average falls back to -1 and the timeout text.
        if (count > 0) {
            average = sum / count
            ipv6AverageRTTNum = average
            ipv6AverageRTT.value = pingToStr(average)
        } else {
            ipv6AverageRTTNum = -1.0f
            ipv6AverageRTT.value = getString(ToolsStrings.tools_ping_timeout)
        }
        // The divisor leaves out the first result. For example, 11 results with 8 later successes
        // give (10 - 8) / 10 * 100, which is "20.0 %".
        index = ipv6PingResultList.size - 1
        ipv6PacketLoss.value = packetLossToStr((index - count).toFloat() / index * 100)
        isIPv6Testing = false
        saveIPv6PingResult()
        val duration = System.currentTimeMillis() - startTime
        // The tracked payload carries the average truncated to whole milliseconds, the loss text,
        // the target type and the time since startTime.
        Tracker.getInstance().trackEvent(
            "CategoryToolBoxPingTest", "ActionTestSucceeded",
            Gson().toJson(
                GAPingResult(
                    average.toInt(),
                    ipv6PacketLoss.value!!,
                    targetType,
                    duration
                )
            )
        )
    }

    /**
     * Averages the RTT of successful results after the first one, works out loss over the same
     * results, then saves and tracks them. For example, RTTs of 10, 12 and 14 in counted successes
     * give an average of 12, which is shown as "12 ms".
     */
    private fun handlePingResult() {
        val iterator = pingResultList.iterator()
        var index = 0
        var count = 0
        var sum = 0.0f
        var average = 0.0f
        while (iterator.hasNext()) {
            val pingResult = iterator.next()
            // 跳过第一次 ping 的结果，丢失的包数需要减一
            if (index++ > 0 && pingResult.success) {
                sum += pingResult.rtt.toFloat()
                ++count
            }
        }
        if (count > 0) {
            average = sum / count
            averageRTTNum = average
            averageRTT.value = pingToStr(average)
        } else {
            averageRTTNum = -1.0f
            averageRTT.value = getString(ToolsStrings.tools_ping_timeout)
        }
        index = pingResultList.size - 1
        // The loss uses the same skip-first divisor as the IPv6 path. If all 10 counted results
        // fail, the value is 100 and shows as "100 %".
        packetLoss.value = packetLossToStr((index - count).toFloat() / index * 100)
        isTesting = false
        savePingResult()
        val duration = System.currentTimeMillis() - startTime
        Tracker.getInstance().trackEvent(
            "CategoryToolBoxPingTest", "ActionTestSucceeded",
            Gson().toJson(
                GAPingResult(
                    average.toInt(),
                    packetLoss.value!!,
                    targetType,
                    duration
                )
            )
        )
    }

    /**
     * The pattern allows an optional http or https scheme and an optional www, then at least two
     * dot-separated labels of 1 to 63 characters that start with a letter or digit, then an
     * optional port and path. Because of the ^ and $ anchors the whole string must match:
     * "example.com" passes but "localhost" does not.
     */
    private fun isUrlValid(url: String?): Boolean {
        if (url == null || url.isEmpty()) {
            return false
        }
        val rex =
            "^(http(s)?://)?(www\\.)?[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+(:\\d+)*(/.*)*\$"
        val regex = Regex(rex)
        return regex.containsMatchIn(url)
    }

    private fun isWiFiConnected(): Boolean {
        return WifiUtil.isWifiEnabled(getApplication()) && WifiUtil.isWifiConnected(getApplication())
    }

    /**
     * On the eleventh consecutive failure the test stops, but that result is still recorded.
     * Reaching MAX_PING_COUNT results in total ends the test and triggers the statistics.
     */
    private fun observeIPv4PingResult(lifecycleOwner: LifecycleOwner) {
        pingModule.ipv4PingResult.observe(lifecycleOwner) { pingResult ->
            if (pingResult.success) {
                failedCount = 0
            } else if (++failedCount == MAX_PING_COUNT) {
                stopPingTest()
            }
            pingResultArray.add(pingResult)
            // Drops the oldest shown entry once the cap is passed, so the display shows a sliding
            // window.
            if (pingResultArray.size > MAX_SHOW_COUNT) {
                pingResultArray.removeAt(0)
            }
            pingResultList.add(pingResult)
            // The first result of a test supplies the address used for the location lookup.
            if (shouldQueryIPInfo) {
                getIPInfo(pingResult.targetHost)
            }
            if (pingResultList.size == MAX_PING_COUNT) {
                finishTest = true
                handlePingResult()
            }
        }
    }

    private fun observeIPv6PingResult(lifecycleOwner: LifecycleOwner) {
        pingModule.ipv6PingResult.observe(lifecycleOwner) { pingResult ->
            if (pingResult.success) {
                ipv6FailedCount = 0
            } else if (++ipv6FailedCount == MAX_PING_COUNT) {
                stopIPv6PingTest()
            }
            ipv6PingResultArray.add(pingResult)
            if (ipv6PingResultArray.size > MAX_SHOW_COUNT) {
                ipv6PingResultArray.removeAt(0)
            }
            ipv6PingResultList.add(pingResult)
            if (shouldQueryIPv6Info) {
                getIPv6Info(pingResult.url)
            }
            if (ipv6PingResultList.size == MAX_PING_COUNT) {
                ipv6FinishTest = true
                handleIPv6PingResult()
            }
        }
    }

    /**
     * Registers the IPv4 and IPv6 observers tied to lifecycleOwner. The empty observer keeps
     * pingResults active for as long as lifecycleOwner is.
     */
    fun initPingModule(lifecycleOwner: LifecycleOwner) {
        observeIPv4PingResult(lifecycleOwner)
        observeIPv6PingResult(lifecycleOwner)
        pingModule.pingResults.observe(lifecycleOwner) { }
    }

    /**
     * Chooses the precision by exact value: 100 becomes "100 %", 0 becomes "0.00 %", and anything
     * else has one decimal, for example 9.0909 becomes "9.1 %".
     */
    private fun packetLossToStr(packetLost: Float): String {
        return when (packetLost) {
            100.0f -> {
                String.format("%.0f %%", packetLost)
            }
            0.0f -> {
                String.format("%.2f %%", packetLost)
            }
            else -> {
                String.format("%.1f %%", packetLost)
            }
        }
    }

    /**
     * Zero or negative values, including the -1 sentinel, show as the timeout text, and other
     * values are rounded to whole milliseconds.
     */
    private fun pingToStr(ping: Float): String {
        if (ping <= 0.0f) {
            return getString(ToolsStrings.tools_ping_timeout)
        }
        return String.format("%.0f ms", ping)
    }

    /**
     * Saves only a completed run. The record's final flag is false only while pingError has no
     * value.
     */
    private fun saveIPv6PingResult() {
        if (ipv6PingResultList.size == MAX_PING_COUNT) {
            val host = pingHost
            val packetLost = ipv6PacketLoss.value
            if (host != null && packetLost != null) {
                savePingTestHistory(
                    if (pingModule.pingError.value == null) {
                        PingTestRecord(
                            startTime,
                            host,
                            ipv6AverageRTTNum,
                            packetLost,
                            getString(ToolsStrings.tools_common_ipv6),
                            false
                        )
                    } else {
                        PingTestRecord(
                            startTime,
                            host,
                            ipv6AverageRTTNum,
                            packetLost,
                            getString(ToolsStrings.tools_common_ipv6),
                            true
                        )
                    }
                )
            }
        }
    }

    /**
     * The IPv4 record is stamped startTime + 1, so its timestamp differs by one millisecond from
     * the IPv6 record of the same run.
     */
    private fun savePingResult() {
        if (pingResultList.size == MAX_PING_COUNT) {
            val host = pingHost
            val packetLost = packetLoss.value
            if (host != null && packetLost != null) {
                savePingTestHistory(
                    PingTestRecord(
                        startTime + 1,
                        host,
                        averageRTTNum,
                        packetLost,
                        getString(ToolsStrings.tools_common_ipv4),
                        true
                    )
                )
            }
        }
    }

    private fun savePingTestHistory(record: PingTestRecord) {
        viewModelScope.safeLaunch {
            dataBaseStorageRepository.saveHistory(PING_TEST_HISTORY_TYPE, record)
        }
    }

    private fun savePingTestSetting(pingTestSetting: PingTestSetting): Boolean {
        var isSuccess = false
        try {
            runBlocking {
                isSuccess = storageRepository.savePingTestSetting(pingTestSetting)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isSuccess
    }

    /**
     * Resets all per-test state on both protocols before starting, so results from the previous
     * run cannot mix into the counts or lists. Null interval or size values are handed to the
     * setting as they are.
     */
    private fun startPingTest(targetHost: String, sendInterval: Int?, packetSize: Int?) {
        isTesting = true
        isIPv6Testing = true
        failedCount = 0
        ipv6FailedCount = 0
        pingResultArray.clear()
        ipv6PingResultArray.clear()
        pingResultList.clear()
        ipv6PingResultList.clear()
        shouldQueryIPInfo = true
        shouldQueryIPv6Info = true
        pingHost = targetHost
        val pingSetting = PingSetting(targetHost, MAX_PING_COUNT).also {
            it.setPeriod(sendInterval?.toFloat())
            it.setPayloadSize(packetSize)
        }
        // Taken just before the ping starts; it is both the duration baseline and the history
        // timestamp.
        startTime = Calendar.getInstance().timeInMillis
        pingModule.startPing(pingSetting)
    }

    fun getNetInfo() {
        // The gateway is fetched only when Wi-Fi is both enabled and connected. Otherwise the
        // gateway row is hidden right away.
        if (isWiFiConnected()) {
            viewModelScope.safeLaunch {
                val response = async { wifiRepo.getNetworkData(context) }.await()
                if (response.isSuccess()) {
                    response.result?.let {
                        gateway = it.gateway
                        // Set only on a successful response that has a result; any other response
                        // leaves the previous visibility in place.
                        showGateway.value = true
                    }
                }
            }
        } else {
            showGateway.value = false
        }
    }

    val pingError: LiveData<Boolean>
        get() = pingModule.pingError

    fun getPingTestSettings() {
        viewModelScope.safeLaunch {
            // Overwrites whatever the user has typed, once the stored setting arrives.
            storageRepository.getPingTestSetting()?.apply {
                this@PingTestViewModel.sendInterval = this.sendInterval.toString()
                this@PingTestViewModel.packetSize = this.packetSize.toString()
            }
        }

    }

    fun getShowGateWay(): MutableLiveData<Boolean> {
        return showGateway
    }

    fun isUrlValid(): Boolean {
        // Accepts the target if it matches the URL pattern or passes the IP validator, and updates
        // the warning flag to match.
        val isValid = isUrlValid(targetHost.value) || IpValidator.isValid(targetHost.value)
        showInvalidUrlWarning.value = !isValid
        return isValid
    }

    fun resetToDefaultPingTestSetting() {
        this.sendInterval = DEFAULT_SEND_INTERVAL.toString()
        this.packetSize = DEFAULT_PACKET_SIZE.toString()
    }

    fun saveCurrentPingTestSetting(): Boolean {
        // Both checks run before toInt, so the conversions below only see values that are already
        // in range.
        return if (!(checkSendIntervalValid() && checkPacketSizeValid())) {
            false
        } else {
            savePingTestSetting(
                PingTestSetting(this.sendInterval.toInt(), this.packetSize.toInt())
            )
        }
    }

    /**
     * Converts the current strings directly, with no range check at this point.
     */
    fun startPingTest(targetHost: String) {
        this.startPingTest(targetHost, this.sendInterval.toInt(), this.packetSize.toInt())
    }

    /**
     * Clears the flag before stopping the module, so a late result still sees the test as not
     * running.
     */
    fun stopIPv6PingTest() {
        isIPv6Testing = false
        pingModule.stopIpv6Ping()
    }

    fun stopPingTest() {
        isTesting = false
        pingModule.stopPing()
    }


}
