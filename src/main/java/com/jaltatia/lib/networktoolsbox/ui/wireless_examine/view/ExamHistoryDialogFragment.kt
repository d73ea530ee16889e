/*
 * Hosts the wireless examination history dialog and puts child fragments into the container_ly
 * view. On view creation it inflates the binding and attaches the shared WirelessExamineViewModel
 * and itself. It then shows the history list before returning the root view. showHistoryDetail
 * adds the detail fragment through the back-stack variant, and onHistoryStepChanged maps
 * HistoryStep values to b2 or showFragmentWithBackStack.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.HistoryStep
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.viewModel.WirelessExamineViewModel
import databinding.BottomDialogBaseBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import res.Id
import res.Layout
import base.BaseDialogFragment
import base.ClickListener
import listener.HistoryStepListener

/**
 * 检测历史记录弹窗
 */
internal class ExamHistoryDialogFragment : BaseDialogFragment(), ClickListener, HistoryStepListener{

    lateinit var binding: BottomDialogBaseBinding

    /**
     * Created lazily once per dialog instance, so every later show call reuses this same fragment
     * object, tagged with its class name.
     */
    val historyListFragment : ExamHistoryListShareFragment by lazy { ExamHistoryListShareFragment() }

    val historyDetailFragment : ExamHistoryDetailShareFragment by lazy { ExamHistoryDetailShareFragment() }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, Layout.tools_bottom_dialog_base, container, false)
        // Koin's getSharedViewModel supplies a view model scoped to the host activity rather than
        // to this dialog.
        binding.setViewModel(getSharedViewModel<WirelessExamineViewModel>())
        binding.setFragment(this)
        // Runs before the root is returned, so the dialog opens on the history list.
        showHistoryList()
        initViewData()
        return binding.x()
    }


    fun showFragment(fragment: Fragment, tag: String) {
        y().p().c(
            Id.container_ly, fragment, tag
        ).k()
    }

    fun showFragmentWithBackStack(fragment: Fragment, tag: String) {
        y().p().t(
            Id.container_ly, fragment, tag
        ).h(null).k()
    }

    fun initViewData(){

    }

    override fun onHistoryStepChanged(step: HistoryStep) {
        // Any other HistoryStep value reaches the empty else branch and is ignored.
        when(step){
            HistoryStep.HISTORY_LIST->{
                b2()
            }
            HistoryStep.HISTORY_DETAIL->{
                showFragmentWithBackStack(historyListFragment, historyListFragment.javaClass.name)
            }
            else-> {/* else nothing to do */
            }
        }
    }


    /**
     * Every view id falls to the empty else branch, so clicks routed here do nothing.
     */
    override fun onClick(v: View) {
        when(v.id){
            else->{
                /*else nothing to do*/
            }
        }
    }


    fun showHistoryList(){
        showFragment(historyListFragment, historyListFragment.javaClass.name)
    }

    override fun F0() {
        super.F0()
    }

    override fun showHistoryDetail() {
        showFragmentWithBackStack(historyDetailFragment,historyDetailFragment.javaClass.name)
    }

    override fun b2() {
        super.b2()
    }
}
