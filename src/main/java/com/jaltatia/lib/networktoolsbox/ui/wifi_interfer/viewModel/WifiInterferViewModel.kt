/*
 * Runs an access-point interference test for the connected Wi-Fi network and turns its results
 * into LiveData for the screen. initSignalRssi drives a run: it resets the collected state,
 * samples the link RSSI signalNum times and averages it. It then observes interference data from
 * WirelessModule; for each emission it filters neighbours by the configured thresholds, scores the
 * overall level, and picks recommended and worst channels. After each processing pass a completion
 * callback fills the summary text, stops the module's test and saves the result along with a
 * tracking event. Settings are kept as editor strings that saveApInterferSettingParam parses into
 * apInterferParam and getApInterferSettingParam loads back, and init loads them before any test
 * can start.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel

import android.app.Application
import android.graphics.Color
import android.os.Build
import androidx.collection.ArrayMap
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData
import com.jaltatia.base.util.WifiUtil
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.repository.WifiInterferRepository
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.lib.networktoolsbox.common.utils.repeatLaunchWithDefaults
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunch
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAApInterferResult
import com.jaltatia.lib.networktoolsbox.common.utils.ui.simple_Editor.EditorCheckerFactory
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApInterferSettingParam
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestInfo
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelInterferResult
import wireless.WirelessModule
import event.Event
import tracker.Tracker
import res.ToolsColors
import res.ToolsStrings
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.random.Random

/**
 * Holds one test's state in plain mutable fields shared by the observer callback, the calculations
 * and saving. resetApTestData must run before a new test, because several lists are otherwise only
 * appended to.
 */
class WifiInterferViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(application, savedStateHandle) {

    /**
     * Both repositories are taken from the Koin container at construction, so they must be
     * registered before this view model is created.
     */
    private val wifiRepository: WifiRepository = getKoin().get()
    private val wifiInterferRepository: WifiInterferRepository = getKoin().get()

    private val context: Application = application

    /**
     * Created on first use; RSSI sampling, starting and finishing the test, and both the error and
     * interference LiveData all go through this one instance.
     */
    internal val wirelessModule: WirelessModule by lazy { WirelessModule(context) }
    /**
     * Shares the module's error LiveData, which observeError reacts to.
     */
    private val errorCodeLiveData: LiveData<Int> by lazy {
        wirelessModule.errorCode()
    }
    /**
     * Indexed by band (0, 1, 2), the same numbers parseBand returns, and filled once by
     * getChannels from init.
     */
    val minChannels = arrayListOf<Int>()
    val maxChannels = arrayListOf<Int>()
    val labelCount = arrayListOf<Int>()


    /**
     * Maps the connected network's frequency to a band index: 2400–2500 gives 0, 5175–5400 gives
     * 1, 5740–5900 gives 2. Anything else, e.g. 5500, also falls back to 0, so it gets band 0's
     * channel range and rules.
     */
    private fun parseBand(frequency: Int): Int {
        return when {
            frequency in 2400 until 2501 -> {
                0
            }

            frequency in 5175 until 5401 -> {
                1
            }

            frequency in 5740 until 5901 -> {
                2
            }

            else -> {
                0
            }
        }
    }

    /**
     * Thirty colors. Each result row picks one with Random.nextInt(0, 30), whose upper bound is
     * exclusive, so indices 0–29 are all valid and two rows can share a color.
     */
    private val colors = intArrayOf(
        Color.rgb(255, 62, 128),
        Color.rgb(84, 97, 240),
        Color.rgb(133, 174, 68),
        Color.rgb(255, 115, 184),
        Color.rgb(61, 121, 242),
        Color.rgb(77, 214, 64),
        Color.rgb(237, 27, 167),
        Color.rgb(25, 148, 255),
        Color.rgb(148, 212, 0),
        Color.rgb(244, 77, 244),
        Color.rgb(0, 182, 242),
        Color.rgb(240, 180, 0),
        Color.rgb(192, 0, 230),
        Color.rgb(27, 179, 173),
        Color.rgb(255, 162, 0),
        Color.rgb(202, 120, 255),
        Color.rgb(0, 204, 204),
        Color.rgb(217, 142, 76),
        Color.rgb(166, 103, 230),
        Color.rgb(0, 153, 97),
        Color.rgb(255, 128, 0),
        Color.rgb(168, 140, 255),
        Color.rgb(38, 191, 89),
        Color.rgb(245, 98, 0),
        Color.rgb(133, 83, 204),
        Color.rgb(20, 204, 143),
        Color.rgb(235, 51, 14),
        Color.rgb(115, 115, 255),
        Color.rgb(63, 179, 40),
        Color.rgb(255, 101, 101)
    )

    ///////////////////////////////////// 小工具 /////////////////////////////////////

    var startApTest: Boolean = false

    /**
     * Editor text for the settings form. These strings only take effect when
     * saveApInterferSettingParam parses them, and getApInterferSettingParam overwrites them and
     * sets every *Valid flag back to true.
     */
    var signalTimes: String? = "3"
    val signalTimesChecker by lazy { EditorCheckerFactory.createSignalTimesChecker(context) }
    var signalValid: Boolean = true

    var coChannelInterfer: Boolean = true
    var coSignalMin: String? = "-90"
    val coSignalChecker by lazy { EditorCheckerFactory.createSignalChecker(context) }
    var coSignalValid: Boolean = true
    var coChannelNum: String? = "5"
    val coChannelChecker by lazy { EditorCheckerFactory.createChannelNumChecker(context) }
    var coChannelValid: Boolean = true

    var adjChannelInterfer: Boolean = true
    var adjSignalMin: String? = "-90"
    val adjSignalChecker by lazy { EditorCheckerFactory.createSignalChecker(context) }
    var adjSignalValid: Boolean = true
    var adjChannelNum: String? = "5"
    val adjChannelChecker by lazy { EditorCheckerFactory.createChannelNumChecker(context) }
    var adjChannelValid: Boolean = true

    /**
     * The settings a test actually uses; the object is replaced whole on save or load and never
     * edited in place here.
     */
    private var apInterferParam = ApInterferSettingParam()


    ///////////////////////////////////// 数据处理 /////////////////////////////////////

    private val interferApLiveData: LiveData<InterferenceData> by lazy { wirelessModule.getInterferenceLiveData() }

    // Ap 干扰测试中接口返回的原始数据
    private val originalApTestAllData = arrayListOf<ChannelInterferResult>()

    // Ap 干扰测试结果 同频干扰列表
    internal val apTestIdenResult = arrayListOf<ChannelInterferResult>()

    // Ap 干扰测试结果 邻频干扰列表
    internal val apTestAdjResult = arrayListOf<ChannelInterferResult>()

    // Ap 干扰测试中搜集到的所有信道干扰等级 map
    private val originalApDirtyLevelList = ArrayMap<Int, Int>()

    // Ap 干扰测试时，连接的 ssid 的 rssi 列表
    private val signalRssiArray = arrayListOf<Int>()

    // 频段
    var currentBand = 0

    // 推荐信道
    private val bestChannelList = arrayListOf<Int>()

    /**
     * Set by calRecommendChannel: 0 when the connected channel has the best selectable level, 2
     * when it has the worst, otherwise 1.
     */
    private var currentChannelLevel = 0

    // 最差信道
    private var worseChannel: Int = 0

    // 最终干扰结果
    private var apFinalResult = 0

    /**
     * Starts at -70 so calLevel rates the signal as 2 until initSignalRssi stores a measured
     * average.
     */
    private var averageSignalRssi = -70.0f

    /**
     * Channel of the connected network, taken from the self scan result; resetApTestData does not
     * clear it, so it keeps its earlier value when an emission has no self scan.
     */
    private var apCurrentChannel = 0

    /**
     * Used only by the tracking event, as a fallback duration when the saved result has no time.
     */
    private var apTestStartTime = 0L

    // 初始化没有 ssid 和 mac
    internal var originApTestInfo = ApTestInfo(
        getString(ToolsStrings.tools_connected_ssid),
        "",
        "",
        "",
        "-",
        "-"
    )


    ///////////////////////////////////// LiveData /////////////////////////////////////

    val isWifiAvailable = MutableLiveData(true)
    val apTestInfo = MutableLiveData<ApTestInfo>()
    /**
     * Set to the very list this class keeps mutating, so readers see later changes even without a
     * new value being set.
     */
    val apTestAllData = MutableLiveData<ArrayList<ChannelInterferResult>>()
    /**
     * Like apTestAllData, this holds the live map instance that is cleared and refilled in place.
     */
    val apDirtyLevelList = MutableLiveData<ArrayMap<Int, Int>>()
    /**
     * Set to false when a new test begins and to true by the completion callback in
     * initSignalRssi.
     */
    val apTestComplete = MutableLiveData(false)
    /**
     * Start and end colors chosen by renderColor from the final level.
     */
    val gradientColor = MutableLiveData<Pair<Int, Int>>()
    val statusBarColor = MutableLiveData(
        ResourcesCompat.getColor(
            application.resources, ToolsColors.tools_white, null
        )
    )

    private var locationPermission: Boolean = locationPermissionGranted(application)

    /**
     * getChannels fills the band lists first. getApInterferSettingParam loads apInterferParam
     * synchronously, while getCurrentSsid only launches a coroutine that finishes later.
     */
    init {
        getChannels()
        getCurrentSsid()
        getApInterferSettingParam()
    }

    /**
     * Levels outside 0–2 return before either LiveData is touched, keeping the previous colors.
     * The status bar reuses the gradient's start color, resolved through ResourcesCompat with no
     * theme.
     */
    private fun renderColor(level: Int) {
        val startColor = when (level) {
            0 -> ToolsColors.tools_ap_interfer_good_gradient_start
            1 -> ToolsColors.tools_ap_interfer_normal_gradient_start
            2 -> ToolsColors.tools_ap_interfer_bad_gradient_start
            else -> return
        }
        val endColor = when (level) {
            0 -> ToolsColors.tools_ap_interfer_good_gradient_end
            1 -> ToolsColors.tools_ap_interfer_normal_gradient_end
            2 -> ToolsColors.tools_ap_interfer_bad_gradient_end
            else -> return
        }
        gradientColor.value = Pair(getColor(startColor), getColor(endColor))
        statusBarColor.value = ResourcesCompat.getColor(
            context.resources, startColor, null
        )
    }

    /**
     * Unknown results fall back to the "normal" title, the same as 1.
     */
    fun getApTestResultTitle(result: Int): String {
        return getString(
            when (result) {
                0 -> ToolsStrings.tools_ap_test_good
                1 -> ToolsStrings.tools_ap_test_normal
                2 -> ToolsStrings.tools_ap_test_bad
                else -> ToolsStrings.tools_ap_test_normal
            }
        )
    }

    /**
     * With no argument the text follows calLevel for the current run; with a saved result it uses
     * that result's currentChannelLevel instead. Any value outside 0–2 maps to the medium text.
     */
    fun getApTestResultContent(apTestResult: ApTestResult? = null): String {
        var level: Int
        return getString(
            if (apTestResult == null) {
                level = calLevel()
                when (level) {
                    0 -> ToolsStrings.tools_ap_test_content_low
                    1 -> ToolsStrings.tools_ap_test_content_medium
                    2 -> ToolsStrings.tools_ap_test_content_high
                    else -> ToolsStrings.tools_ap_test_content_medium
                }
            } else {
                level = apTestResult.currentChannelLevel
                when (level) {
                    0 -> ToolsStrings.tools_ap_test_content_low
                    1 -> ToolsStrings.tools_ap_test_content_medium
                    2 -> ToolsStrings.tools_ap_test_content_high
                    else -> ToolsStrings.tools_ap_test_content_medium
                }
            }
        )
    }

    // 获取连接 ssid 信息
    fun getCurrentSsid() {
        // A null result from getWifiData(context) marks Wi-Fi unavailable and leaves apTestInfo
        // untouched. Otherwise ssid and bssid are read through the no-argument getWifiData() and
        // written into whichever originApTestInfo object exists when the coroutine runs. Errors
        // are swallowed.
        safeLaunch(
            viewModelScope,
            block = {
                val result = wifiRepository.getWifiData(context)
                if (result.result == null) {
                    isWifiAvailable.value = false
                } else {
                    isWifiAvailable.value = true
                    originApTestInfo.ssid = wifiRepository.getWifiData()?.ssid
                    originApTestInfo.mac = wifiRepository.getWifiData()?.bssid
                    apTestInfo.postValue(originApTestInfo)
                }
            },
            onError = {}
        )
    }

    /**
     * Like the min and max channel helpers below, this is keyed by band; any band other than 1 or
     * 2 gets the band-0 value.
     */
    private fun channelLabelCount(band: Int): Int {
        return when (band) {
            2 -> 6
            1 -> 9
            else -> 14
        }
    }

    private fun calMinChannel(band: Int): Int {
        return when (band) {
            2 -> 145
            1 -> 32
            else -> 0
        }
    }

    private fun calMaxChannel(band: Int): Int {
        return when (band) {
            2 -> 165
            1 -> 64
            else -> 13
        }
    }

    /**
     * Appends in band order 0, 1, 2 so that list index equals band. A second call would append
     * duplicates, so it only runs from init.
     */
    private fun getChannels() {
        minChannels.add(calMinChannel(0))
        minChannels.add(calMinChannel(1))
        minChannels.add(calMinChannel(2))

        maxChannels.add(calMaxChannel(0))
        maxChannels.add(calMaxChannel(1))
        maxChannels.add(calMaxChannel(2))

        labelCount.add(channelLabelCount(0))
        labelCount.add(channelLabelCount(1))
        labelCount.add(channelLabelCount(2))
    }

    /**
     * Turns one emission into rows. Neighbours whose rssi is below the minimum are dropped, but a
     * row equal to the threshold passes (-90 against -90 stays), and blank SSIDs get the no-SSID
     * label. The per-type lists are appended to, so repeated emissions within one test accumulate
     * rows. The combined list is rebuilt on each call and only includes the types whose trigger is
     * on.
     */
    private fun handleTestSetting(data: InterferenceData) {

        // Reads the field once, so both filters and both trigger checks use a single settings
        // object.
        val apInterferParam = apInterferParam

        // 从 apiData 转化为 ChannelInterferResult
        val identicalFrequencies =
            data.identicalFrequencies.filter { it.rssi >= apInterferParam.identicalMinSignal }
                .map {
                    ChannelInterferResult(
                        0,
                        it.scanResult.SSID.let { ssid ->
                            if (ssid.isNullOrEmpty()) getString(ToolsStrings.tools_wifi_no_ssid) else ssid
                        },
                        it.startChannel,
                        it.endChannel,
                        it.rssi,
                        colors[Random.nextInt(0, 30)]
                    )
                }

        // 转化为 apTestAdjResult，信道邻频干扰列表
        val adjacentFrequencies =
            data.adjacentFrequencies.filter { it.rssi >= apInterferParam.adjacentMinSignal }
                .map {
                    ChannelInterferResult(
                        0,
                        it.scanResult.SSID.let { ssid ->
                            if (ssid.isNullOrEmpty()) getString(ToolsStrings.tools_wifi_no_ssid) else ssid
                        },
                        it.startChannel,
                        it.endChannel,
                        it.rssi,
                        colors[Random.nextInt(0, 30)]
                    )
                }

        // 保存信道同频干扰列表
        apTestIdenResult.addAll(identicalFrequencies)
        // 保存邻频干扰列表
        apTestAdjResult.addAll(adjacentFrequencies)
        // 清除原始数据，只保留经过阈值筛选的数据
        originalApTestAllData.clear()
        // 添加同频干扰数据
        if (apInterferParam.identicalTrigger) {
            originalApTestAllData.addAll(identicalFrequencies)
        }
        // 添加邻频干扰数据
        if (apInterferParam.adjacentTrigger) {
            originalApTestAllData.addAll(adjacentFrequencies)
        }

    }

    // 同频干扰个数
    private fun calIdenticalFrequenciesLevel(): Int {
        // Counts only rows strictly above the minimum, so rows exactly at the threshold that
        // handleTestSetting kept are not counted. With identicalMax 5: 0–5 rows give 0, 6–10 give
        // 1, 11 or more give 2.
        val count = apTestIdenResult.filter { it.rssi > apInterferParam.identicalMinSignal }.size
        return if (count in 0..apInterferParam.identicalMax) {
            0
        } else if (count > 2 * apInterferParam.identicalMax) {
            2
        } else {
            1
        }
    }

    // 邻频干扰个数
    private fun calAdjacentFrequenciesLevel(): Int {
        // Same banding as the identical count, using adjacentMax; e.g. adjacentMax 3 gives 0–3
        // rows → 0, 4–6 → 1, 7 or more → 2.
        val count = apTestAdjResult.filter { it.rssi > apInterferParam.adjacentMinSignal }.size
        return if (count in 0..apInterferParam.adjacentMax) {
            0
        } else if (count > 2 * apInterferParam.adjacentMax) {
            2
        } else {
            1
        }
    }

    // 计算得到最终干扰结果
    // 0：好
    // 1：一般
    // 2：差
    private fun calLevel(): Int {

        // Always holds the signal score, so max() never sees an empty list. Disabled trigger types
        // are left out rather than counted as 0.
        val resultList = arrayListOf<Int>()

        // 根据信号强度计算干扰等级
        // >-50    好
        // -70~-50 一般
        // <=-70   差
        val signalLevel = when {
            // Example: an average of -60.0 is neither above -50 nor at or below -70, so it scores
            // 1; exactly -70.0 scores 2.
            averageSignalRssi > -50 -> 0
            averageSignalRssi <= -70 -> 2
            else -> 1
        }

        resultList.add(signalLevel)

        if (apInterferParam.identicalTrigger) {
            resultList.add(calIdenticalFrequenciesLevel())
        }
        if (apInterferParam.adjacentTrigger) {
            resultList.add(calAdjacentFrequenciesLevel())
        }

        // The worst score wins: a signal score of 1 with an identical-channel score of 2 gives 2.
        return resultList.max()
    }

    private fun calRecommendChannel() {

        // Without dirty-level data nothing is recommended, and bestChannelList, worseChannel and
        // currentChannelLevel keep their earlier values.
        if (originalApDirtyLevelList.isEmpty()) return
        val channelList = originalApDirtyLevelList.keys.toTypedArray()
        val levelList = originalApDirtyLevelList.values.toTypedArray()

        // 最差干扰等级
        val worstLevel = levelList.maxOrNull()

        // 可选信道中的最低干扰等级
        var bestLevel = 10000
        // The best level only considers channels accepted by WifiUtil.channelSelect, while the
        // worst level considers all channels. If no channel is accepted, bestLevel stays 10000 and
        // no channel matches it.
        for (item in originalApDirtyLevelList) {
            if (item.value < bestLevel && WifiUtil.channelSelect(item.key)) {
                bestLevel = item.value
            }
        }

        // 计算当前信道干扰等级
        currentChannelLevel = when {
            // Order matters: a current channel equal to both best and worst gets 0. Example:
            // levels {1:0, 6:3, 11:5}, all selectable, current channel 6 gives best 0, worst 5,
            // result 1. A current channel missing from the map reads as null, matches neither of
            // the first two checks, and falls to the worst==best check or to 1.
            originalApDirtyLevelList[apCurrentChannel] == bestLevel -> 0
            originalApDirtyLevelList[apCurrentChannel] == worstLevel -> 2
            worstLevel == bestLevel -> 0
            else -> 1
        }

        // 寻优时多个无干扰或一般干扰的信道列表
        val bestChannels =
            originalApDirtyLevelList.filter { it.value == bestLevel }.keys.toTypedArray()

        val foundBestChannels = arrayListOf<Int>()
        if (bestChannels.isNotEmpty()) {
            // Band 0 prefers channel 1 when it ties for best. Otherwise a single channel is taken:
            // the first tied key in the map's iteration order.
            when (currentBand) {
                0 -> {
                    bestChannels.filter {
                        it == 1
                    }.run {
                        if (this.isNotEmpty()) {
                            foundBestChannels.addAll(this)
                        } else {
                            foundBestChannels.add(bestChannels[0])
                        }
                    }
                }

                else -> {
                    foundBestChannels.add(bestChannels[0])
                }
            }
        }
        // Appended, not replaced, so repeated emissions within one test add entries until
        // resetApTestData clears the list.
        bestChannelList.addAll(foundBestChannels)
        // Takes the first channel carrying the worst level, pairing keys and values by the map's
        // iteration order.
        worseChannel = channelList[levelList.indexOf(worstLevel)]
    }

    // 处理 Ap 干扰测试数据
    private fun startApInterferTest(lifecycleOwner: LifecycleOwner, block: (() -> Unit)?) {

        // The observer is registered before startInterferenceTest is called, and it runs on every
        // emission, including the completion block at its end.
        observeApInterfer(lifecycleOwner) { data ->

            currentBand = parseBand(data.selfWifiInfo.frequency)

            // 5G 频段时从信道干扰列表删去 38、42、46 信道
            if (currentBand == 1) {
                // Removed from the source map before it is copied, so these channels never reach
                // the chart, the column count or the recommendation.
                data.channelDirtyLevel.remove(38)
                data.channelDirtyLevel.remove(42)
                data.channelDirtyLevel.remove(46)
            }

            // 处理接口数据
            handleTestSetting(data)

            // 自加ssid测试数据
            val selfScanResult = data.selfInterferenceScanResult
            // Without a self scan result, the dirty-level map and the current channel are not
            // refreshed for this emission, yet scoring still runs on whatever they already hold.
            selfScanResult?.let {

                // 去掉引号
                val ssid = data.selfWifiInfo.ssid
                // A non-empty SSID is assumed to be wrapped in quotes, so its first and last
                // characters are cut: a quoted MyNet becomes MyNet.
                val selfSsid =
                    if (ssid.isEmpty()) getString(ToolsStrings.tools_wifi_no_ssid)
                    else ssid.substring(1, ssid.length - 1)

                originalApTestAllData.add(
                    ChannelInterferResult(
                        0,
                        selfSsid,
                        selfScanResult.startChannel,
                        selfScanResult.endChannel,
                        selfScanResult.rssi,
                        colors[Random.nextInt(0, 30)]
                    )
                )

                // 从接口获取 信道干扰强度列表
                originalApDirtyLevelList.clear()
                originalApDirtyLevelList.putAll(data.channelDirtyLevel)

                // Publishes the same map instance that keeps being filled.
                apDirtyLevelList.value = originalApDirtyLevelList
                // 当前的连接信道
                apCurrentChannel = selfScanResult.channel
            }

            // calLevel comes before calRecommendChannel because renderColor and the title both use
            // apFinalResult; the recommendation then refreshes currentChannelLevel.
            apTestAllData.value = originalApTestAllData
            apFinalResult = calLevel()

            calRecommendChannel()
            renderColor(apFinalResult)

            // These texts are written into originApTestInfo but only posted later, by the
            // completion callback.
            originApTestInfo.title = getApTestResultTitle(apFinalResult)
            originApTestInfo.content = getApTestResultContent()

            block?.invoke()
        }

        // Starts the module's test; its results arrive through interferApLiveData into the
        // observer above.
        wirelessModule.startInterferenceTest()

    }

    // 观察 Ap 干扰测试过程
    private fun observeApInterfer(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<InterferenceData>
    ) {
        // Drops any observer this owner registered earlier, so a repeated test does not process
        // each emission twice; observers of other owners stay.
        interferApLiveData.removeObservers(lifecycleOwner)
        interferApLiveData.observe(lifecycleOwner, observer)
    }


    // 观察各种业务错误
    fun observeError(
        lifecycleOwner: LifecycleOwner,
        block: ((errorCode: Int) -> Unit)? = null
    ) {
        // Same replacement as observeApInterfer, so calling this again does not stack error
        // dialogs.
        errorCodeLiveData.removeObservers(lifecycleOwner)
        errorCodeLiveData.observe(lifecycleOwner) {
            // -1002 does nothing, -1001 and -1003 show the dialog, and any other code is ignored.
            when (it) {
                -1002 -> {
                }

                -1001, -1003 -> {
                    // 获取不到测试结果
                    showErrorDialog(block, it)
                }
            }
        }
    }

    /**
     * ap 错误信息提示，点击确定后回调 block
     */
    private fun showErrorDialog(block: ((errorCode: Int) -> Unit)? = null, code: Int) {
        // The dialog always shows the no-frequency-info error code; the received code is only
        // handed back to block when the user confirms.
        uiEvent.showDialog.postValue(
            Event(
                TpToolsErrMsg(
                    code = TpToolsErrorCode.ERROR_CODE_INTERFER_NO_FREQUENCY_INFO,
                    positiveAction = {
                        block?.invoke(code)
                    }
                )
            )
        )
    }

    /*
      进行 ap 测试
      1. 判断是否已连接 wifi ssid
      2. 初始化 ssid rssi 列表
      3. 开始测试
       */
    fun initSignalRssi(
        lifecycleOwner: LifecycleOwner, block: (() -> Unit)? = null
    ) {

        // Order: reset state, mark the run as started, refresh the SSID and test time, then sample
        // RSSI; the interference test only starts after sampling ends. The average is rounded
        // half-up to one decimal, e.g. samples -61, -62, -62 average -61.67 and become -61.7.
        apTestStartTime = System.currentTimeMillis()

        // 重置测试数据等
        resetApTestData()

        apTestComplete.value = false
        startApTest = true

        // 初始化测试信息
        initApTestInfo()

        // 循环获取 signalNum 次 rssi
        repeatLaunchWithDefaults(viewModelScope,
            delayTime = 200L,
            repeatCount = apInterferParam.signalNum,
            doRequest = {
                // 获取当前连接 ssid 的 rssi
                signalRssiArray.add(wirelessModule.getSignalRssi(context))
            },
            doFinally = {
                // 计算平均值
                averageSignalRssi = signalRssiArray.sum().toFloat() / signalRssiArray.size
                averageSignalRssi = BigDecimal(averageSignalRssi.toDouble())
                    .setScale(1, RoundingMode.HALF_UP).toFloat().toString().toFloat()

                // 显示平均信号强度
                originApTestInfo.signal = getString(
                    ToolsStrings.tools_ap_signal
                ).format(averageSignalRssi.toString())

                // 开始处理 Ap 干扰测试数据
                startApInterferTest(lifecycleOwner) {
                    // 显示测试结果
                    apTestComplete.value = true
                    // 显示测试结果
                    originApTestInfo.coChannel =
                        getString(ToolsStrings.tools_ap_iden_channel_interfer).format(
                            apTestIdenResult.size
                        )
                    // Both counts come from the accumulated per-type lists, which are filled even
                    // when that type's trigger is off.
                    originApTestInfo.adjChannel =
                        getString(ToolsStrings.tools_ap_adj_channel_interfer).format(
                            apTestAdjResult.size
                        )
                    // Posted once the result texts, counts and signal are all in place.
                    apTestInfo.postValue(originApTestInfo)

                    // Stops the module's test after a completed pass. The observer stays
                    // registered until the owner is destroyed or a new test replaces it.
                    wirelessModule.finishInterferenceTest()

                    // 保存测试结果
                    saveAPTestData()

                    block?.invoke()
                }
            }
        )

    }


    // 重置 Ap 测试数据
    private fun resetApTestData() {
        // Collections are cleared in place and republished, because the LiveData fields hold these
        // very instances. originApTestInfo is replaced with a fresh object, so references to the
        // old one stop changing.
        signalRssiArray.clear()

        apTestIdenResult.clear()
        apTestAdjResult.clear()
        originalApTestAllData.clear()
        apTestAllData.value = originalApTestAllData

        originalApDirtyLevelList.clear()
        apDirtyLevelList.value = originalApDirtyLevelList

        bestChannelList.clear()
        originApTestInfo =
            ApTestInfo(getString(ToolsStrings.tools_connected_ssid), "", "", "", "-", "-")
    }

    // 初始化测试信息
    private fun initApTestInfo() {
        // getCurrentSsid fills ssid and mac asynchronously, while the test time is set
        // immediately.
        getCurrentSsid()
        originApTestInfo.testTime = getDataTimeString(System.currentTimeMillis())
    }

    // 保存测试结果
    internal fun saveAPTestData() {
        // Snapshot of this run. The ssid, mac and testTime are read from apTestInfo's current
        // value, and rssi is fetched again from the repository. A failed save only shows a toast;
        // the tracking event below is sent either way, without waiting for the save.
        val apTestData = ApTestResult(
            apFinalResult,
            apCurrentChannel,
            calLevel(),
            bestChannelList,
            worseChannel,
            apTestInfo.value?.ssid,
            apTestInfo.value?.mac,
            wifiRepository.getWifiData()?.rssi,
            apTestInfo.value?.testTime,
            averageSignalRssi,
            apTestIdenResult.size,
            apTestAdjResult.size,
            apInterferParam.identicalTrigger,
            apInterferParam.adjacentTrigger,
            channelDirtyLevel = originalApDirtyLevelList,
            currentBand = currentBand,
            chartData = originalApTestAllData,
            time = System.currentTimeMillis(),
        )
        safeLaunch(
            viewModelScope,
            block = {
                wifiInterferRepository.saveInterferHistory(
                    context,
                    apTestData
                )
            },
            onError = {
                uiEvent.toastEvent.postValue(
                    Event(
                        BaseViewModel.ToastItem(getString(ToolsStrings.tools_common_save_failed))
                    )
                )
            }
        )

        // The elapsed-time fallback is used only when the result's time is null.
        Tracker.getInstance().trackEvent(
            "CategoryToolBoxApInterference",
            "ActionTestSucceeded",
            Gson().toJson(
                GAApInterferResult(
                    apTestData.level,
                    apTestData.identicalFrequenciesNum,
                    apTestData.adjacentFrequenciesNum,
                    apTestData.time ?: (System.currentTimeMillis() - apTestStartTime)
                )
            )
        )
    }

    // 23以上判断
    fun requireSdk23(block: (() -> Unit)? = null, block1: (() -> Unit)? = null) {
        // Below API 23 an error is posted with block1 as its confirm callback and block never
        // runs; otherwise block runs at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            uiEvent.showDialog.postValue(
                Event(
                    TpToolsErrMsg(
                        code = TpToolsErrorCode.ERROR_CODE_SDK_23,
                        positiveAction = block1
                    )
                )
            )
        } else {
            block?.invoke()
        }
    }

    // 保存配置
    fun saveApInterferSettingParam() {
        // Each text that is null or not an integer falls back to its default: signalTimes "abc"
        // gives 3 samples, and an empty coSignalMin gives -90.
        apInterferParam = ApInterferSettingParam(
            signalNum = signalTimes?.toIntOrNull() ?: 3,
            identicalTrigger = coChannelInterfer,
            identicalMinSignal = coSignalMin?.toIntOrNull()
                ?: -90,
            identicalMax = coChannelNum?.toIntOrNull() ?: 5,
            adjacentTrigger = adjChannelInterfer,
            adjacentMinSignal = adjSignalMin?.toIntOrNull()
                ?: -90,
            adjacentMax = adjChannelNum?.toIntOrNull()
                ?: 5
        )
        // Persisted first, then reported as JSON of the same settings object.
        wifiInterferRepository.saveSettingParams(
            context,
            apInterferParam
        )

        Tracker.getInstance().trackEvent(
            "CategoryToolBoxApInterference",
            "ActionTestSettings",
            Gson().toJson(apInterferParam)
        )
    }

             // 获取配置
    fun getApInterferSettingParam() {
        // Called from init. It mirrors the stored settings into the editor strings and resets
        // every *Valid flag to true.
        apInterferParam = wifiInterferRepository.getSettingParams(context)
        signalTimes = apInterferParam.signalNum.toString()
        signalValid = true
        coChannelInterfer = apInterferParam.identicalTrigger
        coSignalMin = apInterferParam.identicalMinSignal.toString()
        coSignalValid = true
        coChannelNum = apInterferParam.identicalMax.toString()
        coChannelValid = true
        adjChannelInterfer = apInterferParam.adjacentTrigger
        adjSignalMin = apInterferParam.adjacentMinSignal.toString()
        adjSignalValid = true
        adjChannelNum = apInterferParam.adjacentMax.toString()
        adjChannelValid = true
    }

    /**
     * Counts dirty-level channels inside the current band's range, using the same bounds as
     * calMinChannel and calMaxChannel; e.g. band 1 counts keys 32–64, so an entry for 149 is not
     * counted.
     */
    fun getApDirtyLevelColumns(): Int {
        return when (currentBand) {
            2 -> {
                originalApDirtyLevelList.count { it.key in 145..165 }
            }

            1 -> {
                originalApDirtyLevelList.count { it.key in 32..64 }
            }

            else -> {
                originalApDirtyLevelList.count { it.key in 0..13 }
            }
        }
    }

}
