package com.jaltatia.networktoolsbox

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric, lets its
 * start-up run, and prints what the screen shows and which activity it opened next.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("== launcher: ${launch.component!!.className}")
        val activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        println("== screen of ${activity.javaClass.simpleName}:")
        describe(activity.window.decorView, "  ")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
        println("== dynamic shortcuts: " + shortcutsOf(app))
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
