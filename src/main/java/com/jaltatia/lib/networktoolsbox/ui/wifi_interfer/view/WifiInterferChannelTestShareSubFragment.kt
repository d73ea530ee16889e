/*
 * Renders one band's page of the interference results: a line chart of channel readings and a grid
 * of dirty-level cells below it. newInstance stores the page index under "tab". initData reads it
 * back, defaulting to 0, and once the fragment is created it configures the chart for that band.
 * The chart's channel range and label count come from the shared view model's per-band lists, and
 * its signal range comes from apTestAllData. The grid is then sized by getApDirtyLevelColumns. A
 * filter button opens a single FilterChannelDialogFragment instance.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import adapter.DirtyLevelAdapter as ChannelResultAdapter
import android.graphics.DashPathEffect
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.jaltatia.base.util.DisplayUtils as DisplayUtil
import com.jaltatia.lib.networktoolsbox.common.base.BaseChildFragment
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelInterferResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel
import databinding.ChannelTestShareSubBinding
import java.util.ArrayList
import res.Color
import res.Id
import res.Layout
import res.Strings

class WifiInterferChannelTestShareSubFragment :
    BaseChildFragment<ChannelTestShareSubBinding, WifiInterferViewModel>() {

    companion object {
        /**
         * The page index becomes the key into the view model's maxChannels, minChannels and
         * labelCount lists, so it must be a valid index for all three.
         */
        fun newInstance(page: Int): WifiInterferChannelTestShareSubFragment {
            val fragment = WifiInterferChannelTestShareSubFragment()
            val bundle = Bundle()
            bundle.putInt("tab", page)
            fragment.arguments = bundle
            return fragment
        }

    }

    lateinit var adapter: ChannelResultAdapter

    /**
     * Created lazily on first use and then reused, so every filter tap refers to the same dialog
     * instance.
     */
    private val filterDialog: FilterChannelDialogFragment by lazy { FilterChannelDialogFragment() }

    /**
     * Only configures the axes, legend and description, so whatever data the chart holds is drawn
     * within these bounds.
     */
    fun setupChart(tab: Int, interfereDatas: ArrayList<ChannelInterferResult>) {
        binding.interferChart.apply {
            val max = viewModel.maxChannels[tab]
            val min = viewModel.minChannels[tab]
            // The strongest reading sets the top of the y axis. Readings below -100 are ignored.
            // For example, rssi -45, -70 and -120 give maxRssi -45 and an axis from -100 to -35.
            // An empty list leaves -100 and gives -100 to -90.
            var maxRssi = -100
            interfereDatas.forEach {
                if (it.rssi >= -100){
                    if (it.rssi > maxRssi){
                        maxRssi = it.rssi
                    }
                }
            }
            xAxis.apply {
                axisMinimum = min.toFloat()
                axisMaximum = max.toFloat()
                // Passing true forces exactly labelCount labels across the channel range, though
                // the labels themselves are hidden below.
                setLabelCount(viewModel.labelCount[tab], true)
                granularity = 1f
                isGranularityEnabled = false
                setDrawLabels(false)
                setTextColor(
                    ResourcesCompat.getColor(
                        this@WifiInterferChannelTestShareSubFragment.resources,
                        Color.tools_chart_text_color, null
                    )
                )
                // Grid lines are off, so the dashed style and grid color set next have no visible
                // effect on the x axis; only the axis line is drawn.
                setDrawGridLines(false)
                setGridDashedLine(DashPathEffect(floatArrayOf(5f, 5f), 0f))
                setGridColor(android.graphics.Color.parseColor("#E0E0E0"))
                setDrawAxisLine(true)
                axisLineWidth = 1f
                setAxisLineColor(android.graphics.Color.parseColor("#E0E0E0"))
                position = XAxis.XAxisPosition.BOTTOM
            }
            axisLeft.apply {
                // Adds 10 of headroom above the strongest reading, so its point does not sit on
                // the chart's top edge.
                axisMaximum = maxRssi + 10f
                axisMinimum = -100f
                granularity = 5f
                isGranularityEnabled = false
                setDrawGridLines(true)
                setGridColor(android.graphics.Color.parseColor("#E0E0E0"))
                setGridDashedLine(DashPathEffect(floatArrayOf(5f, 5f), 0f))
                setTextColor(
                    ResourcesCompat.getColor(
                        this@WifiInterferChannelTestShareSubFragment.resources,
                        Color.tools_chart_text_color, null
                    )
                )
            }
            axisRight.isEnabled = false
            legend.apply {
                isEnabled = false
                setTextColor(
                    ResourcesCompat.getColor(
                        this@WifiInterferChannelTestShareSubFragment.resources,
                        Color.tools_chart_text_color, null
                    )
                )
            }
            description.apply {
                isEnabled = false
                text = getString(Strings.tools_interfer_line_chart_legend_x)
            }
            // Touch is disabled, so the chart cannot be panned or zoomed and always shows the
            // ranges set here.
            setTouchEnabled(false)
            setMaxVisibleValueCount(500)
            invalidate()
        }
    }

    private fun setupGridLayout(spanCount: Int) {
        // Guards the division below; with zero columns the grid is left without an adapter or
        // layout manager.
        if (spanCount == 0) {
            return
        }

        // The start padding is one column's width plus 20dp. For example, with a 1080px screen,
        // 20dp at 60px and 4 columns, it is (1080 - 60) / 4 + 60 = 315px.
        val verPadding =
            (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(20f)) / spanCount + DisplayUtil.dp2px(
                20f
            )

        // Skipped when the fragment has no activity, which leaves the lateinit adapter unassigned.
        activity?.apply {
            adapter = ChannelResultAdapter()

            binding.recyclerView.setPaddingRelative(verPadding, 0, 0, 0)

            binding.recyclerView.adapter = adapter

            binding.recyclerView.setLayoutManager(GridLayoutManager(activity, spanCount).apply {
                orientation = LinearLayoutManager.VERTICAL
            })

            binding.recyclerView.invalidateItemDecorations()
        }
    }

    override fun initView() {
        prepareViews()
    }

    override fun initData() {
        val tab = arguments?.getInt("tab", 0) ?: 0
        lifecycleScope.launchWhenCreated {
            // apTestAllData must already hold data when this runs, or the !! throws.
            setupChart(tab, viewModel.apTestAllData.value!!)
            setupGridLayout(viewModel.getApDirtyLevelColumns())
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            Id.iv_icon -> activity?.onBackPressed()
            Id.filter_tv -> {
                // The isAdded check keeps the reused dialog from being shown twice. It is tagged
                // with its class name.
                if (!filterDialog.isAdded) {
                    filterDialog.show(
                        childFragmentManager,
                        filterDialog.javaClass.name
                    )
                }
            }
        }
    }


    fun prepareViews() {

    }

    override fun getLayoutId(): Int {
        return Layout.tools_wifi_interfer_test_share_sub_fragment
    }

    override fun createViewModel(): WifiInterferViewModel {
        // Same activity-scoped instance as the parent fragment uses, which is how this page sees
        // the data that parent loaded.
        return ViewModelProvider(requireActivity())[WifiInterferViewModel::class.java]
    }

}
