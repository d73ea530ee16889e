/*
 * Runs the speed test screen: it finds a Wi-Fi connection, picks a test server, then measures
 * ping, download and upload speed and publishes the results through LiveData and observable lists.
 * initData must be called first, because it stores the finish callback, creates the speed module,
 * registers the ping observer and starts the Wi-Fi check. The Wi-Fi check leads to getWifiInfo,
 * which looks up the connection IP and calls getBestServer. getBestServer creates an NDTTestImpl
 * whose callbacks fill serverList and choose the first server. startSpeedTest then runs a ping to
 * that server alongside the NDT test, and its progress and finish callbacks go through updateSpeed
 * into showSpeed or onTestFinish.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.viewModel

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.jaltatia.base.entity.ping.PingResult
import com.jaltatia.base.entity.ping.PingSetting
import com.jaltatia.base.entity.speed.SpeedTestStatue
import com.jaltatia.base.ndt7.NDTTest
import com.jaltatia.cloud.bean.tool.result.ConnectionIpInfoResult
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.repository.CloudRepository
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.repository.StorageRepository
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.lib.networktoolsbox.common.utils.delayLaunch
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunchWithDefaults
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunch
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GASpeedTestResult
import com.jaltatia.lib.networktoolsbox.ui.speedTest.model.SpeedTestRecord
import com.jaltatia.lib.networktoolsbox.ui.speedTest.model.SpeedTestServerSimpleItem
import ping.PingModule
import netmodule.SpeedModule
import vpn.VpnHelper
import ndt.ClientResponse
import ndt.SpeedTestServer
import ndtutil.ThroughputUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.awaitFirstOrNull
import toolsres.ToolsStrings
import tracker.Tracker
import formatter.PingFormatter
import java.math.BigDecimal
import java.util.Calendar

class SpeedTestViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(application, savedStateHandle) {
    private val storageRepo: StorageRepository = getKoin().get()
    private val dataBaseRepo: DataBaseStorageRepository = getKoin().get()
    internal val wifiRepo: WifiRepository = getKoin().get()
    internal val cloudRepo: CloudRepository = getKoin().get()
    private var ndtTestImpl: NDTTestImpl? = null
    /**
     * Set while a server lookup is running and cleared when a server list or a lookup error
     * arrives, so repeated calls for the same IP start no second lookup.
     */
    private var gettingServer = false
    /**
     * IP of the connection whose server lookup was started last; getBestServer compares it with
     * the new IP.
     */
    private var connectInfoIp: String? = null
    /**
     * Set only by initData; updateSpeed and onServerGetFinish call it, so a test must not end
     * before initData has run.
     */
    private lateinit var testFinishBlock: () -> Unit
    private lateinit var speedModule: SpeedModule
    /**
     * Set by startSpeedTest and used in onTestFinish to report how long the test took.
     */
    var startTime: Long = 0

    private val context: Application
      get() = getApplication<Application>()

    private val pingModule: PingModule by lazy {
        PingModule()
    }


    /**
     * Mean round trip of the successful pings in the current window, updated by pingObserver and
     * stored in the history record.
     */
    var avgPing: Float = 0f

    var selectedServer: SpeedTestServer? = null
    /**
     * Only read here, when onTestFinish builds the tracking event.
     */
    var coinCount = 0

    var wifiName = ""
    var serverName = getString(ToolsStrings.tools_speed_test_finding_server)
    var serverDetail = ""
    val testServerLayoutStatus = MutableLiveData<Int>()
    val downloadResultList = ObservableArrayList<Double>()
    val uploadResultList = ObservableArrayList<Double>()
    val showTestingBg = MutableLiveData(false)
    val showScoreTvGroup = MutableLiveData(false)

    val showGameResult = MutableLiveData(false)

    val bestScore = MutableLiveData(0)
    val downloadSpeed = MutableLiveData<Float>()
    val uploadSpeed = MutableLiveData<Float>()
    val animViewVisible = MutableLiveData(false)
    val currentScore = MutableLiveData(0)
    val speedValue = MutableLiveData(0f)

    val avgPingStr = MutableLiveData<String>()
    val wifiConnect = MutableLiveData(false)

    val serverList = ArrayList<SpeedTestServer>()
    val serverItemList = ArrayList<SpeedTestServerSimpleItem>()

    var isTesting = false
    var firstEnter = true

    /**
     * Sliding window of the latest ping results, at most MAX_SHOW_COUNT entries; cleared at the
     * start of each ping run.
     */
    private val pingResultList = ArrayList<PingResult>()

    var isMuted = false

    init {
        // postValue is used because the constructor can run off the main thread; the stored mute
        // flag is read directly.
        bestScore.postValue(storageRepo.getBestSpeedTestScore())
        isMuted = storageRepo.getSpeedTestMuteSetting()
    }

    private fun checkWifiAvailable(
        wifiConnectBlock: () -> Unit,
        wifiDisconnectBlock: () -> Unit
    ) {
        // The error handler is empty, so if the lookup throws, neither block runs.
        viewModelScope.safeLaunch({
            val wiFiInfoResponse = async { wifiRepo.getWifiData(context) }
            if (wiFiInfoResponse.await().result == null) {
                wifiDisconnectBlock()
            } else {
                wifiConnectBlock()
            }

        }, {})


    }

    /**
     * Averages the newest samples, at most five, walking back from the end of the list. For [10,
     * 20, 30, 40, 50, 60] it sums 60+50+40+30+20 = 200 and returns 40. For [4, 6] it returns 5. An
     * empty list returns 0.
     */
    private fun getAvgSpeed(resultList: ArrayList<Double>): Float {
        var index = resultList.size - 1
        var avgSpeed = 0f
        var maxSize = 0
        while (index >= 0) {
            val tempIndex = index - 1
            avgSpeed += resultList[index].toFloat()
            maxSize += 1
            // Stops after five samples or when the next index would go below zero.
            if (maxSize >= 5 || tempIndex < 0) {
                break
            }
            index = tempIndex

        }
        return if (maxSize > 0) {
            avgSpeed / maxSize
        } else {
            0f
        }
    }

    /**
     * Each call replaces ndtTestImpl with a new instance, so later startSpeedTest and stopTest
     * calls act on the most recent lookup.
     */
    private fun getBestServer(result: ConnectionIpInfoResult) {
        if (gettingServer && connectInfoIp == result.ip) {
            return
        }

        gettingServer = true
        connectInfoIp = result.ip
        ndtTestImpl = NDTTestImpl()
        ndtTestImpl!!.getSpeedTestServer()

    }

    /**
     * Drops everything from the first colon, so a host "abc.def:443" becomes "abc.def" for the
     * ping; a host with no colon is returned as it is.
     */
    private fun getPingUrl(url: String): String {
        var tempPingUrl = url
        val portIndex = tempPingUrl.indexOf(":")
        if (portIndex != -1) {
            tempPingUrl = tempPingUrl.substring(0, portIndex)
        }
        return tempPingUrl
    }

    private fun getServerList(list: List<SpeedTestServer>?) {
        // A null list leaves gettingServer set, so later calls for the same IP are still skipped.
        if (list == null) {
            return
        }
        gettingServer = false
        serverList.clear()
        serverList.addAll(list)
        // The first server in the returned list is selected automatically; an empty list sets
        // status 3 instead.
        if (list.isNotEmpty()) {
            val server = list[0]
            setServer(server)
        } else {
            testServerLayoutStatus.value = 3
        }
    }

    /**
     * Called for every ping result. Only the last MAX_SHOW_COUNT results are kept, and failed
     * pings do not count toward the mean. For example, rtts 10 and 30 plus one timeout give 40 / 2
     * = 20. If every kept ping failed, the timeout text is shown instead.
     */
    private val pingObserver = Observer<PingResult> {
        pingResultList.add(it)

        if (pingResultList.size > MAX_SHOW_COUNT) {
            pingResultList.removeAt(0)
        }

        var totalDelay = 0f
        var count = 0
        for (pr in pingResultList) {
            if (pr.success) {
                totalDelay += pr.rtt
                count += 1
            }

        }

        if (count > 0) {
            avgPing = totalDelay / count
            avgPingStr.postValue(PingFormatter.format(avgPing, context))
        } else {
            avgPingStr.postValue(getString(ToolsStrings.tools_ping_timeout))
        }
    }

    private fun initPingModule() {
        // observeForever is not tied to a lifecycle, so onCleared must remove this observer.
        pingModule.pingResult.observeForever(pingObserver)
    }

    /**
     * Stops the ping and clears isTesting first, so any further progress callbacks are dropped by
     * updateSpeed.
     */
    private fun onTestFinish(success: Boolean) {
        pingModule.stop()
        isTesting = false
        // With no Wi-Fi connection the test ends quietly: no score, history, result screen or
        // tracking.
        if (!wifiConnect.value!!) {
            return
        }
        if (success) {
            // The best score is replaced only when the new score is strictly higher, and it is
            // saved to storage as well.
            if (currentScore.value!! > bestScore.value!!) {
                bestScore.value = currentScore.value
                storageRepo.saveBestSpeedTestScore(currentScore.value!!)
            }
            val calendar = Calendar.getInstance()
            val timeMills = calendar.timeInMillis
            // A history record is written only when there is a Wi-Fi name.
            if (wifiName.isNotEmpty()) {
                saveHistory(
                    SpeedTestRecord(
                        timeMills,
                        wifiName,
                        avgPing, downloadSpeed.value!!, uploadSpeed.value!!
                    )
                )
            }
        }
        // The result view appears two seconds after the test ends, whether it succeeded or failed.
        viewModelScope.delayLaunch(2000) { showGameResult.value = true }

        Tracker.getInstance().trackEvent(
            "CategoryToolBoxSpeedTest", "ActionTestSucceeded", Gson().toJson(
                GASpeedTestResult(
                    avgPing.toInt(),
                    BigDecimal(uploadSpeed.value!!.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP)
                        .toFloat().toString(),
                    BigDecimal(downloadSpeed.value!!.toDouble()).setScale(
                        1,
                        BigDecimal.ROUND_HALF_UP
                    ).toFloat().toString(),
                    coinCount,
                    currentScore.value!!,
                    System.currentTimeMillis() - startTime,
                    cloudRepo.connectionIpInfo?.region,
                    VpnHelper.getRegionString(context)
                )
            )
        )
    }

    private fun saveHistory(history: SpeedTestRecord) {
        viewModelScope.safeLaunchWithDefaults {
            dataBaseRepo.saveHistory("speed_test_history", history)
        }
    }

    /**
     * Shows the rolling average of the last five samples, not the latest sample, both on the gauge
     * value and in the download or upload result.
     */
    private fun showSpeed(type: SpeedTestType) {
        var avgSpeed = 0f
        when (type) {
            SpeedTestType.DOWNLOAD -> {
                avgSpeed = getAvgSpeed(downloadResultList)
                speedValue.value = avgSpeed
                downloadSpeed.value = avgSpeed
            }
            SpeedTestType.UPLOAD -> {
                avgSpeed = getAvgSpeed(uploadResultList)
                speedValue.value = avgSpeed
                uploadSpeed.value = avgSpeed
            }
        }

    }

    private fun startPingTest(host: String) {
        pingResultList.clear()
        // Int.MAX_VALUE is passed as the count, so the ping keeps running until pingModule.stop is
        // called by a finish, a new test or stopTest.
        val pingSetting = PingSetting(host, Int.MAX_VALUE)
        pingSetting.period = 1f
        pingSetting.payloadSize = 32
        pingModule.start(pingSetting)
    }

    /**
     * Progress samples are ignored when no test is running. ERROR and COMPLETION finish the test
     * only while isTesting is true, and onTestFinish clears that flag, so a test is never finished
     * twice. After either one, testFinishBlock runs.
     */
    private fun updateSpeed(speedTestStatue: SpeedTestStatue, speedValue: Double?) {
        val speedType: SpeedTestType?
        when (speedTestStatue) {
            SpeedTestStatue.DOWNLOAD -> {
                speedType = SpeedTestType.DOWNLOAD
                if (!isTesting) {
                    return
                }
                // Progress callbacks always pass a value, so the non-null assertion holds for
                // DOWNLOAD and UPLOAD.
                downloadResultList.add(speedValue!!)
            }
            SpeedTestStatue.UPLOAD -> {
                speedType = SpeedTestType.UPLOAD
                if (!isTesting) {
                    return
                }
                uploadResultList.add(speedValue!!)
            }
            SpeedTestStatue.ERROR -> {
                if (isTesting) {
                    onTestFinish(false)
                    testFinishBlock()
                }
                return
            }
            SpeedTestStatue.COMPLETION -> {
                if (isTesting) {
                    onTestFinish(true)
                    testFinishBlock()
                }
                return
            }
            else -> return

        }
        showSpeed(speedType)
    }

    fun getIsFirstEnter() {
        firstEnter = storageRepo.getIsFirstEnteredSpeedTest()
    }

    /**
     * With wifiAvailable false, or when wiFiConnected reports no connection, the screen is reset
     * to its no-Wi-Fi state and any running test is stopped. Otherwise the Wi-Fi data and the
     * connection IP are requested at the same time, and a server lookup follows.
     */
    fun getWifiInfo(wifiAvailable: Boolean = true) {


        val wifiConnect = wiFiConnected()
        if (!wifiConnect) {
            testServerLayoutStatus.postValue(0)
            wifiName = getString(ToolsStrings.tools_network_scanner_no_wifi_connected)
            stopTest()
            showTestingBg.postValue(false)
            showScoreTvGroup.postValue(false)
            avgPingStr.postValue("-")
            this.wifiConnect.postValue(false)
            return
        }
        if (wifiAvailable) {

            viewModelScope.safeLaunch({

                val wiFiInfoResponse = async { wifiRepo.getWifiData(context) }
                val connectionIpInfoResponse = async { cloudRepo.getCurrentConnectionIpInfo().awaitFirstOrNull() }
                val data = wiFiInfoResponse.await()
                // A successful response with a null result means there is no Wi-Fi, so the flag is
                // cleared but the server lookup still goes ahead.
                if (data.isSuccess()) {
                    if (data.result == null) {
                        wifiName = getString(ToolsStrings.tools_network_scanner_no_wifi_connected)
                        this@SpeedTestViewModel.wifiConnect.value = false
                    } else {
                        data.result?.let {
                            testServerLayoutStatus.value = 2
                            wifiName = it.ssid

                            this@SpeedTestViewModel.wifiConnect.value = true
                        }
                    }
                }

                val response = connectionIpInfoResponse.await()
                if (response != null) {
                    val data = response.result
                    if (data != null) {
                        // Only a non-null IP result starts the server lookup here; the error
                        // handler below starts it with an empty result.
                        getBestServer(data)
                    }

                }
            }, {
                //获取不到ip时也继续获取测速服务器
                getBestServer(ConnectionIpInfoResult())
            })
        } else {
            testServerLayoutStatus.postValue(0)
            wifiName = getString(ToolsStrings.tools_network_scanner_no_wifi_connected)
            this.wifiConnect.postValue(false)
            stopTest()
            showTestingBg.postValue(false)
            showScoreTvGroup.postValue(false)
            avgPingStr.postValue("-")
        }
    }

    fun initData(finishBlock: () -> Unit) {
        testFinishBlock = finishBlock
        // The speed module needs the application context, so it is created here and not at
        // construction.
        speedModule = SpeedModule(context)
        initPingModule()
        // Both outcomes go through getWifiInfo, which either loads the network data or resets the
        // screen to its no-Wi-Fi state.
        checkWifiAvailable({
            getWifiInfo()
        }, {
            //不可测试
            getWifiInfo(false)

        })


    }

    override fun onCleared() {
        super.onCleared()
        // Removes the forever observer added in initPingModule, so the ping module no longer holds
        // a reference to this view model.
        pingModule.pingResult.removeObserver(pingObserver)
    }

    fun setEnterSpeedTest() {
        storageRepo.setEnterSpeedTest()
    }

    fun setServer(server: SpeedTestServer) {
        selectedServer = server
        ndtTestImpl?.selectedServer = server
        // The server name is the first label of the host, so "abc.def.ghi" becomes "abc".
        serverName = server.host.split(".")[0]
        serverDetail = String.format("%s, %s", server.location.city, server.location.country)
        // Status 1 is set after a server is selected, whether it was picked automatically or by
        // the user.
        testServerLayoutStatus.value = 1
    }

    fun setSpeedTestMuteSetting(mute: Boolean) {
        storageRepo.saveSpeedTestMuteSetting(mute)
    }

    fun startSpeedTest() {
        // Does nothing until a server has been selected. Any previous ping and NDT run are stopped
        // before the state is reset.
        val speedServer = selectedServer ?: return
        pingModule.stop()
        ndtTestImpl?.stopTest()
        isTesting = true
        showTestingBg.postValue(true)
        showScoreTvGroup.postValue(true)
        currentScore.postValue(0)
        downloadResultList.clear()
        uploadResultList.clear()
        uploadSpeed.postValue(0f)
        downloadSpeed.postValue(0f)
        avgPing = 0f
        speedValue.postValue(0f)
        startTime = System.currentTimeMillis()
        // The ping goes to the server host with any port removed and runs alongside the NDT test.
        startPingTest(getPingUrl(speedServer.host))
        // Uses the NDTTestImpl made by getBestServer; if there is none, only the ping runs.
        ndtTestImpl?.getSpeedTestServerAndStart()
    }

    fun stopTest() {
        isTesting = false
        pingModule.stop()
        ndtTestImpl?.stopTest()
    }


    /**
     * Inner class, so its callbacks change the view model's state directly and turn NDT events
     * into updateSpeed calls.
     */
    inner class NDTTestImpl : NDTTest() {

        override fun onDownloadProgress(clientResponse: ClientResponse) {
            super.onDownloadProgress(clientResponse)
            val mbps = ThroughputUtils.toMbps(clientResponse)
            updateSpeed(SpeedTestStatue.DOWNLOAD, mbps)
        }

        override fun onFinished(clientResponse: ClientResponse?, error: Throwable?, type: TestType?) {
            super.onFinished(clientResponse, error, type)
            // The end of the download phase does not finish the test; only other finish types lead
            // to COMPLETION or ERROR.
            if (type == TestType.DOWNLOAD) {
                return
            }
            var speedTestStatue: SpeedTestStatue? = null
            var speed: Double? = null
            if (error == null) {
                // The final throughput is computed if a response exists, but updateSpeed ignores
                // the value for COMPLETION and ERROR.
                speed = clientResponse?.let { ThroughputUtils.toMbps(it) }
                speedTestStatue = SpeedTestStatue.COMPLETION

            } else {
                speed = clientResponse?.let { ThroughputUtils.toMbps(it) }
                speedTestStatue = SpeedTestStatue.ERROR
            }
            updateSpeed(speedTestStatue, speed)
            println(error)
            error?.printStackTrace()
        }

        /**
         * Any server lookup failure sets status 3, clears gettingServer so a new lookup can start,
         * and ends a running test as failed.
         */
        override fun onServerGetFinish(throwable: Throwable?) {
            super.onServerGetFinish(throwable)
            gettingServer = false
            testServerLayoutStatus.value = 3
            println(throwable)
            throwable?.printStackTrace()
            if (isTesting) {
                onTestFinish(false)
                testFinishBlock()
            }
        }

        override fun onServerListGet(serverList: MutableList<SpeedTestServer>?) {
            super.onServerListGet(serverList)
            getServerList(serverList)
        }

        override fun onUploadProgress(clientResponse: ClientResponse) {
            super.onUploadProgress(clientResponse)
            val mbps = ThroughputUtils.toMbps(clientResponse)
            updateSpeed(SpeedTestStatue.UPLOAD, mbps)
        }
    }


    enum class SpeedTestType {
        UPLOAD, DOWNLOAD
    }

    companion object {
        /**
         * Size of the ping window used by pingObserver.
         */
        private const val MAX_SHOW_COUNT = 10
    }
}
