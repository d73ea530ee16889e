package com.jaltatia.rn.commonui

import android.content.Intent
import app.ixvorix.RnLaunchDelegate
import app.ixvorix.RnLaunchState
import app.packageloader.PackageLoadResult
import com.facebook.react.ReactActivityDelegate
import com.jaltatia.rn.core.ReactHostActivity

/**
 * Hosts the plugin that PluginLaunchManager last opened (RnLaunchState.appName), shown from the
 * preloaded root view when there is one.
 */
open class CommonReactActivity : ReactHostActivity() {

    override fun getMainComponentName(): String = RnLaunchState.appName

    override fun createReactActivityDelegate(): ReactActivityDelegate =
        RnLaunchDelegate(this, mainComponentName)

    /** Opens the load-failed screen for this plugin in place of this page. */
    open fun showLoadError(result: PackageLoadResult) {
        startActivity(Intent(this, BundleLoadFailActivity::class.java).apply {
            putExtra("package_name", result.packageName)
            putExtra("from", RnLaunchState.launchSource)
            data = intent.data
        })
        finish()
    }
}
