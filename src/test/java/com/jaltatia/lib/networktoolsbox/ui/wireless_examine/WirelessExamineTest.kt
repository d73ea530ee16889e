package com.jaltatia.lib.networktoolsbox.ui.wireless_examine

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.tools.PingUtil
import app.wifi.scan.ArpReader
import app.wifi.scan.SubnetScanner
import client.CloudClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.lib.networktoolsbox.ui.HistorySheetDriver
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view.ExamHistoryListShareFragment
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view.ExamHistoryModalFragment
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view.WirelessExamineActivity
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.viewModel.WirelessExamineHistoryViewModel
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.viewModel.WirelessExamineViewModel
import com.sun.net.httpserver.HttpServer
import control.SignalTestControl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import stubs.toolscloud.ToolsCloudStandIn
import wireless.WirelessModule
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class WirelessExamineTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /** Speed test server on loopback: GET streams bytes, POST swallows them. */
    private val speedServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            if (ex.requestMethod == "POST") {
                ex.requestBody.use { it.copyTo(java.io.OutputStream.nullOutputStream()) }
                ex.sendResponseHeaders(200, -1)
            } else {
                ex.sendResponseHeaders(200, 0)
                runCatching { ex.responseBody.use { out -> val b = ByteArray(65536); while (true) out.write(b) } }
            }
            ex.close()
        }
        start()
    }

    private fun script(name: String, body: String) = File.createTempFile(name, ".sh").apply {
        writeText("#!/bin/sh\nfor host; do :; done\n$body\n")
        setExecutable(true)
        deleteOnExit()
    }.absolutePath

    @Before
    fun setUp() {
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false)
        getKoin().get<WifiRepository>().pingUrl = "127.0.0.1"
        val ping = script("ping", """
            |echo "PING ${'$'}host (${'$'}host) 56(84) bytes of data."
            |[ "${'$'}host" = "127.0.0.1" ] || exit 1
            |echo "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=2.00 ms"
            |echo ""; echo "--- ${'$'}host ping statistics ---"
            |echo "1 packets transmitted, 1 received, 0% packet loss, time 0ms"
            |echo "rtt min/avg/max/mdev = 2.000/2.000/2.000/0.000 ms"
            """.trimMargin())
        PingUtil.setPingCommand(ping, ping)
        SubnetScanner.setPingPath(script("scan", "exit 1"))
        ArpReader.setArpFile(File.createTempFile("arp", "").apply { writeText("IP address HW type Flags HW address Mask Device\n"); deleteOnExit() }.absolutePath)
        WirelessModule.speedTestUrl = "http://127.0.0.1:${speedServer.address.port}/"
        val wifi = app.getSystemService(WifiManager::class.java)!!
        @Suppress("DEPRECATION")
        wifi.isWifiEnabled = true
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("HomeNet")
            shadowOf(it).setBSSID("02:11:22:33:44:55")
            shadowOf(it).setNetworkId(1)
            shadowOf(it).setFrequency(5180)
            shadowOf(it).setRssi(-50)
        })
        shadowOf(wifi).setDhcpInfo(android.net.DhcpInfo().apply {
            ipAddress = 0x0200007F
            gateway = 0x0100007F
            netmask = 0x00FFFFFF
            dns1 = 0x0100007F
        })
    }

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
        speedServer.stop(0)
        WirelessModule.speedTestUrl = null
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, done())
    }

    private fun examine(): WirelessExamineViewModel {
        val vm = WirelessExamineViewModel(app, SavedStateHandle())
        vm.updateLocationPermissionGranted(app)
        vm.initTestControlList(NetworkToolsBox.isIndependent())
        vm.resetExamData()
        vm.startTest()
        idleUntil { vm.examineComplete.value == true }
        vm.saveTestResult()
        shadowOf(Looper.getMainLooper()).idle()
        return vm
    }

    /** /wifi/Main runs signal, safety, speed, ping, interference (two co-channel and three adjacent networks) and info in turn: five stars and one saved entry, listed in the history sheet; the history view model shows, deletes and clears entries. */
    @Test
    fun examinationFromTheScreenIsSavedToHistory() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(5180 to "02:11:22:33:44:55", 5180 to "02:00:00:00:01:01", 5180 to "02:00:00:00:01:02",
            5200 to "02:00:00:00:01:03", 5220 to "02:00:00:00:01:04", 5240 to "02:00:00:00:01:05").map { (freq, bssid) -> ShadowScanResult.newInstance("Net", bssid, "[WPA2-PSK]", -70, freq) })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/wifi/Main").navigation(host)
        val screen = Robolectric.buildActivity(WirelessExamineActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val bind = screen.mViewBinding
        bind.restartImg.performClick()
        idleUntil { screen.viewModel.examineComplete.value == true }
        assertEquals(5f, bind.ratingBar.rating)
        val counts = bind.interferSubContent1Tv.text.toString()
        assertEquals(screen.getString(R.string.tools_wifi_interference_sub_content1, 2, 3), counts)
        assertNotEquals("the counts are shown", screen.getString(R.string.tools_wifi_interference_sub_content1), counts)
        val repository = getKoin().get<WifiRepository>()
        val saved = runBlocking { repository.getExamineHistory(app) }.result!!
        assertEquals(listOf(5f), saved.map { it.examineResult })

        bind.historyBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("history") as ExamHistoryModalFragment
        val list = sheet.childFragmentManager.fragments.single() as ExamHistoryListShareFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.binding.recyclerView.adapter!!.itemCount)

        val history = ViewModelProvider(screen)[WirelessExamineHistoryViewModel::class.java]
        shadowOf(Looper.getMainLooper()).idle()
        history.currentIndex = history.getItemIndex(history.historyListLiveData.value!![0])
        history.getExamHistory()
        assertEquals(5, history.historyWifiTestInfo.value!!.rating)
        assertEquals(app.getString(R.string.tools_exam_mbps, saved[0].detail.speedData.downstreamSpeed), history.getSpeedHistoryViewData().value!!.downloadText)
        HistorySheetDriver.deleteRow(list.binding.recyclerView, 0)
        idleUntil { history.historyListLiveData.value!!.isEmpty() }
        runBlocking { repository.saveExamineHistory(app, saved[0]) }
        history.getHistoryList()
        idleUntil { list.binding.recyclerView.adapter!!.itemCount == 1 }
        HistorySheetDriver.clearAll(list.binding.topBar)
        idleUntil { history.historyListLiveData.value!!.isEmpty() }
        assertEquals(0, runBlocking { repository.getExamineHistory(app) }.result!!.size)
    }

    /** An open network with location granted fails the safety check: the stars are capped at one whatever the score. */
    @Test
    fun failedSafetyCheckCapsStars() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        @Suppress("DEPRECATION")
        app.getSystemService(WifiManager::class.java)!!.addNetwork(android.net.wifi.WifiConfiguration().apply {
            SSID = "\"HomeNet\""
            BSSID = "02:11:22:33:44:55"
            allowedKeyManagement.set(android.net.wifi.WifiConfiguration.KeyMgmt.NONE)
        })
        assertEquals(1, examine().wifiRating.value!!.rating)
    }

    /** Bandwidth grades (speed / 8) and signal levels by RSSI. */
    @Test
    fun thresholds() {
        val vm = WirelessExamineViewModel(app, SavedStateHandle())
        assertEquals(listOf(0, 10, 20, 50, 100, 200, 1000), listOf(0f, 10f, 20f, 50f, 100f, 200f, 800f).map { vm.calBandwidth(it) })
        assertEquals(listOf(0, 1, 2, 3), listOf(-65, -75, -85, -127).map { SignalTestControl.levelOf(it) })
    }
}
