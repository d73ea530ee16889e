/*
 * Runs a Wi-Fi examination screen. The ViewModel publishes test status, per-test view data, live
 * speed samples and completion flags as LiveData, and the activity observes them to animate each
 * module card, fill in result text and draw an interference line chart. initViews builds the
 * layout, view-group maps and scroll targets, then the ViewModel and its subscriptions; status
 * observers later look up those maps with non-null assertions, so the maps must already exist. A
 * Wi-Fi change or restart click runs prepareExamination, which calls resetExamineViews and then
 * beginTest. Speed sample lists push their contents to the speed views through
 * SpeedListChangeListener instances that are detached and reattached around each test start.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import tracker.Tracker
import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.annotation.IntegerRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import anim.AnimatorEndListener
import anim.ModuleAnimatorEndListener
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.appbar.AppBarLayout
import com.jaltatia.base.entity.wireless.wirelessdata.SpeedRealtimeData
import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceScanResult
import com.jaltatia.base.util.ImmersionHelper
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.common.utils.extend.askPermission
import com.jaltatia.lib.networktoolsbox.common.utils.extend.getLastClickTime
import com.jaltatia.lib.networktoolsbox.common.utils.extend.isTablet
import com.jaltatia.lib.networktoolsbox.common.utils.extend.scrollToView
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setLastClickTime
import com.jaltatia.lib.networktoolsbox.common.utils.ui.dashboardview.view.DashboardView
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.InterfereData
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl.TestControlEnum
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.viewModel.WirelessExamineViewModel
import databinding.WirelessExamineBinding
import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper as DialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import com.jaltatia.lib.networktoolsbox.common.utils.AppUtils
import vpn.VpnHelper
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.random.Random

/**
 * Registered under a route path for ARouter navigation. The activity is also its own
 * CoroutineScope, backed by the MainScope field, so a bare launch call (as in onWifiAvailable)
 * runs on that scope rather than on lifecycleScope.
 */
@Route(path = "/wifi/Main")
class WirelessExamineActivity : BaseActivity<WirelessExamineBinding>(), CoroutineScope {

    /**
     * Supplies coroutineContext below; every receiver-less launch in this class uses this scope.
     */
    private val scope = MainScope()
    private val bind: WirelessExamineBinding get() = mViewBinding
    /**
     * Created on first use through ViewModelProvider, so it is scoped to this activity and
     * outlives configuration changes.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this)[WirelessExamineViewModel::class.java]
    }
    /**
     * Set just before the system location settings are opened; onResume re-reads the permission
     * state once and then clears it.
     */
    private var waitingForLocationSettings: Boolean = false
    /**
     * One sheet instance is reused, so showHistoryDialog can check that same instance before
     * showing it again.
     */
    private val historyModalSheet by lazy { ExamHistoryModalFragment() }
    /**
     * Each listener wraps one speed view and is created lazily, after bind exists. Keeping them as
     * fields lets beginTest remove and re-add the very same instances.
     */
    private val bandAnimListener by lazy { SpeedListChangeListener(bind.speedBandAnim) }
    private val downloadAnimListener by lazy { SpeedListChangeListener(bind.speedDownloadAnim) }
    private val uploadAnimListener by lazy { SpeedListChangeListener(bind.speedUpAnim) }
    /**
     * Keys are an enum value's string plus animKeySuffix or viewKeySuffix; for example SPEED_TEST
     * gives "SPEED_TESTanimView" and "SPEED_TESTview". A missing key makes the non-null lookups in
     * subscribeTestLiveData throw.
     */
    private val testViewGroups = HashMap<String, Array<View>>()
    private val animKeySuffix = "animView"
    private val viewKeySuffix = "view"

    @SuppressLint("ResourceType")
    private val downloadSpeedObserver = Observer<SpeedRealtimeData> {
        val bandWidth = viewModel.calBandwidth(it.speed)
        viewModel.bandWidthResultArray.add(SpeedRealtimeData(bandWidth.toFloat(), false))
        viewModel.downloadResultArray.add(it)
        updateSpeedDashboard(it.speed, getString(R.string.tools_Mbps), R.drawable.tools_speed_pannel_download)
    }

    @SuppressLint("ResourceType")
    private val uploadSpeedObserver = Observer<SpeedRealtimeData> {
        updateSpeedDashboard(it.speed, getString(R.string.tools_Mbps), R.drawable.tools_speed_pannel_upload)
        viewModel.uploadResultArray.add(it)
    }
    /**
     * Keyed by the enum string alone, with no suffix; subscribeTestLiveData scrolls to these views
     * when a test starts.
     */
    private val testScrollTargets = HashMap<String, View>()

    /**
     * Delegates to the MainScope field, so the scope and its context stay the same for the
     * activity's lifetime.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Shows the examination history sheet unless it is already present.
     */
    private fun showHistoryDialog() {
        if (!historyModalSheet.isAdded) {
            historyModalSheet.show(supportFragmentManager, "history")
        }
    }

    /**
     * Plays the reveal animation for the provided target views and hides their previous
     * content views with a matching scale/fade transition.
     */
    private fun playViewAnimations(viewAnims: Array<View>, views: Array<View>) {
        // Animation views are first reset. Lottie views get h() and are then moved to their last
        // frame with setProgress(1f). The dashboard is set to 0 with the label "0.0" (0.0 rounded
        // half-up to one decimal).
        for(view in viewAnims) {
            if (view is LottieAnimationView) {
                view.cancelAnimation()
                view.setProgress(1f)
            } else if (view is DashboardView) {
                view.setPercent(0f, BigDecimal(0.0).setScale(1, BigDecimal.ROUND_HALF_UP).toFloat().toString())
            }
            // Only views that are fully transparent are revealed. Over 500 ms they fade from 0 to
            // 1, move from an offset equal to their current x back to 0, and scale 0 → 0.3 → 1.
            // The end listener then pins alpha at 1.
            if (view.alpha == 0f) {
                val startListener = AnimatorEndListener { view.alpha = 1f }
                val set = AnimatorSet()
                val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                val transX = ObjectAnimator.ofFloat(view, "translationX", view.x, 0f)
                val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 0.3f, 1f)
                val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 0.3f, 1f)
                set.duration = 500
                set.play(alpha).with(transX).with(scaleX).with(scaleY)
                set.start()
                set.addListener(startListener)
            }
        }
        // Content views fade and shrink to zero using the default animator duration. They stay
        // invisible until playModuleEndAnimations grows them back.
        for(view in views) {
            val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f, 0f)
            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.3f,0f)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.3f,0f)
            val set = AnimatorSet()
            set.play(alpha).with(scaleX).with(scaleY)
            set.start()
        }
    }

    /**
     * Updates the speed dashboard with the latest speed percent, value text, and optional
     * unit/icon text shown inside the dashboard center view.
     */
    private fun updateSpeedDashboard(speed: Float, unit: String?, @IntegerRes drawable: Int?) {
        // The percent comes from the ViewModel. The label is rounded half-up to one decimal:
        // 12.36f widens to 12.3599996… and becomes "12.4".
        bind.speedDashview.setPercent(viewModel.getSpeedPercent(speed), BigDecimal(speed.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toFloat().toString())
        // A null unit or drawable leaves the dashboard's previous text or icon in place.
        unit?.let {
            bind.speedDashview.text = unit
        }
        drawable?.let {
            bind.speedDashview.textDrawable = drawable
        }
    }

    override fun hasCustomBackAction(): Boolean {
        // Both wifiStatus and examining are asserted non-null. A custom back action is reported
        // only while Wi-Fi is up (the pair's first value) and a test is running.
        val wifiStatus = viewModel.wifiStatus.value!!
        if (wifiStatus.first && viewModel.examining.value!!){
            return true
        }
        return false
    }

    /**
     * Resets all examination result views before a new test starts.
     *
     * The method stops the running test flow, clears the ViewModel result state, and hides
     * old result/content views with the same transition used during live updates.
     */
    @Synchronized
    private fun resetExamineViews() {
        // The running test is stopped first and its stored data cleared second; only after that
        // are the views reset.
        viewModel.stopTest()
        viewModel.resetExamData()

        // The speed dashboard is included so it is reset to zero and revealed like the other
        // animation views.
        val viewAnims = arrayOf<View>(bind.signalAnim, bind.safeAnim, bind.speedDashview, bind.pingAnim, bind.interferAnim)
        // Every result view listed here fades to alpha 0 and shrinks to scale 0. It reappears only
        // when its module's end animation runs.
        val views = arrayOf<View>(
                bind.signalImg,
                bind.signalContentTv,
                bind.safeImg,
                bind.safeContentTv,
                bind.safeContentSub1,
                bind.speedImg,
                bind.speedContentTv,
                bind.speedSubContentTv,
                bind.speedBandContentTv,
                bind.speedDownloadContentTv,
                bind.speedUploadContentTv,
                bind.pingContentTv,
                bind.pingGatewayContentTv,
                bind.pingWebpageContentTv,
                bind.interferenceContentTv,
                bind.interferSubContent1Tv,
                bind.interferSubContent2Tv,
                bind.interfereChart
        )
        playViewAnimations(viewAnims, views)
    }

    /**
     * Observes location permission state changes from the ViewModel.
     *
     * Each callback refreshes current wifi info and toggles location permission guide views
     * and permission-granted content based on the permission result.
     */
    private fun subscribeLocationPermission() {
        // Each permission update refreshes the current Wi-Fi info with an empty callback before
        // adjusting the views.
        viewModel.locationPermissionGranted.observe(this) {
            viewModel.getCurrentWifiInfo { }
            // The safety views show only when permission is granted and the safety test has
            // finished. For example, granted but still running gives GONE, and denied gives GONE.
            // updateLocationVisibility applies the same rule when the completion flag changes
            // instead.
            val visibility = if(it) if(viewModel.safeComplete.value!!) View.VISIBLE else View.GONE else View.GONE
            bind.safeContentTv.visibility = visibility
            bind.safeImg.visibility = visibility
            bind.safeContentSub1.visibility = visibility
            bind.safeContentSub2.visibility = visibility
            // The interference card and the location tip are mutually exclusive: granting
            // permission shows the card and hides the tip.
            bind.interferLayout.isVisible = it
            bind.locationTipLayout.isGone = it
            // On grant, the interference animation is revealed and any old interference content is
            // hidden until that test ends again.
            if(it) {
                val viewAnims = arrayOf<View>(bind.interferAnim)
                val views = arrayOf<View>(bind.interferenceContentTv, bind.interferSubContent1Tv, bind.interferSubContent2Tv, bind.interfereChart)
                playViewAnimations(viewAnims, views)
            }
        }
    }

    /**
     * Observes individual test-control completion flags.
     *
     * Each completion flag toggles the visibility of the related result views.
     */
    private fun subscribeTestComplete() {
        // Each completion flag shows its section's result views on true and hides them on false.
        viewModel.signalComplete.observe(this) {
            bind.signalContentTv.isVisible = it
            bind.signalImg.isVisible = it
        }
        // The safety flag is delegated because its visibility also depends on the location
        // permission.
        viewModel.safeComplete.observe(this) { updateLocationVisibility(it) }
        viewModel.speedComplete.observe(this) {
            val v = if (it) View.VISIBLE else View.GONE
            bind.speedContentTv.visibility = v
            bind.speedImg.visibility = v
            bind.speedSubContentTv.visibility = v
        }

        viewModel.pingComplete.observe(this) {
            bind.pingContentTv.isVisible = it
            bind.pingImg.isVisible = it
        }

        viewModel.interfereComplete.observe(this) {
            bind.interferContentLayout.isVisible = it
            bind.interfereChart.isVisible = it
        }
        // The overall completion flag drives the restart button, progress views, result area and
        // saving; see updateWifiVisibility.
        viewModel.examineComplete.observe(this) { updateWifiVisibility(it) }
    }

    /**
     * Shows a confirmation dialog before leaving an active examination.
     *
     * When the user confirms, the activity tracks the stop action and closes the screen.
     */
    override fun onCustomBack() {
        // The positive action tracks a stop event, finishes the activity and sets RESULT_OK.
        // Nothing happens unless the user confirms.
        val tpToolsErrMsg = TpToolsErrMsg.create(this, TpToolsErrorCode.ERROR_CODE_EXAMINE_QUIT, {
            Tracker.getInstance().trackEvent("CategoryToolBoxDiagnosistic", "ActionStop", "stopDiagnosistic")
            setResult(Activity.RESULT_OK)
            finish()
        })
        DialogHelper.showDialog(
                this,
                tpToolsErrMsg.title,
                tpToolsErrMsg.errMsg,
                tpToolsErrMsg.negtiveStr,
                tpToolsErrMsg.positiveStr,
                tpToolsErrMsg.positiveAction,
                tpToolsErrMsg.negtiveAction,
        )
    }

    /**
     * Observes live data emitted by examination test controllers.
     *
     * A starting test scrolls its section into view and plays its start animation; a finished
     * test plays its end animation and shows its result views.
     */
    private fun subscribeTestLiveData() {
        // The status pair holds a test value and a finished flag. True plays that module's end
        // animation; false scrolls to the module and plays its start animation.
        viewModel.testControlStatus.observe(this) {
            if(it.second) {
                when (it.first) {
                    TestControlEnum.PING_TEST -> {
                        // The ping end animation is launched on lifecycleScope, while all other
                        // tests run it directly on the observer call.
                        lifecycleScope.launch {
                            playModuleEndAnimations(
                                testViewGroups["${TestControlEnum.PING_TEST}" + animKeySuffix]!!,
                                testViewGroups["${TestControlEnum.PING_TEST}" + viewKeySuffix]!!
                            )
                        }
                    }
                    else -> {
                        // Both groups are asserted present. initTestViewGroups registers all six
                        // test values, including the empty SIGNAL and INFO animation groups.
                        val viewAnims = testViewGroups["${it.first}"+ animKeySuffix]!!
                        val views = testViewGroups["${it.first}"+ viewKeySuffix]!!
                        playModuleEndAnimations(viewAnims, views)
                    }
                }
            } else {
                // On start, the scroll view jumps to the module's card, its animations play, and
                // the ViewModel advances the progress with increasePercent.
                bind.scrollview.scrollToView(testScrollTargets["${it.first}"]!!)
                val viewAnims = testViewGroups["${it.first}"+ animKeySuffix]!!
                val views = testViewGroups["${it.first}"+ viewKeySuffix]!!
                playModuleStartAnimations(viewAnims, views)
                viewModel.increasePercent()
            }
        }
        // An empty observer is attached to each test control's LiveData so that each one has an
        // active observer while the activity is started.
        viewModel.testControlList.forEach { testControl ->
            testControl.liveData.observe(this) { }
        }
        // Only two codes are handled. -1002 is only logged. -1000 clears the three speed lists;
        // each clear fires onItemRangeRemoved on attached listeners, which pushes an empty list to
        // the speed views.
        viewModel.getErrorCodeLiveData().observe(this) {
            when (it) {
                -1002 -> {
                    Logger.d("wifi inavailable")
                }
                -1000 -> {
                    viewModel.bandWidthResultArray.clear()
                    viewModel.downloadResultArray.clear()
                    viewModel.uploadResultArray.clear()
                }
            }
        }
    }

    /**
     * Initializes the screen once the view binding is created: views, click listeners, the
     * ViewModel and its subscriptions, Wi-Fi change observation, the status bar and tracking.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        // Order matters here. initLayout fills testViewGroups and testScrollTargets before any
        // observer can look them up, and initViewModel builds testControlList before
        // subscribeTestLiveData iterates it.
        initLayout()
        setupClickListeners()
        initViewModel()
        subscribeViewModel()
        observeUiEvents(viewModel)
        observeWifiChange()
        ImmersionHelper(this).apply {
            setDarkFont(true)
            setAlpha(0.1f)
        }
        // The entry action is tracked only when NetworkToolsBox is not independent.
        if (!NetworkToolsBox.isIndependent()) Tracker.getInstance()
            .trackEvent("CategoryToolBox", "ActionClickWiFiDiagnostics")
    }

    /**
     * Starts a fresh examination flow when no test is currently running.
     *
     * The speed list listeners are detached first and attached again after a short delay,
     * once the test has been started.
     */
    @SuppressLint("ResourceType")
    private fun beginTest() {
        // Returns early while a test is running; examining is asserted non-null.
        if (viewModel.examining.value!!) {
            return
        }
        // Listeners are detached before the restart. Removing a callback that is not registered
        // has no effect, so this is harmless on the first run.
        viewModel.bandWidthResultArray.removeOnListChangedCallback(bandAnimListener)
        viewModel.downloadResultArray.removeOnListChangedCallback(downloadAnimListener)
        viewModel.uploadResultArray.removeOnListChangedCallback(uploadAnimListener)
        lifecycleScope.launch {
            // After 300 ms the test starts and the three listeners are reattached, so samples
            // appended from then on reach the speed views.
            delay(300)
            viewModel.startTest()
            viewModel.bandWidthResultArray.addOnListChangedCallback(bandAnimListener)
            viewModel.downloadResultArray.addOnListChangedCallback(downloadAnimListener)
            viewModel.uploadResultArray.addOnListChangedCallback(uploadAnimListener)
        }
    }

    /**
     * Subscribes all ViewModel-to-Activity update paths used by the examination screen.
     *
     * This covers Wi-Fi state, per-test live data, completion flags, test view data,
     * and location permission updates in a single activity-level subscription step.
     */
    @SuppressLint("SetTextI18n")
    private fun subscribeViewModel() {
        // Subscription order: Wi-Fi state, test status and errors, completion flags, per-test view
        // data, then location permission.
        subscribeWifiInfo()
        subscribeTestLiveData()
        subscribeTestComplete()
        subscribeViewData()
        subscribeLocationPermission()
    }

    override fun createViewBinding(savedInstanceState: Bundle?): WirelessExamineBinding {
        // Inflates the generated binding that every bind.* reference in this class reads from.
        return WirelessExamineBinding.inflate(layoutInflater)
    }

    /**
     * Subscribes to view-model data payloads and applies their formatted values to bound views.
     *
     * Icon+text models are routed through [setTextWithIcon], completion flags are updated after
     * rendering each section, and speed results are mirrored into their progress/value views.
     */
    private fun subscribeViewData() {
        // The signal text is both shown and passed back to the ViewModel through setSignalContent.
        // The completion flag is touched only after the text and icon are set.
        viewModel.getSignalTestViewData().observe(this) {
            bind.signalContentTv.text = it.first
            viewModel.signalContent = it.first
            bind.signalImg.setImageDrawable(it.second)
            viewModel.signalComplete.value = true
        }
        // The four safety sub-lines each get text plus an optional leading icon through
        // setTextWithIcon.
        viewModel.getSafeTestViewData().observe(this) {
            bind.safeContentTv.text = it.safeContentText
            bind.safeImg.setImageDrawable(it.safeIcon)
            setTextWithIcon(bind.safeContentSub1, it.sub1Text, it.sub1Icon)
            setTextWithIcon(bind.safeContentSub2, it.sub2Text, it.sub2Icon)
            setTextWithIcon(bind.safeContentSub3, it.sub3Text, it.sub3Icon)
            setTextWithIcon(bind.safeContentSub4, it.sub4Text, it.sub4Icon)
            viewModel.safeComplete.value = true
        }
        // Speed samples use the stored observer fields, so the bandwidth and download lists are
        // filled in a fixed order for each sample.
        viewModel.getDownloadSpeedData().observe(this, downloadSpeedObserver)
        viewModel.getUploadSpeedData().observe(this, uploadSpeedObserver)
        // The speed section writes all six texts and the icon before its completion flag is
        // touched.
        viewModel.getSpeedTestViewData().observe(this) {
            bind.speedContentTv.text = it.speedText
            bind.speedImg.setImageDrawable(it.speedIcon)
            bind.speedSubContentTv.text = it.speedSubText
            bind.speedBandContentTv.text = it.bandText
            bind.speedDownloadContentTv.text = it.downloadText
            bind.speedUploadContentTv.text = it.uploadText
            viewModel.speedComplete.value = true
        }
        viewModel.getPingTestViewData().observe(this) {
            bind.pingContentTv.text = it.pingText
            bind.pingImg.setImageDrawable(it.pingIcon)
            bind.pingGatewayContentTv.text = it.gatewayText
            bind.pingSubContentTv.text = it.pingSubText
            bind.pingWebpageContentTv.text = it.webpageText
            viewModel.pingComplete.value = true
        }
        viewModel.getInterferenceTestViewData().observe(this) {
            // interfereData is asserted non-null. The axes are configured before the lines are
            // drawn, and both read the same scan results.
            configureInterferenceChart(it.interfereData!!)
            bind.interferenceContentTv.text = it.interferenceContent
            bind.interferSubContent1Tv.text = it.interferenceContentSub1
            bind.interferSubContent2Tv.text = it.interferenceContentSub2
            drawInterferenceLines(bind.interfereChart, it.interfereData)
            viewModel.interfereComplete.value = true
        }
        // The info section has no completion flag; its five texts are simply overwritten on every
        // emission.
        viewModel.getInfoTestViewData().observe(this) {
            bind.infoContent1Tv.text = it.info1Text
            bind.infoContent2Tv.text = it.info2Text
            bind.infoContent3Tv.text = it.info3Text
            bind.infoContent4Tv.text = it.info4Text
            bind.infoContent5Tv.text = it.info5Text
        }
    }

    /**
     * Initializes the ViewModel and builds the examination test controls for the current mode.
     */
    private fun initViewModel() {
        // Initialization runs before the test control list is built, and the list is built
        // according to whether NetworkToolsBox is independent.
        viewModel.doInit()
        viewModel.initTestControlList(NetworkToolsBox.isIndependent())
    }

    /**
     * Subscribes to Wi-Fi, progress, rating, and examination-running state from the ViewModel.
     *
     * The app bar scroll flags follow the running examination.
     */
    private fun subscribeWifiInfo() {
        viewModel.wifiStatus.observe(this) {
            // The restart button shows only when Wi-Fi is up and the examination is complete. For
            // example, up but still running hides it. examineComplete is asserted non-null.
            bind.restartImg.isGone = it.first == false || !viewModel.examineComplete.value!!
            // The scroll view and the no-Wi-Fi layout are mutually exclusive on the first value of
            // the pair; the second value becomes the toolbar title.
            bind.scrollview.isGone = it.first == false
            bind.noWifiLayout.isGone = it.first == true
            bind.collapsingToolbar.setTitle(it.second)
        }
        viewModel.progress.observe(this) {
            bind.progressBar.progress = it.first
            // The percentage text is the integer progress followed by the percent string resource,
            // for example 45 followed by that suffix.
            bind.progressPercentTv.text = it.first.toString() + getString(R.string.tools_percent)
            bind.progressTipTv.text = it.second
        }
        viewModel.wifiRating.observe(this){
            bind.ratingBar.rating = it.rating.toFloat()
            bind.ratingBar.contentDescription = it.quantityRate
            bind.ratingTipTv.text = it.tip
        }
        viewModel.examining.observe(this) {
            // The first app bar child's params are cast to AppBarLayout.LayoutParams and passed 19
            // through d when idle and 0 while examining. They are then reassigned so the view
            // picks up the change.
            val childAt: View = bind.appbar.getChildAt(0)
            val layoutParams = childAt.layoutParams
            val flagLayoutParams = (layoutParams as AppBarLayout.LayoutParams)
            if (it == false) {
                flagLayoutParams.scrollFlags = 19
            } else {
                flagLayoutParams.scrollFlags = 0
            }
            childAt.layoutParams = flagLayoutParams
        }
    }

    /**
     * Configures the interference chart axes, legend, description, and value ranges from the
     * latest interference result.
     *
     * The axis ranges follow the channel ranges and the strongest RSSI of the scan results.
     */
    private fun configureInterferenceChart(data: InterfereData) {
        val chart = bind.interfereChart
        // Collects the same-channel results, the adjacent results and a copy of the device's own
        // result, if present, into one list used for the axis ranges.
        val interferenceArrayList = ArrayList<InterferenceScanResult>()
        data.source?.let { source ->
            interferenceArrayList.addAll(source.identicalFrequencies)
            interferenceArrayList.addAll(source.adjacentFrequencies)
            source.selfInterferenceScanResult?.let { it ->
                interferenceArrayList.add(
                        InterferenceScanResult(
                                it.channel,
                                it.channelWidth,
                                it.startChannel,
                                it.endChannel,
                                it.rssi,
                                it.scanResult
                        )
                )
            }
        }
        // Example: (start 3, end 7, rssi -60), (1, 5, -80) and (36, 40, -110). The third is
        // skipped, leaving minFrequency 1, maxFrequency 7 and maxRssi -60. An empty list leaves 0,
        // 0 and -100.
        var minFrequency = if (interferenceArrayList.isNotEmpty()) interferenceArrayList[0].startChannel else 0
        var maxFrequency = 0
        var maxRssi = -100
        for (iSResults in interferenceArrayList) {
            if (iSResults.rssi < -100) {
                continue
            }
            if (iSResults.startChannel < minFrequency) {
                minFrequency = iSResults.startChannel
            }
            if (iSResults.endChannel > maxFrequency) {
                maxFrequency = iSResults.endChannel
            }
            if (iSResults.rssi > maxRssi) {
                maxRssi = iSResults.rssi
            }
        }
        // The lower channel bound is clamped to at least 1, so an empty scan ends with
        // minFrequency 1.
        if (minFrequency < 1)
            minFrequency = 1

        // x axis
        val xAxis = chart.getXAxis()
        // A "2.4G" band uses fixed calls with 13, 1 and 13. Any other band string passes the
        // computed maxFrequency and minFrequency into the axis range instead.
        if (data.currentFrequency == "2.4G") {
            xAxis.setAxisMaximum(13f)
            xAxis.setAxisMinimum(1f)
            xAxis.setLabelCount(13)
        } else {
            xAxis.setAxisMaximum(maxFrequency.toFloat())
            xAxis.setAxisMinimum(minFrequency.toFloat())
            xAxis.setLabelCount(0)
        }
        xAxis.setGranularity(1F)
        xAxis.setGranularityEnabled(true)
        xAxis.setDrawLabels(true)
        xAxis.setTextColor(ResourcesCompat.getColor(resources, R.color.tools_chart_text_color, null))
        xAxis.setDrawGridLines(false)
        xAxis.setGridColor(Color.parseColor("#E0E0E0"))
        xAxis.setDrawAxisLine(true)
        xAxis.setAxisLineWidth(1f)
        xAxis.setAxisLineColor(Color.parseColor("#E0E0E0"))
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)

        // left y axis
        val yAxisLeft = chart.getAxisLeft()
        // The left axis runs from -100 to maxRssi plus 10; for example, a strongest RSSI
        // of -60 gives -50.
        yAxisLeft.setAxisMaximum((maxRssi + 10).toFloat())
        yAxisLeft.setAxisMinimum(-100f)
        yAxisLeft.setGranularity(5F)
        yAxisLeft.setGranularityEnabled(false)
        yAxisLeft.setDrawGridLines(true)
        yAxisLeft.setGridColor(Color.parseColor("#E0E0E0"))
        // The left axis grid lines are dashed with 5-pixel dashes and 5-pixel gaps, in the same
        // light grey as the x axis lines.
        yAxisLeft.setGridDashedLine(DashPathEffect(floatArrayOf(5F, 5F), 0F))
        yAxisLeft.setTextColor(ResourcesCompat.getColor(resources, R.color.tools_chart_text_color, null))
        val axisRight = chart.getAxisRight()
        axisRight.setEnabled(false)
        val mLegend = chart.getLegend()
        mLegend.setEnabled(false)
        mLegend.setTextColor(ResourcesCompat.getColor(resources, R.color.tools_chart_text_color, null))
        chart.getDescription().apply {
            setEnabled(false)
            setText(getString(R.string.tools_interfer_line_chart_legend_x))
        }
        // Touch is disabled, so the chart cannot be dragged or zoomed.
        chart.setTouchEnabled(false)
    }

    /**
     * Caches scroll targets for each examination module so test progress can jump to the
     * active module card.
     */
    private fun initScrollTargets() {
        // One card per test. The keys carry no suffix and must match the status string used in
        // subscribeTestLiveData.
        testScrollTargets.putAll(
            mapOf(
                TestControlEnum.SIGNAL_TEST.toString() to bind.signalLayout,
                TestControlEnum.SAFE_TEST.toString() to bind.safeLayout,
                TestControlEnum.SPEED_TEST.toString() to bind.speedLayout,
                TestControlEnum.PING_TEST.toString() to bind.pingLayout,
                TestControlEnum.INTERFERENCE_TEST.toString() to bind.interferLayout,
                TestControlEnum.INFO_TEST.toString() to bind.infoLayout
            )
        )
    }

    /**
     * Registers reusable view groups keyed by test type and animation role.
     *
     * Animation groups are played while a test starts or ends, and content groups are driven
     * with matching alpha/scale transitions around result updates.
     */
    private fun initTestViewGroups() {
        // SIGNAL and INFO have empty animation groups, and INFO also has an empty content group.
        // Their start and end animations therefore change nothing, and playModuleEndAnimations
        // never invokes an end block for them.
        testViewGroups.putAll(
            mapOf(
                TestControlEnum.SIGNAL_TEST.toString() + animKeySuffix to arrayOf<View>(),
                TestControlEnum.SIGNAL_TEST.toString() + viewKeySuffix to arrayOf<View>(
                    bind.signalContentTv,
                    bind.signalImg
                ),
                TestControlEnum.SAFE_TEST.toString() + animKeySuffix to arrayOf<View>(bind.safeAnim),
                TestControlEnum.SAFE_TEST.toString() + viewKeySuffix to arrayOf<View>(
                    bind.safeContentTv,
                    bind.safeContentSub1, bind.safeContentSub2,
                    bind.safeContentSub3,
                    bind.safeContentSub4,
                    bind.safeImg
                ),
                TestControlEnum.SPEED_TEST.toString() + animKeySuffix to arrayOf<View>(bind.speedDashview,bind.speedBandAnim,bind.speedDownloadAnim,bind.speedUpAnim),
                TestControlEnum.SPEED_TEST.toString() + viewKeySuffix to arrayOf<View>(bind.speedImg,bind.speedContentTv,bind.speedSubContentTv,bind.speedDownloadContentTv, bind.speedBandContentTv, bind.speedUploadContentTv),
                TestControlEnum.PING_TEST.toString() + animKeySuffix to arrayOf<View>(bind.pingAnim,bind.pingGatewayAnim,bind.pingWebpageAnim),
                TestControlEnum.PING_TEST.toString() + viewKeySuffix to arrayOf<View>(bind.pingContentTv,bind.pingGatewayContentTv,bind.pingWebpageContentTv),
                TestControlEnum.INTERFERENCE_TEST.toString() + animKeySuffix to arrayOf<View>(bind.interferAnim),
                TestControlEnum.INTERFERENCE_TEST.toString() + viewKeySuffix to arrayOf<View>(bind.interferenceContentTv, bind.interferSubContent1Tv,bind.interferSubContent2Tv,bind.interfereChart),
                TestControlEnum.INFO_TEST.toString() + animKeySuffix to arrayOf<View>(),
                TestControlEnum.INFO_TEST.toString() + viewKeySuffix to arrayOf<View>()
            )
        )
    }

    private fun setupToolbarListeners() {
        // The toolbar's navigation button goes through onBackPressed.
        bind.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Every app bar offset change is forwarded to onAppBarOffset to fade the header content.
        bind.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffset(appBarLayout, verticalOffset)
        })
    }

    /**
     * Handles Wi-Fi availability by resetting the transient examination state and starting
     * a new examination. A second reset follows after a short delay.
     */
    @Synchronized
    private fun onWifiAvailable() {
        Logger.d("hxw wifiAvailable")
        // Wi-Fi info is reset, the examination is prepared and started, and then the info is reset
        // once more 500 ms later on the activity's own scope.
        viewModel.resetWifiInfo()
        prepareExamination()
        launch {
            delay(500)
            viewModel.resetWifiInfo()
        }
    }

    /**
     * Handles Wi-Fi unavailability by stopping the running examination and collapsing the app bar.
     */
    @Synchronized
    private fun onWifiUnavailable() {
        Logger.d("hxw wifiUnavailable")
        // Views are reset without starting a test, examining is updated through k(false), the app
        // bar collapses and the Wi-Fi info is reset.
        prepareExamination(false)
        viewModel.examining.postValue(false)
        bind.appbar.setExpanded(false)
        viewModel.resetWifiInfo()
    }

    private fun initLayout() {
        bind.speedLayout.isVisible = NetworkToolsBox.isIndependent()
        setupToolbarListeners()
        setLightStatusBar(false)
        // On tablets, the expanded toolbar title is placed at the top end.
        if(isTablet()) {
            bind.collapsingToolbar.setExpandedTitleGravity(Gravity.END or Gravity.TOP)
        }

        if (NetworkToolsBox.isIndependent()) bind.speedLayout.isVisible = true else bind.speedLayout.isVisible = false
        // Both lookup maps are filled here, before initViewModel and the subscriptions run in
        // initViews.
        initTestViewGroups()
        initScrollTargets()
    }

    /**
     * Plays module completion animations and then shows its result views.
     *
     * The optional end block is handed to the exit animation listener; the overall progress
     * is moved to its end when requested.
     */
    internal fun playModuleEndAnimations(
        viewAnims: Array<View> = arrayOf(),
        viewContents: Array<View>,
        endBlock: (() -> Unit)? = null,
        isIncreacePercent: Boolean = true
    ) {
            // Each animation view is reset (Lottie to its last frame, the dashboard to 0), then
            // fades out, slides right by its parent's width and shrinks over 500 ms.
            for(view in viewAnims) {
                if (view is LottieAnimationView) {
                    view.cancelAnimation()
                    view.setProgress(1f)
                } else if (view is DashboardView) {
                    view.setPercent(0f, BigDecimal(0.0).setScale(1, BigDecimal.ROUND_HALF_UP).toFloat().toString())
                }
                // endBlock runs only from the listener of the last view in viewAnims. With an
                // empty array it never runs; no caller here passes one.
                val startListener = ModuleAnimatorEndListener {
                    if (view == viewAnims.last()) {
                        endBlock?.invoke()
                    }
                }
                val set = AnimatorSet()
                val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                // Requires each animation view's parent to be a ViewGroup, since the cast has no
                // fallback.
                val transX = ObjectAnimator.ofFloat(view, "translationX", 0f, (view.parent as ViewGroup).width.toFloat())
                val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.3f, 0f)
                val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.3f, 0f)
                set.duration = 500
                set.play(alpha).with(transX).with(scaleX).with(scaleY)
                set.start()
                set.addListener(startListener)
            }
            // Content views grow from scale 0 and alpha 0 back to 1 with the default duration,
            // undoing the hide from the start animation.
            for (view in viewContents){
                val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 0.3f, 1f)
                val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 0.3f,1f)
                val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 0.3f,1f)
                val set = AnimatorSet()
                set.play(alpha).with(scaleX).with(scaleY)
                set.start()
            }
        // Unless told otherwise, finishing a module moves the ViewModel's progress to its end.
        if (isIncreacePercent) viewModel.setPercent2End()
    }

    /**
     * Plays module start animations and hides module result views.
     *
     * Hidden animation views fade back in and Lottie animations start while the result views
     * fade out.
     */
    private fun playModuleStartAnimations(viewAnims: Array<View>, views: Array<View>) {
        for(view in viewAnims) {
            // A hidden animation view fades and scales back in over 500 ms, and its listener pins
            // alpha at 1. Views that are already visible are left as they are.
            if (view.alpha == 0f ) {
                val startListener = AnimatorEndListener { view.alpha = 1f }
                val set = AnimatorSet()
                val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                val transX = ObjectAnimator.ofFloat(view, "translationX", view.x, 0f)
                val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 0.3f, 1f)
                val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 0.3f, 1f)
                set.duration = 500
                set.play(alpha).with(transX).with(scaleX).with(scaleY)
                set.start()
                set.addListener(startListener)
            }
            // Lottie views get p() whether or not they were just revealed.
            if (view is LottieAnimationView) {
                view.playAnimation()
            }
        }
        // The module's result views fade and shrink to zero while its test runs.
        for(view in views) {
            val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f, 0f)
            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.3f,0f)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.3f,0f)
            val set = AnimatorSet()
            set.play(alpha).with(scaleX).with(scaleY)
            set.start()
        }
    }

    /**
     * Applies the examination-complete visibility rules to the restart button, progress views,
     * result area, VPN card and toolkit guide.
     *
     * When the examination is complete, the result is saved and the page scrolls back up.
     */
    internal fun updateWifiVisibility(availability: Boolean) {
        // availability true means complete, which hides the progress views; false shows them.
        val valueOfHide = if (availability) View.GONE else View.VISIBLE
        // The restart button shows only when the examination is complete and Wi-Fi is up;
        // wifiStatus is asserted non-null.
        bind.restartImg.isGone = availability == false || viewModel.wifiStatus.value!!.first == false

        bind.progressTipTv.isVisible = valueOfHide == View.VISIBLE
        bind.progressPercentTv.isVisible = valueOfHide == View.VISIBLE
        bind.progressBar.isVisible = valueOfHide == View.VISIBLE
        bind.completeLayout.isVisible = availability
        // The VPN card needs three conditions: completion, independent mode and an active VPN. The
        // toolkit guide needs completion and non-independent mode.
        bind.vpnLayout.isVisible =
            availability == true && NetworkToolsBox.isIndependent() && VpnHelper.isVpnOn()
        bind.toolkitGuideBtn.isVisible = availability == true && NetworkToolsBox.isIndependent() == false
        if (availability) {
            // On completion, the result is saved, the app bar gets t(false) and the scroll view
            // gets v(View.FOCUS_UP).
            viewModel.saveTestResult()
            bind.appbar.setLiftable(false)
            bind.scrollview.fullScroll(View.FOCUS_UP)
        }
    }

    /**
     * Updates the safety result views once the safety test completes.
     *
     * The main safety content is only shown when location permission is granted as well.
     */
    internal fun updateLocationVisibility(hide: Boolean) {
        val visibility = if (hide){
            if(viewModel.locationPermissionGranted.value!!
            ) View.VISIBLE else View.GONE
        } else View.GONE
        bind.safeContentTv.visibility = visibility
        bind.safeImg.visibility = visibility
        bind.safeContentSub1.visibility = visibility
        bind.safeContentSub2.visibility = visibility
        bind.safeContentSub3.isVisible = hide
        bind.safeContentSub4.isVisible = hide
    }

    /**
     * Observes Wi-Fi connection state transitions required by the examination flow.
     *
     * Wi-Fi becoming available restarts the examination, losing it stops the flow.
     */
    private fun observeWifiChange() {
        // Four callbacks are passed by position. The first starts an examination only if the
        // ViewModel reports Wi-Fi connected, the third handles loss, and the second and fourth do
        // nothing.
        super.observeLocationEvents(
                {
                    if (viewModel.wiFiConnected()) {
                        onWifiAvailable()
                    }
                },
                { },
                this::onWifiUnavailable,
                { })
    }

    override fun onDestroy() {
        // Only a recreation keeps the view model; a screen that never set its binding skips this.
        if (isChangingConfigurations) {
            viewModel.bandWidthResultArray.removeOnListChangedCallback(bandAnimListener)
            viewModel.downloadResultArray.removeOnListChangedCallback(downloadAnimListener)
            viewModel.uploadResultArray.removeOnListChangedCallback(uploadAnimListener)
        }
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // When returning from location settings, the permission state is re-read once and the flag
        // is cleared so later resumes skip it.
        if (waitingForLocationSettings) {
            viewModel.updateLocationPermissionGranted(this)
            waitingForLocationSettings = false
        }
    }

    /**
     * Requests the location permissions required by Wi-Fi scanning.
     *
     * Granted callbacks run [onGranted]. When the rationale state is false both before and
     * after the request, the app settings page is opened.
     */
    private fun requestLocationPermission(onGranted: () -> Unit) {
        // Records the rationale state before the request. Below API 23 it counts as true, so the
        // settings page is never opened there.
        val wasRationaleShouldShow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) shouldShowRequestPermissionRationale(
            Manifest.permission.ACCESS_FINE_LOCATION
        ) else true
        // Requests fine and coarse location together and runs onGranted only when they are
        // granted.
        askPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            { onGranted() }
        ).onDenied {
            // Before false and after false opens settings, for example when the permission was
            // permanently denied earlier. A first-ever denial usually flips the state to true, so
            // settings are not opened.
            val shouldShow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) shouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) else true
            if (!wasRationaleShouldShow && !shouldShow) { //只检查是否有改变，防止从一开始都是false的时候被判断“用户isNeverAsk了”
                openAppSettings()
            }
        }
    }

    /**
     * Prepares the UI for a new examination and optionally starts the test flow.
     *
     * Existing result views are cleared first.
     */
    private fun prepareExamination(
        beginExamination: Boolean = true
    ) {
        // Views are always reset first; then the signal text is hidden, the app bar expands and
        // the scroll view gets v(View.FOCUS_UP).
        resetExamineViews()
        bind.signalContentTv.isVisible = false
        bind.appbar.setExpanded(true)
        bind.scrollview.fullScroll(View.FOCUS_UP)
        // Begins only if the flag is true and no test is running. With the flag false, takeIf
        // gives null and null == true is false; with examining true, run gives false.
        if (beginExamination.takeIf { it }?.run { viewModel.examining.value!!.not() } == true) {
            beginTest()
        }
    }

    /**
     * Converts interference scan results into chart entries and renders them in the chart.
     *
     * Channels are used as the x-axis and RSSI values as the y-axis; each series gets a
     * color picked at random from a fixed palette.
     */
    private fun drawInterferenceLines(chart: LineChart, data: InterfereData?) {
        // A null result returns early and leaves the chart's previous data untouched.
        if (data == null) {
            return
        }
        val interferenceArrayList = ArrayList<InterferenceScanResult>()
        // Unlike configureInterferenceChart, the device's own scan result is not drawn, only
        // same-channel and adjacent results.
        data.source?.run {
            interferenceArrayList.addAll(this.identicalFrequencies)
            interferenceArrayList.addAll(this.adjacentFrequencies)
        }
        val dataSets = ArrayList<ILineDataSet>()
        for (interferenceSSID in interferenceArrayList) {
            if (interferenceSSID.rssi < -100) {
                continue
            }
            // Each network is drawn as three points: its start channel at -100, the channel
            // midpoint at its RSSI, and its end channel at -100. Start 3, end 7 and RSSI -60 give
            // (3, -100), (5, -60) and (7, -100).
            val entries1 = Entry(interferenceSSID.startChannel.toFloat(), -100f)
            val entries2 = Entry(
                ((interferenceSSID.startChannel + interferenceSSID.endChannel).toFloat() / 2),
                interferenceSSID.rssi.toFloat()
            )
            val entries3 = Entry(interferenceSSID.endChannel.toFloat(), -100f)
            // A 30-colour palette; each series picks a random index from 0 to 29, so two networks
            // may share a colour.
            val SpecificColor = intArrayOf(
                Color.rgb(255, 62, 128),
                Color.rgb(84, 97, 240),
                Color.rgb(133, 174, 68),
                Color.rgb(255, 115, 184),
                Color.rgb(61, 121, 242),
                Color.rgb(77, 214, 64),
                Color.rgb(237, 27, 167),
                Color.rgb(25, 148, 255),
                Color.rgb(148, 212, 0),
                Color.rgb(244, 77, 244),
                Color.rgb(0, 182, 242),
                Color.rgb(240, 180, 0),
                Color.rgb(192, 0, 230),
                Color.rgb(27, 179, 173),
                Color.rgb(255, 162, 0),
                Color.rgb(202, 120, 255),
                Color.rgb(0, 204, 204),
                Color.rgb(217, 142, 76),
                Color.rgb(166, 103, 230),
                Color.rgb(0, 153, 97),
                Color.rgb(255, 128, 0),
                Color.rgb(168, 140, 255),
                Color.rgb(38, 191, 89),
                Color.rgb(245, 98, 0),
                Color.rgb(133, 83, 204),
                Color.rgb(20, 204, 143),
                Color.rgb(235, 51, 14),
                Color.rgb(115, 115, 255),
                Color.rgb(63, 179, 40),
                Color.rgb(255, 101, 101)
            )
            val sorted = arrayListOf(entries1, entries2, entries3)

            // Each series is labelled with its channel. The value formatter returns an empty
            // string, so no point values are printed.
            val dataSet = LineDataSet(sorted, interferenceSSID.channel.toString())
            dataSet.setValueFormatter(ChannelValueFormatter())
            dataSet.setColor(SpecificColor[(0..29).random(Random)])
            dataSet.setDrawValues(false)
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            dataSet.setDrawCircles(false)
            dataSet.setLineWidth(2f)
            dataSets.add(dataSet)

        }
        // All series are combined into one LineData. An empty scan sets empty data rather than
        // clearing the chart.
        val data = LineData(dataSets)
        chart.setData(data)

    }

    /**
     * Each button routes to its own handler, and every handler applies the same 800 ms click
     * throttle.
     */
    private fun setupClickListeners() = with(bind) {
        historyBtn.setOnClickListener { onHistoryClick(it) }
        restartImg.setOnClickListener { onStartButtonClick(it) }
        toolkitGuideBtn.setOnClickListener { onToolkitGuideClick(it) }
        locationBtn.setOnClickListener { onLocationClick(it) }
        vpnBtn.setOnClickListener { onVpnCardClick(it) }
    }

    /**
     * Renders safety/info content as text with an optional leading icon drawable.
     *
     * Drawable bounds are normalized before assignment so compound drawables keep the correct
     * intrinsic size.
     */
    private fun setTextWithIcon(textView: TextView, text: String, icon: Drawable?) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first. A null icon clears the leading drawable.
        icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
        textView.text = text
        // Icon-to-text padding comes from a dimension resource and is applied even when no icon is
        // set.
        textView.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.tools_margin_10)
        textView.setCompoundDrawables(icon, null, null, null)
    }

    private fun onVpnCardClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // Clicks within 800 ms of the last accepted one are ignored unless the view is Checkable;
        // for example, clicks at 1000 and 1500 ms accept only the first. The VPN screen opens only
        // while a VPN is on.
        if (((currentTime - view.getLastClickTime()) > 800 || view is Checkable)) {
            view.setLastClickTime(currentTime)
            if (VpnHelper.isVpnOn()) {
                ARouter.getInstance().build("/vpn/Main").navigation()
                Tracker.getInstance().trackEvent("CategoryToolBoxLanding", "ActionFuncCardStart", "vpn")
            }
        }
    }

    private fun onHistoryClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (((currentTime - view.getLastClickTime()) > 800 || view is Checkable)) {
            view.setLastClickTime(currentTime)
            // The history entry is tracked before the sheet is shown.
            Tracker.getInstance().trackEvent("CategoryToolBoxDiagnosistic", "ActionHistoryEnter", "HistoryCount")
            showHistoryDialog()
        }
    }

    private fun onStartButtonClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (((currentTime - view.getLastClickTime()) > 800 || view is Checkable)) {
            view.setLastClickTime(currentTime)
            // A restart always resets views, and starts a test only if none is running.
            prepareExamination()
        }
    }

    private fun onToolkitGuideClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (((currentTime - view.getLastClickTime()) > 800 || view is Checkable)) {
            // 将上次点击时间保存为当前时间
            view.setLastClickTime(currentTime)
            // Tries to launch the standalone toolbox app. If no activity is found, it opens a
            // store listing through ACTION_VIEW in a new task.
            Tracker.getInstance().trackEvent("CategoryToolBox", "ActionToolkitGuide")
            try {
                AppUtils.launchApp(this, "com.jaltatia.networktoolsbox")
            } catch (e: ActivityNotFoundException) {
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.jaltatia.networktoolsbox")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    private fun onLocationClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (((currentTime - view.getLastClickTime()) > 800 || view is Checkable)) {
            view.setLastClickTime(currentTime)
            // With location services on, permission is requested and the ViewModel is refreshed on
            // grant. Otherwise the flag is set and the location settings page opens, falling back
            // to general settings if it is missing.
            if (viewModel.isLocationEnable(this))
                requestLocationPermission { viewModel.updateLocationPermissionGranted(this) }
            else {
                waitingForLocationSettings = true
                try {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Settings.ACTION_SETTINGS))
                }
            }
        }
    }

    /**
     * Opens this application's settings page through a package-scoped settings intent.
     */
    private fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Builds a package URI for this app, so the details settings page opens for this package.
        val uri: Uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Updates toolbar content alpha while the app bar is collapsing or expanding.
     *
     * Completed examinations fade the rating and its tip, while running examinations fade the
     * progress tip and percentage.
     */
    private fun onAppBarOffset(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Example: an offset of -150 with a scroll range of 300 gives alpha 1 - 0.5 = 0.5.
        // Complete examinations fade the rating row; running ones fade the progress texts.
        val alpha = 1 - (abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat())
        if (viewModel.examineComplete.value!!) {
            bind.ratingBar.alpha = alpha
            bind.ratingTipTv.alpha = alpha
        } else {
            bind.progressTipTv.alpha =  alpha
            bind.progressPercentTv.alpha =  alpha
        }
    }

    /**
     * Passes the current speed samples of an observed result list to its speed view.
     */
    class SpeedListChangeListener(val pingTestShowView: SpeedTestShowView) : ObservableList.OnListChangedCallback<ObservableArrayList<SpeedRealtimeData>>() {

        override fun onChanged(sender: ObservableArrayList<SpeedRealtimeData>?) {
            Logger.d("RTTChangeListenner onchange")
        }

        override fun onItemRangeChanged(sender: ObservableArrayList<SpeedRealtimeData>?, positionStart: Int, itemCount: Int) {
            Logger.d("RTTChangeListenner onItemRangeChanged")
        }

        override fun onItemRangeInserted(sender: ObservableArrayList<SpeedRealtimeData>?, positionStart: Int, itemCount: Int) {
            // The whole list is copied, not just the inserted range; for example, appending a
            // fourth sample passes all four speeds.
            sender?.run {
                val list = ArrayList<Float>()
                for (i in this) {
                    list.add(i.speed)
                }
                pingTestShowView.setSpeedList(list)
            }
            Logger.d("RTTChangeListenner insert")
        }

        override fun onItemRangeMoved(sender: ObservableArrayList<SpeedRealtimeData>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
            Logger.d("RTTChangeListenner move")
        }

        override fun onItemRangeRemoved(sender: ObservableArrayList<SpeedRealtimeData>?, positionStart: Int, itemCount: Int) {
            // Removals likewise pass the remaining speeds, so clearing a list hands an empty list
            // to the view.
            sender?.run {
                val list = ArrayList<Float>()
                for (i in this) {
                    list.add(i.speed)
                }
                pingTestShowView.setSpeedList(list)
            }
        }
    }

    /**
     * Value formatter of the interference chart's data sets.
     */
    class ChannelValueFormatter : ValueFormatter() {
        /**
         * Always returns an empty string, so chart points carry no value labels.
         */
        override fun getFormattedValue(value: Float): String = ""
    }

}
