/*
 * Lists Wi-Fi channel interference results inside the filter bottom sheet and lets the user toggle
 * which channels are selected. It takes the activity-scoped WifiInterferViewModel, so its edits
 * land in the same apTestAllData that the sheet and the activity use. initView builds the adapter
 * with a checked listener, then adds the spacing decoration and a vertical layout manager. A click
 * either closes the parent sheet or selects every item. Each change reassigns apTestAllData.value
 * so that observers are notified.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import android.content.Context
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.jaltatia.lib.networktoolsbox.common.utils.ui.decoration.SpaceItemDecoration as DividerItemDecoration

import com.jaltatia.lib.networktoolsbox.common.base.BaseChildFragment
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ChannelInterferResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel

import databinding.ChannelFilterListBinding

import res.ToolsColors
import res.DimenRes
import res.Id
import res.Layout

import org.koin.android.ext.android.get


class FilterChannelListShareFragment :
    BaseChildFragment<ChannelFilterListBinding, WifiInterferViewModel>() {
    override fun getLayoutId() = Layout.tools_fragment_channel_filter_list

    override fun createViewModel() = ViewModelProvider(requireActivity())[WifiInterferViewModel::class.java]

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachContext(context)
    }

    fun attachContext(context: Context) {

    }

    override fun initData() {
        lifecycleScope.launchWhenCreated {
        }
    }

    fun setupRecyclerView() {
        adapter = ChannelInterferAdapter(this.get(),
            object : OnItemCheckedListener {
                override fun onItemChecked(item: ChannelInterferResult) {
                    // Items are replaced with copies rather than changed in place, so the stored
                    // entry becomes a new object with the flag flipped. indexOf finds the old item
                    // by equals.
                    val newItem = item.copy(selected = !item.selected)
                    val index = viewModel.apTestAllData.value!!.indexOf(item)
                    viewModel.apTestAllData.value!![index] = newItem
                    // Setting the same list back into value notifies observers, because the
                    // in-place set on the line above does not.
                    viewModel.apTestAllData.value = viewModel.apTestAllData.value
                }
            }
        )
        binding.channelFilterList.adapter = adapter
        //设置分割线
        val lineWidth = resources.getDimension(DimenRes.tools_dp_10).toInt()
        val marginLeft = resources.getDimension(DimenRes.tools_dp_10).toInt()
        val marginRight = resources.getDimension(DimenRes.tools_dp_10).toInt()
        val marginBottom = resources.getDimension(DimenRes.tools_dp_10).toInt()
        val lineColor = ResourcesCompat.getColor(resources, ToolsColors.tools_transparent, null)
        // Every size uses the same 10dp dimension and the colour is transparent, so the line draws
        // nothing visible.
        val diveverLine = DividerItemDecoration.Builder()
            .setLine(lineWidth, lineColor, marginLeft)
            .setMarginRight(marginRight)
            .setMarginBottom(marginBottom)
            .build()
        binding.channelFilterList.addItemDecoration(diveverLine)
        binding.channelFilterList.layoutManager = LinearLayoutManager(activity)
    }

    override fun initView() {
        setupRecyclerView()
    }

    /**
     * Assigned in setupRecyclerView, which initView calls; reading it before then throws.
     */
    lateinit var adapter: ChannelInterferAdapter

    override fun onViewClick(v: View) {
        when (v.id) {
            // This cast requires that the fragment is hosted as a child of
            // FilterChannelDialogFragment.
            Id.tv_option -> (parentFragment as FilterChannelDialogFragment).dismiss()
            Id.select_all_tv -> {
                // Builds a new list in which every item is a copy marked selected, and assigns it
                // so observers receive a fresh instance.
                viewModel.apTestAllData.value = viewModel.apTestAllData.value!!.mapTo(ArrayList()) { it.copy(selected = true) }
            }
        }
    }

    companion object

}
