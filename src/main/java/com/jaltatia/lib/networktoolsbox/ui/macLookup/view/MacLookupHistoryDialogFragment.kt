/*
 * Hosts the MAC lookup history inside a bottom dialog. It inflates the shared bottom-dialog
 * layout, binds a WirelessExamineViewModel shared with the host, and places one
 * MacLookupHistoryListFragment into container_ly through the child fragment manager. The list
 * fragment calls back through ToolsBackCallBack, and onBackClick dismisses the dialog.
 */
package com.jaltatia.lib.networktoolsbox.ui.macLookup.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.jaltatia.lib.networktoolsbox.common.base.BaseDialogFragment
import com.jaltatia.lib.networktoolsbox.common.base.ToolsBackCallBack
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.viewModel.WirelessExamineViewModel
import databinding.ToolsBottomDialogBaseBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import res.R

class MacLookupHistoryDialogFragment : BaseDialogFragment(), ToolsBackCallBack {

    lateinit var binding: ToolsBottomDialogBaseBinding

    private var historyListTag = "history_list"
    /**
     * Lazy, so each dialog instance creates at most one list fragment and reuses it on later
     * replaces.
     */
    private val historyListFragment by lazy {
        MacLookupHistoryListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.tools_bottom_dialog_base, container, false
        )
        binding.viewModel = getSharedViewModel<WirelessExamineViewModel>()
        // The child transaction is committed asynchronously, so it runs after this method returns
        // the root that contains container_ly.
        showHistoryList()
        setupViews()
        return binding.root
    }

    private fun setupViews() {
    }

    private fun showHistoryList() {
        replaceFragment(historyListFragment, historyListTag)
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction().replace(R.id.container_ly, fragment, tag).commit()
    }

    override fun onBackClick() {
        dismissDialog()
    }
}
