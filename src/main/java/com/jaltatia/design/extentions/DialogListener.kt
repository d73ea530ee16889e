package com.jaltatia.design.extentions

import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder

/**
 * Shows the dialog, then lets the listener bind its views (they exist only once it is shown), so the
 * caller gets a shown and configured dialog.
 */
internal fun DialogBuilder.applyToDialog(listener: DialogListener): AlertDialog = show().also { listener.onDialogReady(it) }

internal interface DialogListener {
    fun onDialogReady(dialog: AlertDialog)
}
