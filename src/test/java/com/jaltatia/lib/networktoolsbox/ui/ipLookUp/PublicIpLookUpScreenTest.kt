package com.jaltatia.lib.networktoolsbox.ui.ipLookUp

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
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.view.PublicIpLookUpActivity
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
class PublicIpLookUpScreenTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    /** T10 from its route: blank and 0-first addresses are refused, a typed one is located. */
    @Test
    fun typedAddressIsLocatedFromTheRoute() {
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false, "example.org")
        val postcard = ARouter.getInstance().build(RouterActivityPath.PublicIpLookUp.PAGER_MAIN).also { LogisticsCenter.completion(it) }
        val screen = Robolectric.buildActivity(PublicIpLookUpActivity::class.java, Intent(app, postcard.destination)).setup().get()
        val fields = listOf(R.id.et_ip_address1, R.id.et_ip_address2, R.id.et_ip_address3, R.id.et_ip_address4).map { screen.findViewById<EditText>(it)!! }
        val warning = screen.findViewById<TextView>(R.id.tv_warning)!!
        fun lookUp(vararg octets: String) {
            fields.zip(octets).forEach { (f, o) -> f.setText(o) }
            screen.findViewById<View>(R.id.btn_look_up)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        lookUp("", "8", "8", "8")
        assertEquals(View.VISIBLE, warning.visibility)
        assertEquals(screen.getString(R.string.tools_ip_lookup_invalid_ip_warning), warning.text.toString())
        Thread.sleep(900)
        lookUp("0", "8", "8", "8")
        assertEquals(screen.getString(R.string.tools_ip_lookup_ip_start_error), warning.text.toString())
        Thread.sleep(900)
        lookUp("8", "8", "8", "8")
        assertEquals(View.GONE, warning.visibility)
        val location = screen.findViewById<TextView>(R.id.tv_location)!!
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (location.text.contains("Mountain View")) return
            Thread.sleep(20)
        }
        throw AssertionError("no location shown: ${location.text}")
    }
}
