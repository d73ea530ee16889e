package store

import android.content.Context
import prefs.PreferenceStore

/**
 * The user-experience improvement programme choice, kept in the preferences file the React Native
 * key-value module reads too ("ntc_tools_sp", key "enable_user_experience"); joined unless refused.
 */
object SPStore {
    private const val SHARED_PREF_FILE = "ntc_tools_sp"
    private const val ENABLE_USER_EXPERIENCE = "enable_user_experience"

    @JvmStatic
    fun saveUEIPrivacy(context: Context, enabled: Boolean) =
        PreferenceStore(context.applicationContext, SHARED_PREF_FILE).putBoolean(ENABLE_USER_EXPERIENCE, enabled)

    @JvmStatic
    fun getUEIPrivacy(context: Context): Boolean =
        PreferenceStore(context.applicationContext, SHARED_PREF_FILE).getBoolean(ENABLE_USER_EXPERIENCE, true)
}
