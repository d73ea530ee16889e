/*
 * Looks up the vendor of one MAC address through the cloud repository, shows the result and stores
 * it in the history that MacLookupHistoryViewModel reads. lookupMacInfo turns the Rx response into
 * a suspending call, takes the first vendor, replaces missing fields with "--", updates the
 * LiveData, then saves and tracks the lookup. On failure, an UnknownHostException raises a
 * no-network error event. Any other error shows the entered MAC with placeholder fields and logs a
 * failed lookup.
 */
package com.jaltatia.lib.networktoolsbox.ui.macLookup.viewModel

import tracker.Tracker
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import event.Event
import com.jaltatia.cloud.bean.tool.MacVendorBean
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.repository.CloudRepository
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunch
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunchWithDefaults
import com.jaltatia.lib.networktoolsbox.ui.macLookup.model.MacLookupResult
import kotlinx.coroutines.rx2.awaitSingle
import org.koin.core.component.get
import java.net.UnknownHostException

class MacLookupViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(application, savedStateHandle) {
    private val dataBaseStorageRepo: DataBaseStorageRepository = get()
    private val cloudRepo: CloudRepository = get()

    val macVendorData = MutableLiveData<MacLookupResult>()
    /**
     * Starts false so nothing is shown until the first lookup, and setLookupResult switches it to
     * true.
     */
    val showResult = MutableLiveData(false)

    private fun setLookupResult(oui: String, vendor: String, address: String) {
        showResult.value = true
        macVendorData.value = MacLookupResult(oui, vendor, address)
    }

    /**
     * Runs in its own coroutine, so a slow or failed save does not delay or break the displayed
     * result.
     */
    private fun saveLookupHistory(macVendorBean: MacVendorBean) {
        viewModelScope.safeLaunchWithDefaults {
            dataBaseStorageRepo.saveHistory(MAC_LOOKUP_HISTORY_TYPE, macVendorBean)
        }
    }

    companion object {
        /**
         * Shared storage key that ties saved lookups to the history screen.
         */
        const val MAC_LOOKUP_HISTORY_TYPE = "mac_lookup_history"
    }

    fun lookupMacInfo(mac: String) {
        viewModelScope.safeLaunch({
            loading()
            cloudRepo.lookupMacVendorCloud(arrayListOf(mac))
                .awaitSingle().result?.let {
                    // Only one MAC is sent, so only the first vendor entry is used.
                    val macVendorBean = it.vendors[0]
                    val oui = macVendorBean.oui
                    val vendor =
                        if (macVendorBean.vendor.isNullOrEmpty()) "--" else macVendorBean.vendor
                    val address = if (macVendorBean.vendorAddress.isNullOrEmpty()) "--"
                    else macVendorBean.vendorAddress
                    setLookupResult(oui, vendor, address)
                    // Stores the raw bean, not the "--" substituted values shown on screen.
                    saveLookupHistory(macVendorBean)
                    Tracker.getInstance()
                        .trackEventWithValue(
                            "CategoryToolBoxMAC",
                            "ActionLookup",
                            "lookupResult",
                            //result -> 1:success 0:failed
                            if (macVendorBean.vendor.isNullOrEmpty() && macVendorBean.vendorAddress.isNullOrEmpty())
                                0L else 1L
                        )
                }
            // Also reached when the response result is null, which ends loading without showing a
            // result.
            stopLoading()
        }, {
            //failed
            if (it is UnknownHostException) {
                stopLoading()
                // Emits a no-network error instead of showing a placeholder result.
                uiEvent.showDialog.value =
                    Event(TpToolsErrMsg(code = TpToolsErrorCode.ERROR_CODE_NO_NETWORK))
            } else {
                stopLoading()
                // The entered MAC takes the oui slot, so the user still sees what was looked up.
                setLookupResult(mac, "--", "--")
                Tracker.getInstance()
                    .trackEventWithValue(
                        "CategoryToolBoxMAC",
                        "ActionLookup",
                        "lookupResult",
                        0L
                    )
            }
        })
    }

}
