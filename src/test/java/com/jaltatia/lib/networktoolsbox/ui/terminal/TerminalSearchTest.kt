package com.jaltatia.lib.networktoolsbox.ui.terminal

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.design.list.TPSingleLineItemView
import com.jaltatia.design.list.TPTwoLineItemView
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.common.model.terminal.TerminalItem
import com.jaltatia.lib.networktoolsbox.ui.HistorySheetDriver
import com.jaltatia.lib.networktoolsbox.ui.pingTest.view.PingTestSituationActivity
import com.jaltatia.lib.networktoolsbox.ui.terminal.LoopbackLan.Companion.await
import com.jaltatia.lib.networktoolsbox.ui.terminal.view.TerminalSearchActivity
import com.jaltatia.lib.networktoolsbox.ui.terminal.viewModel.TerminalSearchViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.toolscloud.ToolsCloudStandIn
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class TerminalSearchTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val lan = LoopbackLan(app)

    init {
        // ARouter inits once a process and keeps the first test's Application for navigation without a context
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false, "example.org")
    }

    @After
    fun tearDown() {
        stopKoin()
        lan.close()
        cloud.stop()
    }

    /**
     * From /terminal/Main: the scan sweeps the loopback LAN to progress 100; each host is listed once
     * (the phone too, found by itself and by the sweep; not the ARP table's silent host), named by its web title, typed a camera for its
     * open RTSP port, and given its vendor from mac_oui.json or else from the cloud; a tapped row opens
     * the device sheet, whose ping row opens the ping test on that host.
     */
    @Test
    fun scanListsTypedNamedDevicesWithVendors() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/terminal/Main").navigation(host)
        val screen = Robolectric.buildActivity(TerminalSearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val vm = ViewModelProvider(screen)[TerminalSearchViewModel::class.java]
        await { screen.mViewBinding.btnRescan.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(100, screen.mViewBinding.progressScan.progress)
        val unknown = app.getString(R.string.tools_unknown)
        val devices = await {
            vm.getDeviceListLiveData().value?.takeIf { list -> list.none { it.brand == unknown && it.mac.startsWith("0") } }
        }
        assertEquals(listOf("127.0.0.1", "127.0.0.2", "127.0.0.3", "127.0.0.4"), devices.map { it.ip })
        val (phone, printer, camera, other) = devices
        assertEquals(9, phone.type)
        assertEquals("Office Printer" to "PCS Systemtechnik GmbH", printer.name to printer.brand)
        assertEquals(5, camera.type)
        assertEquals("VMware Inc.", camera.brand)
        // a MAC of no known vendor: "Unknown", not the maker's name
        assertEquals(app.getString(R.string.tools_network_scanner_name_generic) to unknown, other.name to other.brand)
        assertEquals(0, other.type)
        assertEquals(View.VISIBLE, screen.mViewBinding.tvCameraFound.visibility)

        val rows = await { HistorySheetDriver.rows(screen.mViewBinding.rvDevice).takeIf { it.size == vm.getDeviceListLiveData().value!!.size } }
        rows.first { (it.tag as TerminalItem).ip == "127.0.0.2" }.performClick()
        val sheet = await { screen.supportFragmentManager.findFragmentByTag("TPBottomSheetDialogFragment")?.view }
        assertEquals("Office Printer", sheet.findViewById<TPSingleLineItemView>(R.id.device_name)!!.title.text.toString())
        assertEquals("127.0.0.2", sheet.findViewById<TPTwoLineItemView>(R.id.device_ip)!!.getContent().text.toString())
        assertEquals("08-00-27-00-00-02", sheet.findViewById<TPTwoLineItemView>(R.id.device_mac)!!.getContent().text.toString())
        sheet.findViewById<View>(R.id.click_item_ping_test)!!.performClick()
        val ping = shadowOf(app).nextStartedActivity
        assertEquals(PingTestSituationActivity::class.java.name, ping.component?.className)
        assertEquals("127.0.0.2", ping.getStringExtra("targetHost"))
    }
}
