/*
 * Shows saved interference test history as a list inside a parent fragment, and lets the user
 * open, delete or clear entries. onViewReady builds the list and top bar, asks the view model it
 * shares with the hosting activity to load all history, then observes historyList so each change
 * redraws the screen. Taps on items and the back arrow go to the parent fragment through the
 * callback obtained in onAttach. Deletes and clears go straight to the view model.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history

import com.jaltatia.lib.networktoolsbox.common.utils.ui.decoration.SpaceItemDecoration as ItemSpaceDecoration
import android.annotation.SuppressLint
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
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.HistoryStep
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.InterferResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferHistoryViewModel
import com.jaltatia.lib.networktoolsbox.common.utils.ui.DeleteMenu
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history.InterferHistoryCallBack
import databinding.FragmentHistoryListShareBinding
import res.DimenRes
import res.ToolsColors
import res.ToolsStrings
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper
import tracker.Tracker

/**
 * 上层承载的 History List 仅负责托管 List 与 History 相关数据。
 */
internal class HistoryListShareFragment :
    BaseBindingFragment<FragmentHistoryListShareBinding>() {
    /**
     * Created in initList, which onViewReady runs before subscribeToViewModel, so the observer
     * always finds it set.
     */
    private lateinit var adapter: InterferHistoryAdapter

    // 上层页面的回调
    private lateinit var historyCallBack: InterferHistoryCallBack

    // 与宿主 Activity 共享同一个 viewModel
    private val viewModel: WifiInterferHistoryViewModel by lazy {
        // Scoped to the activity, so every fragment in it that requests this class gets the same
        // instance and the same historyList.
        ViewModelProvider(requireActivity()).get(
            WifiInterferHistoryViewModel::class.java
        )
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        // Order matters: the adapter must exist before subscribeToViewModel starts passing it
        // data.
        initList()
        initData()
        subscribeToViewModel()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentHistoryListShareBinding {
        return FragmentHistoryListShareBinding.inflate(inflater, container, false)
    }

    private fun initData() {
        lifecycleScope.launchWhenStarted {
            viewModel.getAllHistory()
        }
    }

    private fun initList() {
        adapter = InterferHistoryAdapter(object : InterferHistoryAdapter.OnItemListener {
            override fun onItemClick(item: InterferResult) {
                // set which history selected
                historyCallBack.onApTestSelected(item as ApTestResult)
            }

            // history long click: 删除单条HISTORY
            override fun onItemLongClick(
                view: View,
                x: Float,
                y: Float,
                item: InterferResult
            ) {
                // The popup opens at the long-press point, and the item is deleted only if the
                // user picks the delete entry.
                showDeleteMenu(view, x, y) {
                    viewModel.deleteOneHistory(item)
                }
            }

        })
        binding.rvHistory.adapter = adapter
        // All spacing values use the same 10dp dimension, truncated from float pixels to int. The
        // divider colour is transparent, so items are separated by blank space only.
        binding.rvHistory.addItemDecoration(
            ItemSpaceDecoration.Builder()
                .setDivider(
                    resources.getDimension(DimenRes.tools_dp_10).toInt(),
                    ResourcesCompat.getColor(resources, ToolsColors.tools_transparent, null),
                    resources.getDimension(DimenRes.tools_dp_10).toInt()
                )
                .setEndMargin(resources.getDimension(DimenRes.tools_dp_10).toInt())
                .setHeight(resources.getDimension(DimenRes.tools_dp_10).toInt())
                .build()
        )
        binding.rvHistory.layoutManager = LinearLayoutManager(context)

        // Needs binding.topBar, so it runs after the binding exists rather than in onAttach.
        setOnClick()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a parent fragment that implements InterferHistoryCallBack. If there is
        // no parent, or the parent does not implement it, this cast throws and attachment fails.
        historyCallBack = (parentFragment as InterferHistoryCallBack)
    }
    private fun setOnClick() {
        binding.topBar.setActionListener(object : TPTopBar.ActionListener {
            override fun onEndOptionClick() {
                val tpToolsErrMsg = TpToolsErrMsg.create(
                    requireContext(),
                    TpToolsErrorCode.ERROR_CODE_CLEAR_HISTORY,
                    { // on positive click
                        // Tracking and clearing run only from the positive button. The negative
                        // action is passed to the dialog as tpToolsErrMsg supplies it.
                        Tracker.getInstance()
                            .trackEvent(
                                "CategoryToolBoxApInterference",
                                "ActionHistoryClear",
                                "HistoryClear"
                            )
                        viewModel.clearHistory()
                    }
                )
                ToolsDialogHelper.showDialog(
                    requireActivity(),
                    tpToolsErrMsg.title,
                    tpToolsErrMsg.errMsg,
                    tpToolsErrMsg.negtiveStr,
                    tpToolsErrMsg.positiveStr,
                    tpToolsErrMsg.positiveAction,
                    tpToolsErrMsg.negtiveAction
                )
            }

            override fun onStartOptionClick() {
                // The back arrow pops nothing itself. It asks the parent to switch to the list
                // step.
                historyCallBack.onStepChanged(HistoryStep.HISTORY_LIST)
            }

        })
    }

    /**
     * Builds a one-item popup menu at the touch point, with x and y truncated to whole pixels.
     * deleteBlock runs only when that item is chosen.
     */
    fun showDeleteMenu(
        parentView: View,
        x: Float,
        y: Float,
        deleteBlock: () -> Unit
    ) {
        DeleteMenu(requireContext()).apply {
            addItem(getString(ToolsStrings.tools_action_delete)) {
                deleteBlock.invoke()
            }
        }.show(parentView, x.toInt(), y.toInt())
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun subscribeToViewModel() {
        // Each emission replaces the adapter data and switches three views together. For example,
        // an empty list hides rvHistory, shows emptyView and disables the clear option.
        viewModel.historyList.observe(this) {
            adapter.setData(it)
            binding.rvHistory.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            binding.emptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            binding.topBar.setEndOptionEnable(it.isNotEmpty())
        }
    }

    companion object
}
