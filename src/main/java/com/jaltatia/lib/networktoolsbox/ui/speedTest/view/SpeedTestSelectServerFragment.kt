/*
 * Lets the user pick a speed-test server from a full-screen bottom sheet. It shares
 * SpeedTestViewModel with the activity. refreshServerList rebuilds the view model's serverItemList
 * from serverList, marking the entry whose id matches selectedServer. Tapping a row only records
 * its index. The choice is committed to the view model, and tracked, when the top bar's end option
 * is pressed.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.ui.speedTest.model.SpeedTestServerSimpleItem
import com.jaltatia.lib.networktoolsbox.ui.speedTest.viewModel.SpeedTestViewModel
import databinding.SpeedTestSelectServerBinding
import org.koin.android.ext.android.get
import resources.R
import tracker.Tracker
import com.jaltatia.lib.networktoolsbox.ui.speedTest.SpeedTestServerListAdapter as SpeedTestServerAdapter

class SpeedTestSelectServerFragment : TPModalBottomSheet() {

    private lateinit var binding: SpeedTestSelectServerBinding
    private lateinit var adapter: SpeedTestServerAdapter
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(SpeedTestViewModel::class.java)
    }
    /**
     * Holds -1 when no row is chosen; it is set by refreshServerList and by the adapter's select
     * callback.
     */
    private var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        configureSheet()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SpeedTestSelectServerBinding.bind(view)
        initView()
        refreshServerList()
    }

    // Rebuilds the item list and remembers the position of the currently selected server
    private fun refreshServerList() {
        // serverItemList belongs to the shared view model, so it is cleared first to avoid
        // stacking items on repeated refreshes.
        viewModel.serverItemList.clear()
        viewModel.serverList.forEachIndexed { index, server ->
            val selected = viewModel.selectedServer?.id == server.id
            if (selected) {
                selectedIndex = index
            }
            viewModel.serverItemList.add(SpeedTestServerSimpleItem(server, selected))
        }
        adapter.setItems(viewModel.serverItemList)
        if (selectedIndex >= 0) {
            binding.recyclerView.scrollToPosition(selectedIndex)
        }
    }

    fun isServerListShown() = isAdded

    private fun configureSheet() {
        setScreenType(TPModalBottomSheet.ScreenType.FULL_SCREEN)
        isHalfEffectEnable = false
        setOverlayStyleId(R.style.ThemeOverlay_NetworkTools_BottomSheetDialog)
        setLayoutId(R.layout.tools_fragment_speed_test_select_server)
    }

    /**
     * The context is resolved from Koin rather than from this fragment.
     */
    private fun initView() {
        adapter = SpeedTestServerAdapter(
            context = get<Context>(),
            clickBlock = { index ->
                selectedIndex = index
            })

        binding.recyclerView.adapter = adapter
        setupTopBar()
    }

    private fun setupTopBar() {
        binding.topBar.setActionListener(object : TPTopBar.ActionListener {
            override fun onStartOptionClick() {
                dismiss()
            }

            override fun onEndOptionClick() {
                // The index points into serverItemList, which refreshServerList filled with
                // SpeedTestServerSimpleItem entries in serverList order. The sheet closes whether
                // or not anything was chosen.
                if (selectedIndex >= 0) {
                    viewModel.setServer((viewModel.serverItemList[selectedIndex] as SpeedTestServerSimpleItem).server)
                    Tracker.getInstance().trackEvent(
                        "CategoryToolBoxSpeedTest",
                        "ActionChangeServer",
                        "ChangeServer"
                    )
                }
                dismiss()
            }
        })
    }
}
