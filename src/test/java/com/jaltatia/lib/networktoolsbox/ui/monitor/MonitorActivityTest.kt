package com.jaltatia.lib.networktoolsbox.ui.monitor

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.IpPrefix
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.RouteInfo
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.common.repository.StorageRepository
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.base.util.DateUtils
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.AllSpeedData
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.Detail
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ExamineResult
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.TipsCardInfo
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.TipsCardType
import com.jaltatia.lib.networktoolsbox.ui.monitor.view.MonitorActivity
import monitor.PrivacyPolicyDialog
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import stubs.toolscloud.ToolsCloudStandIn
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class MonitorActivityTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    /** After init, the landing opens by its route; it shows the Wi-Fi, the public IP info and the toolkit. */
    @Test
    fun landingShowsWifiPublicIpAndToolkit() {
        cloud.natAddress = "8.8.8.8"
        val landing = openLanding(wifiOn = true)
        waitFor(landing) { texts(landing).contains("Google LLC") }
        val texts = texts(landing)
        println("Landing: $texts")
        assertTrue(texts.contains("HomeNet"))
        assertTrue(texts.contains("192.168.1.23"))
        assertTrue(texts.contains("192.168.1.1"))
        assertTrue(texts.contains("8.8.8.8"))
        assertTrue(texts.contains("Mountain View"))
        val toolkit = landing.findViewById<RecyclerView>(R.id.toolkit_rv)!!
        assertEquals(8, toolkit.adapter!!.itemCount)
        assertTrue(texts.contains(landing.getString(R.string.tools_landing_module_ping_test)))
    }

    /** The cloud refuses a reserved address (-23103): the public IP, carrier and location stay blank. */
    @Test
    fun cloudErrorLeavesPublicIpBlank() {
        cloud.natAddress = "10.1.2.3"
        val landing = openLanding(wifiOn = true)
        waitFor(landing) { texts(landing).contains("HomeNet") }
        repeat(20) { idle(landing); Thread.sleep(20) }
        val texts = texts(landing)
        assertFalse(texts.contains("10.1.2.3"))
        val grid = (landing.findViewById<RecyclerView>(R.id.wifi_info_grid)!!.adapter as adapters.WifiInfoAdapter)
        assertEquals(6, grid.itemCount)
        assertTrue(landing.findViewById<View>(R.id.diagnosis_btn)!!.isEnabled)
    }

    /** With Wi-Fi off the landing says so, blanks the info and disables the diagnosis. */
    @Test
    fun wifiOffShowsNotConnected() {
        val landing = openLanding(wifiOn = false)
        val notConnected = landing.getString(R.string.tools_not_connect_to_wifi)
        waitFor(landing) { texts(landing).contains(notConnected) }
        assertFalse(landing.findViewById<View>(R.id.diagnosis_btn)!!.isEnabled)
        assertEquals(6, texts(landing).count { it == "-" })
    }

    /** The stored examination of this Wi-Fi shows as the last diagnosis; the stored tip card shows and closes for good. */
    @Test
    fun landingShowsLastDiagnosisAndTipCard() {
        val time = 1_700_000_000_000L
        val landing = openLanding(wifiOn = true) {
            runBlocking { WifiRepository().saveExamineHistory(app, ExamineResult(ssid = "HomeNet", examineResult = 4f, time = time,
                detail = Detail(speedData = AllSpeedData(upstreamSpeed = 12.34f, downstreamSpeed = 45.67f)))) }
            StorageRepository(app).saveFunctionCardsInfo(arrayListOf(TipsCardInfo(TipsCardType.CAMERA_DETECT, hide = true)))
            StorageRepository(app).saveTipsCardsInfo(arrayListOf(TipsCardInfo(TipsCardType.HTTPS), TipsCardInfo(TipsCardType.AIRDROP)))
        }
        val last = landing.getString(R.string.tools_last_diagnosis_time, DateUtils.longToDateMs(app, time))
        waitFor(landing) { texts(landing).contains(last) }
        assertEquals(4f, landing.findViewById<RatingBar>(R.id.wifi_rating_bar)!!.rating)
        assertTrue(texts(landing).contains(String.format(landing.getString(R.string.tools_Mbps_num), "45.7")))
        assertTrue(texts(landing).contains(landing.getString(R.string.tools_card_https_title)))
        landing.findViewById<View>(R.id.edu_card_close)!!.performClick()
        idle(landing)
        assertFalse(landing.findViewById<View>(R.id.edu_card)!!.isShown)
        assertTrue(StorageRepository(app).getTipsCardsInfo().first { it.type == TipsCardType.HTTPS }.hide)
    }

    /** The screen turns while the privacy dialog shows; agreeing in the re-created dialog still loads the Wi-Fi. */
    @Test
    fun agreeingAfterRotationLoadsWifi() {
        val landing = openLanding(wifiOn = true, rotate = true)
        waitFor(landing) { texts(landing).contains("HomeNet") }
    }

    private fun openLanding(wifiOn: Boolean, rotate: Boolean = false, prepare: () -> Unit = {}): MonitorActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val wifi = app.getSystemService(WifiManager::class.java)!!
        @Suppress("DEPRECATION")
        wifi.isWifiEnabled = wifiOn
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        if (wifiOn) {
            shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
                shadowOf(it).setSSID("HomeNet")
                shadowOf(it).setBSSID("02:11:22:33:44:55")
                shadowOf(it).setNetworkId(1)
                shadowOf(it).setFrequency(5180)
            })
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            shadowOf(cm).setLinkProperties(cm.activeNetwork!!, LinkProperties().apply {
                interfaceName = "wlan0"
                setLinkAddresses(listOf(LinkAddress(InetAddress.getByName("192.168.1.23"), 24)))
                addRoute(RouteInfo(null as IpPrefix?, InetAddress.getByName("192.168.1.1"), "wlan0", RouteInfo.RTN_UNICAST))
                setDnsServers(listOf(InetAddress.getByName("192.168.1.53")))
            })
        } else {
            shadowOf(cm).setActiveNetworkInfo(null)
        }
        val account = AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl()))
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, account, false)
        prepare()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/landing/Main").navigation(host)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MonitorActivity::class.java.name, started.component?.className)
        val controller = Robolectric.buildActivity(MonitorActivity::class.java, started).setup()
        if (rotate) {
            waitFor(controller.get()) { controller.get().supportFragmentManager.fragments.any { it is PrivacyPolicyDialog } }
            controller.recreate()
        }
        val landing = controller.get()
        waitFor(landing) { landing.supportFragmentManager.fragments.any { it is PrivacyPolicyDialog } }
        val dialog = landing.supportFragmentManager.fragments.first { it is PrivacyPolicyDialog } as PrivacyPolicyDialog
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return landing
    }

    private fun idle(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
    }

    private fun waitFor(activity: Activity, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle(activity)
            if (condition()) return
            assertTrue("condition not met in time; screen: ${texts(activity)}", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun texts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v is TextView && v.isShown) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)!!)
        }
        collect(activity.window.decorView)
        return texts
    }
}
