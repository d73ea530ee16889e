package com.jaltatia.ntb.bridge.splash

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.jaltatia.ntb.bridge.ReactHost
import com.jaltatia.ntb.bridge.ReactHost.module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import reactpackages.ExtensionPackages

@RunWith(RobolectricTestRunner::class)
class SplashScreenModuleTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val splash = ExtensionPackages().packages.single().module<SplashScreenModule>(ReactHost.context(activity))

    private fun visibility() = ReactHost.ResolvedValue().also { splash.getVisibilityStatus(it.promise) }.value

    @Test
    fun showsTheLaunchScreenOverTheActivityAndHidesIt() {
        assertEquals("hidden", visibility())

        ReactHost.call(splash, "show")
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val content = dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        assertTrue(content.getChildAt(0) is ImageView)
        assertEquals("visible", visibility())

        val hidden = ReactHost.ResolvedValue()
        splash.hide(0.0, hidden.promise)
        ShadowLooper.idleMainLooper()

        assertFalse(dialog.isShowing)
        assertEquals(true, hidden.value)
        assertEquals("hidden", visibility())
    }
}
