/*
 * Runs a scan for cameras on the current Wi-Fi network and keeps the screen's state for it.
 * startDetect records the start time and, when Wi-Fi counts as connected, clears earlier results
 * and starts the repository's suspicious-device scan. Each DeviceListData update from that scan
 * goes to handleGetCameraList, which merges devices by IP into originDeviceList, keeps only
 * cameras, converts them to CameraDevicesItem and refreshes the status text. On the update with
 * progress 100 it looks up vendors by MAC prefix, first locally and then in the cloud, and reports
 * the scan result to the tracker, while stopDetect ends the scan and reports the elapsed time.
 */
package com.jaltatia.lib.networktoolsbox.ui.camera_detection.viewModel

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceData
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceListData
import com.jaltatia.cloud.bean.tool.result.LookupMacVendorResult
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.base.ClientTypeIconUtils
import com.jaltatia.lib.networktoolsbox.common.model.GeneralResponse
import com.jaltatia.lib.networktoolsbox.common.model.camera_detection.CameraDevicesItem
import com.jaltatia.lib.networktoolsbox.common.repository.ClientScanRepository
import com.jaltatia.lib.networktoolsbox.common.repository.CloudRepository
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunchWithDefaults
import com.jaltatia.lib.networktoolsbox.common.utils.extend.getApplicationDrawable
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAScanDeviceResult
import util.WifiUtils
import device.ClassUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.awaitSingle
import resources.ToolsStrings
import tracker.Tracker

class CameraDetectionViewModel(application: Application, savedStateHandle: SavedStateHandle) : BaseViewModel(application, savedStateHandle) {
    /**
     * Both repositories are resolved from Koin when the view model is built.
     */
    internal val clientScanRepo:ClientScanRepository = getKoin().get()
    private val cloudRepo:CloudRepository = getKoin().get()
    /**
     * Set only by startDetect, and both tracker events measure from it, so before the first
     * startDetect it is 0 and elapsed figures equal the current epoch milliseconds.
     */
    private var startTime: Long = 0

    val isScanning = MutableLiveData(false)
    val deviceFoundStr = MutableLiveData("")
    val playScaleAnim = MutableLiveData(false)
    /**
     * The first value says whether Wi-Fi counts as connected, and the second is the text to show:
     * an SSID or a message.
     */
    val wifiConnectStatus = MutableLiveData<Pair<Boolean, String>>()
    /**
     * Holds devices gathered across all updates of one scan, one entry per IP; it is cleared only
     * when a new scan starts.
     */
    private var originDeviceList = mutableListOf<DeviceData>()
    /**
     * updateDeviceFoundStr, handleLookUpResult and reportScanResult read this with !!, so its
     * value must never be set to null.
     */
    val cameraDeviceList = MutableLiveData<ArrayList<CameraDevicesItem>?>(arrayListOf())

    fun getCameraDeviceListLiveData(): MutableLiveData<DeviceListData> {
        // If the repository has no live data, a new empty one is returned, so callers never get
        // null but will never receive a value from it.
        return clientScanRepo.suspiciousDeviceListLiveData ?: MutableLiveData()
    }

    fun getErrorCodeLiveData(): MutableLiveData<Int> {
        return clientScanRepo.errorCodeLiveData ?: MutableLiveData()
    }

    fun startDetect(isLightWiFiConnected: Boolean) {
        startTime = System.currentTimeMillis()
        getCameraList(isLightWiFiConnected)
    }

    fun stopDetect() {
        // The JSON is built by hand, so 3500 ms after startDetect this gives {"time":3500}.
        val jsonObject =
            "{" + "\"time\":" + "${(System.currentTimeMillis() - startTime)}" + "}"
        Tracker.getInstance().trackEvent("CategoryToolBoxDetectCamera", "ActionStop", jsonObject)

        // isScanning is cleared before the text is rebuilt so that updateDeviceFoundStr picks the
        // finished wording.
        isScanning.value = false
        updateDeviceFoundStr()
        clientScanRepo.stopSuspiciousDeviceScan()
    }

    private fun getCameraList(isLightWiFiConnected: Boolean) {
        if (isWiFiConnected(isLightWiFiConnected)) {
            isScanning.value = true
            // Any running scan is stopped and both lists are cleared first, so the new scan merges
            // into an empty list.
            clientScanRepo.stopSuspiciousDeviceScan()
            originDeviceList.clear()
            cameraDeviceList.value?.clear()
            updateDeviceFoundStr()
            clientScanRepo.startSuspiciousDeviceScan()
        } else {
            updateDeviceFoundStr()
        }
    }

    /**
     * Called for each scan update and rebuilds the camera list from the whole merged list each
     * time, not only from the new devices.
     */
    fun handleGetCameraList(cameraList: DeviceListData) {
        handleDeviceList(cameraList)
        cameraDeviceList.value?.clear()
        val terminalList: ArrayList<CameraDevicesItem> = ArrayList()
        val macList = mutableListOf<String>()

        for (it in originDeviceList) {
            if (!ClassUtil.isCamera(it)) {
                continue
            }
            val item = convertDeviceData2CameraData(it)
            terminalList.add(item)

            val map: HashSet<String> = HashSet()
            val distinctList: MutableList<CameraDevicesItem> = ArrayList()
            for (model in terminalList) {
                if (map.add(model.ip)) {
                    distinctList.add(model)
                }
            }
            val ipSortList = distinctList.sortedBy { it.ip }
            // The value is set again for every camera, so observers see the list grow one item at
            // a time.
            cameraDeviceList.value = terminalList
            // The scale animation is turned on once, when the first camera appears, and nothing
            // here turns it off.
            if (cameraDeviceList.value!!.size >= 1 && !playScaleAnim.value!!) {
                playScaleAnim.value = true
            }
            // Only MACs of at least 8 characters give a lookup prefix, and duplicates are not
            // removed.
            if (it.mac!=null && it.mac!!.length >= 8) {
                macList.add(getQueryMac(it.mac!!))
            }
        }
        // Vendors are looked up only on the final update, so there is a single lookup per scan.
        if (cameraList.progress == 100) {
            updateDeviceVendor(macList)
        }
        updateDeviceFoundStr()
        if(cameraList.progress == 100){
            reportScanResult()
        }
    }


    // OUI prefix of the MAC address in "XX-XX-XX" form
    private fun getQueryMac(mac: String): String {
        // Case is kept, so "aa:bb:cc:dd:ee:ff" gives "aa-bb-cc".
        return mac.take(8).replace(":", "-")
    }

    private fun updateDeviceVendor(macList: MutableList<String>){
        if (macList.isEmpty()) {
            return
        }
        // The list is replaced only through the result callback with the updated items, and the
        // other callbacks do nothing.
        launchOnlyResult({
            getVendorLookUpResponse(macList)
        }, {
            cameraDeviceList.value = handleLookUpResult(it)}, {}, {},isShowDialog = false
        )
    }

    private suspend fun getVendorLookUpResponse(macList: MutableList<String>): GeneralResponse<LookupMacVendorResult> {
        // OUIs found locally are removed from the caller's macList, so the cloud is asked only
        // about the rest, and the local vendors are then added to the cloud result so both sets
        // are matched.
        val localVendors = cloudRepo.lookupMacVendorLocal(macList)
        for (v in localVendors) {
            macList.remove(v.oui)
        }
        val resultModel =
            cloudRepo.lookupMacVendorCloud(ArrayList(macList)).awaitSingle()
        val cloudResponse = GeneralResponse<LookupMacVendorResult>().getDefaultSuccessResponse(resultModel.result)
        cloudResponse.result?.vendors?.addAll(localVendors)
        return cloudResponse
    }

    private fun handleLookUpResult(it: LookupMacVendorResult): ArrayList<CameraDevicesItem> {
        // Items are changed in place and returned in a new list, so assigning it to the live data
        // notifies observers.
        val terminalItems = cameraDeviceList.value!!
        val changedItems = arrayListOf<CameraDevicesItem>()
        for (item in terminalItems) {
            updateTerminalItem(it, item)
            changedItems.add(item)
        }
        return changedItems
    }

    private fun updateTerminalItem(
        it: LookupMacVendorResult,
        item: CameraDevicesItem
    ) {
        // Only the first vendor with a matching OUI is used, and items with no match are left
        // unchanged.
        val unknownStr = getString(ToolsStrings.tools_unknown)
        val queryMac = getQueryMac(item.mac)
        for (value in it.vendors) {
            if (value.oui == queryMac) {
                if(!value.vendor.isNullOrEmpty()){
                    item.brand = value.vendor
                }
                if(item.brand.isNullOrEmpty()){
                    item.brand = unknownStr
                }
                if(item.name.isNullOrEmpty()){
                    item.name = item.brand
                }
                // The name was copied from the brand above, so for a vendor of "TP-LINK
                // TECHNOLOGIES" the brand becomes "TP-Link" while an empty name takes the raw
                // vendor string.
                if(item.brand?.startsWith("TP-LINK", ignoreCase = true) == true) {
                    item.brand = "TP-Link"
                }
                break
            }
        }
    }

    /**
     * Text depends on scan state and count: while scanning, 3 cameras gives the cameras-found text
     * with 3, and after stopping, 0 gives the no-camera text.
     */
    private fun updateDeviceFoundStr() {
        val count = cameraDeviceList.value!!.size
        val text = when {
            isScanning.value == true -> {
                when (count) {
                    0 -> getString(ToolsStrings.tools_camera_detection_detecting)
                    1 -> getString(ToolsStrings.tools_camera_detection_one_found)
                    else -> getString(ToolsStrings.tools_camera_detection_cameras_found, count)
                }
            }

            else -> when (count) {
                0 -> getString(ToolsStrings.tools_camera_detection_no_camera_found)
                1 -> getString(ToolsStrings.tools_camera_detection_done_one_found_tip, count)
                else -> getString(ToolsStrings.tools_camera_detection_done_found_tip, count)
            }
        }
        deviceFoundStr.value = text
    }

    private fun convertDeviceData2CameraData(data: DeviceData): CameraDevicesItem {
        // Missing IP or MAC becomes the unknown string, a missing name the generic name and a
        // missing vendor unknown, and every item gets the same fixed type icon.
        val defaultName = getString(ToolsStrings.tools_network_scanner_name_generic)
        val unknownStr = getString(ToolsStrings.tools_unknown)
        return CameraDevicesItem(
            data.ip ?: unknownStr,
            data.mac ?: unknownStr,
            if (!data.name.isNullOrEmpty()) {
                data.name
            } else {
                defaultName
            },
            if (!data.vendor.isNullOrEmpty()) {
                data.vendor
            } else {
                unknownStr
            },
            getApplicationDrawable(ClientTypeIconUtils.getInstance().getIconForType(32))
        )
    }


    fun isWiFiConnected(connected: Boolean): Boolean {
        // A true flag wins; otherwise both PlatformUtils checks on the application must return
        // true.
        return connected || (WifiUtils.isWifiEnabled(getApplication()) && wiFiConnected())
    }

    private fun handleDeviceList(data: DeviceListData?) {
        val originalList = data?.deviceList
        val validDeviceList = originalList?.let { map ->
            (map.entries.flatMap { ent ->
                if (!ent.value.ip.isNullOrEmpty()) {
                    listOf(ent.key to ent.value)
                } else {
                    emptyList()
                }
            }
            ).toMap().values.sortedBy { it.ip }
        } ?: emptyList()
        // The new update is merged into the earlier list rather than replacing it.
        originDeviceList = removeRepeatDevice(validDeviceList)
    }

    /**
     * Starts from a copy of the earlier list, so devices missing from this update are kept. A
     * device whose IP matches an old entry takes that entry's place at the end of the list, after
     * inheriting its known fields, and new IPs are appended.
     */
    private fun removeRepeatDevice(newList: List<DeviceData>): MutableList<DeviceData> {
        val diffDeviceList = mutableListOf<DeviceData>()
        diffDeviceList.addAll(originDeviceList)
        if (newList.isEmpty()) {
            return diffDeviceList
        }
        for (node in newList) {
            var hasPosition = false
            for (i in originDeviceList.indices) {
                val temp = originDeviceList[i]
                if (temp.ip == node.ip) {
                    // update device data
                    updateDeviceDataIfNeed(node, temp)
                    // set new state, and re-add
                    hasPosition = true
                    diffDeviceList.remove(temp)
                    diffDeviceList.add(node)
                    break
                }
            }
            if (!hasPosition) {
                diffDeviceList.add(node)
            }
        }
        return diffDeviceList
    }

    /**
     * Earlier values win when set, so a name learned in an earlier update survives later ones, and
     * a deviceType of 0 counts as unset.
     */
    private fun updateDeviceDataIfNeed(node: DeviceData, originNode: DeviceData) {
        if (!originNode.name.isNullOrEmpty()) {
            node.name = originNode.name
        }

        if (originNode.deviceType != 0) {
            node.deviceType = originNode.deviceType
        }

        if (!originNode.vendor.isNullOrEmpty()) {
            node.vendor = originNode.vendor
        }
    }

    /**
     * Without permission a general current Wi-Fi text is shown instead of the SSID.
     */
    fun getSsid(isLightWiFiConnected: Boolean) {
        if (!isWiFiConnected(isLightWiFiConnected)) {
            wifiConnectStatus.value = Pair(false, getString(
                ToolsStrings.tools_network_scanner_no_wifi_connected))
            return
        }
        if (checkPermissionEnable(true)) {
            // The async block is awaited right away, so the fetch runs in order, and the status
            // changes only when the result succeeds and is not null.
            viewModelScope.safeLaunchWithDefaults {
                val ssid = async {
                    clientScanRepo.getWifiData(app)
                }.await()
                if (ssid.isSuccess()) {
                    ssid.result?.let {
                        wifiConnectStatus.value = Pair(true, it.ssid)
                    }
                }
            }
        } else {
            wifiConnectStatus.value =
                Pair(
                    true,
                    getString(ToolsStrings.tools_network_scanner_current_wifi)
                )
        }
    }

    private fun reportScanResult() {
        // Items whose name is empty or exactly the generic default name count as unknown, and all
        // others count as recognized.
        val defaultName = getString(ToolsStrings.tools_network_scanner_name_generic)
        val total = cameraDeviceList.value!!.size
        var recognized = 0
        var unknown = 0
        for (item in cameraDeviceList.value!!) {
            if (item.name.isNullOrEmpty() || item.name == defaultName) {
                unknown++
            } else {
                recognized++
            }
        }
        // Elapsed milliseconds are narrowed to Int, which holds up to about 24 days.
        val scanTime = (System.currentTimeMillis() - startTime).toInt()
        val result = GAScanDeviceResult(total, recognized, unknown, scanTime)
        val json = Gson().toJson(result)
        Tracker.getInstance()
            .trackEvent("CategoryToolBoxDetectCamera", "ActionScanSucceeded", json)
    }

    private fun checkPermissionEnable(isWifiInfo: Boolean): Boolean {
        // Below Android 8.1, Wi-Fi info requests skip the check, and otherwise both coarse and
        // fine location must be granted.
        if (isWifiInfo && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            return true
        }
        val res1 = ContextCompat.checkSelfPermission(
            getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION)
        val res2 = ContextCompat.checkSelfPermission(
            getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)
        return PackageManager.PERMISSION_GRANTED == res1 && PackageManager.PERMISSION_GRANTED == res2
    }
}
