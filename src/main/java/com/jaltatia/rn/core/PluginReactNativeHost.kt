/*
 * Adapts a ReactNativeHost to a plugin by taking developer support, packages and the JS main
 * module name from the supplied provider. It adds new-architecture pieces: a JSI module package
 * and a TurboModule delegate factory.
 */
package com.jaltatia.rn.core

import android.app.Application
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.ReactPackageTurboModuleManagerDelegate
import com.facebook.react.bridge.JSIModulePackage
import com.facebook.react.bridge.JSIModuleSpec
import com.facebook.react.bridge.JavaScriptContextHolder
import com.facebook.react.bridge.ReactApplicationContext

internal class PluginReactNativeHost(
    application: Application,
    private val reactNativeHostProvider: ReactNativeHostProvider
) : ReactNativeHost(application) {

    override fun getUseDeveloperSupport(): Boolean {
        return reactNativeHostProvider.useDeveloperSupport
    }

    override fun getPackages(): List<ReactPackage> {
        return reactNativeHostProvider.packages
    }

    override fun getJSMainModuleName(): String {
        return reactNativeHostProvider.jsMainModuleName
    }

    override fun getJSIModulePackage(): JSIModulePackage {
        // Each call builds the module list through createJsiModules and passes this host, so the
        // Fabric spec can reach its instance manager.
        return JSIModulePackage { reactApplicationContext: ReactApplicationContext?, jsContext: JavaScriptContextHolder? ->
            createJsiModules(
                this,
                reactApplicationContext,
                jsContext
            )
        }
    }

    override fun getReactPackageTurboModuleManagerDelegateBuilder(): ReactPackageTurboModuleManagerDelegate.Builder {
        return ReactNativeNewArchTurboModuleManagerDelegate.Factory()
    }

    companion object {
        /**
         * Returns a list holding one FabricUIManagerSpec. The context must be non-null, because
         * the !! throws a NullPointerException otherwise.
         */
        private fun createJsiModules(
            host: PluginReactNativeHost,
            reactApplicationContext: ReactApplicationContext?,
            jsContext: JavaScriptContextHolder?
        ): List<JSIModuleSpec<*>?> {
            val list: MutableList<JSIModuleSpec<*>?> = ArrayList<JSIModuleSpec<*>?>()
            list.add(FabricUIManagerSpec(host, reactApplicationContext!!))
            return list
        }
    }
}
