/*
 * Shows the back camera's live preview in a full-screen TextureView and, at most about once per
 * second, passes a YUV copy of a frame to a native infrared detector, then emits a hasInfrared
 * boolean event through InfraredDetectedManager. Setup runs from onViewCreated and builds the
 * callbacks. When the surface becomes available the camera opens. The device's onOpened builds the
 * request and the session, and the session's onConfigured stores the session and starts streaming.
 * Camera and image callbacks run on a background HandlerThread through childHandler. Pause and
 * resume only stop and restart the repeating request, while surface destruction and onDestroy
 * release everything.
 */
package com.jaltatia.ntb.bridge.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.jaltatia.ntb.bridge.utils.ImageConverter
import com.jaltatia.toollibs.ToolLibsJni

class InfraredPreviewFragment : Fragment() {

    private lateinit var textureView: TextureView
    private lateinit var cameraManager: CameraManager
    private lateinit var cameraDevice: CameraDevice
    /**
     * Handler on the current background thread's looper, replaced on each startBackgroundThread.
     * It is passed to openCamera, createCaptureSession, setRepeatingRequest and the image
     * listener.
     */
    private lateinit var childHandler: Handler

    private var cameraId: String? = null
    private var previewSize: Size? = null
    private var deviceStateCallback: CameraDevice.StateCallback? = null
    private var requestBuilder: CaptureRequest.Builder? = null
    private var sessionStateCallback: CameraCaptureSession.StateCallback? = null
    private var previewSurface: Surface? = null
    private var captureCallback: CameraCaptureSession.CaptureCallback? = null
    private var captureSession: CameraCaptureSession? = null
    private lateinit var imageReader: ImageReader
    /**
     * Time of the last analysed frame. It is set at the end of setup, so the first analysis
     * happens roughly one second later.
     */
    private var lastFrameTimeMillis = 0L
    private var backgroundThread: HandlerThread? = null

    private fun prepareViews() {

    }

    /**
     * The view is built in code rather than inflated, and it fills the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        textureView = TextureView(requireNotNull(context))
        textureView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return textureView
    }

    override fun onDestroy() {
        // Closes the camera objects before quitting the thread, and quitSafely still lets messages
        // that are already due run.
        releaseCamera()
        backgroundThread?.quitSafely()
        backgroundThread = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the session is still null, so streaming instead starts from
        // onConfigured. Later resumes restart the request that onPause stopped.
        if (captureSession != null && requestBuilder != null) {
            startRepeatingRequest()
        }
    }

    override fun onPause() {
        // Only stops streaming, and keeps the device and session open for onResume.
        if (captureSession != null) {
            stopRepeatingRequest()
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareViews()
        setUpCamera()
    }

    private fun setUpCamera() {
        // The order matters here. The thread must exist before childHandler is used, and the
        // callbacks must exist before the surface listener reads deviceStateCallback. With no back
        // camera or no matching size, no listener is set and the camera is never opened.
        startBackgroundThread()
        initCameraManager()
        selectCameraId()
        if (isCameraIdValid()) {
            chooseOutputSize()
            if (previewSize != null) {
                setUpImageReader()
                setTextureListener()
                initSessionCallback()
                initCaptureCallback()
                initDeviceCallback()
            }
        }
        lastFrameTimeMillis = System.currentTimeMillis()
    }

    private fun startBackgroundThread() {
        // Quits any earlier thread, so repeated setup leaves only one looper running.
        backgroundThread?.quitSafely()
        val thread = HandlerThread("InfraredDetectedView")
        thread.start()
        backgroundThread = thread
        childHandler = Handler(thread.looper)
    }

    private fun initCameraManager() {
        cameraManager = context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    /**
     * Keeps the first back-facing id. If there is none, or an access error occurs, cameraId stays
     * null and isCameraIdValid rejects it.
     */
    private fun selectCameraId() {
        try {
            //获取可用摄像头列表
            val cameraIdList: Array<String> = cameraManager.cameraIdList
            for (id in cameraIdList) {
                //获取相机的相关参数
                val characteristics: CameraCharacteristics = cameraManager.getCameraCharacteristics(id)
                //选择后置摄像头
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing != null && facing == CameraMetadata.LENS_FACING_BACK) {
                    this.cameraId = id
                    break
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Camera sizes are landscape, so each size's height is matched against the screen width and
     * its width against the screen height. The tolerance grows by 5 px per step, from about ±5 up
     * to about ±400 at offset 80. At the first step with any match, the match whose width is
     * closest to the screen height wins, and ties keep the earlier size. If nothing matches,
     * previewSize stays null.
     */
    private fun chooseOutputSize() {
        try {
            val characteristics: CameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId?:"")
            val outputSizes: Array<Size>? = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.getOutputSizes(android.graphics.ImageFormat.YUV_420_888)
            val metrics = context?.resources?.displayMetrics
            val tvWidth: Int = metrics?.widthPixels ?: 0
            val tvHeight: Int = metrics?.heightPixels ?: 0
            outputSizes?.let {
                var offset = 1
                while (offset < 81) {
                    for (size in outputSizes) {
                        // Strict bounds: at offset 1 with tvWidth 1080, only heights from 1076 to
                        // 1084 pass.
                        if (size.height < tvWidth + offset * 5 && size.height > tvWidth - offset * 5) {
                            if (previewSize != null) {
                                // Despite their names, these two values hold width distances. For
                                // example, on a 2340-tall screen a 1920x1080 candidate scores 420
                                // and a 2400x1080 candidate scores 60, so 2400x1080 is kept.
                                val currentHeight: Int = Math.abs(tvHeight - size.width)
                                val previousHeight: Int = Math.abs(tvHeight - previewSize!!.width)
                                if (currentHeight < previousHeight) {
                                    previewSize = size
                                }
                            } else {
                                previewSize = size
                            }
                        }
                    }
                    // Stops widening as soon as one step found a size, so the narrowest tolerance
                    // always wins.
                    if (previewSize != null) {
                        break
                    }
                    offset++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setUpImageReader() {
        // The reader uses the preview size in YUV_420_888 and holds at most 2 images. Frames
        // arrive on the background thread.
        imageReader = ImageReader.newInstance(
                previewSize!!.width,
                previewSize!!.height,
                android.graphics.ImageFormat.YUV_420_888,
                2
        )
        imageReader.setOnImageAvailableListener({
            processImage(it)
        }, childHandler)
    }

    private fun processImage(reader: ImageReader) {
        try {
            // acquireLatestImage drops older queued frames, so analysis never falls behind the
            // stream.
            val image: Image = reader.acquireLatestImage() ?: return
            if (System.currentTimeMillis() - lastFrameTimeMillis >= 1000) {
                // The timestamp is updated before conversion. A frame that converts to empty data
                // therefore still delays the next attempt by a full second.
                lastFrameTimeMillis = System.currentTimeMillis()
                val data: ByteArray = ImageConverter.convertToYuv(image, 2)
                if (data.isEmpty()) {
                    image.close()
                    return
                }
                val imageWidth = image.width
                val imageHeight = image.height
                // The size is read and the image closed before the native call, so the reader's
                // buffer is freed while detection runs.
                image.close()
                val results = ToolLibsJni.infraredDetect(data, imageWidth, imageHeight, data.size)
                // Any detection result at all counts as infrared, and an event is emitted for
                // every analysed frame, whether positive or negative.
                if (results.size > 0) {
                    val payload: WritableMap = Arguments.createMap()
                    payload.putBoolean("hasInfrared", true)
                    InfraredDetectedManager.emitEvent(payload)
                } else {
                    val payload: WritableMap = Arguments.createMap()
                    payload.putBoolean("hasInfrared", false)
                    InfraredDetectedManager.emitEvent(payload)
                }
            } else {
                image.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTextureListener() {
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // After releaseCamera sets deviceStateCallback to null, a new surface no longer
                // opens the camera.
                deviceStateCallback?.let { openCamera(it) }
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                //Nothing to do here.
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                releaseCamera()
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                configureTransform(textureView.width, textureView.height)
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, and the literal text "null" is rejected as well.
     */
    private fun isCameraIdValid() = !TextUtils.isEmpty(cameraId) && cameraId != "null"

    @SuppressLint("MissingPermission")
    private fun openCamera(mCameraDeviceStateCallback: CameraDevice.StateCallback) {
        try {
            // Device state callbacks are delivered on childHandler.
            cameraManager.openCamera(cameraId!!, mCameraDeviceStateCallback, childHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun releaseCamera() {
        // Teardown order: captures are aborted and the session closed, then the surfaces are
        // detached and released, then the device and reader are closed.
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
        previewSurface?.let {
            requestBuilder?.removeTarget(it)
            requestBuilder?.removeTarget(imageReader.surface)
            requestBuilder = null
            it.release()
        }
        previewSurface = null
        // Clearing the callbacks stops a later surface-available event from reopening the camera.
        deviceStateCallback = null
        sessionStateCallback = null
        captureCallback = null
        // cameraDevice is assigned only in onOpened, so it may never have been set.
        if (::cameraDevice.isInitialized) {
            cameraDevice.close()
        }
        if (::imageReader.isInitialized) {
            imageReader.close()
        }
        // Drops any pending callbacks or image messages still queued for the background looper.
        childHandler.removeCallbacksAndMessages(null)
    }

    private fun initCaptureCallback() {
        // Passed to setRepeatingRequest, and it ignores every capture event.
        captureCallback = NoopCaptureCallback()
    }

    private fun initDeviceCallback() {
        deviceStateCallback = object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                cameraDevice = camera
                try {
                    // Sizes the texture buffer to the chosen preview size, so the view gets frames
                    // matching the ImageReader.
                    val surfaceTexture = textureView.surfaceTexture
                    previewSize?.let {
                        surfaceTexture?.setDefaultBufferSize(it.width, it.height)
                    }
                    configureTransform(textureView.width, textureView.height)
                    previewSurface = Surface(surfaceTexture)
                    requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                    // Uses a preview template with continuous autofocus and auto-flash exposure.
                    requestBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                    requestBuilder?.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
                    previewSurface?.let {
                        requestBuilder?.addTarget(it)
                    }
                    // Targeting both surfaces sends every streamed frame to the view and to the
                    // analysis reader. Both surfaces are also listed in the session, because
                    // request targets must belong to it.
                    requestBuilder?.addTarget(imageReader.surface)
                    sessionStateCallback?.let {
                        cameraDevice.createCaptureSession(
                                listOf(previewSurface, imageReader.surface),
                                it,
                                childHandler
                        )
                    }
                } catch (e: CameraAccessException) {
                    e.printStackTrace()
                }
            }

            override fun onDisconnected(camera: CameraDevice) = Unit

            override fun onError(camera: CameraDevice, error: Int) = Unit
        }
    }

    private fun initSessionCallback() {
        sessionStateCallback = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                // Storing the session lets onResume and onPause control streaming later. A failed
                // configuration leaves it null, so nothing ever streams.
                captureSession = session
                startRepeatingRequest()
            }

            override fun onConfigureFailed(session: CameraCaptureSession) = Unit
        }
    }

    private fun startRepeatingRequest() {
        try {
            // Callers guarantee that the session and builder are set. Building again each time
            // lets onResume restart the same settings.
            captureSession!!.setRepeatingRequest(
                    requestBuilder!!.build(),
                    captureCallback,
                    childHandler
            )
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun stopRepeatingRequest() {
        try {
            captureSession?.stopRepeating()
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private class NoopCaptureCallback : CameraCaptureSession.CaptureCallback()

    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        /**
         * Buffer width and height are swapped because the preview is landscape. The view is first
         * mapped onto the centred buffer rectangle. It is then scaled by the larger of the two
         * view-to-preview ratios, so the preview covers the view and its edges are cropped. For
         * example, a 1080x2340 view with a 2400x1080 preview gives max(0.975, 1.0) = 1.0.
         * Rotations of 90, 180 and 270 become -90, 180 and 90 degrees.
         */
        val rotation = requireActivity().windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0F, 0F, viewWidth.toFloat(), viewHeight.toFloat())
        val bufferRect = RectF(0F, 0F, previewSize!!.height.toFloat(), previewSize!!.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
        matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
        val scale = (viewHeight.toFloat() / previewSize!!.width).coerceAtLeast(
            viewWidth.toFloat() / previewSize!!.height
        )
        matrix.postScale(scale, scale, centerX, centerY)
        var degree = 0F
        if (rotation == Surface.ROTATION_90) {
            degree = -90F
        } else if (rotation == Surface.ROTATION_180) {
            degree = 180F
        } else if (rotation == Surface.ROTATION_270) {
            degree = 90F
        }
        matrix.postRotate(degree, centerX, centerY)
        /**
         * Posted to the view's thread, because onOpened calls this from the background thread.
         */
        textureView.post { textureView.setTransform(matrix) }
    }
}
