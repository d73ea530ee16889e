/*
 * Launches a React Native plugin by package name through one shared instance. launchPlugin
 * validates the name, starts a background update whose download progress goes to the caller's
 * progress callback, and checks that a package is present. It then either registers a preload
 * proxy and opens the activity at once, or loads the package asynchronously and opens the activity
 * or a failure screen when the result arrives. Results go to the caller through resultCallback,
 * and every exit after the optional loading dialog appears dismisses it.
 */
package com.jaltatia.rn.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.packageloader.PackageLoadListener
import app.packageloader.PackageLoadResult
import app.ixvorix.ReactInfo
import app.ixvorix.RnLaunchState
import app.update.download.DownloadProgress
import com.jaltatia.rn.commonui.BundleLoadFailActivity
import com.jaltatia.rn.commonui.CommonReactActivity
import com.jaltatia.rn.preload.PreloadManager
import com.jaltatia.rn.preload.PreloadOptions
import com.jaltatia.rn.tppackageupdate.PackageUpdater
import update.UpdateCallback
import update.UpdateResult
import launchoptions.LaunchOptionsInjector
import toast.ToastDialogHelper
import callback.CallbackWrapper
import kotlin.jvm.JvmStatic

class PluginLaunchManager {

    companion object {
        /**
         * Volatile, so the double check below sees a fully built instance.
         */
        @Volatile
        private var instance: PluginLaunchManager? = null

        /**
         * Returns the single instance, creating it inside a lock on the class only when the
         * unlocked check finds none, so concurrent first calls build one object.
         */
        @JvmStatic
        fun getInstance(): PluginLaunchManager {
            if (instance == null) {
                synchronized(PluginLaunchManager::class) {
                    if (instance == null) {
                        instance = PluginLaunchManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Runs the launch steps in order and reports the outcome through options.resultCallback. On
     * the async path that report comes later from onInstallFinished, so returning from here does
     * not mean the plugin is loaded. Any exception from these steps is logged, reported as a
     * failure, and closes the dialog.
     */
    fun launchPlugin(pluginPackageName: String, context: Context, options: LaunchOptions) {
        try {
            // Update checking starts only after the name is validated, and before the availability
            // check, so a package not yet installed is downloaded for the next launch.
            LaunchTracker.setLaunchStatus(2)

            if (pluginPackageName.isEmpty()) {
                LaunchOptionsInjector.reportError(context, 1001)
                options.resultCallback?.invoke(false, "Invalid package name")
                return
            }

            // The update is only started here and its result is not awaited, so the availability
            // check below sees whatever package is already installed.
            checkAndDownloadUpdates(pluginPackageName, context, options)

            if (!LaunchOptionsInjector.hasAvailablePackage(context, pluginPackageName)) {
                LaunchOptionsInjector.reportError(context, 1002)
                options.resultCallback?.invoke(false, "No available package")
                return
            }

            // Every later exit must dismiss this dialog: the catch block, onInstallFinished and
            // the preload path do it.
            if (options.showLoading) {
                ToastDialogHelper.show(context)
            }

            ensurePreloadInitialized(context)
            RnLaunchState.isDeveloperSupport = options.preload

            // In preload mode, success is reported as soon as the activity is started, without
            // waiting for any load result.
            if (options.preload) {
                preloadPlugin(pluginPackageName, context, options)
                options.resultCallback?.invoke(true, "")
                ToastDialogHelper.dismiss()
            } else {
                loadPluginAsync(pluginPackageName, context, options)
            }
        } catch (e: Exception) {
            Log.e("TPPackageLaunchManager", "Error launching plugin: ${e.message}", e)
            options.resultCallback?.invoke(false, "Error launching plugin: ${e.message}")
            ToastDialogHelper.dismiss()
        }
    }

    private fun checkAndDownloadUpdates(pluginPackageName: String, context: Context, options: LaunchOptions) {
        val instance = PackageUpdater.getInstance()
        instance.init(context)
        instance.updatePackages(listOf(pluginPackageName), object : UpdateCallback {
            override fun onDownloadProgress(downloadProgressMap: Map<String, DownloadProgress>) {
                reportDownloadProgress(pluginPackageName, options, downloadProgressMap)
            }

            override fun onUpdateResult(updateResultMap: Map<String, UpdateResult>) {
                // Update results are not used here.
            }
        })
    }

    /**
     * PreloadManager is initialized once, with the application context cast to Application, and
     * later launches reuse it.
     */
    private fun ensurePreloadInitialized(context: Context) {
        if (!PreloadManager.isInitialized()) {
            PreloadManager.init(context.applicationContext as Application)
        }
    }

    private fun preloadPlugin(pluginPackageName: String, context: Context, options: LaunchOptions) {
        val pluginConfig = options.pluginConfig
        val application = context.applicationContext as Application
        val preloadOptions = PreloadOptions(pluginPackageName, pluginConfig, application)

        PreloadManager.getInstance()?.registerProxy(ReactInfo(pluginPackageName, null), preloadOptions)
        openActivity(context, pluginPackageName, "", options.extras, options.activityClass)
    }

    private fun loadPluginAsync(pluginPackageName: String, context: Context, options: LaunchOptions) {
        val pluginConfig = options.pluginConfig
        val application = context.applicationContext as Application
        val preloadOptions = PreloadOptions(pluginPackageName, pluginConfig, application)

        // The listener routes the load result to onInstallFinished, which opens the activity or
        // the failure screen and closes the dialog.
        val listener = object : PackageLoadListener {
            override fun onResult(result: PackageLoadResult) {
                onInstallFinished(pluginPackageName, context, options, result)
            }
        }

        val wrapper = CallbackWrapper(listener)
        PreloadManager.getInstance()?.loadWithCache(ReactInfo(pluginPackageName, null), preloadOptions, wrapper, false)
    }

    /**
     * Turns the updater's progress map into received over total bytes for this package only, and
     * ignores entries for other packages.
     */
    private fun reportDownloadProgress(
        pluginPackageName: String,
        options: LaunchOptions,
        downloadProgressMap: Map<String, DownloadProgress>
    ) {
        val downloadProgress = downloadProgressMap.get(pluginPackageName)
        val progressCallback = options.progressCallback

        if (downloadProgress != null && progressCallback != null) {
            // A zero total is reported as 0.0 rather than used as a divisor.
            if (downloadProgress.totalBytes == 0) {
                progressCallback.invoke(0.0, "Total bytes equals zero")
            } else {
                // For example, 512 received of 2048 total bytes gives 0.25.
                val progress = downloadProgress.receivedBytes.toDouble() / downloadProgress.totalBytes
                progressCallback.invoke(progress, "Downloading...")
            }
        } else {
            // Reached when the map has no entry for this package or no progress callback is set.
            // In the second case the ?. call does nothing, so this message only reaches a caller
            // whose map lacked the package.
            options.progressCallback?.invoke(0.0, "Download not started")
        }
    }

    /**
     * On success, reports true and then opens the activity. On failure, reports the load's error
     * message and shows the failure screen. The finally block closes the loading dialog either
     * way, even if opening throws.
     */
    private fun onInstallFinished(pluginPackageName: String, context: Context, options: LaunchOptions, result: PackageLoadResult) {
        try {
            if (result.isSuccess) {
                options.resultCallback?.invoke(true, "")
                openActivity(context, pluginPackageName, "", options.extras, options.activityClass)
            } else {
                options.resultCallback?.invoke(false, result.errorMsg)
                showLoadFailure(pluginPackageName, context)
            }
        } finally {
            ToastDialogHelper.dismiss()
        }
    }

    /**
     * The failure screen receives the package name under the key package_name.
     */
    private fun showLoadFailure(pluginPackageName: String, context: Context) {
        val intent = Intent(context, BundleLoadFailActivity::class.java)
        val bundle = Bundle()
        bundle.putString("package_name", pluginPackageName)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Opens the given CommonReactActivity subclass with the caller's extras, recording name and
     * from in RnLaunchState first. A failure to start is only logged, so callers get no signal.
     */
    fun openActivity(
        context: Context,
        name: String,
        from: String,
        extras: Bundle,
        cls: Class<out CommonReactActivity>
    ) {
        try {
            val intent = Intent(context, cls)
            intent.setAction(Intent.ACTION_VIEW)
            // Android needs a new task when an activity is started from a context that is not an
            // Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            RnLaunchState.appName = name
            RnLaunchState.launchSource = from
            intent.putExtras(extras)

            // A url extra also becomes the intent's data Uri while staying in the extras.
            if (extras.containsKey("url")) {
                val uriString = extras.getString("url")
                if (uriString != null) {
                    intent.setData(Uri.parse(uriString))
                }
            }

            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("TPPackageLaunchManager", "Error navigating to activity: ${e.message}", e)
        }
    }
}
