/*
 * Shows the monitor tool's settings cards in a list and opens the feedback or about screen when
 * one is tapped, logging a tracking event each time. The card list is read from a ViewModel tied
 * to the host activity rather than to this fragment.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.SettingCardType
import com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel.MonitorViewModel
import databinding.FragmentMonitorSettingBinding
import com.jaltatia.lib.networktoolsbox.ui.monitor.MonitorSettingCardAdapter
import tracker.Tracker
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment

class MonitorSettingFragment : BaseBindingFragment<FragmentMonitorSettingBinding>() {

    /**
     * Built on first use, which must happen while the fragment is attached, because
     * requireActivity throws otherwise.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(MonitorViewModel::class.java)
    }
    // 设置项适配器，点击设置项时跳转到对应页面
    private val settingCardsAdapter by lazy {
        MonitorSettingCardAdapter(requireContext()) { item ->
            when (item.type) {
                SettingCardType.FEEDBACK -> {  // 反馈
                    ARouter.getInstance().build("/about/Feedback")
                        .navigation()
                    // 埋点
                    Tracker.getInstance().trackEvent("CategoryToolBoxFeedback", "ActionEnterFeedback")
                }

                SettingCardType.ABOUT -> {  // 关于
                    ARouter.getInstance().build("/about/Main").navigation()
                    // 埋点
                    Tracker.getInstance().trackEvent("CategoryToolBoxAbout", "ActionEnterAbout")
                }

                else -> {}
            }
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        // The items are loaded before the adapter is attached to the list.
        settingCardsAdapter.setItems(viewModel.getSettingItemList())
        binding.recyclerView.adapter = settingCardsAdapter
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentMonitorSettingBinding {
        // False here means the view is returned unattached, leaving it to the fragment framework
        // to add it to the container.
        return FragmentMonitorSettingBinding.inflate(inflater, container, false)
    }
}
