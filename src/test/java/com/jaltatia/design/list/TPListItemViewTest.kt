package com.jaltatia.design.list

import android.view.ContextThemeWrapper
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TPListItemViewTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.jaltatia.networktoolsbox.R.style.AppTheme)

    /** Empty parts are hidden and left out of the spoken description; a set part shows and is joined in order. */
    @Test
    fun emptyPartsHiddenAndDescriptionJoinsShownOnes() {
        val two = TPTwoLineItemView(context)
        two.setTitleText("192.168.0.1")
        two.setContentText("22,443")
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(two.getContent(), two.label, two.tagTextView).map { it.visibility })
        two.setTagText("New")
        val node = AccessibilityNodeInfo.obtain().also { two.onInitializeAccessibilityNodeInfo(it) }
        assertEquals("192.168.0.1, 22,443, New", node.contentDescription.toString())

        val single = TPSingleLineItemView(context)
        single.setTitleText("Licences")
        assertEquals(View.GONE, single.description.visibility)
        single.setDescriptionText("1.0")
        assertEquals(View.VISIBLE, single.description.visibility)
    }
}
