package com.jaltatia.ntb.bridge.view

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.Image
import android.media.ImageReader
import android.os.Looper
import android.util.Size
import android.view.TextureView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.jaltatia.ntb.bridge.ReactHost
import com.facebook.react.uimanager.events.RCTEventEmitter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.StreamConfigurationMapBuilder
import reactpackages.ExtensionPackages
import testsupport.NativeMapShadows
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InfraredDetectedManagerTest.CameraFrame::class, NativeMapShadows.Bridge::class,
    NativeMapShadows.ReadableMap::class, NativeMapShadows.WritableMap::class,
    NativeMapShadows.ReadableArray::class, NativeMapShadows.WritableArray::class])
class InfraredDetectedManagerTest {
    companion object {
        // landscape YUV size whose height matches Robolectric's 320 px wide screen
        const val W = 480
        const val H = 320
        @Volatile var frame = ByteArray(W * H)

        fun frame(spot: Boolean) = ByteArray(W * H) { 40 }.also { y ->
            if (spot) for (row in 150 until 154) for (col in 200 until 204) y[row * W + col] = 255.toByte()
        }
    }

    /** The camera's frame, as a semi-planar YUV_420_888 image (chroma pixel stride 2). */
    @Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false)
    class CameraFrame : ShadowImageReader.ShadowSurfaceImage() {
        private class Plane(val buf: ByteBuffer, val row: Int, val pixel: Int) : Image.Plane() {
            override fun getRowStride() = row
            override fun getPixelStride() = pixel
            override fun getBuffer() = buf
        }

        @Implementation
        protected fun getPlanes(): Array<Image.Plane> {
            val vu = ByteArray(W * H / 2) { 128.toByte() }
            return arrayOf(Plane(ByteBuffer.wrap(frame.copyOf()), W, 1),
                Plane(ByteBuffer.wrap(vu, 1, vu.size - 1).slice(), W, 2),
                Plane(ByteBuffer.wrap(vu, 0, vu.size - 1).slice(), W, 2))
        }
    }

    private val events = CopyOnWriteArrayList<Pair<Int, ReadableMap>>()

    /** The React instance's side: JS event delivery is all the view needs of it. */
    private fun reactContext() = ReactHost.contextWithJsModule(RCTEventEmitter::class.java) { method, a ->
        if (method == "receiveEvent" && a[1] == "onScanning") events.add((a[0] as Int) to (a[2] as ReadableMap))
    }

    private fun addBackCamera(context: Context) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.YUV_420_888, Size(W, H)).build())
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    private fun deliver(reader: ImageReader, yuv: ByteArray): ReadableMap {
        frame = yuv
        Thread.sleep(1000) // the view checks at most one frame a second
        val count = events.size
        reader.surface.run { unlockCanvasAndPost(lockCanvas(null)) }
        val deadline = System.currentTimeMillis() + 5000
        while (events.size == count && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return events.last().second
    }

    @Test
    fun cameraViewReportsWhetherAFrameHoldsAnInfraredSpot() {
        val context = reactContext()
        addBackCamera(context)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        context.onHostResume(activity)
        val manager = ExtensionPackages().packages.flatMap { it.createViewManagers(context) }
            .first { it.name == "InfraredDetectedView" } as InfraredDetectedManager

        val root = manager.createView(42, ThemedReactContext(context, activity), null, null, null) as FrameLayout
        activity.setContentView(root)
        // as the JS side sends it: UIManager.dispatchViewManagerCommand(tag, Commands.create.toString(), [tag])
        manager.receiveCommand(root, manager.commandsMap["create"].toString(), JavaOnlyArray.of(42))
        // the view re-lays out its fragment on every frame, for ever: no frames are drawn here
        ShadowChoreographer.setPaused(true)
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.findFragmentByTag("42") as InfraredPreviewFragment
        assertTrue(fragment.view is TextureView)
        val reader = InfraredPreviewFragment::class.java.getDeclaredField("imageReader")
            .apply { isAccessible = true }.get(fragment) as ImageReader
        assertEquals(Size(W, H), Size(reader.width, reader.height))

        assertTrue(deliver(reader, frame(spot = true)).getBoolean("hasInfrared"))
        assertEquals(false, deliver(reader, frame(spot = false)).getBoolean("hasInfrared"))
        assertEquals(listOf(42, 42), events.map { it.first })
    }
}
