package com.jaltatia.lib.networktoolsbox.ui.speedTest

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.tools.PingUtil
import client.CloudClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.ui.speedTest.model.SpeedTestRecord
import com.jaltatia.lib.networktoolsbox.ui.speedTest.view.SpeedTestActivity
import com.jaltatia.lib.networktoolsbox.ui.speedTest.viewModel.SpeedTestHistoryViewModel
import com.jaltatia.lib.networktoolsbox.ui.speedTest.viewModel.SpeedTestViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import stubs.ndt7.Ndt7StandIn
import stubs.toolscloud.ToolsCloudStandIn
import java.io.File
import java.time.Duration
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class SpeedTestTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val cloud = ToolsCloudStandIn().start()
    private val ndt7 = Ndt7StandIn(
        listOf(Ndt7StandIn.Machine("mlab1-tst01", "Testville", "TV"), Ndt7StandIn.Machine("mlab2-oth02", "Otherton", "OT")), 1000
    ).start()

    @Before
    fun setUp() {
        val ping = File.createTempFile("ping", ".sh").apply {
            writeText(
                """
                |#!/bin/sh
                |for host; do :; done
                |echo "PING ${'$'}host (${'$'}host) 56(84) bytes of data."
                |if [ "${'$'}host" = "127.0.0.1" ]; then
                |  echo "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=2.00 ms"
                |  echo ""; echo "--- ${'$'}host ping statistics ---"
                |  echo "1 packets transmitted, 1 received, 0% packet loss, time 0ms"
                |  echo "rtt min/avg/max/mdev = 2.000/2.000/2.000/0.000 ms"
                |fi
                """.trimMargin()
            )
            setExecutable(true)
            deleteOnExit()
        }.absolutePath
        PingUtil.setPingCommand(ping, ping)
        app.getSharedPreferences("ntc_tools_sp", Context.MODE_PRIVATE).edit().putString("ndt7_locate_url", ndt7.locateUrl()).commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false)
    }

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
        ndt7.stop()
    }

    private fun wifi(on: Boolean) {
        val wifi = app.getSystemService(WifiManager::class.java)!!
        @Suppress("DEPRECATION")
        wifi.isWifiEnabled = on
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        if (on) {
            shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
                shadowOf(it).setSSID("HomeNet")
                shadowOf(it).setBSSID("02:11:22:33:44:55")
                shadowOf(it).setNetworkId(1)
            })
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        } else {
            shadowOf(cm).setActiveNetworkInfo(null)
        }
    }

    private fun open(): SpeedTestActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/speedTest/Main").navigation(host)
        return Robolectric.buildActivity(SpeedTestActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun idleUntil(timeoutMs: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private fun model(activity: SpeedTestActivity) = ViewModelProvider(activity)[SpeedTestViewModel::class.java]

    /**
     * The screen's start looks the servers up for each Wi-Fi and location event it meets, and each list selects its
     * first server: the servers are settled once every lookup is over.
     */
    private fun serversSettled(activity: SpeedTestActivity): Boolean {
        val model = model(activity)
        val lookingUp = SpeedTestViewModel::class.java.getDeclaredField("gettingServer").apply { isAccessible = true }.getBoolean(model)
        return model.testServerLayoutStatus.value == 1 && !lookingUp && model.viewModelScope.coroutineContext[Job]!!.children.none { it.isActive }
    }

    /** Servers listed and one chosen, download and upload measured against it, ping, result dialog, history. */
    @Test
    fun measuresTheChosenServerAndKeepsTheHistory() {
        wifi(true)
        val screen = open()
        val binding = screen.getViewBinding()
        idleUntil(10_000) { serversSettled(screen) }
        assertEquals("HomeNet", binding.tvWifiName.text.toString())
        assertEquals("Testville, TV", binding.tvServerDetail.text.toString())

        // the server sheet's choice (its TPTopBar's libpag view does not load under Robolectric yet)
        assertEquals(listOf("mlab1-tst01", "mlab2-oth02"), model(screen).serverList.map { it.machine })
        model(screen).setServer(model(screen).serverList[1])
        idleUntil(5_000) { binding.tvServerDetail.text.toString() == "Otherton, OT" }

        // the first start asks for the privacy policy; agreeing starts the test
        binding.btnStart.performClick()
        idleUntil(5_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val privacy = ShadowDialog.getLatestDialog() as AlertDialog
        val message = privacy.requireViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.contains(screen.getString(R.string.tools_privacy_policy)))
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil(30_000) { ShadowDialog.getLatestDialog() is dialog.SpeedResultDialog && ShadowDialog.getLatestDialog().isShowing }
        val download = binding.tvDownloadSpeed.text.toString().toFloat()
        val upload = binding.tvUploadSpeed.text.toString().toFloat()
        assertTrue("download $download upload $upload", download > 0f && upload > 0f)
        // the stand-in adds up an upload once it has read the client's close, which may come after the result
        idleUntil(5_000) { ndt7.uploadedBytes("mlab2-oth02") > 0 }
        assertEquals(0L, ndt7.uploadedBytes("mlab1-tst01"))
        assertEquals("upload streams the client closed early", 0, ndt7.uploadsCutShort())
        assertEquals("2 ms", binding.tvPingDelay.text.toString())
        val result = ShadowDialog.getLatestDialog()
        assertEquals("2 ms", result.requireViewById<TextView>(R.id.tv_result_ping).text.toString())
        assertEquals(binding.tvDownloadSpeed.text.toString(), result.requireViewById<TextView>(R.id.tv_result_download).text.toString())

        val history = ViewModelProvider(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())[SpeedTestHistoryViewModel::class.java]
        history.getSpeedTestHistory()
        idleUntil(5_000) { history.historyItemList.value?.size == 1 }
        val item = history.historyItemList.value!!.single()
        assertEquals("HomeNet", item.ssid)
        assertEquals(download, item.download, 0.051f)

        val repo = getKoin().get<DataBaseStorageRepository>()
        runBlocking {
            repo.saveHistory(SpeedTestHistoryViewModel.SPEED_TEST_HISTORY_TYPE, SpeedTestRecord(1L, "Office", 9f, 10f, 5f))
            repo.saveHistory(SpeedTestHistoryViewModel.SPEED_TEST_HISTORY_TYPE, SpeedTestRecord(2L, "Office", 8f, 20f, 6f))
        }
        history.getSpeedTestHistory()
        idleUntil(5_000) { history.historyItemList.value?.map { it.ssid } == listOf("HomeNet", "Office") }
        history.deleteHistoryItem(history.historyItemList.value!![1])
        idleUntil(5_000) { history.historyItemList.value?.map { it.ssid } == listOf("HomeNet") }
        history.clearHistory()
        idleUntil(5_000) { history.historyItemList.value?.isEmpty() == true }
    }

    /** On a link slower than the phone (the server reads 2.5 MB a second) the upload shown and saved is what arrived. */
    @Test
    fun uploadOnASlowerLinkIsWhatTheServerReceived() {
        ndt7.paceUploads(2_500_000)
        wifi(true)
        val screen = open()
        val binding = screen.getViewBinding()
        idleUntil(10_000) { serversSettled(screen) }
        binding.btnStart.performClick()
        idleUntil(5_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil(30_000) { ShadowDialog.getLatestDialog() is dialog.SpeedResultDialog && ShadowDialog.getLatestDialog().isShowing }
        val received = ndt7.uploadMbps("mlab1-tst01").toFloat()
        val shown = binding.tvUploadSpeed.text.toString().toFloat()
        assertEquals("shown $shown, received $received", received, shown, received / 10)

        val history = ViewModelProvider(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())[SpeedTestHistoryViewModel::class.java]
        history.getSpeedTestHistory()
        idleUntil(5_000) { history.historyItemList.value?.size == 1 }
        assertEquals(received, history.historyItemList.value!!.single().upload, received / 10)
    }

    /** With Wi-Fi off the screen says so, offers no server and starts nothing. */
    @Test
    fun wifiOffIsRefused() {
        wifi(false)
        val screen = open()
        val binding = screen.getViewBinding()
        idleUntil(5_000) { model(screen).wifiConnect.value == false && model(screen).testServerLayoutStatus.value == 0 }
        assertEquals(screen.getString(R.string.tools_network_scanner_no_wifi_connected), binding.tvWifiName.text.toString())
        assertEquals(View.VISIBLE, binding.viewWifiWarning.visibility)
        assertEquals(View.INVISIBLE, binding.btnStart.visibility)
        model(screen).startSpeedTest()
        assertEquals(false, model(screen).isTesting)
    }

    /** A server list that can't be had leaves the failed state with "try again". */
    @Test
    fun serverListFailureOffersTryAgain() {
        app.getSharedPreferences("ntc_tools_sp", Context.MODE_PRIVATE).edit().putString("ndt7_locate_url", ndt7.locateUrl().replace("/v2/", "/v3/")).commit()
        wifi(true)
        val screen = open()
        val binding = screen.getViewBinding()
        idleUntil(10_000) { model(screen).testServerLayoutStatus.value == 3 }
        assertEquals(screen.getString(R.string.tools_billing_try_again), binding.btnStart.text.toString())
        assertEquals(View.GONE, binding.layoutServer.visibility)
    }
}
