/*
 * Shows one saved port-check history entry: the host name as the top-bar title, a heading with the
 * open-port count, and the list of open ports. The entry comes from the selection stored in the
 * activity-scoped PortCheckerHistoryViewModel, so the list screen must set that selection before
 * this view is created. The backClickBlock runs on both the top-bar start action and a system back
 * press.
 */
package com.jaltatia.lib.networktoolsbox.ui.port_checker.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.ui.port_checker.model.PortInfoItem
import com.jaltatia.lib.networktoolsbox.ui.port_checker.viewModel.PortCheckerHistoryViewModel
import databinding.PortCheckerHistoryDetailBinding
import res.ToolsStrings
import adapters.PortInfoAdapter
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment

class PortCheckerHistoryDetailFragment(
    private val backClickBlock: (() -> Unit)? = null
) : BaseBindingFragment<PortCheckerHistoryDetailBinding>() {
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[PortCheckerHistoryViewModel::class.java]
    }

    val adapter by lazy {
        PortInfoAdapter()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): PortCheckerHistoryDetailBinding {
        return PortCheckerHistoryDetailBinding.inflate(inflater, container, false)

    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        setupViews()
        updateUi()

    }

    /**
     * The selection is read only once, when the view is created. With no selection, the title is
     * null, the no-open-ports heading shows and the adapter gets an empty list. With three open
     * ports, openPortCount is 3 and the found string gets "3".
     */
    private fun updateUi() {
        val selectedItem = viewModel.getSelectedItem()
        binding.topBar.setTitle(selectedItem?.hostName)
        val openPortCount = selectedItem?.openPortList?.count()
        val title = if (openPortCount != null && openPortCount > 0) {
            getString(ToolsStrings.tools_port_checker_open_ports_found, openPortCount.toString())
        } else {
            getString(ToolsStrings.tools_port_checker_no_open_ports_found)
        }
        binding.tvOpenPorts.text = title
        val items = mutableListOf<PortInfoItem>()
        selectedItem?.let {
            it.openPortList.forEach { port ->
                items.add(viewModel.convertToPortInfoItem(port))
            }
        }
        adapter.setItems(items)

    }

    /**
     * Always returns true, so the back press counts as handled even when no callback was given.
     */
    override fun onBackPressed(): Boolean {
        backClickBlock?.invoke()
        return true
    }

    private fun setupViews() {
        binding.rvPortList.adapter = adapter
        binding.topBar.setStartActionListener(object : TPTopBar.StartActionListener {
            override fun onClick() {
                backClickBlock?.invoke()
            }
        })
    }

}
