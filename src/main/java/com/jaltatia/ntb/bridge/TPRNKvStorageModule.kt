/*
 * Serves a React Native key-value store on top of the shared-preferences module it extends, using
 * the SHARED_PREF_FILE preferences file. The four blocking bridge methods intercept a few keys and
 * pass every other key to the parent implementation. Flag keys are stored as booleans but read and
 * written as the numbers ON and OFF. The best score is still read when it was stored as a string,
 * and the Wi-Fi interference parameter is kept in a separate PreferenceStore file. Each bridge
 * method catches its own errors, logs them, and then returns 0, returns an empty string or does
 * nothing, so no exception reaches JavaScript.
 */
package com.jaltatia.ntb.bridge

import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.jaltatia.rn.tprncommonself.TPRNSharedPreferencesModule
import logging.Logger
import prefs.PreferenceStore

class TPRNKvStorageModule(reactContext: ReactApplicationContext) :
    TPRNSharedPreferencesModule(reactContext, SHARED_PREF_FILE) {

    override fun getName(): String = TAG

    // Falls back to reading the score from a string value
    private fun getBestScore(key: String): Int? = try {
        super.syncGetNumberOfKey(key) ?: 0
    } catch (e: ClassCastException) {
        super.syncGetStringOfKey(key)?.toInt() ?: 0
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    override fun syncGetNumberOfKey(key: String): Int? {
        return try {
            // Flag keys are stored as booleans and exposed as 1 / 0
            when (key) {
                ENTERED_SPEED_TEST,
                UNKNOWN_WIFI_REMIND,
                ENABLE_USER_EXPERIENCE,
                SPEED_TEST_MUTE_SETTING,
                NEVER_SHOW_LOCATION_PERMISSION_DIALOG -> {
                    // An unset flag reads as false, so these keys return OFF (0) until they are
                    // written.
                    if (preferences.getBoolean(
                            key,
                            false
                        )
                    ) ON else OFF
                }

                // Unlike the other flags, this one defaults to true, so a key that was never
                // written reads as ON (1).
                FIRST_TIME_APPLY_CAMERA_PERMISSION -> {
                    if (preferences.getBoolean(
                            key,
                            true
                        )
                    ) ON else OFF
                }

                IS_NOT_FIRST -> {
                    if (preferences.getBoolean(key, false)) ON else OFF
                }

                BEST_SCORE -> {
                    getBestScore(key)
                }

                else -> {
                    // Any other key uses the parent's numeric read unchanged, and that read is
                    // typed to allow null.
                    super.syncGetNumberOfKey(key)
                }
            }
        } catch (e: Exception) {
            // Any failure, including a best score string that is not numeric, is logged and
            // reported to JavaScript as 0.
            Logger.e(TAG, "syncGetNumberOfKey error $e")
            0
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    override fun syncGetStringOfKey(key: String): String? {
        return try {
            when (key) {
                // This value is served from the separate interference preferences file, not from
                // this module's own preferences.
                WIFI_INTER_AP_PARAM -> {
                    syncGetWifiInterferenceSetting()
                }
                else -> {
                    super.syncGetStringOfKey(key)
                }
            }
        } catch (e: Throwable) {
            // On failure JavaScript receives an empty string instead of null.
            Logger.e(TAG, "syncGetStringOfKey error $e")
            ""
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    override fun syncSetNumber(key: String, value: Int?) {
        try {
            when (key) {
                // Only a value exactly equal to ON stores true. 0, null or any other number stores
                // false, so 2 is saved as false and reads back as 0. Once
                // FIRST_TIME_APPLY_CAMERA_PERMISSION is written here, its read default of true no
                // longer applies.
                ENTERED_SPEED_TEST,
                UNKNOWN_WIFI_REMIND,
                ENABLE_USER_EXPERIENCE,
                FIRST_TIME_APPLY_CAMERA_PERMISSION,
                IS_NOT_FIRST,
                SPEED_TEST_MUTE_SETTING,
                NEVER_SHOW_LOCATION_PERMISSION_DIALOG -> {
                    preferences.putBoolean(key, value == ON)
                }
                else -> {
                    // Other keys, including BEST_SCORE, are written by the parent as numbers.
                    super.syncSetNumber(key, value)
                }
            }
        } catch (e: Throwable) {
            Logger.e(TAG, "syncSetNumber error $e")
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    override fun syncSetString(key: String, value: String?) {
        try {
            when (key) {
                WIFI_INTER_AP_PARAM -> {
                    // Writes go to the same separate file that syncGetStringOfKey reads, so the
                    // key's reads and writes stay paired.
                    syncSetWifiInterferenceSetting(value)
                }
                else -> {
                    super.syncSetString(key, value)
                }
            }
        } catch (e: Throwable) {
            Logger.e(TAG, "syncSetNumber error $e")
        }
    }


    companion object {
        private const val NEVER_SHOW_LOCATION_PERMISSION_DIALOG = "never show location permission dialog"
        private const val TAG = "TPRNKvStorageModule"
        private const val SHARED_PREF_FILE = "ntc_tools_sp"
        private const val MONITOR_MODULE_LIST = "monitor_module_list"
        private const val PINT_TEST_SETTING = "ping_test_setting"
        private const val FUNCTION_CARD = "function_card"
        private const val TIPS_CARD = "tips_card"
        private const val IS_NOT_FIRST = "is_not_first_access"
        private const val BEST_SCORE = "best_score"
        private const val ENTERED_SPEED_TEST = "entered_speed"
        private const val UNKNOWN_WIFI_REMIND = "unknown_wifi_remind"
        private const val FIRST_TIME_APPLY_CAMERA_PERMISSION = "first_time_apply_camera_permission"
        private const val ENABLE_USER_EXPERIENCE = "enable_user_experience"
        private const val SPEED_TEST_MUTE_SETTING = "speed_test_mute_setting"
        /**
         * Unlike the other constants, this one is visible to the whole module.
         */
        internal const val WIFI_INTER_SHARED_PREF_FILE = "spUtils"
        private const val WIFI_INTER_AP_PARAM = "wifi_interfer_ap_param"

        /**
         * These are the numeric encodings of the boolean flag keys across the bridge.
         */
        private const val ON = 1
        private const val OFF = 0
    }

    /**
     * Built on first access from the application context, and kept apart from the SHARED_PREF_FILE
     * preferences.
     */
    private val wifiInterferencePreferences by lazy {
        PreferenceStore(
            reactContext.applicationContext,
            WIFI_INTER_SHARED_PREF_FILE
        )
    }

    private fun syncGetWifiInterferenceSetting(): String? {
        return wifiInterferencePreferences.getString(WIFI_INTER_AP_PARAM, null)
    }

    private fun syncSetWifiInterferenceSetting(value: String?) {
        wifiInterferencePreferences.putString(WIFI_INTER_AP_PARAM, value)
    }
}
