/*
 * Registers a React Native native module named TPRNDataStoreModule that declares no ReactMethod,
 * so JS can see only its name.
 */
package com.jaltatia.rn.tprncommonself

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class TPRNDataStoreModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "TPRNDataStoreModule"
    }
}
