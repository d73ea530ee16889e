/*
 * Starts the network toolbox and opens its first screen. init sets up the router and a Koin
 * container holding the caller's AccountContext and an optional ping URL. launch then opens the
 * guiding screen or the landing screen, depending on whether guiding has been finished. The
 * companion holds one shared instance, reached through getInstance. init must run before launch or
 * configShortCut, because both rely on the router and the container.
 */
package com.jaltatia.lib.networktoolsbox

import com.jaltatia.lib.networktoolsbox.common.di.AccountContext

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.jaltatia.lib.networktoolsbox.common.di.accountContextModule
import com.jaltatia.lib.networktoolsbox.common.di.repositoryModule
import com.jaltatia.lib.networktoolsbox.common.di.viewModelModule
import com.jaltatia.lib.networktoolsbox.common.repository.GuidingRepository
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.lib.networktoolsbox.common.router.ToolsRoutes
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAStartUpInfo

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.logger.Level
import org.koin.core.context.startKoin
import org.koin.core.parameter.parametersOf

import tracker.Tracker

import util.ShortcutHelper
import util.WifiUtils

class NetworkToolsBox private constructor() : KoinComponent {

    /**
     * Built on first use, so no repository exists until a launch checks the guiding state.
     */
    private val guideRepo by lazy { GuidingRepository() }

    /**
     * True until GuidingRepository reports guiding as finished for this context, and this decides
     * which screen launch opens.
     */
    private fun isFirstAccess(context: Context) = !guideRepo.getGuidingFinish(context)

    /**
     * Navigates through the router with slide transitions, so the target activity is started for a
     * result from the given activity and the callback sees the routing outcome.
     */
    private fun rout2GuideActivity(
        activity: Activity,
        requestCode: Int = DEFAULT_REQ_CODE,
        callback: NavigationCallback? = null
    ) {
        ARouter.getInstance()
            .build("/guiding/Main")
            .withTransition(
                R.anim.tools_slide_in_right, R.anim.tools_slide_out_left
            )
            .navigation(activity, requestCode, callback)
    }

    /**
     * The postcard is only resolved here, not navigated, so the fragment itself calls
     * startActivityForResult and gets the result in its own onActivityResult.
     */
    private fun rout2GuideActivity(
        fragment: Fragment,
        requestCode: Int = DEFAULT_REQ_CODE,
        callback: NavigationCallback? = null
    ) {
        val postCard = ARouter.getInstance()
            .build("/guiding/Main")

        // Resolves the registered route so that postcard.destination holds the activity class used
        // to build the Intent below.
        LogisticsCenter.completion(postCard)

        val intent = Intent(fragment.requireContext(), postCard.destination)

        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Same as the guide route but for the landing path, used once guiding has been finished.
     */
    private fun rout2MainActivity(
        activity: Activity,
        requestCode: Int = DEFAULT_REQ_CODE,
        callback: NavigationCallback? = null
    ) {
        ARouter.getInstance()
            .build("/landing/Main")
            .withTransition(
                R.anim.tools_slide_in_right, R.anim.tools_slide_out_left
            )
            .navigation(activity, requestCode, callback)
    }

    private fun rout2MainActivity(
        fragment: Fragment,
        requestCode: Int = DEFAULT_REQ_CODE,
        callback: NavigationCallback? = null
    ) {
        val postCard = ARouter.getInstance()
            .build("/landing/Main")

        LogisticsCenter.completion(postCard)

        val intent = Intent(fragment.requireContext(), postCard.destination)

        fragment.startActivityForResult(intent, requestCode)
    }

    // 上报位置权限与WIFI状态
    private fun trackPermission(context: Context) {
        // Below API 23 location permissions are granted at install time and count as granted; from
        // API 23 on, both coarse and fine must be granted for this to be true.
        val isLocationPermissionGranted =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED
            } else {
                true
            }

        val isWifiEnabled = WifiUtils.isWifiEnabled(context)

        // Both flags are wrapped in a GAStartUpInfo and turned into a JSON string by Gson, which
        // becomes the event label.
        Tracker.getInstance().trackEvent(
            "CategoryToolBoxStartUp",
            "ActionStartUp",
            Gson().toJson(GAStartUpInfo(isLocationPermissionGranted, isWifiEnabled))
        )
    }

    /**
     * The Context handed to ShortcutHelper comes from koin, so init must have started the
     * container first.
     */
    fun configShortCut(enabled: Boolean) {
        ShortcutHelper().configShortcut(
            get<Context>(),
            enabled
        )
    }

    companion object {
        /**
         * launch reads this to decide whether to record an entry event and a start time.
         */
        private var IS_INDEPENDENT_APP = true

        const val DEFAULT_REQ_CODE = 1000

        /**
         * Created eagerly, and the private constructor makes getInstance the only way to reach it.
         */
        private val instance: NetworkToolsBox = NetworkToolsBox()
        /**
         * Epoch milliseconds set by launch(Activity) when not independent; it stays 0 until then.
         */
        private var startUpTime: Long = 0L

        fun isIndependentApp() = IS_INDEPENDENT_APP

        fun getInstance(): NetworkToolsBox {
            return instance
        }

        fun getStartUpTime() = startUpTime

        fun isIndependent() = isIndependentApp()

        /** The examination scores speed (signal, ping, speed) when it runs the speed test: in the independent app. */
        fun useSpeedScore() = isIndependent()

        /**
         * True once init has run in this process.
         */
        fun isInitialized() = initialized

        private var initialized = false

        private var debugMode = false

        fun isDebugMode() = debugMode
    }

    fun init(
        application: Application?,
        accountContext: AccountContext,
        debugMode: Boolean,
        pingUrl: String? = null
    ) {

        // These router calls run only in debug mode and before ARouter.init.
        if (debugMode) {
            ARouter.openLog()
            ARouter.openDebug()
        }

        ToolsRoutes.register()
        ARouter.init(application)
        // With a null application the router is still initialised, but the whole container setup
        // below is skipped.
        application?.run {

            // Loads the account, repository and view-model modules, with the caller's
            // accountContext supplied through parametersOf when AccountContext is requested.
            startKoin {
                androidLogger(Level.ERROR)
                androidContext(applicationContext)
                androidFileProperties()
                modules(accountContextModule)
                modules(repositoryModule)
                modules(viewModelModule)

                koin.get<AccountContext> {
                    parametersOf(accountContext)
                }
            }
        }

        // Applied only when a URL is given; the WifiRepository taken from koin stores it via
        // setPingUrl.
        pingUrl?.let {
            get<WifiRepository>().pingUrl = it
        }

        IS_INDEPENDENT_APP = true
        Companion.debugMode = debugMode
        initialized = true
    }

    fun launch(
        activity: Activity,
        requestCode: Int = DEFAULT_REQ_CODE,
        callback: NavigationCallback? = null
    ) {

        // The entry event and startUpTime are recorded only when IS_INDEPENDENT_APP is false.
        if (!IS_INDEPENDENT_APP) {
            startUpTime = System.currentTimeMillis()
            Tracker.getInstance().trackEvent(
                "CategoryToolBox",
                "ActionWiFiAssistantEntry"
            )
        }

        // A first access goes to guiding; otherwise the landing screen opens and the startup
        // permission and Wi-Fi report is sent.
        if (isFirstAccess(activity)) {
            rout2GuideActivity(activity, requestCode, callback)
        } else {
            rout2MainActivity(activity, requestCode, callback)
            trackPermission(activity)
        }

    }

    fun launch(
        fragment: Fragment,
        requestCode: Int = DEFAULT_REQ_CODE,
        callback: NavigationCallback? = null
    ) {

        // Makes the same choice as the Activity overload, without entry tracking or the permission
        // report.
        if (isFirstAccess(fragment.requireContext())) {
            rout2GuideActivity(fragment, requestCode, callback)
        } else {
            rout2MainActivity(fragment, requestCode, callback)
        }

    }
}
