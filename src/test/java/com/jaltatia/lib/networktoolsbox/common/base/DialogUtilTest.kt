package com.jaltatia.lib.networktoolsbox.common.base

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jaltatia.lib.networktoolsbox.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogUtilTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(vararg ids: Int) {
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        ids.map { window.findViewById<View>(it)!! }.first { it.visibility == View.VISIBLE }.performClick()
        idle()
    }

    /** The two-button dialog shows its texts and runs the chosen button's block once it has closed. */
    @Test
    fun normalDialogRunsTheChosenBlock() {
        val calls = mutableListOf<String>()
        DialogUtil.showSimpleNormalDialog(activity, "Title", "Clear all?", "Clear", "Cancel",
            { calls += "positive" }, { calls += "negative" })
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Clear all?", dialog.findViewById<TextView>(R.id.tv_content)!!.text.toString())
        assertTrue(DialogUtil.isDialogShowing())
        click(R.id.btn_ok, R.id.btn_ok_vertical)
        assertEquals(listOf("positive"), calls)
        assertFalse(DialogUtil.isDialogShowing())

        DialogUtil.showSimpleNormalDialog(activity, null, "Again?", "Yes", "No",
            { calls += "positive" }, { calls += "negative" })
        idle()
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_title)!!.visibility)
        click(R.id.btn_cancel, R.id.btn_cancel_vertical)
        assertEquals(listOf("positive", "negative"), calls)
    }

    /** The toast shows its message, then closes and runs the callback once its time is up. */
    @Test
    fun toastShowsItsMessageThenRunsTheCallback() {
        var done = false
        DialogUtil.showToast(activity, "Saved", { done = true }, 1000)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Saved", dialog.findViewById<TextView>(R.id.text)!!.text.toString())
        assertFalse(done)
        idle()
        assertTrue(done)
        assertFalse(dialog.isShowing)
    }

    /** "Never ask" takes the negative path and is kept: the next request skips the dialog. */
    @Test
    fun locationDialogNeverAskIsRemembered() {
        val calls = mutableListOf<String>()
        DialogUtil.showLocationPermissionDialog(activity, { calls += "enable" }, { calls += "denied" })
        idle()
        click(R.id.btn_enable)
        DialogUtil.showLocationPermissionDialog(activity, { calls += "enable" }, { calls += "denied" })
        idle()
        click(R.id.btn_never_ask)
        val shown = ShadowDialog.getShownDialogs().size
        DialogUtil.showLocationPermissionDialog(activity, { calls += "enable" }, { calls += "denied" })
        idle()
        assertEquals(listOf("enable", "denied", "denied"), calls)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
