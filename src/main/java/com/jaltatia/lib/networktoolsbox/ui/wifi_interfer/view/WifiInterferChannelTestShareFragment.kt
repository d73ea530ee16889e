/*
 * Shows the Wi-Fi interference test results as a tabbed pager, one tab per band, backed by a
 * WifiInterferViewModel shared with the hosting activity. Once the fragment is created, initData
 * calls refreshChart, which asks the view model to load signal data. Only in that load's callback
 * are the pager, tabs and a white status bar set up. Selecting a tab records its position as the
 * view model's currentBand and then re-sets apTestAllData so that band and data are published
 * together.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.jaltatia.lib.networktoolsbox.common.base.BaseChildFragment
import com.jaltatia.lib.networktoolsbox.common.utils.extend.navigateToDestination
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel
import databinding.ChannelTestShareBinding
import org.koin.core.component.KoinComponent
import res.Color
import res.Id
import res.Layout

class WifiInterferChannelTestShareFragment :
    BaseChildFragment<ChannelTestShareBinding, WifiInterferViewModel>(), KoinComponent {

    companion object {
    }

    /**
     * Assigned only inside the refreshChart callback, so it must not be read before initSignalRssi
     * has called back.
     */
    private lateinit var pageAdapter: ChannelHistoryPagerAdapter

    fun setupViewPager() {
        // The pager uses the child fragment manager, so the pages are owned by this fragment and
        // not by the activity.
        pageAdapter = ChannelHistoryPagerAdapter(childFragmentManager, 1, activity)
        binding.viewPager.adapter = pageAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Order matters: currentBand is updated before apTestAllData is re-set, so
                // anything reacting to that assignment reads the newly selected band.
                viewModel.currentBand = tab.position
                viewModel.apTestAllData.value = viewModel.apTestAllData.value
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // Re-sets the current data once right after the pager is built, before any tab has been
        // selected.
        viewModel.apTestAllData.value = viewModel.apTestAllData.value
        // The first color is for unselected tabs and the second for the selected one.
        binding.tabLayout.setTabTextColors(
            ResourcesCompat.getColor(
                resources,
                Color.tools_wifi_interfer_tab_indicator_unselected,
                null
            ),
            ResourcesCompat.getColor(
                resources,
                Color.tools_wifi_interfer_tab_indicator, null
            )
        )
    }

    override fun initView() {
        prepareViews()

        // The block waits until the fragment reaches STARTED before setting the status bar to the
        // common background color.
        lifecycleScope.launchWhenStarted {
            viewModel.statusBarColor.setValue(
                ColorDrawable(
                    ResourcesCompat.getColor(
                        resources,
                        Color.tools_common_background, null
                    )
                ).color
            )
        }
    }

    override fun onViewClick(v: View) {
        this@WifiInterferChannelTestShareFragment.arguments?.apply {
            val mChannelTestResult = getParcelable<ChannelTestResult>("history")
        }
        // The back icon defers to the activity's back handling, and the history button navigates
        // through the nav graph.
        when (v.id) {
            Id.iv_icon -> activity?.onBackPressed()
            Id.history_btn -> navigateToDestination(Id.action_guideIntroFirstShareFragment_to_guideIntroSecondShareFragment)
        }
    }

    override fun initData() {
        // The load runs once the lifecycle has reached CREATED.
        lifecycleScope.launchWhenCreated {
            refreshChart()
        }
    }

    override fun createViewModel(): WifiInterferViewModel {
        // Scoped to the activity, so this fragment and the per-tab sub fragments get the same view
        // model instance and share currentBand and apTestAllData.
        return ViewModelProvider(requireActivity())[WifiInterferViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachContext(context)
    }

    fun attachContext(context: Context) {
    }

    fun prepareViews() {

    }

    override fun getLayoutId(): Int {
        return Layout.tools_wifi_interfer_test_share_fragment
    }

    fun refreshChart() {
        // This fragment is passed to initSignalRssi, and the lambda runs after the load to build
        // the pager and turn the status bar white.
        viewModel.initSignalRssi(this) {
            setupViewPager()
            viewModel.statusBarColor.setValue(
                ColorDrawable(
                    ResourcesCompat.getColor(
                        resources,
                        Color.tools_white, null
                    )
                ).color
            )
        }
    }
}
