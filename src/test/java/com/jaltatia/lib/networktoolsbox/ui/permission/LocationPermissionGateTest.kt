package com.jaltatia.lib.networktoolsbox.ui.permission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.ui.permission.view.WifiLocationPermissionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.toolscloud.ToolsCloudStandIn
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class LocationPermissionGateTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val location = Manifest.permission.ACCESS_FINE_LOCATION
    private val coarse = Manifest.permission.ACCESS_COARSE_LOCATION

    @Before
    fun setUp() {
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    }

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    /** The route opens the gate; with location granted it reads the Wi-Fi and closes. */
    @Test
    fun grantedPermissionPassesTheGate() {
        shadowOf(app).grantPermissions(location, coarse)
        val gate = open(from = 1)
        assertEquals(app.getString(R.string.tools_exam_permission_title), gate.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals(View.VISIBLE, gate.findViewById<View>(R.id.tv_continue_without_permission)!!.visibility)
        gate.findViewById<View>(R.id.btn_grant_location)!!.performClick()
        val deadline = System.currentTimeMillis() + 5000
        while (!gate.isFinishing && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
        assertTrue(gate.isFinishing)
    }

    /** Refused with no rationale: the gate stays and sends the user to the app's settings. */
    @Test
    fun refusedPermissionKeepsTheGateAndOpensSettings() {
        shadowOf(app).denyPermissions(location, coarse)
        val gate = open(from = 0)
        assertEquals(app.getString(R.string.tools_interfer_permission_title), gate.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals(View.GONE, gate.findViewById<View>(R.id.tv_continue_without_permission)!!.visibility)
        gate.findViewById<View>(R.id.btn_grant_location)!!.performClick()
        idle()
        val request = shadowOf(gate).lastRequestedPermission
        assertEquals(listOf(location, coarse), request.requestedPermissions.toList())
        gate.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { -1 })
        idle()
        assertFalse(gate.isFinishing)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(gate).nextStartedActivity.action)
    }

    /** Location services off: the grant button opens the location settings instead of asking. */
    @Test
    fun locationOffOpensLocationSettings() {
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val gate = open(from = 1)
        gate.findViewById<View>(R.id.btn_grant_location)!!.performClick()
        idle()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(gate).nextStartedActivity.action)
    }

    /** The why link shows the explanation page (a data-bound child fragment); its button goes back to the gate. */
    @Test
    fun whyPageExplainsAndReturns() {
        val gate = open(from = 1) as WifiLocationPermissionActivity
        val nav = (gate.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        gate.findViewById<View>(R.id.tv_why_location)!!.performClick()
        idle()
        assertEquals(R.id.locationWhy, nav.currentDestination?.id)
        gate.findViewById<View>(R.id.next_btn)!!.performClick()
        idle()
        assertEquals(R.id.locationPermission, nav.currentDestination?.id)
    }

    private fun open(from: Int): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/permission/Permission").withInt("from", from).navigation(host)
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(WifiLocationPermissionActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(WifiLocationPermissionActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
