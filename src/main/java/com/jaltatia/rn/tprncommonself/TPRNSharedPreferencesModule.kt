/*
 * React Native module that reads and writes a named preference file from JS through a
 * PreferenceStore, which is created lazily on first access. Number reads are synchronous and use
 * Int.MIN_VALUE as the sign of a missing key, and writing a null number removes the key. The
 * methods are open so subclasses can override them.
 */
package com.jaltatia.rn.tprncommonself

import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import prefs.PreferenceStore

open class TPRNSharedPreferencesModule(reactContext: ReactApplicationContext, private val spFileName: String) :
    ReactContextBaseJavaModule(reactContext) {

    protected val preferences : PreferenceStore by lazy {
        PreferenceStore(reactContext.applicationContext, spFileName)
    }

    override fun getName(): String = "TPRNSharedPreferencesModule"

    @DoNotStrip
    @ReactMethod(isBlockingSynchronousMethod = true)
    open fun syncGetNumberOfKey(key: String) : Int? {
        // Because MIN_VALUE marks a missing key, a stored value of exactly Int.MIN_VALUE is also
        // returned as null.
        val number = preferences.getInt(key, Int.MIN_VALUE)
        return if (number != Int.MIN_VALUE) {
            number
        } else {
            null
        }
    }

    @DoNotStrip
    @ReactMethod(isBlockingSynchronousMethod = true)
    open fun syncGetStringOfKey(key: String) : String? {
      return preferences.getString(key, null)
    }

    @DoNotStrip
    @ReactMethod
    open fun syncSetNumber(key: String, value: Int?) {
        if (value != null) {
            preferences.putInt(key, value)
        } else {
            preferences.remove(key)
        }
    }

    @DoNotStrip
    @ReactMethod
    open fun syncSetString(key: String, value: String?) {
        // Unlike syncSetNumber, a null string is passed on to putString instead of removing the
        // key.
        preferences.putString(key, value)
    }

}
