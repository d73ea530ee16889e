/*
 * Screen listing past ping tests, with a back icon, a clear-all option and long-press deletion of
 * single entries. Navigation goes through the parent fragment, which must implement
 * ToolsBackCallBack. Loading happens in initData, the list comes from the adapter set in initView,
 * and deletions and clearing go through PingTestViewModel. Clearing is confirmed first: the
 * fragment posts an error-message event whose positive action runs the clear, so nothing is
 * deleted until the dialog is accepted.
 */
package com.jaltatia.lib.networktoolsbox.ui.pingTest.view

import adapters.OnItemLongClickListener
import adapters.PingTestHistoryAdapter
import android.content.Context
import android.view.View
import base.BaseToolsFragment
import base.ToolsBackCallBack
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.ui.pingTest.model.PingTestHistoryItem
import com.jaltatia.lib.networktoolsbox.ui.pingTest.viewModel.PingTestViewModel
import databinding.ToolsFragmentPingTestHistoryBinding
import event.Event
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import res.Id
import res.Layout
import tracker.Tracker

class PingTestHistoryFragment :
    BaseToolsFragment<ToolsFragmentPingTestHistoryBinding, PingTestViewModel>() {

    lateinit var backCallBack: ToolsBackCallBack

    override fun getLayoutId(): Int {
        return Layout.tools_fragment_ping_test_history
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if there is no parent fragment or it does not implement
        // ToolsBackCallBack, so this screen must be hosted inside such a parent.
        backCallBack = parentFragment as ToolsBackCallBack
    }

    override fun setOnClick(view: View) {
        when (view.id) {
            Id.iv_icon -> backCallBack.onBack()
            Id.tv_option -> {
                // The clear call is wrapped as the dialog's positive action, so cancelling the
                // dialog leaves the history untouched.
                viewModel.uiEvent.errorMsgEvent
                    .k(Event(TpToolsErrMsg(
                        errorCode = TpToolsErrorCode.ERROR_CODE_SHOW_CLEAR_HISTORY_DIALOG,
                        positiveAction = {
                            viewModel.clearPingTestHistory()
                        })))
            }
        }
    }

    override fun nameViewModel(): PingTestViewModel {
        // Unlike the settings screen, this screen asks Koin for a view model of its own, not one
        // shared with the activity.
        return getViewModel()
    }

    override fun initData() {
        viewModel.getPingTestHistory()
        // The count sent is historyList.size as it stands right after the load call above.
        Tracker.getInstance()
            .trackEventWithValue("CategoryToolBoxPingTest", "ActionHistoryEnter", "HistoryCount",
                viewModel.historyList.size.toLong())
    }

    override fun initView() {
        binding.rvHistory.adapter = adapter
    }

    val adapter: PingTestHistoryAdapter by lazy {
        PingTestHistoryAdapter(get<Context>(), object : OnItemLongClickListener {
            override fun onItemLongClick(view: View, x: Float, y: Float, item: PingTestHistoryItem) {
                // Deletion is passed as a lambda, so the item is removed only if the user confirms
                // in the popup shown at the press position.
                showDeletePopup(view, x, y) { viewModel.deleteHistoryItem(item) }
            }
        })
    }
}
