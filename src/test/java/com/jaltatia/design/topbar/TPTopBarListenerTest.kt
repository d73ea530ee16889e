package com.jaltatia.design.topbar

import android.view.ContextThemeWrapper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.jaltatia.design.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TPTopBarListenerTest {

    /** With the combined listener, the start option's click reaches onStartOptionClick and the end one onEndOptionClick. */
    @Test
    fun optionClicksReachTheirCallbacks() {
        val clicks = mutableListOf<String>()
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.jaltatia.networktoolsbox.R.style.AppTheme)
        val bar = TPTopBar(context)
        bar.setActionListener(object : TPTopBar.ActionListener {
            override fun onStartOptionClick() { clicks += "start" }
            override fun onEndOptionClick() { clicks += "end" }
        })
        bar.findViewById<View>(R.id.tpds_iv_topbar_end_option)!!.performClick()
        bar.findViewById<View>(R.id.tpds_iv_topbar_start_option)!!.performClick()
        assertEquals(listOf("end", "start"), clicks)
    }
}
