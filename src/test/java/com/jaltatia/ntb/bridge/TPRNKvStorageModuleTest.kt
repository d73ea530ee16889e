package com.jaltatia.ntb.bridge

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.jaltatia.ntb.bridge.ReactHost.module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reactpackages.ExtensionPackages

@RunWith(RobolectricTestRunner::class)
class TPRNKvStorageModuleTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val kv = ExtensionPackages().packages.single().module<TPRNKvStorageModule>(ReactHost.context())
    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Test
    fun storesAndReadsNumbersAndStringsInItsFile() {
        kv.syncSetNumber("ping_test_setting", 42)
        kv.syncSetString("tips_card", "[1,2]")

        assertEquals(42, kv.syncGetNumberOfKey("ping_test_setting"))
        assertEquals("[1,2]", kv.syncGetStringOfKey("tips_card"))
        assertEquals(42, prefs("ntc_tools_sp").getInt("ping_test_setting", 0))

        kv.syncSetNumber("ping_test_setting", null)
        assertFalse(prefs("ntc_tools_sp").contains("ping_test_setting"))
    }

    @Test
    fun flagKeysAreBooleansShownAs1Or0() {
        assertEquals(0, kv.syncGetNumberOfKey("entered_speed"))
        assertEquals(1, kv.syncGetNumberOfKey("first_time_apply_camera_permission"))

        kv.syncSetNumber("entered_speed", 1)
        kv.syncSetNumber("first_time_apply_camera_permission", 2)

        assertTrue(prefs("ntc_tools_sp").getBoolean("entered_speed", false))
        assertEquals(1, kv.syncGetNumberOfKey("entered_speed"))
        assertEquals(0, kv.syncGetNumberOfKey("first_time_apply_camera_permission"))
    }

    @Test
    fun wifiInterferenceParamLivesInItsOwnFile() {
        kv.syncSetString("wifi_interfer_ap_param", "{\"band\":5}")

        assertEquals("{\"band\":5}", prefs("spUtils").getString("wifi_interfer_ap_param", null))
        assertFalse(prefs("ntc_tools_sp").contains("wifi_interfer_ap_param"))
        assertEquals("{\"band\":5}", kv.syncGetStringOfKey("wifi_interfer_ap_param"))
    }

    @Test
    fun missingKeysAndTheBestScoreStoredAsText() {
        assertNull(kv.syncGetNumberOfKey("monitor_module_list"))
        assertNull(kv.syncGetStringOfKey("function_card"))
        assertEquals(0, kv.syncGetNumberOfKey("best_score"))

        prefs("ntc_tools_sp").edit().putString("best_score", "87").commit()
        assertEquals(87, kv.syncGetNumberOfKey("best_score"))
    }
}
