package com.jaltatia.lib.networktoolsbox.common.utils.ui.dashboardview

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jaltatia.lib.networktoolsbox.common.utils.ui.dashboardview.view.DashboardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The examination's speed gauge: the needle runs to the percent it is given and rests within 0 to 100. */
@RunWith(RobolectricTestRunner::class)
class DashboardViewTest {
    @Test
    fun percentAnimatesToItsTargetAndRestsWithinTheScale() {
        val gauge = DashboardView(ApplicationProvider.getApplicationContext<Application>())
        fun show(percent: Float): Pair<Float, Float> {
            gauge.setPercent(percent, "$percent")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            return gauge.percent to gauge.animatedPercent
        }
        assertEquals(37.5f to 37.5f, show(37.5f))
        assertEquals(120f to 100f, show(120f))
        assertEquals(-10f to 0f, show(-10f))
    }
}
