/*
 * Shows port-check history as a dialog whose child fragment manager swaps a list page and a detail
 * page inside container_ly. onCreateView inflates the bottom dialog layout, binds a
 * WirelessExamineViewModel shared with the host Activity, then adds the list page.
 * showHistoryDetail replaces the current page with the detail page and records that swap on the
 * child back stack. onStepChanged dismisses the whole dialog for the list step and swaps the list
 * page back in for the detail step.
 */
package com.jaltatia.lib.networktoolsbox.ui.port_checker.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import base.BaseDialogFragment
import com.jaltatia.lib.networktoolsbox.ui.port_checker.PortCheckHistoryStep
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.viewModel.WirelessExamineViewModel
import databinding.BottomDialogBaseBinding
import listener.PortCheckHistoryListener
import networktoolsbox.R
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * @des 端口检测历史记录
 */
class PortCheckerHistoryDialogFragment : BaseDialogFragment(), PortCheckHistoryListener {
    lateinit var binding: BottomDialogBaseBinding

    var listTag = "history_list"
    var detailTag = "history_detail"


    /**
     * Built on first use and then reused, so later replace calls re-attach this same page object
     * rather than a new one.
     */
    val historyListFragment by lazy {
        PortCheckerHistoryListFragment()
    }

    val historyDetailFragment by lazy {
        PortCheckerHistoryDetailFragment()
    }

    fun setupViews() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.tools_bottom_dialog_base, container, false)
        // 与宿主 Activity 共享同一个 ViewModel
        binding.vm = getSharedViewModel<WirelessExamineViewModel>()
        // Runs on every onCreateView; the list page is added into container_ly under listTag only
        // when no page with that tag is present.
        showHistoryList()
        setupViews()
        return binding?.root
    }

    fun showHistoryList() {
        if (childFragmentManager.findFragmentByTag(listTag) == null) {
            addFragment(historyListFragment, listTag)
        }
    }

    override fun showHistoryDetail() {
        replaceFragment(historyDetailFragment, detailTag)
    }

    fun addFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction()
            .add(R.id.container_ly, fragment, tag)
            .commit()
    }

    fun replaceFragment(fragment: Fragment, tag: String) {
        // addToBackStack(null) records each swap on the child back stack under no name, so the
        // swap can be popped later.
        childFragmentManager.beginTransaction()
            .replace(R.id.container_ly, fragment, tag)
            .addToBackStack(null)
            .commit()
    }

    override fun onStepChanged(step: PortCheckHistoryStep) {
        when (step) {
            PortCheckHistoryStep.HISTORY_LIST -> {
                // dismissAllowingStateLoss lets the dismissal run even after the dialog's state
                // has been saved.
                dismissAllowingStateLoss()
            }

            PortCheckHistoryStep.HISTORY_DETAIL -> {
                // The list page returns through replace, so this step also adds its own back stack
                // entry.
                replaceFragment(historyListFragment, listTag)
            }
        }
    }


}
