/*
 * Runs a manual camera-detection screen that shows a full-screen Camera2 preview in a TextureView,
 * with an arrow sweeping over it and a warning the view model can show or hide. Setup is a chain
 * of callbacks. initCamera builds the texture listener and the device and session callbacks. The
 * texture becoming available opens the camera. onOpened builds a preview request aimed at the
 * preview surface and the view model's image reader surface. onConfigured stores the session and
 * starts the repeating request. onPause, onResume and onDestroy share that stored session. A tip
 * bottom sheet appears on first entry and again from the help menu.
 */
package com.jaltatia.lib.networktoolsbox.ui.camera_detection.view

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.Button

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.ui.camera_detection.viewModel.CameraManualDetectViewModel

import databinding.ActivityCameraManualDetectBinding

import res.ToolsIds
import res.ToolsLayouts
import res.ToolsMenus
import res.ToolsStyles

import tracker.Tracker

import prefs.PreferenceStore

@Route(path = "/camera/Second")
class CameraManualDetectActivity : BaseActivity<ActivityCameraManualDetectBinding>() {

    /**
     * Created on first access. The callbacks and initCamera all use this one instance, which holds
     * the camera device, capture request, image reader, handler and selected size.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(CameraManualDetectViewModel::class.java) }
    /**
     * Set only when initCamera finds a valid camera and size; the texture listener opens the
     * camera only if this is non-null.
     */
    private var deviceStateCallback: CameraDevice.StateCallback? = null
    private var sessionStateCallback: CameraCaptureSession.StateCallback? = null
    private var captureCallback: CameraCaptureSession.CaptureCallback? = null
    private var previewSurface: Surface? = null
    /**
     * Non-null only after onConfigured, so onPause and onResume treat it as the sign that preview
     * can be stopped or restarted.
     */
    private var captureSession: CameraCaptureSession? = null
    /**
     * Assigned in createViewBinding; onDestroy checks isInitialized before touching the arrow
     * view.
     */
    private lateinit var binding: ActivityCameraManualDetectBinding

    companion object{

        /**
         * The sheet is built non-cancelable, so this got-it button is how the user closes it.
         */
        private fun bindTipView(bottomSheet: TPModalBottomSheet, v: View) {
            val dismissBtn = v.findViewById<Button>(ToolsIds.btn_got_it)!!
            dismissBtn.setOnClickListener {
                dismissTipSheet(bottomSheet, it)
            }
        }

        private fun dismissTipSheet(bottomSheet: TPModalBottomSheet, it: View) {
            bottomSheet.dismiss()
        }
    }

    /**
     * Toolbar, tip and arrow animation come first, then camera setup, which may finish the
     * activity, then the warning observer.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        initToolbar()
        initCamera()
        subscribeToViewModel()
    }

    override fun createViewBinding(savedInstanceState: Bundle?): ActivityCameraManualDetectBinding {
        binding = ActivityCameraManualDetectBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * CaptureCallback overrides nothing, so the repeating request gets a callback that ignores
     * every capture result.
     */
    private fun initCaptureCallback() {
        captureCallback = CaptureCallback()
    }

    private fun initSessionStateCallback() {
        sessionStateCallback = object : CameraCaptureSession.StateCallback() {
            // The session must be stored before startPreview, because startPreview dereferences
            // captureSession with !!.
            override fun onConfigured(session: CameraCaptureSession ) {
                captureSession = session
                startPreview()
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
                finish()
            }
        }
    }

    private fun initDeviceStateCallback() {
        val textureView = binding.infraredCameraTextureView
        deviceStateCallback = object : CameraDevice.StateCallback() {
            // Runs when the camera opens, and builds the request and session on the surfaces that
            // already exist.
            override fun onOpened(camera: CameraDevice) {
                viewModel.mCameraDevice = camera
                try {
                    val texture = textureView.surfaceTexture
                    viewModel.mCurrentSelectSize?.let {
                        // Sizes the texture buffer to the chosen camera size so the preview output
                        // matches it, not the view's pixel size.
                        texture?.setDefaultBufferSize(
                            it.width,
                            it.height
                        )
                    }
                    // The view's on-screen size is kept as a Double in the view model, separately
                    // from the buffer size.
                    viewModel.mViewWidth = textureView.width * 1.0
                    viewModel.mViewHeight = textureView.height * 1.0
                    previewSurface = Surface(texture)
                    viewModel.mCaptureRequest = viewModel.mCameraDevice.createCaptureRequest(
                        CameraDevice.TEMPLATE_PREVIEW
                    )
                    // 自动对焦
                    viewModel.mCaptureRequest?.set(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                    )
                    viewModel.mCaptureRequest?.set(
                        CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
                    )


                    // Both the preview surface and the image reader surface are request targets,
                    // and both go into the session's output list below.
                    previewSurface?.let { viewModel.mCaptureRequest?.addTarget(it)
                    }
                    // 设置拍照Surface
                    viewModel.mCaptureRequest?.addTarget(viewModel.mImageReader.surface)


                    // The session is created only when both surfaces are valid; otherwise
                    // captureSession stays null, preview never starts, and onPause and onResume do
                    // nothing.
                    sessionStateCallback?.let {
                        val isValid = previewSurface?.isValid ?: false
                        val isReadyValid = viewModel.mImageReader.surface?.isValid ?: false
                        if (isValid.and(isReadyValid)) viewModel.mCameraDevice.createCaptureSession(
                            listOf(previewSurface, viewModel.mImageReader.surface),
                            it, viewModel.mChildHandler
                        )
                    }

                } catch (e: CameraAccessException) {
                    // An access failure is only logged; the screen stays open without a preview.
                    e.printStackTrace()
                }
            }

            override fun onDisconnected(camera: CameraDevice) {

            }

            // Any device error closes the screen.
            override fun onError(camera: CameraDevice, i: Int) {
                finish()
            }
        }
    }

    /**
     * Callbacks are built only when the camera ID is valid and a matching size is found; in any
     * other case the activity finishes.
     */
    private fun initCamera() {
        viewModel.initChildThread()
        viewModel.initSelectCamera()
        if (viewModel.isCameraIDValid()) {
            viewModel.initHandlerMatchingSize()
            if (viewModel.mCurrentSelectSize != null) {
                viewModel.initImageReader()
                initTextureListener()
                initSessionStateCallback()
                initCaptureCallback()
                initDeviceStateCallback()
            } else {
                finish()
            }
        } else {
            finish()
        }
        // Also runs on the finish paths, because finish only schedules closing; the event is
        // always sent with a value of 0.
        viewModel.mStartTime = System.currentTimeMillis()
        Tracker.getInstance().trackEventWithValue(
            "CategoryToolBoxDetectCamera", "ActionScanManually",
            "foundCamera", 0L
        )
    }


    /**
     * The camera is opened only once the texture exists, so onOpened can read a non-null
     * surfaceTexture.
     */
    private fun initTextureListener() {
        binding.infraredCameraTextureView.surfaceTextureListener =
            object : TextureView.SurfaceTextureListener {

                override fun onSurfaceTextureAvailable(
                    surfaceTexture: SurfaceTexture,
                    i: Int,
                    i1: Int
                ) {
                    deviceStateCallback?.let {
                        viewModel.openCamera(it)
                    }
                }

                override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, i: Int, i1: Int) {

                }

                // Returning true tells TextureView to release the SurfaceTexture itself.
                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                    return true
                }

                override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {

                }

            }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val decorView = window.decorView
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // These flags let the layout extend under the status bar while keeping the insets stable.
        decorView.systemUiVisibility = option
        // The flag is written after the tip is shown, so the tip appears automatically only while
        // the stored preference is unset.
        if (!PreferenceStore(this).getBoolean("is_not_first_access", false)) {
            // 第一次进入界面，弹出提示框
            showTipDialog()
            PreferenceStore(this).putBoolean("is_not_first_access", true)
        }
        startArrowAnimation()

    }

    /**
     * The sheet fits its content height and cannot be cancelled by back or outside taps, only by
     * its button.
     */
    private fun showTipDialog() {
        TPModalBottomSheet.Builder()
            .setScreenType(TPModalBottomSheet.ScreenType.AUTO_HEIGHT_SCREEN)
            .setCancelable(false)
            .setTheme(ToolsStyles.ThemeOverlay_NetworkTools_BottomSheetDialog)
            .setLayout(ToolsLayouts.tools_fragment_detect_camera_manually_tip)
            .setOnViewCreated { sheet, v ->
                bindTipView(sheet, v)
            }
            .show(supportFragmentManager, "CameraTipDialogFragment")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(ToolsMenus.tools_common_help, menu)
        return true
    }

    /**
     * Captures are aborted before close, and both exception types are caught so close still runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        captureSession?.let {
            try {
                it.abortCaptures()
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            it.close()
        }
        // The preview target is removed and the request dropped before the surface is released, so
        // nothing still points at a released surface.
        previewSurface?.let {
            viewModel.mCaptureRequest?.removeTarget(it)
            viewModel.mCaptureRequest = null
            it.release()
        }
        previewSurface = null
        deviceStateCallback = null
        sessionStateCallback = null
        captureCallback = null

        if (::binding.isInitialized) binding.arrowView.clearAnimation()
    }

    /**
     * Any item other than help finishes the screen, including the toolbar's up button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ToolsIds.menu_help) {
            showTipDialog()
        } else {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Repeating stops before super.onPause, and on resume it restarts only after super.onResume,
     * and only if a session was configured.
     */
    override fun onPause() {
        if (captureSession != null) stopPreview()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (captureSession != null) startPreview()
    }

    /**
     * Called only from onConfigured and onResume, both with a non-null session; the request is
     * built fresh each time and results go to the child handler.
     */
    private fun startPreview() {
        try {
            captureSession!!.setRepeatingRequest(
                viewModel.mCaptureRequest!!.build(), captureCallback,
                viewModel.mChildHandler
            )
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * The arrow moves from its own position down by 96% of the parent's height over 5 seconds,
     * then reverses, so one full round trip takes 10 seconds, repeated forever.
     */
    private fun startArrowAnimation() {
        val animationSet = AnimationSet(true)
        val translateAnimation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.96f
        )
        translateAnimation.duration = 5000
        translateAnimation.repeatCount = Animation.INFINITE
        translateAnimation.repeatMode = Animation.REVERSE
        animationSet.addAnimation(translateAnimation)
        binding.arrowView.animation = animationSet
    }

    /**
     * Safe-call on the session; errors from a closed session or camera are logged and ignored.
     */
    private fun stopPreview() {
        try {
            captureSession?.stopRepeating()
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private class CaptureCallback : CameraCaptureSession.CaptureCallback()

    /**
     * The observer is tied to this activity's lifecycle, so updates arrive only while it is
     * started.
     */
    private fun subscribeToViewModel() {
        viewModel.warnIvVisible.observe(this){ show ->
            onWarnVisibleChanged(show)
        }
    }

    /**
     * The icon and text always share one visibility, and GONE also removes them from the layout.
     */
    private fun onWarnVisibleChanged(visible: Boolean) {
        val visibility = if(visible) View.VISIBLE else View.GONE

        binding.ivWarn.visibility = visibility
        binding.tvWarn.visibility = visibility

    }

}
