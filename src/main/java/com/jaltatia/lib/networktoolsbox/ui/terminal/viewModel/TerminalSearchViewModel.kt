/*
 * Runs a local network device scan and turns its results into list rows. startScanClient resets
 * state and starts the repository scan. Callers then pass each DeviceListData snapshot to
 * handleGetDeviceList, which merges devices by IP into originDeviceList, converts them to
 * TerminalItem rows published through mDeviceList, and refreshes the found-count text. When a
 * snapshot reports progress 100, MAC prefixes go to vendor lookup (local first, then cloud), rows
 * are patched with brands, and a scan summary is tracked. getSsid reports Wi-Fi status separately,
 * and stopScanClient tracks the stop duration and halts the scan.
 */
package com.jaltatia.lib.networktoolsbox.ui.terminal.viewModel

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceData
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceListData
import com.jaltatia.base.entity.wireless.wirelessdata.WiFiData
import com.jaltatia.base.util.WifiUtil
import com.jaltatia.cloud.bean.tool.result.LookupMacVendorResult
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.base.ClientTypeIconUtils
import com.jaltatia.lib.networktoolsbox.common.model.GeneralResponse
import com.jaltatia.lib.networktoolsbox.common.model.terminal.TerminalItem
import com.jaltatia.lib.networktoolsbox.common.repository.ClientScanRepository
import com.jaltatia.lib.networktoolsbox.common.repository.CloudRepository
import com.jaltatia.lib.networktoolsbox.common.utils.extend.getApplicationDrawable
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunchWithDefaults
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAScanDeviceResult
import util.WifiUtils
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.awaitSingle
import org.koin.core.component.get
import res.ToolsStrings
import tracker.Tracker
import device.DeviceUtilImpl
import java.util.ArrayList
import java.util.HashMap

class TerminalSearchViewModel(application: Application, savedStateHandle: SavedStateHandle) : BaseViewModel(application , savedStateHandle){

    private val cloudRepo: CloudRepository = get()

    private val clientScanRepo: ClientScanRepository = get()

    private val mCompositeDisposable = CompositeDisposable()

    private val mDeviceFoundStr = MutableLiveData<String>("")
    private val mIsScanning = MutableLiveData<Boolean>(false)
    private val mPlayScaleAnim = MutableLiveData<Boolean>(false)

    private val mWiFiConnectStatus = MutableLiveData<Pair<Boolean,String?>>()

    /**
     * Holds the devices merged across snapshots of one scan. removeRepeatedItem uses it as its
     * base, and startScanClient clears it.
     */
    private var originDeviceList: MutableList<DeviceData> = mutableListOf()
    /**
     * Set to an empty list in init, so the `!!` reads in handleLookUpResult, updateDeviceFoundStr
     * and handleGetDeviceList depend on the value never being null.
     */
    private val mDeviceList: MutableLiveData<ArrayList<TerminalItem>> = MutableLiveData()

    /**
     * Set by startScanClient; reportScanResult and stopScanClient measure elapsed milliseconds
     * from it.
     */
    private var startTime = 0L

    /**
     * Set to true by handleGetDeviceList when any device is a camera, and reset to false by
     * startScanClient.
     */
    var isCameraFound = false

    val progress = ObservableInt()

    init {
        mDeviceList.value = ArrayList()
    }

    private fun checkPermissionEnable(isForSsid: Boolean): Boolean {
        // For the SSID check on SDK levels below O_MR1, the result is true without checking
        // permissions. Otherwise both coarse and fine location must be granted.
        return if (!isForSsid || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            var coarseLocationGranted = ContextCompat.checkSelfPermission(
                getApplication(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            var fineLocationGranted = ContextCompat.checkSelfPermission(
                getApplication(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            fineLocationGranted && coarseLocationGranted
        } else {
            true
        }
    }

    private fun convertDeviceData2TerminalItem(data: DeviceData,isCamera : Boolean): TerminalItem {
        val defaultName = getString(ToolsStrings.tools_network_scanner_name_generic)
        val unKnow = getString(ToolsStrings.tools_unknown)
        // 5 is the camera device type
        val type = if(isCamera) 5 else data.deviceType
        // Null fields fall back to the unknown string. Name and vendor also fall back when empty,
        // and the name uses the generic scanner name instead.
        return TerminalItem(
            data.ip ?: unKnow,
            data.mac ?: unKnow,
            data.name.takeIf { it.isNullOrEmpty().not() } ?: defaultName,
            data.vendor.takeIf { it.isNullOrEmpty().not() } ?: unKnow,
            getApplicationDrawable(ClientTypeIconUtils.getInstance().getIconForType(type)),
            type
        )
    }


    /**
     * Takes the first eight characters, so "AA:BB:CC:DD:EE:FF" becomes "AA:BB:CC" and then
     * "AA-BB-CC", the OUI form compared with vendor.oui. slice throws on strings shorter than
     * eight characters.
     */
    private fun getQueryMac(mac: String) = mac.slice(0..7).replace(":", "-")
    private suspend fun getVendorLookUpResponse(macList: MutableList<String>): GeneralResponse<LookupMacVendorResult> {

        // OUIs resolved locally are removed from the caller's list, so only the remainder is sent
        // to the cloud. Errors from awaitSingle propagate out of this suspend call.
        val localSuccess = cloudRepo.lookupMacVendorLocal(macList)
        localSuccess.forEach {
            macList.remove(it.oui)
        }

        val result = cloudRepo.lookupMacVendorCloud(ArrayList(macList)).awaitSingle()

        val responseMacVendor = GeneralResponse<LookupMacVendorResult>()
        val tmpVendorLookupResult = responseMacVendor.getDefaultSuccessResponse(result.result)
        // Appends the local matches to the cloud vendors, so one response covers both sources.
        tmpVendorLookupResult.result?.vendors?.apply {
            addAll(localSuccess)
        }
        return tmpVendorLookupResult
    }

    private fun handleDeviceList(data: DeviceListData?) {
        val deviceList = data?.deviceList?.clone() as HashMap<String, DeviceData>?
        val list = deviceList?.filter {
            it.value.ip.isNullOrEmpty().not()
        }?.map {
            it.value
        }?.sortedBy {
            it.ip
        } ?: listOf()
        // remove the repeat device
        originDeviceList = removeRepeatedItem(list)
    }

    private fun handleLookUpResult(result: LookupMacVendorResult): ArrayList<TerminalItem> {
        // Patches the existing items in place, then returns them in a new list so that assigning
        // it to the LiveData hands observers a new instance.
        val deviceList = mDeviceList.value!!
        val resultList = ArrayList<TerminalItem>()
        deviceList.forEach{
            updateTerminalItem(result,it)
            resultList.add(it)
        }
        return resultList
    }

    private fun removeRepeatedItem(list: List<DeviceData>): MutableList<DeviceData> {
        val newList = mutableListOf<DeviceData>()
        newList.addAll(originDeviceList)
        return if (list.isEmpty()) {
            newList
        } else {
            for (deviceData in list) {
                var same = false
                for (data in originDeviceList) {
                    if (data.ip == deviceData.ip) {
                        updateDeviceDataIfNeed(deviceData, data)

                        if (newList.contains(data)) {
                            newList[newList.indexOf(data)] = deviceData
                        } else {
                            newList.add(deviceData)
                        }

                        same = true
                        break
                    }
                }
                if (!same) {
                    newList.add(deviceData)
                }
            }
            newList
        }
    }

    /**
     * A device counts as without name only when its name is empty and its type is 0; every other
     * device counts toward withName. For example, 10 devices with 3 such entries give withName 7
     * and withoutName 3. The time cost is milliseconds since startTime, truncated to Int.
     */
    private fun reportScanResult(data : DeviceListData?){
        data ?: return
        val total = data.deviceList.size
        var withName = 0
        val withoutName = data.deviceList.filter {
            val savedName =  it.value.name
            if(savedName.isNullOrEmpty() && it.value.deviceType == 0){
                true
            }else{
                withName ++
                false
            }
        }.size
        val endTime = System.currentTimeMillis()
        val timeCost = (endTime - startTime).toInt()
        Tracker.getInstance().trackEvent("CategoryToolBoxScanDevices", "ScanSucceeded", Gson().toJson(GAScanDeviceResult(total,withName,withoutName,timeCost)))
    }

    /**
     * Copies the name, type and vendor from the earlier record only when they are non-empty or
     * non-zero. This way a sparser later snapshot does not lose information gathered earlier.
     */
    private fun updateDeviceDataIfNeed(deviceData: DeviceData, data: DeviceData) {
        // update device name if need
        data.name?.takeIf { it.isNullOrEmpty().not() }?.apply {
            deviceData.name = data.name
        }

        // update device type if need
        if (data.deviceType != 0) {
            deviceData.deviceType = data.deviceType
        }

        // update vendor if need
        data.vendor.takeIf { it.isNullOrEmpty().not() }?.apply {
            deviceData.vendor = data.vendor
        }
    }

    /**
     * Uses the singular string only for exactly one device; zero and all larger counts use the
     * plural. The "now" variants apply while mIsScanning is true.
     */
    private fun updateDeviceFoundStr() {
        val isScanning = mIsScanning.value!!
        if (isScanning) {
            when (val deviceSize = mDeviceList.value!!.size) {
                1 -> {
                    mDeviceFoundStr.value = getString(ToolsStrings.tools_network_scanner_device_found_now, deviceSize)
                }
                else -> {
                    mDeviceFoundStr.value = getString(ToolsStrings.tools_network_scanner_devices_found_now, deviceSize)
                }
            }
        } else {
            when (val deviceSize = mDeviceList.value!!.size) {
                1 -> {
                    mDeviceFoundStr.value = getString(ToolsStrings.tools_network_scanner_device_found, deviceSize)
                }
                else -> {
                mDeviceFoundStr.value = getString(ToolsStrings.tools_network_scanner_devices_found, deviceSize)
            }
          }

        }
    }

    private fun updateDeviceVendor(list: MutableList<String>) {
        // An empty list skips the lookup entirely. The failure callbacks are empty, so a failed
        // lookup leaves the rows as they were.
        if (list.isEmpty()) return
        launchOnlyResult(
            {
                getVendorLookUpResponse(list)
            },
            {
                mDeviceList.value = handleLookUpResult(it!!)
            }, {

            }, {

            },
            false
        )
    }

    /**
     * Only the first vendor whose OUI matches is applied. An empty vendor keeps the current brand,
     * a missing brand becomes unknown, and an empty name takes the brand. Any brand starting with
     * "TP-LINK", in any case, is rewritten, so "tp-link technologies" becomes "TP-Link".
     */
    private fun updateTerminalItem(result: LookupMacVendorResult,item: TerminalItem) {
        val unKnown = getString(ToolsStrings.tools_unknown)
        if (item.mac.length < 8) return
        val queryMac = getQueryMac(item.mac)
        for(vendor in result.vendors){
            if(vendor.oui == queryMac){
                vendor.vendor.takeIf { it.isNullOrEmpty().not() }?.apply {
                    item.brand = vendor.vendor
                }
                if (item.brand.isNullOrEmpty())
                    item.brand = unKnown
                if (item.name.isNullOrEmpty())
                    item.name = item.brand
                item.brand?.apply {
                    if (item.brand!!.startsWith("TP-LINK", true)) {
                        item.brand = "TP-Link"
                    }
                }
                break
            }
        }
    }

    fun getDeviceFoundStrLiveData() = mDeviceFoundStr

    fun getDeviceListLiveData() = mDeviceList

    fun getIsScanningLiveData() = mIsScanning

    fun getPlayScaleAnimLiveData() = mPlayScaleAnim

    /**
     * Falls back to a new empty MutableLiveData when the repository returns null.
     */
    fun getScanDeviceLiveData() = clientScanRepo.deviceListLiveData ?: MutableLiveData()

    fun getWifiConnectStatusLiveData() = mWiFiConnectStatus

    fun  getSsid(isGranted: Boolean){
        // Posts the no-Wi-Fi status and returns without the permission check below.
        val hasWiFiConnected = isWiFiConnected(isGranted)
        if(!hasWiFiConnected){
            mWiFiConnectStatus.value = Pair(false, getString(ToolsStrings.tools_network_scanner_no_wifi_connected))
            return
        }
        val ssidPermissionEnable = checkPermissionEnable(true)
        // With permission, the SSID is posted only when the repository call succeeds with a
        // non-null result. Without permission, a generic current-Wi-Fi label is posted with true.
        if (ssidPermissionEnable) {
            viewModelScope.safeLaunchWithDefaults {
                val ssidResponse: Deferred<GeneralResponse<WiFiData>> = async {
                    clientScanRepo.getWifiData(app)
                }
                val ssidResult = ssidResponse.await()
                if (ssidResult.isSuccess()) {
                    ssidResult.result?.apply {
                        mWiFiConnectStatus.value = Pair(true, this.ssid)
                    }
                }
            }
        } else {
            mWiFiConnectStatus.value = Pair(true, getString(ToolsStrings.tools_network_scanner_current_wifi))
        }
    }

    fun handleGetDeviceList(deviceListData: DeviceListData){
        // Merges the snapshot into originDeviceList first, because the mapping below reads that
        // merged list.
        handleDeviceList(deviceListData)
        val macList = mutableListOf<String>()
        val terminalItems = originDeviceList.map {
            val isCamera = DeviceUtilImpl.isCameraDevice(it)
            if(isCamera){
                isCameraFound = true
            }
            val item = convertDeviceData2TerminalItem(it,isCamera)
            // Only MACs of at least eight characters are queued, which keeps getQueryMac within
            // bounds.
            if (it.mac != null && it.mac!!.length >= 8) {
                macList.add(getQueryMac(it.mac))
            }
            item
        }.distinctBy {
            it.ip
        }.sortedWith(compareBy<TerminalItem>({ ipSortKey(it.ip) }, { it.ip }))
        mDeviceList.value = ArrayList(terminalItems)
        // The scale animation flag turns true once the first device appears. Nothing here sets it
        // back to false.
        if (mDeviceList.value!!.size >= 1) {
            if (!mPlayScaleAnim.value!!) {
                mPlayScaleAnim.value = true
            }
        }
        // Vendor lookup and the scan report run only on the final snapshot with progress 100.
        // Intermediate snapshots show locally known vendors only.
        if (deviceListData.progress == 100) {
            updateDeviceVendor(macList)
        }
        updateDeviceFoundStr()
        if(deviceListData.progress == 100){
            reportScanResult(deviceListData)
        }
    }

    /**
     * `&&` binds tighter than `||`, so the result is true when the caller's flag is set, or
     * otherwise only when Wi-Fi is both enabled and connected.
     */
    fun isWiFiConnected(connected: Boolean): Boolean= connected || WifiUtils.isWifiEnabled(getApplication()) && wiFiConnected()

    private fun ipSortKey(ip: String?): Long = if (WifiUtil.isValidIp(ip)) WifiUtil.ipToLong(ip) else 0L

    override fun onCleared() {
        mCompositeDisposable.clear()
    }

    /**
     * Stops any running scan before clearing the merged list and rows, so the new scan starts from
     * empty state. The count text is refreshed after mIsScanning becomes true, so it shows the
     * "now" wording with 0 devices.
     */
    fun startScanClient(){
        startTime = System.currentTimeMillis()
        mIsScanning.value = true
        isCameraFound = false
        clientScanRepo.stopScan()
        originDeviceList.clear()
        mDeviceList.value?.clear()
        updateDeviceFoundStr()
        clientScanRepo.startScan()
    }

    fun stopScanClient(){
        val isScanningV = mIsScanning.value!!
        // The stop duration is tracked only if a scan was running. The JSON is built by hand, with
        // the time in milliseconds.
        if(isScanningV){
            val time = System.currentTimeMillis() - startTime
            val value = "{\"time\":${time}}"
            Tracker.getInstance().trackEvent("CategoryToolBoxScanDevices", "ActionStop",value)
        }
        mIsScanning.value = false
        updateDeviceFoundStr()
        clientScanRepo.stopScan()
    }

}
