/*
 * Extends React Native's package-based TurboModule delegate with native code from
 * tprn_core_modules. The Factory builder creates instances for a given context and package list,
 * while initHybrid and canCreateTurboModule are implemented natively.
 */
package com.jaltatia.rn.core

import com.facebook.jni.HybridData
import com.facebook.react.ReactPackage
import com.facebook.react.ReactPackageTurboModuleManagerDelegate
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.soloader.SoLoader
import java.lang.reflect.InvocationTargetException

class ReactNativeNewArchTurboModuleManagerDelegate @Throws(NoSuchMethodException::class, InvocationTargetException::class) constructor(
    reactApplicationContext: ReactApplicationContext?,
    packages: List<ReactPackage>
) : ReactPackageTurboModuleManagerDelegate(reactApplicationContext, packages) {

    protected external override fun initHybrid(): HybridData

    @Synchronized
    override fun maybeLoadOtherSoLibraries() {
        // The flag lives in the companion and is shared by all delegates, so later delegates skip
        // the load once any one of them has set it.
        if (!Companion.libraryLoaded) {
            SoLoader.loadLibrary("tprn_core_modules")
            Companion.libraryLoaded = true
        }
    }

    /**
     * Whether the native side can create a TurboModule with this name.
     */
    external fun canCreateTurboModule(moduleName: String?): Boolean

    class Factory : ReactPackageTurboModuleManagerDelegate.Builder() {
        @Throws(NoSuchMethodException::class, InvocationTargetException::class)
        protected override fun build(
            context: ReactApplicationContext,
            packages: List<ReactPackage>
        ): ReactNativeNewArchTurboModuleManagerDelegate {
            // The base Builder calls this, and the constructor may throw the reflection exceptions
            // declared above.
            return ReactNativeNewArchTurboModuleManagerDelegate(context, packages)
        }
    }

    companion object {
        @Volatile
        private var libraryLoaded = false
    }
}
