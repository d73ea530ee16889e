package com.jaltatia.networktoolsbox

import android.content.Context
import android.content.pm.ShortcutManager
import androidx.test.core.app.ApplicationProvider
import com.jaltatia.ntb.core.NtbReactHostActivity
import com.jaltatia.rn.tppackageupdate.PackageUpdateContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortcutHelperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val updateContext = PackageUpdateContext(
        appPackageName = "com.example.host", cloudBaseUrl = "http://127.0.0.1:9/", accessKey = "ak",
        secret = "sk", tprnVersion = 7, tprnVersionName = "1.7", terminalId = "term-1",
        cloudAppType = "TOOLS", logOn = false, accountId = "acc"
    )

    @Test
    fun updateShortcutsSetsThreeDeepLinksAndStoresTheContext() {
        context.getSharedPreferences("tools_app_share", Context.MODE_PRIVATE).edit()
            .putString("UUID", "shared-uuid").putInt("theme", 2).commit()

        ShortcutHelper().updateShortcuts(context, true, updateContext)

        val shortcuts = context.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.sortedByDescending { it.rank }
        assertEquals(listOf("detectCamera", "speedTest", "wifiDiagnosis"), shortcuts.map { it.id })
        assertEquals(listOf(3, 2, 1), shortcuts.map { it.rank })
        assertEquals("Speed Test", shortcuts[1].shortLabel.toString())
        shortcuts.forEach {
            assertEquals(NtbReactHostActivity::class.java.name, it.intent!!.component!!.className)
            assertEquals(it.id, it.intent!!.dataString)
            assertEquals("shortcut", it.intent!!.getStringExtra("from"))
        }

        val sp = context.getSharedPreferences("ntc_tools_sp", Context.MODE_PRIVATE)
        assertEquals("http://127.0.0.1:9/", sp.getString("ota_base_url", null))
        assertEquals("sk", sp.getString("ota_secret_key", null))
        assertEquals(7, sp.getInt("tprn_version_code", 0))
        assertEquals(false, sp.getBoolean("log_on", true))
        // entries of the shared preferences are copied last and win over the context's fields
        assertEquals("shared-uuid", sp.getString("UUID", null))
        assertEquals(2, sp.getInt("theme", 0))
    }

    @Test
    fun disablingRemovesTheShortcutsButStillStoresTheContext() {
        ShortcutHelper().updateShortcuts(context, true, updateContext)
        ShortcutHelper().updateShortcuts(context, false, updateContext)

        assertTrue(context.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.isEmpty())
        assertEquals("term-1", context.getSharedPreferences("ntc_tools_sp", Context.MODE_PRIVATE).getString("UUID", null))
    }
}
