package com.jaltatia.rn.tppackageupdate

import android.app.Application
import android.content.res.AssetManager
import androidx.test.core.app.ApplicationProvider
import app.config.PackageConfigManager
import com.facebook.react.bridge.JSBundleLoaderDelegate
import com.jaltatia.rn.preload.PreloadManager
import com.jaltatia.rn.preload.PreloadOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.updateservice.UpdateServiceStandIn
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class PackageUpdateTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val service = UpdateServiceStandIn().start()
    private val work = File(app.cacheDir, "service")
    private val packageDir = File(app.filesDir, "tppackageupdate/wifitoolkit")

    @After
    fun stop() {
        service.stop()
        // the updater is kept once a process: the next test's app start configures its own
        PackageUpdater.instance = null
    }

    private fun offer(version: Int, bundle: String = "var version = $version;" + Random(version).nextBytes(3000).contentToString()): String =
        service.offer("wifitoolkit", version, "1.0.$version",
            packageZip(work, "v$version.zip", mapOf("main.bundle" to bundle, "assets/app.json" to "{}")), 0, 999)

    @Test
    fun configureKeepsTheGivenCertificates() {
        PackageUpdater.instance = null
        PackageUpdater.getInstance().configure(app, PackageUpdateContext(cloudCerts = listOf("cert")))
        assertEquals(listOf("cert"), PackageUpdater.getInstance().updateContext.cloudCerts)
    }

    @Test
    fun checkDownloadVerifyUnzipAndRecordTheNewVersion() {
        val md5 = offer(2)
        val result = freshUpdater(app, service.checkUrl()).updateAndWait("wifitoolkit")

        assertTrue(result.error, result.isSuccess)
        val config = PackageConfigManager(app)
        assertEquals(md5, config.getCurrentPackageMd5("wifitoolkit"))
        assertEquals(2, config.getCurrentPackageVersion("wifitoolkit"))
        assertTrue(File(packageDir, "$md5/plugin/main.bundle").readText().startsWith("var version = 2;"))
        assertEquals(listOf(""), service.rangeRequests)
    }

    @Test
    fun anInterruptedDownloadFailsAndTheNextUpdateResumesIt() {
        offer(2)
        service.cutNextDownloadAfter(1000)
        val updater = freshUpdater(app, service.checkUrl())
        assertFalse(updater.updateAndWait("wifitoolkit").isSuccess)

        assertTrue(updater.updateAndWait("wifitoolkit").isSuccess)
        assertEquals(listOf("", "bytes=1000-"), service.rangeRequests)
    }

    @Test
    fun aDownloadWhoseMd5DoesNotMatchIsRefused() {
        val md5 = offer(2)
        packageZip(work, "v2.zip", mapOf("main.bundle" to "tampered"))

        val result = freshUpdater(app, service.checkUrl()).updateAndWait("wifitoolkit")

        assertFalse(result.isSuccess)
        assertTrue(result.error, result.error.contains("md5 not match"))
        assertEquals("", PackageConfigManager(app).getCurrentPackageMd5("wifitoolkit"))
        assertFalse(File(packageDir, "$md5/download.zip").exists())
    }

    @Test
    fun aFailedCheckReportsThePackageAsNotUpdated() {
        service.stop()
        assertFalse(freshUpdater(app, service.checkUrl()).updateAndWait("wifitoolkit").isSuccess)
    }

    /** Records what React Native's bundle loader is asked to load; a missing file fails as it would. */
    private class RecordingDelegate : JSBundleLoaderDelegate {
        val loaded = mutableListOf<String>()
        override fun loadScriptFromAssets(assetManager: AssetManager, assetURL: String, loadSynchronously: Boolean) {
            loaded += assetURL
        }
        override fun loadScriptFromFile(fileName: String, sourceURL: String, loadSynchronously: Boolean) {
            check(File(fileName).exists()) { "no bundle at $fileName" }
            loaded += fileName
        }
        override fun loadSplitBundleFromFile(fileName: String, sourceURL: String) {}
        override fun setSourceURLs(deviceURL: String, remoteURL: String) {}
    }

    private fun loadBundle(): String {
        if (!PreloadManager.isInitialized()) PreloadManager.init(app)
        val delegate = RecordingDelegate()
        PreloadOptions("wifitoolkit", null, app).createJsBundleLoader().loadScript(delegate)
        return delegate.loaded.single()
    }

    @Test
    fun theNewestBundleLoadsThenThePreviousOneThenTheAsset() {
        val updater = freshUpdater(app, service.checkUrl())
        val v2 = offer(2)
        assertTrue(updater.updateAndWait("wifitoolkit").isSuccess)
        val v3 = offer(3)
        assertTrue(updater.updateAndWait("wifitoolkit").isSuccess)
        assertEquals(File(packageDir, "$v3/plugin/main.bundle").absolutePath, loadBundle())

        File(packageDir, "$v3/plugin/main.bundle").delete()
        assertEquals(File(packageDir, "$v2/plugin/main.bundle").absolutePath, loadBundle())

        File(packageDir, "$v2/plugin/main.bundle").delete()
        assertEquals("assets://wifitoolkit/main.bundle", loadBundle())
    }
}
