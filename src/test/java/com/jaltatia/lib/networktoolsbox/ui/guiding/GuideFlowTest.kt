package com.jaltatia.lib.networktoolsbox.ui.guiding

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.tools.StorageApi
import client.CloudClient
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.common.repository.GuidingRepository
import com.jaltatia.lib.networktoolsbox.ui.guiding.view.GuideActivity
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
import org.robolectric.annotation.Config
import stubs.toolscloud.ToolsCloudStandIn
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GuideFlowTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val independent = NetworkToolsBox::class.java.getDeclaredField("IS_INDEPENDENT_APP").apply { isAccessible = true }

    /** The record database outlives a test here: start and leave with no guide saved. */
    private fun forgetGuide() = listOf("Concerns_places", "guiding_finish").forEach { StorageApi.deleteRecords(app, "Guide", "Guide", it) }

    @Before
    fun setUp() {
        forgetGuide()
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false)
        try {
            LogisticsCenter.completion(ARouter.getInstance().build("/landing/Main"))
        } catch (e: NoRouteFoundException) {
            // The landing screen is not part of this build: route it to a plain activity.
            LogisticsCenter.addRouteGroupDynamic("landing", IRouteGroup { atlas ->
                atlas["/landing/Main"] = RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, "/landing/Main", "landing", -1, Int.MIN_VALUE)
            })
        }
    }

    @After
    fun tearDown() {
        forgetGuide()
        independent.setBoolean(null, true)
        stopKoin()
        cloud.stop()
    }

    /** Standalone guide: privacy, two intro pages, a place, a concern, location granted; choices saved, landing opened. */
    @Test
    fun standaloneGuideSavesChoicesAndOpensTheLanding() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        assertEquals(R.id.guideIntroPrivacyFragment, destination(guide))
        tapRow(guide, 0)
        tap(guide, R.id.agree_button)
        assertEquals(R.id.guideIntroFirstShareFragment, destination(guide))
        tap(guide, R.id.next_button)
        tap(guide, R.id.next_button)
        assertEquals(R.id.guideIntroThirdShareFragment, destination(guide))
        assertFalse("nothing picked: next stays shut", guide.findViewById<View>(R.id.next_button)!!.isEnabled)
        tapRow(guide, 1)
        tap(guide, R.id.next_button)
        tapRow(guide, 2)
        tap(guide, R.id.next_button)
        assertEquals(R.id.guideIntroPermissionFragment, destination(guide))
        tap(guide, R.id.next_button)

        assertLandingOpened(guide)
        val saved = GuidingRepository().getGuideHistory(app).result!!.filter { it.checked }.map { it.title }
        assertEquals(listOf(R.string.tools_guide_concern_3, R.string.tools_guide_places_hotel), saved)
    }

    /** Embedded guide: no privacy or permission page; the concerns page's done ends the guide; its choices replace earlier ones. */
    @Test
    fun embeddedGuideEndsAfterTheConcerns() {
        independent.setBoolean(null, false)
        StorageApi.saveRecord(app, "Guide", "Guide", "Concerns_places",
            """{"history":[{"title":${R.string.tools_guide_places_hotel},"checked":true,"type":0}]}""")
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        assertEquals(R.id.guideIntroFirstShareFragment, destination(guide))
        tap(guide, R.id.next_button)
        tap(guide, R.id.next_button)
        tapRow(guide, 0)
        tap(guide, R.id.next_button)
        tapRow(guide, 0)
        tap(guide, R.id.next_button)
        assertLandingOpened(guide)
        val saved = GuidingRepository().getGuideHistory(app).result!!.filter { it.checked }.map { it.title }
        assertEquals(listOf(R.string.tools_guide_concern_1, R.string.tools_guide_places_shop), saved)
    }

    /** Location chosen but refused without a rationale: the guide stays on its page and opens the app's settings. */
    @Test
    fun refusedLocationKeepsThePermissionPage() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val nav = (guide.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        nav.navigate(R.id.guideIntroPermissionFragment)
        idle()
        tap(guide, R.id.next_button)
        val request = shadowOf(guide).lastRequestedPermission
        guide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        idle()
        assertEquals(R.id.guideIntroPermissionFragment, destination(guide))
        assertFalse(guide.isFinishing)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(guide).nextStartedActivity.action)
    }

    private fun assertLandingOpened(guide: GuideActivity) {
        val postcard = ARouter.getInstance().build("/landing/Main").also { LogisticsCenter.completion(it) }
        assertEquals(postcard.destination.name, shadowOf(guide).nextStartedActivity.component?.className)
        assertTrue(guide.isFinishing)
        val deadline = System.currentTimeMillis() + 5000
        while (!GuidingRepository().getGuidingFinish(app) && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
        assertTrue(GuidingRepository().getGuidingFinish(app))
    }

    private fun destination(guide: GuideActivity) =
        (guide.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(guide: GuideActivity, id: Int) {
        guide.findViewById<View>(id)!!.performClick()
        idle()
    }

    /** Taps a row of the page as laid out in the window (a phone's size): a list squeezed to nothing has no rows. */
    private fun tapRow(guide: GuideActivity, position: Int) {
        idle()
        guide.findViewById<RecyclerView>(R.id.recycler_view)!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }
}
