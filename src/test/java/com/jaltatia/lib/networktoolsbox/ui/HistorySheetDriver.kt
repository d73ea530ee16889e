package com.jaltatia.lib.networktoolsbox.ui

import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.jaltatia.design.topbar.TPTopBar
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Drives a history sheet as a user does: its rows, a row's long-press menu (Delete), the top bar's clear and its confirm. */
object HistorySheetDriver {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [read] gives a value (10 s at most). */
    fun <T> await(read: () -> T?): T {
        repeat(500) {
            idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Waits until [list]'s row titles (view id [titleId]) are [expected]. */
    fun awaitTitles(list: RecyclerView, titleId: Int, expected: List<String>) {
        var shown: List<String> = emptyList()
        repeat(500) {
            idle()
            shown = rows(list).map { it.findViewById<TextView>(titleId)!!.text.toString() }
            if (shown == expected) return
            Thread.sleep(20)
        }
        throw AssertionError("rows $shown, expected $expected")
    }

    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.children.toList()
    }

    /** Long-presses row [position] and picks the menu's only action, Delete. */
    fun deleteRow(list: RecyclerView, position: Int) {
        rows(list)[position].performLongClick()
        idle()
        val popup = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
        (popup.contentView as ListView).performItemClick(null, 0, 0)
        idle()
    }

    /** Taps the top bar's end option (Clear) and confirms the dialog. */
    fun clearAll(topBar: TPTopBar) {
        check(topBar.endOptionView.visibility == View.VISIBLE) { "no Clear option" }
        topBar.endOptionView.performClick()
        idle()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }
}
