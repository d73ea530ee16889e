/*
 * Base activity that pins the font scale to 1.0, sets a cutout mode on windows with a display
 * cutout, and ties view-binding setup to how the app process was entered. onCreate first finishes
 * a duplicate launcher start in a non-root task, then records the entry in a process-wide mode.
 * Only a launcher or widget-configuration entry leads to inflating the subclass binding; any other
 * first entry restarts the app from its launch intent. Subclasses supply inflateBinding and
 * onBindingReady, which onCreate calls in that order.
 */
package com.jaltatia.networktoolsbox

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.DisplayCutout
import android.view.MenuItem
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.jaltatia.apps.architecture.DisplayCutoutUtils

abstract class BaseViewBindingActivity<T : ViewBinding> : AppCompatActivity() {
    /**
     * Stays uninitialized if inflateBinding returns null, yet onBindingReady still runs then, and
     * reading this property in that case throws.
     */
    protected lateinit var mViewBinding: T

    private var cachedBinding: T? = null

    protected open fun useCustomHomeNavigation(): Boolean = false

    @RequiresApi(Build.VERSION_CODES.P)
    private fun hasDisplayCutout(windowInsets: WindowInsets?): Boolean {
        if (windowInsets == null) {
            return false
        }

        val displayCutout: DisplayCutout? = windowInsets.displayCutout
        // A cutout counts only when the insets report one with at least one bounding rectangle.
        return !(displayCutout == null || displayCutout.boundingRects.isEmpty())
    }

    protected abstract fun inflateBinding(savedInstanceState: Bundle?): T?

    // Keep the font scale fixed at 1.0 regardless of the system setting
    override fun attachBaseContext(newBase: Context) {
        // Applies from API 25 up; a context with font scale 1.3, for example, is replaced by a
        // configuration context at 1.0 before attaching.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            val res = newBase.resources
            if (res != null && res.configuration.fontScale != 1.0f) {
                val configuration = res.configuration
                configuration.fontScale = 1.0f
                super.attachBaseContext(newBase.createConfigurationContext(configuration))
                return
            }
        }
        super.attachBaseContext(newBase)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // Runs on every lookup and, unlike attachBaseContext, on all API levels, updating the
        // returned Resources in place whenever its scale is not 1.0.
        if (resources != null && resources.configuration.fontScale != 1.0f) {
            val configuration = resources.configuration
            configuration.fontScale = 1.0f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources!!
    }

    protected fun finishDuplicateLaunch(savedInstanceState: Bundle?) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }

        // Root insets are read here because the decor view has them only once it is attached to a
        // window.
        if (hasDisplayCutout(window.decorView.getRootWindowInsets())) {
            val lp = window.getAttributes()
            DisplayCutoutUtils.setDisplayCutoutMode(lp, 1)
            window.setAttributes(lp)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // handle duplicate launch here
        if (!isTaskRoot && this.intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == this.intent.action) {
            finishDuplicateLaunch(savedInstanceState)
            finish()
            return
        }

        detectLaunchEntry()
        // entryMode is shared by every instance and is only ever set to 2, never back. After one
        // launcher or widget entry, all later activities in the process take the binding path,
        // while a first entry by any other route restarts the app.
        if (entryMode == -1) {
            restartApp()
        } else {
            if (entryMode == 2) {
                cachedBinding = inflateBinding(savedInstanceState)
                if (cachedBinding != null) {
                    mViewBinding = cachedBinding!!
                    setContentView(mViewBinding.root)
                }
            }
            onBindingReady(savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    protected abstract fun onBindingReady(savedInstanceState: Bundle?)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (useCustomHomeNavigation()) {
                onHomeNavigationRequested()
            } else finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    protected open fun onHomeNavigationRequested() {

    }

    // Entry mode 2 means the app was started through its launcher activity or a widget configuration
    private fun detectLaunchEntry() {
        val packageManager = application.packageManager

        // Throws if the package has no launch intent; only the activity whose component string
        // equals the launch intent's, or a widget-configuration intent, sets mode 2.
        val intent1 = packageManager.getLaunchIntentForPackage(packageName)!!
        val componentName1 = intent1.component
        if (componentName1.toString() == componentName.toString() || AppWidgetManager.ACTION_APPWIDGET_CONFIGURE == intent.action) {
            entryMode = 2
        }
    }

    protected fun restartApp() {
        val packageManager = packageManager
        val intent = packageManager.getLaunchIntentForPackage(packageName)!!
        // CLEAR_TASK together with NEW_TASK drops the current task so the launcher activity starts
        // fresh, and then this activity finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    companion object {
        private var entryMode = -1

    }
}
