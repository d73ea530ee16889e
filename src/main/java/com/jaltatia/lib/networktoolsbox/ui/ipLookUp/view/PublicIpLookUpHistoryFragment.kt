/*
 * Shows the stored public IP lookup history in a full-screen bottom sheet, where entries can be
 * deleted one at a time or cleared together. After binding the view, the fragment attaches the
 * adapter, starts the load and observes historyList. Delete and clear only call the view model,
 * and the LiveData update then redraws the list.
 */
package com.jaltatia.lib.networktoolsbox.ui.ipLookUp.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.viewModel.PublicIpLookUpHistoryViewModel
import databinding.ToolsFragmentPublicIpLookupHistoryListBinding
import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper
import popup.ActionPopupMenu
import recycler.PublicIpLookupHistoryAdapter
import res.R

class PublicIpLookUpHistoryFragment : TPModalBottomSheet() {


    /**
     * Scoped to this fragment, so the loaded history survives configuration changes; it is created
     * on first use.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(PublicIpLookUpHistoryViewModel::class.java)
    }

    /**
     * Set in onViewCreated; reading it before then throws.
     */
    lateinit var mBinding: ToolsFragmentPublicIpLookupHistoryListBinding

    /**
     * Rows report where they were pressed. The item is deleted only after Delete is picked in the
     * popup, not on the press.
     */
    private val adapter by lazy {
        PublicIpLookupHistoryAdapter(
            deleteBlock = { anchorView, x, y, item ->
                showDeleteMenu(anchorView, x, y) {
                    viewModel.deleteHistoryItem(item)
                }
            }
        )
    }

    companion object {
        fun newInstance(): PublicIpLookUpHistoryFragment {
            return PublicIpLookUpHistoryFragment()
        }
    }

    /**
     * Shows a one-action menu at the given point, cut to whole pixels, and runs deleteBlock only
     * when that action is chosen.
     */
    private fun showDeleteMenu(anchorView: View, x: Float, y: Float, deleteBlock: () -> Unit) {
        val popupMenu = ActionPopupMenu(requireContext())
        popupMenu.addAction(getString(R.string.tools_action_delete)) {
            deleteBlock.invoke()
        }
        popupMenu.show(
            anchorView,
            x.toInt(),
            y.toInt()
        )
    }

    private fun subscribeToViewModel() {
        viewModel.historyList.observe(viewLifecycleOwner) {
            adapter.setData(it)
            // An empty list shows the empty layout and hides the top bar's end option, so Clear is
            // offered only while entries exist.
            mBinding.emptyLayout.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            mBinding.topBar.setEndOptionVisible(
                it.isNotEmpty()
            )
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = ToolsFragmentPublicIpLookupHistoryListBinding.bind(view)
        initView()
        loadLookupHistory()
        // Subscribing after the load starts still gets the result, because LiveData hands its
        // latest value to a new active observer.
        subscribeToViewModel()
    }

    private fun loadLookupHistory() {
        viewModel.getLookupHistoryList()
    }

    private fun configureSheet() {
        setScreenType(ScreenType.FULL_SCREEN)
        setDraggable(false)
        setOverlayStyleId(R.style.ThemeOverlay_NetworkTools_BottomSheetDialog)
        setLayoutId(R.layout.tools_fragment_public_ip_lookup_history_list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These settings go in before super.onCreate, so they are in place when the base sheet's
        // own creation runs.
        configureSheet()
        super.onCreate(savedInstanceState)
    }

    private fun initView() {
        mBinding.recyclerView.adapter = adapter
        mBinding.topBar.apply {
            setActionListener(object : TPTopBar.ActionListener {
                // Clear is the left button and the only one with an action; Cancel passes null.
                override fun onEndOptionClick() {
                    requireContext().let {
                        ToolsDialogHelper.showConfirmDialog(
                            activity = requireActivity(),
                            title = null,
                            message = getString(R.string.tools_common_clear_history_tips),
                            positiveText = getString(R.string.tools_action_clear),
                            negativeText = getString(R.string.tools_common_cancel),
                            positiveAction = {
                                viewModel.clearLookupHistory()
                            },
                            negativeAction = null
                        )
                    }
                }

                override fun onStartOptionClick() {
                    this@PublicIpLookUpHistoryFragment.dismiss()
                }
            })
        }
    }

}
