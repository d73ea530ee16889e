/*
 * Shows the public IP lookup history inside a bottom dialog. onCreateView inflates the base dialog
 * layout and binds a view model shared with the activity. It then adds the history list as a child
 * fragment into container_ly. The child fragment calls back through ToolsBackCallBack, and onBack
 * then closes the dialog.
 */
package com.jaltatia.lib.networktoolsbox.ui.ipLookUp.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.viewModel.WirelessExamineViewModel
import binding.BottomDialogBaseBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import res.R
import base.BaseDialogFragment
import base.ToolsBackCallBack

class PublicIpLookupHistoryDialogFragment : BaseDialogFragment(), ToolsBackCallBack {

    lateinit var binding: BottomDialogBaseBinding
    /**
     * The same tag is used to add the list and to look it up, which is how showHistoryList spots a
     * list that is already present.
     */
    var fragmentTag = "history_list"

    /**
     * Lazy, so one list instance is built per dialog instance and reused whenever the view is
     * created again.
     */
    val historyListFragment: PublicIpLookupHistoryListFragment by lazy {
        PublicIpLookupHistoryListFragment()
    }

    fun addFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction().add(R.id.container_ly, fragment, tag).commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.tools_bottom_dialog_base,
            container,
            false
        )
        // The view model is shared with the hosting activity
        binding.viewModel = getSharedViewModel<WirelessExamineViewModel>()
        // Called on every view creation; the list is only added when none is present under the
        // tag.
        showHistoryList()
        initViews()
        return binding.root
    }

    fun initViews() {

    }

    fun showHistoryList() {
        // The child fragment manager can restore an earlier list, for example after a
        // configuration change, so adding without this check would stack a second list.
        if (childFragmentManager.findFragmentByTag(fragmentTag) == null) {
            addFragment(historyListFragment, fragmentTag)
        }
    }

    override fun onBack() {
        dismiss()
    }

}
