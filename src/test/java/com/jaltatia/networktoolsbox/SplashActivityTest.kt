package com.jaltatia.networktoolsbox

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import androidx.test.core.app.ApplicationProvider
import com.jaltatia.rn.commonui.BundleLoadFailActivity
import com.jaltatia.libtpanalytics.utils.TPALog
import com.jaltatia.libtputility.log.logger.BgThreadLogManager
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun shortcuts() = app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts

    private fun launch() = Robolectric.buildActivity(
        SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
    ).setup()

    private fun nextActivityWithin(seconds: Int): Intent? {
        repeat(seconds * 20) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun afterOneSecondShortcutsAreRefreshedAndWifitoolkitIsLaunched() {
        // an installed "wifitoolkit" package, as the updater records it
        app.getSharedPreferences("tools_app_share", Context.MODE_PRIVATE).edit()
            .putString("wifitoolkit", "{\"currentPackageMd5\":\"0123456789abcdef0123456789abcdef\"}").commit()
        launch()

        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS)
        assertTrue(shortcuts().isEmpty())
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(3, shortcuts().size)

        // React Native's native runtime can't load in a JVM, so the launch ends on the fail screen
        val next = nextActivityWithin(10)
        assertNotNull(next)
        assertEquals(BundleLoadFailActivity::class.java.name, next!!.component!!.className)
        assertEquals("wifitoolkit", next.getStringExtra("package_name"))
    }

    @Test
    fun logOnOffStaysOffAfterTheShortcutRefresh() {
        val settings = app.getSharedPreferences("ntc_tools_sp", Context.MODE_PRIVATE)
        assertFalse(settings.getBoolean("log_on", false))
        launch()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(3, shortcuts().size)
        assertFalse(settings.getBoolean("log_on", true))

        // neither analytics' log nor the Logger's debug lines on logcat
        assertFalse(TPALog.openLog)
        Logger.debug("LogOnTest", "a debug line")
        val drained = CountDownLatch(1)
        BgThreadLogManager.getInstance().executor.execute { drained.countDown() }
        assertTrue(drained.await(5, TimeUnit.SECONDS))
        assertTrue(ShadowLog.getLogsForTag("LogOnTest").isEmpty())
    }

    @Test
    fun withNoPackageToLoadTheSplashOpensNothing() {
        launch()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(3, shortcuts().size)
        assertNull(nextActivityWithin(1))
    }
}
