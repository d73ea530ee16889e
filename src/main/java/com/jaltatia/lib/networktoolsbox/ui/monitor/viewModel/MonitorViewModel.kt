/*
 * Builds and holds the state behind the tools landing screen: the current network details, the
 * last diagnosis summary, one recommended education card, and the module, discover, toolkit and
 * settings lists. Construction runs refreshCard first, which picks a card from stored lists or
 * from guide answers, counts how often it was shown and saves the lists back. getWifiNetworkInfo
 * starts three requests at once and applies them in a fixed order. The Wi‑Fi name it sets is the
 * key that getExamineHistory, handleExamineHistory and updateSpeedInfoIfNeed use to find history
 * for the same network. The Pair in wifiConnectAndIsDiagnosed and the mutable DiagnosisInfo are
 * shared by all these steps.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel

import tracker.Tracker
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltatia.base.entity.wireless.wirelessdata.NetworkData
import com.jaltatia.base.entity.wireless.wirelessdata.WiFiData
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.repository.CloudRepository
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.repository.GuidingRepository
import com.jaltatia.lib.networktoolsbox.common.repository.StorageRepository
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.lib.networktoolsbox.common.utils.extend.getApplicationDrawable
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunch
import kotlinx.coroutines.Dispatchers
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.DiagnosisInfo
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ExamineResult
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ModuleItem
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.SettingCardItem
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.SettingCardType
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.TipsCardInfo
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.TipsCardItem
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.TipsCardType
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.WifiInfoItem
import com.jaltatia.lib.networktoolsbox.ui.speedTest.model.SpeedTestRecord
import java.math.BigDecimal
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.Logger
import resources.ToolsDrawables
import resources.ToolsStrings
import vpn.VpnHelper

/**
 * View model for the landing screen; every list and LiveData below lives as long as this instance.
 */
class MonitorViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(application, savedStateHandle) {

    /**
     * Set on each refreshCard call; when no card was chosen it holds the placeholder with
     * "unknown" texts and the VPN type, and showEduCard is false.
     */
    var eduCardItem: TipsCardItem? = null

    /**
     * The GA_ strings are passed as the third ModuleItem argument, one per tool module.
     */
    companion object {
        const val GA_SPEED_TEST = "speedtest"
        const val GA_CAMERA = "detectcamera"
        const val GA_TERMINAL = "scandevices"
        const val GA_PING_TEST = "pingtest"
        const val GA_IP_LOOK_UP = "publicip"
        const val GA_MAC_LOOKUP = "mac"
        const val GA_PORT = "openport"
        const val GA_INTERFER_TEST = "interference"
        const val REQ_CODE_SPEED_TEST = 2000
        const val REQ_CODE_DIAGNOSIS = 1000
    }

    /**
     * Repositories are fetched once through getKoin() when the view model is built.
     */
    internal val repo: WifiRepository = getKoin().get()
    private val guideRepo: GuidingRepository = getKoin().get()
    private val storageRepo: StorageRepository = getKoin().get()
    private val dbRepo: DataBaseStorageRepository = getKoin().get()
    internal val cloudRepo: CloudRepository = getKoin().get()

    /**
     * first means "connected to Wi‑Fi", second means "a usable diagnosis was found". It starts as
     * (true, false), and every update copies the current pair and changes one half, so the value
     * must never be null.
     */
    val wifiConnectAndIsDiagnosed: MutableLiveData<Pair<Boolean, Boolean>> = MutableLiveData(Pair(true, false))
    val wifiInfoList: MutableLiveData<ArrayList<WifiInfoItem>> = MutableLiveData()

    /**
     * The same six rows, in the same order, that the disconnected branch of getWifiNetworkInfo
     * builds; index 2 is the public IP row.
     */
    val blankWifiInfoList = listOf(
        WifiInfoItem(ToolsStrings.tools_common_wifi_info_ip, "-"),
        WifiInfoItem(ToolsStrings.tools_common_gateway, "-"),
        WifiInfoItem(ToolsStrings.tools_common_public_ip, "-"),
        WifiInfoItem(ToolsStrings.tools_common_dns, "-"),
        WifiInfoItem(ToolsStrings.tools_common_carrier, "-"),
        WifiInfoItem(ToolsStrings.tools_ip_lookup_location, "-")
    )
    /**
     * Starts with a generic label and is later set to the SSID. handleExamineHistory and
     * updateSpeedInfoIfNeed match history records against this value, so it must be set before
     * they run.
     */
    val wifiName: MutableLiveData<String> =
        MutableLiveData(getString(ToolsStrings.tools_network_scanner_current_wifi))
    /**
     * Mutated in place by the history and speed-test steps; getDiagnosisInfo hands out this same
     * instance.
     */
    private val diagnosisInfo: DiagnosisInfo =
        DiagnosisInfo()
    /**
     * Filled only by addModules, with the first N entries of the current module list.
     */
    private val modulesList: ArrayList<ModuleItem> = arrayListOf()
    private val settingItemList: ArrayList<SettingCardItem> = arrayListOf()
    /**
     * Built once in initDiscover and returned by reference from getDiscoverCardItemList.
     */
    private val discoverCardItemList: ArrayList<TipsCardItem> = arrayListOf()
    private val toolkitItemList: ArrayList<ModuleItem> = arrayListOf()
    /**
     * True exactly when NetworkToolsBox.isIndependent() is false. It decides the button text of
     * the VPN cards and whether the VPN discover card is added.
     */
    val isNotIndependentApp: Boolean = !NetworkToolsBox.isIndependent()
    val isVPNSupported: Boolean = VpnHelper.isVpnSupported()
    /**
     * Set by refreshCard to whether a card was chosen. showEduCard() reads it with !! right after,
     * which relies on it starting as false.
     */
    val showEduCard: MutableLiveData<Boolean> = MutableLiveData(false)
    internal val context: Application = application

    /**
     * String resource ids used as module titles in the default module list.
     */
    private val SPEED_TEST = ToolsStrings.tools_landing_module_test_speed
    private val CAMERA = ToolsStrings.tools_landing_module_detect_camera
    private val TERMINAL = ToolsStrings.tools_landing_module_scan_devices
    private val PING_TEST = ToolsStrings.tools_landing_module_ping_test
    private val IP_LOOKUP = ToolsStrings.tools_landing_module_public_ip
    private val MAC_LOOKUP = ToolsStrings.tools_landing_module_mac_lookup
    private val PORT = ToolsStrings.tools_landing_module_open_port
    private val INTERFER_TEST = ToolsStrings.tools_landing_module_channel_analysis
    /**
     * Chosen once at construction: eight modules, speed test first, when isIndependent() is true;
     * otherwise the same list without speed test, seven items. It is the fallback when no module
     * list is stored, and the source of the toolkit list.
     */
    private val ORIGEN_MODULE_LIST =
        if (NetworkToolsBox.isIndependent())
            arrayListOf(
                ModuleItem(
                    SPEED_TEST,
                    ToolsDrawables.tools_monitor_speed,
                    GA_SPEED_TEST
                ),
                ModuleItem(
                    CAMERA,
                    ToolsDrawables.tools_monitor_camera,
                    GA_CAMERA
                ),
                ModuleItem(
                    TERMINAL,
                    ToolsDrawables.tools_monitor_scan_device,
                    GA_TERMINAL
                ),
                ModuleItem(
                    PING_TEST,
                    ToolsDrawables.tools_monitor_ping,
                    GA_PING_TEST
                ),
                ModuleItem(
                    IP_LOOKUP,
                    ToolsDrawables.tools_monitor_ip,
                    GA_IP_LOOK_UP
                ),
                ModuleItem(
                    MAC_LOOKUP,
                    ToolsDrawables.tools_mac,
                    GA_MAC_LOOKUP
                ),
                ModuleItem(
                    PORT,
                    ToolsDrawables.tools_monitor_open_port,
                    GA_PORT
                ),
                ModuleItem(
                    INTERFER_TEST,
                    ToolsDrawables.tools_monitor_wifi_interference,
                    GA_INTERFER_TEST
                )
            )
        else
            arrayListOf(
                ModuleItem(
                    CAMERA,
                    ToolsDrawables.tools_monitor_camera,
                    GA_CAMERA
                ),
                ModuleItem(
                    TERMINAL,
                    ToolsDrawables.tools_monitor_scan_device,
                    GA_TERMINAL
                ),
                ModuleItem(
                    PING_TEST,
                    ToolsDrawables.tools_monitor_ping,
                    GA_PING_TEST
                ),
                ModuleItem(
                    IP_LOOKUP,
                    ToolsDrawables.tools_monitor_ip,
                    GA_IP_LOOK_UP
                ),
                ModuleItem(
                    MAC_LOOKUP,
                    ToolsDrawables.tools_mac,
                    GA_MAC_LOOKUP
                ),
                ModuleItem(
                    PORT,
                    ToolsDrawables.tools_monitor_open_port,
                    GA_PORT
                ),
                ModuleItem(
                    INTERFER_TEST,
                    ToolsDrawables.tools_monitor_wifi_interference,
                    GA_INTERFER_TEST
                )
            )
    /**
     * Number of modules shown while the education card is visible.
     */
    private val ORIGIN_SHOW_MODULE_NUM = 3

    /**
     * Set in init to the opposite of NetworkToolsBox.isIndependentApp(), a different check from
     * isIndependent().
     */
    val showCloseBtn: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Kotlin runs property initializers and init blocks in the order they appear. This block comes
     * after every field it reads, such as ORIGEN_MODULE_LIST and showEduCard, so moving it higher
     * would run it on uninitialized fields. showEduCard() must run first because the module count
     * depends on the card result.
     */
    init {
        showEduCard()
        initSettingCard()
        initDiscover()
        initToolkitList()
        showCloseBtn.value = !NetworkToolsBox.isIndependentApp()
    }

    /**
     * Replaces modulesList with the first num items of the stored or default module list.
     */
    private fun addModules(num: Int) {
        modulesList.clear()
        // subList takes items 0 until num, so num must not exceed the size of the list. For
        // example, 3 from a list of 8 gives the first three modules.
        val temp = getCurrentModuleList().subList(0, num)
        modulesList.addAll(temp)
    }

    /**
     * Checks wiFiConnected() inside viewModelScope and runs exactly one of the two blocks; the
     * empty lambda is passed as safeLaunch's second block.
     */
    fun checkWifiAvailable(connectBlock: () -> Unit, disconnectBlock: () -> Unit) {
        viewModelScope.safeLaunch({
            if (wiFiConnected())
                connectBlock()
            else disconnectBlock()
        }, { })
    }

    /**
     * Turns a stored card entry into display data by picking title, content and button string ids
     * and an icon for its type. The icon is resolved through getApplicationDrawable.
     */
    private fun getCardItem(cardInfo: TipsCardInfo?): TipsCardItem {
        // A null entry, or one without a type, returns a card whose three texts are "unknown",
        // with no icon and the VPN type.
        val type = cardInfo?.type ?: return TipsCardItem(
            ToolsStrings.tools_unknown, ToolsStrings.tools_unknown, ToolsStrings.tools_unknown, null, TipsCardType.VPN
        )

        // These zeros are overwritten by every branch of the when, which covers each TipsCardType.
        var title = 0
        var content = 0
        var btnText = 0
        var icon = 0

        when (type) {
            TipsCardType.SPEED_TEST -> {
                title = ToolsStrings.tools_card_speed_test_title
                content = ToolsStrings.tools_card_speed_test_content
                btnText = ToolsStrings.tools_card_speed_test_btn_text
                icon = ToolsDrawables.tools_card_icon_speed_test
            }

            TipsCardType.CAMERA_DETECT -> {
                title = ToolsStrings.tools_card_camera_detect_title
                content = ToolsStrings.tools_card_camera_detect_content
                btnText = ToolsStrings.tools_card_camera_detect_btn_text
                icon = ToolsDrawables.tools_card_icon_camera
            }

            TipsCardType.WIFI_EXAM -> {
                title = ToolsStrings.tools_card_wifi_exam_title
                content = ToolsStrings.tools_card_wifi_exam_content
                btnText = ToolsStrings.tools_card_wifi_exam_btn_text
                icon = ToolsDrawables.tools_card_icon_wifi_diagnosis
            }

            TipsCardType.ENCRYPT_WIFI -> {
                title = ToolsStrings.tools_card_wifi_encrypt_title
                content = ToolsStrings.tools_card_wifi_encrypt_content
                btnText = ToolsStrings.tools_common_got_it
                icon = ToolsDrawables.tools_card_icon_public_wifi
            }

            TipsCardType.HTTPS -> {
                title = ToolsStrings.tools_card_https_title
                content = ToolsStrings.tools_card_https_content
                btnText = ToolsStrings.tools_common_got_it
                icon = ToolsDrawables.tools_card_icon_https
            }

            TipsCardType.VPN -> {
                title = ToolsStrings.tools_vpn_guide_title_edu_card
                content = ToolsStrings.tools_vpn_guide_content_edu_card
                // Shows "got it" when the toolbox is not independent or VPN is unsupported; only
                // when both checks pass does it show "learn more".
                btnText = when {
                    isNotIndependentApp -> ToolsStrings.tools_common_got_it.toInt()
                    !isVPNSupported -> ToolsStrings.tools_common_got_it.toInt()
                    else -> ToolsStrings.tools_common_learn_more.toInt()
                }
                icon = ToolsDrawables.tools_bitmap_vpn_edu_card
            }

            TipsCardType.AIRDROP -> {
                title = ToolsStrings.tools_card_airdrop_title
                content = ToolsStrings.tools_card_airdrop_content
                btnText = ToolsStrings.tools_common_got_it
                icon = ToolsDrawables.tools_card_icon_airdrop
            }

            // Same button rule as VPN, but the positive case shows the "get VPN" text.
            TipsCardType.VPN_DISCOVER -> {
                title = ToolsStrings.tools_card_vpn_title
                content = ToolsStrings.tools_card_vpn_content
                btnText = when {
                    isNotIndependentApp -> ToolsStrings.tools_common_got_it.toInt()
                    !isVPNSupported -> ToolsStrings.tools_common_got_it.toInt()
                    else -> ToolsStrings.tools_guide_get_vpn.toInt()
                }
                icon = ToolsDrawables.tools_card_icon_vpn
            }
        }

        return TipsCardItem(title, content, btnText, getApplicationDrawable(icon), type)
    }

    /**
     * Uses the stored module list when it has items; an empty stored list falls back to the
     * built-in default. In that case the default list instance itself is returned, which
     * addModules only copies from.
     */
    private fun getCurrentModuleList(): ArrayList<ModuleItem> {
        val temp = storageRepo.getModuleList()
        if (temp.isEmpty()) {
            return ORIGEN_MODULE_LIST
        }
        return temp
    }

    /**
     * Default function cards: camera, then speed test only when independent, then Wi‑Fi exam. The
     * order decides which card is picked first when none is recommended.
     */
    private fun getDefaultFunctionCardsInfo(): ArrayList<TipsCardInfo> {
        return arrayListOf<TipsCardInfo>().apply {
            add(TipsCardInfo(TipsCardType.CAMERA_DETECT))
            if (NetworkToolsBox.isIndependent())
                add(TipsCardInfo(TipsCardType.SPEED_TEST))
            add(TipsCardInfo(TipsCardType.WIFI_EXAM))
        }
    }

    /**
     * Default tip cards in pick order; VPN is included here, while VPN_DISCOVER is not.
     */
    private fun getDefaultTipsCardsInfo(): ArrayList<TipsCardInfo> {
        return arrayListOf<TipsCardInfo>().apply {
            add(TipsCardInfo(TipsCardType.ENCRYPT_WIFI))
            add(TipsCardInfo(TipsCardType.HTTPS))
            add(TipsCardInfo(TipsCardType.VPN))
            add(TipsCardInfo(TipsCardType.AIRDROP))
        }
    }

    /**
     * Loads the examine history within viewModelScope and waits for it. Only a successful response
     * with a non-null list reaches handleExamineHistory; anything else leaves diagnosisInfo as it
     * was.
     */
    private suspend fun getExamineHistory() {
        val response = viewModelScope.async { repo.getExamineHistory(context) }.await()
        if (response.isSuccess()) {
            val resultList = response.result
            resultList?.let {
                handleExamineHistory(resultList)
            }
        }
    }

    /**
     * Fills the network rows, Wi‑Fi name and diagnosis state. When connected, it launches three
     * requests together in viewModelScope and applies their results one by one. When not
     * connected, it sets placeholders at once, with no coroutine.
     */
    fun getWifiNetworkInfo(isConnected: Boolean) {
        if (isConnected) {
            viewModelScope.safeLaunch({
                // All three requests start before any await, so they run concurrently; only the
                // processing below is sequential.
                val requestDeferred = async {
                    requestNetworkData(this@MonitorViewModel)
                }
                val requestWifiDeferred = async {
                    requestWifiData(this@MonitorViewModel)
                }

                val requestConnectionIpDeferred = async {
                    requestConnectionIpInfo(this@MonitorViewModel)
                }

                // Network info is applied first because the public IP step below clones the list
                // set here and edits it by position.
                val result = requestDeferred.await()

                if (result.isSuccess()) {
                    val temp = arrayListOf<WifiInfoItem>()
                    val data: NetworkData? = result.result
                    // On success with null data the list is published empty, so the public IP step
                    // later appends its row instead of replacing index 2.
                    data?.let {
                        temp.add(WifiInfoItem(ToolsStrings.tools_common_wifi_info_ip, it.ip))
                        temp.add(WifiInfoItem(ToolsStrings.tools_common_gateway, it.gateway))
                        temp.add(WifiInfoItem(ToolsStrings.tools_common_public_ip, "-"))
                        temp.add(WifiInfoItem(ToolsStrings.tools_common_dns, it.dns))
                        temp.add(WifiInfoItem(ToolsStrings.tools_common_carrier, "-"))
                        temp.add(WifiInfoItem(ToolsStrings.tools_ip_lookup_location, "-"))
                    }
                    wifiInfoList.value = temp
                }

                val resultWifi = requestWifiDeferred.await()
                if (resultWifi.isSuccess()) {
                    // A successful reply with null data means no Wi‑Fi. The screen then shows "not
                    // connected", the rating is reset to 0 and the connected flag is cleared,
                    // leaving the diagnosed flag unchanged.
                    if (resultWifi.result == null) {
                        wifiName.value = getString(ToolsStrings.tools_not_connect_to_wifi)
                        diagnosisInfo.lastDiagnosisTimeStr = getString(ToolsStrings.tools_not_connect_last_diagnosis)
                        diagnosisInfo.wifiRating = 0
                        wifiConnectAndIsDiagnosed.value =
                            wifiConnectAndIsDiagnosed.value!!.copy(first = false)
                    }
                    val data: WiFiData? = resultWifi.result
                    // With an SSID, the name is set before getExamineHistory, because the history
                    // is filtered by that name. That call suspends, so the connected flag is set
                    // only after the history has been handled.
                    data?.let {
                        wifiName.value = it.ssid
                        getExamineHistory()
                        wifiConnectAndIsDiagnosed.value =
                            wifiConnectAndIsDiagnosed.value!!.copy(first = true)
                    }
                }

                try {
                    // The awaited value is an Rx source; awaitFirstOrNull waits for its first
                    // item, or gives null if it completes empty, in which case the rows are left
                    // unchanged.
                    val result = withContext(Dispatchers.IO) { requestConnectionIpDeferred.await().blockingFirst() }
                    if (result != null) {
                        result.result?.let {
                            cloudRepo.connectionIpInfo = it
                            // The copy is edited and then published as a new value, so the list
                            // already in wifiInfoList is not changed in place.
                            val temp = (wifiInfoList.value ?: ArrayList(blankWifiInfoList)).clone() as? ArrayList<WifiInfoItem>
                            if (temp != null) {
                                // With the usual six rows, the public IP row at index 2 is
                                // replaced in place. With two rows or fewer it is appended at the
                                // end.
                                if (temp.size > 2) {
                                    temp.removeAt(2)
                                    temp.add(2, WifiInfoItem(ToolsStrings.tools_common_public_ip, it.ip))
                                } else {
                                    temp.add(WifiInfoItem(ToolsStrings.tools_common_public_ip, it.ip))
                                }
                                // The carrier and location rows are removed and added back at the
                                // end with real values. With six rows, for example, the order
                                // stays ip, gateway, public IP, DNS, carrier, location.
                                temp.filter {
                                    it.title != ToolsStrings.tools_common_carrier && it.title != ToolsStrings.tools_ip_lookup_location
                                }.toMutableList().apply {
                                    add(WifiInfoItem(ToolsStrings.tools_common_carrier, it.telecomCarrier))
                                    // The location row shows the city, or the region when the city
                                    // is null or empty.
                                    val region = if (it.city.isNullOrEmpty()) it.region else it.city
                                    add(WifiInfoItem(ToolsStrings.tools_ip_lookup_location, region))
                                }.also {
                                    wifiInfoList.value = ArrayList(it)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while awaiting or applying the IP result is caught and only
                    // logged, so the rows keep their earlier values.
                    Logger.d("hxw", e.toString())
                }

            }, { })

        } else {
            // Disconnected path: builds the same six placeholders as blankWifiInfoList, then
            // resets the name, last-diagnosis text and rating, and clears the connected flag.
            val temp = arrayListOf<WifiInfoItem>()
            temp.add(WifiInfoItem(ToolsStrings.tools_common_wifi_info_ip, "-"))
            temp.add(WifiInfoItem(ToolsStrings.tools_common_gateway, "-"))
            temp.add(WifiInfoItem(ToolsStrings.tools_common_public_ip, "-"))
            temp.add(WifiInfoItem(ToolsStrings.tools_common_dns, "-"))
            temp.add(WifiInfoItem(ToolsStrings.tools_common_carrier, "-"))
            temp.add(WifiInfoItem(ToolsStrings.tools_ip_lookup_location, "-"))
            wifiInfoList.value = temp
            wifiName.value = getString(ToolsStrings.tools_not_connect_to_wifi)
            diagnosisInfo.lastDiagnosisTimeStr = getString(ToolsStrings.tools_not_connect_last_diagnosis)
            diagnosisInfo.wifiRating = 0
            wifiConnectAndIsDiagnosed.value =
                wifiConnectAndIsDiagnosed.value!!.copy(first = false)
        }
    }

    /**
     * Picks the function card to show, or null, and updates and saves its show count.
     */
    private fun getRecommendFuncCard(): TipsCardInfo? {
        var temp = storageRepo.getFunctionCardsInfo()
        var recommendFuncCardInfo: TipsCardInfo? = null
        var recommendFuncCardType: TipsCardType? = null
        // An empty stored list means a first run. The defaults are used, and the target type comes
        // from the guide answers instead of the list order.
        if (temp.isEmpty()) {
            temp = getDefaultFunctionCardsInfo()
            recommendFuncCardType = getRecommendFuncCardType()
        }
        //对于非独立版应用，其不实现测速的功能，因此需要将代表测速功能的对象标记为隐藏
        for (info in temp) {
            if (info.type == TipsCardType.SPEED_TEST && !NetworkToolsBox.isIndependent()) {
                info.hide = true
            }
        }
        //需要推荐指定的卡片时，用指定的卡片数据覆盖之前选择的
        if (recommendFuncCardType != null) {
            // When a target type is set, the card is taken even if hidden. If that type is
            // missing, for example SPEED_TEST when the defaults lack it, the result is null.
            // Nothing is saved then, so the next call takes this first-run path again.
            recommendFuncCardInfo =
                temp.firstOrNull { recommendFuncCardType == it.type }
        } else {
            // Without a target, the first card that is not hidden is chosen. If all are hidden the
            // result is null, and refreshCard moves on to the tip cards.
            for (i in temp.indices) {
                if (!temp[i].hide) {
                    recommendFuncCardInfo = temp[i]
                    break
                }
            }
        }
        // The same list instance that holds the chosen card is passed on, so the changed count and
        // order are what gets saved.
        handleCardShowCount(recommendFuncCardInfo, temp)
        return recommendFuncCardInfo
    }

    /**
     * Maps saved guide answers to a function card. The checks run in a fixed priority: camera,
     * then speed test, then Wi‑Fi exam. The first matching place or concern type wins.
     */
    private fun getRecommendFuncCardType(): TipsCardType {
        val checkedPlaces = guideRepo.getCheckedPlaces(context)
        val checkedConcerns = guideRepo.getCheckedConcerns(context)

        // For example, places of types 0 and 2 give CAMERA_DETECT, because the camera check runs
        // before the speed test check.
        for (i in checkedPlaces) {
            if (i.type == 2) return TipsCardType.CAMERA_DETECT
        }
        for (i in checkedConcerns) {
            if (i.type == 3) return TipsCardType.CAMERA_DETECT
        }
        for (i in checkedPlaces) {
            if (i.type == 0 || i.type == 3 || i.type == 4) return TipsCardType.SPEED_TEST
        }
        for (i in checkedConcerns) {
            if (i.type == 2) return TipsCardType.SPEED_TEST
        }
        for (i in checkedPlaces) {
            if (i.type == 5) return TipsCardType.WIFI_EXAM
        }
        for (i in checkedConcerns) {
            if (i.type == 0 || i.type == 1 || i.type == 4) return TipsCardType.WIFI_EXAM
        }

        // Camera is also the result when no answer matches, including when both lists are empty.
        return TipsCardType.CAMERA_DETECT
    }

    /**
     * Same selection and counting as getRecommendFuncCard, but for tip cards. No card is forced
     * hidden here.
     */
    private fun getRecommendTipsCard(): TipsCardInfo? {
        var temp = storageRepo.getTipsCardsInfo()
        var recommendTipsCardInfo: TipsCardInfo? = null
        var recommendTipsCardType: TipsCardType? = null
        if (temp.isEmpty()) {
            temp = getDefaultTipsCardsInfo()
            recommendTipsCardType = getRecommendTipsCardType()
        }
        //需要推荐指定的卡片时，用指定的卡片数据覆盖之前选择的
        if (recommendTipsCardType != null) {
            // The recommended type comes from the defaults, which have one entry per type, so
            // firstOrNull finds it.
            recommendTipsCardInfo =
                temp.firstOrNull { recommendTipsCardType == it.type }
        } else {
            for (i in temp.indices) {
                if (!temp[i].hide) {
                    recommendTipsCardInfo = temp[i]
                    break
                }
            }
        }
        handleCardShowCount(recommendTipsCardInfo, temp)
        return recommendTipsCardInfo
    }

    /**
     * Maps guide answers to a tip card with priority encrypt Wi‑Fi, HTTPS, VPN, AirDrop, taking
     * the first matching concern or place type.
     */
    private fun getRecommendTipsCardType(): TipsCardType {
        val checkedPlaces = guideRepo.getCheckedPlaces(context)
        val checkedConcerns = guideRepo.getCheckedConcerns(context)

        for (i in checkedConcerns) {
            if (i.type == 2) return TipsCardType.ENCRYPT_WIFI
        }
        for (i in checkedPlaces) {
            if (i.type == 5) return TipsCardType.HTTPS
        }
        for (i in checkedConcerns) {
            if (i.type == 3) return TipsCardType.VPN
        }
        for (i in checkedPlaces) {
            if (i.type == 0 || i.type == 3 || i.type == 4) return TipsCardType.AIRDROP
        }
        // Encrypt Wi‑Fi is the fallback when nothing matches.
        return TipsCardType.ENCRYPT_WIFI
    }

    /**
     * Updates the chosen card's show count and saves the whole list to the store that matches the
     * card's type. A null card changes and saves nothing.
     */
    private fun handleCardShowCount(cardInfo: TipsCardInfo?, temp: ArrayList<TipsCardInfo>) {
        cardInfo?.let {
            //已达到最大显示次数的卡片需要重复显示一次，所以每次显示后如果当前显示次数已经达到最大显示次数，则将其放到集合末尾
            if (it.showCount == 2) {

                // At a count of 2, the card is moved to the end of the list and its count is reset
                // to 0. Otherwise the count goes up by one. For example, [A(2), B(0)] with A
                // chosen is saved as [B(0), A(0)].
                temp.remove(it)
                it.showCount = 0
                temp.add(it)
            } else {
                it.showCount += 1
            }
            // Speed test, camera and Wi‑Fi exam cards go to the function store; all other types go
            // to the tips store. A card without a type is not saved.
            when (it.type) {
                TipsCardType.SPEED_TEST, TipsCardType.CAMERA_DETECT, TipsCardType.WIFI_EXAM -> {
                    storageRepo.saveFunctionCardsInfo(temp)
                }

                null -> {
                }

                else -> {
                    storageRepo.saveTipsCardsInfo(temp)
                }
            }
        }
    }

    /**
     * Finds history records for the current Wi‑Fi name and shows the first match, in the order the
     * repository returned them. With no match, the "no history" values are set instead.
     */
    private suspend fun handleExamineHistory(resultList: ArrayList<ExamineResult>) {
        val tempList = arrayListOf<ExamineResult>()
        // Comparison uses wifiName's current value, so a name set after this call does not affect
        // the result.
        tempList.addAll(resultList.filter { wifiName.value == it.ssid })
        if (tempList.size <= 0) {
            noDiagnosisHistory()
        } else {
            tempList[0].let {
                diagnosisInfo.lastDiagnosisTimeStr = getFormatString(
                    ToolsStrings.tools_last_diagnosis_time,
                    getDataTimeString(it.time)
                )

                // The rating is the record's examine result converted to Int.
                diagnosisInfo.wifiRating = it.examineResult.toInt()
                // When the speed part failed, noDiagnosisHistory overwrites everything set just
                // above, including the time text and rating, and clears the diagnosed flag.
                if (it.detail.speedData.isFailed) {
                    noDiagnosisHistory()
                } else {
                    // Speeds are rounded to one decimal, half up, and inserted into the Mbps text;
                    // for example, 45.67 becomes "45.7".
                    diagnosisInfo.wifiUpSpeed = String.format(
                        getString(ToolsStrings.tools_Mbps_num),
                        BigDecimal(it.detail.speedData.upstreamSpeed.toDouble())
                            .setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()
                            .toString()
                    )

                    diagnosisInfo.wifiDownSpeed = String.format(
                        getString(ToolsStrings.tools_Mbps_num),
                        BigDecimal(it.detail.speedData.downstreamSpeed.toDouble())
                            .setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()
                            .toString()
                    )
                    // A newer speed test for the same Wi‑Fi may replace the time text and speeds;
                    // the rating is kept. The diagnosed flag is set only after this finishes.
                    updateSpeedInfoIfNeed(it.time)
                    wifiConnectAndIsDiagnosed.value =
                        wifiConnectAndIsDiagnosed.value!!.copy(second = true)
                }
            }
        }
    }

    /**
     * Hides a card in its stored list and sends a tracking event. isClose chooses the event action
     * only for tip and VPN cards; function cards always send the close action.
     */
    fun hideCard(type: TipsCardType, isClose: Boolean = true) {
        val action =
            if (isClose) "ActionEduCardClose" else "ActionEduCardGotIt"
        when (type) {
            TipsCardType.SPEED_TEST -> {
                hideFunctionCard(type)
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxLanding",
                    "ActionFuncCardClose",
                    "SpeedTest"
                )
            }
            TipsCardType.CAMERA_DETECT -> {
                hideFunctionCard(type)
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxLanding",
                    "ActionFuncCardClose",
                    "DetectCamera"
                )
            }
            TipsCardType.WIFI_EXAM -> {
                hideFunctionCard(type)
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxLanding",
                    "ActionFuncCardClose",
                    "WiFiDiagnosistic"
                )
            }
            TipsCardType.ENCRYPT_WIFI -> {
                hideTipsCard(type)
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxLanding",
                    action,
                    "securedWiFi"
                )
            }
            TipsCardType.HTTPS -> {
                hideTipsCard(type)
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxLanding",
                    action,
                    "https"
                )
            }
            // Both VPN types go to the tips list. Only entries whose type matches exactly are
            // hidden, and the default tips list has VPN but not VPN_DISCOVER.
            TipsCardType.VPN, TipsCardType.VPN_DISCOVER -> {
                hideTipsCard(type)
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxLanding",
                    action,
                    "vpn"
                )

            }
            TipsCardType.AIRDROP -> {
                hideTipsCard(type)
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxLanding",
                    action,
                    "airdrop"
                )

            }
        }
    }

    /**
     * Reads the stored function cards, marks the first one with the given type as hidden, and
     * saves the list. If there is no match or the list is empty, it is saved unchanged.
     */
    private fun hideFunctionCard(cardType: TipsCardType) {
        val temp = storageRepo.getFunctionCardsInfo()
        for (info in temp) {
            if (info.type == cardType) {
                info.hide = true
                break
            }
        }
        storageRepo.saveFunctionCardsInfo(temp)
    }

    /**
     * Same as hideFunctionCard, for the stored tip cards.
     */
    private fun hideTipsCard(cardType: TipsCardType) {
        val temp = storageRepo.getTipsCardsInfo()
        for (info in temp) {
            if (info.type == cardType) {
                info.hide = true
                break
            }
        }
        storageRepo.saveTipsCardsInfo(temp)
    }

    /**
     * Both arrays are built every time, each element through getCardItem; only one of them is
     * used.
     */
    private fun initDiscover() {
        val independentItemList = arrayOf(
            getCardItem(TipsCardInfo(TipsCardType.CAMERA_DETECT)),
            getCardItem(TipsCardInfo(TipsCardType.SPEED_TEST)),
            getCardItem(TipsCardInfo(TipsCardType.WIFI_EXAM)),
            getCardItem(TipsCardInfo(TipsCardType.ENCRYPT_WIFI)),
            getCardItem(TipsCardInfo(TipsCardType.HTTPS)),
            getCardItem(TipsCardInfo(TipsCardType.AIRDROP))
        )

        val nonIndependentTemp = arrayOf(
            getCardItem(TipsCardInfo(TipsCardType.CAMERA_DETECT)),
            getCardItem(TipsCardInfo(TipsCardType.WIFI_EXAM)),
            getCardItem(TipsCardInfo(TipsCardType.ENCRYPT_WIFI)),
            getCardItem(TipsCardInfo(TipsCardType.HTTPS)),
            getCardItem(TipsCardInfo(TipsCardType.AIRDROP))
        )

        // The VPN discover card goes first, and only when isNotIndependentApp is false.
        if (!isNotIndependentApp) {
            discoverCardItemList.add(getCardItem(TipsCardInfo(TipsCardType.VPN_DISCOVER)))
        }

        // The independent set adds the speed test card after camera; the other set has five cards.
        discoverCardItemList.addAll(if (NetworkToolsBox.isIndependent()) independentItemList else nonIndependentTemp)
    }

    /**
     * Two fixed entries, feedback then about; the about entry passes an extra false argument to
     * SettingCardItem.
     */
    private fun initSettingCard() {
        val temp = arrayListOf<SettingCardItem>()
        temp.add(
            SettingCardItem(
                getApplicationDrawable((ToolsDrawables.tools_ic_feedback)),
                ToolsStrings.tools_settings_feedback,
                SettingCardType.FEEDBACK
            )
        )
        temp.add(
            SettingCardItem(
                getApplicationDrawable(ToolsDrawables.tools_ic_about),
                ToolsStrings.tools_settings_about,
                SettingCardType.ABOUT,
                false
            )
        )

        settingItemList.clear()
        settingItemList.addAll(temp)
    }

    /**
     * Returns the backing list itself, so changes made by a caller alter this view model's list.
     * The same holds for the two getters below.
     */
    fun getSettingItemList(): ArrayList<SettingCardItem> {
        return settingItemList
    }

    fun getDiscoverCardItemList(): ArrayList<TipsCardItem> {
        return discoverCardItemList
    }

    fun getToolkitItemList(): ArrayList<ModuleItem> {
        return toolkitItemList
    }

    private fun initToolkitList() {
        toolkitItemList.addAll(ORIGEN_MODULE_LIST)
    }

    /**
     * Returns the shared instance; later loads change its fields in place rather than replacing
     * it.
     */
    fun getDiagnosisInfo(): DiagnosisInfo {
        return diagnosisInfo
    }

    /**
     * Placeholder values for when no usable diagnosis exists: first-time text, rating 0, "-" in
     * both speed rows, and the diagnosed flag cleared.
     */
    private fun noDiagnosisHistory() {
        diagnosisInfo.lastDiagnosisTimeStr =(getString(ToolsStrings.tools_first_time_connect_wifi))
        diagnosisInfo.wifiRating = 0
        diagnosisInfo.wifiUpSpeed = (String.format(getString(ToolsStrings.tools_Mbps_num), "-"))
        diagnosisInfo.wifiDownSpeed = (String.format(getString(ToolsStrings.tools_Mbps_num), "-"))
        wifiConnectAndIsDiagnosed.value = wifiConnectAndIsDiagnosed.value!!.copy(second = false)
    }

    /**
     * Chooses the education card to show and updates eduCardItem and showEduCard. The order of
     * preference is: VPN on a first independent run, then a function card, then a tip card.
     */
    fun refreshCard(): TipsCardInfo? {
        val tempFunc = storageRepo.getFunctionCardsInfo()
        val tempTips = storageRepo.getTipsCardsInfo()
        var vpnInfo: TipsCardInfo? = null
        // Runs only when no function cards are stored, VPN is supported and the toolbox is
        // independent. The function defaults saved below make the list non-empty, so this branch
        // does not run again while that list stays stored.
        if (tempFunc.isEmpty() && isVPNSupported && NetworkToolsBox.isIndependent()) {

            val temp = getDefaultFunctionCardsInfo()
            val temp2 = if (tempTips.isEmpty()) getDefaultTipsCardsInfo() else tempTips

            // Takes the VPN entry from the stored or default tips list. If several match, the last
            // one is kept.
            for (info in temp2) {
                if (info.type == TipsCardType.VPN) {
                    vpnInfo = info
                }
            }
            // Same count rule as handleCardShowCount; for example, a stored VPN count of 2 moves
            // it to the end and resets it to 0.
            vpnInfo?.let {
                if (it.showCount == 2) {
                    temp2.remove(it)
                    it.showCount = 0
                    temp2.add(it)
                } else {
                    it.showCount += 1
                }
            }
            // Both lists are saved, even when the tips list had no VPN entry.
            storageRepo.saveFunctionCardsInfo(temp)
            storageRepo.saveTipsCardsInfo(temp2)
        }
        // Without a VPN pick, getRecommendFuncCard reads the function list that may have just been
        // saved. Because it is not empty, no guide-based type is forced, and the first card that
        // is not hidden wins.
        var targetCardInfo = vpnInfo ?: getRecommendFuncCard()
        if (targetCardInfo == null) {
            targetCardInfo = getRecommendTipsCard()
        }

        // getCardItem accepts null, so eduCardItem is always set, while showEduCard reflects
        // whether a real card was found.
        eduCardItem = getCardItem(targetCardInfo)
        showEduCard.value = targetCardInfo != null
        return targetCardInfo
    }

    private fun showEduCard() {
        // With a card shown, three modules are listed; otherwise as many as the default list
        // holds, which is 8 or 7, taken from the stored or default list.
        refreshCard()
        //显示教育卡时，默认显示3个模块，否则都显示
        addModules(if (showEduCard.value!!) ORIGIN_SHOW_MODULE_NUM else ORIGEN_MODULE_LIST.size)
    }

    /**
     * Looks up the saved speed tests and, only if the newest one for the current Wi‑Fi is later
     * than afterTimestamp, shows it in place of the diagnosis speeds.
     */
    private suspend fun updateSpeedInfoIfNeed(afterTimestamp: Long) {
        viewModelScope.async {
            dbRepo.getHistory("speed_test_history", SpeedTestRecord::class.java)
        }.await().run {
            if (isSuccess()) {
                val map = result
                map?.let {
                    // The stored map's keys are ignored; records are matched only by SSID against
                    // wifiName.
                    val temp = map.values.filter {
                        it.ssid == wifiName.value
                    }
                    // The record with the largest timestamp is chosen. For example, with tests at
                    // 900 and 1500 and a diagnosis at 1000, the test at 1500 is used; with only
                    // the 900 test, nothing changes.
                    val history = temp.sortedByDescending { it.timeStamp }
                    val historyListFilter = history.getOrNull(0)
                    historyListFilter?.takeIf {
                        it.timeStamp > afterTimestamp
                    }?.let { latestSpeed ->
                        diagnosisInfo.lastDiagnosisTimeStr = getFormatString(
                            ToolsStrings.tools_last_speed_test,
                            getDataTimeString(latestSpeed.timeStamp)
                        )

                        // Same one-decimal, half-up rounding as the diagnosis speeds.
                        diagnosisInfo.wifiUpSpeed = (String.format(
                            getString(ToolsStrings.tools_Mbps_num),
                            BigDecimal(latestSpeed.upload.toDouble())
                                .setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()
                                .toString()
                        ))

                        diagnosisInfo.wifiDownSpeed = (String.format(
                            getString(ToolsStrings.tools_Mbps_num),
                            BigDecimal(latestSpeed.download.toDouble())
                                .setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()
                                .toString()
                        ))
                    }
                }
            }
        }
    }

    /**
     * Stores a boolean under "is_pp_dialog_showed"; isPPDialogShowed reads the same key, with
     * false as the default.
     */
    fun setPPDialogShowed() {
        storageRepo.setSPBoolean("is_pp_dialog_showed", true)
    }

    fun isPPDialogShowed(): Boolean {
        return storageRepo.getSPBoolean("is_pp_dialog_showed", false)
    }

    /**
     * Reloads the diagnosis summary for the current Wi‑Fi name without requesting the network info
     * again.
     */
    fun updateExamineHistory() {
        viewModelScope.safeLaunch({ getExamineHistory() })
    }

}
