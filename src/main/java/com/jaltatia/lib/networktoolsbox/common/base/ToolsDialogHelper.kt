package com.jaltatia.lib.networktoolsbox.common.base

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.jaltatia.lib.networktoolsbox.R

/**
 * The tools screens' dialogs: one message or confirm dialog at a time, and a loading dialog.
 */
object ToolsDialogHelper {
    private var current: Dialog? = null
    private var loading: Dialog? = null

    fun isDialogShowing() = current?.isShowing == true

    fun showLoading(activity: Activity) {
        if (loading?.isShowing == true) return
        loading = AlertDialog.Builder(activity).setView(ProgressBar(activity)).setCancelable(false).show()
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    fun showPermissionDialog(activity: Activity, positiveAction: (() -> Unit)?, negativeAction: (() -> Unit)?) =
        showDialog(activity, activity.getString(R.string.tools_location_permission_title),
            activity.getString(R.string.tools_location_permission_content), activity.getString(R.string.tools_common_cancel),
            activity.getString(R.string.tools_common_enable), positiveAction, negativeAction)

    fun showErrorMessage(activity: Activity, message: String?) =
        showDialog(activity, null, message, null, activity.getString(R.string.tools_common_ok), null, null)

    fun showConfirmDialog(activity: Activity, title: String?, message: String?, positiveText: String?, negativeText: String?,
                          positiveAction: (() -> Unit)?, negativeAction: (() -> Unit)?) =
        showDialog(activity, title, message, negativeText, positiveText, positiveAction, negativeAction)

    fun showDialog(activity: Activity, title: String?, message: String?, negativeText: String?, positiveText: String?,
                   positiveAction: (() -> Unit)?, negativeAction: (() -> Unit)?) {
        current?.dismiss()
        val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        if (!positiveText.isNullOrEmpty()) builder.setPositiveButton(positiveText) { _, _ -> positiveAction?.invoke() }
        if (!negativeText.isNullOrEmpty()) builder.setNegativeButton(negativeText) { _, _ -> negativeAction?.invoke() }
        val dialog = builder.show()
        dialog.setOnDismissListener { if (current === dialog) current = null }
        current = dialog
    }
}
