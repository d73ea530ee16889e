/*
 * Shows port-check history in a full-screen, non-draggable bottom sheet that holds either the list
 * or the detail fragment. The list's item-click callback and the detail's back callback each run a
 * call chain naming fragment_ly, the other fragment and its tag.
 */
package com.jaltatia.lib.networktoolsbox.ui.port_checker.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import res.ToolsIds
import res.ToolsLayouts
import res.ToolsStyles

class PortCheckerHistoryModalFragment: TPModalBottomSheet() {

    companion object {
        fun newInstance(): PortCheckerHistoryModalFragment {
            return PortCheckerHistoryModalFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun setupBottomSheet() {
        setScreenType(ScreenType.FULL_SCREEN)
        setDraggable(false)
        setThemeOverlay(ToolsStyles.ThemeOverlay_NetworkTools_BottomSheetDialog)
        setContentLayout(ToolsLayouts.tools_fragment_modal_base)
    }

    private fun initView() {
        val listFragment = PortCheckerHistoryListFragment()
        // Both fragments are created once and captured by the callbacks, so every switch reuses
        // the same two instances.
        val detailFragment = PortCheckerHistoryDetailFragment {
            // 返回的逻辑
            childFragmentManager.beginTransaction().replace(ToolsIds.fragment_ly, listFragment, "historyList").commit()
        }
        listFragment.setOnItemClickBlock {
            // 点击item的逻辑
            childFragmentManager.beginTransaction().replace(ToolsIds.fragment_ly, detailFragment, "historyDetail").commit()
        }


        childFragmentManager.beginTransaction().replace(ToolsIds.fragment_ly, listFragment, "historyList").commit()
        dialog?.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP &&
                (childFragmentManager.findFragmentById(ToolsIds.fragment_ly) as? BaseBindingFragment<*>)?.onBackPressed() == true
        }
    }

    /**
     * setupBottomSheet runs before super.onCreate, so the sheet settings are already in place when the
     * superclass code runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupBottomSheet()
        super.onCreate(savedInstanceState)
    }
}
