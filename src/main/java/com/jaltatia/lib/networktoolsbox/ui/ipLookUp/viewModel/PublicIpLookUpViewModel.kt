/*
 * Backs the public IP lookup screen: it fetches the device's current public address, resolves any
 * address to a location and carrier through the cloud repository, and publishes the outcome
 * through LiveData. getCurrentIP must finish before getCurrentIPLocation, because the latter reads
 * the currentIP field that only the former fills. Each resolved result is shown first, then saved
 * to history in a separate coroutine and tracked. Reserved addresses still produce a placeholder
 * result, along with a message.
 */
package com.jaltatia.lib.networktoolsbox.ui.ipLookUp.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltatia.cloud.define.CloudException
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.repository.CloudRepository
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunch
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunchWithDefaults
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.model.PublicIpLookupResult
import vpn.VpnHelper
import kotlinx.coroutines.rx2.awaitSingle
import res.ToolsStrings
import tracker.Tracker
import event.Event

internal class PublicIpLookUpViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(application, savedStateHandle) {

    private val storageRepo: DataBaseStorageRepository = getKoin().get()
    private val cloudRepo: CloudRepository = getKoin().get()
    var currentIP: String? = null
    val context = application
    /**
     * Both flags are read once, when the view model is constructed.
     */
    val isIndependentApp = NetworkToolsBox.isIndependent()
    val isVPNSupported = VpnHelper.isSupportVPN()
    var showVPNCard = false

    val editTextIp = MutableLiveData<String>()

    val result = MutableLiveData<PublicIpLookupResult>()
    val showResult: MutableLiveData<Boolean> = MutableLiveData(false)

    private fun saveLookupRecord(result: PublicIpLookupResult) {
        // Runs in its own coroutine, so the lookup path does not wait for the history write.
        viewModelScope.safeLaunchWithDefaults {
            storageRepo.saveHistory(
                "public_ip_lookup_history",
                result
            )
        }
    }

    private fun setLookupResult(result: PublicIpLookupResult) {
        showResult.value = true
        this.result.value = result
    }

    fun getCurrentIP() {
        viewModelScope.safeLaunchWithDefaults {
            val currentResult = cloudRepo.getCurrentConnectionIpInfo().awaitSingle().result
            // A response without a result leaves any earlier currentIP in place.
            if (currentResult != null) {
                currentIP = currentResult.ip
            }
        }
    }

    fun getCurrentIPLocation() {
        // Null here means the fetch has not finished or never succeeded; the error is raised and
        // the let below does nothing.
        if (currentIP == null) {
            uiEvent.showDialog.postValue(Event(TpToolsErrMsg(code = TpToolsErrorCode.ERROR_CODE_NO_NETWORK)))
        }
        currentIP?.let {
            editTextIp.value = it
            getIPLocation(it)
        }
    }

    fun getIPLocation(ip: String) {
        // An empty address returns before loading starts, so no spinner or error appears.
        if (ip.isEmpty()) return
        loading()
        val default = "--"
        viewModelScope.safeLaunch(block = {
            val cloudResult = cloudRepo.getIpLocation(ip).awaitSingle()
            var ipResult = PublicIpLookupResult(ip, default, default)
            cloudResult.result?.run {
                // Location joins region and city, so Ontario and Toronto give "Ontario, Toronto";
                // if both are empty the placeholder is used, and a missing result keeps both
                // fields as the placeholder.
                var location = region
                if (city.isNotEmpty()) {
                    location += ", $city"
                }
                ipResult = PublicIpLookupResult(
                    ip,
                    location.ifEmpty { default },
                    telecomCarrier
                )
            }
            setLookupResult(ipResult)
            stopLoading()
            saveLookupRecord(ipResult)
            Tracker.getInstance().trackEventWithValue(
                "CategoryToolBoxPublicIP", "ActionLookup", "lookupResult", 1L
            )
        }, throwableHandler = {
            // -23103: the cloud reports the address as reserved
            if (it is CloudException && it.errCode == -23103) {
                // Loading stops and a placeholder result is still shown, so the screen displays
                // the queried address beside the reserved-address message.
                stopLoading()
                setLookupResult(PublicIpLookupResult(ip, default, default))
                uiEvent.showDialog.postValue(
                    Event(
                        TpToolsErrMsg(
                            errMsg = String.format(
                                getString(ToolsStrings.tools_ip_lookup_ip_reserved), ip
                            ),
                            code = TpToolsErrorCode.ERROR_CODE_SHOW_MSG
                        )
                    )
                )
                // The last argument is 1 for a resolved lookup and 0 here.
                Tracker.getInstance().trackEventWithValue(
                    "CategoryToolBoxPublicIP", "ActionLookup", "lookupResult", 0L
                )
            } else {
                // Every other failure is reported as a network error.
                stopLoading()
                uiEvent.showDialog.postValue(Event(TpToolsErrMsg(code = TpToolsErrorCode.ERROR_CODE_NO_NETWORK)))
            }
        })
    }
}
