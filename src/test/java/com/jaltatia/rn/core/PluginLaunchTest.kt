package com.jaltatia.rn.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.config.PackageConfigManager
import app.ixvorix.RnLaunchState
import com.jaltatia.networktoolsbox.SplashActivity
import com.jaltatia.ntb.core.NtbReactHostActivity
import com.jaltatia.rn.commonui.BundleLoadFailActivity
import com.jaltatia.rn.tppackageupdate.PackageUpdater
import com.jaltatia.rn.tppackageupdate.freshUpdater
import com.jaltatia.rn.tppackageupdate.nextStartedActivityWithin
import com.jaltatia.rn.tppackageupdate.packageZip
import com.jaltatia.rn.tppackageupdate.updateAndWait
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.updateservice.UpdateServiceStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PluginLaunchTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val service = UpdateServiceStandIn().start()

    @After
    fun stop() {
        service.stop()
        // the updater is kept once a process: the next test's app start configures its own
        PackageUpdater.instance = null
    }

    private fun offer(version: Int) = service.offer("wifitoolkit", version, "1.0.$version",
        packageZip(File(app.cacheDir, "service"), "v$version.zip", mapOf("main.bundle" to "var v = $version;")), 0, 999)

    @Test
    fun theSplashLaunchUpdatesThePackageAndEndsOnTheFailScreen() {
        offer(1)
        freshUpdater(app, service.checkUrl()).updateAndWait("wifitoolkit")
        val v2 = offer(2)
        // a new start: the updater is configured again from the "ota_base_url" setting
        PackageUpdater.instance = null

        Robolectric.buildActivity(SplashActivity::class.java).setup()

        // React Native's native runtime can't load in a JVM, so the load fails
        val next = nextStartedActivityWithin(app, 10)!!
        assertEquals(BundleLoadFailActivity::class.java.name, next.component!!.className)
        repeat(100) { if (PackageConfigManager(app).getCurrentPackageMd5("wifitoolkit") != v2) Thread.sleep(100) }
        assertEquals(v2, PackageConfigManager(app).getCurrentPackageMd5("wifitoolkit"))
    }

    @Test
    fun aPreloadLaunchOpensTheReactHostAtOnce() {
        offer(1)
        freshUpdater(app, service.checkUrl()).updateAndWait("wifitoolkit")

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PluginLaunchManager.getInstance().launchPlugin("wifitoolkit", host,
            LaunchOptions(Bundle().apply { putString("url", "speedTest") }, null, true, NtbReactHostActivity::class.java, showLoading = false))

        val next = nextStartedActivityWithin(app, 1)!!
        assertEquals(NtbReactHostActivity::class.java.name, next.component!!.className)
        assertEquals("speedTest", next.dataString)
        assertEquals("wifitoolkit", RnLaunchState.appName)
    }

    @Test
    fun anEmptyNameOrAMissingPackageIsRefused() {
        val results = mutableListOf<String>()
        val options = LaunchOptions(resultCallback = { ok, message -> results += "$ok $message" }, showLoading = false)
        PluginLaunchManager.getInstance().launchPlugin("", app, options)
        PluginLaunchManager.getInstance().launchPlugin("wifitoolkit", app, options)
        assertEquals(listOf("false Invalid package name", "false No available package"), results)
    }
}
