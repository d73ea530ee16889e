/*
 * Writes package-update settings to a preference store and then publishes or removes the app's
 * dynamic launcher shortcuts. updateShortcuts always saves the update context first, even below
 * API 25, where it stops before touching ShortcutManager. Each shortcut maps a type key to a
 * label, icon and id through parallel lookups. All three open the same React host activity and are
 * told apart by their intent data.
 */
package com.jaltatia.networktoolsbox

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import com.jaltatia.ntb.core.NtbReactHostActivity
import com.jaltatia.rn.tppackageupdate.PackageUpdateContext
import prefs.PreferenceStore

class ShortcutHelper {
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun buildShortcut(context: Context, type: String, rank: Int, targetClass: Class<*>): ShortcutInfo {
        val intent = Intent(context, targetClass)
        // The id doubles as the intent data, e.g. type "speed" yields id and data "speedTest",
        // which is what distinguishes the three intents that share one target class.
        val uriKey = getShortcutId(type)
        val label = getShortcutLabel(context, type)
        intent.setAction("android.intent.action.VIEW")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.setData(Uri.parse(uriKey))
        intent.putExtra("from", "shortcut")
        return ShortcutInfo.Builder(context, uriKey)
            .setIcon(
                Icon.createWithResource(
                    context, getShortcutIcon(type)
                )
            )
            .setShortLabel(label)
            .setLongLabel(label)
            .setIntent(intent)
            .setRank(rank)
            .build()
    }

    /**
     * Only the three types passed by updateShortcuts are mapped; any other type falls back to an
     * empty label, icon -1 and an empty id.
     */
    private fun getShortcutLabel(context: Context, type: String): String  {
        return when (type) {
            "camera" -> context.getString(R.string.detect_camera)
            "speed" -> context.getString(R.string.speed_test)
            "wifi_diagnosis" -> context.getString(R.string.wifi_diagnosis)
            else -> ""
        }
    }

    private fun getShortcutIcon(type: String): Int {
        return when (type) {
            "camera" -> R.drawable.tools_ic_scan_camera
            "speed" -> R.drawable.tools_ic_speed_test
            "wifi_diagnosis" -> R.drawable.tools_ic_wifi_diagnosis
            else -> -1
        }
    }

    private fun getShortcutId(type: String) = when (type) {
        "camera" -> "detectCamera"
        "speed" -> "speedTest"
        "wifi_diagnosis" -> "wifiDiagnosis"
        else -> ""
    }

    private fun saveUpdateContext(context: Context, updateContext: PackageUpdateContext) {
        // store package update context
        val spUpdate = PreferenceStore(context, "ntc_tools_sp")
        // These fixed keys are written before the copy below, so a same-named key in the shared
        // file, such as "UUID", replaces the value taken from the update context.
        spUpdate.putString("ota_base_url", updateContext.cloudBaseUrl)
        spUpdate.putString("ota_access_key", updateContext.accessKey)
        spUpdate.putString("ota_secret_key", updateContext.secret)
        spUpdate.putString("UUID", updateContext.terminalId)
        spUpdate.putString("cloud_app_type", updateContext.cloudAppType)
        spUpdate.putString(
            "app_package_name",
            updateContext.appPackageName
        )
        spUpdate.putBoolean("log_on", updateContext.isLogOn)
        spUpdate.putString("account_id", updateContext.accountId)
        spUpdate.putInt("tprn_version_code", updateContext.tprnVersion)
        spUpdate.putString(
            "tprn_version_name", updateContext.tprnVersionName
        )
        // copy every entry of the shared tools preferences
        val shareSpFile = "tools_app_share"
        val shareSp = PreferenceStore(context, shareSpFile)
        shareSp.getAll().forEach { entry ->
            val key = entry.key
            val value = entry.value
            // Copies by runtime type and skips entries of any other type; sets are assumed to hold
            // only strings, since the cast is unchecked.
            when(value) {
                is Boolean -> spUpdate.putBoolean(key, value)
                is Float -> spUpdate.putFloat(key, value)
                is Int -> spUpdate.putInt(key, value)
                is Long -> spUpdate.putLong(key, value)
                is String -> spUpdate.putString(key, value)
                is Set<*> -> spUpdate.putStringSet(key, value as Set<String>)
            }
        }
    }

    fun updateShortcuts(context: Context, enable: Boolean, puContext: PackageUpdateContext) {
        saveUpdateContext(context, puContext)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return
        }

        val shortcutManager = context.getSystemService(
            ShortcutManager::class.java
        )
        // setDynamicShortcuts replaces the whole dynamic set, so repeated calls leave exactly
        // these three, with ranks 3, 2 and 1 for camera, speed and Wi-Fi diagnosis.
        if (enable) {
            val list: MutableList<ShortcutInfo> = ArrayList()
            list.add(buildShortcut(context, "camera", 3, NtbReactHostActivity::class.java))
            list.add(buildShortcut(context, "speed", 2, NtbReactHostActivity::class.java))
            list.add(buildShortcut(context, "wifi_diagnosis", 1, NtbReactHostActivity::class.java))
            shortcutManager!!.setDynamicShortcuts(list)
        } else {
            // Disabling removes every dynamic shortcut of the app, not only the three added above.
            shortcutManager!!.removeAllDynamicShortcuts()
        }
    }
}
