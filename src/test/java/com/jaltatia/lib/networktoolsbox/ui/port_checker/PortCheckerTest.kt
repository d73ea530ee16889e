package com.jaltatia.lib.networktoolsbox.ui.port_checker

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.base.entity.operator.PortScanResult
import com.jaltatia.design.list.TPTwoLineItemView
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.ui.HistorySheetDriver
import com.jaltatia.lib.networktoolsbox.ui.port_checker.model.PortCheckRecord
import com.jaltatia.lib.networktoolsbox.ui.port_checker.view.PortCheckerActivity
import com.jaltatia.lib.networktoolsbox.ui.port_checker.view.PortCheckerHistoryModalFragment
import com.jaltatia.lib.networktoolsbox.ui.port_checker.viewModel.PortCheckerHistoryViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.toolscloud.ToolsCloudStandIn
import java.net.InetAddress
import java.net.ServerSocket
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class PortCheckerTest {
    private val cloud = ToolsCloudStandIn().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val loopback = InetAddress.getByName("127.0.0.1")

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Unprivileged described ports that this machine leaves free: the first is listened on, the second stays closed. */
    private fun freePorts(): List<Int> = listOf(8080, 8000, 8888, 9000, 8443, 5000, 5900, 3306, 1883).filter { port ->
        runCatching { ServerSocket(port, 1, loopback).close() }.isSuccess
    }.take(2)

    /** The route checks the typed ports by TCP connects, lists them open or closed, and history keeps the open ones with descriptions. */
    @Test
    fun portsFoundOpenAndClosedAndSavedToHistory() {
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false)
        val (open, closed) = freePorts()
        ServerSocket(open, 1, loopback).use {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            ARouter.getInstance().build("/portChecker/Main").withString("ip", "127.0.0.1").withString("from", "device scan").navigation(host)
            val checker = Robolectric.buildActivity(PortCheckerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            val binding = checker.getViewBinding()
            assertEquals("127.0.0.1", binding.etHost.text.toString())
            binding.etPorts.setText("$open,$closed")
            binding.btnCheck.performClick()
            idleUntil { !checker.isChecking }

            assertEquals(checker.getString(R.string.tools_port_checker_open_ports_found, "1"), binding.tvOpenPorts.text.toString())
            assertNotEquals("the count is shown", checker.getString(R.string.tools_port_checker_open_ports_found), binding.tvOpenPorts.text.toString())
            val lines = binding.llResults.children.map { (it as TextView).text.toString() }.toList()
            val desc = PortsDescUtils(app)
            assertEquals(listOf(open to "open", closed to "closed"), lines.map { l -> l.substringBefore(' ').toInt() to l.substringAfterLast(' ') })
            assertTrue(lines[0].contains(desc.getPortInfo(com.jaltatia.base.entity.operator.PortScanResult(open, true)).portDesc))
        }

        val history = ViewModelProvider(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())[PortCheckerHistoryViewModel::class.java]
        idleUntil { history.historyItemList.value?.isNotEmpty() == true }
        val item = history.historyItemList.value!!.single()
        assertEquals("127.0.0.1" to "$open", item.hostName to item.openPortsStr)
        history.setSelectedItem(0)
        val info = history.convertToPortInfoItem(history.getSelectedItem()!!.openPortList.single())
        assertEquals("$open", info.portName)
        assertTrue(info.portDesc != "--")

        history.deleteHistoryItem()
        idleUntil { history.historyItemList.value?.isEmpty() == true }
        val left = runBlocking { getKoin().get<DataBaseStorageRepository>().getHistory(PortCheckerHistoryViewModel.PORT_CHECK_HISTORY_TYPE, PortCheckRecord::class.java) }
        assertTrue(left.result!!.isEmpty())
    }

    /** An invalid host or port list is refused before any connect, and nothing is saved. */
    @Test
    fun invalidHostOrPortsRefused() {
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false)
        val checker = Robolectric.buildActivity(PortCheckerActivity::class.java).setup().get()
        val binding = checker.getViewBinding()
        binding.etHost.setText("not a host")
        binding.btnCheck.performClick()
        assertNotNull(binding.etHost.error)
        binding.etHost.setText("127.0.0.1")
        binding.etPorts.setText("70000")
        binding.btnCheck.performClick()
        assertNull(binding.etHost.error)
        assertNotNull(binding.etPorts.error)
        assertEquals(listOf(80, 8000, 8001, 8002), PortCheckerActivity.parsePorts("80, 8000-8002"))
        assertNull(PortCheckerActivity.parsePorts("90-80"))
        shadowOf(Looper.getMainLooper()).idle()
        val saved = runBlocking { getKoin().get<DataBaseStorageRepository>().getHistory(PortCheckerHistoryViewModel.PORT_CHECK_HISTORY_TYPE, PortCheckRecord::class.java) }
        assertTrue(saved.result!!.isEmpty())
    }

    /** The checker's history menu lists saved checks; a row opens its open ports with their descriptions; back returns to the list, which clears. */
    @Test
    fun historySheetShowsChecksAndPortDescriptions() {
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl())), false)
        val repo = getKoin().get<DataBaseStorageRepository>()
        runBlocking {
            repo.saveHistory(PortCheckerHistoryViewModel.PORT_CHECK_HISTORY_TYPE, PortCheckRecord("10.0.0.9", arrayListOf()))
            repo.saveHistory(PortCheckerHistoryViewModel.PORT_CHECK_HISTORY_TYPE, PortCheckRecord("127.0.0.1", arrayListOf(PortScanResult(443, true), PortScanResult(22, true))))
            // a later check of the same host: each row still opens its own check
            repo.saveHistory(PortCheckerHistoryViewModel.PORT_CHECK_HISTORY_TYPE, PortCheckRecord("127.0.0.1", arrayListOf()))
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build("/portChecker/Main").navigation(host)
        val checker = Robolectric.buildActivity(PortCheckerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(checker).clickMenuItem(R.id.menu_history)
        val sheet = HistorySheetDriver.await { checker.supportFragmentManager.findFragmentByTag("history") as PortCheckerHistoryModalFragment? }
        val list = HistorySheetDriver.await { sheet.view?.findViewById<RecyclerView>(R.id.rv_history_list)?.takeIf { it.adapter?.itemCount == 3 } }
        val rows = HistorySheetDriver.rows(list).map { it as TPTwoLineItemView }
        val noOpen = checker.getString(R.string.tools_port_checker_no_open_ports_found)
        assertEquals(setOf("10.0.0.9" to noOpen, "127.0.0.1" to "22,443", "127.0.0.1" to noOpen), rows.map { it.title.text.toString() to it.getContent().text.toString() }.toSet())

        rows.single { it.getContent().text.toString() == "22,443" }.performClick()
        val detail = HistorySheetDriver.await { sheet.childFragmentManager.findFragmentByTag("historyDetail")?.view }
        assertEquals(checker.getString(R.string.tools_port_checker_open_ports_found, "2"), detail.findViewById<TextView>(R.id.tv_open_ports)!!.text.toString())
        val ports = HistorySheetDriver.rows(detail.findViewById(R.id.rv_port_list)!!).map { row ->
            listOf(R.id.history_title, R.id.history_content).map { row.findViewById<TextView>(it)!!.text.toString() }
        }
        val desc = PortsDescUtils(app)
        assertEquals(listOf(22, 443).map { listOf("$it", desc.getPortInfo(PortScanResult(it, true)).portDesc) }, ports)
        assertTrue(ports.none { it[1] == "--" })

        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { sheet.requireDialog().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        val back = HistorySheetDriver.await { sheet.childFragmentManager.findFragmentByTag("historyList")?.view }
        HistorySheetDriver.clearAll(back.findViewById(R.id.top_bar)!!)
        HistorySheetDriver.await { back.findViewById<TextView>(R.id.empty_view)!!.takeIf { it.visibility == android.view.View.VISIBLE } }
        val left = runBlocking { repo.getHistory(PortCheckerHistoryViewModel.PORT_CHECK_HISTORY_TYPE, PortCheckRecord::class.java) }
        assertTrue(left.result!!.isEmpty())
    }
}
