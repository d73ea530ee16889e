/*
 * Lists saved port-check history entries. Tapping an entry stores its position as the selection
 * and calls itemClickBlock, and a long press opens a delete menu. It shares the activity-scoped
 * PortCheckerHistoryViewModel with the detail screen, so the position set here is what the detail
 * screen reads. The rows, the empty view and the clear option all follow the view model's history
 * LiveData, which is observed for the view's lifecycle.
 */
package com.jaltatia.lib.networktoolsbox.ui.port_checker.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.ui.port_checker.PortCheckerHistoryListAdapter
import com.jaltatia.lib.networktoolsbox.ui.port_checker.viewModel.PortCheckerHistoryViewModel
import popup.ActionPopupMenu
import logging.Logger
import databinding.PortCheckerHistoryListBinding
import res.ToolsStrings
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper as DialogHelper

class PortCheckerHistoryListFragment(
    private var itemClickBlock: (() -> Unit)? = null
) : BaseBindingFragment<PortCheckerHistoryListBinding>() {

    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[PortCheckerHistoryViewModel::class.java]
    }

    val adapter by lazy {
        PortCheckerHistoryListAdapter(object : PortCheckerHistoryListAdapter.ItemActionListener {
            override fun onItemClick(position: Int) {
                viewModel.setSelectedItem(position)
                itemClickBlock?.invoke()
            }

            override fun onItemLongClick(view: View, x: Float, y: Float, position: Int) {
                showDeleteMenu(view, x, y) {
                    // The selection is set first because deleteHistoryItem takes no position and
                    // removes the selected entry.
                    viewModel.setSelectedItem(position)
                    viewModel.deleteHistoryItem()
                }
            }

        })
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): PortCheckerHistoryListBinding {
        return PortCheckerHistoryListBinding.inflate(inflater, container, false)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupTopBar()
        initData()
        subscribeToViewModel()
    }

    /**
     * Each emission replaces the adapter items. An empty list hides the recycler view and the end
     * option, so clearing is offered only when entries exist.
     */
    private fun subscribeToViewModel() {
        viewModel.historyItemList.observe(viewLifecycleOwner) {
            adapter.setItems(it)

            val isEmpty = it.isEmpty()
            binding.rvHistoryList.visibility = if (isEmpty) View.GONE else View.VISIBLE
            binding.emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.topBar.setEndOptionVisible(!isEmpty)

        }
    }

    /**
     * The return value of getHistoryList is not used here. Entries reach the adapter only through
     * the observer in subscribeToViewModel.
     */
    private fun initData() {
        lifecycleScope.launchWhenResumed {
            viewModel.getHistoryList()
            Logger.log("GetHistory")
        }
    }

    private fun setupRecyclerView() {
        binding.rvHistoryList.adapter = adapter
    }

    /**
     * Lets the hosting modal set the callback after construction. It replaces any block passed to
     * the constructor.
     */
    fun setOnItemClickBlock(block: () -> Unit) {
        itemClickBlock = block
    }

    private fun setupTopBar() {
        binding.topBar.setActionListener(object : TPTopBar.ActionListener {
            override fun onEndOptionClick() {
                // clearHistory is handed to the dialog as a callback, so the tap alone clears
                // nothing.
                DialogHelper.showConfirmDialog(
                    requireActivity(),
                    null,
                    getString(ToolsStrings.tools_common_clear_history_tips),
                    getString(ToolsStrings.tools_action_clear),
                    getString(ToolsStrings.tools_common_cancel),
                    { viewModel.clearHistory() },
                    null)
            }

            // The cast throws ClassCastException if the result is not a TPModalBottomSheet.
            override fun onStartOptionClick() {
                (parentFragment as TPModalBottomSheet).dismiss()
            }
        })
    }

    private fun showDeleteMenu(view: View, x: Float, y: Float, deleteBlock: () -> Unit) {
        val actionPopupMenu = ActionPopupMenu(requireContext())
        actionPopupMenu.addAction(getString(ToolsStrings.tools_action_delete)) {
            deleteBlock()
        }
        // Touch coordinates are truncated toward zero, so 120.7 becomes 120.
        actionPopupMenu.show(view, x.toInt(), y.toInt())
    }

}
