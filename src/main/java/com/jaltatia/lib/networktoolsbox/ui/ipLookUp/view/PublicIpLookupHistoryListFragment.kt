/*
 * Shows the saved public IP lookup history and lets the user delete one entry with a long-press or
 * clear all entries after confirming. The fragment has no view model of its own: createViewModel
 * takes the history view model from the lookup view model shared with the activity. onAttach
 * requires the parent fragment to implement ToolsBackCallBack, which the back icon triggers.
 * initData asks the view model for the list, and initView attaches the adapter to the list view.
 */
package com.jaltatia.lib.networktoolsbox.ui.ipLookUp.view

import android.content.Context
import android.view.View
import com.jaltatia.lib.networktoolsbox.common.base.BaseChildFragment
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.model.PublicIpLookupResult
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.viewModel.PublicIpLookpViewModel
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.viewModel.PublicIpLookupHistoryViewModel
import event.Event
import binding.FragmentPublicIpLookupHistoryListBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import res.R
import adapter.ItemLongClickListener
import adapter.PublicIpLookupHistoryAdapter
import base.ToolsBackCallBack

class PublicIpLookupHistoryListFragment :
    BaseChildFragment<FragmentPublicIpLookupHistoryListBinding, PublicIpLookupHistoryViewModel>() {

    private lateinit var backCallBack: ToolsBackCallBack

    /**
     * A long-press opens a delete menu at the touch coordinates, and the item is removed through
     * the view model only when that menu action runs.
     */
    val adapter: PublicIpLookupHistoryAdapter by lazy {
        PublicIpLookupHistoryAdapter(get<Context>(), object :
            ItemLongClickListener {
            override fun onItemLongClick(
                v: View,
                event_X: Float,
                event_Y: Float,
                item: PublicIpLookupResult
            ) {
                showDeleteMenu(v, event_X, event_Y) {
                    viewModel.deleteHistoryItem(item)
                }
            }
        })
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_icon -> {
                backCallBack.onBack()
            }
            R.id.tv_option -> {
                // Clearing is not done here: a one-shot Event is posted with the confirm-dialog
                // error code, and clearLookupHistory runs only from the confirmAnonymous callback.
                viewModel.uiEvent.showErrorMsg.value =
                    Event(
                        TpToolsErrMsg(
                            errCode = TpToolsErrorCode.ERROR_CODE_SHOW_CLEAR_HISTORY_DIALOG,
                            confirmAnonymous = {
                                viewModel.clearLookupHistory()
                            }
                        )
                    )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the parent fragment is null or does not implement ToolsBackCallBack,
        // so this fragment must be hosted by a fragment such as
        // PublicIpLookupHistoryDialogFragment.
        backCallBack = parentFragment as ToolsBackCallBack
    }

    override fun createViewModel(): PublicIpLookupHistoryViewModel {
        return getSharedViewModel<PublicIpLookpViewModel>().getHistoryViewModel()
    }

    override val layoutId: Int
        get() = R.layout.tools_fragment_public_ip_lookup_history_list

    override fun initData() {
        viewModel.getLookupHistoryList()
    }

    override fun initView() {
        binding.historyList.adapter = adapter
    }
}
