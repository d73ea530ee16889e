package com.jaltatia.networktoolsbox

import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.queue.MessageQueueThread
import com.facebook.react.bridge.queue.ReactQueueConfiguration
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.jaltatia.rn.core.TPRNReactPackage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.NativeMapShadows
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NativeMapShadows.Bridge::class, NativeMapShadows.ReadableMap::class, NativeMapShadows.WritableMap::class])
class ThemeModeEventTest {
    private val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    /** The React instance's side: the JS modules record what is emitted to them. */
    private fun reactContext() = ReactApplicationContext(ApplicationProvider.getApplicationContext()).apply {
        val emitter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RCTDeviceEventEmitter::class.java)) { _, m, a ->
            if (m.name == "emit") events.add(a[0] as String to (a[1] as ReadableMap).toHashMap()); null
        }
        val thread = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MessageQueueThread::class.java)) { _, _, _ -> null }
        val queues = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReactQueueConfiguration::class.java)) { _, _, _ -> thread }
        initializeWithInstance(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CatalystInstance::class.java)) { _, m, _ ->
            when (m.name) { "getJSModule" -> emitter; "getReactQueueConfiguration" -> queues; else -> null }
        } as CatalystInstance)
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
        TPRNReactPackage(false).createNativeModules(reactContext())

        systemChanges("+night")
        systemChanges("+land")
        systemChanges("+notnight")

        assertEquals(listOf("ThemeMode" to mapOf("isDark" to true), "ThemeMode" to mapOf("isDark" to false)), events)
    }
}
