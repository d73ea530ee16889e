package dialogs

import androidx.appcompat.app.AlertDialog

/** Called once the dialog is on screen, when its views can be looked up. */
interface OnDialogShowListener {
    fun onShow(dialog: AlertDialog)
}

/** Creates and shows the builder's dialog, telling [listener] when it is shown. */
fun AlertDialog.Builder.showDialog(listener: OnDialogShowListener): AlertDialog {
    val dialog = create()
    dialog.setOnShowListener { listener.onShow(dialog) }
    dialog.show()
    return dialog
}
