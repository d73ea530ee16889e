/*
 * Shows a bottom sheet introducing manual camera detection. Its start button requests the camera
 * permission and, once it is granted, opens the next camera screen. onCreate sets the sheet's
 * layout, title, theme and close icon before calling super. onContentViewCreated binds the content
 * and wires up the button. When the permission is refused and the system no longer shows a
 * rationale, a dialog offers the app's settings page.
 */
package com.jaltatia.lib.networktoolsbox.ui.camera_detection.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.lib.networktoolsbox.common.utils.extend.askPermission
import databinding.ToolsFragmentCameraDetectManuallyIntroductionBinding
import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper
import com.alibaba.android.arouter.launcher.ARouter
import res.ToolsDrawables
import res.ToolsLayouts
import res.ToolsStrings
import res.ToolsStyles

class CameraDetectManuallyIntroductionFragment : TPModalBottomSheet() {

    /**
     * Assigned in onContentViewCreated; reading it earlier throws.
     */
    private lateinit var mBinding: ToolsFragmentCameraDetectManuallyIntroductionBinding

    companion object {

        fun newInstance() = CameraDetectManuallyIntroductionFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = ToolsFragmentCameraDetectManuallyIntroductionBinding.bind((view as android.view.ViewGroup).getChildAt(view.childCount - 1))
        setupClickListeners()
    }

    private fun navigateToAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package-scheme URI points at this app's own details page in system settings.
            data = Uri.fromParts("package", requireContext().packageName, null)
        }
        startActivity(intent)
    }

    private fun configureSheet() {
        setScreenType(TPModalBottomSheet.ScreenType.AUTO_HEIGHT_SCREEN)
        setThemeOverlay(ToolsStyles.ThemeOverlay_NetworkTools_BottomSheetDialog)
        setContentLayout(ToolsLayouts.tools_fragment_camera_detect_manually_introduction)
        setTitleText(ToolsStrings.tools_cmaera_detection_manually)
        setShowHeader(true)
        setCloseIcon(ToolsDrawables.tools_close_black_normal)
    }
    private fun setupClickListeners() {
        mBinding.startButton.setOnClickListener { view ->
            val shouldShowDialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            } else true
            askPermission(arrayOf(Manifest.permission.CAMERA)) {
                // The sheet closes before routing to the second camera screen.
                dismiss()
                ARouter.getInstance().build("/camera/Second").navigation()
            }.onDenied {
                val current = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                } else true
                // No rationale before or after the request: the permission is blocked, so offer the app settings
                if (!shouldShowDialog && !current) {
                    ToolsDialogHelper.showConfirmDialog(
                        requireActivity(), getString(ToolsStrings.tools_camera_permission_required1, getString(ToolsStrings.tools_app_name)),
                        getString(ToolsStrings.tools_camera_permission_required_tip),
                        getString(ToolsStrings.tools_permission_open_settings),
                        getString(ToolsStrings.tools_common_cancel), {
                            navigateToAppSettings()
                        }, null
                    )
                }

            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so these settings are already in place during the base
        // class's creation step.
        configureSheet()
        super.onCreate(savedInstanceState)
    }
}
