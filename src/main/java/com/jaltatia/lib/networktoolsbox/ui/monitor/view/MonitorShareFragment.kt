/*
 * Builds the toolbox landing screen. It shows a WiFi card with the network name, last diagnosis
 * time, rating and up/down speeds, plus an optional VPN card, a download-guide card, a dismissible
 * tip card and a two-column grid of tool tiles. All state comes from a MonitorViewModel scoped to
 * the host activity. onInitView wires the views once and subscribes observers, and onResume then
 * reloads diagnosis history into the same views. Every entry point sends a Tracker event and opens
 * a screen by a path string; the WiFi diagnosis and interference entries check location permission
 * first.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.view

import tracker.Tracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener
import com.jaltatia.lib.networktoolsbox.ui.monitor.ToolkitAdapter
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.ModuleItem
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.TipsCardType
import com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel.MonitorViewModel
import databinding.FragmentMonitorShareBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.common.utils.AppUtils

/**
 * Holds no state of its own: visibility rules, card content and diagnosis values are all read from
 * mViewModel when they are needed.
 */
class MonitorShareFragment : BaseBindingFragment<FragmentMonitorShareBinding>() {

    /**
     * requireActivity throws if the fragment is not attached, so this must first be read from a
     * lifecycle callback. Scoping the model to the activity lets other fragments of that activity
     * share the same instance.
     */
    private val mViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MonitorViewModel::class.java)
    }

    /**
     * Views and the grid are configured before the observers are registered, so any value the
     * observers deliver lands on views that are already set up.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        setupViews()
        setupModulesList()
        subscribeToViewModel()
    }

    override fun onResume() {
        super.onResume()
        // History is refreshed before diagnosisInfo is read, so the texts and rating show the
        // newest result after returning from a diagnosis screen. Only the values are updated here;
        // visibility stays as the wifiConnectAndIsDiagnosed observer last set it.
        mViewModel.updateExamineHistory()
        binding.lastDiagnosisTimeTv.text = mViewModel.getDiagnosisInfo().lastDiagnosisTimeStr
        binding.wifiRatingBar.rating = mViewModel.getDiagnosisInfo().wifiRating.toFloat()
        binding.upSpeedTv.text = mViewModel.getDiagnosisInfo().wifiUpSpeed
        binding.downSpeedTv.text = mViewModel.getDiagnosisInfo().wifiDownSpeed
    }

    /**
     * attachToParent is false because the fragment machinery adds the returned root to the
     * container itself.
     */
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentMonitorShareBinding = FragmentMonitorShareBinding.inflate(inflater, container, false)

    private fun setupViews() {
        // Appends the generic button label to the button text, so accessibility services read the
        // action name followed by its role.
        binding.diagnosisBtn.contentDescription =
            getString(R.string.tools_wifi_diagnosis_btn) + ", " + getString(R.string.tools_common_button)
        setOnClickListener()

        // The VPN card needs the standalone app and VPN support, while the guide card needs the
        // embedded case. Because of this the two are never visible together.
        binding.vpnCard.visibility =
            if (!mViewModel.isNotIndependentApp && mViewModel.isVPNSupported) View.VISIBLE else View.GONE
        binding.guideDownloadLayout.visibility = if (mViewModel.isNotIndependentApp) View.VISIBLE else View.GONE
    }

    private fun setOnClickListener() {
        binding.diagnosisBtn.setOnceClickListener {
            // A granted permission opens "/wifi/Main" with the activity and 1000. Otherwise the
            // permission screen opens with from=1. The analytics event below is sent in both
            // cases.
            if (mViewModel.locationPermissionGranted(requireContext())) {
                ARouter.getInstance().build("/wifi/Main").navigation(requireActivity(), 1000)
            } else {
                ARouter.getInstance().build("/permission/Permission").withInt("from", 1).navigation()
            }
            Tracker.getInstance().trackEvent(
                "CategoryToolBoxLanding",
                "ActionEntry",
                "LandingWiFiDiagnosisticEntry"
            )
        }
        binding.vpnCard.setOnceClickListener {
            // Support is checked again at click time because the card's visibility was decided
            // only once, in setupViews.
            if (mViewModel.isVPNSupported) {
                navigateToCard(TipsCardType.VPN)
            }
        }
        binding.guideDownloadCl.setOnceClickListener {
            Tracker.getInstance().trackEvent("CategoryToolBox", "ActionToolkitGuideInAssistant")
            // Sends a guide-click event, then opens the app store listing for the package id given
            // here.
            AppUtils.openAppStore(requireActivity(), "com.jaltatia.networktoolsbox")
        }
        // The tip-card listeners are bound last, after the diagnosis, VPN and guide-card handlers.
        bindClickListeners()
    }

    private fun setupModulesList() {
        // Dispatches a tile tap on its gaName. A name with no matching branch does nothing. Each
        // branch navigates, sends the landing "ActionEntry" event, and sends a second
        // "CategoryToolBox" event only when the toolbox is not running as the standalone app.
        val listener: (ModuleItem) -> Unit = {
            when (it.gaName) {
                "pingtest" -> {
                    ARouter.getInstance().build("/pingTest/Main").navigation()
                    Tracker.getInstance().trackEvent(
                        "CategoryToolBoxLanding",
                        "ActionEntry",
                        "LandingPingTestEntry"
                    )
                    if (!NetworkToolsBox.isIndependentApp()) {
                        Tracker.getInstance()
                            .trackEvent("CategoryToolBox", "ActionClickPingTest")
                    }
                }

                "openport" -> {
                    ARouter.getInstance().build("/portChecker/Main").navigation()
                    Tracker.getInstance().trackEvent(
                        "CategoryToolBoxLanding",
                        "ActionEntry",
                        "LandingOpenPortCheckerEntry"
                    )
                    if (!NetworkToolsBox.isIndependentApp()) {
                        Tracker.getInstance().trackEvent(
                            "CategoryToolBox",
                            "ActionClickOpenPortChecker"
                        )
                    }
                }

                "detectcamera" -> {
                    ARouter.getInstance().build("/camera/Main").navigation()
                    Tracker.getInstance().trackEvent(
                        "CategoryToolBoxLanding",
                        "ActionEntry",
                        "LandingDetectCameraEntry"
                    )
                    if (!NetworkToolsBox.isIndependentApp()) {
                        Tracker.getInstance()
                            .trackEvent("CategoryToolBox", "ActionClickDetectCamera")
                    }
                }

                "scandevices" -> {
                    ARouter.getInstance().build("/terminal/Main").navigation()
                    Tracker.getInstance().trackEvent(
                        "CategoryToolBoxLanding",
                        "ActionEntry",
                        "LandingScanDevicesEntry"
                    )
                    if (!NetworkToolsBox.isIndependentApp()) {
                        Tracker.getInstance()
                            .trackEvent(
                                "CategoryToolBox",
                                "ActionClickScanForDevices"
                            )
                    }
                }

                "interference" -> {
                    // The if/else yields one of two path chains and a single navigation() call
                    // follows. from=0 here differs from the diagnosis button's from=1.
                    if (mViewModel.locationPermissionGranted(requireContext())) {
                        ARouter.getInstance().build("/wifiInterfer/Main")
                    } else {
                        ARouter.getInstance().build("/permission/Permission").withInt(
                            "from",
                            0
                        )
                    }.navigation()
                    Tracker.getInstance().trackEvent(
                        "CategoryToolBoxLanding",
                        "ActionEntry",
                        "LandingWifiInterferenceEntry"
                    )
                    if (!NetworkToolsBox.isIndependentApp()) {
                        Tracker.getInstance().trackEvent(
                            "CategoryToolBox",
                            "ActionClickWiFiInterference"
                        )
                    }
                }

                "mac" -> {
                    ARouter.getInstance().build("/macLookup/Main").navigation()
                    Tracker.getInstance().trackEvent(
                        "CategoryToolBoxLanding",
                        "ActionEntry",
                        "LandingMACLookupEntry"
                    )
                    if (!NetworkToolsBox.isIndependentApp()) {
                        Tracker.getInstance()
                            .trackEvent("CategoryToolBox", "ActionClickMACLookup")
                    }
                }

                "publicip" -> {
                    ARouter.getInstance().build("/publicIpLookup/Main").navigation()
                    Tracker.getInstance().trackEvent(
                        "CategoryToolBoxLanding",
                        "ActionEntry",
                        "LandingPublicIPLookupEntry"
                    )
                    if (!NetworkToolsBox.isIndependentApp()) {
                        Tracker.getInstance().trackEvent(
                            "CategoryToolBox",
                            "ActionClickPublicIPLookup"
                        )
                    }
                }

                "speedtest" -> {
                    // The speed test tile only acts in the standalone app. When embedded, a tap
                    // neither navigates nor sends an event.
                    if (NetworkToolsBox.isIndependentApp()) {
                        ARouter.getInstance().build("/speedTest/Main").navigation(
                            requireActivity(), 2000
                        )
                        Tracker.getInstance().trackEvent(
                            "CategoryToolBoxLanding",
                            "ActionEntry",
                            "LandingInternetSpeedEntry"
                        )
                    }
                }
            }
        }

        // Tiles come from mViewModel.getToolkitItemList() and are laid out two per row.
        val adapter = ToolkitAdapter(listener)
        adapter.setItems(mViewModel.getToolkitItemList())
        binding.toolkitRv.adapter = adapter
        binding.toolkitRv.layoutManager = GridLayoutManager(context, 2)
    }

    private fun subscribeToViewModel() {
        // The view's lifecycle is the owner, so these observers stay registered until the
        // fragment's view is destroyed.
        mViewModel.wifiName.observe(viewLifecycleOwner) {
            binding.wifiNameTv.text = it
        }
        mViewModel.showEduCard.observe(viewLifecycleOwner) {
            // Content is taken from eduCardItem rather than from the emitted Boolean. If the item
            // is null, the previous texts stay and only the visibility below changes.
            mViewModel.eduCardItem?.apply {
                binding.eduCardIconIv.setImageDrawable(this.icon)
                binding.eduCardTitleTv.setText(getString(this.title))
                binding.eduCardContentTv.setText(getString(this.content))
                binding.eduCardBtn.setText(getString(this.btnText))
            }
            binding.eduCard.visibility = if (it) View.VISIBLE else View.GONE
        }

        observeWifiConnectAndIsDiagnosed()
    }

    fun observeWifiConnectAndIsDiagnosed() {
        // it.first drives the button state and the connected icon. it.second can only turn the
        // diagnosis details on while it.first is true.
        mViewModel.wifiConnectAndIsDiagnosed.observe(viewLifecycleOwner) {
            binding.lastDiagnosisTimeTv.text = mViewModel.getDiagnosisInfo().lastDiagnosisTimeStr
            // Example: first = true, second = false and the rating bar already visible gives true,
            // so the details stay shown. The same pair with the bar GONE gives false. Any first =
            // false gives false, whatever the bar shows.
            val isShowDiagnosisInfo = it.first && (binding.wifiRatingBar.visibility == View.VISIBLE || it.second)
            // Speed figures are only shown in the standalone app
            val SPEED_TEST_VISIBILITY =
                if (!mViewModel.isNotIndependentApp) isShowDiagnosisInfo else false

            binding.wifiRatingBar.apply {
                visibility = if (isShowDiagnosisInfo) View.VISIBLE else View.GONE
                rating = mViewModel.getDiagnosisInfo().wifiRating.toFloat()
            }

            binding.upSpeedTv.apply {
                visibility =
                    if (SPEED_TEST_VISIBILITY) View.VISIBLE else View.GONE
                text = mViewModel.getDiagnosisInfo().wifiUpSpeed
            }
            binding.downSpeedTv.apply {
                visibility =
                    if (SPEED_TEST_VISIBILITY) View.VISIBLE else View.GONE
                text = mViewModel.getDiagnosisInfo().wifiDownSpeed
            }
            // With first false the diagnosis button is disabled and drawn at half opacity.
            binding.diagnosisBtn.isEnabled = it.first
            binding.diagnosisBtn.alpha = if (it.first) 1F else 0.5F
            binding.wifiStateIv.setImageResource(if (it.first) R.drawable.tools_connected else R.drawable.tools_not_connected)
        }
    }

    private fun bindClickListeners() {
        binding.eduCardClose.setOnClickListener { hideEduCard() }
        // Nothing happens when there is no current item. Types other than VPN, WIFI_EXAM,
        // CAMERA_DETECT and SPEED_TEST call hideCard(type, false) and refreshCard instead of
        // navigating.
        binding.eduCardBtn.setOnClickListener {
            val eduCardItem = mViewModel.eduCardItem
            if (eduCardItem != null) {
                when (eduCardItem.type) {
                    TipsCardType.VPN -> {
                        // When VPN is unavailable, the same hideCard(type, false) and refreshCard
                        // path runs instead of opening the VPN screen. The listener then returns
                        // early, before hideEduCard and navigateToCard.
                        if (mViewModel.isNotIndependentApp || !mViewModel.isVPNSupported) {
                            mViewModel.hideCard(eduCardItem.type, false)
                            mViewModel.refreshCard()
                            return@setOnClickListener
                        }
                        hideEduCard()
                        navigateToCard(eduCardItem.type)
                    }
                    TipsCardType.WIFI_EXAM, TipsCardType.CAMERA_DETECT, TipsCardType.SPEED_TEST -> {
                        hideEduCard()
                        navigateToCard(eduCardItem.type)
                    }
                    else -> {
                        mViewModel.hideCard(eduCardItem.type, false)
                        mViewModel.refreshCard()
                    }
                }

            }
        }
        // A tap on the card body acts only for a VPN item under the same conditions as the VPN
        // card. For all other types only the button responds.
        binding.eduCard.setOnClickListener {
            val eduCardItem = mViewModel.eduCardItem
            if (eduCardItem != null && eduCardItem.type == TipsCardType.VPN && !mViewModel.isNotIndependentApp && mViewModel.isVPNSupported) {
                hideEduCard()
                navigateToCard(eduCardItem.type)
            }
        }
    }

    private fun hideEduCard() {
        // Passes false to showEduCard's n and then calls hideCard with only the type. The
        // showEduCard observer sets the card's visibility from the value it receives.
        mViewModel.showEduCard.value = false
        val eduCardItem = mViewModel.eduCardItem
        if (eduCardItem != null) {
            mViewModel.hideCard(eduCardItem.type)
        }
    }

    /**
     * Card launches send "ActionFuncCardStart", which separates them from the grid's "ActionEntry"
     * events. SPEED_TEST returns without navigating or tracking outside the standalone app, and
     * any type without a branch returns silently.
     */
    private fun navigateToCard(type: TipsCardType) {
        when (type) {
            TipsCardType.SPEED_TEST -> {
                if (NetworkToolsBox.isIndependentApp()) {
                    ARouter.getInstance().build("/speedTest/Main").navigation(
                        requireActivity(), 2000
                    )
                    Tracker.getInstance().trackEvent(
                        "CategoryToolBoxLanding",
                        "ActionFuncCardStart",
                        "SpeedTest"
                    )
                } else {
                    return
                }
            }

            TipsCardType.CAMERA_DETECT -> {
                ARouter.getInstance().build("/camera/Main").navigation()
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxLanding",
                    "ActionFuncCardStart",
                    "DetectCamera"
                )
            }

            TipsCardType.WIFI_EXAM -> {
                // Opens the same path with the same activity and 1000 as the diagnosis button, but
                // without that button's location permission check.
                ARouter.getInstance().build("/wifi/Main").navigation(requireActivity(), 1000)
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxLanding",
                    "ActionFuncCardStart",
                    "WiFiDiagnosistic"
                )
            }

            TipsCardType.VPN -> {
                ARouter.getInstance().build("/vpn/Main").navigation()
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxLanding",
                    "ActionFuncCardStart",
                    "vpn"
                )
            }

            else -> return
        }
    }

    companion object
}
