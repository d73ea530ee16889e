package com.jaltatia.lib.networktoolsbox.ui.camera_detection

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.media.Image
import android.media.ImageReader
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import android.util.Size
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.design.list.TPTwoLineItemView
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.ui.HistorySheetDriver
import com.jaltatia.lib.networktoolsbox.ui.camera_detection.view.CameraDetectionActivity
import com.jaltatia.lib.networktoolsbox.ui.camera_detection.view.CameraManualDetectActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowImageReader
import stubs.toolscloud.ToolsCloudStandIn
import java.nio.ByteBuffer
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraDetectionTest.FrameReader::class])
class CameraDetectionTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    init {
        // ARouter inits once a process and keeps the first test's Application for navigation without a context
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        freshRecordStorage()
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

    /** /camera/Main, opened as ARouter opens it. */
    private fun open(): CameraDetectionActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/camera/Main").navigation(host)
        return Robolectric.buildActivity(CameraDetectionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * From /camera/Main: the scan keeps, of the loopback LAN, only the host with an open RTSP port,
     * listed with its cloud vendor; its row opens the device sheet, whose port row opens the port check on it.
     */
    @Test
    fun cameraScanFlagsTheRtspHost() {
        LoopbackLan(app).use {
            val screen = open()
            val vm = ViewModelProvider(screen)[CameraDetectionViewModel::class.java]
            await { screen.mViewBinding.btnRescan.takeIf { it.visibility == View.VISIBLE } }
            assertEquals(app.getString(R.string.tools_camera_detection_done_one_found_tip, 1), vm.deviceFoundStr.value)
            val row = await {
                HistorySheetDriver.rows(screen.mViewBinding.rvCameraDevices).singleOrNull()
                    ?.takeIf { it.findViewById<TextView>(R.id.tv_device_brand)!!.text == "VMware Inc." }
            }
            assertEquals("127.0.0.3", row.findViewById<TextView>(R.id.tv_device_ip)!!.text.toString())
            row.performClick()
            val sheet = await { screen.supportFragmentManager.findFragmentByTag("TPBottomSheetDialogFragment")?.view }
            assertEquals("00-50-56-00-00-03", sheet.findViewById<TPTwoLineItemView>(R.id.device_mac)!!.getContent().text.toString())
            sheet.findViewById<View>(R.id.click_item_open_porter_check)!!.performClick()
            assertEquals("127.0.0.3", shadowOf(app).nextStartedActivity.getStringExtra("ip"))
        }
    }

    /** Without Wi-Fi no scan starts: the no-Wi-Fi view and the rescan button show, and the text says no camera was found. */
    @Test
    fun noWifiStartsNoScan() {
        val screen = open()
        HistorySheetDriver.idle()
        val vm = ViewModelProvider(screen)[CameraDetectionViewModel::class.java]
        assertFalse(vm.isScanning.value!!)
        assertEquals(View.VISIBLE to View.VISIBLE, screen.mViewBinding.layoutNoWifi.visibility to screen.mViewBinding.btnRescan.visibility)
        assertEquals(app.getString(R.string.tools_camera_detection_no_camera_found), vm.deviceFoundStr.value)
    }

    /**
     * The manual check asks for the camera: refused with no rationale (refused for good) offers the app
     * settings; once granted it opens /camera/Second.
     */
    @Test
    fun manualCheckAsksForTheCamera() {
        val screen = open()
        screen.mViewBinding.btnManualDetect.performClick()
        val intro = HistorySheetDriver.await { screen.supportFragmentManager.findFragmentByTag("CameraDetectManuallyIntroductionFragment")?.view }
        intro.findViewById<View>(R.id.start_button)!!.performClick()
        HistorySheetDriver.idle()
        val ask = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), ask.requestedPermissions.toList())
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        HistorySheetDriver.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        HistorySheetDriver.idle()
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.map { it.action }.toList()
        assertTrue(started.toString(), Settings.ACTION_APPLICATION_DETAILS_SETTINGS in started)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        intro.findViewById<View>(R.id.start_button)!!.performClick()
        HistorySheetDriver.idle()
        assertEquals(CameraManualDetectActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    /** Manual check: a frame with a bright spot warns and vibrates, a dark one clears the warning. */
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
