package com.jaltatia.lib.networktoolsbox.ui.macLookup

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.ui.macLookup.model.MacLookupResult
import com.jaltatia.lib.networktoolsbox.ui.macLookup.viewModel.MacLookupHistoryViewModel
import com.jaltatia.lib.networktoolsbox.ui.macLookup.viewModel.MacLookupViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.toolscloud.ToolsCloudStandIn
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class MacLookupTest {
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
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun history() = MacLookupHistoryViewModel(app, SavedStateHandle()).apply { getLookupHistory() }

    /** An OUI's vendor and address come from the cloud; history lists, deletes and clears them. */
    @Test
    fun vendorIsShownAndKeptInHistory() {
        val vm = MacLookupViewModel(app, SavedStateHandle())
        vm.lookupMacInfo("B8-27-EB")
        assertEquals(MacLookupResult("B8-27-EB", "Raspberry Pi Foundation", "Mitchell Wood House, Caldecote Cambridgeshire CB23 7NU, GB"),
            await { vm.macVendorData.value })
        vm.lookupMacInfo("28-CF-E9")
        await { vm.macVendorData.value?.takeIf { it.mac == "28-CF-E9" } }

        // the record is saved after the result shows: read the history anew until both are in it
        val history = await { history().takeIf { h -> await { h.historyList.value }.size == 2 } }
        val saved = history.historyList.value!!
        assertEquals(setOf("B8-27-EB" to "Raspberry Pi Foundation", "28-CF-E9" to "Apple Inc."), saved.map { it.oui to it.vendor }.toSet())
        history.deleteHistoryItem(saved.first { it.oui == "B8-27-EB" })
        assertEquals(listOf("28-CF-E9"), await { history.historyList.value?.takeIf { it.size == 1 } }.map { it.oui })
        history.clearLookupHistory()
        await { history.historyList.value?.takeIf { it.isEmpty() } }
        assertEquals(0, await { history().historyList.value }.size)
    }

    /** An OUI the cloud has no vendor for shows the OUI with "--" and is not saved. */
    @Test
    fun unknownOuiShowsPlaceholdersAndIsNotSaved() {
        val vm = MacLookupViewModel(app, SavedStateHandle())
        vm.lookupMacInfo("00-00-00")
        assertEquals(MacLookupResult("00-00-00", "--", "--"), await { vm.macVendorData.value })
        assertEquals(0, await { history().historyList.value }.size)
    }
}
