/*
 * Base activity for React screens that checks how the app was launched and restarts from the
 * launcher entry when LaunchTracker reports false. Its inner delegate takes the host from the
 * Application when that implements ReactApplication. Otherwise it builds a ReactApplicationProxy,
 * initializes it and uses that proxy's host, clearing the host when the activity is destroyed
 * because no application owns it.
 */
package com.jaltatia.rn.core

import android.content.Intent
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView
import logging.Logger

abstract class ReactHostActivity : ReactActivity() {

    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return ReactHostActivityDelegate(this, getMainComponentName())
    }

    // 获取启动状态
    open val applicationStatus: Boolean?
        get() = LaunchTracker.getLaunchStatus(this)

    protected open fun isFabricEnabled(): Boolean {
        return false
    }

    protected open fun restartApplication() {
        // The launch intent is opened as a new task that clears the old one, and then this
        // activity finishes, so the stack restarts from the launcher entry.
        val intent = packageManager.getLaunchIntentForPackage(packageName)!!
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val applicationStatus = applicationStatus
        if (applicationStatus == false) {
            restartApplication()
        } else if (applicationStatus == true) {
            Logger.log(this::class.simpleName, "checkApplicationStatus = true")
        } else if (applicationStatus == null) {
            Logger.log(this::class.simpleName, "checkApplicationStatus = null")
        }
    }

    inner class ReactHostActivityDelegate(
        activity: ReactActivity?,
        mainComponentName: String?
    ) :
        ReactActivityDelegate(activity, mainComponentName) {

        protected override fun createRootView(): ReactRootView {
            return ReactRootView(getContext()).apply {
                // Fabric rendering is switched on per activity through the overridable
                // isFabricEnabled.
                setIsFabric(isFabricEnabled())
            }
        }

        override fun getReactNativeHost(): ReactNativeHost {
            return reactNativeHostDelegate
        }

        override fun onDestroy() {
            super.onDestroy()
            if (application !is ReactApplication) {
                reactNativeHostDelegate.clear()
            }
        }

        /**
         * This is lazy, so the proxy and its React initialization are built only when the delegate
         * first asks for a host.
         */
        private val reactNativeHostDelegate: ReactNativeHost by lazy {
            if (application is ReactApplication) {
                super.getReactNativeHost()
            } else {
                ReactApplicationProxy(application).let {
                    it.initializeReact()
                    it.reactNativeHost
                }
            }
        }
    }
}
