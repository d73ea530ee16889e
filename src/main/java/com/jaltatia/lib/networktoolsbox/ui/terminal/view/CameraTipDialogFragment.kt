/*
 * Shows a non-cancelable tip offering camera-based detection. The close icon only dismisses. The
 * detect button dismisses the dialog, asks for the CAMERA permission, and routes to
 * "/camera/Second" in the "TpTools" group only once the permission is granted. Both buttons are
 * wired after the view is inflated, through safe calls on the nullable binding.
 */
package com.jaltatia.lib.networktoolsbox.ui.terminal.view

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import base.BaseDialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.common.utils.extend.onSafeClick
import com.jaltatia.lib.networktoolsbox.common.utils.extend.requestPermission
import com.jaltatia.lib.networktoolsbox.ui.terminal.viewModel.TerminalSearchViewModel
import databinding.ToolsLayoutNetworkScannerCameraFoundBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import tools.R

class CameraTipDialogFragment : BaseDialogFragment() {
    /**
     * Resolved lazily from the host activity's Koin scope, so the shared instance is looked up
     * only on first access.
     */
    private val viewModel: TerminalSearchViewModel by lazy {
        getSharedViewModel<TerminalSearchViewModel>()
    }

    private var binding: ToolsLayoutNetworkScannerCameraFoundBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog attaches the returned root view itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.tools_layout_network_scanner_camera_found,
            container, /*attachToRoot*/
            false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnDetect?.apply {
            onSafeClick {
                gotoDetectManuallyActivity()
            }
        }
        binding?.ivClose?.apply {
            onSafeClick {
                dismiss()
            }
        }
    }

    override fun isCancelable(): Boolean {
        return false
    }

    private fun gotoDetectManuallyActivity() {
        // Dismissing first removes the tip before the system permission prompt appears. The empty
        // onDenied handler means a refusal simply leaves the user where they were.
        dismiss()
        requestPermission(Manifest.permission.CAMERA) {
            ARouter.getInstance().build("/camera/Second", "TpTools").navigation()
        }.onDenied { }
    }
}
