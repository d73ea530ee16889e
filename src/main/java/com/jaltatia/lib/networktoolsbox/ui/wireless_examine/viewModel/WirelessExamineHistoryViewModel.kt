/*
 * Loads saved wireless examination records from the Wi-Fi repository, relabels unusable SSIDs and
 * exposes the list as live data for a history screen. When the screen sets currentIndex and calls
 * getExamHistory, the chosen record's summary goes to historyWifiTestInfo. Its detail sections are
 * pushed into six lazily built test controls, whose live data the screen observes through the
 * getters. Deleting one record or clearing all runs on viewModelScope, posts a success toast and
 * reloads the list.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.viewModel

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import event.Event
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.repository.CloudRepository
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunch
import com.jaltatia.base.entity.wireless.wirelessdata.NetworkData
import com.jaltatia.base.entity.wireless.wirelessdata.PingTestData
import com.jaltatia.base.entity.wireless.wirelessdata.SafeData
import com.jaltatia.base.entity.wireless.wirelessdata.SpeedData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.AllSafeData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.AllSpeedData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ExamineResult
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.NetworkInfo
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl.InterferenceTestControl
import wireless.WirelessModule
import control.InfoTestControl
import control.PingTestControl
import control.SafeTestControl
import control.SignalTestControl
import control.SpeedTestControl

class WirelessExamineHistoryViewModel(application: Application, savedStateHandle: SavedStateHandle) : BaseViewModel(application,savedStateHandle) {

    private val context = application

    private val wirelessModule = WirelessModule(application.baseContext)

    private val wifiRepository = getKoin().get<WifiRepository>()

    private val cloudRepository = getKoin().get<CloudRepository>()


    /**
     * Backing store for the records currently shown; it is cleared and refilled in place on each
     * reload, and getItemIndex and getExamHistory both index into it.
     */
    private val originalHistoryList = arrayListOf<ExamineResult>()
    private val historyList = MutableLiveData<ArrayList<ExamineResult>>()
    val historyWifiTestInfo = MutableLiveData<HistoryWifiTestInfo>()
    private val locationPermission = MutableLiveData(false)

    val historyListLiveData: MutableLiveData<ArrayList<ExamineResult>>
        get() = historyList

    /**
     * Each control is created on first access, either through its getter or when
     * handleHistoryTestInfo forwards a record's detail to it.
     */
    private val signalTestControl: SignalTestControl by lazy { SignalTestControl(wirelessModule, context) }
    private val safeTestControl: SafeTestControl by lazy {
        SafeTestControl(wirelessModule, context, wifiRepository.pingUrl)
    }
    private val speedTestControl: SpeedTestControl by lazy { SpeedTestControl(wirelessModule, context) }

    private val pingTestControl: PingTestControl by lazy {
        PingTestControl(
            wirelessModule,
            context,
            wifiRepository.pingUrl,
            15000
        )
    }
    private val interferenceTestControl: InterferenceTestControl by lazy {
        InterferenceTestControl(wirelessModule, context,wifiRepository)
    }
    private val infoTestControl: InfoTestControl by lazy {
        InfoTestControl(wirelessModule, context, cloudRepository)
    }

    /**
     * Position in originalHistoryList of the record to display; -1 or any out-of-range value makes
     * getExamHistory fall back to an empty ExamineResult.
     */
    var currentIndex = -1


    init {
        getHistoryList()
    }


    /**
     * Appends the four-character placeholder "icon" and covers exactly those characters with an
     * ImageSpan, so the drawable renders right after the text; for content "Good" the span runs
     * from 4 to 8.
     */
    private fun getExamResultContentSpan(content: String, @DrawableRes iconRes: Int): SpannableString {
        val span = ImageSpan(context, iconRes)
        val ssb = SpannableString("${content}icon")
        ssb.setSpan(
            span,
            content.length,
            ssb.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ssb
    }

    /**
     * The grade maps are read with getValue, which throws if the record's examineResult has no
     * entry. Records from getHistoryList always have a non-null ssid because the loader
     * substitutes a label.
     */
    private fun handleHistoryTestInfo(examineResult: ExamineResult) {
        val ssid = examineResult.ssid!!
        val rating = examineResult.examineResult.toInt()

        val gradeTipId = WirelessExamineViewModel.gradeTipMap.getValue(examineResult.examineResult)
        val gradeDrawable = WirelessExamineViewModel.gradeTipDrawableMap.getValue(examineResult.examineResult)

        val gradeTip = getExamResultContentSpan(getString(gradeTipId), gradeDrawable)
        val examineTime = getDataTimeString(examineResult.time)

        historyWifiTestInfo.value = HistoryWifiTestInfo(
            ssid = ssid,
            rating = rating,
            gradeTip = gradeTip,
            examineTime = examineTime
        )

        // Each detail section goes to its own control, which publishes it on the live data
        // returned by the matching getter.
        examineResult.detail.run {
            signalTestControl.updateSignalData(signalData)
            safeTestControl.updateSafetyData(toSafeData(safetyData))
            speedTestControl.updateSpeedData(toSpeedData(speedData))
            pingTestControl.updatePingData(PingTestData(pingData.ping, pingData.gateway, pingData.gatewayDelay))
            interferenceTestControl.onInfoChanged(interfereData)
            infoTestControl.updateNetworkInfo(toNetworkData(networkInfo))
        }
    }


    private fun toSafeData(data: AllSafeData) =
        SafeData(data.isFishing, data.isEncrypted, data.isArpAttack, data.isDNSHijack, data.isConfigurationEmpty)

    private fun toSpeedData(data: AllSpeedData) =
        SpeedData(data.networkBandwidth, data.upstreamSpeed, data.downstreamSpeed).apply { downloadComplete = !data.isFailed }

    private fun toNetworkData(data: NetworkInfo) =
        NetworkData(data.IP, data.MAC, data.encryptType, data.speed, data.gateway, data.DNS, null, data.region)

    /**
     * Matches by equals; returns -1 when the item is absent, which getExamHistory treats as no
     * selection.
     */
    fun getItemIndex(item: ExamineResult): Int {
        return originalHistoryList.indexOf(item)
    }

    fun getSignalHistoryViewData(): MutableLiveData<Pair<String, Drawable>> {
        return signalTestControl.signalViewData
    }

    fun getSafeHistoryViewData(): MutableLiveData<SafeTestControl.SafeInfo> {
        return safeTestControl.safeViewData
    }

    fun getSpeedHistoryViewData(): MutableLiveData<SpeedTestControl.SpeedInfo> {
        return speedTestControl.speedViewData
    }

    fun getPingHistoryViewData(): MutableLiveData<PingTestControl.PingInfo> {
        return pingTestControl.pingViewData
    }

    fun getInterferenceHistoryViewData(): MutableLiveData<InterferenceTestControl.InterferenceInfo> {
        return interferenceTestControl.infoLiveData
    }

    fun getInfoHistoryViewData(): MutableLiveData<InfoTestControl.InfoInfo> {
        return infoTestControl.infoViewData
    }


    /**
     * A null result leaves the previous list untouched, and the empty error lambda passed to
     * safeLaunch means a failed load shows nothing.
     */
    fun getHistoryList() {
        safeLaunch(viewModelScope, {
            val result = wifiRepository.getExamineHistory(context)
            val historyResult = result.result
            if (historyResult != null) {
                // Cleared only once a non-null result arrives, so a failed load keeps the old
                // records.
                originalHistoryList.clear()
                // Missing or placeholder SSIDs are shown with a readable label
                historyResult.forEach { item ->
                    originalHistoryList.add(
                        item.copy(
                            ssid = if (!item.ssid.isNullOrEmpty() && item.ssid != "<unknown ssid>"
                                    && item.ssid != getString(R.string.tools_network_scanner_current_wifi)
                            ) item.ssid else getString(R.string.tools_unknown_ssid)
                        )
                    )
                }
                // Posts the same list instance each time, so observers receive the refreshed
                // contents through an unchanged reference.
                historyList.value = originalHistoryList
            }
        }, {})
    }

    fun getExamHistory() {
        // Both bounds are checked; an index equal to the list size or below zero selects the
        // fallback record.
        val examineResult = if (originalHistoryList.size > currentIndex && currentIndex >= 0) {
            originalHistoryList[currentIndex]
        } else ExamineResult()

        handleHistoryTestInfo(examineResult)
    }

    /**
     * The toast and reload run only after deleteOneItem returns, so the refreshed list reflects
     * storage after the removal.
     */
    fun deleteOneHistory(item: ExamineResult) {
        safeLaunch(viewModelScope, {
            wifiRepository.deleteOneItem(context, item)
            uiEvent.toastEvent.value = Event(BaseViewModel.ToastItem(getString(R.string.tools_common_success)))
            getHistoryList()
        }, {})
    }

    /**
     * Like deleteOneHistory, the reload follows the repository call, and the result of the reload
     * is posted through historyList.
     */
    fun clearHistory() {
        safeLaunch(viewModelScope, {
            wifiRepository.clearExamineHistory(context)
            uiEvent.toastEvent.value = Event(BaseViewModel.ToastItem(getString(R.string.tools_common_success)))
            getHistoryList()
        }, {})
    }

    class HistoryWifiTestInfo(val ssid: String, val rating: Int, val gradeTip: SpannableString, val examineTime: String)
    /**
     * Assigns through LiveData.value, so this must be called on the main thread.
     */
    fun updateLocationPermissionGranted(context: Context) {
        locationPermission.value = locationPermissionGranted(context)
    }

    fun getLocationPermissionGranted(): MutableLiveData<Boolean> = locationPermission
}
