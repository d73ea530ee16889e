package com.jaltatia.lib.networktoolsbox.ui.pingTest

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.tools.PingUtil
import client.CloudClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setLastClickTime
import com.jaltatia.lib.networktoolsbox.ui.pingTest.model.PingTestRecord
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.ui.HistorySheetDriver
import com.jaltatia.lib.networktoolsbox.ui.pingTest.view.PingTestActivity
import com.jaltatia.lib.networktoolsbox.ui.pingTest.view.PingTestSettingModalFragment
import com.jaltatia.lib.networktoolsbox.ui.pingTest.view.PingTestSituationActivity
import com.jaltatia.lib.networktoolsbox.ui.pingTest.viewModel.PingTestHistoryViewModel
import com.jaltatia.lib.networktoolsbox.ui.pingTest.viewModel.PingTestViewModel
import databinding.PingTestSituationBinding
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.toolscloud.ToolsCloudStandIn
import java.io.File
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class PingTestTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** A ping program for this machine only: it answers for 127.0.0.1 and loses every probe to any other host. */
    private fun fakePing(): String {
        val script = File.createTempFile("ping", ".sh")
        script.writeText(
            """
            |#!/bin/sh
            |for host; do :; done
            |echo "PING ${'$'}host (${'$'}host) 56(84) bytes of data."
            |if [ "${'$'}host" = "127.0.0.1" ]; then
            |  echo "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=2.00 ms"
            |  echo ""; echo "--- ${'$'}host ping statistics ---"
            |  echo "1 packets transmitted, 1 received, 0% packet loss, time 0ms"
            |  echo "rtt min/avg/max/mdev = 2.000/2.000/2.000/0.000 ms"
            |else
            |  echo ""; echo "--- ${'$'}host ping statistics ---"
            |  echo "1 packets transmitted, 0 received, 100% packet loss, time 0ms"
            |fi
            """.trimMargin()
        )
        script.setExecutable(true)
        script.deleteOnExit()
        return script.absolutePath
    }

    @Before
    fun setUp() {
        val account = AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl()))
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, account, false)
        val ping = fakePing()
        PingUtil.setPingCommand(ping, ping)
    }

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    private fun idleUntil(timeoutMs: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openMain(): PingTestActivity {
        // ARouter inits once a process and keeps the first test's Application for navigation without a context
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/pingTest/Main").navigation(host)
        return Robolectric.buildActivity(PingTestActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** /pingTest/Main refuses a typed host that is no address or domain and opens the situation route for a valid one. */
    @Test
    fun mainRouteRefusesInvalidHostAndOpensSituation() {
        val main = openMain()
        val binding = main.getViewBinding()
        binding.etTargetHost.setText("not a host")
        binding.btnStartPing.performClick()
        HistorySheetDriver.idle()
        assertEquals(main.getString(R.string.tools_port_enter_ip_or_domain), binding.etTargetHost.error?.toString())
        assertNull(shadowOf(main).nextStartedActivity)

        binding.etTargetHost.setText("127.0.0.1")
        assertNull(binding.etTargetHost.error)
        binding.btnStartPing.setLastClickTime(0)
        binding.btnStartPing.performClick()
        HistorySheetDriver.idle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PingTestSituationActivity::class.java.name, next.component!!.className)
        assertEquals("127.0.0.1" to "custom", next.getStringExtra("targetHost") to next.getStringExtra("targetType"))
    }

    /** The situation route pings the host, shows average and loss, and the run is in the history. */
    @Test
    fun situationShowsAverageAndLossAndHistoryKeepsTheRun() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/pingTest/Situation").withString("targetHost", "127.0.0.1")
            .withString("targetType", "custom").navigation(host)
        val situation = Robolectric.buildActivity(PingTestSituationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val binding = situation.getViewBinding()
        idleUntil(20_000) { binding.averageRttText.text != "-" }

        assertEquals("2 ms", binding.averageRttText.text.toString())
        assertEquals("0.00 %", binding.packetLossText.text.toString())
        assertEquals(View.GONE, binding.ipv6Layout.visibility)

        val history = ViewModelProvider(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())[PingTestHistoryViewModel::class.java]
        history.getPingTestHistory()
        idleUntil(5_000) { history.getHistoryList().value?.isNotEmpty() == true }
        val item = history.getHistoryList().value!!.single()
        assertEquals(listOf("127.0.0.1", "2 ms", "0.00 %"), listOf(item.host, item.avgPing, item.packetLoss))

        history.deleteHistoryItem(item)
        idleUntil(5_000) { history.getShowEmptyView().value == true }
        assertTrue(history.getOriginalHistoryList().isEmpty())

        val repo = getKoin().get<DataBaseStorageRepository>()
        runBlocking { repo.saveHistory(PingTestViewModel.PING_TEST_HISTORY_TYPE, PingTestRecord(1L, "example.org", -1f, "100 %", null, true)) }
        history.getPingTestHistory()
        idleUntil(5_000) { history.getOriginalHistoryList().size == 1 }
        assertEquals("example.org", history.getOriginalHistoryList()[0].host)
        history.clearPingTestHistory()
        idleUntil(5_000) { history.getOriginalHistoryList().isEmpty() }
        val left = runBlocking { repo.getHistory(PingTestViewModel.PING_TEST_HISTORY_TYPE, PingTestRecord::class.java) }
        assertTrue(left.result!!.isEmpty())
    }

    /** A host that is neither an address nor a domain is refused; interval 1-9 s and size 1-9999 are checked before saving. */
    @Test
    fun invalidHostRefusedAndSettingsValidated() {
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val vm = ViewModelProvider(owner)[PingTestViewModel::class.java]
        vm.targetHost.value = "not a host"
        assertFalse(vm.isUrlValid())
        assertEquals(true, vm.showInvalidUrlWarning.value)
        for (ok in listOf("127.0.0.1", "::1", "example.org")) {
            vm.targetHost.value = ok
            assertTrue(ok, vm.isUrlValid())
        }

        for ((interval, size) in listOf("0" to "32", "10" to "32", "x" to "32", "1" to "0", "1" to "10000")) {
            vm.sendInterval = interval
            vm.packetSize = size
            assertFalse("$interval/$size", vm.saveCurrentPingTestSetting())
        }
        vm.sendInterval = "9"
        vm.packetSize = "9999"
        vm.saveCurrentPingTestSetting()
        shadowOf(Looper.getMainLooper()).idle()

        val reloaded = ViewModelProvider(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())[PingTestViewModel::class.java]
        idleUntil(5_000) { reloaded.sendInterval == "9" }
        assertEquals(listOf("9", "9999"), listOf(reloaded.sendInterval, reloaded.packetSize))
    }

    /** The settings sheet (from the main screen's menu) keeps Done disabled and shows the warning while a field is out of range, and Done saves valid values. */
    @Test
    fun settingsSheetValidatesAndSaves() {
        val host = openMain()
        shadowOf(host).clickMenuItem(R.id.menu_setting)
        val sheet = HistorySheetDriver.await { (host.supportFragmentManager.findFragmentByTag("pingSetting") as PingTestSettingModalFragment?)?.takeIf { it.view != null } }
        val view = sheet.requireView()
        val (interval, size) = listOf(R.id.et_send_interval, R.id.et_packet_size).map { view.findViewById<EditText>(it)!! }
        val done = sheet.getTopBar()!!.endOptionView
        interval.setText("10")
        assertFalse(done.isEnabled)
        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.tv_send_interval_invalid)!!.visibility)
        interval.setText("3")
        size.setText("10000")
        assertFalse(done.isEnabled)
        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.tv_packet_size_invalid)!!.visibility)
        size.setText("1200")
        assertTrue(done.isEnabled)
        done.performClick()
        HistorySheetDriver.idle()
        assertTrue(sheet.isRemoving || !sheet.isAdded)

        val reloaded = ViewModelProvider(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())[PingTestViewModel::class.java]
        idleUntil(5_000) { reloaded.sendInterval == "3" }
        assertEquals(listOf("3", "1200"), listOf(reloaded.sendInterval, reloaded.packetSize))
    }

    /** The history sheet (from the main screen's menu) lists the runs, deletes one from its row menu and clears the rest. */
    @Test
    fun historySheetListsDeletesAndClears() {
        val repo = getKoin().get<DataBaseStorageRepository>()
        runBlocking {
            repo.saveHistory(PingTestViewModel.PING_TEST_HISTORY_TYPE, PingTestRecord(1_000L, "127.0.0.1", 2f, "0.00 %", null, true))
            repo.saveHistory(PingTestViewModel.PING_TEST_HISTORY_TYPE, PingTestRecord(2_000L, "example.org", -1f, "100 %", null, true))
        }
        val host = openMain()
        shadowOf(host).clickMenuItem(R.id.menu_history)
        val view = HistorySheetDriver.await { host.supportFragmentManager.findFragmentByTag("history")?.view }
        val list = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_history)!!
        HistorySheetDriver.await { list.adapter?.itemCount?.takeIf { it == 2 } }
        val titles = { HistorySheetDriver.rows(list).map { it.findViewById<TextView>(R.id.history_title)!!.text.toString() } }
        assertEquals(listOf("example.org", "127.0.0.1"), titles())

        HistorySheetDriver.deleteRow(list, 0)
        HistorySheetDriver.awaitTitles(list, R.id.history_title, listOf("127.0.0.1"))
        HistorySheetDriver.clearAll(view.findViewById(R.id.top_bar)!!)
        HistorySheetDriver.await { list.adapter?.itemCount?.takeIf { it == 0 } }
        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.empty_view)!!.visibility)
        val left = runBlocking { repo.getHistory(PingTestViewModel.PING_TEST_HISTORY_TYPE, PingTestRecord::class.java) }
        assertTrue(left.result!!.isEmpty())
    }
}
