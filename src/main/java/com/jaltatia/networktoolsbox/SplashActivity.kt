/*
 * Splash screen that, after creation, checks whether a WebView can be built. If it can, it waits
 * one second, refreshes the launcher shortcuts and starts the React plugin host; otherwise it
 * shows a dialog and goes no further. Its layout is inflated and set by the base class, so
 * onBindingReady has nothing to add.
 */
package com.jaltatia.networktoolsbox

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.facebook.react.ReactPackage
import com.imagepicker.ImagePickerPackage
import com.rncamerakit.RNCameraKitPackage
import com.jaltatia.ntb.core.NtbReactHostActivity
import com.jaltatia.rn.core.LaunchOptions
import com.jaltatia.rn.core.LaunchTracker
import com.jaltatia.rn.core.PluginLaunchManager
import com.jaltatia.rn.tppackageupdate.PackageUpdater
import databinding.ActivitySplashBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import reactconfig.PluginConfig
import reactpackages.ExtensionPackages
import reactpackages.GestureHandlerPackage

class SplashActivity : BaseViewBindingActivity<ActivitySplashBinding>() {
    private val TAG = "SplashActivity"

    // Creating a WebView fails when the system WebView is missing or broken
    private fun isWebViewAvailable(ctx: Context): Boolean {
        // Builds a throwaway WebView, and only an Exception from its construction counts as
        // unavailable.
        return try {
            WebView(ctx)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun finish() {
        // Passing 0 for both animations suppresses the transition whenever the splash finishes.
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "test request code $requestCode")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBindingReady(savedInstanceState: Bundle?) {

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        if (isWebViewAvailable(this)) {
            scheduleDelayedHide()
            return
        }

        val webGuidDialog = AlertDialog.Builder(this)
        webGuidDialog.setMessage(getString(R.string.anr_activity_application))
        // Cancel only dismisses the dialog; the splash stays open, and on this path the React host
        // is never started.
        webGuidDialog.setPositiveButton(getString(android.R.string.cancel)) { dialog: DialogInterface, which: Int ->
            if (!this.isFinishing && !this.isDestroyed) {
                dialog.dismiss()
            }
        }

        // The dialog's buttons exist only after show(), so the colour is applied to the dialog
        // that show() returns.
        webGuidDialog.show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
    }

    private fun startReactHost() {
        val pluginList = ArrayList<ReactPackage>()
        pluginList.add(GestureHandlerPackage())
        val tpExtensionPackages = ExtensionPackages().packages
        pluginList.addAll(tpExtensionPackages)
        pluginList.add(ImagePickerPackage())
        pluginList.add(RNCameraKitPackage())
        // launch react plugin manager
        val pluginConfig = PluginConfig(pluginList)
        LaunchTracker.setLaunchStatus(2)
        val launchOptions = LaunchOptions(
            Bundle(),
            pluginConfig,
            false,
            NtbReactHostActivity::class.java
        )
        // Hands the package list, an empty launch bundle and the host activity class to the plugin
        // manager under the "wifitoolkit" name.
        PluginLaunchManager.getInstance().launchPlugin("wifitoolkit", this, launchOptions)
    }

    override fun inflateBinding(savedInstanceState: Bundle?): ActivitySplashBinding =
        ActivitySplashBinding.inflate(layoutInflater)

    private fun scheduleDelayedHide() {
        // Runs in lifecycleScope, so the delay and both calls after it are cancelled if the
        // activity is destroyed within that second.
        lifecycleScope.launch {
            delay(1000)

            // This child coroutine is dispatched rather than run inline, so startReactHost below
            // is called before the shortcuts are refreshed.
            launch(Dispatchers.Main) {
                refreshShortcuts()
            }

            startReactHost()
        }
    }

    internal fun refreshShortcuts(enable: Boolean = true) {
        // Defaults to enabling, which saves the update context and republishes all three
        // shortcuts.
        ShortcutHelper().updateShortcuts(this, enable, PackageUpdater.getInstance().updateContext)
    }

    companion object

}
