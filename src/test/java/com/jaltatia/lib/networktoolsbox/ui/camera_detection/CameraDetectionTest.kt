package com.jaltatia.lib.networktoolsbox.ui.camera_detection

import android.app.Application
import android.content.Context
import android.graphics.ImageFormat
import android.media.Image
import android.media.ImageReader
import android.os.Looper
import android.os.Vibrator
import android.util.Size
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceListData
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.ui.camera_detection.viewModel.CameraDetectionViewModel
import com.jaltatia.lib.networktoolsbox.ui.camera_detection.viewModel.CameraManualDetectViewModel
import com.jaltatia.lib.networktoolsbox.ui.terminal.LoopbackLan
import com.jaltatia.lib.networktoolsbox.ui.terminal.LoopbackLan.Companion.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowImageReader
import stubs.toolscloud.ToolsCloudStandIn
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraDetectionTest.FrameReader::class])
class CameraDetectionTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    init {
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false, "example.org")
    }

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    /** The camera's image reader: hands out the frame a test gives it. */
    @Implements(ImageReader::class)
    class FrameReader : ShadowImageReader() {
        @Implementation
        protected fun acquireLatestImage(): Image? = frame.also { frame = null }

        companion object {
            var frame: Image? = null
        }
    }

    /** A dark 64x48 YUV frame, with a lit 3x3 spot when spot is true. */
    private class Frame(spot: Boolean) : Image() {
        private val luma = ByteArray(64 * 48) { 16 }.apply {
            if (spot) for (y in 20..22) for (x in 30..32) this[y * 64 + x] = 255.toByte()
        }

        init {
            mIsImageValid = true
        }

        private fun plane(data: ByteArray, stride: Int) = object : Plane() {
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(data)
        }

        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = 64
        override fun getHeight() = 48
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = arrayOf(plane(luma, 64), plane(ByteArray(32 * 24) { -128 }, 32), plane(ByteArray(32 * 24) { -128 }, 32))
        override fun close() {}
    }

    /** T13: the camera scan keeps, of the loopback LAN, only the host with an open RTSP port, with its cloud vendor. */
    @Test
    fun cameraScanFlagsTheRtspHost() {
        LoopbackLan(app).use {
            val vm = CameraDetectionViewModel(app, SavedStateHandle())
            var last: DeviceListData? = null
            vm.getCameraDeviceListLiveData().observeForever { last = it; vm.handleGetCameraList(it) }
            vm.startDetect(false)
            await { last?.takeIf { it.progress == 100 } }
            val cameras = await { vm.cameraDeviceList.value?.takeIf { list -> list.all { it.brand == "VMware Inc." } } }
            assertEquals(listOf("127.0.0.3"), cameras.map { it.ip })
            vm.stopDetect()
            assertEquals(app.getString(R.string.tools_camera_detection_done_one_found_tip), vm.deviceFoundStr.value)
        }
    }

    /** Without Wi-Fi no scan starts and the text says no camera was found. */
    @Test
    fun noWifiStartsNoScan() {
        val vm = CameraDetectionViewModel(app, SavedStateHandle())
        vm.startDetect(false)
        assertFalse(vm.isScanning.value!!)
        assertEquals(app.getString(R.string.tools_camera_detection_no_camera_found), vm.deviceFoundStr.value)
    }

    /** T13 manual check: a frame with a bright spot warns and vibrates, a dark one clears the warning. */
    @Test
    fun manualCheckReportsInfraredSpots() {
        val vm = CameraManualDetectViewModel(app, SavedStateHandle())
        vm.mCurrentSelectSize = Size(64, 48)
        vm.initChildThread()
        vm.initImageReader()
        val listener = ImageReader::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(vm.mImageReader) as ImageReader.OnImageAvailableListener
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)

        FrameReader.frame = Frame(spot = true)
        listener.onImageAvailable(vm.mImageReader)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.warnIvVisible.value!!)
        assertEquals(200L, vibrator.milliseconds)

        vm.mStartTime = 0
        FrameReader.frame = Frame(spot = false)
        listener.onImageAvailable(vm.mImageReader)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(vm.warnIvVisible.value!!)
        vm.onCleared()
    }
}
