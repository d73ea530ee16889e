/*
 * Shows the saved ping test history in a full-screen bottom sheet, backed by a ViewModel scoped to
 * this sheet alone. onCreate configures the sheet before the base class runs. onViewCreated then
 * binds the layout and hands off to initView, which wires the adapter, top bar and LiveData
 * observers and then starts the load. Each item callback opens a one-action popup whose delete
 * goes through the ViewModel, and the top bar's end option asks before clearing everything.
 */
package com.jaltatia.lib.networktoolsbox.ui.pingTest.view

import adapter.PingTestHistoryAdapter
import adapter.PingTestHistoryItemListener
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.ui.pingTest.viewModel.PingTestHistoryViewModel
import databinding.FragmentPingTestHistoryBinding
import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper as DialogHelper
import popup.ActionPopupMenu
import res.ToolsLayouts
import res.ToolsStrings
import res.ToolsStyles
import tracker.Tracker

class PingTestHistoryModalFragment : TPModalBottomSheet() {

    companion object {

        fun create(): PingTestHistoryModalFragment {
            return PingTestHistoryModalFragment()
        }
    }

    /**
     * Scoped to the fragment itself, so this history state lives only as long as the sheet; being
     * lazy, it is first built inside initView, after the fragment is attached.
     */
    private val viewModel: PingTestHistoryViewModel by lazy {
        ViewModelProvider(this)[PingTestHistoryViewModel::class.java]
    }

    private lateinit var mBinding: FragmentPingTestHistoryBinding

    /**
     * Anchors the popup to the tapped view at the given offsets, truncated to whole pixels (12.7f
     * becomes 12); deleteAction runs only if the user picks the single delete entry.
     */
    private fun deleteHistory(view: View, x: Float, y: Float, deleteAction: () -> Unit) {
        val popMenu = ActionPopupMenu(requireContext())
        popMenu.addAction(
            getString(ToolsStrings.tools_action_delete)
        ) {
            deleteAction.invoke()
        }

        popMenu.show(
            view,
            x.toInt(),
            y.toInt()
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = FragmentPingTestHistoryBinding.bind(
            view
        )
        // initView reads mBinding, so the bind call above must come first.
        initView()
    }

    /**
     * The base sheet's own top bar is hidden because the content layout supplies its own topBar,
     * which initView wires up.
     */
    private fun setUpSheet() {
        setScreenType(TPModalBottomSheet.ScreenType.FULL_SCREEN)
        setShowTopBar(false)
        setThemeOverlay(ToolsStyles.ThemeOverlay_NetworkTools_BottomSheetDialog)
        setContentLayout(ToolsLayouts.tools_fragment_ping_test_history)
    }

    private fun initView() {
        val mContext = requireContext()
        val adapter =
            PingTestHistoryAdapter(
                mContext,
                PingTestHistoryItemListener { v, x, y, item ->
                    deleteHistory(v, x, y) {
                        viewModel.deleteHistoryItem(item)
                    }
                })
        mBinding.rvHistory.setAdapter(adapter)
        mBinding.topBar.setActionListener(object : TPTopBar.ActionListener {
            override fun onEndOptionClick() {
                DialogHelper.showConfirmDialog(
                    requireActivity(),
                    null,
                    getString(ToolsStrings.tools_common_clear_history_tips),
                    getString(ToolsStrings.tools_action_clear),
                    getString(ToolsStrings.tools_common_cancel),
                    {
                        viewModel.clearPingTestHistory()
                    },
                    null
                )
            }

            override fun onStartOptionClick() {
                dismiss()
            }

        })

        // An empty list shows the empty view and hides the clear option, so clearing is never
        // offered when there is nothing to clear.
        viewModel.getShowEmptyView().observe(viewLifecycleOwner) {
            mBinding.emptyView.isVisible = it
            mBinding.topBar.setEndOptionVisible(!it)
        }

        viewModel.getHistoryList().observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // The observers are registered before loading starts, so the loaded list and empty flag
        // reach the adapter and views.
        viewModel.getPingTestHistory()
        // The entry count is read from originalHistoryList at this point, right after the load
        // call.
        Tracker.getInstance().trackEventWithValue(
            "CategoryToolBoxPingTest",
            "ActionHistoryEnter",
            "HistoryCount",
            viewModel.getOriginalHistoryList().size.toLong()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the base sheet already has its screen type, theme and
        // layout when it builds itself.
        setUpSheet()
        super.onCreate(savedInstanceState)
    }
}
