package com.jaltatia.rn.preload

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.config.PackageConfigManager
import com.jaltatia.rn.commonui.BundleLoadFailActivity
import com.jaltatia.rn.tppackageupdate.PackageUpdater
import com.jaltatia.rn.tppackageupdate.nextStartedActivityWithin
import com.jaltatia.rn.tppackageupdate.packageZip
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.updateservice.UpdateServiceStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BundlePreLoadActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val service = UpdateServiceStandIn().start()

    @After
    fun stop() {
        service.stop()
        // the updater is kept once a process: the next test's app start configures its own
        PackageUpdater.instance = null
    }

    @Test
    fun aNamedPackageIsUpdatedThenPreloadedAndItsFailureShownUntilDismissed() {
        val md5 = service.offer("wifitoolkit", 1, "1.0.1",
            packageZip(File(app.cacheDir, "service"), "v1.zip", mapOf("main.bundle" to "var v = 1;")), 0, 999)
        app.getSharedPreferences("ntc_tools_sp", Context.MODE_PRIVATE).edit()
            .putString("ota_base_url", service.checkUrl()).commit()
        PackageUpdater.instance = null

        val screen = Robolectric.buildActivity(BundlePreLoadActivity::class.java,
            Intent(app, BundlePreLoadActivity::class.java).putExtra("package_name", "wifitoolkit")).setup()

        val fail = nextStartedActivityWithin(app, 20)!!
        assertEquals(md5, PackageConfigManager(app).getCurrentPackageMd5("wifitoolkit"))
        assertEquals(BundleLoadFailActivity::class.java.name, fail.component!!.className)
        assertEquals("wifitoolkit", fail.getStringExtra("package_name"))

        shadowOf(screen.get()).receiveResult(fail, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertTrue(screen.get().isFinishing)
    }
}
