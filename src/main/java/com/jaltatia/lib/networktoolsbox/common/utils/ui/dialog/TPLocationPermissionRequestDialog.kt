/*
 * Shows a modal with three choices for a location permission prompt, and each button dismisses the
 * dialog and then runs its matching callback. Callbacks are read only when a click fires, so they
 * can be assigned at any time before a tap.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener as setOnSuspendClick
import resources.Id
import resources.Layout
import resources.StyleRes

class TPLocationPermissionRequestDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = StyleRes.Widget_NetworkTools_Dialog
) : Dialog(context, themeResId) {


    init {
        setContentView(Layout.tools_dialog_permisstion_request)
        // Back presses and outside touches cannot close the dialog, so it ends only through one of
        // the three buttons.
        setCancelable(false)
    }

    /**
     * A null callback makes its button only dismiss.
     */
    var enableCallback: (() -> Unit)? = null
    var continueCallback: (() -> Unit)? = null
    var neverAskCallback: (() -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The not-null assertions throw if the layout lacks any of these ids.
        val enableBtn = findViewById<TextView>(Id.btn_enable)!!
        val continueBtn = findViewById<TextView>(Id.btn_continue)!!
        val neverAskBtn = findViewById<TextView>(Id.btn_never_ask)!!

        enableBtn.setOnSuspendClick {
            // Posting defers the callback until this click handler returns, so dismiss runs first.
            enableBtn.post { enableCallback?.invoke() }
            dismiss()
        }
        continueBtn.setOnSuspendClick {
            continueBtn.post { continueCallback?.invoke() }
            dismiss()
        }
        neverAskBtn.setOnSuspendClick {
            neverAskBtn.post { neverAskCallback?.invoke() }
            dismiss()
        }
    }

}
