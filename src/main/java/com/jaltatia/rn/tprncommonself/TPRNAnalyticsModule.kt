/*
 * React Native bridge module that forwards JS analytics calls to the TPAnalytics singleton. Each
 * of the three event methods first converts the JS extra-parameter map into the library's
 * ReadableMap through one shared helper, then passes the event to TPAnalytics.getInstance(). A
 * separate method switches collection on or off, and a synchronous one returns a per-plugin track
 * ID from the aliased PluginIdManager.
 */
package com.jaltatia.rn.tprncommonself

import android.os.Bundle
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jaltatia.libtpanalytics.bean.ReadableMap
import com.jaltatia.libtpanalytics.core.TPAnalytics
import com.jaltatia.rn.core.PluginIdManager as BundleLoadTracker

class TPRNAnalyticsModule(private var reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    companion object {

        const val MODULE_NAME = "TPRNAnalyticsModule"
    }

    /**
     * Passes the keys trs, trv, trpv, trlv and trplv in that order as positional constructor
     * arguments, so the order must match ReadableMap's constructor; a null value becomes an empty
     * string.
     */
    private fun getTrackerEepFromMap(eepExtraParams : com.facebook.react.bridge.ReadableMap) : ReadableMap {
        return ReadableMap(
                eepExtraParams.getString("trs") ?: "",
                eepExtraParams.getString("trv") ?: "",
                eepExtraParams.getString("trpv") ?: "",
                eepExtraParams.getString("trlv") ?: "",
                eepExtraParams.getString("trplv") ?: ""
        )
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun addEvent(eid : String, eepExtraParams : com.facebook.react.bridge.ReadableMap) {
        val trackEepExtraParams = getTrackerEepFromMap(eepExtraParams)
        TPAnalytics.getInstance().addEvent(eid, trackEepExtraParams)
    }

    @ReactMethod
    fun addGAEventV1(category: String, action: String, label: String, value: String, eepExtraParams: com.facebook.react.bridge.ReadableMap) {
        val trackEepExtraParams = getTrackerEepFromMap(eepExtraParams)
        val bundle = Bundle()
        bundle.putString("event_action", action)
        bundle.putString("event_label", label)
        // event_value is only sent when it is numeric
        if (value.toIntOrNull() != null) {
            bundle.putString("event_value", value)
        }
        TPAnalytics.getInstance().addGAEventV1(category, bundle, trackEepExtraParams)
    }

    @ReactMethod
    fun addScreenViewEvent(lastScreenClass : String, lastScreenName : String, screenClass : String, screenName : String, eepExtraParams : com.facebook.react.bridge.ReadableMap) {
        val trackEepExtraParams = getTrackerEepFromMap(eepExtraParams)
        TPAnalytics.getInstance().addScreenViewEvent(lastScreenClass, lastScreenName, screenClass, screenName, trackEepExtraParams)
    }

    @ReactMethod
    fun setDataCollectionEnabled(enabled : Boolean) {
        // The switch applies to the singleton as a whole, so it affects every later addEvent, GA
        // and screen-view call.
        if (enabled) {
            TPAnalytics.getInstance().enable()
        } else {
            TPAnalytics.getInstance().disable()
        }
    }

    /**
     * 获取tprn 解析Bundle到生成js的 tpwrapper trackId
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getBundleLoadTrackID(pluginName: String): String = BundleLoadTracker.getInstance().getTrackId(pluginName)
}
