package com.jaltatia.lib.networktoolsbox.ui.terminal

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceListData
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.ui.terminal.LoopbackLan.Companion.await
import com.jaltatia.lib.networktoolsbox.ui.terminal.viewModel.TerminalSearchViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.toolscloud.ToolsCloudStandIn

@RunWith(RobolectricTestRunner::class)
class TerminalSearchTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val lan = LoopbackLan(app)

    init {
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false, "example.org")
    }

    @After
    fun tearDown() {
        stopKoin()
        lan.close()
        cloud.stop()
    }

    /**
     * T12: the scan sweeps the loopback LAN to progress 100; each host is listed once (the phone too,
     * found by itself and by the sweep), named by its web title, typed a camera for its open RTSP port,
     * and given its vendor from mac_oui.json or else from the cloud.
     */
    @Test
    fun scanListsTypedNamedDevicesWithVendors() {
        val vm = TerminalSearchViewModel(app, SavedStateHandle())
        var last: DeviceListData? = null
        vm.getScanDeviceLiveData().observeForever { last = it; vm.handleGetDeviceList(it) }
        vm.startScanClient()
        await { last?.takeIf { it.progress == 100 } }
        val unknown = app.getString(com.jaltatia.lib.networktoolsbox.R.string.tools_unknown)
        val devices = await {
            vm.getDeviceListLiveData().value?.filter { it.ip.startsWith("127.") }?.takeIf { list -> list.none { it.brand == unknown && it.mac.startsWith("0") } }
        }
        assertEquals(listOf("127.0.0.1", "127.0.0.2", "127.0.0.3", "127.0.0.4"), devices.map { it.ip })
        val (phone, printer, camera, other) = devices
        assertEquals(9, phone.type)
        assertEquals("Office Printer" to "PCS Systemtechnik GmbH", printer.name to printer.brand)
        assertEquals(5, camera.type)
        assertEquals("VMware Inc.", camera.brand)
        assertEquals(app.getString(com.jaltatia.lib.networktoolsbox.R.string.tools_network_scanner_name_generic) to unknown, other.name to other.brand)
        assertEquals(0, other.type)
        assertTrue(vm.isCameraFound)
    }
}
