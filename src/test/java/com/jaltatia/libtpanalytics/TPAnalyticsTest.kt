package com.jaltatia.libtpanalytics

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.jaltatia.libtpanalytics.bean.ReadableMap
import com.jaltatia.libtpanalytics.core.TPAnalytics
import com.jaltatia.libtpanalytics.core.TPAnalyticsConstants
import com.jaltatia.libtpanalytics.core.define.EventsConsumeThread
import androidx.room.Room
import com.jaltatia.libtpanalytics.database.AppDatabase
import com.jaltatia.libtpanalytics.database.bean.Event
import com.jaltatia.libtpanalytics.utils.ActivityLifecycleMonitor
import com.jaltatia.libtpanalytics.utils.TPASharedPreferences
import com.jaltatia.libtpanalytics.utils.encrypt.RsaEncrypter
import com.jaltatia.libtpanalytics.utils.encrypt.RsaKeyUtil
import com.jaltatia.libtpanalytics.utils.encrypt.TPAAesEncrypter
import com.jaltatia.networktoolsbox.NtbApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prefs.PreferenceStore
import stubs.analytics.AnalyticsEndpointStandIn
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/** The SDK as the app starts it, committing to the loopback stand-in of its endpoint. */
@RunWith(RobolectricTestRunner::class)
class TPAnalyticsTest {
    private val app = ApplicationProvider.getApplicationContext<NtbApplication>()
    private val pem = app.assets.open(TPAnalyticsConstants.RSA_KEY_FILE_NAME).reader().readText()
    private val endpoint = AnalyticsEndpointStandIn(pem).allow("ak-test", "sk-test").start()
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun startWithEndpointSettings() = restart("sk-test")

    @After
    fun stop() {
        TPAnalytics.getInstance().disable()
        onConsumeThread {}
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        endpoint.stop()
    }

    @Test
    fun recordedEventsAreStoredEncryptedAndDecryptBack() {
        val analytics = TPAnalytics.getInstance()
        analytics.addEvent("tool_opened", ReadableMap("rn", "1.2.0", null, null, null))
        analytics.addGAEventV1("SpeedTest", Bundle().apply {
            putString(TPAnalyticsConstants.EVENT_ACTION, "start")
            putString(TPAnalyticsConstants.EVENT_LABEL, "wifi")
            putLong(TPAnalyticsConstants.EVENT_VALUE, 3)
        }, ReadableMap("rn", "1.2.0", null, null, null))
        analytics.addScreenViewEvent("Home", "HomeScreen", "Speed", "SpeedScreen", null)
        Thread { throw IllegalStateException("probe crash") }.apply { start(); join() }

        val stored = storedEvents()
        assertEquals(listOf("app_exception", "app_launch", "ga_event", "screen_view", "tool_opened"),
            stored.map { it.eventName }.sorted())
        val aes = TPAAesEncrypter().apply {
            setRsaEncrypter(RsaEncrypter.Builder()
                .setPrivateKey(RsaKeyUtil.readPrivateKey(app, TPAnalyticsConstants.RSA_KEY_FILE_NAME)).build())
            init(app)
        }
        val ga = stored.first { it.eventName == "ga_event" }
        assertFalse(ga.encryptedParam.contains("SpeedTest"))
        assertEquals(JsonParser.parseString("""{"category":"SpeedTest","action":"start","label":"wifi","value":"3"}"""),
            JsonParser.parseString(aes.decrypt(ga.encryptedParam)))
        assertTrue(ga.plaintextParam.contains("\"trv\":\"1.2.0\""))
        val screen = JsonParser.parseString(aes.decrypt(stored.first { it.eventName == "screen_view" }.encryptedParam))
        assertEquals("SpeedScreen", screen.asJsonObject.get("sn").asString)
        assertTrue(aes.decrypt(stored.first { it.eventName == "app_exception" }.encryptedParam).contains("probe crash"))
    }

    @Test
    fun goingToTheBackgroundCommitsEverythingAndEmptiesTheStore() {
        TPAnalytics.getInstance().addEvent("tool_opened", ReadableMap("rn", "1.2.0", null, null, null))
        Robolectric.buildActivity(Activity::class.java).setup().stop()
        onConsumeThread {}

        assertEquals(listOf("accepted"), endpoint.replies)
        val names = endpoint.events.map { it.get("eid").asString }
        assertTrue(names.containsAll(listOf("app_launch", "tool_opened", "enter_foreground", "enter_background")))
        assertEquals(app.packageName, endpoint.contents.single().get("ai").asString)
        assertTrue(storedEvents().isEmpty())
    }

    @Test
    fun aStaleServiceEntryIsLookedUpAgainOnceAndTheUploadRetried() {
        val analytics = TPAnalytics.getInstance()
        analytics.setAccountId("acc-1")
        analytics.addEvent("tool_opened", ReadableMap("rn", "1.2.0", null, null, null))
        TPASharedPreferences.getInstance(app).putCloudServiceUrl("acc-1", endpoint.url() + "/entry/0")
        analytics.debugCommit()
        onConsumeThread {}

        assertEquals(1, endpoint.lookups.get())
        assertEquals(listOf("-20212", "accepted", "accepted"), endpoint.replies.sorted())
        assertEquals("acc-1", endpoint.events.single { it.get("eid").asString == "tool_opened" }.get("aid").asString)
        assertEquals(endpoint.url() + "/entry/1", TPASharedPreferences.getInstance(app).getCloudServiceUrl("acc-1"))
        assertTrue(storedEvents().isEmpty())
    }

    @Test
    fun aRejectedSignatureKeepsTheEvents() {
        restart("not-the-secret")
        TPAnalytics.getInstance().addEvent("tool_opened", ReadableMap("rn", "1.2.0", null, null, null))
        TPAnalytics.getInstance().debugCommit()
        onConsumeThread {}

        assertEquals(listOf("bad signature"), endpoint.replies)
        assertTrue(endpoint.events.isEmpty())
        assertEquals(listOf("app_launch", "tool_opened"), storedEvents().map { it.eventName }.sorted())
    }

    /** Starts the app again with settings that point analytics at the stand-in, from a clean SDK. */
    private fun restart(secret: String) {
        PreferenceStore(app, "ntc_tools_sp").apply {
            putString("analytics_base_url", endpoint.url())
            putString("cloud_base_url", endpoint.url())
            putString("analytics_access_key", "ak-test")
            putString("analytics_secret_key", secret)
        }
        // the start of this test's app ran without them, on the instance and preferences kept statically
        TPAnalytics.getInstance().disable()
        onConsumeThread {}
        Thread.setDefaultUncaughtExceptionHandler(null)
        for ((type, field) in listOf(TPAnalytics::class.java to "TPANALYTICS", TPASharedPreferences::class.java to "instance",
                ActivityLifecycleMonitor::class.java to "activityLifecycleMonitor")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        app.onCreate()
        onConsumeThread {}
    }

    private fun storedEvents(): List<Event> = onConsumeThread {
        Room.databaseBuilder(app, AppDatabase::class.java, "tp_analytics.db").build().run { eventDao().all.also { close() } }
    }

    /** Runs on the SDK's events thread after everything posted there before, and waits for it. */
    private fun <T> onConsumeThread(block: () -> T): T {
        val task = FutureTask(Callable(block))
        Handler(EventsConsumeThread.eventsConsumeThread.looper).post(task)
        return task.get(20, TimeUnit.SECONDS)
    }
}
