/*
 * Wraps a native component registry. The companion's initializer loads fabricjni, and each
 * register call creates an instance whose constructor passes the ComponentFactory to the native
 * initHybrid and keeps the returned HybridData. DoNotStrip keeps these members from being removed
 * by code shrinking.
 */
package com.jaltatia.rn.core

import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.react.fabric.ComponentFactory
import com.facebook.soloader.SoLoader

@DoNotStrip
class ReactNativeNewArchComponentsRegistry
@DoNotStrip
private constructor(componentFactory: ComponentFactory) {
    @DoNotStrip private val mHybridData: HybridData
    private external fun initHybrid(componentFactory: ComponentFactory): HybridData

    companion object {
        init {
            SoLoader.loadLibrary("fabricjni")
        }

        @DoNotStrip
        fun register(
            componentFactory: ComponentFactory
        ): ReactNativeNewArchComponentsRegistry {
            return ReactNativeNewArchComponentsRegistry(componentFactory)
        }
    }

    init {
        mHybridData = initHybrid(componentFactory)
    }
}
