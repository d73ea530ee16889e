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
import com.jaltatia.cloud.bean.tool.MacVendorBean
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.ui.HistorySheetDriver
import com.jaltatia.lib.networktoolsbox.ui.macLookup.view.MacLookupHistoryFragment
import com.jaltatia.lib.networktoolsbox.ui.macLookup.viewModel.MacLookupViewModel.Companion.MAC_LOOKUP_HISTORY_TYPE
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
class MacLookupScreenTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    private fun openScreen(): MacLookupActivity {
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false, "example.org")
        val postcard = ARouter.getInstance().build(RouterActivityPath.MacLookup.PAGER_MAIN).also { LogisticsCenter.completion(it) }
        return Robolectric.buildActivity(MacLookupActivity::class.java, Intent(app, postcard.destination)).setup().get()
    }

    /** From its route: a pair that is not two hex digits is refused, a typed OUI shows its vendor. */
    @Test
    fun typedOuiShowsItsVendorFromTheRoute() {
        val screen = openScreen()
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

    /** The history sheet opened from the screen's menu lists the lookups, deletes one from its row menu and clears the rest. */
    @Test
    fun historySheetListsDeletesAndClears() {
        val screen = openScreen()
        val repo = getKoin().get<DataBaseStorageRepository>()
        runBlocking {
            for ((oui, vendor) in listOf("B8-27-EB" to "Raspberry Pi Foundation", "28-CF-E9" to "Apple Inc.")) {
                repo.saveHistory(MAC_LOOKUP_HISTORY_TYPE, MacVendorBean().apply { this.oui = oui; this.vendor = vendor })
            }
        }
        shadowOf(screen).clickMenuItem(R.id.menu_history)
        val sheet = HistorySheetDriver.await { screen.supportFragmentManager.findFragmentByTag("history") as MacLookupHistoryFragment? }
        val list = sheet.mBinding.recyclerView
        HistorySheetDriver.await { list.adapter?.itemCount?.takeIf { it >= 2 } }
        val rows = { HistorySheetDriver.rows(list).map { it.findViewById<TextView>(R.id.history_title)!!.text.toString() to it.findViewById<TextView>(R.id.history_content)!!.text.toString() } }
        val shown = rows()
        assertEquals(setOf("B8-27-EB" to "Raspberry Pi Foundation", "28-CF-E9" to "Apple Inc."), shown.toSet())

        HistorySheetDriver.deleteRow(list, 0)
        HistorySheetDriver.awaitTitles(list, R.id.history_title, shown.drop(1).map { it.first })
        HistorySheetDriver.clearAll(sheet.mBinding.topBar)
        HistorySheetDriver.await { list.adapter?.itemCount?.takeIf { it == 0 } }
        assertEquals(View.VISIBLE, sheet.mBinding.emptyView.visibility)
        val left = runBlocking { repo.getHistory(MAC_LOOKUP_HISTORY_TYPE, MacVendorBean::class.java) }
        assertEquals(0, left.result!!.size)
    }
}
