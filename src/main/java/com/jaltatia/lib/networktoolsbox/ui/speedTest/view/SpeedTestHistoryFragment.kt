/*
 * Lists past speed-test results in a full-screen bottom sheet backed by an activity-scoped
 * SpeedTestHistoryViewModel. The view model does the loading, deleting and clearing. The fragment
 * reacts to its historyItemList LiveData by refilling the adapter and toggling the empty state. A
 * long-press style delete on a row opens a one-item popup at the touch point. The top bar's end
 * option asks for confirmation before clearing everything and logging an analytics event.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltatia.lib.networktoolsbox.common.utils.ui.decoration.SpaceItemDecoration
import com.jaltatia.base.util.DisplayUtils
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.ui.speedTest.SpeedTestHistoryListAdapter
import com.jaltatia.lib.networktoolsbox.ui.speedTest.model.SpeedTestHistoryItem
import com.jaltatia.lib.networktoolsbox.ui.speedTest.viewModel.SpeedTestHistoryViewModel
import popup.ActionPopupMenu
import databinding.SpeedTestHistoryBinding
import kotlinx.coroutines.launch
import resources.R
import tracker.Tracker
import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper as DialogHelper

class SpeedTestHistoryFragment : TPModalBottomSheet() {

    private lateinit var binding: SpeedTestHistoryBinding
    private lateinit var historyAdapter: SpeedTestHistoryListAdapter
    /**
     * Scoped to the activity, so this sheet shares the view model instance with the activity and
     * any other fragment that asks for it the same way.
     */
    private val historyViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SpeedTestHistoryViewModel::class.java)
    }

    private fun configureSheet() {
        setScreenType(TPModalBottomSheet.ScreenType.FULL_SCREEN)
        isHalfEffectEnable = false
        setOverlayStyleId(R.style.ThemeOverlay_NetworkTools_BottomSheetDialog)
        setLayoutId(R.layout.tools_fragment_speed_test_history)
    }

    /**
     * Sheet settings are applied ahead of the base call; keep new settings above super.z0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        configureSheet()
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters: initView needs binding, and observeHistory writes into historyAdapter, which
     * initView creates. Observing before that would throw on the uninitialized lateinit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SpeedTestHistoryBinding.bind(view)
        initView()
        loadHistory()
        observeHistory()
    }

    private fun loadHistory() {
        historyViewModel.getSpeedTestHistory()
    }

    private fun observeHistory() {
        // The fragment's view is the lifecycle owner. Every emission replaces the whole list. For an
        // empty list, the clear option is disabled and the empty view is shown; for a non-empty
        // list, the reverse.
        historyViewModel.historyItemList.observe(viewLifecycleOwner, Observer { it ->
            historyAdapter.setItems(it)
            binding.topBar.setEndOptionEnable(it.isNotEmpty())
            binding.emptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        })
    }

    /**
     * Touch coordinates are truncated to Int, so 12.7 becomes 12. deleteMethod runs only if the
     * delete entry is picked.
     */
    private fun showDeleteMenu(view: View, x: Float, y: Float, deleteMethod: () -> Unit) {
        val menu = ActionPopupMenu(requireContext())
        menu.addAction(getString(R.string.tools_action_delete)) {
            deleteMethod()
        }
        menu.show(view, x.toInt(), y.toInt())
    }

    private fun launchItemMenu(view: View, x: Float, y: Float, item: SpeedTestHistoryItem) {
        // The coroutine is bound to the fragment's lifecycleScope and is cancelled when that
        // lifecycle is destroyed.
        lifecycleScope.launch {
            showDeleteMenu(view, x, y) {
                historyViewModel.deleteHistoryItem(item)
            }
        }
    }

    private fun initView() {
        val context = requireContext()
        // A row click forwards the item to the view model. The delete listener only opens the
        // popup, so nothing is removed until the menu entry is chosen.
        historyAdapter = SpeedTestHistoryListAdapter(context,
            { item ->
                historyViewModel.clickHistoryItem(item)
            },
            object : SpeedTestHistoryListAdapter.OnDeleteListener {
                override fun onDelete(view: View, x: Float, y: Float, item: SpeedTestHistoryItem) {
                    launchItemMenu(view, x, y, item)
                }
            })
        binding.recyclerView.adapter = historyAdapter
        // Adds 16dp of start and end space to the list.
        val spaceItemDecoration =
            SpaceItemDecoration.Builder().setStartSpace(DisplayUtils.dp2px(16f)).setEndSpace(DisplayUtils.dp2px(16f)).build()
        binding.recyclerView.addItemDecoration(spaceItemDecoration)
        setupTopBar()
    }

    private fun setupTopBar() {
        binding.topBar.setActionListener(object : TPTopBar.ActionListener {
            override fun onStartOptionClick() {
                dismiss()
            }

            override fun onEndOptionClick() {
                // The clear and the tracking call live in positiveBlock. The alert below uses
                // errMsg.positiveAction as its positive handler, and cancel has no handler.
                val errMsg = TpToolsErrMsg.create(
                    requireActivity(),
                    TpToolsErrorCode.ERROR_CODE_SHOW_CLEAR_HISTORY_DIALOG,
                    positiveAction = {
                        historyViewModel.clearHistory()
                        Tracker.getInstance().trackEvent("CategoryToolBoxSpeedTest", "ActionHistoryClear", "HistoryClear")
                    }
                )
                DialogHelper.showConfirmDialog(
                    requireActivity(),
                    null,
                    getString(R.string.tools_common_clear_history_tips),
                    getString(R.string.tools_action_clear),
                    getString(R.string.tools_common_cancel),
                    errMsg.positiveAction,
                    null
                )
            }
        })
    }
}
