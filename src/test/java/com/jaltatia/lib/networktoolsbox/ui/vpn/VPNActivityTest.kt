package com.jaltatia.lib.networktoolsbox.ui.vpn

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.ui.vpn.view.VPNActivity
import com.jaltatia.lib.networktoolsbox.ui.vpn.view.VPNPurchaseFragment
import com.jaltatia.lib.networktoolsbox.ui.vpn.viewModel.VPNViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class VPNActivityTest {
    @After
    fun tearDown() = stopKoin()

    /** /vpn/Main opens the offer; its button shows the providers and choosing one opens its offer page. */
    @Test
    fun offerOpensTheChosenProvidersPage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient("http://127.0.0.1:9/")), false)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/vpn/Main").navigation(host)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(VPNActivity::class.java.name, started.component?.className)

        val offer = Robolectric.buildActivity(VPNActivity::class.java, started).setup().get()
        offer.findViewById<android.view.View>(R.id.purchase_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = offer.supportFragmentManager.findFragmentByTag(VPNPurchaseFragment::class.simpleName) as VPNPurchaseFragment
        sheet.requireView().findViewById<android.view.View>(R.id.vpn2_card)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(VPNViewModel.SURF_SHARK_VPN_URL, page.dataString)
    }
}
