/*
 * Shows the stored wireless examination history as a list inside a parent fragment and lets the
 * user open, delete or clear entries. Loading, selection and deletion all go through a view model
 * shared at activity scope; the fragment triggers a load, observes the list and forwards item and
 * toolbar actions to it. Navigation goes to the parent, cast to HistoryCallBack on attach, which
 * shows the detail or leaves.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ExamineResult
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.HistoryStep
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.viewModel.WirelessExamineHistoryViewModel
import popup.ActionPopupMenu
import databinding.ExamHistoryListBinding
import callback.HistoryCallBack
import resource.DimenRes
import resource.ToolsColors
import resource.ToolsStrings
import adapters.HistoryAdapter
import tracker.Tracker
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper
import com.jaltatia.lib.networktoolsbox.common.utils.ui.decoration.SpaceItemDecoration

class ExamHistoryListShareFragment : BaseBindingFragment<ExamHistoryListBinding>() {

    /**
     * Scoped to the activity, so all fragments in it share one instance and its state.
     */
    private val mViewModel: WirelessExamineHistoryViewModel by lazy {
        ViewModelProvider(requireActivity())[WirelessExamineHistoryViewModel::class.java]
    }



    private lateinit var historyCallBack: HistoryCallBack
    private lateinit var adapter:HistoryAdapter

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ExamHistoryListBinding.inflate(inflater, container, false)

    /**
     * setupList runs first because the observer registered in subscribeToViewModel writes into the
     * lateinit adapter, which would throw if it were not yet created.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        setupList()
        setOnClick()
        initData()
        subscribeToViewModel()
    }

    private fun initData() {
        // The load starts only once the fragment reaches the resumed state, and the block is
        // suspended while it is not resumed.
        lifecycleScope.launchWhenResumed {
            mViewModel.getHistoryList()
        }
    }

    private fun subscribeToViewModel() {
        mViewModel.historyListLiveData.observe(viewLifecycleOwner) { historyList ->
            adapter.setData(historyList)
            // Empty list: clear option disabled, list hidden, empty view shown; any entries
            // reverse all three.
            val isHistoryEmpty = historyList.isEmpty()

            binding.topBar.setEndOptionEnable(isHistoryEmpty.not())
            binding.recyclerView.visibility = if (isHistoryEmpty) View.GONE else View.VISIBLE
            binding.emptyView.visibility = if (isHistoryEmpty) View.VISIBLE else View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires this fragment to be a child of a fragment implementing HistoryCallBack; with
        // any other parent or no parent the cast throws.
        historyCallBack = parentFragment as HistoryCallBack
    }

    private fun initList() {
        adapter = HistoryAdapter(
            requireContext(),
            object : HistoryAdapter.OnItemListener {
                override fun onItemClick(item: ExamineResult) {
                    // The selected item's position is stored in the shared view model before the
                    // parent is asked for the detail screen.
                    mViewModel.currentIndex = mViewModel.getItemIndex(item)
                    historyCallBack.showDetail()
                }

                override fun onItemLongClick(view: View, rawX: Float, rawY: Float, item: ExamineResult) {
                    // Deletion is deferred: the view model is called only if the user picks the
                    // delete action in the popup.
                    showItemMenu(view, rawX, rawY) {
                        mViewModel.deleteOneHistory(item)
                    }
                }
            }
        )
        binding.recyclerView.adapter = adapter
        // All spacings use the same 10dp dimension and the divider color is transparent, so
        // entries are set apart only by empty space.
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration.Builder()
                .setDivider(
                    resources.getDimension(DimenRes.tools_dp_10).toInt(),
                    ResourcesCompat.getColor(resources, ToolsColors.tools_transparent, null),
                    resources.getDimension(DimenRes.tools_dp_10).toInt()
                )
                .setTopMargin(resources.getDimension(DimenRes.tools_dp_10).toInt())
                .setBottomMargin(resources.getDimension(DimenRes.tools_dp_10).toInt())
                .build()
        )

        val linearlayoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = linearlayoutManager
    }

    private fun setupList() {
        initList()
    }

    private fun setOnClick() {
        binding.topBar.setActionListener(object : TPTopBar.ActionListener {
            override fun onStartOptionClick() {
                historyCallBack.navigateTo(HistoryStep.HISTORY_LIST)
            }

            override fun onEndOptionClick() {
                // Nothing is cleared on tap; the analytics event and then clearHistory run only
                // from the lambda handed to the dialog info, in that order.
                val dialogInfo = TpToolsErrMsg.create(
                    requireContext(),
                    TpToolsErrorCode.ERROR_CODE_CLEAR_HISTORY,
                    {
                        Tracker.getInstance().trackEvent(
                            "CategoryToolBoxDiagnosistic",
                            "ActionHistoryClear",
                            "HistoryClear"
                        )
                        mViewModel.clearHistory()
                    }
                )
                ToolsDialogHelper.showDialog(
                    requireActivity(),
                    dialogInfo.title,
                    dialogInfo.errMsg,
                    dialogInfo.negtiveStr,
                    dialogInfo.positiveStr,
                    dialogInfo.positiveAction,
                    dialogInfo.negtiveAction
                )
            }
        })
    }

    private fun showItemMenu(view: View, rawX: Float, rawY: Float, deleteBlock: () -> Unit) {
        val popupMenu = ActionPopupMenu(requireContext())
        popupMenu.addAction(getString(ToolsStrings.tools_action_delete)) {
            deleteBlock.invoke()
        }
        // Raw screen coordinates are truncated to whole pixels, so 120.7 becomes 120.
        popupMenu.show(view, rawX.toInt(), rawY.toInt())
    }

    companion object {
    }
}
