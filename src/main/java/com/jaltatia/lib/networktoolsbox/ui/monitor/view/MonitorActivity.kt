/*
 * Hosts the landing screen: a three-page ViewPager2 with a TabLayout whose tabs play Lottie
 * animations, and a Wi-Fi status flow that feeds MonitorViewModel. initViews wires the pager and
 * tabs, starts a Wi-Fi check, subscribes to location and Wi-Fi events, and logs an entry event.
 * Every path to Wi-Fi info goes through fetchWifiInfo. That method first requires the
 * privacy-policy dialog to have been accepted, which is always treated as true when not
 * standalone. On API 27 and higher it also asks for location permission before asking the view
 * model for network info. onResume repeats the check each time the screen comes back.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.view

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GATimeMSec
import com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel.MonitorViewModel
import vpn.VpnHelper
import logging.Logger
import databinding.ActivityMonitorBinding
import res.ToolsIds
import res.ToolsLayouts
import res.ToolsStrings
import monitor.MonitorPagerAdapter
import monitor.PrivacyPolicyDialog
import tracker.Tracker

@Route(path = "/landing/Main")
class MonitorActivity : BaseActivity<ActivityMonitorBinding>() {
    private val viewModel: MonitorViewModel by lazy {
        ViewModelProvider(this).get(MonitorViewModel::class.java)
    }
    private val pagerAdapter: MonitorPagerAdapter by lazy {
        MonitorPagerAdapter(this)
    }
    /**
     * Position of the selected tab. loadTabLottie reads it so that an animation which finishes
     * loading after selection shows its end frame instead of its start.
     */
    private var currentTab = 0;

    override fun initViews(savedInstanceState: Bundle?) {
        initViewPager()
        initData()
        observeUiEvents(viewModel)
        observeWifiChange()
        Tracker.getInstance().trackEvent(
            "CategoryToolBoxLanding",
            "ActionEnterHomePage"
        )
    }

    private fun initData() {
        // Deferred on lifecycleScope until the activity is at least CREATED. The coroutine is
        // cancelled along with the activity's lifecycle.
        lifecycleScope.launchWhenCreated {
            requestWifiCheck()
        }
    }

    private fun observeWifiChange() {
        observeLocationEvents(
            onPermissionGranted = {
                Logger.d("WifiMonitor", "wifi enable")
            },
            onLocationReady = {
                Logger.d("WifiMonitor", "wifi connect")
                updateWifiState(true)
            },
            onDenied = {
                Logger.d("WifiMonitor", "wifi disconnect")
                updateWifiState(false)
            },
            onLocationChanged = {
                Logger.d("WifiMonitor", "wifi changed")
            }
        )
    }

    override fun createViewBinding(savedInstanceState: Bundle?): ActivityMonitorBinding {
        return ActivityMonitorBinding.inflate(layoutInflater)
    }

    private fun initViewPager() {
        mViewBinding.viewPager.apply {
            adapter = pagerAdapter
            registerOnPageChangeCallback(PageChangeCallback())
            // With three pages, a limit of 3 keeps every page alive. Swiping is disabled, so pages
            // change only through tab selection.
            offscreenPageLimit = 3
            isUserInputEnabled = false
        }
        initTabs()
    }

    private fun initTabs() {
        // When not standalone, no tabs or mediator are set up and the strip is shrunk to 1 pixel.
        // With swiping also off, nothing in this class can change the page.
        if (!NetworkToolsBox.isIndependent()) {
            // Tabs are collapsed when not running standalone
            mViewBinding.tabLayout.layoutParams = mViewBinding.tabLayout.layoutParams.apply {
                height = 1
            }
            return
        }
        // The mediator's own text tabs from bindTabText are replaced further down. Its selection
        // listeners stay registered, so the custom tabs at positions 0 to 2 still switch to the
        // matching pages without smooth scrolling.
        TabLayoutMediator(mViewBinding.tabLayout, mViewBinding.viewPager,
            true, false) { tab, position ->
            bindTabText(tab, position)
        }.attach()
        mViewBinding.tabLayout.addOnTabSelectedListener( object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            // The animation is reached through the custom view's tag, set in createTabView. It is
            // stopped and rewound to its first frame.
            override fun onTabUnselected(p0: TabLayout.Tab?) {
                (p0?.customView?.tag as LottieAnimationView).apply {
                    cancelAnimation()
                    progress = 0f
                }
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                if (p0 != null) {
                    currentTab = p0.position
                }
                // Pages 1 and 2 get a light status bar only while no VPN is connected. Page 0 and
                // a null tab always call setLightStatusBar(false).
                when (p0?.position) {
                    1, 2 -> {
                        setLightStatusBar(!VpnHelper.isVpnConnected(this@MonitorActivity))
                    }
                    else -> {
                        setLightStatusBar(false)
                    }
                }
                (p0?.customView?.tag as LottieAnimationView).apply {
                    playAnimation()
                }
            }

        })
        // Clears the tabs the mediator created so that exactly TAB_SIZE custom-view tabs remain,
        // in pager order.
        mViewBinding.tabLayout.removeAllTabs()
        for (i in 0 until TAB_SIZE) {
            mViewBinding.tabLayout.newTab().apply {
                customView = createTabView(i)
            }.also{
                mViewBinding.tabLayout.addTab(it)
            }
        }
    }

    /**
     * Any position other than 0 or 1 gets the settings label.
     */
    private fun bindTabText(tab: TabLayout.Tab, position: Int) {
        val id = when (position) {
            0 -> {
                ToolsStrings.tools_monitor_home
            }
            1 -> {
                ToolsStrings.tools_monitor_discover
            }
            else -> {
                ToolsStrings.tools_monitor_settings
            }
        }
        tab.setText(getString(id))
    }

    /**
     * The Lottie view is stored in the root's tag so the tab listeners can reach it without
     * another lookup. An index outside 0 to 2 leaves the text and animation unset.
     */
    private fun createTabView(tab: Int): View {
        val view = LayoutInflater.from(this).inflate(ToolsLayouts.tools_home_tab_item, null)
        val lottieView = view.findViewById<LottieAnimationView>(ToolsIds.lottie_anim_view)!!
        val tabText = view.findViewById<TextView>(ToolsIds.text)!!
        when (tab) {
            0 -> {
                tabText.text = getString(ToolsStrings.tools_monitor_home)
                loadTabLottie("lottie_files/tab/home.json", lottieView, tab)
            }
            1 -> {
                tabText.text = getString(ToolsStrings.tools_monitor_discover)
                loadTabLottie("lottie_files/tab/discover.json", lottieView, tab)
            }
            2 -> {
                tabText.text = getString(ToolsStrings.tools_monitor_settings)
                loadTabLottie("lottie_files/tab/setting.json", lottieView, tab)
            }
        }
        view.tag = lottieView
        return view
    }

    /**
     * The composition loads asynchronously from assets, and this listener runs only on success.
     * When it arrives, the selected tab jumps to its final frame and the others stay at frame 0.
     * For example, with currentTab 0, home shows progress 1 while discover and settings show 0.
     */
    private fun loadTabLottie(assertName: String, lottieView: LottieAnimationView, tab: Int) {
        LottieCompositionFactory.fromAsset(this, assertName).addListener { it ->
            it?.let {
                lottieView.setComposition(it)
                lottieView.progress = if (tab == currentTab) 1f else 0f
            }
        }
    }

    /**
     * Both outcomes of checkWifiAvailable lead to fetchWifiInfo; only the connected flag differs.
     */
    private fun requestWifiCheck() {
        viewModel.checkWifiAvailable(
            {
                fetchWifiInfo(true)
            },
            {
                fetchWifiInfo(false)
            }
        )
    }

    private fun updateWifiState(isConnected: Boolean) {
        fetchWifiInfo(isConnected)
    }

    /**
     * If the policy has not been accepted, no info is fetched. Accepting the dialog restarts the
     * chain through requestWifiCheck. The permission request calls getWifiNetworkInfo on either
     * outcome, so info is fetched whether or not permission is granted.
     */
    private fun fetchWifiInfo(isConnected: Boolean) {
        if (isPPDialogShown()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                askLocationPermission(viewModel,
                    {
                        viewModel.getWifiNetworkInfo(isConnected)
                    },
                    {
                        viewModel.getWifiNetworkInfo(isConnected)
                    }
                )
            } else {
                viewModel.getWifiNetworkInfo(isConnected)
            }
        } else {
            checkPPDialog()
        }
    }

    /**
     * Outside standalone mode the privacy-policy gate is skipped entirely.
     */
    private fun isPPDialogShown(): Boolean {
        if (!NetworkToolsBox.isIndependent()) {
            return true
        }
        return viewModel.isPPDialogShowed()
    }

    private fun checkPPDialog() {
        if (!isPPDialogShown() && NetworkToolsBox.isIndependent()) {
            showPPDialog()
        }
    }

    /**
     * A fragment already present under the same tag means the dialog is showing, so repeated Wi-Fi
     * events or resumes do not stack copies; one the system re-created gets the listener again.
     * Agreeing stores the flag in the view model before rechecking, so the next fetchWifiInfo
     * passes the gate.
     */
    private fun showPPDialog() {
        val shown = supportFragmentManager.findFragmentByTag("javaClass") as PrivacyPolicyDialog?
        val dialog = (shown ?: PrivacyPolicyDialog()).apply {
            setOnAgreeListener {
                viewModel.setPPDialogShowed()
                requestWifiCheck()
            }
        }
        if (shown != null) {
            return
        }
        dialog.show(supportFragmentManager, "javaClass")
    }

    /**
     * In standalone mode, back sends the whole task to the background instead of finishing.
     * Otherwise it logs the time since NetworkToolsBox.getStartUpTime() in seconds as JSON, for example
     * 90000 ms gives 90, and then finishes.
     */
    override fun onBackPressed() {
        if (NetworkToolsBox.isIndependent()) {
            moveTaskToBack(true)
            return
        }
        val wifiAssistantUsedTime = GATimeMSec((System.currentTimeMillis() - NetworkToolsBox.getStartUpTime()) / 1000)

        Tracker.getInstance().trackEvent(
            "CategoryToolBox",
            "ActionWiFiAssistantUsed",
            Gson().toJson(wifiAssistantUsedTime)
        )

        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Runs on every return to the foreground, including the first start, so launch triggers a
     * check both here and in initData.
     */
    override fun onResume() {
        super.onResume()
        viewModel.checkWifiAvailable(
            connectBlock = {
                requestWifiCheck()
            },
            disconnectBlock = {
                updateWifiState(false)
            }
        )
    }

    class PageChangeCallback : ViewPager2.OnPageChangeCallback()

    companion object {
        /**
         * Must match the three positions handled in createTabView and bindTabText.
         */
        private const val TAB_SIZE = 3
    }
}
