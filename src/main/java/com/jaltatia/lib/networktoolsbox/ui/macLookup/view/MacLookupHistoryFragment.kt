/*
 * Full-screen, non-draggable bottom sheet that lists MAC lookup history held by
 * MacLookupHistoryViewModel. onCreate applies the sheet settings; onViewCreated then binds the
 * view, attaches the adapter, asks the view model to load the history and observes historyList.
 * Each list update refreshes the adapter, the empty view and the clear-all option. Deletes and
 * clears go back through the view model, and the new list arrives through the same observer.
 */
package com.jaltatia.lib.networktoolsbox.ui.macLookup.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.ui.macLookup.viewModel.MacLookupHistoryViewModel
import adapters.MacHistoryAdapter
import tracker.Tracker
import databinding.MacLookupHistoryBinding
import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper
import networktoolsbox.ToolsLayouts
import networktoolsbox.ToolsStrings
import networktoolsbox.ToolsStyles
import org.koin.android.ext.android.get
import popup.ActionPopupMenu

class MacLookupHistoryFragment : TPModalBottomSheet() {
    lateinit var mBinding: MacLookupHistoryBinding

    private val historyViewModel: MacLookupHistoryViewModel by lazy {
        ViewModelProvider(this)[MacLookupHistoryViewModel::class.java]
    }

    /**
     * Built lazily on first access in initView. The item callback opens a one-entry popup at the
     * given coordinates, and choosing delete removes that record through the view model.
     */
    private val adapter: MacHistoryAdapter by lazy {
        // 从 Koin 获取 Context
        val ctx = get<Context>()
        MacHistoryAdapter(ctx) { view, x, y, record ->
            showItemMenuAt(view, x, y) {
                historyViewModel.deleteHistoryItem(record)
            }
        }
    }

    companion object {
        fun newInstance(): MacLookupHistoryFragment = MacLookupHistoryFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mBinding is lateinit, so it must be set here before initView and the observer use it.
        mBinding = MacLookupHistoryBinding.bind(view)
        initView()
        loadHistory()
        observeHistory()
    }

    private fun loadHistory() {
        historyViewModel.getLookupHistory()
    }

    private fun observeHistory() {
        historyViewModel.historyList.observe(viewLifecycleOwner) { list ->
            adapter.setData(list)
            // An empty list shows the empty view and hides the top bar's end option, so clear-all
            // is offered only when there are records.
            mBinding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            mBinding.topBar.setEndOptionVisible(list.isNotEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sheet settings are applied before super.onCreate runs.
        configureSheet()
        super.onCreate(savedInstanceState)
    }

    private fun configureSheet() {
        setScreenType(TPModalBottomSheet.ScreenType.FULL_SCREEN)
        setDraggable(false)
        setOverlayStyleId(ToolsStyles.ThemeOverlay_NetworkTools_BottomSheetDialog)
        setLayoutId(ToolsLayouts.tools_fragment_mac_lookup_history_list)
    }

    private fun initView() {
        mBinding.recyclerView.adapter = adapter
        mBinding.topBar.setActionListener(object : TPTopBar.ActionListener {
            override fun onEndOptionClick() {
                // History is cleared only after confirmation, and the analytics event is sent
                // right after the clear request; no cancel action is passed.
                ToolsDialogHelper.showConfirmDialog(
                    requireActivity(),
                    null,
                    getString(ToolsStrings.tools_common_clear_history_tips),
                    getString(ToolsStrings.tools_action_clear),
                    getString(ToolsStrings.tools_common_cancel),
                    {
                        historyViewModel.clearLookupHistory()
                        Tracker.getInstance().trackEvent(
                            "CategoryToolBoxMAC",
                            "ActionHistoryClear",
                            "HistoryClear"
                        )
                    },
                    null
                )
            }

            override fun onStartOptionClick() {
                dismiss()
            }
        })
    }

    private fun showItemMenuAt(anchor: View, x: Float, y: Float, onDelete: () -> Unit) {
        val popup = ActionPopupMenu(requireContext())
        popup.addAction(getString(ToolsStrings.tools_action_delete)){
             onDelete()
        }
        // The float coordinates are truncated to integers for positioning.
        popup.show(anchor, x.toInt(), y.toInt())
    }
}
