/*
 * React Native module that lets JS write to the shared Logger. initialize() sets up the Logger
 * only if no other code has already done so. logMessage() maps a numeric level sent from JS to the
 * matching Logger call and tags every line with the module name.
 */
package com.jaltatia.rn.tprncommonself

import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import logging.Logger

class TPRNLogModule @JvmOverloads constructor(reactContext: ReactApplicationContext, private val debugLog: Boolean = true) :
    ReactContextBaseJavaModule(reactContext) {

    private companion object {
        private const val LEVEl_DEBUG = 0
        private const val LEVEl_INFO = 1
        private const val LEVEl_WARN = 2
        private const val LEVEl_ERROR = 3
    }

    override fun getName(): String = "TPRNLogModule"

    override fun initialize() {
        super.initialize()
        // Returning early keeps an existing Logger configuration from being replaced; otherwise
        // debugLog is passed for both of the first two flags.
        if (Logger.isInitialized()) return

        Logger.init(reactApplicationContext.applicationContext, reactApplicationContext.packageName,
                debugLog, debugLog, true, null)
    }

    @ReactMethod
    @DoNotStrip
    fun logMessage(logLevel: Int, message: String) {
        val tag = name
        when (logLevel) {
            LEVEl_DEBUG -> {
                Logger.debug(tag, message)
            }
            LEVEl_INFO -> {
                Logger.info(tag, message)
            }
            LEVEl_WARN -> {
                Logger.warn(tag, message)
            }
            LEVEl_ERROR -> {
                Logger.error(tag, message)
            }
            else -> {
                Logger.log(tag, message)
            }
        }
    }

}
