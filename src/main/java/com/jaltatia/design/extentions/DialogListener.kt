package com.jaltatia.design.extentions

import androidx.appcompat.app.b_2
import dialog.DialogBuilder

/**
 * Throws if create() returns null. The listener runs before the dialog is returned, so the caller
 * gets an already configured dialog.
 */
internal fun DialogBuilder.applyToDialog(listener: DialogListener): b_2 = create()!!.also { listener.onDialogReady(it) }

internal interface DialogListener {
    fun onDialogReady(dialog: androidx.appcompat.app.b_2)
}
