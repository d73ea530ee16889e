package com.jaltatia.ntb.bridge

import com.jaltatia.ntb.bridge.ReactHost.module
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reactpackages.ExtensionPackages
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class TPRNNtbHistoryStorageModuleTest {
    init {
        freshRecordStorage()
    }

    private val history = ExtensionPackages().packages.single().module<TPRNNtbHistoryStorageModule>(ReactHost.context())
    private val ping = TPReactNtbFunctionType.PING_TEST.type
    private val examine = TPReactNtbFunctionType.WIFI_EXAMINE.type
    private val interference = TPReactNtbFunctionType.INTERFERENCE_TEST.type

    /** The records of [type], newest first, each a JSON object string. */
    private fun records(type: Int) = JSONArray(history.syncGetHistory(type)).let { a -> List(a.length()) { JSONObject(a.getString(it)) } }

    @Test
    fun savesReadsDeletesAndClearsHistoryPerToolType() {
        // the record store is process-wide: start from empty histories
        listOf(ping, examine, interference).forEach { history.syncClearHistory(it) }
        history.syncSaveHistory(ping, "{\"host\":\"a.example\"}")
        history.syncSaveHistory(ping, "{\"host\":\"b.example\"}")
        history.syncSaveHistory(examine, "{\"score\":90}")
        history.syncSaveHistory(interference, "{\"score\":40}")

        val pings = records(ping)
        assertEquals(listOf("b.example", "a.example"), pings.map { it.getString("host") })
        assertEquals(listOf(90), records(examine).map { it.getInt("score") })
        assertEquals(listOf(40), records(interference).map { it.getInt("score") })

        history.syncDeleteHistoryItem(ping, pings[0].getLong("id").toDouble())
        assertEquals(listOf("a.example"), records(ping).map { it.getString("host") })

        history.syncClearHistory(examine)
        assertEquals("[]", history.syncGetHistory(examine))
        assertEquals(1, records(interference).size)
        assertEquals(1, records(ping).size)

        // an unknown tool type stores nothing and reads as an empty array
        history.syncSaveHistory(99, "{\"x\":1}")
        assertEquals("[]", history.syncGetHistory(99))
    }

    @Test
    fun recordsSavedInTheSameMillisecondAreAllKept() {
        history.syncClearHistory(ping)
        repeat(20) { history.syncSaveHistory(ping, "{\"n\":$it}") }

        assertEquals((19 downTo 0).toList(), records(ping).map { it.getInt("n") })
    }
}
