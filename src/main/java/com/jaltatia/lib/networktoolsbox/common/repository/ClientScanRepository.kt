/*
 * Wraps one WirelessModule built from the given context: its device list, suspicious device list
 * and error code holders are taken once at construction, and the start and stop methods forward
 * scan requests to that same module. Callers read those three fields while driving scans through
 * this class. Wi-Fi data is read separately, off the main thread, through a fresh module instance.
 */
package com.jaltatia.lib.networktoolsbox.common.repository

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.jaltatia.base.entity.wireless.wirelessdata.DeviceListData
import com.jaltatia.base.entity.wireless.wirelessdata.WiFiData
import com.jaltatia.lib.networktoolsbox.common.model.GeneralResponse

import wireless.WirelessModule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClientScanRepository(context: Context) : Repository {
    var deviceListLiveData: MutableLiveData<DeviceListData>? = null
    var suspiciousDeviceListLiveData: MutableLiveData<DeviceListData>? = null
    var errorCodeLiveData: MutableLiveData<Int>? = null
    private var wirelessModule: WirelessModule? = null

    /**
     * 初始化wirelessModule及LiveData
     */
    init {
        // The module is created before the three holders are read from it, so every later scan
        // call goes to the instance that supplied them.
        wirelessModule = WirelessModule(context)
        deviceListLiveData = wirelessModule?.deviceList()
        errorCodeLiveData = wirelessModule?.errorCode()
        suspiciousDeviceListLiveData = wirelessModule?.suspiciousDeviceList()
    }

    override fun clear() {
        TODO("Not yet implemented")
    }

    @SuppressLint("NewApi")
    suspend fun getWifiData(context: Context): GeneralResponse<WiFiData> {
        // Builds a separate WirelessModule from the passed context instead of using the field, and
        // reads wifiData on the IO dispatcher.
        val data = withContext(Dispatchers.IO) { WirelessModule(context).wifiData() }
        return GeneralResponse<WiFiData>().getDefaultNullableResponse(data)
    }

    /**
     * 开始扫描设备
     */
    fun startScan() {
        wirelessModule?.startScan()
    }

    /**
     * 开始扫描可疑设备
     */
    fun startSuspiciousDeviceScan() {
        wirelessModule?.startSuspiciousDeviceScan()
    }

    /**
     * 结束扫描设备
     */
    fun stopScan() {
        wirelessModule?.stopScan()
    }

    /**
     * 结束扫描可疑设备
     */
    fun stopSuspiciousDeviceScan() {
        wirelessModule?.stopSuspiciousDeviceScan()
    }

}
