/*
 * Presents the examination history as a full-screen, non-draggable bottom sheet that swaps child
 * fragments in one container. It implements HistoryCallBack, so the list child it hosts reports
 * item selection and back presses here; showDetail swaps in the detail child and HISTORY_LIST
 * closes the whole sheet. Both children are created lazily once and reused on each swap.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.HistoryStep
import callback.HistoryCallBack
import resource.ToolsIds
import res.ToolsLayouts
import resource.ToolsStyles

class ExamHistoryModalFragment : TPModalBottomSheet(), HistoryCallBack {
    private val historyListFragment by lazy {
        ExamHistoryListShareFragment()
    }

    private val historyDetailFragment by lazy {
        childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, "${javaClass.`package`!!.name}.ExamHistoryDetailShareFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showListFragment()
    }

    override fun navigateTo(step: HistoryStep) {
        when (step) {
            // Going back from the list closes the sheet instead of popping the child back stack.
            HistoryStep.HISTORY_LIST -> dismiss()
            HistoryStep.HISTORY_DETAIL -> {
                replaceFragment(historyListFragment, historyListFragment.javaClass.name)
            }
            else -> Unit
        }
    }

    override fun showDetail() {
        replaceFragment(historyDetailFragment, historyDetailFragment.javaClass.name)
    }

    private fun configureSheet() {
        setScreenType(TPModalBottomSheet.ScreenType.FULL_SCREEN)
        setDraggable(false)
        setThemeOverlay(ToolsStyles.ThemeOverlay_NetworkTools_BottomSheetDialog)
        setContentLayout(ToolsLayouts.tools_fragment_modal_base)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the sheet settings are already set when the base class's
        // onCreate runs.
        configureSheet()
        super.onCreate(savedInstanceState)
    }

    private fun showListFragment() {
        replaceFragment(historyListFragment, historyListFragment.javaClass.name)
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        // Each swap is pushed on the child back stack, so back undoes the last replace; commit
        // applies it asynchronously.
        childFragmentManager.beginTransaction()
            .replace(ToolsIds.fragment_ly, fragment, tag)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        fun newInstance(): ExamHistoryModalFragment {
            return ExamHistoryModalFragment()
        }
    }
}
