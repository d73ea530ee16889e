/*
 * Holds the texts and Wi-Fi state for the permission screen. Creating it starts a Wi-Fi check
 * whose result lands in isWifiAvailable. showTips switches between two text sets by entry point,
 * so the screen should call it before reading those fields. getCurrentWifiInfo fetches Wi-Fi data
 * through a Koin-resolved repository and passes it to a callback.
 */
package com.jaltatia.lib.networktoolsbox.ui.permission.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltatia.base.entity.wireless.wirelessdata.WiFiData
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.model.GeneralResponse
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunch
import org.koin.core.component.get

class PermissionViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(application, savedStateHandle) {
    val context: Application = application
    var from = 0


    var showContinueWithoutPermission = true
    /**
     * These defaults match the case-1 set in showTips, so a screen that never calls showTips shows
     * them.
     */
    var title = getString(R.string.tools_exam_permission_title)
    var content = getString(R.string.tools_exam_permission_sub_title)
    var noWifiContent = getString(R.string.tools_wifi_examine_no_wifi)
    /**
     * Starts true, so the UI assumes Wi-Fi is available until the check run from init replaces it.
     */
    @get:JvmName("getIsWifiAvailable")
    val isWifiAvailable = MutableLiveData(true)

    init {
        checkWifiAvailable()
    }


    fun checkWifiAvailable() {
        // The catch block is empty, so if the check fails nothing is assigned and the previous
        // value stays.
        viewModelScope.safeLaunch(block = {
            isWifiAvailable.value = wiFiConnected()
        }, throwableHandler = { })
    }

    fun getCurrentWifiInfo(successBlock: ((WiFiData?) -> Unit)? = null) {
        // The repository and Context are resolved from Koin on every call. With a null
        // successBlock, the data is fetched but dropped.
        viewModelScope.safeLaunch(block = {
            val wifiRepository: WifiRepository = get()
            val app: Context = get()
                val response: GeneralResponse<WiFiData?> = wifiRepository.getWifiData(app)
                successBlock?.invoke(response.result)
        }, throwableHandler = { successBlock?.invoke(null) })
    }

    fun showTips(jumpFrom: Int) {
        // Values other than 0 and 1 leave all four fields as they were.
        when (jumpFrom) {
            0 -> {
                showContinueWithoutPermission = false
                title = getString(R.string.tools_interfer_permission_title)
                content = getString(R.string.tools_interfer_permission_sub_title)
                noWifiContent = getString(R.string.tools_wifi_interfer_no_wifi)
            }
            1 -> {
                showContinueWithoutPermission = true
                title = getString(R.string.tools_exam_permission_title)
                content = getString(R.string.tools_exam_permission_sub_title)
                noWifiContent = getString(R.string.tools_wifi_examine_no_wifi)
            }
            else -> {
            }
        }

    }
}
