package launchoptions

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.config.PackageConfigManager
import app.ixvorix.RnLaunchState
import app.update.AnalyticsTracker
import logging.Logger
import java.io.IOException

/**
 * Passes the versions a package was last loaded with to its React page as launch options, and
 * tells whether a package has a bundle to load.
 */
object LaunchOptionsInjector {
    private val loadInfo = HashMap<String, Bundle>()

    @JvmStatic
    fun recordLoad(
        packageName: String,
        packageVersionCode: Int,
        packageVersionName: String,
        tprnVersionCode: Int,
        tprnVersionName: String
    ) {
        loadInfo[packageName] = Bundle().apply {
            putInt("packageVersionCode", packageVersionCode)
            putString("packageVersionName", packageVersionName)
            putInt("tprnVersionCode", tprnVersionCode)
            putString("tprnVersionName", tprnVersionName)
        }
    }

    @JvmStatic
    fun inject(activity: Activity, options: Bundle) {
        val packageName = activity.intent?.getStringExtra("package_name") ?: RnLaunchState.appName
        loadInfo[packageName]?.let { options.putAll(it) }
    }

    /** True when a downloaded version of the package is installed. */
    @JvmStatic
    fun shouldInject(context: Context, packageName: String): Boolean =
        PackageConfigManager(context.applicationContext).hasCurrentPackage(packageName)

    /** True when the package can be loaded: downloaded, or shipped as assets/<package>/main.bundle. */
    @JvmStatic
    fun hasAvailablePackage(context: Context, packageName: String): Boolean {
        if (shouldInject(context, packageName)) return true
        return try {
            context.assets.open("$packageName/main.bundle").close()
            true
        } catch (e: IOException) {
            false
        }
    }

    @JvmStatic
    fun reportError(context: Context, errorCode: Int) {
        Logger.e("LaunchOptionsInjector", "plugin launch in ${context.packageName} failed: $errorCode")
        AnalyticsTracker.trackEvent("TPPackageLaunch", "launch_failed", errorCode.toString(), 0)
    }
}
