package com.jaltatia.lib.networktoolsbox.ui.macLookup

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.common.router.RouterActivityPath
import com.jaltatia.lib.networktoolsbox.ui.macLookup.view.MacLookupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.toolscloud.ToolsCloudStandIn

@RunWith(RobolectricTestRunner::class)
class MacLookupScreenTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    /** T11 from its route: a pair that is not two hex digits is refused, a typed OUI shows its vendor. */
    @Test
    fun typedOuiShowsItsVendorFromTheRoute() {
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false, "example.org")
        val postcard = ARouter.getInstance().build(RouterActivityPath.MacLookup.PAGER_MAIN).also { LogisticsCenter.completion(it) }
        val screen = Robolectric.buildActivity(MacLookupActivity::class.java, Intent(app, postcard.destination)).setup().get()
        val fields = listOf(R.id.et_mac_address1, R.id.et_mac_address2, R.id.et_mac_address3).map { screen.findViewById<EditText>(it)!! }
        val error = screen.findViewById<TextView>(R.id.tv_error)!!
        fun lookUp(vararg pairs: String) {
            fields.zip(pairs).forEach { (f, o) -> f.setText(o) }
            screen.findViewById<View>(R.id.btn_search)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        lookUp("b8", "2", "eb")
        assertEquals(View.VISIBLE, error.visibility)
        Thread.sleep(900)
        lookUp("b8", "27", "eb")
        assertEquals(View.GONE, error.visibility)
        val vendor = screen.findViewById<TextView>(R.id.tv_manufacture)!!
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vendor.text.contains("Raspberry Pi")) return
            Thread.sleep(20)
        }
        throw AssertionError("no vendor shown: ${vendor.text}")
    }
}
