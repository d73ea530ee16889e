/*
 * Runs a Wi-Fi examination as a chain of test controls (signal, safety, optional speed, ping,
 * interference, network info), started one after another from each control's completion callback.
 * It also animates a progress value toward fixed percentage steps. When the chain ends,
 * saveTestResult reads each control's data into private fields and turns signal, ping, speed and
 * interference levels into a point score. The repository maps that score to a star rating, which
 * is capped by a safety star. The result is published as LiveData, saved to history and sent as a
 * tracking event. The order is initTestControlList, resetExamData, startTest, then saveTestResult
 * once examineComplete turns true.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.viewModel

import android.app.Application
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.jaltatia.base.entity.wireless.wirelessdata.NetworkData
import com.jaltatia.base.entity.wireless.wirelessdata.PingTestData
import com.jaltatia.base.entity.wireless.wirelessdata.SafeData
import com.jaltatia.base.entity.wireless.wirelessdata.SpeedData
import com.jaltatia.base.entity.wireless.wirelessdata.SpeedRealtimeData
import com.jaltatia.base.entity.wireless.wirelessdata.WiFiData
import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.model.GeneralResponse
import com.jaltatia.lib.networktoolsbox.common.repository.CloudRepository
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.lib.networktoolsbox.common.utils.repeatIf
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunch
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GANetworkInfo
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAPingData
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GASpeedData
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAWiFiDiagnosistic
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.AllSafeData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.AllSpeedData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ApData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.Detail
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ExamineResult
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.InterfereData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.NetworkInfo
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.PingData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.SignalData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.WebpageData
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.model.ExamRating
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl.InterferenceTestControl
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl.TestControlEnum
import vpn.VpnHelper
import wireless.WirelessModule
import control.InfoTestControl
import control.PingTestControl
import control.SafeTestControl
import control.SignalTestControl
import control.SpeedTestControl
import testcontrol.TestControl
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tracker.Tracker

/**
 * Views observe the MutableLiveData fields. Test results live in private nullable fields that are
 * filled by getTestResult and cleared by resetExamData.
 */
class WirelessExamineViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(application, savedStateHandle) {

    companion object {
        /**
         * Keyed by the final star value as a Float. saveTestResult looks values up with getValue,
         * which throws NoSuchElementException for a star that is not one of these exact keys, such
         * as 2.5f.
         */
        val gradeTipMap = hashMapOf<Float, Int>().apply {
            this[0f] = R.string.tools_wireless_exam_grade_tip_fail
            this[1f] = R.string.tools_wireless_exam_grade_tip_risk
            this[1.5f] = R.string.tools_wireless_exam_grade_tip_bad
            this[2f] = R.string.tools_wireless_exam_grade_tip_good
            this[3f] = R.string.tools_wireless_exam_grade_tip_good
            this[4f] = R.string.tools_wireless_exam_grade_tip_best
            this[5f] = R.string.tools_wireless_exam_grade_tip_best
        }
        /**
         * Uses the same keys as gradeTipMap, so both maps must always hold the same set of star
         * values.
         */
        val gradeTipDrawableMap = hashMapOf<Float, Int>().apply {
            this[0f] = R.drawable.tools_emoji_exam_result_failed
            this[1f] = R.drawable.tools_emoji_exam_result_risk
            this[1.5f] = R.drawable.tools_emoji_exam_result_not_good
            this[2f] = R.drawable.tools_emoji_exam_result_okay
            this[3f] = R.drawable.tools_emoji_exam_result_okay
            this[4f] = R.drawable.tools_emoji_exam_result_safe_fast
            this[5f] = R.drawable.tools_emoji_exam_result_safe_fast
        }

        /**
         * Passed to PingTestControl as its timeout argument.
         */
        const val PING_TEST_TIMEOUT = 15000
    }

    /**
     * Shared by every test control, and the source of getErrorCodeLiveData.
     */
    private val wirelessModule = WirelessModule(application.baseContext)
    private val wifiRepository: WifiRepository = getKoin().get()
    private val cloudRepository: CloudRepository = getKoin().get()

    private val context = application

    /**
     * Index into percentList of the progress target currently being animated toward. It is reset
     * to 0 by resetExamData.
     */
    private var currentPercentIndex = 0
    /**
     * Progress checkpoints in order. Index i also selects entry i of the tips string array, so
     * that array needs an entry for each index that is used.
     */
    private val percentList = arrayListOf(0, 1, 45, 90, 98, 99, 100)
    /**
     * A resource id, not the strings themselves. Each progress update resolves it with
     * getStringArray.
     */
    private val tipsList = R.array.tools_wireless_examine_array

    /**
     * Each control is created lazily on first access and then reused, so every entry in
     * testControlList is a distinct instance, which indexOf in initTestControlList depends on.
     */
    private val signalTestControl by lazy {
        SignalTestControl(wirelessModule, application)
    }
    /**
     * The ping URL is read from the repository once, when this control is first created.
     */
    private val safeTestControl by lazy {
        SafeTestControl(wirelessModule, application, wifiRepository.pingUrl)
    }
    private val speedTestControl by lazy {
        SpeedTestControl(wirelessModule, application)
    }
    private val pingTestControl by lazy {
        PingTestControl(wirelessModule, application, wifiRepository.pingUrl, PING_TEST_TIMEOUT)
    }
    private val interferenceTestControl by lazy {
        InterferenceTestControl(
            wirelessModule,
            application,
            wifiRepository
        )
    }
    private val infoTestControl by lazy {
        InfoTestControl(wirelessModule, application, cloudRepository)
    }

    //测试控制列表
    val testControlList = arrayListOf<TestControl>()

    /**
     * Cleared together with the download and upload arrays on every resetExamData.
     */
    val bandWidthResultArray = ObservableArrayList<SpeedRealtimeData>()

    val downloadResultArray = ObservableArrayList<SpeedRealtimeData>()
    val uploadResultArray = ObservableArrayList<SpeedRealtimeData>()

    //wifi
    val wifiStatus = MutableLiveData<Pair<Boolean, String>>()

    //是否正在检测
    val examining = MutableLiveData(false)

    //是否拥有位置权限
    val locationPermissionGranted = MutableLiveData(false)

    //进度值
    val progress = MutableLiveData(Pair(0, getString(R.string.tools_wireless_exam_signal_test)))

    //每个testControl状态
    val testControlStatus = MutableLiveData<Pair<TestControlEnum, Boolean>>()

    //每个testControl完成状态监测
    val signalComplete = MutableLiveData(false)
    val safeComplete = MutableLiveData(false)
    val speedComplete = MutableLiveData(false)
    val pingComplete = MutableLiveData(false)
    val interfereComplete = MutableLiveData(false)

    val examineComplete = MutableLiveData(false)

    //评价wifi的质量
    val wifiRating = MutableLiveData<ExamRating>()
    /**
     * Sent in the tracking event. If it is null, a lower-cased "unknown" string is sent instead.
     */
    var signalContent: String? = getString(R.string.tools_signal_strong)

    //测试数据
    private var safeData: SafeData? = null
    private var signalData: SignalData? = null
    private var speedData: SpeedData? = null
    private var pingTestData: PingTestData? = null
    /**
     * -1 means no level has been computed yet. getExamineResult sets it, and convertPingData reads
     * it afterwards.
     */
    private var pingDataLevel = -1
    private var interfereData: InterfereData? = null
    /**
     * -1 until getExamineResult computes it from the interference data.
     */
    private var interfereLevel = -1
    private var networkData: NetworkData? = null

    /**
     * Holds the last built ExamineResult, and is cleared on reset.
     */
    private var examData: ExamineResult? = null
    private var score = 0


    private fun getSafeStar(): Float {

        // With no safety result the safety star is 0, which caps the final rating at 0 through
        // coerceAtMost.
        val safeData = safeData ?: return 0f

        //是否安全wifi条件（未加密时参考位置权限）
        val safeWifi =
            safeData.isEncrypted || !locationPermissionGranted.value!! || safeData.isConfigurationEmpty
        //是否钓鱼
        val fishing = safeData.isFishing
        //是否arp攻击
        val arpAttack = safeData.isArpAttack
        //是否dns劫持
        val dnsHijack = safeData.isDNSHijack

        // 不安全条件
        if (!safeWifi || fishing || arpAttack || dnsHijack)
            // Any single unsafe condition lowers the cap to one star. For example, an unencrypted
            // network with location permission granted and a non-empty configuration gives 1.
            return 1f

        // Five stars is the highest cap, so a safe network keeps whatever rating its score
        // produced.
        return 5f
    }

    /**
     * Turns the collected test data into points and then into a star rating. As side effects it
     * stores pingDataLevel, interfereLevel and score, which the later conversions and tracking
     * read.
     */
    private fun getExamineResult(): Float {

        val safeStar = getSafeStar()

        var signalScoreOld = 0
        var signalScoreNew = 0
        var speedScore = 0
        var pingScoreOld = 0
        var pingScoreNew = 0
        var interfereScore = 0

        // Signal levels other than 0, 1 and 2 add no points.
        signalData?.let {
            when (it.level) {
                0 -> {
                    signalScoreOld = 30
                    signalScoreNew = 20
                }
                1 -> {
                    signalScoreOld = 20
                    signalScoreNew = 10
                }
                2 -> {
                    signalScoreOld = 10
                    signalScoreNew = 0
                }
            }
        }
        speedData?.let {
            // The faster of download and upload is graded. calBandwidth only returns 0, 10, 20,
            // 50, 100, 200 or 1000, so the effective results are 0, 20, 30, 50 or 60 points. For
            // example, 80 becomes 10 after division, grades to 100 and scores 60.
            val bandwidth = calBandwidth(it.downSpeed.coerceAtLeast(it.upSpeed))
            speedScore = when (bandwidth) {
                in 1..7 -> 10
                in 8..14 -> 20
                in 15..29 -> 30
                in 30..49 -> 40
                in 50..99 -> 50
                in 100..Int.MAX_VALUE -> 60
                else -> 0
            }
        }

        pingTestData?.let {
            // The ping is truncated to an Int before bucketing. Level 3 (over 200, or negative)
            // scores nothing.
            pingDataLevel = calPingLevel(it.ping.toInt())
            when (pingDataLevel) {
                0 -> {
                    pingScoreOld = 30
                    pingScoreNew = 20
                }
                1 -> {
                    pingScoreOld = 20
                    pingScoreNew = 15
                }
                2 -> {
                    pingScoreOld = 10
                    pingScoreNew = 10
                }
            }
        }

        // A null interference source counts as level 0, which earns the full 40 points.
        interfereData?.also {
            interfereLevel = it.source?.let { result ->
                calInterfereLevel(result)
            } ?: 0
            interfereScore = when (interfereLevel) {
                0 -> 40
                1 -> 20
                2 -> 10
                else -> 0
            }
        }

        // Both weightings top out at 100. The speed variant uses 20 + 20 + 60, and the older
        // variant uses 30 + 30 + 40, with interference instead of speed.
        val score = if (NetworkToolsBox.useSpeedScore()) {
            signalScoreNew + pingScoreNew + speedScore
        } else
            signalScoreOld + pingScoreOld + interfereScore
        this.score = score
        // Converting points to stars is left to the repository. The result is then capped by the
        // safety star, so a 4-star score on an unsafe network ends at 1.
        val star = wifiRepository.getStarRate(score)
        return star.coerceAtMost(safeStar)
    }

    /**
     * Copies each control's data into the typed field that matches its type, using an unchecked
     * cast per type. Controls left out of the list leave their field as it was, for example
     * speedData when speed testing is disabled.
     */
    private fun getTestResult() {
        testControlList.forEach {
            when (it.type) {
                TestControlEnum.SIGNAL_TEST -> signalData = it.data as SignalData
                TestControlEnum.SAFE_TEST -> safeData = it.data as SafeData
                TestControlEnum.SPEED_TEST -> speedData = it.data as SpeedData
                TestControlEnum.PING_TEST -> pingTestData = it.data as PingTestData
                TestControlEnum.INTERFERENCE_TEST -> interfereData =
                    it.data as InterfereData
                TestControlEnum.INFO_TEST -> networkData = it.data as NetworkData
                else -> {
                }
            }
        }
    }

    private fun calInterfereLevel(data: InterferenceData): Int {
        // No interference is assumed unless both the co-channel and adjacent-channel lists are
        // non-empty.
        return if (data.identicalFrequencies.isEmpty() || data.adjacentFrequencies.isEmpty()) 0
        else {
            // The level is 2 when there are five or more co-channel networks, or at least two
            // co-channel entries stronger than -50. For example, RSSIs of -45, -40 and -70 give
            // two such entries, so level 2.
            if (data.identicalFrequencyCount >= 5 || data.identicalFrequencies.count { it.rssi > -50 } >= 2) 2
            else 0
        }
    }

    /**
     * Lower is better. For example, 75 ms gives level 1, and anything above 200 or below 0 gives
     * level 3.
     */
    private fun calPingLevel(ping: Int): Int {
        return when (ping) {
            in 0..50 -> 0
            in 51..100 -> 1
            in 101..200 -> 2
            else -> 3
        }
    }

    /**
     * Polls every 333 units. The success block steps progress up by one, while the callback
     * compares the current value with the target percentList[currentPercentIndex]. The tip text in
     * the pair is left unchanged.
     */
    private fun increatePercentByPoll() {
        viewModelScope.repeatIf(
            interval = 333,
            predicate = { progress.value!!.first >= percentList[currentPercentIndex] },
            block = {
                progress.value = progress.value!!.copy(first = progress.value!!.first + 1)
            },
            completeBlock = {}
        )
    }

    /**
     * 带宽分级
     */
    fun calBandwidth(originSpeed: Float): Int {
        // Divides the raw speed by 8 before bucketing, so the thresholds below apply to the
        // divided value.
        val speed = originSpeed / 8

        // Non-positive input grades to 0. Anything above 25 after division grades to 1000.
        return when {
            speed <= 0 -> 0
            speed <= 1.28 -> 10
            speed <= 2.56 -> 20
            speed <= 6.4 -> 50
            speed <= 12.8 -> 100
            speed <= 25 -> 200
            speed <= 62.5 -> 1000
            else -> 1000
        }
    }

    /**
     * Without safety data a default AllSafeData is returned, so the saved result always has a
     * safety section.
     */
    private fun convertSafeData(): AllSafeData {
        return safeData?.let {
            AllSafeData(
                it.isEncrypted,
                it.isFishing,
                it.isArpAttack,
                it.isDNSHijack,
                it.isConfigurationEmpty
            )
        } ?: AllSafeData()
    }

    /**
     * The bandwidth grade uses the same max(down, up) rule as the score. The last flag is true
     * while speedComplete is still false.
     */
    private fun convertSpeedData(): AllSpeedData {
        return speedData?.let {
            val speed = calBandwidth(it.downSpeed.coerceAtLeast(it.upSpeed))
            AllSpeedData(
                speed,
                it.upSpeed,
                it.downSpeed,
                !speedComplete.value!!
            )
        } ?: AllSpeedData()
    }

    /**
     * Must run after getExamineResult, because it reads the pingDataLevel computed there.
     */
    private fun convertPingData(): PingData {
        return pingTestData?.let {
            PingData(pingDataLevel, it.ping, it.gateway, it.gatewayDelay)
        } ?: PingData()
    }

    private fun convertNetworkData(): NetworkInfo {
        return networkData?.let {
            NetworkInfo(it.ip, it.mac, it.encryption, it.speed, it.gateway, it.dns, it.region)
        } ?: NetworkInfo()
    }

    /**
     * Builds the tip text followed by an emoji image drawn inline at the end.
     */
    private fun getExamResultContentSpan(content: String, @DrawableRes imageRes: Int): SpannableString {
        val span = ImageSpan(context, imageRes)
        // Four placeholder characters are appended for the image to cover. For "Good" (length 4),
        // the span runs from 4 to 8 and the placeholder text is replaced by the drawable.
        val contentSpan = content + "icon"
        return SpannableString(contentSpan).apply {
            setSpan(span, content.length, contentSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * The permission value is posted instead of set, so observers see it asynchronously, after
     * resetWifiInfo has started.
     */
    fun doInit() {
        locationPermissionGranted.postValue(locationPermissionGranted(context))
        resetWifiInfo()
    }

    /**
     * The block gets the fetched WiFiData. If the fetch fails, the callback is invoked with null
     * instead.
     */
    fun getCurrentWifiInfo(successBlock: ((result: WiFiData?) -> Unit)? = null) {
        viewModelScope.safeLaunch(
            block = {
                val result: GeneralResponse<WiFiData?> = getKoin().get<WifiRepository>().getWifiData(getKoin().get<Context>())
                val wifiData = result.result
                successBlock?.invoke(wifiData)
            },
            throwableHandler = {
                successBlock?.invoke(null)
            }
        )
    }

    /**
     * This and the following getters expose LiveData owned by the module or by each lazily created
     * control. Calling one creates that control if it does not exist yet.
     */
    fun getErrorCodeLiveData() = wirelessModule.errorCodeLiveData

    fun getInfoTestViewData() = infoTestControl.infoViewData

    fun getInterferenceTestViewData() = interferenceTestControl.testResultLiveData

    fun getPingTestViewData() = pingTestControl.pingViewData

    fun getSafeTestViewData() = safeTestControl.safeViewData

    fun getSignalTestViewData() = signalTestControl.signalViewData

    fun getSpeedTestViewData() = speedTestControl.speedViewData

    fun getDownloadSpeedData() = speedTestControl.downloadSpeedData

    fun getUploadSpeedData() = speedTestControl.uploadSpeedData

    /**
     * Maps a speed onto a gauge of six equal segments of 100/6 each, with breakpoints at 0, 5, 15,
     * 25, 75, 150 and 500. For example, 10 gives 5/10 of one segment plus one segment, which is
     * 25. Values outside 0..500 give 100, and a boundary value such as 5 matches the earlier
     * range.
     */
    fun getSpeedPercent(speed: Float): Float {
        return when (speed) {
            in 0f..5f -> {
                (speed / 5) * (100f / 6)
            }
            in 5f..15f -> {
                ((speed - 5) / 10) * (100f / 6) + (100f / 6)
            }
            in 15f..25f -> {
                ((speed - 15) / 10) * (100f / 6) + (100f / 6) * 2
            }
            in 25f..75f -> {
                ((speed - 25) / 50) * (100f / 6) + (100f / 6) * 3
            }
            in 75f..150f -> {
                ((speed - 75) / 75) * (100f / 6) + (100f / 6) * 4
            }
            in 150f..500f -> {
                ((speed - 150) / 350) * (100f / 6) + (100f / 6) * 5
            }
            else -> {
                100f
            }
        }
    }

    /**
     * Moves to the next checkpoint and starts animating toward it. At the final checkpoint it
     * jumps straight to 100 with the last tip.
     */
    fun increasePercent() {
        if (currentPercentIndex + 1 < percentList.size) {
            currentPercentIndex++
            increatePercentByPoll()
        } else {
            progress.value = Pair(percentList.last(), getStringArray(tipsList).last())
        }
    }

    /**
     * Builds the chain of controls. Speed testing is included only when enableSpeed is true. This
     * must be called before startTest, which only starts the first control.
     */
    fun initTestControlList(enableSpeed: Boolean) {
        // Clearing first lets the list be rebuilt without duplicates. The same lazily created
        // instances are added again, and each gets its completion callback registered again.
        testControlList.clear()

        (if (enableSpeed) {
            listOf(
                signalTestControl,
                safeTestControl,
                speedTestControl,
                pingTestControl,
                interferenceTestControl,
                infoTestControl
            )
        } else {
            listOf(
                signalTestControl,
                safeTestControl,
                pingTestControl,
                interferenceTestControl,
                infoTestControl
            )
        }).let {
            testControlList.addAll(it)
        }

        testControlList.forEach {
            // Runs when a control finishes. It marks that type as done, then after a one-second
            // pause in that control's scope either starts the next control or flags the whole
            // examination as complete.
            it.startWithCallback({
                testControlStatus.value = Pair(it.type, true)
                if (testControlList.last() != it) {
                    it.launch {
                        delay(1000)
                        // The next control is found by its position in the list, which works
                        // because every entry is a distinct instance.
                        val index = testControlList.indexOf(it)
                        val current = testControlList[index + 1]
                        testControlStatus.value = Pair(current.type, false)
                        current.start()
                    }
                } else {
                    // Only the last control sets examineComplete. That value is the signal to call
                    // saveTestResult.
                    it.launch {
                        delay(1000)
                        examineComplete.value = true
                    }
                }
            })
        }
    }

    /**
     * Returns all progress, completion flags and stored results to their start values; startTest
     * marks the examination as in progress. The levels go back to -1 and the progress goes back to
     * the first checkpoint and tip.
     */
    fun resetExamData() {
        currentPercentIndex = 0
        progress.value = Pair(percentList[0], getStringArray(tipsList)[currentPercentIndex])
        signalComplete.value = false
        safeComplete.value = false
        speedComplete.value = false
        pingComplete.value = false
        interfereComplete.value = false
        examineComplete.value = false
        examData = null
        signalData = null
        safeData = null
        speedData = null
        pingTestData = null
        pingDataLevel = -1
        interfereData = null
        interfereLevel = -1
        networkData = null
        score = 0
        bandWidthResultArray.clear()
        downloadResultArray.clear()
        uploadResultArray.clear()
    }

    /**
     * When Wi-Fi is connected, the status comes from the repository's cached wifiData after the
     * fetch, not from the block's argument.
     */
    fun resetWifiInfo() {
        if (wiFiConnected()) {
            getCurrentWifiInfo {
                if (wifiRepository.getWifiData() == null) {
                    wifiStatus.value = Pair(false, getString(R.string.tools_not_connect_to_wifi))
                } else {
                    wifiRepository.getWifiData()!!.let {
                        wifiStatus.value = Pair(true, it.ssid)
                    }
                }
            }
        } else {
            wifiStatus.value = Pair(false, getString(R.string.tools_not_connect_to_wifi))
        }
    }

    /**
     * Ends the examination and finalizes its results.
     */
    fun saveTestResult() {
        // postValue is used here and for wifiRating, so these updates reach observers
        // asynchronously.
        examining.postValue(false)
        getTestResult()
        // The step order matters. getTestResult fills the fields, getExamineResult reads them and
        // sets the levels, and the convert methods then read those levels.
        val score = getExamineResult()
        // The star is truncated to an Int for display and tracking, while the Float is kept as
        // scoreLevel and as the key into the tip maps.
        val star = score.toInt()
        wifiRating.postValue(
            ExamRating(
                star,
                getString(R.string.tools_talkback_quantity_star, star),
                getExamResultContentSpan(getString(gradeTipMap.getValue(score)), gradeTipDrawableMap.getValue(score))
            )
        )

        // Sections without data fall back to default objects, so the ExamineResult is complete
        // even if tests were skipped.
        val connectedSsid = wifiRepository.getWifiData()?.ssid
        val safetyData = convertSafeData()
        val signalData = signalData ?: SignalData()
        val speedData = convertSpeedData()
        val pingData = convertPingData()
        val interfereData = interfereData ?: InterfereData()
        val webpageData = WebpageData()
        val apData = ApData()
        val networkInfo = convertNetworkData()
        val operator = cloudRepository.connectionIpInfo?.telecomCarrier
        val examineResult = ExamineResult(
            ssid = connectedSsid,
            examineResult = score,
            detail = Detail(
                safetyData, signalData, speedData, pingData,
                interfereData, webpageData, apData, networkInfo, operator
            ),
            time = Date().time
        )
        // The result is also kept in the ViewModel until the next reset.
        examData = examineResult

        // The history write runs in viewModelScope, so it is not awaited before tracking
        // continues.
        viewModelScope.launch {
            wifiRepository.saveExamineHistory(context, examineResult)
        }

        // The event payload is the examination summary serialized as JSON with Gson. Null ssid and
        // operator are sent as empty strings.
        Tracker.getInstance().trackEvent(
            "CategoryToolBoxDiagnosistic",
            "ActionDiagnosisticSucceeded",
            wifiRepository.gson.toJson(
                GAWiFiDiagnosistic(
                    examineResult.ssid ?: "",
                    this.score,
                    star,
                    signalContent
                        ?: getString(R.string.tools_unknown).lowercase(Locale.ROOT),
                    examineResult.detail.safetyData,
                    GASpeedData(
                        examineResult.detail.speedData.networkBandwidth,
                        examineResult.detail.speedData.upstreamSpeed,
                        examineResult.detail.speedData.downstreamSpeed,
                        examineResult.detail.networkInfo.region,
                        VpnHelper.getRegionString(context)
                    ),
                    GAPingData(
                        examineResult.detail.pingData.ping,
                        examineResult.detail.pingData.gatewayDelay
                    ),
                    examineResult.detail.interfereData,
                    GANetworkInfo(
                        examineResult.detail.networkInfo.IP,
                        examineResult.detail.networkInfo.MAC,
                        examineResult.detail.networkInfo.gateway,
                        examineResult.detail.networkInfo.DNS,
                        examineResult.detail.operator ?: ""
                    )
                )
            )
        )
    }

    /**
     * Jumps progress directly to the current checkpoint and tip, without stepping. At the final
     * index it shows 100 with the last tip.
     */
    fun setPercent2End() {
        if (currentPercentIndex + 1 < percentList.size) {
            progress.value = Pair(
                percentList[currentPercentIndex],
                getStringArray(tipsList)[currentPercentIndex]
            )
        } else {
            progress.value = Pair(percentList.last(), getStringArray(tipsList).last())
        }
    }

    /**
     * Only the first control is started here. Each later one is started by its predecessor's
     * completion callback.
     */
    fun startTest() {
        if (testControlList.isNotEmpty()) {
            val control = testControlList[0]
            testControlStatus.value = Pair(control.type, false)
            control.start()
            examining.value = true
        }
    }

    /**
     * Calls stop on every control in the list, including ones that have not started yet, and
     * clears the examining flag.
     */
    fun stopTest() {
        testControlList.forEach {
            it.stop()
        }
        examining.value = false
    }

    /**
     * Sets the value synchronously, unlike doInit, so getSafeStar sees the new permission right
     * away.
     */
    fun updateLocationPermissionGranted(context: Context) {
        locationPermissionGranted.value = locationPermissionGranted(context)
    }

}
