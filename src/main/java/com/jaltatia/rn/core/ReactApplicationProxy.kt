/*
 * Supplies a ReactNativeHost for an Application, whether or not that Application implements
 * ReactApplication itself. Two hosts are built lazily, and reactNativeHost picks one on each read
 * by isNewArchEnabled. It returns a PluginReactNativeHost when a subclass enables the new
 * architecture; otherwise it returns an anonymous Hermes host that reads its module name, package
 * list and developer-support flag back from this proxy. initializeReact sets the TurboModule flag
 * to match and initializes SoLoader before asking the chosen host for its instance manager.
 */
package com.jaltatia.rn.core

import android.app.Application
import android.content.Context
import app.ixvorix.RnLaunchState
import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.config.ReactFeatureFlags
import com.facebook.soloader.SoLoader

open class ReactApplicationProxy(private val application: Application) : ReactApplication, ReactNativeHostProvider {

    private val realReactNativeHost: ReactNativeHost by lazy {
            object : ReactNativeHost(application) {
                override fun getJSMainModuleName(): String {
                    return this@ReactApplicationProxy.jsMainModuleName
                }

                // 加上这个才可以使用 hermes
                override fun getJavaScriptExecutorFactory(): JavaScriptExecutorFactory? {
                    return HermesExecutorFactory()
                }

                override fun getPackages(): MutableList<ReactPackage> {
                    // The packages getter builds a new list on every read, so each call gets a
                    // fresh TPRNReactPackage.
                    return this@ReactApplicationProxy.packages
                }

                override fun getUseDeveloperSupport(): Boolean {
                    return this@ReactApplicationProxy.useDeveloperSupport
                }
            }
        }

    private val newArchitectureNativeHost: ReactNativeHost by lazy {
        PluginReactNativeHost(application, this)
    }

    override val useDeveloperSupport: Boolean
        get() = RnLaunchState.isDeveloperSupport

    override val packages: MutableList<ReactPackage>
        get() = mutableListOf<ReactPackage>(
            TPRNReactPackage(useDeveloperSupport),
        )

    override val jsMainModuleName: String
        get() = "index"

    fun initializeReact() {
        // The flag is global to React Native, so it is set here before any host or instance
        // manager is created.
        ReactFeatureFlags.useTurboModules = isNewArchEnabled();
        SoLoader.init(application, false)
        // Reading reactInstanceManager makes the host create its manager if needed, and that
        // manager is then handed to the subclass hook.
        onReactInstanceCreated(application, reactNativeHost.reactInstanceManager)
    }

    /** Starts React for this proxy; subclasses may make repeated calls do nothing. */
    open fun ensureStarted() = initializeReact()

    // Hook for subclasses; does nothing by default
    protected open fun onReactInstanceCreated(context: Context, reactInstanceManager: ReactInstanceManager) {
    }

    override val reactNativeHost: ReactNativeHost get() {
        return if (isNewArchEnabled()) {
            newArchitectureNativeHost
        }  else {
            realReactNativeHost
        }
    }

    protected open fun isNewArchEnabled(): Boolean {
        return false // Return false by default if this method is not overwritten
    }
}
