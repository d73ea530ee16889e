package monitor

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import res.ToolsStrings

/**
 * Asks the user of the standalone app to accept the privacy policy before Wi-Fi info is read.
 * Agreeing calls the agree listener; declining closes the screen.
 */
class PrivacyPolicyDialog : DialogFragment() {
    private var onAgree: (() -> Unit)? = null

    fun setOnAgreeListener(listener: () -> Unit) {
        onAgree = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(ToolsStrings.tools_privacy_policy)
            .setMessage(getString(ToolsStrings.tools_privacy_content, getString(ToolsStrings.tools_privacy_policy)))
            .setPositiveButton(ToolsStrings.tools_agree_and_continue) { _, _ -> onAgree?.invoke() }
            .setNegativeButton(ToolsStrings.tools_common_cancel) { _, _ -> requireActivity().finish() }
            .create()
    }
}
