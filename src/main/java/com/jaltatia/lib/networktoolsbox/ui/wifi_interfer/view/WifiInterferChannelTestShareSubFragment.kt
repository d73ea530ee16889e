package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import adapters.ChannelResultAdapter
import android.graphics.DashPathEffect
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.jaltatia.base.util.DisplayUtil
import com.jaltatia.lib.networktoolsbox.common.base.BaseChildFragment
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelInterferResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel
import databinding.ChannelTestShareSubBinding
import java.util.ArrayList
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import res.Color
import res.Id
import res.Layout
import res.Strings

class WifiInterferChannelTestShareSubFragment :
    BaseChildFragment<ChannelTestShareSubBinding, WifiInterferViewModel>() {

    companion object {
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
     * The dialog is created on first use and reused for every filter click.
     */
    private val filterDialog: FilterChannelDialogFragment by lazy { FilterChannelDialogFragment() }

    fun setupChart(tab: Int, interfereDatas: ArrayList<ChannelInterferResult>) {
        binding.interferChart.apply {
            // Channel range and label count are looked up per tab, so tab must be a valid index
            // into all three lists.
            val max = viewModel.maxChannels[tab]
            val min = viewModel.minChannels[tab]
            // The strongest signal at or above -100 wins, and weaker readings are ignored. For
            // rssi -45, -70 and -120 this gives -45. An empty list leaves -100.
            var maxRssi = -100
            interfereDatas.forEach {
                if (it.rssi >= -100){
                    if (it.rssi > maxRssi){
                        maxRssi = it.rssi
                    }
                }
            }
            xAxis.apply {
                G(min.toFloat())
                F(max.toFloat())
                setLabelCount(viewModel.labelCount[tab], true)
                K(1f)
                L(false)
                J(false)
                h(
                    ResourcesCompat.getColor(
                        this@WifiInterferChannelTestShareSubFragment.resources,
                        Color.tools_chart_text_color, null
                    )
                )
                I(false)
                // The dash pattern is 5 on and 5 off, with phase 0.
                N(DashPathEffect(floatArrayOf(5f, 5f), 0f))
                M(android.graphics.Color.parseColor("#E0E0E0"))
                H(true)
                E(1f)
                D(android.graphics.Color.parseColor("#E0E0E0"))
                position = XAxis.XAxisPosition.BOTTOM
            }
            axisLeft.apply {
                // This value comes from maxRssi. A strongest reading of -45 gives -35, and no
                // usable readings give -90.
                G = maxRssi + 10f
                G(-100f)
                K(5f)
                L(false)
                I(true)
                M(android.graphics.Color.parseColor("#E0E0E0"))
                N(DashPathEffect(floatArrayOf(5f, 5f), 0f))
                h(
                    ResourcesCompat.getColor(
                        this@WifiInterferChannelTestShareSubFragment.resources,
                        Color.tools_chart_text_color, null
                    )
                )
            }
            axisRight.g(false)
            legend.apply {
                g(false)
                h(
                    ResourcesCompat.getColor(
                        this@WifiInterferChannelTestShareSubFragment.resources,
                        Color.tools_chart_text_color, null
                    )
                )
            }
            description.apply {
                g(false)
                text = getString(Strings.tools_interfer_line_chart_legend_x)
            }
            // The chart is display-only, with no touch interaction. It is redrawn once
            // configuration is done.
            setTouchEnabled(false)
            setMaxVisibleValueCount(500)
            invalidate()
        }
    }

    private fun setupGridLayout(spanCount: Int) {
        // Zero columns would divide by zero below. In that case the grid is left without an
        // adapter or layout manager.
        if (spanCount == 0) {
            return
        }

        // This is integer pixel maths. With width 1080, 20 dp = 60 px and 3 columns, the result is
        // (1080 - 60) / 3 + 60 = 400.
        val verPadding =
            (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(20f)) / spanCount + DisplayUtil.dp2px(
                20f
            )

        activity?.apply {
            // adapter is lateinit and only assigned while attached to an activity, so reading it
            // earlier throws.
            adapter = ChannelResultAdapter(this)

            binding.recyclerView.setPaddingRelative(verPadding, 0, 0, 0)

            binding.recyclerView.adapter = adapter

            binding.recyclerView.setLayoutManager(GridLayoutManager(activity, spanCount).apply {
                A2(LinearLayoutManager.VERTICAL)
            })

            binding.recyclerView.v0()
        }
    }

    override fun initView() {
        prepareViews()
    }

    override fun initData() {
        // The page index is set by newInstance, and it is 0 when arguments are missing.
        val tab = arguments?.getInt("tab", 0) ?: 0
        lifecycleScope.i {
            setupChart(tab, viewModel.channelTestResult)
            setupGridLayout(viewModel.calDirtyLevelCount())
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            Id.iv_icon -> activity?.onBackPressed()
            Id.filter_tv -> {
                if (!filterDialog.l0()) {
                    filterDialog.n2(
                        y(),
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
        return getSharedViewModel<WifiInterferViewModel>().run {
            // In history mode the chart and grid read historyViewModel's data instead of this
            // instance's.
            if (isEnterHistory.get()){
                historyViewModel
            }else{
                this
            }
        }
    }

}
