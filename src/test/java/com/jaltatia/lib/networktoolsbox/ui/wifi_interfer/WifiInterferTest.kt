package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.WifiInterferChannelActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.common.repository.WifiInterferRepository
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApInterferSettingParam
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.WifiInterferActivity
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.WifiInterferApTestFragment
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.WifiInterferMainShareFragment
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.WifiInterferTestParamSettingShareFragment
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history.WifiInterferHistoryApTestFragment
import com.jaltatia.design.topbar.TPTopBar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import stubs.toolscloud.ToolsCloudStandIn
import java.time.Duration
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class WifiInterferTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    /** Connected to HomeNet on channel 6 at -55 dBm; neighbours on 6 (-60, -70, -95) and 1 (-80). */
    @Suppress("DEPRECATION")
    private fun wifi(vararg neighbours: Pair<Int, Int> = arrayOf(2437 to -60, 2437 to -70, 2437 to -95, 2412 to -80)) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val wifi = app.getSystemService(WifiManager::class.java)!!
        wifi.isWifiEnabled = true
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("HomeNet")
            shadowOf(it).setBSSID("02:00:00:00:00:01")
            shadowOf(it).setNetworkId(1)
            shadowOf(it).setFrequency(2437)
            shadowOf(it).setRssi(-55)
        })
        shadowOf(wifi).setScanResults(listOf(ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK]", -55, 2437)) +
            neighbours.mapIndexed { i, (freq, level) -> ShadowScanResult.newInstance("Net$i", "02:00:00:00:01:0$i", "[WPA2-PSK]", level, freq) })
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false)
        WifiInterferRepository().clearHistory(app)
    }

    private fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(route: String): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build(route).navigation(host)
        val started = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
    }

    private fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T =
        all(supportFragmentManager.fragments).first { it is T && it.isResumed } as T

    private fun text(f: Fragment, id: Int) = f.requireView().findViewById<TextView>(id)!!.text.toString()

    /** Samples the RSSI, then one scan: the analyzer's result is scored, shown and saved. */
    private fun runApTest(activity: FragmentActivity) {
        activity.shown<WifiInterferMainShareFragment>().requireView().findViewById<View>(R.id.start_test_button)!!.performClick()
        idle(1000)
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        idle(100)
    }

    /** The AP test from its route to its level, channels and saved result; then the history sheet replays it. */
    @Test
    fun apTestScoredSavedAndReplayedFromHistory() {
        wifi()
        val activity = open("/wifiInterfer/Main") as WifiInterferActivity
        idle()
        assertEquals("HomeNet", text(activity.shown<WifiInterferMainShareFragment>(), R.id.current_wifi_item))
        runApTest(activity)

        val test = activity.shown<WifiInterferApTestFragment>()
        assertEquals(View.VISIBLE, test.requireView().findViewById<View>(R.id.layout_test_result)!!.visibility)
        assertEquals(activity.getString(R.string.tools_ap_test_normal), text(test, R.id.tv_title))
        assertEquals(listOf("Net0", "Net1", "Net3", "HomeNet"), activity.mViewModel.apTestAllData.value!!.map { it.ssid })
        assertEquals(13, test.requireView().findViewById<RecyclerView>(R.id.dirty_level_ryl)!!.adapter!!.itemCount)
        val saved = runBlocking { WifiInterferRepository().getInterferHistory(app) }.result!!.single() as ApTestResult
        assertEquals(listOf(1, 6, 2, 1), listOf(saved.level, saved.currentChannel, saved.identicalFrequenciesNum, saved.adjacentFrequenciesNum))
        assertEquals(-55f, saved.averageSignalRssi)
        assertTrue(saved.bestChannel.isNotEmpty())

        activity.onBackPressed()
        idle()
        activity.shown<WifiInterferMainShareFragment>().requireView().findViewById<TPTopBar>(R.id.top_bar)!!.endOptionView.performClick()
        idle()
        val rows = all(activity.supportFragmentManager.fragments).firstNotNullOf { it.view?.findViewById<RecyclerView>(R.id.rv_history) }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 2000)
        assertEquals(1, rows.adapter!!.itemCount)
        rows.getChildAt(0).performClick()
        idle()
        val replay = activity.shown<WifiInterferHistoryApTestFragment>()
        assertEquals(activity.getString(R.string.tools_ap_test_normal), text(replay, R.id.tv_title))
        assertEquals("HomeNet", text(replay, R.id.tv_ssid))
    }

    /**
     * Settings: an out-of-range value is refused and nothing is saved; valid ones are saved and set the thresholds of
     * the next test, run on the same screen after a first one: it counts its own scan once and saves one record.
     */
    @Test
    fun settingsValidatedSavedAndUsedAsThresholds() {
        wifi()
        val activity = open("/wifiInterfer/Main") as WifiInterferActivity
        idle()
        runApTest(activity)
        activity.onBackPressed()
        idle()
        activity.shown<WifiInterferMainShareFragment>().requireView().findViewById<View>(R.id.test_param_button)!!.performClick()
        idle()
        val settings = activity.shown<WifiInterferTestParamSettingShareFragment>()
        val v = settings.requireView()
        val save = v.findViewById<TPTopBar>(R.id.top_bar)!!.endOptionView
        v.findViewById<EditText>(R.id.et_signal_times)!!.setText("0")
        assertNotNull(v.findViewById<EditText>(R.id.et_signal_times)!!.error)
        save.performClick()
        idle()
        assertTrue(settings.isResumed)
        assertEquals(ApInterferSettingParam(), WifiInterferRepository().getSettingParams(app))

        v.findViewById<EditText>(R.id.et_signal_times)!!.setText("5")
        v.findViewById<EditText>(R.id.et_co_channel_num)!!.setText("0")
        v.findViewById<Switch>(R.id.switch_adj_channel_interfer)!!.isChecked = false
        v.findViewById<EditText>(R.id.et_adj_signal_min)!!.setText("-200")
        save.performClick()
        idle()
        assertEquals(ApInterferSettingParam(5, true, -90, 0, false, -200, 5), WifiInterferRepository().getSettingParams(app))

        runApTest(activity)
        assertEquals(activity.getString(R.string.tools_ap_test_bad), text(activity.shown<WifiInterferApTestFragment>(), R.id.tv_title))
        assertEquals(listOf("Net0", "Net1", "HomeNet"), activity.mViewModel.apTestAllData.value!!.map { it.ssid })
        val saved = runBlocking { WifiInterferRepository().getInterferHistory(app) }.result!!.map { it as ApTestResult }
        assertEquals(2, saved.size)
        assertEquals(listOf(listOf(2, 1), listOf(2, 1)), saved.map { listOf(it.identicalFrequenciesNum, it.adjacentFrequenciesNum) })
        assertTrue(saved.all { it.bestChannel.distinct() == it.bestChannel })
    }

    /** The channel test opens on its own route and lays out one page per band once the scan is in. */
    @Test
    fun channelTestOpensOnItsRoute() {
        wifi()
        val activity = open("/wifiInterfer/ChannelTest") as WifiInterferChannelActivity
        idle(1000)
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        idle(100)
        assertEquals(3, activity.findViewById<ViewPager>(R.id.view_pager)!!.adapter!!.count)
        assertEquals(3, activity.findViewById<TabLayout>(R.id.tab_layout)!!.tabCount)
    }
}
