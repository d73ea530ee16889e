/*
 * Shows Wi-Fi details in a two-column grid under a collapsing app bar whose scroll offset drives
 * the screen's look. Each offset change fades the grid, swaps the collapsed title, sets the
 * background alpha and sends the offset into a channel that PullDownCollector reads. Data loads
 * through initData, canRequestWifiInfo, checkWifiAvailable, loadWifiInfo, the location permission
 * prompt and then getWifiNetworkInfo. The view model's LiveData observers then pass the result to
 * the adapter. The view model is scoped to the activity, so its state is shared with anything else
 * that uses it there.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.jaltatia.base.util.DisplayUtils
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GATimeMSec
import com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel.MonitorViewModel
import databinding.FragmentMonitorHomeBinding
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow
import com.jaltatia.lib.networktoolsbox.common.utils.AppUtils
import res.DimenRes
import res.ToolsColors
import res.ToolsIds
import res.ToolsStrings
import adapters.WifiInfoAdapter
import tracker.Tracker
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import common.GridSpacingItemDecoration

class MonitorHomeFragment : BaseBindingFragment<FragmentMonitorHomeBinding>() {
    /**
     * Holds the end state of the previous animation so the next one starts from it. The defaults
     * of 0 and 1 match a grid that is not shifted and fully opaque.
     */
    private var lastTranslationX = 0f
    private var lastAlpha = 1f
    /**
     * Fetched from the activity's ViewModelProvider, so it is the same instance for every fragment
     * in that activity.
     */
    private val viewModel: MonitorViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MonitorViewModel::class.java)
    }

    /**
     * A default Channel() is a rendezvous channel, so each send suspends until the collector takes
     * the value.
     */
    private val channel: Channel<Int> by lazy { Channel() }
    private val adapter: WifiInfoAdapter by lazy { WifiInfoAdapter() }

    private val shareFragment: MonitorShareFragment by lazy { MonitorShareFragment() }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentMonitorHomeBinding {
        return FragmentMonitorHomeBinding.inflate(inflater, container, false)
    }

    /**
     * Views and the adapter are set up before the observers are attached, so the first emissions
     * have somewhere to go.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        initViews()
        bindClickListeners()
        initData()
        subscribeToViewModel()
    }

    private fun initViews() {
        setupToolbar()
        setupRecyclerView()
        // replace removes any fragment already in fragment_ly before adding the share fragment.
        addShareFragment(shareFragment, "monitor_fragment")

        binding.wifiInfoTv.contentDescription =
            getString(ToolsStrings.tools_wifi_info) + ", " + getString(ToolsStrings.tools_common_heading)
        binding.ivClose.contentDescription =
            getString(ToolsStrings.tools_common_close) + ", " + getString(ToolsStrings.tools_common_button)
    }

    private fun addShareFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction().replace(ToolsIds.fragment_ly, fragment, tag).commit()
    }

    private fun bindClickListeners() {
        binding.ivClose.setOnClickListener { onCloseClick(it) }
    }

    private fun setupToolbar() {
        binding.tlTitle.setNavigationOnClickListener { onNavigationClick(it) }
        //collapse the app bar initially
        binding.ablAbBar.setExpanded(false)

        //set title gravity (rtl translation)
        if (AppUtils.isRtl(requireContext())) {
            binding.ctlTitle.collapsedTitleGravity = Gravity.END
            binding.ctlTitle.expandedTitleGravity = Gravity.TOP or Gravity.START
        }

        // If the fragment is not attached, the offset listener, the title and the channel
        // collector are all skipped.
        if (!isAdded) return
        binding.ablAbBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(
                appBarLayout,
                verticalOffset
            )
        })
        binding.tlTitle.title = getString(
            if (NetworkToolsBox.isIndependentApp())
                ToolsStrings.tools_app_name
            else
                ToolsStrings.tools_box_app_name
        )
        // The title was just set from getString, so it can be cast to String here.
        binding.tlTitle.contentDescription =
            binding.tlTitle.title as String + ", " + getString(ToolsStrings.tools_common_heading)

        //set channel for callback by scrolling
        lifecycleScope.launchWhenCreated {
            // distinctUntilChanged drops repeated offsets, such as several 0 callbacks while the
            // bar stays fully expanded, so the collector sees each new value only once.
            channel.receiveAsFlow().distinctUntilChanged().collect(PullDownCollector)
        }
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val targetView = binding.wifiInfoTv
        // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so offset
        // ranges from 0 to scrollRange.
        val offset = Math.abs(verticalOffset)
        val scrollRange = appBarLayout.totalScrollRange
        // Half of the spare horizontal space minus 20dp. For example, a 1080px screen and a 480px
        // view give 300px minus dp2px(20).
        val distance =
            (DisplayUtils.getScreenWidth() - targetView.width) / 2 - DisplayUtils.dp2px(20F)
        // For example, offset 150 with scrollRange 300 gives ratio 0.5, so alpha is 0.5 and
        // translationX is half of distance.
        val ratio = offset.toFloat() / scrollRange.toFloat()
        val translationX = ratio * distance
        val alpha = 1 - ratio
        if (isAdded) {
            animateWifiInfoGrid(
                binding.wifiInfoGrid,
                lastTranslationX,
                translationX,
                lastAlpha,
                alpha,
                true
            )
            // The Wi-Fi info title stays while the bar is even partly expanded, and the app name
            // appears only when offset equals scrollRange.
            updateToolbarTitle(offset < scrollRange)
        }
        // Each send runs in its own coroutine because the rendezvous send suspends until the
        // collector receives the value.
        lifecycleScope.launchWhenCreated { channel.send(offset) }
        binding.hsListBg.alpha = alpha

        // These are saved after the animation starts so the next offset change animates from this
        // state.
        lastTranslationX = translationX
        lastAlpha = alpha
    }

    private fun updateToolbarTitle(isExpanded: Boolean) {
        binding.ctlTitle.title =
            if (isExpanded) getString(ToolsStrings.tools_wifi_info) else getString(
                if (NetworkToolsBox.isIndependentApp())
                    ToolsStrings.tools_app_name
                else
                    ToolsStrings.tools_box_app_name
            )
    }

    private fun animateWifiInfoGrid(
        targetView: View,
        lastTranslationX: Float,
        translationX: Float,
        lastAlpha: Float,
        alpha: Float,
        onlyAlpha: Boolean
    ) {
        val translationXProperty = PropertyValuesHolder.ofFloat(
            "translationX", lastTranslationX, translationX
        )
        val alphaAnimation = PropertyValuesHolder.ofFloat(
            "alpha", lastAlpha, alpha
        )
        // With onlyAlpha true, only the fade runs and translationX is not used.
        val animator: ObjectAnimator = if (onlyAlpha) {
            ObjectAnimator.ofPropertyValuesHolder(targetView, alphaAnimation)
        } else {
            ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                translationXProperty,
                alphaAnimation
            )
        }

        val color1 = ResourcesCompat.getColor(resources, ToolsColors.tools_black_deep, null)
        val color2 = ResourcesCompat.getColor(resources, ToolsColors.tools_gray, null)
        val colorAnimator = ValueAnimator.ofArgb(color1, color2)
        val animatorSet = AnimatorSet()
        // The property animator and the colour animator start together in one set.
        animatorSet.play(animator).with(colorAnimator)
        animatorSet.start()
    }

    private fun setupRecyclerView() {
        binding.wifiInfoGrid.adapter = adapter
        // The decoration is given the same column count of 2 as the layout manager, with 10dp
        // spacing.
        binding.wifiInfoGrid.layoutManager = GridLayoutManager(requireContext(), 2)
        val spacing = (resources.getDimension(DimenRes.tools_dp_10)).toInt()
        binding.wifiInfoGrid.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                spacing,
                false
            )
        )
    }

    private fun initData() {
        lifecycleScope.launchWhenCreated {
            requestWifiInfo()
        }
    }

    private fun requestWifiInfo() {
        // When the check fails, nothing is requested and nothing here retries.
        if (canRequestWifiInfo()) {
            // Both outcomes reach loadWifiInfo, with a flag that says whether Wi-Fi is available.
            viewModel.checkWifiAvailable({ loadWifiInfo(true) }, { loadWifiInfo(false) })
        }
    }

    private fun canRequestWifiInfo(): Boolean {
        // Outside independent mode the request always goes ahead. In independent mode it waits
        // until isPPDialogShowed is true.
        if (!NetworkToolsBox.isIndependent()) return true
        return viewModel.isPPDialogShowed()
    }

    private fun loadWifiInfo(isWifiEnabled: Boolean) {
        // On O_MR1 and later, the host activity must be a BaseActivity so it can ask for location
        // permission. Both callbacks fetch the info, so the fetch happens whichever way the prompt
        // ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            (activity as BaseActivity<*>).askLocationPermission(viewModel, {
                viewModel.getWifiNetworkInfo(isWifiEnabled)
            }, {
                    viewModel.getWifiNetworkInfo(isWifiEnabled)
                })
        else viewModel.getWifiNetworkInfo(isWifiEnabled)
    }

    private fun subscribeToViewModel() {
        //update AP list by wifi status
        viewModel.wifiInfoList.observe(this) {
            // The list is shown only while the pair's first flag is true. The !! requires the pair
            // to hold a value before any list arrives.
            if (viewModel.wifiConnectAndIsDiagnosed.value!!.first) adapter.setData(it)
        }
        viewModel.wifiConnectAndIsDiagnosed.observe(this) {
            // When both flags are false, the grid shows the placeholder list instead.
            if (!it.first && !it.second) adapter.setData(
                viewModel.blankWifiInfoList
            )
        }
        viewModel.showCloseBtn.observe(
            this
        ) { binding.ivClose.visibility = if (it) View.VISIBLE else View.GONE }
    }

    fun onNavigationClick(view: View) {

    }

    fun onCloseClick(view: View) {
        Tracker.getInstance().trackEvent(
            "CategoryToolBoxLanding",
            "ActionClose",
            "didTapCloseButton"
        )
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
        // The usage event is sent only outside independent mode. It reports the time since
        // startUpTime in seconds, so 95000 ms becomes 95.
        if (!NetworkToolsBox.isIndependent()) {
            Tracker.getInstance().trackEvent(
                "CategoryToolBox",
                "ActionWiFiAssistantUsed",
                Gson().toJson(GATimeMSec((System.currentTimeMillis() - NetworkToolsBox.getStartUpTime()) / 1000))
            )
        }
    }
}
