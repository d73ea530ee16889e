/*
 * Lists past MAC lookups from a MacLookupViewModel shared with the host. initData loads the
 * history and tracks its size, and initView attaches an adapter with long-press delete. Back taps
 * go to the parent's ToolsBackCallBack, which onAttach captures before any click can need it.
 */
package com.jaltatia.lib.networktoolsbox.ui.macLookup.view

import android.content.Context
import android.view.View
import adapter.MacLookupHistoryAdapter
import adapter.OnItemLongClickListener
import tracker.Tracker
import com.jaltatia.cloud.bean.tool.MacVendorBean
import com.jaltatia.lib.networktoolsbox.common.base.BaseChildFragment
import com.jaltatia.lib.networktoolsbox.common.base.ToolsBackCallBack
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.ui.macLookup.viewModel.MacLookupViewModel
import databinding.ToolsFragmentMacLookupHistoryListBinding
import event.TpToolsBlockEvent
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import res.R

class MacLookupHistoryListFragment :
    BaseChildFragment<ToolsFragmentMacLookupHistoryListBinding, MacLookupViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.tools_fragment_mac_lookup_history_list
    }

    override fun nameViewModel(): MacLookupViewModel {
        return getSharedViewModel()
    }

    override fun initData() {
        viewModel.getLookupHistory()
        // The tracked value is historyList.size as it stands right after getLookupHistory returns,
        // for example 3 for three saved lookups.
        Tracker.getInstance().trackEventWithValue("CategoryToolBoxMAC", "ActionHistoryEnter", "HistoryCount", viewModel.historyList.size.toLong())
    }

    override fun setOnClick(v: View) {
        when (v.id) {
            R.id.iv_icon ->
                backCallBack.onBackClick()

            // Clearing is not done here. It is wrapped in dealBlock and sent with the
            // clear-history code through showDialogEvent, so history is cleared and the clear
            // event tracked only when that block is invoked.
            R.id.tv_option ->
                viewModel.uiEvent.showDialogEvent.value =
                    TpToolsBlockEvent(
                        TpToolsErrMsg(
                            dealBlock = {
                                viewModel.clearLookupHistory()
                                Tracker.getInstance().trackEvent("CategoryToolBoxMAC", "ActionHistoryClear", "HistoryClear")
                            },
                            tpToolsErrorCode = TpToolsErrorCode.ERROR_CODE_SHOW_CLEAR_HISTORY_DIALOG
                        )
                    )
        }
    }

    private val adapter by lazy {
        MacLookupHistoryAdapter(get<Context>(), object : OnItemLongClickListener {
            override fun onItemLongClick(view: View, x: Float, y: Float, item: MacVendorBean) {
                // The menu is anchored at the touch coordinates x, y, and the item is deleted only
                // from the menu's callback.
                showDeleteMenu(view, x, y) {
                    viewModel.deleteHistoryItem(item)
                }
            }
        })
    }

    lateinit var backCallBack: ToolsBackCallBack

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent must implement ToolsBackCallBack, otherwise this cast throws and attaching
        // fails.
        backCallBack = parentFragment as ToolsBackCallBack
    }

    override fun initView() {
        binding.rvList.adapter = adapter
    }
}
