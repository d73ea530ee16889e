/*
 * Finds the back-facing camera, picks a YUV output size close to the screen, opens the camera on a
 * background HandlerThread and feeds its frames through an ImageReader to
 * ToolLibsJni.infraredDetect. Calls must run in order: initSelectCamera sets the camera id,
 * initChildThread creates mChildHandler, and initHandlerMatchingSize sets mCurrentSelectSize. Only
 * then may openCamera and initImageReader run, since both use the handler and the reader's lazy
 * init reads the chosen size. Detection runs at most once a second and reports through
 * warnIvVisible, a vibration and a tracker event, while onCleared releases the reader, device and
 * pending handler work.
 */
package com.jaltatia.lib.networktoolsbox.ui.camera_detection.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.Size
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.toollibs.ToolLibsJni
import com.jaltatia.ntb.bridge.utils.ImageConverter
import tracker.Tracker
import kotlin.math.abs

class CameraManualDetectViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(application, savedStateHandle) {
    private val mCameraManager by lazy { app.getSystemService(Context.CAMERA_SERVICE) as CameraManager }
    /**
     * Built on first access from mCurrentSelectSize, so it must not be touched before a size is
     * chosen; it holds at most 2 images at once.
     */
    val mImageReader: ImageReader by lazy {
        return@lazy ImageReader.newInstance(
            mCurrentSelectSize!!.width,
            mCurrentSelectSize!!.height,
            ImageFormat.YUV_420_888,
            2
        )
    }
    var mCaptureRequest: CaptureRequest.Builder? = null
    /**
     * True after a processed frame with detections, false after one without; written with
     * postValue because frames are handled on the worker thread.
     */
    val warnIvVisible = MutableLiveData(false)//检测到相机后，是否展示
    /**
     * Stays null if no YUV size falls within 400 pixels of the screen width.
     */
    var mCurrentSelectSize: Size? = null //权限同意后，打开相机需要选择适合的大小
    var mViewWidth = 0.0 //相机surface宽度
    var mViewHeight = 0.0 //相机surface高度
    private var mCurrentCameraId: String? = null//当前摄像头id
    /**
     * Must be set by initChildThread before openCamera, initImageReader or onCleared, all of which
     * use it.
     */
    lateinit var mChildHandler: Handler //子线程Handler
    /**
     * Not assigned in this class; onCleared closes it only once it has been set.
     */
    lateinit var mCameraDevice: CameraDevice
    /**
     * Starts at 0, so the first frame is always processed.
     */
    var mStartTime = 0L //上次处理帧的时间

    /**
     * 选择适合的camera
     */
    fun initSelectCamera() {
        try {
            // The first back-facing id wins; if there is none, mCurrentCameraId stays null and
            // isCameraIDValid returns false.
            for (id in mCameraManager.cameraIdList) {
                val cameraCharacteristics = mCameraManager.getCameraCharacteristics(id)
                val facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    mCurrentCameraId = id
                    return
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    fun isCameraIDValid(): Boolean {
        // Rejects null, an empty id and the literal text "null".
        return !TextUtils.isEmpty(mCurrentCameraId) && mCurrentCameraId != "null"
    }

    /**
     * 开启子线程
     */
    fun initChildThread() {
        // Its looper runs the camera callbacks and the frame handling off the main thread.
        val workThread = HandlerThread("infraredCamera")
        workThread.start()
        mChildHandler = Handler(workThread.looper)
    }

    /**
     * 根据像素大小，选择展示时最合适的参数，防止画面拉伸
     */
    fun initHandlerMatchingSize() {
        try {
            val cameraCharacteristics =
                mCameraManager.getCameraCharacteristics(mCurrentCameraId ?: "")
            val scaleStreamConfigurationMap =
                cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            val outputSizes = scaleStreamConfigurationMap?.getOutputSizes(ImageFormat.YUV_420_888)
            val displayMetrics = app.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels
            outputSizes?.let {
                // Each pass widens the tolerance by 5 pixels, up to 400, and the loop stops at the
                // first pass that yields a match.
                ext@ for (i in 1..80) {
                    for (size in outputSizes) {
                        // Size height is compared with screen width. For example, with a screen
                        // width of 1080, pass 1 accepts heights 1076 to 1084.
                        if (size.height < screenWidth + (i * 5) && size.height > screenWidth - (i * 5)) {
                            if (mCurrentSelectSize == null) {
                                mCurrentSelectSize = size
                            } else {
                                // Among matches, keeps the size whose width is nearest the screen
                                // height, and ties keep the earlier size. With a screen height of
                                // 2340, 1920x1080 beats 1440x1080 because 420 < 900.
                                if (abs(screenHeight - size.width) < abs(screenHeight - mCurrentSelectSize!!.width)) {
                                    mCurrentSelectSize = size
                                }
                            }
                        }
                    }
                    if (mCurrentSelectSize != null) {
                        break@ext
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("MissingPermission")
    fun openCamera(mCameraDeviceStateCallback: CameraDevice.StateCallback) {
        try {
            // Requires a selected camera id, since the !! throws if initSelectCamera found none;
            // state callbacks arrive on mChildHandler.
            mCameraManager.openCamera(
                mCurrentCameraId!!, mCameraDeviceStateCallback,
                mChildHandler
            )
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

    }

    /**
     * 初始化ImageReader,处理每帧数据，进行检测工作
     */
    fun initImageReader() {
        mImageReader.setOnImageAvailableListener({
            // acquireLatestImage drops older buffered frames; null means no frame is ready.
            val image = it.acquireLatestImage()
            if (image == null) {
                return@setOnImageAvailableListener
            }
            //间隔
            val interval = 1000
            val passTime = System.currentTimeMillis() - mStartTime
            // Frames arriving within 1000 ms of the last processed one are closed unused.
            if (passTime >= interval) {
                mStartTime = System.currentTimeMillis()
                val yuvBytes = ImageConverter.convertToYuv(image, 2)
                val w: Int = image.width
                val h: Int = image.height
                // Closed once its bytes and size have been read and before the native call, which
                // frees a slot in the two-image reader while detection runs.
                image.close()
                val cameraList = ToolLibsJni.infraredDetect(yuvBytes, w, h, yuvBytes.size)
                // Any returned entry counts as a detection, so vibration and the event repeat on
                // every processed frame while a camera stays found.
                if (cameraList.isNotEmpty()) {
                    warnIvVisible.postValue(true)
                    //震动提示震动时间
                    vibrateWithTime()

                    Tracker.getInstance().trackEventWithValue(
                        "CategoryToolBoxDetectCamera",
                        "ActionScanManually",
                        "foundCamera",
                        1
                    )
                } else {
                    warnIvVisible.postValue(false)
                }
            } else {
                image.close()
            }
        }, mChildHandler)
    }

    /**
     * 释放相机资源
     */
    public override fun onCleared() {
        if (mCurrentSelectSize != null) {
            mImageReader.close()
        }
        if (::mCameraDevice.isInitialized) {
            mCameraDevice.close()
        }
        // Passing null removes every pending callback and message on the worker handler.
        mChildHandler.removeCallbacksAndMessages(null)
        mChildHandler.looper.quit()
    }

    /**
     * 震动提示
     */
    private fun vibrateWithTime(duration: Long = 200) {
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(duration, -1))
        } else {
            vibrator?.vibrate(duration)
        }
    }
}
