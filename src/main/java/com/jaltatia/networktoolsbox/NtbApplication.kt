package com.jaltatia.networktoolsbox

import android.app.Application
import android.content.res.Configuration
import app.ixvorix.RnLaunchState
import app.session.AccountSession
import app.session.ApiConfig
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.jaltatia.cloud.context.TCAccountBean
import com.jaltatia.lib.networktoolsbox.common.utils.extend.isNightMode
import com.jaltatia.libtpanalytics.core.TPAnalytics
import com.jaltatia.libtpanalytics.core.define.TPAContext
import com.jaltatia.rn.core.ReactApplicationProxy
import com.jaltatia.rn.preload.PreloadManager
import com.jaltatia.rn.tprncommonself.TPRNThemeConfigEventEmitterModule
import logging.Logger
import prefs.PreferenceStore
import com.jaltatia.rn.tppackageupdate.PackageUpdateContext
import com.jaltatia.rn.tppackageupdate.PackageUpdater

/**
 * The app. At start it opens the file log, configures the package updater and starts analytics. Its React host is the one PluginLaunchManager prepared for the launched plugin, with all
 * the plugin's packages, else a plain proxy host; ReactBaseActivity loads the plugin's bundle into it.
 * When the system's night mode changes it tells the JavaScript (the ThemeMode event).
 */
class NtbApplication : Application(), ReactApplication {
    private val reactProxy by lazy { ReactApplicationProxy(this) }
    private var dark = false

    override fun onCreate() {
        super.onCreate()
        dark = isNightMode()
        val settings = PreferenceStore(this, "ntc_tools_sp")
        // the file log (which log export flushes) from the start; logcat and debug lines follow "log_on"
        val logOn = settings.getBoolean("log_on", false)
        Logger.init(this, packageName, logOn, logOn, true, null)
        // the package updater reads the rest of its context (update service URL, keys) from its settings
        PackageUpdater.getInstance().configure(this, PackageUpdateContext(appPackageName = packageName, logOn = logOn))
        // analytics reads its endpoint, keys and the cloud URL from the same settings
        val config = ApiConfig().apply {
            cloudUrl = settings.getString("cloud_base_url", "")
            uvi = settings.getString("UUID", "")
        }
        TPAnalytics.getInstance().init(
            TPAContext.Builder()
                .setApplication(this)
                .setTCAccountContext(AccountSession(TCAccountBean(), config))
                .setUrl(settings.getString("analytics_base_url", ""))
                .setAccessKey(settings.getString("analytics_access_key", ""))
                .setSecret(settings.getString("analytics_secret_key", ""))
                .setOpenLog(logOn)
                .build()
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val night = isNightMode()
        if (night != dark) {
            dark = night
            TPRNThemeConfigEventEmitterModule.sendThemeMode(dark)
        }
    }

    override val reactNativeHost: ReactNativeHost
        get() = PreloadManager.getInstance()?.getProxy(RnLaunchState.appName)?.reactNativeHost
            ?: reactProxy.reactNativeHost
}
