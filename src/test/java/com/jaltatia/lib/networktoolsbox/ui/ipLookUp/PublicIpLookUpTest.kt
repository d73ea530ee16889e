package com.jaltatia.lib.networktoolsbox.ui.ipLookUp

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.model.PublicIpLookupResult
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.viewModel.PublicIpLookUpHistoryViewModel
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.viewModel.PublicIpLookUpViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.toolscloud.ToolsCloudStandIn
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class PublicIpLookUpTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    init {
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false, "example.org")
    }

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    private fun <T> await(read: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The current IP and a typed IP are located by the cloud; history lists, deletes and clears them. */
    @Test
    fun currentAndTypedIpsAreLocatedAndKeptInHistory() {
        cloud.natAddress = "1.1.1.1"
        val vm = PublicIpLookUpViewModel(app, SavedStateHandle())
        vm.getCurrentIP()
        await { vm.currentIP }
        vm.getCurrentIPLocation()
        assertEquals("1.1.1.1", vm.editTextIp.value)
        assertEquals(PublicIpLookupResult("1.1.1.1", "Queensland, Brisbane", "Cloudflare Inc."), await { vm.result.value })
        vm.getIPLocation("8.8.8.8")
        assertEquals(PublicIpLookupResult("8.8.8.8", "California, Mountain View", "Google LLC"), await { vm.result.value?.takeIf { it.ip == "8.8.8.8" } })

        // the record is saved after the result shows: read the history anew until both are in it
        val history = await {
            PublicIpLookUpHistoryViewModel(app, SavedStateHandle()).takeIf { h -> h.getLookupHistoryList(); await { h.historyList.value }.size == 2 }
        }
        val saved = history.historyList.value!!
        assertEquals(setOf("8.8.8.8", "1.1.1.1"), saved.map { it.ip }.toSet())
        history.deleteHistoryItem(saved.first { it.ip == "1.1.1.1" })
        assertEquals(listOf("8.8.8.8"), await { history.historyList.value?.takeIf { it.size == 1 } }.map { it.ip })
        history.clearLookupHistory()
        await { history.historyList.value?.takeIf { it.isEmpty() } }
        PublicIpLookUpHistoryViewModel(app, SavedStateHandle()).run {
            getLookupHistoryList()
            assertTrue(await { historyList.value }.isEmpty())
        }
    }

    /** An address the cloud has no place for: its fields come back empty, and the location shows "--". */
    @Test
    fun unknownAddressShowsNoPlace() {
        val vm = PublicIpLookUpViewModel(app, SavedStateHandle())
        vm.getIPLocation("5.6.7.8")
        assertEquals(PublicIpLookupResult("5.6.7.8", "--", ""), await { vm.result.value })
    }

    /** A reserved address (cloud error -23103) shows "--" beside the address and the reserved message. */
    @Test
    fun reservedAddressShowsPlaceholdersAndMessage() {
        val vm = PublicIpLookUpViewModel(app, SavedStateHandle())
        vm.getIPLocation("192.168.1.10")
        assertEquals(PublicIpLookupResult("192.168.1.10", "--", "--"), await { vm.result.value })
        val msg = await { vm.uiEvent.showDialog.value }.peekContent()
        assertEquals(TpToolsErrorCode.ERROR_CODE_SHOW_MSG, msg.code)
        assertEquals(String.format(app.getString(res.R.string.tools_ip_lookup_ip_reserved), "192.168.1.10"), msg.errMsg)
    }
}
