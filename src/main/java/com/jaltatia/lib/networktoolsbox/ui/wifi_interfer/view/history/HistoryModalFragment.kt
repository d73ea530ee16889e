/*
 * Hosts the history screens in a full-screen, non-draggable bottom sheet and serves as the
 * callback for the child list fragment. The list fragment is added once as the container's base
 * entry, with no back-stack record. Each later switch uses replace plus addToBackStack, so system
 * back returns to the previous child. A selection creates a fresh detail fragment, while the list
 * fragment is created lazily once and reused.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.HistoryStep
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestResult
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history.InterferHistoryCallBack
import databinding.FragmentHistoryModalBinding
import res.ToolsIds
import res.ToolsLayouts
import res.ToolsStyles

/**
 * 上层承载的 History Modal 负责托管 History List Share Fragment与 Ap Test History 详情fragment。
 * @see HistoryListShareFragment
 */
internal class HistoryModalFragment : TPModalBottomSheet(), InterferHistoryCallBack {
    private lateinit var binding: FragmentHistoryModalBinding
    private lateinit var apHistoryDetail: WifiInterferHistoryApTestFragment
    private val historyListFragment by lazy { HistoryListShareFragment() }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding = FragmentHistoryModalBinding.bind(view)
        // 显示历史列表布局
        if (bundle == null) showHistoryList()
    }

    override fun onApTestSelected(result: ApTestResult) {
        // A new detail fragment is built for each selection and replaces whatever the container
        // currently shows.
        apHistoryDetail = WifiInterferHistoryApTestFragment.newInstance(0, result)
        replaceFragment(apHistoryDetail, apHistoryDetail.javaClass.name)
    }

    override fun onStepChanged(step: HistoryStep) {
        when (step) {
            HistoryStep.HISTORY_LIST -> {
                dismiss()
            }

            HistoryStep.AP_HISTORY_DETAIL -> {
                // Puts the same list fragment instance back in the container, again as a
                // back-stack entry.
                replaceFragment(
                    historyListFragment,
                    historyListFragment.javaClass.name
                )
            }

            else -> {}
        }
    }

    private fun addFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction()
            .add(ToolsIds.fragment_ly, fragment, tag)
            .commit()
    }

    private fun setupBottomSheet() {
        setScreenType(TPModalBottomSheet.ScreenType.FULL_SCREEN)
        setThemeOverlay(ToolsStyles.ThemeOverlay_NetworkTools_BottomSheetDialog)
        setDraggable(false)
        setContentLayout(ToolsLayouts.tools_fragment_modal_base)
    }

    private fun showHistoryList() {
        // Uses add rather than replace and skips the back stack, so the list is the container's
        // root that later replacements stack on.
        addFragment(historyListFragment, historyListFragment.javaClass.name)
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        // Recording the transaction on the back stack lets system back undo this replacement and
        // show the previous child.
        childFragmentManager.beginTransaction()
            .replace(ToolsIds.fragment_ly, fragment, tag)
            .addToBackStack(null) // 将事务添加到回退栈
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The sheet settings are applied before super.onCreate, so they are already in place when
        // the base class's creation runs.
        setupBottomSheet()
        super.onCreate(savedInstanceState)
    }
}
