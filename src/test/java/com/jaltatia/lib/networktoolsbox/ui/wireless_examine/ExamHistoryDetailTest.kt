package com.jaltatia.lib.networktoolsbox.ui.wireless_examine

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData
import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceScanResult
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.lib.networktoolsbox.ui.HistorySheetDriver
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.AllSpeedData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.Detail
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ExamineResult
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.InterfereData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.NetworkInfo
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.PingData
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view.ExamHistoryDetailShareFragment
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view.ExamHistoryListShareFragment
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view.ExamHistoryModalFragment
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view.WirelessExamineActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.toolscloud.ToolsCloudStandIn
import testsupport.freshRecordStorage

/** The examination history's detail page, opened as the program opens it: /wifi/Main, its history button, a tapped row. */
@RunWith(RobolectricTestRunner::class)
class ExamHistoryDetailTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false)
    }

    @After
    fun tearDown() {
        runBlocking { getKoin().get<WifiRepository>().clearExamineHistory(app) }
        stopKoin()
        cloud.stop()
    }

    /** Saves [record], opens /wifi/Main and its history sheet, taps the one row: the detail page. */
    private fun openDetail(record: ExamineResult): Pair<ActivityController<WirelessExamineActivity>, ExamHistoryModalFragment> {
        runBlocking { getKoin().get<WifiRepository>().saveExamineHistory(app, record) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/wifi/Main").navigation(host)
        val controller = Robolectric.buildActivity(WirelessExamineActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        controller.get().mViewBinding.historyBtn.performClick()
        HistorySheetDriver.idle()
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("history") as ExamHistoryModalFragment
        val list = HistorySheetDriver.await { sheet.childFragmentManager.fragments.singleOrNull() as? ExamHistoryListShareFragment }
        HistorySheetDriver.rows(HistorySheetDriver.await { list.binding.recyclerView.takeIf { it.adapter?.itemCount == 1 } })[0].performClick()
        HistorySheetDriver.idle()
        return controller to sheet
    }

    private fun detailOf(sheet: ExamHistoryModalFragment) =
        HistorySheetDriver.await { sheet.childFragmentManager.fragments.singleOrNull() as? ExamHistoryDetailShareFragment }.binding

    /** A tapped history row opens its record: stars, speeds, ping, network info and one interference curve (edges on -100, peak at the RSSI); back returns to the list, and the row opens again. */
    @Test
    fun tappedEntryShowsItsRecord() {
        val source = InterferenceData(1, 0, null, null, listOf(InterferenceScanResult(36, 20, 34, 38, -60, null)), emptyList(), mapOf(40 to 0))
        val (_, sheet) = openDetail(ExamineResult(
            ssid = "HomeNet", examineResult = 4f, time = 1_700_000_000_000,
            detail = Detail(
                speedData = AllSpeedData(100, 20f, 80f), pingData = PingData(0, 12f, "192.168.0.1", 3f),
                interfereData = InterfereData(currentFrequency = "5G", source = source), networkInfo = NetworkInfo(IP = "192.168.0.7")
            )
        ))
        val detail = detailOf(sheet)
        assertEquals("HomeNet", detail.wifiSsid.text.toString())
        assertEquals(View.GONE, detail.ssidTip.visibility)
        assertEquals(4f, detail.ratingBar.rating)
        assertEquals(app.getString(R.string.tools_exam_mbps, 80f), detail.speedDetail.text.toString())
        assertEquals(app.getString(R.string.tools_exam_mbps, 20f), detail.speedExtra.text.toString())
        assertEquals(app.getString(R.string.tools_exam_ms, 12f), detail.pingTitle.text.toString())
        assertEquals("192.168.0.7", detail.infoTitle.text.toString())
        assertEquals(View.VISIBLE, detail.interfereChart.visibility)
        val curve = detail.interfereChart.data.dataSets.single()
        assertEquals(listOf(34f to -100f, 36f to -60f, 38f to -100f), curve.entries.map { it.x to it.y })
        assertEquals(34f to 38f, detail.interfereChart.xAxis.axisMinimum to detail.interfereChart.xAxis.axisMaximum)

        detail.topBar.startOptionView.performClick()
        val list = HistorySheetDriver.await { sheet.childFragmentManager.fragments.singleOrNull() as? ExamHistoryListShareFragment }
        HistorySheetDriver.rows(list.binding.recyclerView)[0].performClick()
        HistorySheetDriver.idle()
        assertEquals("HomeNet", detailOf(sheet).wifiSsid.text.toString())
    }

    /** A record of an unknown network, with no interference source: no interference section; its safety rows stay hidden until location, off, is turned on from the tip's settings and granted. */
    @Test
    fun unknownNetworkHidesSafetyUntilLocationGranted() {
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val (controller, sheet) = openDetail(ExamineResult(ssid = null, examineResult = 2f, time = 1_700_000_000_000))
        val detail = detailOf(sheet)
        assertEquals(app.getString(R.string.tools_unknown_ssid), detail.wifiSsid.text.toString())
        assertEquals(View.GONE, detail.interfereLayout.visibility)
        assertEquals(View.GONE, detail.safeTitle.visibility)

        detail.ssidTip.performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(controller.get()).nextStartedActivity.action)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        controller.pause().resume()
        HistorySheetDriver.idle()
        assertEquals(View.VISIBLE, detail.safeTitle.visibility)
        assertEquals(View.VISIBLE, detail.safeContentSub2.visibility)
    }
}
