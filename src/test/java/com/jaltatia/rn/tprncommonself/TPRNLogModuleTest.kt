package com.jaltatia.rn.tprncommonself

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.filelog.FileLogger
import com.jaltatia.ntb.bridge.ReactHost
import com.jaltatia.ntb.bridge.ReactHost.module
import com.jaltatia.rn.core.TPRNReactPackage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TPRNLogModuleTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The file log once it holds every one of [lines], or as it is after five seconds. */
    private fun fileLogWith(lines: List<String>): String {
        var log = ""
        repeat(100) {
            log = FileLogger.getInstance(app).flush().get()
            if (lines.all { it in log }) return log
            Thread.sleep(50)
        }
        return log
    }

    @Test
    fun jsLogLinesReachTheFileLogUnderTheModulesTagAndDebugOnesOnlyWithLogOn() {
        val log = TPRNReactPackage(true).module<TPRNLogModule>(ReactHost.context())
        log.initialize()

        val lines = listOf(0, 1, 2, 3, 9).map { level -> "js line at level $level".also { ReactHost.call(log, "logMessage", level.toDouble(), it) } }

        // the app opened the file log at start with "log_on" unset, so debug and verbose lines are dropped
        val kept = lines.subList(1, 4)
        val fileLog = fileLogWith(kept)
        kept.forEach { line -> assertTrue(fileLog, fileLog.lines().any { it.contains(",TPRNLogModule,") && it.endsWith(line) }) }
        assertFalse(fileLog, fileLog.contains(lines[0]) || fileLog.contains(lines[4]))
    }
}
