package com.jaltatia.lib.networktoolsbox.ui.port_checker.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.base.entity.operator.PortScanResult
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.router.RouterActivityPath
import com.jaltatia.lib.networktoolsbox.ui.port_checker.PortsDescUtils
import com.jaltatia.lib.networktoolsbox.ui.port_checker.model.PortCheckRecord
import com.jaltatia.lib.networktoolsbox.ui.port_checker.viewModel.PortCheckerHistoryViewModel
import databinding.PortCheckerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.getKoin
import tracker.Tracker
import validator.IpValidator
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Port check: a host (the "ip" extra or typed) and its ports are probed with TCP connects; each
 * port is listed open or closed with its description, and the open ones are saved to the
 * "port_check_history_type" history.
 */
@Route(path = RouterActivityPath.PortChecker.PAGER_MAIN)
class PortCheckerActivity : BaseActivity<PortCheckerBinding>() {
    private val portsDescUtils by lazy { PortsDescUtils(this) }
    private val storage: DataBaseStorageRepository by lazy { getKoin().get() }
    var isChecking = false
        private set

    override fun createViewBinding(savedInstanceState: Bundle?) = PortCheckerBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        setSupportActionBar(mViewBinding.toolbar)
        intent.getStringExtra("ip")?.let { mViewBinding.etHost.setText(it) }
        mViewBinding.etPorts.setText(portsDescUtils.ports.joinToString(","))
        mViewBinding.btnCheck.setOnClickListener { check() }
        when (intent.getStringExtra("from")) {
            "camera detect" -> Tracker.getInstance().trackEvent(CATEGORY, "ActionEnter", "fromDetectCamera")
            "device scan" -> Tracker.getInstance().trackEvent(CATEGORY, "ActionEnter", "fromScanDevices")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.tools_menu_history, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_history) PortCheckerHistoryModalFragment.newInstance().show(supportFragmentManager, "history")
        return super.onOptionsItemSelected(item)
    }

    private fun check() {
        val host = mViewBinding.etHost.text.toString().trim()
        val ports = parsePorts(mViewBinding.etPorts.text.toString())
        mViewBinding.etHost.error = if (isHostValid(host)) null else getString(R.string.tools_port_enter_ip_or_domain)
        mViewBinding.etPorts.error = if (ports.isNullOrEmpty()) getString(R.string.tools_port_checker_invalid_ports) else null
        if (isChecking || mViewBinding.etHost.error != null || ports.isNullOrEmpty()) return
        isChecking = true
        mViewBinding.btnCheck.isEnabled = false
        lifecycleScope.launch {
            val results = withContext(Dispatchers.IO) {
                ports.map { port -> async { PortScanResult(port, isOpen(host, port)) } }.awaitAll()
            }
            showResults(results)
            val openPorts = ArrayList(results.filter { it.isOpen })
            storage.saveHistory(PortCheckerHistoryViewModel.PORT_CHECK_HISTORY_TYPE, PortCheckRecord(host, openPorts))
            Tracker.getInstance().trackEventWithValue(CATEGORY, "ActionTestSucceeded", "OpenPortCount", openPorts.size.toLong())
            isChecking = false
            mViewBinding.btnCheck.isEnabled = true
        }
    }

    private fun showResults(results: List<PortScanResult>) {
        val openCount = results.count { it.isOpen }
        mViewBinding.tvOpenPorts.text = if (openCount > 0) {
            getString(R.string.tools_port_checker_open_ports_found, openCount.toString())
        } else {
            getString(R.string.tools_port_checker_no_open_ports_found)
        }
        mViewBinding.llResults.removeAllViews()
        results.forEach {
            val info = portsDescUtils.getPortInfo(it)
            val state = getString(if (it.isOpen) R.string.tools_port_checker_open else R.string.tools_port_checker_closed)
            mViewBinding.llResults.addView(TextView(this).apply { text = "${info.portName}  ${info.portDesc}  $state" })
        }
        mViewBinding.llResults.visibility = View.VISIBLE
    }

    companion object {
        private const val CATEGORY = "CategoryToolBoxOpenPort"
        private const val CONNECT_TIMEOUT_MS = 1500
        private val DOMAIN = Regex("^[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$")

        fun isHostValid(host: String) = IpValidator.isValid(host) || DOMAIN.matches(host)

        /** "80, 443,8000-8002" gives [80, 443, 8000, 8001, 8002]; null when any part is no port. */
        fun parsePorts(text: String): List<Int>? = text.split(',').filter { it.isNotBlank() }.flatMap { part ->
            val bounds = part.trim().split('-').map { it.trim().toIntOrNull() ?: return null }
            if (bounds.size > 2 || bounds.any { it !in 1..65535 } || bounds.first() > bounds.last()) return null
            (bounds.first()..bounds.last()).toList()
        }.distinct()

        fun isOpen(host: String, port: Int): Boolean = try {
            Socket().use { it.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT_MS) }
            true
        } catch (e: Exception) {
            false
        }
    }
}
