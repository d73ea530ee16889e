/*
 * Runs the interference check: after checking location access it takes three dirty-level samples
 * from the module, then turns the InterferenceData passed to onDataChanged into an InterfereData
 * summary and three display strings. The module, context and repository are held only weakly, and
 * most paths dereference them with !!, so they must stay alive for the whole test. The text fields
 * and interferenceLevel are shared state, rewritten by both onDataChanged and onInfoChanged just
 * before each InterferenceInfo is built from them.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData
import com.jaltatia.base.util.WifiUtil
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.lib.networktoolsbox.common.utils.repeatLaunch
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.InterfereData
import control.BaseTestControl
import kotlinx.coroutines.Job
import resources.ToolsStrings
import wireless.WirelessModule
import java.lang.ref.WeakReference
import java.math.BigDecimal

class InterferenceTestControl(
    module: WirelessModule,
    context: Context,
    wifiRepository: WifiRepository
) : BaseTestControl() {

    /**
     * Mean of the sampled dirty levels, rounded to one decimal in startScan and reset to 0 when
     * each scan starts.
     */
    private var averageLevel = 0f

    /**
     * Raw samples from the repeat ticks, cleared at every scan start so runs never mix.
     */
    private val dirtyLevels = ArrayList<Int>()

    /**
     * Any get()!! on these references below throws if the referent has been collected.
     */
    private val wirelessModuleRef = WeakReference(module)
    private val contextRef = WeakReference(context)
    private val wifiRepositoryRef = WeakReference(wifiRepository)
    private var scanJob: Job? = null
    private var interfereData: InterfereData? = null

    init {
        setTestType(TestControlEnum.INTERFERENCE_TEST)
    }

    var interferenceContent = ""
    var interferenceContentSub1 = ""
    var interferenceContentSub2 = ""
    /**
     * Stays -1 until updateInterferenceTexts first runs, then holds 0 or 2.
     */
    var interferenceLevel = -1
    /**
     * Live-test results go here, while results rebuilt in onInfoChanged go to infoLiveData.
     */
    val testResultLiveData = MutableLiveData<InterferenceInfo>()

    val infoLiveData = MutableLiveData<InterferenceInfo>()


    /**
     * Snapshot for observers: the summary plus the three strings as they stood when it was built.
     */
    class InterferenceInfo(
        var interfereData: InterfereData? = null,
        var interferenceContent: String = "",
        var interferenceContentSub1: String = "",
        var interferenceContentSub2: String = ""
    )

    override fun getCurrentData(): Any {
        return interfereData ?: InterfereData()
    }

    override fun getLiveData(): MutableLiveData<*> {
        return wirelessModuleRef.get()!!.interferenceTestLiveData
    }

    override fun onDataChanged(data: Any) {
        val interferenceData = data as InterferenceData
        // Built before setTesting(false), so the !isTesting() argument inside still reflects the
        // flag as the scan left it.
        interfereData = buildInterfereData(interferenceData)
        // Must run before the InterferenceInfo below, which reads the text fields it fills.
        updateInterferenceTexts(interferenceData)
        testResultLiveData.setValue(
            InterferenceInfo(
                interfereData!!,
                interferenceContent,
                interferenceContentSub1,
                interferenceContentSub2
            )
        )
        this.setTesting(false)
        finishTest()
    }

    override fun startScan() {
        val context = contextRef.get()
        // Without a context, enabled location services and both location permissions, the test
        // ends at once with no sampling.
        if (context == null || !hasLocationPermission(context)) {
            finishTest()
            return
        }
        dirtyLevels.clear()
        averageLevel = 0f
        // repeatLaunch is asked for three ticks with duration 200, and each tick adds one
        // getDirtyLevel sample. The Int sum divided by a Float gives a fractional mean, e.g.
        // samples 3, 4, 4 give 3.666…, rounded half up to 3.7, before the module is told the test
        // finished.
        scanJob = repeatLaunch(
            interval = 200L,
            count = 3,
            block = {
                dirtyLevels.add(wirelessModuleRef.get()!!.getDirtyLevel(contextRef.get()!!))
            },
            completeBlock = {
                averageLevel = BigDecimal((dirtyLevels.sum() / dirtyLevels.size.toFloat()).toDouble())
                    .setScale(1, BigDecimal.ROUND_HALF_UP).toFloat().toString().toFloat()
                wirelessModuleRef.get()?.onInterferenceTestFinished()
            }
        )
    }

    override fun stopScan() {
        // Acts only while testing: it cancels sampling, stops the module's test and clears the
        // flag, but does not call finishTest.
        if (isTesting()) {
            scanJob?.cancel()
            wirelessModuleRef.get()?.stopInterferenceTest()
            setTesting(false)

        }
    }

    /**
     * 找到信道中干扰最小的最小的信道
     */
    private fun findBestChannel(interferenceData: InterferenceData): Int {
        // Keeps the lowest dirty level among channels that pass WifiUtil.channelSelect. Because of
        // the strict <, a tie keeps the first channel in iteration order, values of 10000 or more
        // are never picked, and -1 means no channel qualified. Example: {1:5, 6:2, 11:2} with all
        // channels allowed gives 6.
        var minDirtyLevel = 10000
        var bestChannel = -1
        for (entry in interferenceData.channelDirtyLevel.entries) {
            if (entry.value < minDirtyLevel && WifiUtil.channelSelect(entry.key)) {
                bestChannel = entry.key
                minDirtyLevel = entry.value
            }
        }
        return bestChannel
    }

    private fun computeInterferenceLevel(data: InterferenceData): Int {
        //安全干扰级别
        val highSignalIdenticalFrequencies =
            data.identicalFrequencies //同频
        val highSignalAdjacentFrequencies =
            data.adjacentFrequencies //邻频

        //干扰级别
        var interferenceLevel = 0

        //严重干扰，当同频数量大于某值时，评分置最危险
        val highSignalIdenticalFrequenciesCount = data.identicalFrequencyCount
        // Returns only 0 or 2. Level 2 needs both lists non-empty and either at least five
        // same-frequency networks or two of them with RSSI above -50. Example: three
        // same-frequency networks at -45 and -48 (plus one more), with one adjacent network, give
        // 2.
        if (!highSignalIdenticalFrequencies.isNullOrEmpty()
            && !highSignalAdjacentFrequencies.isNullOrEmpty()
            && (highSignalIdenticalFrequenciesCount >= 5 || highSignalIdenticalFrequencies.count { it.rssi > -50 } >= 2)
        ) {
            interferenceLevel = 2
        }
        return interferenceLevel
    }


    private fun buildInterfereData(interferenceData: InterferenceData?): InterfereData {
        if (interferenceData == null) {
            return InterfereData()
        }
        val identicalFrequencyCount = interferenceData.identicalFrequencyCount
        val adjacentFrequencyCount = interferenceData.adjacentFrequencyCount
        // The repository must still be reachable here; the frequency itself is null when there is
        // no wifiData.
        val frequency = wifiRepositoryRef.get()!!.getWifiData()?.frequency
        val bestChannel = findBestChannel(interferenceData)

        // 检查空频率列表
        val noFrequencies =
            interferenceData.identicalFrequencies.isEmpty() && interferenceData.adjacentFrequencies.isEmpty()

        return InterfereData(
            -1,
            identicalFrequencyCount,
            adjacentFrequencyCount,
            frequency,
            bestChannel,
            interferenceData,
            noFrequencies,
            !isTesting(),
            false
        )
    }

    /**
     * 根据后台数据更新文字内容
     */
    private fun updateInterferenceTexts(data: InterferenceData) {
        val context = contextRef.get()!!
        // At level 0, the no-interference text is used when both counts are 0 and the light text
        // otherwise. Level 1 maps to the normal text, and anything else to the bad text.
        interferenceLevel = computeInterferenceLevel(data)
        interferenceContent = when (interferenceLevel) {
            0 -> {
                if (data.identicalFrequencyCount == 0 && data.adjacentFrequencyCount == 0) {
                    context.getString(ToolsStrings.tools_interfer_no)
                } else {
                    context.getString(ToolsStrings.tools_interfer_light)
                }
            }

            1 -> context.getString(ToolsStrings.tools_interfer_normal)
            else -> context.getString(ToolsStrings.tools_interfer_bad)
        }
        // 具体干扰内容
        interferenceContentSub1 = if (interferenceLevel == 0 && data.identicalFrequencyCount == 0 &&
            data.adjacentFrequencyCount == 0
        ) context.getString(ToolsStrings.tools_wifi_interference_no_interfer_sub_content)
        else String.format(
            context.getString(ToolsStrings.tools_wifi_interference_sub_content1),
            data.identicalFrequencyCount,
            data.adjacentFrequencyCount
        )
        // 建议用户信道设置
        val bestChannel = findBestChannel(data)
        // The suggestion uses the current frequency and the best channel, or an empty string when
        // findBestChannel returned -1.
        interferenceContentSub2 = String.format(
            context.getString(ToolsStrings.tools_wifi_interference_sub_content2),
            wifiRepositoryRef.get()?.getWifiData()?.frequency,
            if (bestChannel == -1) "" else bestChannel.toString()
        )
    }


    override fun onInfoChanged(info: Any) {
        val interfereInfo = info as InterfereData
        // Rebuilds the texts from the stored source data, overwriting the shared fields. With no
        // source, an empty InterferenceInfo is published instead.
        interfereInfo.source?.let {
            updateInterferenceTexts(it)
            infoLiveData.setValue(
                InterferenceInfo(
                    interfereInfo,
                    interferenceContent,
                    interferenceContentSub1,
                    interferenceContentSub2
                )
            )
        } ?: infoLiveData.setValue(InterferenceInfo())
    }

    //是否启用gps位置信息
    private fun isLocationEnabled(context: Context?): Boolean {

        if (context == null) return false

        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        val network =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // Location counts as enabled when either the GPS or the network provider is on.
        return gps || network


    }


    //是否权限是否允许
    private fun hasLocationPermission(context: Context): Boolean {
        val location = isLocationEnabled(context)
        val permissions = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
        // startScan proceeds only when location is on and both coarse and fine permissions are
        // granted.
        return location && permissions
    }

}
