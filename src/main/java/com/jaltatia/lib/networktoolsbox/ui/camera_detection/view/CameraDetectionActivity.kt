/*
 * Runs a camera detection scan screen. It starts detection through CameraDetectionViewModel, shows
 * the streamed device list and progress, and when a scan ends it collapses the app bar and offers
 * a rescan. When the view model's playScaleAnim signal arrives, the radar header shrinks to half
 * height once. Afterwards the start and end coordinates of the radar and header texts are
 * recorded, and the offset listener slides floating copies of those texts between them as the bar
 * collapses. The flags readyForScaleAnim, scaleAnimPlayed and collapsedSeen are shared by the
 * animation, the offset listener and the finish handler. handleDetectFinish waits until the shrink
 * animation has fully played.
 */
package com.jaltatia.lib.networktoolsbox.ui.camera_detection.view

import com.jaltatia.lib.networktoolsbox.ui.camera_detection.view.DeviceListAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceListData
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.design.list.TPSingleLineItemView
import com.jaltatia.design.list.TPTwoLineItemView
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.model.camera_detection.CameraDevicesItem
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.common.utils.extend.isNightMode
import com.jaltatia.lib.networktoolsbox.common.utils.extend.getLastClickTime
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setLastClickTime
import com.jaltatia.lib.networktoolsbox.common.utils.delayLaunch
import com.jaltatia.lib.networktoolsbox.ui.camera_detection.viewModel.CameraDetectionViewModel
import com.jaltatia.lib.networktoolsbox.ui.camera_detection.view.CameraDetectionBinding
import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import toast.ToastUtils
import com.jaltatia.lib.networktoolsbox.common.utils.AppUtils
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

@Route(path = "/camera/Main")
class CameraDetectionActivity : BaseActivity<CameraDetectionBinding>(), CoroutineScope {

    /**
     * Set by the first call of the second observeLocationEvents callback, so only later calls
     * trigger a rescan.
     */
    private var wifiChanged: Boolean = false

    /**
     * Becomes true once the bar is seen fully expanded after a reset; until then the header row
     * stays hidden even when the bar is collapsed.
     */
    private var collapsedSeen = false
    /**
     * Coroutines launched on this activity run in the MainScope held by scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * While a scan is running, back goes to onCustomBack instead of closing at once.
     */
    override fun hasCustomBackAction(): Boolean {
        return viewModel.isScanning.value ?: false
    }

    override fun onCustomBack() {
        // The lambda given here stops detection and finishes the activity; the dialog gets the
        // message's own positive and negative actions.
        val errMsg = TpToolsErrMsg.create(this, TpToolsErrorCode.ERROR_CODE_CAMERA_DETECT_QUIT, {
            viewModel.stopDetect()
            finish()
        })
        ToolsDialogHelper.showDialog(
            this,
            errMsg.title,
            errMsg.errMsg,
            errMsg.negtiveStr,
            errMsg.positiveStr,
            errMsg.positiveAction,
            errMsg.negtiveAction
        )
    }

    private val scope = MainScope()

    private val manualIntroFragment by lazy {
        CameraDetectManuallyIntroductionFragment.newInstance()
    }

    // 记录相关坐标
    private var ssidStartX = 0f
    private var ssidStartY = 0f
    private var ssidEndX = 0f
    private var ssidEndY = 0f

    /**
     * These start and end coordinates are filled in the delayed block of startAppBarAnimation and
     * read by the offset listener. Each X/Y start is relative to clScanRadar, and each end is
     * relative to clScanHeader minus the collapse offset.
     */
    private var progressStartX = 0f
    private var progressStartY = 0f
    private var progressEndX = 0f
    private var progressEndY = 0f

    private var percentStartX = 0f
    private var percentStartY = 0f
    private var percentEndX = 0f
    private var percentEndY = 0f

    /**
     * Set true 500 ms after the shrink animation starts, once the coordinates above are valid.
     */
    private var scaleAnimPlayed = false

    //保证title bar动画只触发一次
    private var readyForScaleAnim = true

    private val viewModel by lazy {
        ViewModelProvider(this)[CameraDetectionViewModel::class.java]
    }

    private lateinit var deviceAdapter: DeviceListAdapter

    override fun createViewBinding(savedInstanceState: Bundle?): CameraDetectionBinding {
        return CameraDetectionBinding.inflate(layoutInflater)
    }

    private fun setScrollEnabled(enabled: Boolean) {
        // 不要动RecyclerView的可见状态，只控制它的滚动
        mViewBinding.rvCameraDevices.isNestedScrollingEnabled = enabled

        // The behavior may not be attached yet, so the call retries every 500 ms until it is.
        val params = mViewBinding.appbarLayout.layoutParams as CoordinatorLayout.LayoutParams

        if (params.behavior == null) {
            mViewBinding.rvCameraDevices.postDelayed({
                setScrollEnabled(enabled)
            }, 500)
        } else {
            val behavior = params.behavior as AppBarLayout.Behavior
            // The drag callback decides whether the user can drag the app bar itself; nested
            // scrolling of the list is switched separately above.
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return enabled  // enabled为true时可以拖动，否则不行
                }
            })

        }
    }


    override fun initViews(savedInstanceState: Bundle?) {
        // initView must run first because it creates deviceAdapter, which the cameraDeviceList
        // observer set up in subscribeToViewModel uses.
        initView()
        subscribeToViewModel()
        startScan()
        observeWiFiChange()
    }

    private fun getStatusBarHeight(): Int {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    /**
     * Finishing is allowed before any shrink animation has started (readyForScaleAnim still true)
     * or after it has completed. In between it retries every 500 ms, so the final layout is not
     * applied while the animation is changing the bar.
     */
    private fun handleDetectFinish() {
        if (readyForScaleAnim || scaleAnimPlayed) {
            viewModel.stopDetect()
            mViewBinding.appbarLayout.setExpanded(false)
            mViewBinding.btnRescan.visibility = View.VISIBLE
            // The !! assumes the device list LiveData already holds a value.
            mViewBinding.ivEmpty.visibility =
                if (viewModel.cameraDeviceList.value!!.isEmpty()) View.VISIBLE else View.GONE

            setScrollEnabled(false)

        } else {
            lifecycleScope.launch {
                delay(500)
                handleDetectFinish()
            }
        }
    }

    private fun setupAppBarListener() {
        // progress runs from 0 (expanded) to 1 (collapsed). For example, offset -150 with
        // totalScrollRange 300 gives 0.5, so each floating text sits halfway between its recorded
        // start and end.
        mViewBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            val progress = abs(offset) / appBarLayout.totalScrollRange.toFloat()

            if (progress == 1f && collapsedSeen) {
                // The header row appears only at full collapse after an expanded state has been
                // seen since the last reset.
                mViewBinding.clScanHeader.visibility = View.VISIBLE
            } else {
                mViewBinding.clScanHeader.visibility = View.INVISIBLE
                if (progress == 0f) {
                    collapsedSeen = true
                }
            }

            // SSID
            mViewBinding.clScanRadar.alpha = 1 - progress
            mViewBinding.tvSsidAnim.apply {
                x = ssidStartX + (ssidEndX - ssidStartX) * progress
                // offset is negative while collapsing, so subtracting it adds back the distance
                // the bar has scrolled.
                y = ssidStartY + (ssidEndY - ssidStartY) * progress - offset
            }

            // ✅ 百分比
            mViewBinding.tvPercentAnim.apply {
                x = percentStartX + (percentEndX - percentStartX) * progress
                y = percentStartY + (percentEndY - percentStartY) * progress - offset
            }

            mViewBinding.tvProgressAnim.apply {
                // The progress text is kept 10 px beside the percent text: to its right in RTL
                // layouts, offset by the percent width, and to its left otherwise, offset by its
                // own width.
                x = if (AppUtils.isRtl(this@CameraDetectionActivity)) {
                    mViewBinding.tvPercentAnim.x + mViewBinding.tvPercentRadar.width + 10
                } else {
                    mViewBinding.tvPercentAnim.x - mViewBinding.tvProgressRadar.width - 10
                }
                y = progressStartY + (progressEndY - progressStartY) * progress - offset
            }

            // When fully collapsed with no scan running, the floating copies are hidden. In other
            // states they are shown only once the shrink animation has played, and the radar
            // originals are always hidden in both branches.
            if (progress == 1f && !viewModel.isScanning.value!!) {
                setScanViewsVisible(false)
            } else if (scaleAnimPlayed) {
                setScanViewsVisible(true)
            }
        })

    }

    private fun initView() {
        setSupportActionBar(mViewBinding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        mViewBinding.lottieRadar.setAnimation(
            if (isNightMode()) {
                "lottie_files/camera_detect_night.json"
            } else {
                "lottie_files/camera_detect.json"
            }
        )
        setupAppBarListener()

        deviceAdapter = DeviceListAdapter(::onDeviceItemClick)
        mViewBinding.rvCameraDevices.adapter = deviceAdapter
    }

    private fun onDeviceItemClick(item: CameraDevicesItem) {
        showDeviceInfo(item)
    }

    private fun observeWiFiChange() {
        // Only the second callback depends on previous calls. Its first call just arms
        // wifiChanged, and later calls restart the scan with fromManual true and show a toast. The
        // third and fourth callbacks end the scan.
        observeLocationEvents({
        }, {
            if (wifiChanged) {
                startScan(true)
                ToastUtils.show(
                    mViewBinding.root,
                    getString(R.string.tools_wifi_change_rescan)
                )
            } else {
                wifiChanged = true
            }
        }, {
            handleDetectFinish()
        }, {
            handleDetectFinish()
        })
    }


    private fun playScaleAnim() {
        // Cleared before posting so that a repeated playScaleAnim signal cannot start a second
        // animation.
        readyForScaleAnim = false
        val appBarLayout = mViewBinding.appbarLayout
        // Posted so that height is read after layout.
        appBarLayout.post {
            appBarLayout.startAppBarAnimation(this)
        }
    }

    private fun AppBarLayout.startAppBarAnimation(
        activity: CameraDetectionActivity
    ) {
        val initialHeight = height
        val initialBottomMargin =
            (activity.mViewBinding.lottieRadar.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

        // Over 500 ms the animated value goes from 1.0 to 0.5 and is applied to three things. The
        // bar height is scaled directly, so 600 px becomes 300 px. The value written to H goes
        // from 0.71 at the start to 0.71 + 0.29 × 0.5 / 0.5 = 1.0 at the end. The lottie bottom
        // margin goes from its initial value to 0; a 40 px margin is 20 px at 0.75.
        ValueAnimator.ofFloat(1.0f, 0.5f).apply {
            duration = 500
            addUpdateListener { valueAnimator ->
                val progress = valueAnimator.animatedValue as Float
                layoutParams = layoutParams?.apply {
                    height = (initialHeight * progress).toInt()
                }

                val ssidParams = activity.mViewBinding.tvDeviceFoundRadar.layoutParams as ConstraintLayout.LayoutParams
                ssidParams.verticalBias = 0.71f + ((1f - 0.71f) * (1f - progress)) / 0.5f
                activity.mViewBinding.tvDeviceFoundRadar.layoutParams = ssidParams

                val lottieParams = activity.mViewBinding.lottieRadar.layoutParams as ConstraintLayout.LayoutParams
                lottieParams.bottomMargin =
                    (initialBottomMargin + ((progress - 1f) *
                            (0f - initialBottomMargin) / -0.5f)).toInt()
                activity.mViewBinding.lottieRadar.layoutParams = lottieParams

                // Only a frame holding the start value 1.0 schedules the block below. The 500 ms
                // delay matches the animation duration, so the block runs after the shrink, when
                // positions are final.
                if (progress == 1f) {
                    activity.delayLaunch(500L) {
                        // Despite the local names, these hold the radar container, the header
                        // container, and the SSID, progress and percent texts of each.
                        val appBarLayout = mViewBinding.clScanRadar
                        val progressRing = mViewBinding.clScanHeader
                        val percentText = mViewBinding.tvSsidRadar
                        val percentEnd = mViewBinding.tvSsidHeader
                        val progressStart = mViewBinding.tvProgressRadar
                        val progressEnd = mViewBinding.tvProgressHeader
                        val percentStart = mViewBinding.tvPercentRadar
                        val percentEndX = mViewBinding.tvPercentHeader

                        val statusBarOffset = getStatusBarHeight()

                        val toolbarHeight = mViewBinding.toolbar.height
                        // End Y values subtract this amount: the radar container height minus the
                        // toolbar height plus the status bar height.
                        val appBarOffset = appBarLayout.height - toolbarHeight + statusBarOffset

                        ssidStartX = appBarLayout.x + percentText.x
                        ssidStartY = appBarLayout.y + percentText.y
                        ssidEndX = progressRing.x + percentEnd.x
                        ssidEndY = progressRing.y + percentEnd.y - appBarOffset

                        // 进度条动画
                        progressStartX = appBarLayout.x + progressStart.x
                        progressStartY = appBarLayout.y + progressStart.y
                        progressEndX = progressRing.x + progressEnd.x
                        progressEndY = progressRing.y + progressEnd.y - appBarOffset

                        percentStartX = appBarLayout.x + percentStart.x
                        percentStartY = appBarLayout.y + percentStart.y
                        this@CameraDetectionActivity.percentEndX = progressRing.x + percentEndX.x
                        this@CameraDetectionActivity.percentEndY = progressRing.y + percentEndX.y - appBarOffset

                        // Scrolling is unlocked and scaleAnimPlayed is set only after every
                        // coordinate is stored, so the offset listener never slides texts using
                        // zero coordinates.
                        setScrollEnabled(true)
                        scaleAnimPlayed = true
                    }
                }
            }
            start()
        }
    }


    private fun resetScanView(fromManual: Boolean) {
        // Clearing collapsedSeen hides the header row until the bar has been expanded again.
        collapsedSeen = false
        mViewBinding.btnRescan.visibility = View.GONE
        mViewBinding.ivEmpty.visibility = View.GONE
        mViewBinding.progressScan.progress = 0
        // After the shrink animation, the floating copies stand in for the radar texts, so those
        // stay hidden.
        if (!scaleAnimPlayed) {
            mViewBinding.tvSsidRadar.visibility = View.VISIBLE
            mViewBinding.tvPercentRadar.visibility = View.VISIBLE
            mViewBinding.tvProgressRadar.visibility = View.VISIBLE
        }

        if (!viewModel.isWiFiConnected(fromManual)) {
            mViewBinding.layoutNoWifi.visibility = View.VISIBLE
            updateWifiStatusView(false, getString(R.string.tools_network_scanner_no_wifi_connected))
        } else {
            mViewBinding.layoutNoWifi.visibility = View.GONE
        }
        viewModel.getSsid(fromManual)
    }

    private fun showDeviceInfo(item: CameraDevicesItem) {
        TPModalBottomSheet.Builder()
            .setScreenType(TPModalBottomSheet.ScreenType.FULL_SCREEN)
            .setTitle(R.string.tools_network_scanner_device_info)
            .setDoneText(R.string.tools_common_done)
            .setContentLayout(R.layout.tools_layout_camera_device_modal_fragment)
            .setOnViewCreatedListener { _, view ->
                val fallback = getString(R.string.tools_unknown)

                // Device Name
                view.findViewById<TPSingleLineItemView>(R.id.device_name)!!.apply {
                    setStartIcon(item.type)
                    setTitleText(
                        if (item.name.isNullOrEmpty()) {
                            getString(R.string.tools_network_scanner_name_generic)
                        } else {
                            item.name
                        }
                    )
                }

                // Device Brand
                view.findViewById<TPTwoLineItemView>(R.id.device_brand)!!.apply {
                    setContentText(
                        if (item.brand.isNullOrEmpty()) {
                            fallback
                        } else {
                            item.brand
                        }
                    )
                }

                // Device IP
                view.findViewById<TPTwoLineItemView>(R.id.device_ip)!!.apply {
                    val ipText = item.ip
                    // An empty IP, brand or name falls back to a placeholder string.
                    setContentText(if (ipText.isEmpty()) fallback else ipText)
                }

                // Device MAC
                val deviceMac = item.mac.uppercase()
                if (deviceMac.isNotEmpty() && !deviceMac.startsWith("FF")) {
                    view.findViewById<TPTwoLineItemView>(R.id.device_mac)!!.setContentText(
                        deviceMac.replace(":", "-")
                    )
                }

                view.findViewById<TPSingleLineItemView>(R.id.click_item_ping_test)!!.setOnClickListener {
                    // The ping test and port checker screens are opened by route with the device
                    // IP and a source tag.
                    ARouter.getInstance().build("/pingTest/Situation")
                        .withString("targetHost", item.ip)
                        .withString("from", "camera detect")
                        .navigation()
                }

                view.findViewById<TPSingleLineItemView>(R.id.click_item_open_porter_check)!!
                    .setOnClickListener {
                        ARouter.getInstance().build("/portChecker/Main")
                            .withString("ip", item.ip)
                            .withString("from", "camera detect")
                            .navigation()
                    }
            }

            .show(supportFragmentManager, "TPBottomSheetDialogFragment")
    }

    private fun bindClickListeners() {
        mViewBinding.btnRescan.setOnClickListener {
            val current = System.currentTimeMillis()
            // Repeated clicks within 800 ms of the last accepted one are ignored, unless the view
            // is Checkable. Clicks at 1000 ms and 1500 ms run only the first one.
            if (current - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(current)
                startScan()
            }
        }

        mViewBinding.btnManualDetect.setOnClickListener {
            val current = System.currentTimeMillis()
            if (current - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(current)
                showManualIntroductionDialog()
            }
        }
        mViewBinding.ivBack.setOnClickListener {
            val current = System.currentTimeMillis()
            if (current - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(current)
                onBackPressed()
            }
        }
    }


    private fun subscribeToViewModel() {
        bindClickListeners()

        // The scanning flag toggles the radar animation, the progress bar and the header SSID.
        viewModel.isScanning.observe(this) { isScanning ->
            if (isScanning) {
                mViewBinding.lottieRadar.playAnimation()
                mViewBinding.progressScan.visibility = View.VISIBLE
                mViewBinding.tvSsidHeader.visibility = View.INVISIBLE
            } else {
                mViewBinding.lottieRadar.pauseAnimation()
                mViewBinding.progressScan.visibility = View.INVISIBLE
                mViewBinding.tvSsidHeader.visibility = View.VISIBLE
            }
        }

        // Each streamed batch is handed to the view model and its progress drives updateProgress,
        // which finishes the scan at 100.
        viewModel.getCameraDeviceListLiveData().observe(this) { list ->
            handleCameraList(list)
        }

        viewModel.getErrorCodeLiveData().observe(this) { }

        viewModel.cameraDeviceList.observe(this) { cameras ->
            deviceAdapter.submitList(cameras)
        }

        viewModel.wifiConnectStatus.observe(this) { (isConnect, text) ->
            updateWifiStatusView(isConnect, text)
        }

        viewModel.deviceFoundStr.observe(this) {
            showSsid(it)
        }

        viewModel.playScaleAnim.observe(this) {
            // The animation runs only while readyForScaleAnim is still true, so it plays at most
            // once per activity.
            if (it && readyForScaleAnim) {
                playScaleAnim()
            }
        }
    }

    private fun showSsid(text: String) {
        mViewBinding.tvDeviceFoundRadar.text = text
        mViewBinding.tvDeviceFoundHeader.text = text
    }


    private fun handleCameraList(deviceListData: DeviceListData) {
        viewModel.handleGetCameraList(deviceListData)
        updateProgress(deviceListData.progress)
    }

    private fun updateWifiStatusView(connected: Boolean, ssid: String) {
        mViewBinding.tvSsidRadar.text = ssid
        mViewBinding.tvSsidHeader.text = ssid
        mViewBinding.tvSsidAnim.text = ssid

        val iconRes =
            if (connected) R.drawable.tools_connected else R.drawable.tools_not_connected
        val drawable = AppCompatResources.getDrawable(application, iconRes)
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mViewBinding.tvSsidRadar.setCompoundDrawables(null, null, drawable, null)
        mViewBinding.tvSsidHeader.setCompoundDrawables(null, null, drawable, null)
        mViewBinding.tvSsidAnim.setCompoundDrawables(null, null, drawable, null)
    }

    private fun updateProgress(progress: Int) {
        mViewBinding.progressScan.progress = progress
        mViewBinding.tvProgressRadar.text = progress.toString()
        mViewBinding.tvProgressAnim.text = progress.toString()
        // Only the exact value 100 ends the scan from here.
        if (progress == 100) {
            handleDetectFinish()
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun showManualIntroductionDialog() {
        // The same lazily created fragment instance is reused on every click.
        if (manualIntroFragment.isAdded) return
        manualIntroFragment.show(
            supportFragmentManager,
            CameraDetectManuallyIntroductionFragment::class.java.simpleName
        )
    }

    private fun setScanViewsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        mViewBinding.tvSsidAnim.visibility = visibility
        mViewBinding.tvProgressAnim.visibility = visibility
        mViewBinding.tvPercentAnim.visibility = visibility

        // The radar originals are hidden in both cases; only the floating copies follow visible.
        mViewBinding.tvSsidRadar.visibility = View.INVISIBLE
        mViewBinding.tvProgressRadar.visibility = View.INVISIBLE
        mViewBinding.tvPercentRadar.visibility = View.INVISIBLE
    }


    private fun startScan(fromManual: Boolean = false) {
        // A scan already in progress is never restarted; the !! assumes isScanning holds a value.
        if (viewModel.isScanning.value!!) return
        resetScanView(fromManual)

        // Without Wi-Fi the scan ends at once, which shows the rescan button and empty state.
        if (!viewModel.isWiFiConnected(fromManual)) {
            handleDetectFinish()
            return
        }

        mViewBinding.appbarLayout.setExpanded(true)

        // Scrolling stays locked until the shrink animation has recorded its coordinates.
        setScrollEnabled(scaleAnimPlayed)

        viewModel.startDetect(fromManual)
    }

    companion object

}
