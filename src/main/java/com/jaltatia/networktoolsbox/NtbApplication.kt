package com.jaltatia.networktoolsbox

import android.app.Application
import app.ixvorix.RnLaunchState
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.jaltatia.rn.core.ReactApplicationProxy
import com.jaltatia.rn.preload.PreloadManager
import com.jaltatia.rn.tppackageupdate.PackageUpdateContext
import com.jaltatia.rn.tppackageupdate.PackageUpdater

/**
 * The app. It configures the package updater at start. Its React host is the one PluginLaunchManager prepared for the launched plugin, with all
 * the plugin's packages, else a plain proxy host; ReactBaseActivity loads the plugin's bundle into it.
 */
class NtbApplication : Application(), ReactApplication {
    private val reactProxy by lazy { ReactApplicationProxy(this) }

    override fun onCreate() {
        super.onCreate()
        // the package updater reads the rest of its context (update service URL, keys) from its settings
        PackageUpdater.getInstance().configure(this, PackageUpdateContext(appPackageName = packageName))
    }

    override val reactNativeHost: ReactNativeHost
        get() = PreloadManager.getInstance()?.getProxy(RnLaunchState.appName)?.reactNativeHost
            ?: reactProxy.reactNativeHost
}
