/*
 * Shows one saved Wi-Fi interference AP test. loadHistoryArgument reads the parcelled
 * ApTestResult, hands it to the activity-scoped WifiInterferHistoryViewModel and draws the line
 * chart and dirty-level grid once. subscribeToViewModel then redraws them on every later LiveData
 * change. The line chart draws each selected network as a curved peak over its channel range. The
 * grid shows one colored circle per channel of the current band, ranked by dirty level.
 * setupDirtyLevelGrid must run before submitDirtyLevels, because it installs the adapter that the
 * list is submitted to.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapter.DirtyLevelAdapter as InterferDirtyLevelAdapter
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history.InterferHistoryCallBack
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.jaltatia.base.util.DisplayUtils as WindowInsetsToolsUtil
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.HistoryStep
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelInterferResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.DirtyLevelItem
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferHistoryViewModel
import databinding.FragmentWifiInterferHistoryApTestBinding
import org.koin.core.component.KoinComponent
import res.ToolsColors
import res.ToolsDrawables
import res.ToolsStrings

class WifiInterferHistoryApTestFragment :
    BaseBindingFragment<FragmentWifiInterferHistoryApTestBinding>(),
    KoinComponent {
    /**
     * Scoped to the activity, so every fragment of the same activity gets this same instance and
     * its data.
     */
    private val mViewBinding get() = binding

    val viewModel: WifiInterferHistoryViewModel by lazy {
        ViewModelProvider(requireActivity())[WifiInterferHistoryViewModel::class.java]
    }
    /**
     * Set in onAttach. It stays null when the parent fragment does not implement
     * InterferHistoryCallBack, and the top-bar action then does nothing.
     */
    var listener: InterferHistoryCallBack? = null
        private set
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        FragmentWifiInterferHistoryApTestBinding.inflate(inflater, container, false)

    fun setupViews() {
        setupTopBar()
    }

    fun refreshCharts() {
        // 配置折线图
        val lineChartData = viewModel.apTestAllData.value!!
        updateInterferChart(lineChartData)
        // 绘制网格图
        val spanSize = viewModel.getApDirtyLevelColumns()
        setupDirtyLevelGrid(spanSize)
    }

    fun setupDirtyLevelGrid(spanCount: Int) {
        // With zero columns nothing is built and no adapter is installed, so later
        // submitDirtyLevels calls find no adapter and submit nothing.
        if (spanCount == 0) return
        if (context != null) {
            // Width left after a 20dp margin, split evenly per column. For example, a 1080px
            // screen with dp2px(20f) = 60 and 6 columns gives 170px, so the start padding below is
            // 230px.
            val contentMargin =
                (WindowInsetsToolsUtil.getScreenWidth() - WindowInsetsToolsUtil.dp2px(20f)) / spanCount
            val paddingStart = contentMargin + WindowInsetsToolsUtil.dp2px(20f)
            // A fresh adapter on each call, so any list submitted before is dropped; the lateinit
            // field keeps it as well.
            adapter = InterferDirtyLevelAdapter()
            mViewBinding.dirtyLevelRyl.setPaddingRelative(paddingStart, 0, 0, 0)
            mViewBinding.dirtyLevelRyl.adapter = adapter
            val layoutManager = GridLayoutManager(context, spanCount).apply {
                orientation = 1
            }
            mViewBinding.dirtyLevelRyl.layoutManager = layoutManager
            mViewBinding.dirtyLevelRyl.invalidateItemDecorations()
        }
    }

    fun submitDirtyLevels(
        view: RecyclerView,
        dirtyLevels: Map<Int, Int>,
        currentBandIndex: Int
    ) {
        val context = view.context
        // Only channels in the band's range are kept: index 0 and any unknown index use 0..13,
        // index 1 uses 32..64 and index 2 uses 145..165.
        val rangeMap = when (currentBandIndex) {
            0 -> { // 2.4G
                dirtyLevels.filterKeys { it in 0..13 }
            }

            1 -> {
                dirtyLevels.filterKeys { it in 32..64 }
            }

            2 -> {
                dirtyLevels.filterKeys { it in 145..165 }
            }

            else -> {
                dirtyLevels.filterKeys { it in 0..13 }
            }
        }
        val dirtyLevelItems = mutableListOf<DirtyLevelItem>()
        val adapter = view.adapter as? InterferDirtyLevelAdapter
        // Keys and values of the same map iterate in the same order, so indices[i] and values[i]
        // belong to the same channel.
        val indices = rangeMap.keys.toIntArray()
        val values = rangeMap.values.toIntArray()
        val minValue = values.minOrNull() ?: 0
        val maxValue = values.maxOrNull() ?: 0

        for (i in values.indices) {
            val index = indices[i]
            val value = values[i]

            // The highest level gets the good circle and the lowest the bad one; levels {3, 5, 7}
            // give bad, normal and good. When all levels are equal, maxValue matches first, so
            // every circle is good.
            val shape = when (value) {
                maxValue -> ToolsDrawables.tools_shape_interfer_circle_good
                minValue -> ToolsDrawables.tools_shape_interfer_circle_bad
                else -> ToolsDrawables.tools_shape_interfer_circle_normal
            }
            val drawable =
                ResourcesCompat.getDrawable(context.resources, shape, null)

            // A channel whose drawable cannot be loaded is left out of the grid.
            drawable?.let { dirtyLevelItems.add(DirtyLevelItem(index, it)) }
            if (dirtyLevelItems.size > 1)
                // Sorting by channel index makes the grid run in channel order whatever order the
                // map had.
                dirtyLevelItems.sortWith(DirtyLevelComparator())
        }
        // Skipped when the RecyclerView has no InterferDirtyLevelAdapter, for example when the
        // grid was never set up.
        adapter?.submitList(dirtyLevelItems)
    }

    fun setupTopBar() {
        mViewBinding.topBar.setStartActionListener(object : TPTopBar.StartActionListener { override fun onClick() {
            listener?.onStepChanged(HistoryStep.AP_HISTORY_DETAIL)
        }})
    }

    fun drawInterferLines(
        chart: LineChart,
        linesData: ArrayList<ChannelInterferResult>
    ) {
        val dataSets = mutableListOf<ILineDataSet>()

        // 处理每条数据线
        for (i in 0 until linesData.size) {
            // Each network becomes a peak: base points at -100 on its start and end channels, and
            // the apex at its rssi over the middle channel. Channels 1 to 4 at -40 give (1,-100),
            // (2,-40), (4,-100), because the midpoint uses integer division.
            val data = linesData[i]
            // Unselected networks and ones below -100 are not drawn, which matches the -100 floor
            // of the Y axis.
            if (!data.selected || data.rssi < -100) continue // 跳过无效数据
            // 构建三个点
            val points = listOf(
                Entry(
                    data.startChannel.toFloat(),
                    -100f,
                    "" // 左下角点（rssi设为-100）
                ),
                Entry(
                    ((data.startChannel + data.endChannel) / 2).toFloat(),
                    data.rssi.toFloat(),
                    data.ssid // 顶点（原始ssid和rssi）
                ),
                Entry(
                    data.endChannel.toFloat(),
                    -100f,
                    "" // 右下角点
                )
            )

            // 创建数据集
            val dataSet = LineDataSet(points, data.ssid).apply {
                val colorInt = data.color
                // Point labels come from each entry's data, so only the apex shows the SSID and
                // the base points show an empty string.
                setValueFormatter(InterferValueFormatter())
                setColor(colorInt)
                setDrawValues(true)
                valueTextSize = 10f
                valueTextColor = colorInt
                // Cubic Bezier mode smooths the three points into a rounded hump instead of a
                // sharp triangle.
                mode = LineDataSet.Mode.CUBIC_BEZIER
                setDrawCircles(false)
                setDrawCircleHole(false)
                lineWidth = 2f
            }
            dataSets.add(dataSet)
        }

        // 应用数据到图表
        chart.data = LineData(dataSets)

        // 强制刷新图表
        chart.invalidate()
    }

    fun subscribeToViewModel() {
        // Each observer uses the view lifecycle owner, so it stops receiving updates once the
        // fragment's view is destroyed.
        viewModel.apTestInfo.observe(viewLifecycleOwner) {
            mViewBinding.tvTitle.text = it.title
            mViewBinding.tvContent.text = it.content
            mViewBinding.tvSsid.text = it.ssid
            mViewBinding.tvMac.text = it.mac
            mViewBinding.tvTestTime.text = it.testTime
            mViewBinding.tvSignal.text = it.signal
            mViewBinding.tvCoChannel.text = it.coChannel
            mViewBinding.tvAdjChannel.text = it.adjChannel
        }
        viewModel.apTestAllData.observe(viewLifecycleOwner) { data ->
            drawInterferLines(mViewBinding.interferChart, data)
        }
        viewModel.apDirtyLevelList.observe(viewLifecycleOwner) {
            // currentBand is read when the map arrives, so the filter uses whatever band the
            // ViewModel holds at that moment.
            submitDirtyLevels(
                mViewBinding.dirtyLevelRyl, it, viewModel.currentBand
            )
        }
        viewModel.gradientColor.observe(viewLifecycleOwner) {
            mViewBinding.gradientView.setColor(it.first, it.second)
        }
    }

    fun loadHistoryArgument() {
        // Null when newInstance got no history; in that case nothing is loaded or drawn here.
        val result = arguments?.getParcelable<ApTestResult>("history")
        if (result != null) {
            // refreshCharts reads apTestAllData and apDirtyLevelColumns from the ViewModel right
            // after this call.
            viewModel.getApTestHistoryToView(result)
            refreshCharts()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? InterferHistoryCallBack
    }

    fun updateInterferChart(lineData: ArrayList<ChannelInterferResult>) {
        val currentBandIndex = viewModel.currentBand
        // Only rssi values of -100 or more count; if there are none, maxRssi stays -100.
        var maxRssi = -100 // 初始化为最小值

        val chart = mViewBinding.interferChart

        // The X range comes from the ViewModel's per-band channel limits, indexed by currentBand.
        val maxChannel = viewModel.maxChannels[currentBandIndex]
        val minChannel = viewModel.minChannels[currentBandIndex]
        lineData.forEach { line ->
            if (line.rssi >= -100) {
                maxRssi = maxOf(maxRssi, line.rssi)
            }
        }


        // X轴配置
        (chart.xAxis.apply {
            axisMinimum = minChannel.toFloat()
            axisMaximum = maxChannel.toFloat()
            val channelsCount = viewModel.labelCount[0]
            setLabelCount(channelsCount, true)
            granularity = 1f
            isGranularityEnabled = false
            setDrawLabels(false)
            textColor =
                ResourcesCompat.getColor(resources, ToolsColors.tools_chart_text_color, null)
            setDrawGridLines(false)
            // Dashes 5px long with 5px gaps.
            setGridDashedLine(DashPathEffect(floatArrayOf(5f, 5f), 0f))
            setGridColor(Color.parseColor("#E0E0E0"))
            setDrawAxisLine(true)
            axisLineWidth = 1f
            setAxisLineColor(Color.parseColor("#E0E0E0"))
            position = XAxis.XAxisPosition.BOTTOM
        })


        // Y轴配置
        chart.axisLeft.apply {
            // Set 10 above the strongest counted rssi: -45 gives -35, and an empty list gives -90.
            axisMaximum = (maxRssi + 10).toFloat()
            axisMinimum = -100f // 保持最小-100
            granularity = 5f
            isGranularityEnabled = false
            setDrawGridLines(true)
            setGridColor(Color.parseColor("#E0E0E0"))
            setGridDashedLine(DashPathEffect(floatArrayOf(5f, 5f), 0f))
            textColor =
                ResourcesCompat.getColor(resources, ToolsColors.tools_chart_text_color, null)
        }
        chart.axisRight.isEnabled = false

        // 图例样式
        chart.legend.apply {
            isEnabled = false // 隐藏图例
            textColor =
                ResourcesCompat.getColor(resources, ToolsColors.tools_chart_text_color, null)
        }
        chart.description.apply {
            isEnabled = false
            text = getString(ToolsStrings.tools_interfer_line_chart_legend_x)
        }
        // 禁止触摸交互
        chart.setTouchEnabled(false)
        // MPAndroidChart draws value labels only while fewer entries than this are visible, and
        // each network adds three entries.
        chart.setMaxVisibleValueCount(300)
        chart.invalidate()
    }

    /**
     * The top bar is wired first, then the history is loaded and drawn once. The observers come
     * last, and LiveData delivers any value already set, so the chart and grid are drawn again
     * right after subscribing.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        setupViews()
        loadHistoryArgument()
        subscribeToViewModel()
    }

    /**
     * Assigned only in setupDirtyLevelGrid. Reading it before then, or after a zero span count,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: InterferDirtyLevelAdapter

    companion object {
        /**
         * history may be null; page is stored under "tab" alongside it.
         */
        fun newInstance(page: Int, history: ApTestResult?) =
            WifiInterferHistoryApTestFragment().apply {
                arguments = Bundle().apply {
                    putInt("tab", page)
                    putParcelable("history", history)
                }
            }
    }
}
