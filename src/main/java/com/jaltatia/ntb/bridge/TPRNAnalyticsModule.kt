/*
 * Exposes TPAnalytics to React Native JavaScript as a native module named TPRNAnalyticsModule.
 * Each event method first turns the JS map of extra parameters into the analytics library's
 * five-field ReadableMap, then forwards the call to the shared TPAnalytics instance. Other methods
 * switch collection on or off, and synchronously return TrackIdHelper's track id for a plugin
 * name.
 */
package com.jaltatia.ntb.bridge

import android.os.Bundle
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.jaltatia.libtpanalytics.core.TPAnalytics
import com.jaltatia.ntb.bridge.utils.TrackIdHelper

class TPRNAnalyticsModule (private var reactContext: ReactApplicationContext ) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val MODULE_NAME = "TPRNAnalyticsModule";
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * Builds the library map positionally from trs, trv, trpv, trlv and trplv in that order, so
     * the order must match the constructor; a null string becomes an empty one.
     */
    private fun getTrackerEepFromMap(eepExtraParams: ReadableMap): com.jaltatia.libtpanalytics.bean.ReadableMap{
        return com.jaltatia.libtpanalytics.bean.ReadableMap(
            eepExtraParams.getString("trs") ?: "",
            eepExtraParams.getString("trv") ?: "",
            eepExtraParams.getString("trpv") ?: "",
            eepExtraParams.getString("trlv") ?: "",
            eepExtraParams.getString("trplv") ?: ""
        )
    }

    @ReactMethod
    fun setDataCollectionEnabled(enabled: Boolean) {
        if (enabled) {
            TPAnalytics.getInstance().enable()
        } else {
            TPAnalytics.getInstance().disable()
        }
    }

    @ReactMethod
    fun addEvent(eid: String, eepExtraParams: ReadableMap) {
        val trackerEepParamsMap = getTrackerEepFromMap(eepExtraParams)
        TPAnalytics.getInstance().addEvent(eid, trackerEepParamsMap)
    }

    @ReactMethod
    fun addGAEventV1(category: String, action: String, label: String, value: String, eepExtraParams: ReadableMap) {
        val trackerEepParamsMap = getTrackerEepFromMap(eepExtraParams)
        val bundle = Bundle().apply {
            putString("event_action", action)
            putString("event_label", label)
            // event_value is included only when value parses as an Int, but the original string is
            // stored: "12" is kept as "12", while "", "abc" or "1.5" leave the key out.
            value.toIntOrNull()?.let {
                putString("event_value", value)
            }
        }
        TPAnalytics.getInstance().addGAEventV1(category, bundle, trackerEepParamsMap)
    }

    @ReactMethod
    fun addScreenViewEvent(lastScreenClass: String, lastScreenName: String, screenClass: String, screenName: String, eepExtraParams: ReadableMap) {
        val trackerEepParamsMap = getTrackerEepFromMap(eepExtraParams)
        TPAnalytics.getInstance().addScreenViewEvent(lastScreenClass, lastScreenName, screenClass, screenName, trackerEepParamsMap)
    }

    /**
     * 获取对应 plugin 的 track id
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getBundleLoadTrackID(pluginName : String ) : String {
        // Because the method is marked blocking synchronous, JS gets this string as a direct
        // return value rather than through a callback or promise.
        return TrackIdHelper.getInstance().trackId(pluginName)
    }


}
