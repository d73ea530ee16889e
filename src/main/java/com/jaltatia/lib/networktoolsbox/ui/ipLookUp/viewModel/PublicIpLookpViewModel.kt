/*
 * Backs a public IP lookup screen by publishing lookup state through data-binding observable
 * fields that the view reads. fetchCurrentIP stores the device's public address in currentIP, and
 * getCurrentIPLocation then splits that address into four octet fields and looks it up.
 * getIPLocation asks the cloud repository for the region, city and carrier of an address inside
 * viewModelScope. It shows a loading indicator before the call and hides it on success and on both
 * error branches. Successful results are saved through the history view model, whose list is
 * requested once at construction.
 */
package com.jaltatia.lib.networktoolsbox.ui.ipLookUp.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import b8.Event
import com.jaltatia.cloud.define.CloudException
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.repository.CloudRepository
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.common.utils.extend.hideLoading
import com.jaltatia.lib.networktoolsbox.common.utils.extend.showLoading
import com.jaltatia.lib.networktoolsbox.common.utils.launchCoroutine
import com.jaltatia.lib.networktoolsbox.common.utils.launchWithErrorHandler
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.model.PublicIpLookupResult
import kotlinx.coroutines.rx2.awaitSingle
import res.R
import tracker.Tracker

class PublicIpLookpViewModel(
    private val dataBasestorageRepo: DataBaseStorageRepository,
    private val cloudRepo: CloudRepository,
    application: Application
) : BaseViewModel(application) {
    /**
     * Although lazy, this is created during construction because the init block reads it.
     */
    val historyViewModel: PublicIpLookupHistoryViewModel by lazy {
        PublicIpLookupHistoryViewModel(dataBasestorageRepo, application)
    }
    val context: Application = application

    val currentIP: ObservableField<String> = ObservableField()
    val targetIP1: ObservableField<String> = ObservableField()
    val targetIP2: ObservableField<String> = ObservableField()
    val targetIP3: ObservableField<String> = ObservableField()
    val targetIP4: ObservableField<String> = ObservableField()
    val invalidIPWarning: ObservableField<String> = ObservableField()
    val showIPFormatWaring: ObservableBoolean = ObservableBoolean(false)
    val resultIPAddress: ObservableField<String> = ObservableField()
    val resultLocation: ObservableField<String> = ObservableField()
    val resultISP: ObservableField<String> = ObservableField()
    val showResult: ObservableBoolean = ObservableBoolean(false)
    val ipAddressText: ObservableField<String> = ObservableField()

    init {
        historyViewModel.getLookupHistoryList()
    }

    private fun setLookupResult(result: PublicIpLookupResult) {
        showResult.set(true)
        resultIPAddress.set(result.ip)
        resultLocation.set(result.location)
        resultISP.set(result.isp)
    }

    fun getCurrentIPLocation() {
        // A null current address only posts the no-network message; the let below then skips the
        // lookup.
        if (currentIP.get() == null) {
            uiEvent.messageEvent().postValue(Event(TpToolsErrMsg(errorCode = TpToolsErrorCode.ERROR_CODE_NO_NETWORK)))
        }
        currentIP.get()?.let { ip ->
            ip.split(".").takeIf { strings ->
                strings.size == 4
            }?.let { list ->
                targetIP1.set(list[0])
                targetIP2.set(list[1])
                targetIP3.set(list[2])
                targetIP4.set(list[3])
            }
            getIPLocation(ip)
        }
    }

    fun getIPLocation(ip: String) {
        showIPFormatWaring.set(false)
        // An address equal to currentIP gets the current-address label, even if the user typed it
        // by hand.
        when (ip) {
            currentIP.get() -> ipAddressText.set(getString(R.string.tools_ip_lookup_current_ip_address))
            else -> ipAddressText.set(getString(R.string.tools_ip_lookup_ip_address))
        }
        // An empty address stops here, after the label is set and the warning is cleared, so no
        // loading indicator is shown and no request is made.
        if (ip.isEmpty()) {
            return
        }
        showLoading()
        launchWithErrorHandler(viewModelScope, {
            val response = cloudRepo.getIpLocation(ip).awaitSingle()
            // These "--" placeholders remain when the response carries no result.
            var ipLocation = PublicIpLookupResult(ip, "--", "--")
            response.result?.let {
                var location = "--"
                var region = it.region
                // Region "Ontario" with city "Toronto" gives "Ontario, Toronto", while an empty
                // region and an empty city leave location as "--".
                if (it.city.isNotEmpty()) {
                    region += ", ${it.city}"
                }
                if (region.isNotEmpty()) {
                    location = region
                }
                ipLocation = PublicIpLookupResult(ip, location, it.telecomCarrier)
            }
            setLookupResult(ipLocation)
            hideLoading()
            // The record is saved only after a response; neither error branch writes to history.
            historyViewModel.saveLookupRecord(ipLocation)
            // 埋点
            Tracker.getInstance().trackEvent("CategoryToolBoxPublicIP", "ActionLookup", "lookupResult", 1L)
        }, {
            // -23103: the looked-up address is a reserved one
            if ((it is CloudException) && (it.errCode == -23103)) {
                // A reserved address still shows a result made of placeholders, posts a message
                // built from the address, and is tracked with 0 instead of 1.
                hideLoading()
                setLookupResult(PublicIpLookupResult(ip, "--", "--"))
                val string = String.format(getString(R.string.tools_ip_lookup_ip_reserved), ip)
                uiEvent.messageEvent().postValue(Event(TpToolsErrMsg(errMsgString = string, errorCode = TpToolsErrorCode.ERROR_CODE_SHOW_MSG)))
                // 埋点
                Tracker.getInstance().trackEvent("CategoryToolBoxPublicIP", "ActionLookup", "lookupResult", 0L)
            } else {
                // Every other failure is reported as no network, and the previous result fields
                // stay as they were.
                hideLoading()
                uiEvent.messageEvent().postValue(Event(TpToolsErrMsg(errorCode = TpToolsErrorCode.ERROR_CODE_NO_NETWORK)))
            }
        })
    }

    fun fetchCurrentIP() {
        launchCoroutine(viewModelScope) {
            // A response without a result leaves currentIP unchanged, so a later
            // getCurrentIPLocation reports no network.
            cloudRepo.getCurrentConnectionIpInfo().awaitSingle().result?.let {
                currentIP.set(it.ip)
            }
        }
    }
}
