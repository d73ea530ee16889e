package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import adapters.ChannelHistoryPagerAdapter
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.jaltatia.lib.networktoolsbox.common.base.BaseChildFragment
import com.jaltatia.lib.networktoolsbox.common.utils.extend.navigate
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel
import databinding.ChannelTestShareBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.KoinComponent
import res.Color
import res.Id
import res.Layout

class WifiInterferChannelTestShareFragment :
    BaseChildFragment<ChannelTestShareBinding, WifiInterferViewModel>(), KoinComponent {

    companion object {
    }

    private lateinit var pageAdapter: ChannelHistoryPagerAdapter

    fun setupViewPager() {
        pageAdapter = ChannelHistoryPagerAdapter(parentFragmentManager, 1, activity)
        binding.viewPager.adapter = pageAdapter
        // Tabs are filled from the pager adapter's pages, so the adapter has to be set on the
        // pager first.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.d(object : TabLayout.d_2 {
            override fun b(tab: TabLayout.Tab) {
                viewModel.currentViewPageItem.set(tab.g())
                viewModel.showSignal
            }

            override fun a(tab: TabLayout.Tab) {
            }

            override fun c(tab: TabLayout.Tab) {
            }

        })
        viewModel.showSignal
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

        // The status bar starts on the common background colour until refreshChart's callback
        // replaces it with white.
        lifecycleScope.j {
            viewModel.statusBarColor.set(
                ColorDrawable(
                    ResourcesCompat.getColor(
                        resources,
                        Color.tools_common_background, null
                    )
                )
            )
        }
    }

    override fun onViewClick(v: View) {
        this@WifiInterferChannelTestShareFragment.arguments?.apply {
            val mChannelTestResult = getParcelable<ChannelTestResult>("history")
        }
        when (v.id) {
            // The back icon defers to the activity's back handling instead of managing the
            // fragment stack here.
            Id.iv_icon -> activity?.onBackPressed()
            Id.history_btn -> navigate(Id.action_guideIntroFirstShareFragment_to_guideIntroSecondShareFragment)
        }
    }

    override fun initData() {
        lifecycleScope.i {
            refreshChart()
        }
    }

    override fun createViewModel(): WifiInterferViewModel {
        // Koin scopes this to the activity, so the sub fragments that also call getSharedViewModel
        // share this instance and its results.
        return getSharedViewModel()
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
        // The pager is only built in the test's completion callback, so tabs and pages exist once
        // results are in. The status bar then switches to white.
        viewModel.startChannelInterferTest(this) {
            setupViewPager()
            viewModel.statusBarColor.set(
                ColorDrawable(
                    ResourcesCompat.getColor(
                        resources,
                        Color.tools_white, null
                    )
                )
            )
        }
    }
}
