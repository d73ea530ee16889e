package com.jaltatia.networktoolsbox

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.config.PackageConfigManager
import com.jaltatia.rn.tppackageupdate.PackageUpdater
import com.jaltatia.rn.tppackageupdate.packageZip
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.updateservice.UpdateServiceStandIn
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric, lets its
 * start-up run, and prints what the screen shows and which activity it opened next. The update service
 * stand-in serves "wifitoolkit": the first start installs it in the background, the second loads it.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // the update service stand-in on loopback, offering "wifitoolkit" made from a bundle file
        val service = UpdateServiceStandIn().start()
        val bundle = File(app.cacheDir, "wifitoolkit/main.bundle").apply { parentFile!!.mkdirs() }
        bundle.writeText("AppRegistry.registerComponent('wifitoolkit', () => App);")
        val md5 = service.offer("wifitoolkit", 1, "1.0.1", packageZip(app.cacheDir, "wifitoolkit.zip",
            mapOf("main.bundle" to bundle.readText())), 0, 999)
        app.getSharedPreferences("ntc_tools_sp", Context.MODE_PRIVATE).edit()
            .putString("ota_base_url", service.checkUrl()).commit()
        PackageUpdater.instance = null // configured again from the setting, as at a process start
        println("== update service: ${service.checkUrl()} offers wifitoolkit 1.0.1 ($md5)")

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("== launcher: ${launch.component!!.className}")
        val activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        println("== screen of ${activity.javaClass.simpleName}:")
        describe(activity.window.decorView, "  ")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        println("== dynamic shortcuts: " + shortcutsOf(app))
        printStarted(app)

        repeat(100) { if (PackageConfigManager(app).getCurrentPackageMd5("wifitoolkit") != md5) Thread.sleep(100) }
        println("== installed wifitoolkit: " + app.getSharedPreferences("tools_app_share", Context.MODE_PRIVATE).getString("wifitoolkit", ""))
        println("== second start")
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        printStarted(app)
        service.stop()
    }

    private fun printStarted(app: Application) {
        var next: Intent? = shadowOf(app).nextStartedActivity
        if (next == null) println("== no activity opened")
        while (next != null) {
            println("== opened next: ${next.component?.className} extras=${next.extras?.keySet()?.associateWith { next!!.extras!!.get(it) }}")
            next = shadowOf(app).nextStartedActivity
        }
    }

    private fun shortcutsOf(app: Application) =
        app.getSystemService(android.content.pm.ShortcutManager::class.java)!!.dynamicShortcuts.map { "${it.id} (${it.shortLabel})" }

    private fun describe(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val what = when (view) {
            is TextView -> "\"${view.text}\""
            is ImageView -> "image ${view.contentDescription ?: ""}"
            else -> ""
        }
        if (what.isNotEmpty() || view is ViewGroup && view.id != View.NO_ID && view.childCount > 0) {
            println("$indent${view.javaClass.simpleName} $what")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), "$indent  ")
    }
}
