/*
 * Runs a bottom dialog whose child container switches between a history list and detail screens
 * for channel or AP test results. onCreateView inflates the layout, binds the shared
 * WirelessExamineViewModel, fetches the shared WifiInterferViewModel and adds the list fragment.
 * Child fragments report back through HistoryStepListener. A result callback raises isEnterHistory
 * and swaps in a detail fragment on the back stack. A step callback either closes the dialog or
 * brings the list back. viewModel is set in onCreateView, so these callbacks rely on the view
 * having been created first.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import base.BaseDialogFragment
import base.ClickListener
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.HistoryStep
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.viewModel.WirelessExamineViewModel
import databinding.BottomDialogBaseBinding
import listener.HistoryStepListener
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import res.Id
import res.Layout

class HistoryDialogFragment : BaseDialogFragment(),ClickListener,HistoryStepListener {
    lateinit var binding: BottomDialogBaseBinding
    /**
     * Lazy, so the same list instance is both added at start and put back by replace in
     * onHistoryStep.
     */
    private val historyListFragment by lazy { HistoryListShareFragment() }
    /**
     * Reassigned on every channel result, so it holds only the most recently opened detail.
     */
    lateinit var channelHistoryDetail: WifiInterferHistoryChannelTestShareFragment
    lateinit var apHistoryDetail: WifiInterferHistoryApTestFragment
    lateinit var viewModel: WifiInterferViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the root is handed back from onCreateView.
        binding = DataBindingUtil.inflate(inflater, Layout.tools_bottom_dialog_base, container, false)
        binding.wirelessExamineViewModel = getSharedViewModel<WirelessExamineViewModel>()
        // Lets bound LiveData fields update with this dialog's lifecycle.
        binding.lifecycleOwner = this
        viewModel = getSharedViewModel<WifiInterferViewModel>()
        showHistoryList()
        initViews()
        return binding.root
    }

    private fun initViews(){
    }

    private fun showHistoryList() {
        // The class name is used as the tag, as for every fragment placed in the container.
        addFragment(historyListFragment, historyListFragment::class.java.name)
    }

    /**
     * No back stack entry here, so the first list stays as the container's base content.
     */
    private fun addFragment(fragment: Fragment, tag: String) {
        childFragmentManager
            .beginTransaction()
            .add(Id.container_ly, fragment, tag)
            .commit()
    }

    /**
     * Back stack entry means a back press restores whatever the container showed before.
     */
    private fun replaceFragment(fragment: Fragment, tag: String) {
        childFragmentManager
            .beginTransaction()
            .replace(Id.container_ly, fragment, tag)
            .addToBackStack(null)
            .commit()
    }

    override fun onClick(v: View) {
        when(v.id){
        }
    }


    override fun onChannelTestResult(history: ChannelTestResult) {
        viewModel.isEnterHistory.set(true)
        // Detail always opens on page 0, with the chosen result passed as the history argument.
        channelHistoryDetail = WifiInterferHistoryChannelTestShareFragment.newInstance(0,history)
        replaceFragment(channelHistoryDetail,channelHistoryDetail::class.java.name)
    }

    override fun onApTestResult(history: ApTestResult) {
        viewModel.isEnterHistory.set(true)
        apHistoryDetail = WifiInterferHistoryApTestFragment.newInstance(0,history)
        replaceFragment(apHistoryDetail,apHistoryDetail::class.java.name)
    }

    override fun onHistoryStep(step: HistoryStep) {
        when (step) {
            HistoryStep.HISTORY_LIST -> {
                // Leaving from the list clears the history flag before closing the dialog.
                viewModel.isEnterHistory.set(false)
                goBack()
            }
            // Both detail screens return to the list the same way; isEnterHistory is not reset on
            // this path.
            HistoryStep.CHANNEL_HISTORY_DETAIL,
            HistoryStep.AP_HISTORY_DETAIL -> {
                replaceFragment(historyListFragment,historyListFragment::class.java.name)
            }
            else -> {}
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun goBack() {
        super.goBack()
    }
}
