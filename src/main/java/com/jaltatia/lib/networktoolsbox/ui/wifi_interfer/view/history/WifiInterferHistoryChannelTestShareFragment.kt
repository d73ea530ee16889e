/*
 * Shows channel interference results in a tabbed ViewPager, either from a stored ChannelTestResult
 * or from a live test. The "history" argument picks the mode in three places: which view model is
 * used, how data is loaded, and what the back icon does. With a history result, it takes the
 * history view model from the shared WifiInterferViewModel, loads the result and builds the pager
 * at once. Without one, it uses the shared model itself and builds the pager only after
 * startChannelInterferTest calls back. The parent fragment, when it implements
 * HistoryStepListener, is captured on attach and told when the user leaves a history detail.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history

import adapter.ChannelHistoryPagerAdapter
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.google.android.material.tabs.TabLayout
import com.jaltatia.lib.networktoolsbox.common.base.BaseChildFragment
import com.jaltatia.lib.networktoolsbox.common.utils.extend.navigate
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.HistoryStep
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel
import databinding.ToolsWifiInterferHistoryShareBinding
import listener.HistoryStepListener
import logging.Logger as LogUtil
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.KoinComponent
import res.Color
import res.Id
import res.Layout

class WifiInterferHistoryChannelTestShareFragment : BaseChildFragment<ToolsWifiInterferHistoryShareBinding, WifiInterferViewModel>(),KoinComponent {

    companion object {
        /**
         * A null history selects live-test mode, and the page index is stored under "tab".
         */
        fun newInstance(page: Int, history: ChannelTestResult?): WifiInterferHistoryChannelTestShareFragment {
            return WifiInterferHistoryChannelTestShareFragment().apply {
                arguments = Bundle().apply {
                    putInt("tab", page)
                    putParcelable("history", history)
                }
            }
        }
    }

    /**
     * Built lazily on first pager setup and kept for this fragment's life, using
     * childFragmentManager so the pages nest inside this fragment.
     */
    private val pageAdapter by lazy { ChannelHistoryPagerAdapter(childFragmentManager, 1, activity) }

    /**
     * Stays null when the parent does not implement the interface, and the ?. call then skips the
     * callback.
     */
    private var parentListener: HistoryStepListener? = null

    override fun createViewModel(): WifiInterferViewModel {
        val history = arguments?.getParcelable<ChannelTestResult>("history")
        if (history != null) {
            val sharedViewModel = getSharedViewModel<WifiInterferViewModel>()
            // History mode gets a view model separate from the live one, so loading a stored
            // result does not overwrite live test state.
            return sharedViewModel.getHistoryViewModel()
        }else{
            return getSharedViewModel<WifiInterferViewModel>()
        }
    }

    override fun getLayoutId(): Int = Layout.tools_wifi_interfer_test_share_fragment_history

    override fun initView() {
        releaseResources()
    }

    override fun initData() {
        // lifecycleScope launches on the main dispatcher and is cancelled when this fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            initChannelData()
        }
    }

    fun initChannelData() {
        val history = arguments?.getParcelable<ChannelTestResult>("history")

        if (history != null) {
            viewModel.getChannelTestHistoryToView(history)
            setupViewPager()
        } else {
            // In live mode, the pager and the white status bar colour appear only once the test
            // invokes this callback.
            viewModel.startChannelInterferTest(this) {
                setupViewPager()
                viewModel.statusBarColor.set(
                    ColorDrawable(ResourcesCompat.getColor(requireContext().resources, Color.tools_white, null))
                )
            }
        }
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = pageAdapter
        LogUtil.d("current viewpager item" + pageAdapter.count)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.removeAllTabs()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Stores the selected tab index in the view model so views bound to
                // currentViewPageItem follow the tab.
                viewModel.currentViewPageItem.set(tab.position)
                viewModel.showSignal
            }

        })
        viewModel.showSignal
        // The first colour applies to unselected tab text, the second to the selected tab.
        binding.tabLayout.setTabTextColors(
            ResourcesCompat.getColor(
                requireContext().resources,
                Color.tools_wifi_interfer_tab_indicator_unselected,
                null
            ),
            ResourcesCompat.getColor(requireContext().resources, Color.tools_wifi_interfer_tab_indicator, null)
        )

    }


    private fun releaseResources() {

    }


    override fun onViewClick(v: View) {
        // A non-null history means this fragment is showing a stored result inside the history
        // dialog.
        val historyResult = arguments?.getParcelable<ChannelTestResult>("history")
        when (v.id) {
            /** 返回 */
            Id.iv_icon -> {
                if (historyResult != null) {
                    // HistoryDialogFragment answers this step by putting the history list back in
                    // its container.
                    parentListener?.onHistoryStep(HistoryStep.CHANNEL_HISTORY_DETAIL)
                }else{
                    // In live mode there is no history parent to notify, so the activity's back
                    // handling is used.
                    activity?.onBackPressed()
                }
            }
            Id.history_btn -> {
                navigate(this@WifiInterferHistoryChannelTestShareFragment, Id.action_guideIntroFirstShareFragment_to_guideIntroSecondShareFragment)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set here so the listener is in place before any click can reach onViewClick.
        attachParentListener(context)
    }

    fun attachParentListener(context: Context) {
        // The safe cast gives null instead of throwing when there is no parent fragment or it
        // lacks the interface.
        parentListener = parentFragment as? HistoryStepListener
    }

}
