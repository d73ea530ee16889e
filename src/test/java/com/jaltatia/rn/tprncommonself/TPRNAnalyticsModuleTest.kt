package com.jaltatia.rn.tprncommonself

import android.os.Bundle
import com.facebook.react.bridge.JavaOnlyMap
import com.jaltatia.libtpanalytics.bean.ReadableMap
import com.jaltatia.libtpanalytics.core.TPAnalytics
import com.jaltatia.libtpanalytics.interfaces.ITPAnalytics
import com.jaltatia.ntb.bridge.ReactHost
import com.jaltatia.ntb.bridge.ReactHost.module
import com.jaltatia.rn.core.PluginIdManager
import com.jaltatia.rn.core.TPRNReactPackage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class TPRNAnalyticsModuleTest {
    private val instanceField = TPAnalytics::class.java.getDeclaredField("TPANALYTICS").apply { isAccessible = true }
    private val sdk = instanceField.get(null)
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val analytics = TPRNReactPackage(true).module<TPRNAnalyticsModule>(ReactHost.context())

    init {
        // the SDK as the module sees it, keeping each call the module hands on
        instanceField.set(null, Proxy.newProxyInstance(ITPAnalytics::class.java.classLoader, arrayOf(ITPAnalytics::class.java)) { _, m, args ->
            calls += m.name to (args?.toList() ?: emptyList()); null
        })
    }

    @After
    fun restore() = instanceField.set(null, sdk)

    private fun ReadableMap.fields() = listOf(tprnSource, tprnVersion, pluginVersion, tprnLastVersion, pluginLastVersion)

    @Test
    fun handsEventsScreenViewsAndTheCollectionSwitchToTheSdk() {
        val eep = JavaOnlyMap.of("trs", "rn", "trv", "2.1", "trpv", "1.4", "trlv", "2.0", "trplv", "1.3")
        ReactHost.call(analytics, "addEvent", "tool_open", eep)
        ReactHost.call(analytics, "addScreenViewEvent", "Home", "home", "Ping", "ping", eep)
        ReactHost.call(analytics, "setDataCollectionEnabled", false)

        assertEquals(listOf("addEvent", "addScreenViewEvent", "disable"), calls.map { it.first })
        assertEquals("tool_open", calls[0].second[0])
        assertEquals(listOf("rn", "2.1", "1.4", "2.0", "1.3"), (calls[0].second[1] as ReadableMap).fields())
        assertEquals(listOf("Home", "home", "Ping", "ping"), calls[1].second.take(4))
    }

    @Test
    fun gaEventValueIsSentOnlyWhenNumericAndMissingParamsAreEmpty() {
        ReactHost.call(analytics, "addGAEventV1", "speed", "start", "wifi", "42", JavaOnlyMap())
        ReactHost.call(analytics, "addGAEventV1", "speed", "stop", "wifi", "fast", JavaOnlyMap.of("trs", "rn"))

        val (first, second) = calls.map { it.second[1] as Bundle }
        assertEquals(listOf("start", "wifi", "42"), listOf("event_action", "event_label", "event_value").map(first::getString))
        assertFalse(second.containsKey("event_value"))
        assertEquals(listOf("", "", "", "", ""), (calls[0].second[2] as ReadableMap).fields())
        assertEquals("rn", (calls[1].second[2] as ReadableMap).tprnSource)
    }

    @Test
    fun bundleTrackIdIsThePluginsIdOrEmpty() {
        PluginIdManager.getInstance().registerPlugin("wifitoolkit")

        assertEquals(PluginIdManager.getInstance().getPluginId("wifitoolkit"), analytics.getBundleLoadTrackID("wifitoolkit"))
        assertEquals(36, analytics.getBundleLoadTrackID("wifitoolkit").length)
        assertEquals("", analytics.getBundleLoadTrackID("unknown"))
    }
}
