package com.jaltatia.ntb.bridge.utils

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.filelog.FileLogger
import com.jaltatia.ntb.bridge.ReactHost
import com.jaltatia.ntb.bridge.ReactHost.module
import com.jaltatia.ntb.bridge.UtilsNativeModule
import com.jaltatia.rn.core.TPRNReactPackage
import com.jaltatia.rn.tprncommonself.TPRNLogModule
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import reactpackages.ExtensionPackages
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LogFileSaveUtilsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val context = ReactHost.context(activity)
    private val utils = ExtensionPackages().packages.single().module<UtilsNativeModule>(context)
    private val logDir = File(app.getExternalFilesDir(null), "TPLINK/ToolBox_RN")

    init {
        // The file log, the Logger's set-up and FileProvider's roots are kept once a process: an earlier test's
        // file log writes on a looper Robolectric has quit since, and its roots lie in that test's data folder
        FileLogger::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        Logger::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<Any, Any>())
    }

    private fun nextStarted(): Intent? {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun flushesTheFileLogWritesItOutAndSharesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val log = TPRNReactPackage(true).module<TPRNLogModule>(context).apply { initialize() }
        // lines logged from JavaScript just before the export go through the async logger's queue
        repeat(300) { ReactHost.call(log, "logMessage", 1.0, "exported line $it;") }

        ReactHost.call(utils, "checkStoragePermissionAndSaveLog")

        val chooser = nextStarted()
        assertNotNull(chooser)
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.jaltatia.networktoolsbox.provider", uri.authority)
        val saved = logDir.listFiles()!!.single()
        assertTrue(saved.name.matches(Regex("ToolKit_NetworkToolsBox_[-_0-9]+\\.txt")))
        assertEquals("/log_export/${saved.name}", uri.path)
        val text = saved.readText()
        repeat(300) { assertTrue("line $it", text.contains("exported line $it;")) }
    }

    @Test
    fun withoutStoragePermissionItSavesIntoTheAppsOwnStorageWithoutAsking() {
        // from Android Q the log goes to the app's own external folder, which needs no storage permission
        ReactHost.call(utils, "checkStoragePermissionAndSaveLog")

        assertEquals(Intent.ACTION_CHOOSER, nextStarted()?.action)
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertEquals(1, logDir.listFiles()!!.size)
    }
}
