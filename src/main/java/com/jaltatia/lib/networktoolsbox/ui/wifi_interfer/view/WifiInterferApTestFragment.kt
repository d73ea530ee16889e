/*
 * Shows the interference test result for one access point: a line chart of nearby networks by
 * channel, a grid of channel congestion icons, text details and a colour gradient bar. All data
 * comes from a WifiInterferViewModel shared with the hosting activity. Setup subscribes the views
 * to its LiveData, and each emission redraws its own part of the screen. Chart lines are set by
 * the apTestAllData observer, while the axes are set up separately each time the signal-RSSI
 * callback fires, so both read the same list.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import adapter.DirtyLevelAdapter
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.jaltatia.base.util.DisplayUtils
import com.jaltatia.lib.networktoolsbox.common.utils.extend.navigateUp
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelInterferResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.DirtyLevelItem
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel
import databinding.FragmentWifiInterferApTestBinding
import org.koin.core.component.KoinComponent
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.R

/**
 * Wifi周边体检AP详情Fragment
 */
class WifiInterferApTestFragment : BaseBindingFragment<FragmentWifiInterferApTestBinding>(), KoinComponent {
    companion object

    /**
     * Scoped to the activity, so the same ViewModel instance and its test state are shared with
     * any other fragment of that activity; being lazy, requireActivity runs only on first use,
     * which must come after the fragment is attached.
     */
    private val mViewBinding get() = binding

    private val viewModel: WifiInterferViewModel by lazy {
        ViewModelProvider(requireActivity())[WifiInterferViewModel::class.java]
    }

    /**
     * The callback given to initSignalRssi calls refreshApTestData, so the chart axes are rebuilt
     * whenever the ViewModel reports new signal data.
     */
    private fun startSignalRssi() {
        lifecycleScope.launchWhenCreated {
            viewModel.initSignalRssi(this@WifiInterferApTestFragment) {
                refreshApTestData()
            }
        }
    }

    /**
     * Replaced with a new instance on every apDirtyLevelList emission; updateDirtyLevelIcons takes
     * the adapter from the RecyclerView rather than from this field.
     */
    private lateinit var adapter: DirtyLevelAdapter

    /**
     * Sets axis ranges and styling only; the lines themselves come from setChartData. The Y top is
     * the strongest valid RSSI plus 10 and the bottom is fixed at -100, e.g. readings -120, -70
     * and -55 give a top of -45 because -120 is ignored. With no reading above -100 the top is
     * -90.
     */
    private fun drawInterferChart(apTestAllData: ArrayList<ChannelInterferResult>) {

        val band: Int = viewModel.currentBand
        val mChart: LineChart = mViewBinding.interferChart
        // Channel limits are looked up by band index, so currentBand must be a valid index into
        // both lists.
        val mMaxChannel = viewModel.maxChannels[band]
        val mMinChannel = viewModel.minChannels[band]
        // 取有效数据中的最大信号强度
        var rSSI = -100
        apTestAllData.forEachIndexed { _, interferResult ->
            if (interferResult.rssi >= -100 && interferResult.rssi > rSSI) {
                rSSI = interferResult.rssi
            }
        }

        val xAxis = mChart.xAxis
        xAxis.axisMaximum = mMaxChannel.toFloat() // 设置X轴的最大值
        xAxis.axisMinimum = mMinChannel.toFloat() // 设置X轴的最小值
        xAxis.setLabelCount(
            viewModel.labelCount[0],
            true
        )

        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = false
        xAxis.setDrawLabels(false)
        xAxis.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.tools_chart_text_color, null
            )
        ) // 字体颜色
        xAxis.setDrawGridLines(false) // 不绘制x轴网格线
        xAxis.setGridDashedLine(DashPathEffect(floatArrayOf(5f, 5f), 0f)) // 设置网格线虚线
        xAxis.setGridColor(Color.parseColor("#E0E0E0"))

        xAxis.setDrawAxisLine(true)
        xAxis.axisLineWidth = 1f
        xAxis.setAxisLineColor(Color.parseColor("#E0E0E0"))
        xAxis.position = XAxis.XAxisPosition.BOTTOM // 在图表下方显示X轴数据

        val axisLeftY: YAxis = mChart.axisLeft // 获得左侧坐标轴
        // The top is 10 above the strongest reading so the highest curve peak is not drawn on the
        // chart edge.
        axisLeftY.axisMaximum = (rSSI + 10).toFloat() // 设置Y轴的最大值
        axisLeftY.axisMinimum = -100f
        axisLeftY.granularity = 5f // 设置Y轴坐标之间的最小间隔

        axisLeftY.isGranularityEnabled = false
        axisLeftY.setDrawGridLines(true) // 显示Y轴网格线
        axisLeftY.setGridColor(Color.parseColor("#E0E0E0")) // 设置网格线颜色
        axisLeftY.setGridDashedLine(DashPathEffect(floatArrayOf(5f, 5f), 0f)) // 设置网格线虚线
        axisLeftY.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.tools_chart_text_color, null
            )
        ) // 字体颜色
        val axisRightY: YAxis = mChart.axisRight // 获得右侧坐标轴
        axisRightY.isEnabled = false //不显示
        val legend = mChart.legend
        legend.isEnabled = false
        legend.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.tools_chart_text_color, null
            )
        ) // 字体颜色
        val description = mChart.description
        description.isEnabled = false
        description.setText(
            getString(R.string.tools_interfer_line_chart_legend_x)
        )
        // Touch is disabled, so the chart is display-only and cannot be panned or zoomed.
        mChart.setTouchEnabled(false)
        mChart.setMaxVisibleValueCount(300)
        mChart.invalidate() // 绘图  刷新数据
    }

    /**
     * Rebuilds the grid with skinNum columns and a fresh adapter. Zero columns returns early,
     * which also avoids dividing by zero, and nothing happens if the fragment has no activity.
     */
    private fun setupDirtyLevelGrid(skinNum: Int) {
        if (skinNum == 0) return

        val context = activity ?: return
        // Start padding is one column width plus 20dp, e.g. a 1080px screen with 20dp = 60px and 3
        // columns gives (1080 - 60) / 3 + 60 = 400px.
        val padding = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(20f)) / skinNum + DisplayUtils.dp2px(20f)

        adapter = DirtyLevelAdapter()
        mViewBinding.dirtyLevelRyl.setPaddingRelative(padding, 0, 0, 0)
        mViewBinding.dirtyLevelRyl.adapter = adapter

        val layoutManager = GridLayoutManager(context, skinNum).apply {
            orientation = 1
        }
        mViewBinding.dirtyLevelRyl.layoutManager = layoutManager
        mViewBinding.dirtyLevelRyl.invalidateItemDecorations()

    }

    /**
     * The flags are read once, at setup, so later changes to them do not update these views. It
     * also attaches the back click handlers, so the buttons depend on this call.
     */
    private fun updateCoChannelVisibility() {
        // 根据同频干扰和邻频干扰状态更新显示
        mViewBinding.tvCoChannelTitle.visibility = if (viewModel.coChannelInterfer) View.VISIBLE else View.GONE
        mViewBinding.tvCoChannel.visibility = if (viewModel.coChannelInterfer) View.VISIBLE else View.GONE
        mViewBinding.tvAdjChannelTitle.visibility = if (viewModel.adjChannelInterfer) View.VISIBLE else View.GONE
        mViewBinding.tvAdjChannel.visibility = if (viewModel.adjChannelInterfer) View.VISIBLE else View.GONE
        setupClickListeners()
    }

    /**
     * Keeps only channels inside the band's range, then gives the lowest congestion value the good
     * icon, the highest the bad icon and the rest the normal one. For example, {1:3, 6:5, 11:8}
     * gives good, normal and bad. When all values are equal the minValue branch wins, so every
     * channel is shown as good.
     */
    private fun updateDirtyLevelIcons(skinView: RecyclerView, groupResult: Map<Int, Int>, band: Int) {
        if (groupResult.isEmpty()) return

        val context = skinView.context

        // 过滤掉无效信道
        val validGroupResult = groupResult.filterKeys { channel ->
            when (band) {
                // Band 0 keeps channels 0–13, band 1 keeps 32–64 and band 2 keeps 145–165. Any
                // other band value falls back to the band 0 range.
                0 -> channel >= 0 && channel < 14
                1 -> channel >= 32 && channel < 65
                2 -> channel >= 145 && channel < 166
                else -> channel >= 0 && channel < 14 // 默认按2.4G处理
            }
        }

        val items = mutableListOf<DirtyLevelItem>()

        // 获取适配器引用
        val dirtyAdapter = skinView.adapter as? DirtyLevelAdapter

        val keys: IntArray = validGroupResult.keys.toIntArray()
        val values: IntArray = validGroupResult.values.toIntArray()
        val channelRange: IntRange = keys.indices
        val minValue = if (values.isEmpty()) 0 else values.min()
        val maxValue = if (values.isEmpty()) 0 else values.max()
        for (i in channelRange) {
            val channel = keys[i]
            val dirtyLevel = values[i]
            val res = when (dirtyLevel) {
                minValue -> R.drawable.tools_shape_interfer_circle_good
                maxValue -> R.drawable.tools_shape_interfer_circle_bad
                else -> R.drawable.tools_shape_interfer_circle_normal
            }
            // A channel whose drawable cannot be loaded is left out of the list instead of
            // failing.
            ResourcesCompat.getDrawable(context.resources, res, null)?.let {
                items.add(DirtyLevelItem(channel, it))
            }
            // The list is re-sorted by index after each addition, so the submitted list is always
            // in ascending index order.
            if (items.size > 1) {
                items.sortWith(Comparator { o1, o2 -> compareValues(o1.index, o2.index) })
            }
        }

        // If the RecyclerView has no DirtyLevelAdapter, nothing is submitted and the grid keeps
        // its old contents.
        dirtyAdapter?.submitList(items)
    }

    /**
     * 设置点击事件
     */
    private fun setupClickListeners() {
        // The back button and the top bar start action both end in the activity's onBackPressed;
        // they do nothing when the fragment is detached.
        val resetClick = View.OnClickListener { view -> handleBackClick(view) }
        mViewBinding.btnBack.setOnClickListener(resetClick)

        // 设置TopBar的返回按钮点击事件
        mViewBinding.topBar.setStartActionListener(object : TPTopBar.StartActionListener {
            override fun onClick() {
            val reset = activity
            reset?.onBackPressed()
        }})
    }

    private fun handleBackClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Picks the dark background or white colour from the flag and passes it to statusBarColor,
     * whose observer in subscribeToViewModel turns the emitted colour into the top bar background.
     */
    fun onSystemAppearanceChanged(isSystemAppearanceDarkMode: Boolean) {
        viewModel.statusBarColor.setValue(
            ResourcesCompat.getColor(
                resources,
                if (isSystemAppearanceDarkMode) R.color.tools_common_background else R.color.tools_white,
                null
            )
        )
    }

    /**
     * 创建并设置LineDataSet对象
     * @param ssid 名称
     * @param entries 数据集合
     * @param color 线的颜色
     * @return 配置好的LineDataSet
     */
    private fun createLineDataSet(ssid: String, entries: List<Entry>, color: Int): ILineDataSet {
        // Each network becomes one dataset labelled with its SSID and drawn as a cubic Bézier
        // curve in the network's own colour. Point labels go through EntryValueFormatter.
        return LineDataSet(entries, ssid).apply {
            valueFormatter = EntryValueFormatter()
            setColor(color) // 设置线的颜色
            setDrawValues(true)
            valueTextSize = 10f
            valueTextColor = color
            mode = LineDataSet.Mode.CUBIC_BEZIER
            setDrawCircles(false)
            setDrawCircleHole(false)
            lineWidth = 2f
        }
    }

    /**
     * Each selected result with RSSI of at least -100 becomes a three-point hump: the start
     * channel at -100, the midpoint at the RSSI and the end channel at -100. For example, start 1,
     * end 5 and RSSI -60 give (1,-100), (3,-60), (5,-100). The midpoint uses integer division, so
     * start 1 and end 4 give 2. The whole chart data is replaced, and an empty input leaves the
     * chart with no lines.
     */
    private fun setChartData(
        mChart: LineChart,
        apTestAllData: ArrayList<ChannelInterferResult>,
    ) {
        val datasets = ArrayList<ILineDataSet>()

        apTestAllData.forEachIndexed { _, interferResult ->
            // 只显示有效数据
            if (interferResult.selected && interferResult.rssi >= -100) {
                val entries = listOf(
                    Entry(
                        interferResult.startChannel.toFloat(),
                        -100f,
                        ""
                    ),
                    Entry(
                        ((interferResult.startChannel + interferResult.endChannel) / 2).toFloat(),
                        interferResult.rssi.toFloat(),
                        interferResult.ssid
                    ),
                    Entry(
                        interferResult.endChannel.toFloat(),
                        -100f,
                        ""
                    )
                )
                val dataSet = createLineDataSet(interferResult.ssid, entries, interferResult.color)
                datasets.add(dataSet)
            }
        }
        mChart.data = LineData(
            datasets
        )
        mChart.invalidate()
    }

    /**
     * 数据点标签格式化
     */
    private class EntryValueFormatter : ValueFormatter() {
        /**
         * A null entry gives the string "null", because toString on a nullable receiver does not
         * throw.
         */
        override fun getPointLabel(entry: Entry?): String {
            return entry?.data.toString()
        }
    }

    /**
     * 订阅ViewModel
     */
    private fun subscribeToViewModel() {
        // Any error reported by the ViewModel leaves this screen.
        viewModel.observeError(this) {
            navigateUp()
        }
        // 1. 状态栏颜色变化时更新顶部栏背景
        viewModel.statusBarColor.observe(this) {
            mViewBinding.topBar.background = ColorDrawable(it)
        }
        // 2. 监听测试完成状态，切换显示
        viewModel.apTestComplete.observe(this) { isComplete ->
            mViewBinding.groupTesting.visibility = if (isComplete) View.GONE else View.VISIBLE
            mViewBinding.layoutTestResult.visibility = if (isComplete) View.VISIBLE else View.GONE
        }
        // 3. 更新AP测试信息
        viewModel.apTestInfo.observe(
            this
        ) { result ->
            mViewBinding.tvTitle.text = result.title
            mViewBinding.tvContent.text = result.content
            mViewBinding.tvSsid.text = result.ssid
            mViewBinding.tvMac.text = result.mac
            mViewBinding.tvTestTime.text = result.testTime
            mViewBinding.tvSignal.text = result.signal
            mViewBinding.tvCoChannel.text = result.coChannel
            mViewBinding.tvAdjChannel.text = result.adjChannel
        }
        // 4. 更新干扰图表数据
        viewModel.apTestAllData.observe(
            this
        ) { result ->
            // 获取图表实例
            val mChart: LineChart = mViewBinding.interferChart
            // 设置图表数据
            setChartData(mChart, result)
        }
        viewModel.apDirtyLevelList.observe(
            this
        ) { result ->
            setupDirtyLevelGrid(viewModel.getApDirtyLevelColumns())
            updateDirtyLevelIcons(mViewBinding.dirtyLevelRyl, result, viewModel.currentBand)
        }
        viewModel.gradientColor.observe(
            this
        ) { result ->
            mViewBinding.gradientBar.setColor(result.first, result.second)
        }
    }

    /**
     * 刷新AP测试数据
     */
    private fun refreshApTestData() {
        // Throws if apTestAllData has no value yet when the signal callback fires.
        drawInterferChart(viewModel.apTestAllData.value!!)
    }

    /**
     * Sets visibility and click handlers first, then starts RSSI collection, then subscribes the
     * views to the ViewModel's LiveData.
     */
    override fun onViewReady(bundle: Bundle?) {
        updateCoChannelVisibility()
        startSignalRssi()
        subscribeToViewModel()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): FragmentWifiInterferApTestBinding {
        // The binding is not attached to the parent here; the caller adds the returned root view.
        return FragmentWifiInterferApTestBinding.inflate(inflater, viewGroup, false)
    }
}
