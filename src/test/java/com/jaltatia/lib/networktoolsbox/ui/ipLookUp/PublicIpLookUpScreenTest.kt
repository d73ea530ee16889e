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
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.ui.HistorySheetDriver
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.model.PublicIpLookupResult
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.view.PublicIpLookUpHistoryFragment
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.viewModel.PublicIpLookUpHistoryViewModel.Companion.PUBLIC_IP_LOOKUP_HISTORY_TYPE
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.toolscloud.ToolsCloudStandIn
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class PublicIpLookUpScreenTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    private fun openScreen(): PublicIpLookUpActivity {
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false, "example.org")
        val postcard = ARouter.getInstance().build(RouterActivityPath.PublicIpLookUp.PAGER_MAIN).also { LogisticsCenter.completion(it) }
        return Robolectric.buildActivity(PublicIpLookUpActivity::class.java, Intent(app, postcard.destination)).setup().get()
    }

    private fun ipFields(screen: PublicIpLookUpActivity) =
        listOf(R.id.et_ip_address1, R.id.et_ip_address2, R.id.et_ip_address3, R.id.et_ip_address4).map { screen.findViewById<EditText>(it)!! }

    /** From its route: blank and 0-first addresses are refused, a typed one is located. */
    @Test
    fun typedAddressIsLocatedFromTheRoute() {
        val screen = openScreen()
        val fields = ipFields(screen)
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

    /** An address pasted into the first field is spread over the four, each part capped at 255; the rest past the fourth is dropped. */
    @Test
    fun pasteIsSpreadAcrossTheFieldsAndCapped() {
        val fields = ipFields(openScreen())
        fields[0].setText("300.1.2.999.7")
        assertEquals(listOf("255", "1", "2", "255"), fields.map { it.text.toString() })
    }

    /** The history sheet opened from the screen's menu lists the lookups, deletes one from its row menu and clears the rest. */
    @Test
    fun historySheetListsDeletesAndClears() {
        val screen = openScreen()
        val repo = getKoin().get<DataBaseStorageRepository>()
        runBlocking {
            repo.saveHistory(PUBLIC_IP_LOOKUP_HISTORY_TYPE, PublicIpLookupResult("8.8.8.8", "California, Mountain View", "Google LLC"))
            repo.saveHistory(PUBLIC_IP_LOOKUP_HISTORY_TYPE, PublicIpLookupResult("1.1.1.1", "Queensland, Brisbane", "Cloudflare Inc."))
        }
        shadowOf(screen).clickMenuItem(R.id.menu_history)
        val sheet = HistorySheetDriver.await { screen.supportFragmentManager.findFragmentByTag("history") as PublicIpLookUpHistoryFragment? }
        val list = sheet.mBinding.recyclerView
        HistorySheetDriver.await { list.adapter?.itemCount?.takeIf { it >= 2 } }
        val titles = { HistorySheetDriver.rows(list).map { it.findViewById<TextView>(R.id.history_title)!!.text.toString() } }
        val shown = titles()
        assertEquals(setOf("8.8.8.8", "1.1.1.1"), shown.toSet())

        HistorySheetDriver.deleteRow(list, 0)
        HistorySheetDriver.awaitTitles(list, R.id.history_title, shown.drop(1))
        HistorySheetDriver.clearAll(sheet.mBinding.topBar)
        HistorySheetDriver.await { list.adapter?.itemCount?.takeIf { it == 0 } }
        assertEquals(View.VISIBLE, sheet.mBinding.emptyLayout.visibility)
        assertEquals(View.GONE, sheet.mBinding.topBar.endOptionView.visibility)
        val left = runBlocking { repo.getHistory(PUBLIC_IP_LOOKUP_HISTORY_TYPE, PublicIpLookupResult::class.java) }
        assertEquals(0, left.result!!.size)
    }
}
