package com.jaltatia.networktoolsbox

import android.app.Application
import app.ixvorix.RnLaunchState
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.jaltatia.rn.core.ReactApplicationProxy
import com.jaltatia.rn.preload.PreloadManager

/**
 * The app. Its React host is the one PluginLaunchManager prepared for the launched plugin, with all
 * the plugin's packages, else a plain proxy host; ReactBaseActivity loads the plugin's bundle into it.
 */
class NtbApplication : Application(), ReactApplication {
    private val reactProxy by lazy { ReactApplicationProxy(this) }

    override val reactNativeHost: ReactNativeHost
        get() = PreloadManager.getInstance()?.getProxy(RnLaunchState.appName)?.reactNativeHost
            ?: reactProxy.reactNativeHost
}
