package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * One SharedPreferences file. Writes are applied, so a read right after sees them; without a context
 * reads give the default and writes are dropped.
 */
class PreferenceStore @JvmOverloads constructor(context: Context?, name: String = context?.packageName + "_preferences") {
    private val sp: SharedPreferences? = context?.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String, default: String): String = sp?.getString(key, default) ?: default

    @JvmName("getStringOrNull")
    fun getString(key: String, default: String?): String? = sp?.getString(key, default) ?: default

    fun getBoolean(key: String, default: Boolean): Boolean = sp?.getBoolean(key, default) ?: default

    fun getInt(key: String, default: Int): Int = sp?.getInt(key, default) ?: default

    fun getLong(key: String, default: Long): Long = sp?.getLong(key, default) ?: default

    fun getAll(): Map<String, *> = sp?.all ?: emptyMap<String, Any>()

    fun putString(key: String, value: String?) = edit { putString(key, value) }

    fun putBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }

    fun putInt(key: String, value: Int) = edit { putInt(key, value) }

    fun putLong(key: String, value: Long) = edit { putLong(key, value) }

    fun putFloat(key: String, value: Float) = edit { putFloat(key, value) }

    fun putStringSet(key: String, value: Set<String>?) = edit { putStringSet(key, value) }

    fun remove(key: String) = edit { remove(key) }

    private inline fun edit(block: SharedPreferences.Editor.() -> Unit) {
        sp?.edit()?.run {
            block()
            apply()
        }
    }
}
