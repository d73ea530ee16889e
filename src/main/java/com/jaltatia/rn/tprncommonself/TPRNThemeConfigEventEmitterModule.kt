/*
 * Pushes theme changes from native code to JS as a "ThemeMode" device event carrying an isDark
 * boolean. Each module instance stores its context in a weak reference at companion level. The
 * static sendThemeMode therefore uses whichever instance was created last. It returns without
 * emitting before any instance exists, after the context has been collected, or while no Catalyst
 * instance is active.
 */
package com.jaltatia.rn.tprncommonself

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.lang.ref.WeakReference

class TPRNThemeConfigEventEmitterModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return TAG
    }

    init {
        Companion.reactContext = WeakReference(reactContext)
    }

    companion object {
        private const val TAG = "TPRNThemeConfigEventEmitterModule"
        private const val EVENT_THEME_MODE = "ThemeMode"

        private var reactContext: WeakReference<ReactApplicationContext>? = null

        fun sendThemeMode(isDark: Boolean) {
            val context: ReactContext = reactContext?.get() ?: return
            if (!context.hasActiveCatalystInstance()) return
            val map = Arguments.createMap().apply {
                putBoolean("isDark", isDark)
            }
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(EVENT_THEME_MODE, map)
        }
    }

}
