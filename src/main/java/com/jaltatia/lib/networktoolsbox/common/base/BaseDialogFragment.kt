package com.jaltatia.lib.networktoolsbox.common.base

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A tools dialog shown as a bottom sheet: subclasses say whether a tap outside closes it and
 * whether it can be dragged down.
 */
open class BaseDialogFragment : BottomSheetDialogFragment() {
    open fun isOutsideCancelable(): Boolean = true

    open fun isDraggable(): Boolean = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setCanceledOnTouchOutside(isOutsideCancelable())
            behavior.isDraggable = isDraggable()
        }
}
