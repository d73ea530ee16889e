/*
 * Registers the library with React Native. Each call creates one ReactNativePerformanceModule as
 * the native module and one PerformanceMarkerManager as the view manager for the given context.
 */
package com.shopify.reactnativeperformance

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class ReactNativePerformancePackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(ReactNativePerformanceModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(PerformanceMarkerManager())
    }
}
