package com.jaltatia.networktoolsbox

import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.jaltatia.ntb.bridge.ReactHost
import com.jaltatia.rn.core.TPRNReactPackage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.NativeMapShadows

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NativeMapShadows.Bridge::class, NativeMapShadows.ReadableMap::class, NativeMapShadows.WritableMap::class])
class ThemeModeEventTest {
    private val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    /** The React instance's side, kept for the test as the running instance keeps it: the JS modules record what is emitted to them. */
    private val reactContext = ReactHost.contextWithJsModule(RCTDeviceEventEmitter::class.java) { method, a ->
        if (method == "emit") events.add(a[0] as String to (a[1] as ReadableMap).toHashMap())
    }

    /** What the system does on a configuration change: the resources first, then the application. */
    private fun systemChanges(qualifiers: String) {
        RuntimeEnvironment.setQualifiers(qualifiers)
        val app = ApplicationProvider.getApplicationContext<NtbApplication>()
        app.onConfigurationChanged(app.resources.configuration)
    }

    @Test
    fun theSystemsNightModeChangesSendTheThemeModeEvent() {
        // the React host registers the theme module through the core package
        TPRNReactPackage(false).createNativeModules(reactContext)

        systemChanges("+night")
        systemChanges("+land")
        systemChanges("+notnight")

        assertEquals(listOf("ThemeMode" to mapOf("isDark" to true), "ThemeMode" to mapOf("isDark" to false)), events)
    }
}
