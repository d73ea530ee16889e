/*
 * Shows discovery cards in a list and sends each tapped card to another screen. The card list
 * comes from the MonitorViewModel scoped to the hosting activity, so this fragment shares one
 * model with the activity and its other pages. DiscoverCardAdapter receives a click callback that
 * switches on the card type and navigates with ARouter. Speed test and Wi-Fi exam are started from
 * the activity with a request code, so their results are delivered to the activity rather than to
 * this fragment.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.lib.networktoolsbox.ui.monitor.DiscoverCardAdapter
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.TipsCardType
import com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel.MonitorViewModel
import databinding.FragmentDiscoverBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment

class DiscoverFragment : BaseBindingFragment<FragmentDiscoverBinding>() {

    /**
     * Taken from the activity's ViewModelProvider, so this is the same instance the activity
     * holds, not one owned by the fragment.
     */
    private val viewModel: MonitorViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MonitorViewModel::class.java)
    }
    private val adapter: DiscoverCardAdapter by lazy {
        // Card types not listed below fall into the empty else branch, so tapping them does
        // nothing.
        DiscoverCardAdapter { item ->
            when (item.type) {
                TipsCardType.CAMERA_DETECT -> {
                    ARouter.getInstance()
                        .build("/camera/Main")
                        .navigation()
                }
                TipsCardType.SPEED_TEST -> {
                    // Started for a result on the hosting activity
                    ARouter.getInstance()
                        .build("/speedTest/Main")
                        .navigation(requireActivity(), 2000)
                }
                TipsCardType.WIFI_EXAM -> {
                    ARouter.getInstance()
                        .build("/wifi/Main")
                        .navigation(requireActivity(), 1000)
                }
                TipsCardType.VPN_DISCOVER -> {
                    ARouter.getInstance()
                        .build("/vpn/Main")
                        .navigation()
                }
                else -> {
                }
            }
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDiscoverBinding {
        return FragmentDiscoverBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        setupAdapter()
    }

    /**
     * The lazy adapter outlives a recreated view, so each onViewCreated refills it and reattaches
     * it to the new RecyclerView. Items are set before attaching, so the first layout already has
     * the full list.
     */
    private fun setupAdapter() {
        adapter.setItems(viewModel.getDiscoverCardItemList())
        binding.recyclerView.adapter = adapter
    }
}
