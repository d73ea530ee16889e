/*
 * Runs a network device scan screen: it checks Wi-Fi, asks the view model to scan, and draws the
 * view model's LiveData (scan state, device list, progress, SSID text) into a collapsible app bar
 * and a device list. On the first scan a one-time scale animation shrinks the app bar, then
 * records where the radar and header texts sit. After that, scrolling the app bar moves floating
 * copies of those texts between the two recorded positions. Every way a scan can end (progress
 * reaching 100, Wi-Fi events, no Wi-Fi) goes through handleScanFinish, which waits for the
 * animation state to settle, then collapses the bar and shows the rescan button. Tapping a device
 * opens a bottom sheet with its details and links to the ping and port-check screens.
 */
package com.jaltatia.lib.networktoolsbox.ui.terminal.view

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
import com.google.android.material.button.MaterialButton
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceListData
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.design.list.TPListItemView
import com.jaltatia.design.list.TPSingleLineItemView
import com.jaltatia.design.list.TPTwoLineItemView
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.model.terminal.TerminalItem
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.common.utils.delayLaunch
import com.jaltatia.lib.networktoolsbox.common.utils.extend.askPermission
import com.jaltatia.lib.networktoolsbox.common.utils.extend.getLastClickTime
import com.jaltatia.lib.networktoolsbox.common.utils.extend.isNightMode
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setLastClickTime
import com.jaltatia.lib.networktoolsbox.ui.terminal.viewModel.TerminalSearchViewModel

import databinding.TerminalSearchBinding

import adapter.ScanDeviceAdapter

import device.DeviceType

import toast.ToastUtils

import utils.isLandscape

import resource.R

import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper

import java.util.Locale

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers the screen with ARouter under this path, so other screens open it by this string
 * rather than by class.
 */
@Route(path = "/terminal/Main")
class TerminalSearchActivity : BaseActivity<TerminalSearchBinding>(), CoroutineScope by MainScope() {

    /**
     * Created on first use and scoped to this activity, so the scan state survives configuration
     * changes.
     */
    private val binding: TerminalSearchBinding get() = mViewBinding

    private val mViewModel: TerminalSearchViewModel by lazy { ViewModelProvider(this).get(TerminalSearchViewModel::class.java) }

    /**
     * Becomes true only once playScaleAnim has recorded all the coordinates below; until then the
     * floating texts stay hidden and handleScanFinish keeps retrying.
     */
    private var scaleAnimDone = false
    /**
     * Radar-side and header-side coordinates, recorded by playScaleAnim and read by the app bar
     * lambda to place the floating texts; each is 0 until the scale animation finishes.
     */
    private var ssidAnimStartX = 0f
    private var ssidAnimStartY = 0f
    private var ssidHeaderX = 0f
    private var ssidHeaderY = 0f
    private var progressRadarX = 0f
    private var progressRadarY = 0f
    private var progressHeaderX = 0f
    private var progressHeaderY = 0f
    private var percentRadarX = 0f
    private var percentHeaderY = 0f
    private var adapter: ScanDeviceAdapter? = null
    /**
     * Set by the first GPS-closed event; only a later GPS-closed event triggers a rescan.
     */
    private var wifiChangePending: Boolean = false

    /**
     * Reset by prepareScan; it becomes true once the app bar reports full expansion (percentage
     * 0). The collapsed header is shown only after that, so it cannot show during the collapse
     * that follows a rescan.
     */
    private var appBarAtTop = false
    private var percentRadarY: Float = 0f
    private var percentHeaderX: Float = 0f
    /**
     * Cleared when the scale animation starts, so the animation plays at most once per activity
     * instance.
     */
    private var firstScan: Boolean = true


    /**
     * setupViews must run first, because the observers and the first scan write into the adapter
     * and the click-bound views it creates.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setupViews()
        subscribeToViewModel()
        scanIfWifiAvailable()
        observeWiFiChange()
    }

    private fun observeWiFiChange() {
        observeLocationEvents(
            {},
            {
                if (wifiChangePending) {
                    // Passing true makes the Wi-Fi and SSID checks run with the location manager
                    // refreshed.
                    scanIfWifiAvailable(true)
                    ToastUtils.show(binding.root, getString(R.string.tools_wifi_change_rescan))
                } else {
                    wifiChangePending = true
                }
            },
            {
                mViewModel.stopScanClient()
                handleScanFinish()
            },
            {
                mViewModel.stopScanClient()
                handleScanFinish()
            }
        )
    }

    private fun bindClickListeners() {

        binding.btnRescan.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            // Ignores taps that come within 800 ms of the previous accepted tap on the same view;
            // Checkable views skip this limit.
            if (nowTime - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(nowTime)
                scanIfWifiAvailable()
            }
        }
        binding.tvCameraFound.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            if (nowTime - it.getLastClickTime() > 800 || it is Checkable) {
                it.setLastClickTime(nowTime)
                showCameraFoundModalBottomSheet()
            }
        }
    }

    private fun setupViews() {
        setupToolbar()
        binding.lottieSearch.setAnimation(
            if (isNightMode()) {
                "lottie_files/device_search_night.json"
            } else {
                "lottie_files/device_search.json"
            }
        )
        setupAppBarListener()

        // Adapter
        adapter = ScanDeviceAdapter()
        // Each list item carries its TerminalItem as a tag; a null view is ignored.
        adapter?.setOnItemClickListener {
            if (it != null) {
                val scanDevice = it.getTag() as TerminalItem
                showDeviceInfoDialog(scanDevice)
            }
        }
        binding.rvDevice.adapter = adapter

        bindClickListeners()
    }

    private fun showCameraFoundModalBottomSheet() {
        TPModalBottomSheet.Builder()
            .setScreenType(TPModalBottomSheet.ScreenType.AUTO_HEIGHT_SCREEN)
            .setTitle(R.string.tools_network_scanner_camera_found)
            .setCloseIcon(R.drawable.tools_close_black_normal)
            .setTheme(R.style.ThemeOverlay_NetworkTools_BottomSheetDialog)
            .setContentLayout(R.layout.tools_layout_network_scanner_camera_found)
            .setOnViewCreatedListener { dialog, view ->
                val tvDetect = view.findViewById<MaterialButton>(R.id.tv_detect)!!
                tvDetect.setOnClickListener {
                    dialog.dismiss()
                    // The camera screen opens only if the camera permission is granted; a denial
                    // does nothing.
                    askPermission(arrayOf(android.Manifest.permission.CAMERA)) {
                        ARouter.getInstance().build("/camera/Second").navigation()
                    }.onDenied { }
                }
            }
            .show(supportFragmentManager, "CameraTipDialogFragment")
    }

    private fun getStatusHeight(): Int {
        // Looks up the platform's status bar height dimension by name, because it has no public
        // constant.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    private fun setupAppBarListener() {
        // Move the floating texts between their radar and header positions while the app bar collapses
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.getTotalScrollRange()
            // Fraction of the app bar that is collapsed: with a scroll range of 400 and an offset
            // of -100 this is 0.25. The radar alpha then becomes 0.75, and each floating text has
            // moved a quarter of the way from its radar position to its header position.
            val percentage = abs(verticalOffset) / totalScrollRange.toFloat()
            // The collapsed header appears only at full collapse, and only after a full expansion
            // has been seen since the last prepareScan.
            if (percentage == 1F && appBarAtTop) {
                binding.clScanHeader.visibility = View.VISIBLE
            } else {
                binding.clScanHeader.visibility = View.INVISIBLE
                if (percentage == 0F) {
                    appBarAtTop = true
                }
            }
            binding.clScanRadar.alpha = 1f - percentage
            binding.tvSsidAnim.x = ssidAnimStartX + (ssidHeaderX - ssidAnimStartX) * percentage
            // verticalOffset is negative while collapsing, so subtracting it adds back the
            // distance the bar has scrolled.
            binding.tvSsidAnim.y = ssidAnimStartY + (ssidHeaderY - ssidAnimStartY) * percentage - verticalOffset
            binding.tvPercentAnim.x = percentRadarX + (percentHeaderX - percentRadarX) * percentage
            binding.tvPercentAnim.y = percentRadarY + (percentHeaderY - percentRadarY) * percentage - verticalOffset
            // Keeps the progress text 10 px from the percent text: to its right in landscape, to
            // its left in portrait.
            binding.tvProgressAnim.x = if (isLandscape()) binding.tvPercentAnim.x + binding.tvPercentRadar.getWidth() + 10 else binding.tvPercentAnim.x - binding.tvProgressRadar.getWidth() - 10
            binding.tvProgressAnim.y = progressRadarY + (progressHeaderY - progressRadarY) * percentage - verticalOffset
            // Once fully collapsed with no scan running, the floating texts are hidden. In every
            // other state they are shown once the scale animation is done. Either way, the radar
            // copies are hidden.
            if (percentage == 1F && !mViewModel.getIsScanningLiveData().value!!) {
                setScanVisibility(false)
            } else if (scaleAnimDone) {
                setScanVisibility(true)
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun subscribeToViewModel() {
        with(mViewModel) {
            getIsScanningLiveData().observe(this@TerminalSearchActivity) { isScanning ->
                if (isScanning) {
                    // While scanning, the progress bar is shown and the header SSID is hidden; the
                    // reverse applies when scanning stops.
                    binding.lottieSearch.playAnimation()
                    binding.progressScan.visibility = View.VISIBLE
                    binding.tvSsidHeader.visibility = View.INVISIBLE
                } else {
                    binding.lottieSearch.pauseAnimation()
                    binding.progressScan.visibility = View.INVISIBLE
                    binding.tvSsidHeader.visibility = View.VISIBLE
                }
            }
            getScanDeviceLiveData().observe(this@TerminalSearchActivity) { scanResult ->
                onDeviceListUpdate(scanResult)
            }
            getDeviceListLiveData().observe(this@TerminalSearchActivity) { list ->
                adapter?.setData(list)
            }
            getWifiConnectStatusLiveData().observe(this@TerminalSearchActivity) { wifiInfo ->
                showWifiStatus(wifiInfo.first, wifiInfo.second)
            }
            getDeviceFoundStrLiveData().observe(this@TerminalSearchActivity) { devFoundStr ->
                setSsidText(devFoundStr)
            }
            getPlayScaleAnimLiveData().observe(this@TerminalSearchActivity) { isPlay ->
                // start scale animation
                if (isPlay && firstScan) {
                    playScaleAnim()
                }
            }
            observeUiEvents(this)
        }
    }

    private fun startScanning() {
        // Before the scale animation finishes, this turns dragging and nested scrolling off, so
        // the user cannot move the bar mid-animation.
        updateAppBarScrollLock(scaleAnimDone)
        binding.appBar.setExpanded(true)
        binding.lottieSearch.playAnimation()
        mViewModel.startScanClient()
    }

    private fun playScaleAnim() {
        firstScan = false
        // Posting waits for layout, so the app bar height and the margins read below are measured
        // values.
        binding.appBar.post {
            val startHeight = binding.appBar.height.toFloat()
            val layoutParams = binding.lottieSearch.getLayoutParams()
            val start = (layoutParams as ConstraintLayout.LayoutParams).bottomMargin.toFloat()
            // Animates from 1 down to 0.5 over 500 ms, halving the app bar height. For example, a
            // start height of 800 becomes 600 at 0.75.
            val valueAnimator = ValueAnimator.ofFloat(1f, 0.5f)
            valueAnimator.setDuration(500)
            valueAnimator.addUpdateListener { anim ->
                val value = anim.animatedValue as Float
                var params = binding.appBar.getLayoutParams()
                if (params != null) {
                    params.height = (startHeight * value).toInt()
                }
                binding.appBar.setLayoutParams(params)
                params = binding.tvDeviceFoundRadar.getLayoutParams()
                (params as ConstraintLayout.LayoutParams).verticalBias = (1 - value) * (1f - 0.71f) / 0.5f + 0.71f
                binding.tvDeviceFoundRadar.setLayoutParams(params)
                params = binding.lottieSearch.getLayoutParams()
                (params as ConstraintLayout.LayoutParams).bottomMargin =
                    (start + (0f - start) * (value - 1) / -0.5f).toInt()
                binding.lottieSearch.setLayoutParams(params)
                // The first frame has a value of exactly 1. The 500 ms passed here matches the
                // animator's duration, so the positions are read once the layout has shrunk.
                if (value == 1f) {
                    delayLaunch(500L) {
                        val statusBarHeight = getStatusHeight()
                        val radarHeight: Int = binding.clScanRadar.height
                        val actionBarHeight = binding.toolbar.height
                        // Offset between the expanded and collapsed coordinate frames; header
                        // positions are shifted by it, so they match what the app bar lambda
                        // subtracts as it scrolls.
                        val appbarHeight = statusBarHeight + radarHeight - actionBarHeight
                        ssidAnimStartX = binding.tvSsidRadar.x + binding.clScanRadar.x
                        ssidAnimStartY = binding.tvSsidRadar.y + binding.clScanRadar.y
                        ssidHeaderX = binding.tvSsidHeader.x + binding.clScanHeader.x
                        ssidHeaderY = binding.tvSsidHeader.y + binding.clScanHeader.y - appbarHeight
                        progressRadarX = binding.tvProgressRadar.x + binding.clScanRadar.x
                        progressRadarY = binding.tvProgressRadar.y + binding.clScanRadar.y
                        progressHeaderX = binding.tvProgressHeader.x + binding.clScanHeader.x
                        progressHeaderY = binding.tvProgressHeader.y + binding.clScanHeader.y - appbarHeight
                        percentRadarX = binding.tvPercentRadar.x + binding.clScanRadar.x
                        percentRadarY = binding.tvPercentRadar.y + binding.clScanRadar.y
                        percentHeaderX = binding.tvPercentHeader.x + binding.clScanHeader.x
                        percentHeaderY = binding.tvPercentHeader.y + binding.clScanHeader.y - appbarHeight
                        // Only now are dragging and scrolling enabled, and scaleAnimDone set, so
                        // the app bar lambda never interpolates with coordinates of 0.
                        updateAppBarScrollLock(true)
                        scaleAnimDone = true
                    }
                }
            }
            valueAnimator.start()
        }
    }

    private fun handleScanFinish() {
        // firstScan still true means the animation never started (for example, no Wi-Fi), so
        // finishing is immediate. Otherwise the method waits until the animation is done.
        if (firstScan || scaleAnimDone) {
            mViewModel.stopScanClient()
            adapter?.setScanning(false)
            binding.appBar.setExpanded(false)
            binding.btnRescan.visibility = View.VISIBLE
            binding.tvCameraFound.visibility = if (mViewModel.isCameraFound) View.VISIBLE else View.GONE
            // A null adapter gives null, which is not 0, so the empty image stays hidden.
            binding.ivEmpty.visibility = if (adapter?.getDeviceCount() == 0) View.VISIBLE else View.GONE
            updateAppBarScrollLock(false)
        } else {
            // Polls every 500 ms through the lifecycle scope until the scale animation completes;
            // the polling stops when the activity is destroyed.
            lifecycleScope.launch {
                delay(500)
                handleScanFinish()
            }
        }
    }

    private fun updateAppBarScrollLock(lock: Boolean) {
        // Despite the name, passing true allows dragging and nested scrolling, and false forbids
        // both.
        binding.rvDevice.setNestedScrollingEnabled(lock)
        val params = binding.appBar.getLayoutParams()
        val behavior = (params as CoordinatorLayout.LayoutParams).behavior
        // The behavior may not be attached before the first layout, so the call retries every 500
        // ms until it is.
        if (behavior == null) {
            binding.rvDevice.postDelayed({ updateAppBarScrollLock(lock) }, 500)
            return
        }
        (behavior as AppBarLayout.Behavior).setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return lock
            }
        })
    }

    private fun scanIfWifiAvailable(forceUpdateLocationManager: Boolean = false) {
        // Ignores requests while a scan is running, so a scan is never restarted on top of itself.
        if (mViewModel.getIsScanningLiveData().value!!) {
            return
        }
        prepareScan(forceUpdateLocationManager)
        // With Wi-Fi the scan starts; without it, the screen goes straight to the finished state,
        // showing the no-Wi-Fi layout.
        if (mViewModel.isWiFiConnected(forceUpdateLocationManager)) {
            binding.layoutNoWifi.visibility = View.GONE
            startScanning()
        } else {
            binding.layoutNoWifi.visibility = View.VISIBLE
            handleScanFinish()
        }
    }

    private fun prepareScan(forceUpdateLocationManager: Boolean) {
        // Clearing this hides the collapsed header until the app bar next reports full expansion.
        appBarAtTop = false
        binding.btnRescan.visibility = View.GONE
        binding.ivEmpty.visibility = View.GONE
        binding.progressScan.progress = 0
        binding.tvCameraFound.visibility = View.GONE
        // After the first animation, the floating copies show these values instead, so the radar
        // copies stay hidden.
        if (!scaleAnimDone) {
            binding.tvSsidRadar.visibility = View.VISIBLE
            binding.tvPercentRadar.visibility = View.VISIBLE
            binding.tvProgressRadar.visibility = View.VISIBLE
        }
        if (!mViewModel.isWiFiConnected(forceUpdateLocationManager)) {
            binding.layoutNoWifi.visibility = View.VISIBLE
            showWifiStatus(false, getString(R.string.tools_network_scanner_no_wifi_connected))
        } else {
            binding.layoutNoWifi.visibility = View.GONE
        }
        // Asks the view model for the SSID; the text arrives later through its LiveData.
        mViewModel.getSsid(forceUpdateLocationManager)
        adapter?.setScanning(true)
    }

    private fun setScanVisibility(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.tvSsidAnim.visibility = visibility
        binding.tvProgressAnim.visibility = visibility
        binding.tvPercentAnim.visibility = visibility
        // The radar copies are hidden whatever the argument, because the floating copies replace
        // them.
        binding.tvSsidRadar.visibility = View.INVISIBLE
        binding.tvProgressRadar.visibility = View.INVISIBLE
        binding.tvPercentRadar.visibility = View.INVISIBLE
    }

    private fun updateProgress(scanProgress: Int) {
        binding.progressScan.progress = scanProgress
        binding.tvProgressRadar.text = "$scanProgress"
        binding.tvProgressAnim.text = "$scanProgress"
        // Progress 100 is the finish signal for a scan that completes normally.
        if (scanProgress == 100) {
            handleScanFinish()
        }
    }

    private fun showDeviceInfoDialog(device: TerminalItem) {
        TPModalBottomSheet.Builder()
            .setScreenType(TPModalBottomSheet.ScreenType.FULL_SCREEN)
            .setTitle(R.string.tools_network_scanner_device_info)
            .setActionText(R.string.tools_common_done)
            .setContentLayout(R.layout.tools_layout_scanner_device_modal_fragment)
            .setOnViewCreatedListener { _, view ->
                val deviceName: TPListItemView = view.findViewById<TPSingleLineItemView>(R.id.device_name)!!
                deviceName.setStartIcon(device.typeDrawable)
                // Null or empty names fall back to a generic label; brand and IP fall back to the
                // shared unknown string.
                deviceName.setTitleText(if (device.name.isNullOrEmpty()) getString(R.string.tools_network_scanner_name_generic) else device.name)

                val deviceType = view.findViewById<TPTwoLineItemView>(R.id.device_type)!!
                deviceType.setContentText(DeviceType.getTypeName(device.type, application))
                val deviceBrand = view.findViewById<TPTwoLineItemView>(R.id.device_brand)!!
                val unknown = getString(R.string.tools_unknown)
                deviceBrand.setContentText(if (device.brand.isNullOrEmpty()) unknown else device.brand)
                val deviceIp = view.findViewById<TPTwoLineItemView>(R.id.device_ip)!!
                deviceIp.setContentText(device.ip.ifEmpty {
                    unknown
                })

                // Upper-cases the MAC and turns colons into hyphens, so "aa:bb:cc:dd:ee:ff" shows
                // as "AA-BB-CC-DD-EE-FF". An empty MAC, or one starting with "FF", leaves the MAC
                // row as the layout provides it.
                var mac = device.mac.uppercase(Locale.ROOT)
                if (mac.isNotEmpty() && !mac.startsWith("FF")) {
                    mac = mac.replace(":", "-")
                    val deviceMac = view.findViewById<TPTwoLineItemView>(R.id.device_mac)!!
                    deviceMac.setContentText(mac)
                }

                val clickItemPingTest = view.findViewById<TPSingleLineItemView>(R.id.click_item_ping_test)!!
                clickItemPingTest.setOnClickListener {
                    // Passes the device IP as the target host and tags the source as the device
                    // scan.
                    ARouter.getInstance().build("/pingTest/Situation").withString("targetHost", device.ip)
                        .withString("from", "device scan").navigation()
                }

                val clickItemOpenPortChecker = view.findViewById<TPSingleLineItemView>(R.id.click_item_open_porter_check)!!
                clickItemOpenPortChecker.setOnClickListener {
                    ARouter.getInstance().build("/portChecker/Main").withString("ip", device.ip).withString("from", "device scan").navigation()
                }
            }
            .show(supportFragmentManager, "TPBottomSheetDialogFragment")
    }

    override fun createViewBinding(savedInstanceState: Bundle?): TerminalSearchBinding {
        return TerminalSearchBinding.inflate(layoutInflater)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setSsidText(input: String?) {
        binding.tvDeviceFoundRadar.text = input
        binding.tvDeviceFoundHeader.text = input
    }

    private fun showWifiStatus(connected: Boolean, input: String?) {
        binding.tvSsidRadar.text = input
        binding.tvSsidHeader.text = input
        binding.tvSsidAnim.text = input
        val drawable = AppCompatResources.getDrawable(
            application,
            if (connected) R.drawable.tools_connected else R.drawable.tools_not_connected
        )?.apply {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size here or it would draw with empty bounds.
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        // The same icon and text go on all three SSID views, so the radar, header and floating
        // copies always match.
        binding.tvSsidRadar.setCompoundDrawables(null, null, drawable, null)
        binding.tvSsidHeader.setCompoundDrawables(null, null, drawable, null)
        binding.tvSsidAnim.setCompoundDrawables(null, null, drawable, null)
    }

    private fun onDeviceListUpdate(data: DeviceListData) {
        // The view model gets the batch before progress is applied, so a progress of 100 finishes
        // the scan after the last devices are handled.
        mViewModel.handleGetDeviceList(data)
        updateProgress(data.progress)
    }

    override fun hasCustomBackAction(): Boolean {
        // Back is intercepted only while a scan is running; a null state counts as not scanning.
        return mViewModel.getIsScanningLiveData().value ?: false
    }

    override fun onCustomBack() {
        // Builds the quit-scan dialog content; the lambda stops the scan and closes the screen.
        val msg = TpToolsErrMsg.create(this, TpToolsErrorCode.ERROR_CODE_DEVICE_SCAN_QUIT, {
            mViewModel.stopScanClient()
            finish()
        })
        ToolsDialogHelper.showDialog(this, msg.title, msg.errMsg, msg.negtiveStr, msg.positiveStr, msg.positiveAction, msg.negtiveAction)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the scan client so the scan does not outlive the screen.
        mViewModel.stopScanClient()
        cancel()
    }

    companion object
}
