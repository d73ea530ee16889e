package com.jaltatia.lib.networktoolsbox.common.utils.ui.tpsnackbar

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

/** The tools screens' snackbar: a message, an optional action, lifted by a bottom margin. */
class TPSnackbar private constructor(private val snackbar: Snackbar) {

    fun setAction(text: CharSequence?, action: (View) -> Unit) = apply {
        if (!text.isNullOrEmpty()) snackbar.setAction(text, action)
    }

    fun setMarginBottom(px: Int) = apply {
        (snackbar.view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = px
            snackbar.view.layoutParams = it
        }
    }

    fun show() = snackbar.show()

    companion object {
        /** duration as Snackbar's: 0 is LENGTH_LONG. */
        fun make(view: View, message: CharSequence, duration: Int) = TPSnackbar(Snackbar.make(view, message, duration))
    }
}
