package com.jaltatia.design.topbar

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TPTopBarListenerTest {

    /** The left (start) option's click reaches onStartOptionClick, the right (end) one onEndOptionClick. */
    @Test
    fun optionClicksReachTheirCallbacks() {
        val clicks = mutableListOf<String>()
        val listener = object : TPTopBar.ActionListener {
            override fun onStartOptionClick() { clicks += "start" }
            override fun onEndOptionClick() { clicks += "end" }
        }
        val start = View(ApplicationProvider.getApplicationContext())
        val end = View(ApplicationProvider.getApplicationContext())
        start.setOnClickListener(TopBarLeftClickListener(listener))
        end.setOnClickListener(TopBarRightClickListener(listener))
        end.performClick()
        start.performClick()
        assertEquals(listOf("end", "start"), clicks)
    }
}
