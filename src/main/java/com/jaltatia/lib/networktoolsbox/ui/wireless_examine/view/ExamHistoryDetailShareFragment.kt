/*
 * Shows a stored wireless examination result as a read-only detail screen. It asks the
 * activity-scoped WirelessExamineHistoryViewModel to load the history, then binds each LiveData
 * the model exposes (Wi-Fi summary, signal, security, speed, ping, interference and device info)
 * into the view binding, with one observer per field. For the interference section,
 * configureInterferenceChart first sizes the MPAndroidChart axes from the scan results, and
 * drawInterferenceLines then adds one curve per interfering network. Tapping the SSID tip starts a
 * location-permission flow. onResume re-reads its outcome and feeds it back through the model's
 * locationPermissionGranted LiveData, which reveals the security rows.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import com.jaltatia.lib.networktoolsbox.common.base.DialogUtil
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceScanResult
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.common.utils.extend.askPermission
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.InterfereData
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.HistoryStep
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl.InterferenceTestControl
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.viewModel.WirelessExamineHistoryViewModel
import control.InfoTestControl
import control.PingTestControl
import control.SafeTestControl
import control.SpeedTestControl
import databinding.FragmentExamHistoryDetailShareBinding
import callback.HistoryCallBack
import res.R
import java.util.ArrayList

/**
 * Must be hosted as a child fragment whose parent implements HistoryCallBack, because onAttach
 * casts parentFragment to that type.
 */
class ExamHistoryDetailShareFragment :
    BaseBindingFragment<FragmentExamHistoryDetailShareBinding>() {

    companion object {
        fun newInstance() = ExamHistoryDetailShareFragment()
    }

    /**
     * Scoped to the activity, so this fragment shares the same instance and its loaded history
     * with the activity's other fragments. The lazy delegate defers requireActivity until first
     * use, when the fragment is attached.
     */
    private val viewModel: WirelessExamineHistoryViewModel by lazy {
        ViewModelProvider(requireActivity())[WirelessExamineHistoryViewModel::class.java]
    }

    /**
     * Assigned in onAttach, which runs before initView, so setupListeners can use it. The cast
     * throws if parentFragment is null or does not implement HistoryCallBack.
     */
    private lateinit var historyCallBack: HistoryCallBack
    private val mViewBinding get() = binding
    /**
     * True from a tap that found the location permission missing until the next onResume. The
     * permission state is therefore re-read only after the user may have left for settings or
     * answered the dialog.
     */
    private var locationSettingsPending = false

    /**
     * Each observer is kept in a field because removeObservers unregisters observeForever
     * observers by identity. An inline lambda passed to observeForever could not be removed later.
     */
    private val wifiTestInfoObserver =
        Observer<WirelessExamineHistoryViewModel.HistoryWifiTestInfo?> { bindWifiTestInfo(it) }
    private val signalObserver = Observer<Pair<String, Drawable>> { bindSignalData(it) }
    private val safeObserver = Observer<SafeTestControl.SafeInfo> { bindSafeData(it) }
    private val speedObserver = Observer<SpeedTestControl.SpeedInfo> { bindSpeedData(it) }
    private val pingObserver = Observer<PingTestControl.PingInfo> { bindPingData(it) }
    private val interferenceObserver =
        Observer<InterferenceTestControl.InterferenceInfo> { bindInterferenceData(it) }
    private val infoObserver = Observer<InfoTestControl.InfoInfo> { bindInfoData(it) }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentExamHistoryDetailShareBinding {
        return FragmentExamHistoryDetailShareBinding.inflate(inflater, container, false)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        // Loading starts before subscribing. LiveData hands its latest value to an observer when
        // it registers, so any value already set is still bound.
        viewModel.getExamHistory()
        setupListeners()
        subscribeToViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        historyCallBack = parentFragment as HistoryCallBack
    }

    override fun onDestroy() {
        super.onDestroy()
        // Observers registered with observeForever are not tied to any lifecycle. Without this
        // removal, the activity-scoped view model would keep referencing this fragment and keep
        // invoking its bind methods after destruction.
        removeObservers()
    }

    private fun removeObservers() {
        viewModel.historyWifiTestInfo.removeObserver(wifiTestInfoObserver)
        viewModel.getSignalHistoryViewData().removeObserver(signalObserver)
        viewModel.getSafeHistoryViewData().removeObserver(safeObserver)
        viewModel.getSpeedHistoryViewData().removeObserver(speedObserver)
        viewModel.getPingHistoryViewData().removeObserver(pingObserver)
        viewModel.getInterferenceHistoryViewData().removeObserver(interferenceObserver)
        viewModel.getInfoHistoryViewData().removeObserver(infoObserver)
    }

    private fun setupListeners() {
        mViewBinding.topBar.setActionListener(object : TPTopBar.ActionListener {
            override fun onStartOptionClick() {
                // The navigation button and the action button both return the parent to the
                // HISTORY_DETAIL step.
                historyCallBack.navigateTo(HistoryStep.HISTORY_DETAIL)
            }

            override fun onEndOptionClick() {
                historyCallBack.navigateTo(HistoryStep.HISTORY_DETAIL)
            }

        })

        mViewBinding.ssidTip.setOnClickListener { onLocationButtonClick(it) }
    }

    private fun onLocationButtonClick(view: View) {
        // When the permission is already granted, the tap does nothing. Both branches set the
        // pending flag so that onResume refreshes the state.
        if (!viewModel.locationPermissionGranted(requireContext())) {
            val isLocationEnabled = viewModel.isLocationEnable(requireContext())
            locationSettingsPending = true

            // With location services on, the explanation dialog is shown and then the permission
            // is requested. With them off, the system location settings screen opens instead.
            if (isLocationEnabled) {
                showLocationPermissionDialog {
                    // On grant, the four security views are revealed at once instead of waiting
                    // for the LiveData update from onResume.
                    mViewBinding.safeTitle.visibility = View.VISIBLE
                    mViewBinding.safeIcon.visibility = View.VISIBLE
                    mViewBinding.safeContentSub1.visibility = View.VISIBLE
                    mViewBinding.safeContentSub2.visibility = View.VISIBLE
                }
            } else {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Request code 0 is used, but no activity result is handled here. The returned
                // state is picked up through locationSettingsPending in onResume.
                requireActivity().startActivityFromFragment(this, intent, 0)
            }
        }
    }

    private fun showLocationPermissionDialog(onGranted: () -> Unit) {
        DialogUtil.showLocationPermissionDialog(
            requireActivity(),
            {
                requestLocationPermission(onGranted)
            },
            null
        )
    }

    private fun requestLocationPermission(onGranted: () -> Unit) {
        // Captured before the request so that the denial callback can compare the rationale state
        // before and after. Below M this is always true, so the settings branch is never reached
        // there. Example: on a first request the rationale is false before; if the user denies and
        // it becomes true, nothing more happens. If it is false both before and after, the system
        // will no longer prompt, and app settings open.
        val shouldShowDialog =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)

        askPermission(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            onGranted()
        }.onDenied {
            val shouldShowNow =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)

            // No rationale before or after the request: the system won't ask again, so open the app settings
            if (!shouldShowDialog && !shouldShowNow) {
                openAppSettings()
            }
        }
    }

    private fun openAppSettings() {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A package-scheme URI with this app's package name makes the details settings screen
            // open for this app.
            val uri = Uri.fromParts("package", requireContext().packageName, null)
            data = uri
            startActivity(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (locationSettingsPending) {
            // Fires on the first resume after the permission flow. The view model refresh pushes a
            // new value to locationPermissionGranted, which is observed in subscribeToViewModel.
            viewModel.updateLocationPermissionGranted(requireContext())
            locationSettingsPending = false
        }
    }

    private fun subscribeToViewModel() {
        viewModel.historyWifiTestInfo.observeForever(wifiTestInfoObserver)
        viewModel.getSignalHistoryViewData().observeForever(signalObserver)
        viewModel.getSafeHistoryViewData().observeForever(safeObserver)
        viewModel.getSpeedHistoryViewData().observeForever(speedObserver)
        viewModel.getPingHistoryViewData().observeForever(pingObserver)
        viewModel.getInterferenceHistoryViewData().observeForever(interferenceObserver)
        viewModel.getInfoHistoryViewData().observeForever(infoObserver)
        // This observer is bound to the fragment's lifecycle, unlike the others, so
        // removeObservers leaves it out. Only a true value changes anything; false leaves the
        // views as bindWifiTestInfo set them.
        viewModel.getLocationPermissionGranted().observe(this) {
            if (it) {
                mViewBinding.safeTitle.visibility = View.VISIBLE
                mViewBinding.safeIcon.visibility = View.VISIBLE
                mViewBinding.safeContentSub1.visibility = View.VISIBLE
                mViewBinding.safeContentSub2.visibility = View.VISIBLE
            }
        }
    }

    private fun bindWifiTestInfo(histroyWifiTestInfo: WirelessExamineHistoryViewModel.HistoryWifiTestInfo?) {
        // A null value from the nullable LiveData leaves the header exactly as it was.
        histroyWifiTestInfo?.run {
            mViewBinding.wifiSsid.text = histroyWifiTestInfo.ssid
            // The SSID is compared with the localized unknown-SSID placeholder. The tip, which is
            // the entry point to the permission flow, is shown only in that case.
            mViewBinding.ssidTip.visibility =
                if (histroyWifiTestInfo.ssid == getString(R.string.tools_unknown_ssid)) View.VISIBLE else View.GONE
            // The security rows are hidden only when the SSID is unknown and location permission
            // is missing. For example, an unknown SSID with permission granted shows them, and a
            // known SSID shows them whatever the permission state.
            val visibility =
                if (histroyWifiTestInfo.ssid == getString(R.string.tools_unknown_ssid) &&
                    !viewModel.locationPermissionGranted(requireContext())
                ) View.GONE else View.VISIBLE

            mViewBinding.safeTitle.visibility = visibility
            mViewBinding.safeIcon.visibility = visibility
            mViewBinding.safeContentSub1.visibility = visibility
            mViewBinding.safeContentSub2.visibility = visibility

            mViewBinding.ratingBar.rating = histroyWifiTestInfo.rating.toFloat()
            mViewBinding.gradeTip.text = histroyWifiTestInfo.gradeTip
            mViewBinding.examineTime.text = histroyWifiTestInfo.examineTime
        }
    }

    private fun bindSignalData(signal: Pair<String, Drawable>) {
        mViewBinding.signalContent.text = signal.first
        mViewBinding.signalIcon.setImageDrawable(signal.second)
    }

    private fun bindSpeedData(speedInfo: SpeedTestControl.SpeedInfo) {
        with(mViewBinding) {
            speedTitle.text = speedInfo.speedText
            speedIcon.setImageDrawable(speedInfo.speedIcon)
            speedValue.text = speedInfo.bandText
            speedDetail.text = speedInfo.downloadText
            speedExtra.text = speedInfo.uploadText
            speedSubtitle.text = speedInfo.speedSubText

        }
    }

    private fun bindInterferenceData(interferenceInfo: InterferenceTestControl.InterferenceInfo) {
        val interfereData = interferenceInfo.interfereData
        // With no interference data the whole section is hidden. Otherwise the axes are configured
        // before drawInterferenceLines sets the chart data and invalidates it.
        if (interfereData == null) {
            mViewBinding.interfereLayout.visibility = View.GONE
        } else {
            configureInterferenceChart(interfereData)
            mViewBinding.interfereContent.text = interferenceInfo.interferenceContent
            mViewBinding.interfereContentSub1.text = interferenceInfo.interferenceContentSub1
            mViewBinding.interfereContentSub2.text = interferenceInfo.interferenceContentSub2
            // 绘制干扰直线
            val lineChart = mViewBinding.interfereChart
            drawInterferenceLines(lineChart, interferenceInfo.interfereData)
            mViewBinding.interfereChart.visibility = View.VISIBLE
            mViewBinding.interfereLayout.visibility = View.VISIBLE
        }
    }

    private fun drawInterferenceLines(
        lineChart: LineChart,
        interfereData: InterfereData?
    ) {
        if (interfereData == null) return

        // Only co-channel and adjacent results are drawn. The self result, which
        // configureInterferenceChart includes in the axis range, gets no curve. A null source
        // leaves the list empty, so the chart receives empty LineData.
        val scanResultList = ArrayList<InterferenceScanResult>()
        interfereData.source?.run {
            scanResultList.addAll(identicalFrequencies)
            scanResultList.addAll(adjacentFrequencies)
        }
        val dataSets = ArrayList<ILineDataSet>()
        scanResultList.forEach { scanResult ->
            if (scanResult.rssi.toInt() >= -100) { // 忽略没有干扰的信道

                // Each network becomes a hump whose edges sit on the -100 floor and whose peak
                // sits at the midpoint with the network's RSSI. Example: start 1, end 5 and RSSI
                // -60 give (1,-100), (3,-60), (5,-100); start 36 and end 48 put the peak at 42.
                // CUBIC_BEZIER smooths the peak.
                val startX =
                    Entry(scanResult.startChannel.toFloat(), -100f) // 左边缘
                val centerX = Entry((scanResult.startChannel + scanResult.endChannel).toFloat() / 2, scanResult.rssi.toFloat()) // 中心
                val endX =
                    Entry(scanResult.endChannel.toFloat(), -100f) // 右边缘
                // 添加数据点
                val values = arrayListOf(
                    startX,     // 左边缘
                    centerX,    // 中心
                    endX        // 右边缘
                )
                // 创建 LineDataSet 并绘制直线
                val lineDataSet = LineDataSet(values, scanResult.channel.toString()).apply {
                    // The data set label is the network's channel number.
                    setValueFormatter(EntryLabelFormatter())
                    // 随机颜色示例
                    val randomColors = intArrayOf(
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
                        Color.rgb(255, 101, 101),
                    )
                    // The range 0..29 covers all 30 indices of the array. The color is chosen
                    // again on every bind, so the same network can change color between renders.
                    color = randomColors[(0..29).random()]
                    setDrawValues(false)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    setDrawCircles(false)
                    lineWidth = 2f
                }
                dataSets.add(lineDataSet)
            }
        }

        // LineData is built even when dataSets is empty, and invalidate forces a redraw with the
        // new data.
        val lineData = LineData(dataSets)
        lineChart.data = lineData
        lineChart.invalidate()

    }

    private fun configureInterferenceChart(
        interfereData: InterfereData
    ) {
        val lineChart = mViewBinding.interfereChart
        val scanResultList = ArrayList<InterferenceScanResult>()
        // These are the same results as in drawInterferenceLines, plus the own network's result,
        // rebuilt as a new InterferenceScanResult from the self result's fields.
        interfereData.source?.run {
            scanResultList.addAll(identicalFrequencies)
            scanResultList.addAll(adjacentFrequencies)
            selfInterferenceScanResult?.run {
                scanResultList.add(
                    InterferenceScanResult(
                        channel,
                        channelWidth,
                        startChannel,
                        endChannel,
                        rssi,
                        scanResult
                    )
                )
            }
        }

        // The start is seeded from the first element, even if the RSSI check later skips it. The
        // end is seeded from 0 and the peak from -100. The loop only moves the start down, the end
        // up and the peak up. Example: {start 3, end 7, RSSI -60} and {start 1, end 5, RSSI -80}
        // give start 1, end 7 and maxRssi -60.
        var startChnToDisplay = if (scanResultList.isNotEmpty()) {
            scanResultList[0].startChannel
        } else {
            0
        }

        var endChnToDisplay = 0

        var maxRssi = -100

        (0 until scanResultList.size).forEach {
            if (scanResultList[it].rssi.toInt() >= -100) { // 忽略没有干扰的信道
                if (scanResultList[it].startChannel < startChnToDisplay) {
                    startChnToDisplay = scanResultList[it].startChannel
                }

                if (scanResultList[it].endChannel > endChnToDisplay) {
                    endChnToDisplay = scanResultList[it].endChannel
                }

                if (scanResultList[it].rssi > maxRssi) {
                    maxRssi = scanResultList[it].rssi.toInt()
                }
            }
        }
        // Adds 10 of headroom above the strongest peak, so -60 becomes -50 and the top hump sits
        // below the axis maximum. With no qualifying results, maxRssi becomes -90.
        maxRssi += 10 // 添加余量

        // Channels start at 1. An empty list seeds the start with 0, which is lifted to 1 here.
        if (startChnToDisplay < 1) startChnToDisplay = 1

        // 设置 X 轴标签
        lineChart.xAxis.run {
            // Compared as a string against the band value. Any other band uses the computed start
            // and end channels rather than a fixed scale.
            if (interfereData.currentFrequency == "2.4G") { // 24G 频段需要凑齐 13 个信道
                axisMaximum = 13f
                axisMinimum = 1f
                labelCount = 13
            } else {
                axisMaximum = endChnToDisplay.toFloat()
                axisMinimum = startChnToDisplay.toFloat()
                labelCount = 0
            }
            granularity = 1f  // 每隔一个信道显示一个标签
            isGranularityEnabled = true
            setDrawLabels(true)
            textColor =
                ResourcesCompat.getColor(resources, R.color.tools_chart_text_color, null)
            setDrawGridLines(false)
            gridColor = Color.parseColor("#E0E0E0")
            setDrawAxisLine(true)
            axisLineWidth = 1f
            axisLineColor = Color.parseColor("#E0E0E0")
            position = XAxis.XAxisPosition.BOTTOM
        }

        // 设置 Y 轴标签
        lineChart.axisLeft.run {
            // The Y axis runs from the padded peak down to -100, the same floor the curves use, so
            // every hump's edges touch the bottom of the axis.
            axisMaximum = maxRssi.toFloat()
            axisMinimum = -100f
            granularity = 5f
            isGranularityEnabled = false
            setDrawGridLines(true)
            gridColor = Color.parseColor("#E0E0E0")
            // 设置虚线样式
            val effect = DashPathEffect(floatArrayOf(5f, 5f), 0f) // 虚线样式
            setGridDashedLine(effect)
            textColor =
                ResourcesCompat.getColor(resources, R.color.tools_chart_text_color, null)
        }

        // Only the left Y axis carries the RSSI scale.
        lineChart.axisRight.isEnabled = false // 禁用右侧 Y 轴
        // 设置图例
        lineChart.legend.run {
            isEnabled = false
            textColor =
                ResourcesCompat.getColor(resources, R.color.tools_chart_text_color, null)
        }

        // 设置描述
        lineChart.description.run {
            isEnabled = false
            text = getString(R.string.tools_interfer_line_chart_legend_x)
        }

        // With touch disabled, the chart cannot be zoomed, panned or highlighted.
        lineChart.setTouchEnabled(false)


        lineChart.invalidate()
    }

    private fun bindPingData(pingInfo: PingTestControl.PingInfo) {
        with(mViewBinding) {
            pingTitle.text = pingInfo.pingText
            pingIcon.setImageDrawable(pingInfo.pingIcon)
            pingValue.text = pingInfo.gatewayText
            pingExtra.text = pingInfo.pingSubText
            pingDetail.text = pingInfo.webpageText
        }
    }

    private fun bindSafeData(safeInfo: SafeTestControl.SafeInfo) {
        mViewBinding.safeTitle.text = safeInfo.safeContentText
        mViewBinding.safeIcon.setImageDrawable(safeInfo.safeIcon)
        // The helper sets both the text and a leading icon for each of the four sub rows.
        mViewBinding.safeContentSub1.bindTextWithIcon(safeInfo.sub1Text, safeInfo.sub1Icon)
        mViewBinding.safeContentSub2.bindTextWithIcon(safeInfo.sub2Text, safeInfo.sub2Icon)
        mViewBinding.safeContentSub3.bindTextWithIcon(safeInfo.sub3Text, safeInfo.sub3Icon)
        mViewBinding.safeContentSub4.bindTextWithIcon(safeInfo.sub4Text, safeInfo.sub4Icon)
        mViewBinding.safeContentSub4.text = safeInfo.sub4Text
    }

    private fun bindInfoData(infoInfo: InfoTestControl.InfoInfo) {
        with(mViewBinding) {
            infoTitle.text = infoInfo.info1Text
            infoSubtitle.text = infoInfo.info2Text
            infoDetail.text = infoInfo.info3Text
            infoValue.text = infoInfo.info4Text
            infoExtra.text = infoInfo.info5Text
        }
    }

    private fun TextView.bindTextWithIcon(text: String?, icon: Drawable?) {
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set
        // from its minimum size first. A null icon clears the left drawable slot.
        icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
        this.text = text
        compoundDrawablePadding =
            this@ExamHistoryDetailShareFragment.resources.getDimensionPixelSize(R.dimen.tools_margin_10)
        setCompoundDrawables(icon, null, null, null)
    }

    class EntryLabelFormatter : ValueFormatter() {
        override fun getPointLabel(entry: Entry?): String {
            // Returns the string form of the entry's data. A null entry yields the text
            // "null", because toString on a null receiver gives that text.
            return entry?.data.toString()
        }
    }
}
