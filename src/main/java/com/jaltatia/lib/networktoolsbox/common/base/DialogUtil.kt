/*
 * Shows the library's dialogs from an activity and remembers the latest one so it can be checked
 * or dismissed later. Each show method builds a dialog, stores it in currentDialog, then shows it.
 * The location prompt also reports the user's choice to the tracker. It can store a never-ask flag
 * that makes later calls skip the dialog. Toasts go through a separate helper and are not kept in
 * currentDialog.
 */
package com.jaltatia.lib.networktoolsbox.common.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.annotation.ColorRes
import com.google.gson.Gson
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAAllowStatus
import com.jaltatia.lib.networktoolsbox.common.utils.ui.dialog.TPLocationPermissionRequestDialog
import com.jaltatia.lib.networktoolsbox.common.utils.ui.dialog.TPNormalDialog
import com.jaltatia.lib.networktoolsbox.common.utils.ui.dialog.TPTitleTextDialog
import toast.ToastDialogHelper as DialogManager
import kotlin.jvm.JvmOverloads
import prefs.PreferenceStore
import tracker.Tracker

internal object DialogUtil {

    /**
     * Holds only the last dialog shown; a new show call overwrites it without dismissing the
     * previous one.
     */
    private var currentDialog: Dialog? = null

    fun isDialogShowing() = currentDialog?.isShowing ?: false

    /**
     * Nulls the reference only when the dialog is still showing, so a dialog the user already
     * closed stays referenced until the next show call replaces it.
     */
    fun dismissCurrentDialog() {
        currentDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                currentDialog = null
            }
        }
    }

    private fun setNeverShowLocationPermission(context: Context) {
        PreferenceStore(context).putBoolean(
            "never show location permission dialog", true
        )
    }

    fun showLocationPermissionDialog(
        activity: Activity?,
        positiveBlock: (() -> Unit)? = null,
        negativeBlock: (() -> Unit)? = null,
    ) {
        // Once the never-ask flag is stored, the negative callback runs at once and no dialog
        // appears.
        if (PreferenceStore(activity).getBoolean(
                "never show location permission dialog", false
            )
        ) {
            negativeBlock?.invoke()
        } else {
            activity?.let {
                val dialog = TPLocationPermissionRequestDialog(it)
                dialog.enableCallback = {
                    trackLocationAllowStatus(true)
                    positiveBlock?.invoke()
                }
                dialog.continueCallback = {
                    trackLocationAllowStatus(false)
                    negativeBlock?.invoke()
                }
                // Besides declining, this stores the flag read above, so every later call takes
                // the early negative path.
                dialog.neverAskCallback = {
                    trackLocationAllowStatus(false)
                    setNeverShowLocationPermission(
                        activity
                    )
                    negativeBlock?.invoke()
                }
                currentDialog = dialog
                dialog.show()
            }
        }

    }

    // Shows the message, then after duration ms closes the toast and runs the callback.
    fun showToast(
        activity: Activity? = null,
        message: String? = null,
        callback: (() -> Unit)? = null,
        duration: Int = 3500
    ) {
        activity?.let {
            DialogManager.show(it, content = message)
            // Posting on the activity's decor view runs the dismiss and the callback on the main
            // thread.
            it.window.decorView.postDelayed({ DialogManager.dismiss(); callback?.invoke() }, duration.toLong())
        }
    }

    fun showTitleTextDialog(activity: Activity?, content: String?) {
        activity?.let {
            val dialog = TPTitleTextDialog(it)
            dialog.content = content
            currentDialog = dialog
            dialog.show()
        }
    }

    fun showSimpleNormalDialog(
        activity: Activity? = null,
        title: String? = null,
        message: String? = null,
        positiveText: String? = null,
        negativeText: String? = null,
        positiveBlock: (() -> Unit)? = null,
        negativeBlock: (() -> Unit)? = null,
    ) {
        activity?.let {
            val dialog = TPNormalDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveBlock)
                .setNegativeButton(negativeText, negativeBlock)
                .build()
            currentDialog = dialog
            // The result of build() is nullable, so show is called through ?. and currentDialog
            // may be set to null.
            dialog?.show()
        }
    }

    @JvmOverloads
    fun showNormalDialog(
        activity: Activity?,
        title: String?,
        message: String?,
        negBtnText: String?,
        posBtnText: String?,
        @ColorRes posBtnColor: Int?,
        @ColorRes negBtnColor: Int?,
        positiveBlock: (() -> Unit)? = null,
        negativeBlock: (() -> Unit)? = null,
    ) {
        activity?.let {
            val dialog = TPNormalDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(posBtnText, positiveBlock)
                .setNegativeButton(negBtnText, negativeBlock)
                .build()
            currentDialog = dialog
            dialog?.show()
        }

    }

    /**
     * Does nothing in debug mode; otherwise it sends the choice as a JSON-serialized GAAllowStatus
     * under fixed category and action names.
     */
    private fun trackLocationAllowStatus(isEnable: Boolean) {
        if (!NetworkToolsBox.isDebugMode())
            Tracker.getInstance().trackEvent(
                "CategoryToolBox",
                "ActionLocation",
                Gson().toJson(GAAllowStatus(isEnable))
            )
    }

    // 清理所有的 dialog
    fun clearDialogs() {
        dismissCurrentDialog()
        // The toast is shown by a separate helper and is not held in currentDialog, so it needs
        // its own dismiss.
        DialogManager.dismiss()
    }
}
